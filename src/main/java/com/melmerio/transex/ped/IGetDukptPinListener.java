/*
 * Defines a Binder callback interface for a DUKPT PIN entry session, reporting key presses, the
 * entered PIN data with its key info, cancel, error and timeout. Stub is the receiving side: a
 * listener subclasses it, and onTransact unpacks each incoming parcel and calls the matching
 * method. Proxy is the sending side that asInterface returns for a binder from another process;
 * each method writes the interface token and arguments, calls transact and waits, then rethrows
 * any exception the receiver reported. The transaction codes and the order in which arguments are
 * written and read must match on both sides.
 */
package com.melmerio.transex.ped;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetDukptPinListener extends IInterface {
    void onCancle() throws RemoteException;

    void onClick(int key) throws RemoteException;

    /**
     * pinData and keyInfoData travel as two byte arrays, in that order.
     */
    void onEnter(byte[] pinData, byte[] keyInfoData) throws RemoteException;

    void onError(int errorCode, String message) throws RemoteException;

    void onTimerOut() throws RemoteException;

    public static abstract class Stub extends Binder implements IGetDukptPinListener {
        private static final String DESCRIPTOR = "com.melmerio.transex.ped.IGetDukptPinListener";
        /**
         * Each Proxy method sends one of these codes and onTransact switches on the same value; a
         * process built with different numbers would reach the wrong method.
         */
        static final int TRANSACTION_onCancle = 3;
        static final int TRANSACTION_onClick = 2;
        static final int TRANSACTION_onEnter = 1;
        static final int TRANSACTION_onError = 4;
        static final int TRANSACTION_onTimerOut = 5;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface return this object when the binder
            // is used in its own process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a binder from the same process comes back as the listener
         * itself, so calls are direct, while any other binder is wrapped in a Proxy.
         */
        public static IGetDukptPinListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IGetDukptPinListener)) {
                return new Proxy(obj);
            }
            return (IGetDukptPinListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onEnter:
                    // enforceInterface throws SecurityException when the parcel's token does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are evaluated left to right, so the first array read is pinData,
                    // matching the write order in Proxy.onEnter.
                    onEnter(data.createByteArray(), data.createByteArray());
                    // The reply carries only the no-exception marker, which Proxy's readException
                    // consumes.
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
                // IBinder.INTERFACE_TRANSACTION: the peer asks for the descriptor, which is
                // answered with no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed above go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Proxy holds only the remote binder and keeps no listener state of its own.
         */
        private static class Proxy implements IGetDukptPinListener {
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

            public void onEnter(byte[] pinData, byte[] keyInfoData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pinData);
                    _data.writeByteArray(keyInfoData);
                    // Flags 0 make this a two-way call, so the caller blocks until the receiver's
                    // method returns.
                    this.mRemote.transact(Stub.TRANSACTION_onEnter, _data, _reply, 0);
                    // Throws here if the receiver wrote an exception into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onClick(int key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key);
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
