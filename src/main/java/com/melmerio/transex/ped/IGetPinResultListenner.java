/*
 * Defines a Binder callback interface for a plain PIN entry session, reporting the current entry
 * length on each key press, the entered PIN data, cancel, error and timeout. Stub receives
 * transactions and dispatches each code to the matching abstract method. Proxy, which asInterface
 * returns for a binder from another process, packs the arguments into a parcel and makes a
 * blocking transact call. The structure matches IGetDukptPinListener, except that onEnter carries
 * one byte array and onClick carries the current length.
 */
package com.melmerio.transex.ped;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetPinResultListenner extends IInterface {
    void onCancle() throws RemoteException;

    /**
     * currentLength travels as a single int, and neither side checks its range.
     */
    void onClick(int currentLength) throws RemoteException;

    void onEnter(byte[] pinData) throws RemoteException;

    void onError(int errorCode, String message) throws RemoteException;

    void onTimerOut() throws RemoteException;

    public static abstract class Stub extends Binder implements IGetPinResultListenner {
        /**
         * The descriptor differs from the DUKPT listener's, so a parcel sent by one listener's
         * Proxy fails enforceInterface on the other's Stub.
         */
        private static final String DESCRIPTOR = "com.melmerio.transex.ped.IGetPinResultListenner";
        /**
         * Same numbering as the DUKPT listener: onEnter 1, onClick 2, onCancle 3, onError 4,
         * onTimerOut 5.
         */
        static final int TRANSACTION_onCancle = 3;
        static final int TRANSACTION_onClick = 2;
        static final int TRANSACTION_onEnter = 1;
        static final int TRANSACTION_onError = 4;
        static final int TRANSACTION_onTimerOut = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, returns the local object directly when DESCRIPTOR was attached in
         * this process, and otherwise returns a Proxy.
         */
        public static IGetPinResultListenner asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IGetPinResultListenner)) {
                return new Proxy(obj);
            }
            return (IGetPinResultListenner) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onEnter:
                    // Rejects the parcel with SecurityException unless its token is this
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single byte array written by Proxy.onEnter; a null array written
                    // there arrives as null.
                    onEnter(data.createByteArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onClick:
                    data.enforceInterface(DESCRIPTOR);
                    onClick(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancle:
                    data.enforceInterface(DESCRIPTOR);
                    onCancle();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTimerOut:
                    data.enforceInterface(DESCRIPTOR);
                    onTimerOut();
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    // Descriptor queries are answered without a token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGetPinResultListenner {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onEnter(byte[] pinData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pinData);
                    // Two-way transact: the caller waits until the receiver's onEnter finishes.
                    this.mRemote.transact(Stub.TRANSACTION_onEnter, _data, _reply, 0);
                    // Rethrows an exception that the receiving side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Parcels are recycled in finally, so a failed call still returns them to the
                    // pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onClick(int currentLength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(currentLength);
                    this.mRemote.transact(Stub.TRANSACTION_onClick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onCancle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_onCancle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(int errorCode, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    // writeString accepts null, and onTransact reads it back as null.
                    _data.writeString(message);
                    this.mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onTimerOut() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // onTimerOut sends only the interface token, with no arguments.
                    this.mRemote.transact(Stub.TRANSACTION_onTimerOut, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
