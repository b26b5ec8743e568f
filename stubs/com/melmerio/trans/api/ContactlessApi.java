// STAND-IN: this class stands in for the payment terminal's secure memory calls
// (com.melmerio.trans.api.ContactlessApi on the real device). It is not that SDK's code: it has
// only the members the SDK demo screen (com.example.a90apiservicestest.MainActivity) calls,
// written from those calls. The secure memory is held here, so what is written at an address
// reads back from it; bytes never written read as 0.
package com.melmerio.trans.api;

import java.util.HashMap;
import java.util.Map;

public class ContactlessApi {

    // Secure memory: address -> byte.
    private static final Map<Integer, Byte> memory = new HashMap<>();

    /** Writes the first len bytes of data from the address on; 0 on success, -1 on bad arguments. */
    public static synchronized int writeSecurityMem_Api(int address, byte[] data, int len) {
        if (data == null || len < 0 || len > data.length) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            memory.put(address + i, data[i]);
        }
        return 0;
    }

    /** Reads len bytes from the address on into out; 0 on success, -1 on bad arguments. */
    public static synchronized int readSecurityMem_Api(int address, byte[] out, int len) {
        if (out == null || len < 0 || len > out.length) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            Byte b = memory.get(address + i);
            out[i] = b == null ? 0 : b;
        }
        return 0;
    }
}
