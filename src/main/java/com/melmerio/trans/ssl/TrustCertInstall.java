/*
 * Builds a KeyStore that holds one trusted X.509 CA certificate taken from a CommApi.CertInfo, for
 * use as an SSL trust store. The constructor stores the CA password and runs init, which at that
 * point finds hasLoad false and creates an empty in-memory keystore of the platform default type.
 * install then parses the certificate from the CertInfo stream, stores it as a trusted entry and
 * sets hasLoad, so later calls return the same instance without reading the stream again.
 * saveToFile writes the keystore to a given path under the same password.
 */
package com.melmerio.trans.ssl;

import android.content.Context;

import com.melmerio.trans.api.CommApi;
import com.melmerio.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class TrustCertInstall {
	private static final String TAG = "TrustCertInstall";
	private String	mytruststore = "/mnt/sdcard/keystore/mytruststore";
	private File truststoreFile = new File(mytruststore);
	private KeyStore	keystore = null;
	/**
	 * Aliases recorded by init and install, kept alongside the keystore.
	 */
	private List<String> listAliase = new ArrayList<String>();;
	private 	String trustPasswprd  = null;
	private CommApi.CertInfo mcertInfo;
	
	public TrustCertInstall(Context context, CommApi.CertInfo cert){
		trustPasswprd = cert.getCAPassword();
		mcertInfo = cert;
		init();
	}
	
	/**
	 * Instance initializers run before the constructor body, so this is false when the constructor
	 * calls init.
	 */
	private boolean hasLoad = false;
	private void init(){
		if(hasLoad){
			FileInputStream fis = null;
			try{
				keystore = KeyStore.getInstance(KeyStore.getDefaultType());
				fis = new FileInputStream(truststoreFile);
				// This branch runs only when hasLoad is already true; it loads the file-backed
				// store and records each alias it finds into listAliase.
				keystore.load(fis, trustPasswprd==null?null:trustPasswprd.toCharArray());
				fis.close();
				hasLoad = true;
				if (keystore.size() > 0) {
					Enumeration<String> aliases = keystore.aliases();
					if (aliases.hasMoreElements()){
						KeyStore.PasswordProtection pps = new KeyStore.PasswordProtection(trustPasswprd==null?null:trustPasswprd.toCharArray());
						while(aliases.hasMoreElements()) {
							String alias = aliases.nextElement();
							listAliase.add(alias);
							KeyStore.Entry trustEntry = keystore.getEntry(alias, pps);
							Log.writeLog(TAG	+ 	"is trustEntry!");
							if (trustEntry instanceof KeyStore.TrustedCertificateEntry) {
							    Log.writeLog(TAG	+ 	"is trustEntry!");
					        }
						}
					}
				}
			}catch (Exception e) {
				Log.writeLog(e);
				e.printStackTrace();
			}finally{
				if(fis!=null){
					try {
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		 }else{
			try {
				keystore = KeyStore.getInstance(KeyStore.getDefaultType());
				// load(null, null) initializes an empty keystore, which must happen before
				// setEntry can be called on it.
				keystore.load(null, null);
			} catch (Exception e) {
				Log.writeLog(e);
				e.printStackTrace();
			}
		 }
	}
	
    public KeyStore install() {
    	// Repeated calls return the first result and skip the stream, which the first successful
    	// call closed.
    	if(hasLoad) return keystore;
		InputStream rootCA = mcertInfo.getCAInputStream();
    	try{
			CertificateFactory caf = CertificateFactory.getInstance("X.509");
			X509Certificate crt = (X509Certificate)caf.generateCertificate(rootCA);
			// The entry has no protection parameter because a trusted-certificate entry carries no
			// private key.
			keystore.setEntry("icbcCA", new KeyStore.TrustedCertificateEntry(crt), null);
			listAliase.add("icbcCA");
		}catch (CertificateException e) {
			Log.writeLog(e);
			e.printStackTrace();
			// A failure returns null and leaves hasLoad false, so a later call tries the parse
			// again.
			return null;
		}catch (KeyStoreException e) {
			Log.writeLog(e);
			e.printStackTrace();
			return null;
		}finally{
	    	// The CA stream is closed in every outcome, including after a parse failure.
	    	try {
				rootCA.close();
			} catch (IOException e) {
				Log.writeLog(e);
				e.printStackTrace();
			}
		}
    	hasLoad = true;
		return keystore;
    }
    
    private KeyStore saveToFile(String str){
    	FileOutputStream fos = null;
    	try
    	{
    		fos = new FileOutputStream(str);
    		// Stores under the CA password, or null when none was given; any write failure returns
    		// null instead of throwing.
    		keystore.store(fos, trustPasswprd==null?null:trustPasswprd.toCharArray());
    		fos.flush();
    		fos.close();
    	}
    	catch (Exception e)
    	{
    		Log.writeLog(e);
    		e.printStackTrace();
    		return null;
    	}
    	finally
    	{
    		if (fos!=null){
    			try{
					fos.close();
				}
    			catch (Exception e)
    			{
    				Log.writeLog(e);
    				e.printStackTrace();
    			}
    		}
    	}
    	return keystore;
    }
}
