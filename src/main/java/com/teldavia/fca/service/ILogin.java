/*
 * Hand-written binder interface with a single call, getToken, which takes no arguments and returns
 * nothing. Stub is the service-side base class: it tags itself with the descriptor and, in
 * onTransact, turns transaction 1 into a call to getToken. asInterface gives callers the local
 * object when the binder lives in the same process, otherwise a Proxy that marshals the call
 * across processes.
 */
package com.teldavia.fca.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILogin extends IInterface {
    void getToken() throws RemoteException;

    abstract class Stub extends Binder implements ILogin {
        private static final String DESCRIPTOR = "com.teldavia.fca.service.ILogin";
        static final int TRANSACTION_getToken = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. queryLocalInterface finds the Stub only when caller and
         * service share a process, and calls are then direct Java calls.
         */
        public static ILogin asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                return localInterface != null && localInterface instanceof ILogin?(ILogin)localInterface: new ILogin.Stub.Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_getToken:
                    // Throws SecurityException if the caller's parcel was written for a different
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    this.getToken();
                    // Reports success to the proxy, which checks it with readException.
                    reply.writeNoException();
                    return true;
                // Answers with the descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ILogin {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void getToken() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call; readException rethrows an
                    // exception reported by the remote side.
                    this.mRemote.transact(TRANSACTION_getToken, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
