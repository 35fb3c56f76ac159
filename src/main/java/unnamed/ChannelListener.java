/*
 * Defines the binder call by which one process asks another to create a remote binder, with a stub
 * that receives it and a proxy that sends it. The proxy writes the interface token, the factory
 * class name, a 1 or 0 flag followed by the Bundle when there is one, then the callback's binder,
 * and sends transaction 1. The stub's onTransact reads the same fields in the same order and calls
 * createRemoteBinder. Both sides must keep this field order in step.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of a child process's communication controller, as the main process sees it.
 * Code 1 is createRemoteBinder: the factory class name, an int flag (nonzero means a Bundle
 * follows), then the callback binder.
 */
public interface ChannelListener extends IInterface {
    void createRemoteBinder(String factoryClsName, Bundle params, ICreateBinderCallback callback) throws RemoteException;

    abstract class ChannelListenerStub extends Binder implements ChannelListener {
        private static final String DESCRIPTOR = "com.tencent.wemeet.ipc.IRemoteCommunicateCtrl";

        public ChannelListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ChannelListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the same process queryLocalInterface gives the stub itself, so calls skip
            // parcelling; any other binder is wrapped in a Proxy that marshals each call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ChannelListener) {
                return (ChannelListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's interface query with the descriptor, so callers can check
            // what this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == 1) {
                // Rejects a parcel whose interface token differs from the descriptor before any
                // field is read.
                data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // A null callback binder arrives as null and is passed on as null.
                createRemoteBinder(name, params, ICreateBinderCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ChannelListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void createRemoteBinder(String factoryClsName, Bundle params, ICreateBinderCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(factoryClsName);
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(1, data, reply, 0);
                    // Rethrows on this side an exception that the remote createRemoteBinder wrote
                    // into the reply.
                    reply.readException();
                } finally {
                    // Runs even when transact throws, so both pooled parcels always go back.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
