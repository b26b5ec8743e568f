/*
 * Drives a payment-terminal SDK from one Android screen. onCreate stores an X500Principal in a
 * JSONObject and reads it back, then on a worker thread initialises the system API, logs version
 * data and writes a flash record. The layout must be set before findViewById can find the button,
 * whose click runs testTW to write six bytes to secure memory and read them back. testRSA loads a
 * 48-byte key pair into the PIN pad and runs a block through both keys, and test opens two
 * PIN-entry prompts.
 */
package com.example.a90apiservicestest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.melmerio.appsdk.api.R;
import com.melmerio.trans.api.ContactlessApi;
import com.melmerio.trans.api.PedApi;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.transex.ped.IGetPinResultListenner;

import java.util.Arrays;

import javax.security.auth.x500.X500Principal;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    Context  mContext;
    String LOG_TAG="tag";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bjrc_pin);
        mContext=getApplicationContext();

        X500Principal x500Principal = new X500Principal("CN=Duke;OU=JavaSoft;O=Sun Microsystems;C=US");  

        JSONObject jsonObject = new JSONObject();  

        try {  
            jsonObject.put("x500", x500Principal);  
        } catch (JSONException e) {  
            e.printStackTrace();  
        }  

        try {  
            X500Principal objX = (X500Principal) jsonObject.get("x500");  
        } catch (JSONException e) {  
            e.printStackTrace();  
        }  

        // The SDK calls run off the UI thread. Init is called first, so the version and flash
        // calls in this thread only start after it returns.
        new Thread(new Runnable() {
            @Override
            public void run() {

                SystemApi.SystemInit_Api(0,"/mnt/sdcard/test".getBytes(),MainActivity.this);


                Log.e("getversion",SystemApi.GetAllVersion_Api().toString());

                Log.i(LOG_TAG,"getHardwareVersion:"+SystemApi.getHardwareVersion());

                String strTemp="A data number 1";
                // "A data number 1" becomes 15 bytes, written to flash slot 1; only the return
                // code is checked, through the log.
                int nRet=SystemApi.writeFlashData_Api(1,strTemp.getBytes());

                Log.i(LOG_TAG,"basic write file to se ret:"+nRet);
            }
        }).start();


        Button button = findViewById(R.id.button);

        //  call back
        button.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {

                testTW();
            }
        });

    }

    void testTW(){
        String temp = "abc111";
        byte [] to_write = temp.getBytes();
        // "abc111" gives 6 bytes, written at offset 100 with that length.
        int ret = ContactlessApi.writeSecurityMem_Api(100, to_write, to_write.length);
        Log.d("TW", "write ret = " + ret);

        // The buffer holds 8 bytes but only 6 are read back, so substring(0,6) drops the two zero
        // bytes left at the end.
        byte [] out = new byte[8];
        ret = ContactlessApi.readSecurityMem_Api(100, out, 6);
        Log.d("TW", "write ret = " + ret + "\uff0cdataOut :" + new String(out).substring(0,6));
    }

    void testRSA(){
        // private exponent (48 bytes) goes here
        byte[] privateKey = new byte[48];
        byte[] publicKey = new byte [] {
                1, 0, 1
        };
        byte[] pubModual = new byte[] {
                -77, 2, -23, -1, 91, 57, 72, -80, 119, 0, -116, 27, -5, 39, 125, -125, 1, -66, -82, -60, 10, -6, -43, 8, -14, 34, -64, -10, -80, 91, -64, -66, 76, 34, 109, -117, -86, -56, 4, -87, -104, 27, -4, -4, 119, 2, -107, -21
        };
        byte [] dataIn = new byte[47];
        byte [] dataEnc = new byte[48];
        byte [] dataOut = new byte[256];
        byte [] dataInfo = new byte[128];
        Arrays.fill(dataIn, (byte) 1);
        dataInfo[0] = 1;
        System.arraycopy(publicKey, 0, new byte[256], 0, publicKey.length);
        // Index 1 takes the public exponent and index 2 the private one, both with the same
        // modulus and with dataInfo[0] set to 1.
        int nRet = PedApi.writeRSAKeyEx_Api(1, 48, pubModual, publicKey.length, publicKey, dataInfo);
        Log.i("rsa_test","pinpad write public key ret:"+nRet+",public key len:" + publicKey.length);
        nRet = PedApi.writeRSAKeyEx_Api(2, 48, pubModual, privateKey.length, privateKey, dataInfo);
        Log.i("rsa_test","pinpad write private key ret:"+nRet+",private key len:" + privateKey.length);

        dataInfo[0] = 0;
        nRet = PedApi.calcRSAEx_Api(1, dataIn.length, dataIn, dataOut, dataInfo);
        Log.i("rsa_test","pinpad calc rsa ret:"+nRet + ",dataOut:"+dataOut[0]+","+dataOut[nRet-1]+",info:" + dataInfo[0]);
        System.arraycopy(dataOut, 0, dataEnc, 0, nRet);
        nRet = PedApi.calcRSAEx_Api(2, dataEnc.length, dataEnc, dataOut, dataInfo);
        Log.i("rsa_test","pinpad calc rsa ret:"+nRet + ",dataOut:"+dataOut[0]+","+dataOut[nRet-1]+",info:" + dataInfo[0]);
    }

    void test(){
        try {
            PedApi.PEDGetEMVOfflinePin_Api("\u8bf7\u8f93\u5165\u5bc6\u7801",4,6,60);
            // Index 0 stays 0, and indexes 1 to 3 hold 4, 5 and 6.
            byte [] lenklist = new byte[4] ;
            lenklist[1] = 4;
            lenklist[2] = 5;
            lenklist[3] = 6;
            PedApi.PEDGetExpress_Api("\u8bf7\u8f93\u5165\u5bc6\u7801", lenklist, 60, new IGetPinResultListenner.Stub() {
                @Override
                public void onTimerOut() throws RemoteException {
                    Log.i("123","timeout");
                }

                @Override
                public void onError(int i, String s) throws RemoteException {
                    Log.i("123","timeout");
                }

                @Override
                public void onEnter(byte[] bytes) throws RemoteException {
                    Log.i("123","timeout");
                }

                @Override
                public void onClick(int i) throws RemoteException {
                    Log.i("123","timeout");
                }

                @Override
                public void onCancle() throws RemoteException {
                    Log.i("123","timeout");
                }
            });
       } catch (Exception e) {
            // This one catch covers both PIN-entry calls.
            e.printStackTrace();
        }
    }

}
