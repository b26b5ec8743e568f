// STAND-IN: this class stands in for the payment terminal's PIN pad calls
// (com.melmerio.trans.api.PedApi on the real device). It is not that SDK's code: it has only the
// members the SDK demo screen (com.example.a90apiservicestest.MainActivity) calls, written from
// those calls. The PIN pad is a device this stand-in does not have, so every call answers
// NO_DEVICE and does nothing else (no listener is called).
package com.melmerio.trans.api;

import com.melmerio.transex.ped.IGetPinResultListenner;

public class PedApi {

    private static final int NO_DEVICE = -1;

    public static int writeRSAKeyEx_Api(int keyIndex, int modulusLen, byte[] modulus,
                                        int exponentLen, byte[] exponent, byte[] info) {
        return NO_DEVICE;
    }

    public static int calcRSAEx_Api(int keyIndex, int dataLen, byte[] dataIn, byte[] dataOut,
                                    byte[] info) {
        return NO_DEVICE;
    }

    public static int PEDGetEMVOfflinePin_Api(String prompt, int minLen, int maxLen, int timeoutSec) {
        return NO_DEVICE;
    }

    public static int PEDGetExpress_Api(String prompt, byte[] lengths, int timeoutSec,
                                        IGetPinResultListenner listener) {
        return NO_DEVICE;
    }
}
