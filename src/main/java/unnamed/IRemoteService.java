/*
 * Binder contract between a client and the remote meeting service. Stub runs on the service side
 * and maps each transaction code to a method; Proxy runs on the client side and packs each
 * method's arguments into a Parcel. Both sides share readBundle and writeBundle, which put an int
 * flag before each bundle so that null bundles can cross the process boundary. Every Proxy call is
 * a blocking two-way transaction, including call, which returns nothing.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the remote meeting service. Codes: 1 isRemoteReady, 2 initClient,
 * 3 registerMessageCenter, 4 call, 5 callSync. Stub and proxy write arguments in the same order.
 */
public interface IRemoteService extends IInterface {
    boolean isRemoteReady() throws RemoteException;

    /** Hands over the client's set-up bundle; answers the service's process id. */
    int initClient(Bundle info) throws RemoteException;

    void registerMessageCenter(IBinder messageCenter) throws RemoteException;

    void call(int serviceType, int cmd, Bundle params) throws RemoteException;

    /** Answers a bundle with "code" (0 for success), "msg" and "result". */
    Bundle callSync(int serviceType, int cmd, Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        /**
         * Proxy.obtain writes this string as the interface token, and each numbered case checks it
         * with enforceInterface, so both processes must use the same value or every transaction
         * fails.
         */
        private static final String DESCRIPTOR = "com.tencent.wemeet.tmsdk.ipc.IRemoteService";

        public Stub() {
            // Registers this object under DESCRIPTOR, so a caller in the same process gets it back
            // from queryLocalInterface; that is how asInterface skips the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null; a binder of this process gives its local object; else a proxy. */
        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // For a binder from another process this returns null, and the code falls through to
            // wrapping it in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteService) {
                return (IRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must read its arguments in the order the matching Proxy method wrote them.
            // Swapping the two readInt calls, for example, would silently exchange serviceType and
            // cmd.
            switch (code) {
                // This is the system's query for the interface name, which is answered without
                // enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    boolean ready = isRemoteReady();
                    // Proxy.transact calls readException before it reads any result, so this
                    // header must come before the value.
                    reply.writeNoException();
                    // A boolean travels as an int; Proxy.isRemoteReady treats any nonzero value as
                    // true.
                    reply.writeInt(ready ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    int pid = initClient(readBundle(data));
                    reply.writeNoException();
                    reply.writeInt(pid);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    registerMessageCenter(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    int serviceType = data.readInt();
                    int cmd = data.readInt();
                    call(serviceType, cmd, readBundle(data));
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    int serviceType = data.readInt();
                    int cmd = data.readInt();
                    Bundle result = callSync(serviceType, cmd, readBundle(data));
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling instead of being rejected
                    // here.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static Bundle readBundle(Parcel parcel) {
            // A leading 0 means null and nothing more is read. Otherwise a flattened bundle
            // follows. For example, writeBundle(parcel, null) writes only 0, and readBundle then
            // returns null.
            return parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
        }

        static void writeBundle(Parcel parcel, Bundle bundle) {
            if (bundle != null) {
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        public static class Proxy implements IRemoteService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The data parcel is always recycled here. The reply is recycled only on failure; on
             * success the caller owns it and must recycle it, as every method below does in its
             * finally block.
             */
            private Parcel transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make this a blocking call, so the client thread waits until the
                    // service's onTransact returns.
                    mRemote.transact(code, data, reply, 0);
                    // This rethrows an exception the service wrote into the reply instead of a
                    // result.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                // The token must be the first thing written, before any arguments, because the
                // stub checks it first.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public boolean isRemoteReady() throws RemoteException {
                Parcel reply = transact(1, obtain());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int initClient(Bundle info) throws RemoteException {
                Parcel data = obtain();
                writeBundle(data, info);
                Parcel reply = transact(2, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void registerMessageCenter(IBinder messageCenter) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(messageCenter);
                // There is no result to read, but transact has already called readException, so a
                // failure on the service side still reaches the caller.
                transact(3, data).recycle();
            }

            @Override
            public void call(int serviceType, int cmd, Bundle params) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(serviceType);
                data.writeInt(cmd);
                writeBundle(data, params);
                transact(4, data).recycle();
            }

            @Override
            public Bundle callSync(int serviceType, int cmd, Bundle params) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(serviceType);
                data.writeInt(cmd);
                writeBundle(data, params);
                Parcel reply = transact(5, data);
                try {
                    // This gives null when the service's callSync returned null, because
                    // writeBundle sent only the 0 flag.
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
