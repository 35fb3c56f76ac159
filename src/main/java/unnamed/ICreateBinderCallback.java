/*
 * Binder IPC interface with one call, onBinderCreated, that hands an IBinder to the other side.
 * Stub is the receiving side: onTransact unmarshals the call and invokes the implementation.
 * asInterface returns the local object when one is attached in this process, and otherwise wraps
 * the binder in Proxy2, which marshals the call. Both sides rely on the same descriptor string and
 * transaction code.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICreateBinderCallback extends IInterface {
    void onBinderCreated(IBinder binder) throws RemoteException;

    public static abstract class Stub extends Binder implements ICreateBinderCallback {
        private static final String DESCRIPTOR = "com.tencent.wemeet.ipc.ICreateBinderCallback";
        /**
         * Code 1 is the lowest allowed transaction code; Proxy2 sends it and onTransact dispatches
         * on it.
         */
        static final int TRANSACTION_onBinderCreated = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null.
         */
        public static ICreateBinderCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A match means the implementation lives in this process, so calls skip marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICreateBinderCallback) {
                return (ICreateBinderCallback) iin;
            }

            Proxy2 proxy2 = new Proxy2(obj);
            return proxy2;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers interface queries with the descriptor so the caller can verify the
                // interface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onBinderCreated:
                    // Rejects a parcel whose interface token differs from the descriptor before
                    // reading the binder argument.
                    data.enforceInterface(DESCRIPTOR);

                    IBinder binder = data.readStrongBinder();
                    onBinderCreated(binder);
                    reply.writeNoException();
                    return true;

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy2 implements ICreateBinderCallback {
            /**
             * Fallback used only when transact returns false; it stays null unless something
             * assigns it.
             */
            public static ICreateBinderCallback sDefaultImpl;
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void onBinderCreated(IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    // Flags 0 make this a synchronous call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onBinderCreated, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onBinderCreated(binder);
                        return;
                    }
                    // Rethrows an exception written into the reply by the remote side; a normal
                    // reply carries the marker from writeNoException.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including the
                    // default-implementation early return.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }

        public static ICreateBinderCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
