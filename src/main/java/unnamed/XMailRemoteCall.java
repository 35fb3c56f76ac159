/*
 * Defines a binder interface of seven yes-or-no queries, each taking one int id, along with the
 * receiving stub and the sending proxy. asInterface returns the local implementation when the
 * binder lives in this process and otherwise wraps the binder in the proxy. Each proxy method
 * writes the interface token and the id, transacts under a fixed code, and reads back an int that
 * the stub wrote from the boolean result. Both sides must keep the same code for each query: 1
 * isConnected, 2 isLoggedIn, 3 isMailboxOpen, 4 isCalendarReady, 5 isSearchReady, 6 isPushEnabled
 * and 7 isSyncEnabled. These codes do not follow the order in which the interface declares the
 * queries.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface XMailRemoteCall extends IInterface {

    /**
     * The order of declaration here does not set the transaction codes; those are fixed by the
     * numbers in onTransact and the proxy.
     */
    boolean isSyncEnabled(int id) throws RemoteException;

    boolean isLoggedIn(int id) throws RemoteException;

    boolean isMailboxOpen(int id) throws RemoteException;

    boolean isCalendarReady(int id) throws RemoteException;

    boolean isPushEnabled(int id) throws RemoteException;

    boolean isSearchReady(int id) throws RemoteException;

    boolean isConnected(int id) throws RemoteException;

    public static abstract class XMailRemoteCallStub extends Binder implements XMailRemoteCall {
        /**
         * The proxy writes this into every request first, and the stub checks it with
         * enforceInterface before it reads any argument.
         */
        private static final String DESCRIPTOR = "com.tencent.qqmail.xmail.aidl.IXMailRemoteCall";

        /**
         * A null binder gives null. A binder created by a stub in this process gives that stub
         * itself, so queries run as plain method calls. Any other binder gets a new proxy on each
         * call.
         */
        public static XMailRemoteCall asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof XMailRemoteCall)) ? new XMailRemoteCallProxy(binder) : (XMailRemoteCall) localInterface;
        }

        /**
         * The proxies fall back to this when transact returns false; it stays null until the
         * proxy's static field is assigned.
         */
        public static XMailRemoteCall getDefaultImpl() {
            return XMailRemoteCallProxy.defaultImpl;
        }

        public XMailRemoteCallStub() {
            // attachInterface makes queryLocalInterface on this stub return the stub itself, which
            // asInterface relies on.
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each handled case checks the token, reads the int id, calls the query, and writes an
            // empty exception header followed by the result as 1 or 0. The proxy reads these back
            // in the same order.
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isConnected = isConnected(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(isConnected ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isLoggedIn = isLoggedIn(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(isLoggedIn ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isMailboxOpen = isMailboxOpen(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(isMailboxOpen ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isCalendarReady = isCalendarReady(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(isCalendarReady ? 1 : 0);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSearchReady = isSearchReady(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(isSearchReady ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isPushEnabled = isPushEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(isPushEnabled ? 1 : 0);
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSyncEnabled = isSyncEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(isSyncEnabled ? 1 : 0);
                    return true;
                default:
                    // The framework's descriptor query is answered here; any other code outside 1
                    // to 7 goes to Binder's own handling.
                    if (code == INTERFACE_TRANSACTION) {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    return super.onTransact(code, data, reply, flags);
            }
        }

        // Client-side proxy that marshals calls over the binder; falls back to the default implementation when the transaction is not handled.
        public static class XMailRemoteCallProxy implements XMailRemoteCall {
            public static XMailRemoteCall defaultImpl;
            /**
             * The remote binder that every query is sent through; asBinder returns it.
             */
            public IBinder remote;

            public XMailRemoteCallProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // unnamed.XMailRemoteCall
            public boolean isConnected(int id) throws RemoteException {
                // Both parcels are recycled in finally, also when the default implementation
                // answers or an exception propagates.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XMailRemoteCallStub.DESCRIPTOR);
                    data.writeInt(id);
                    // Starts as false and becomes true only when the reply int is non-zero.
                    boolean result = false;
                    // If the remote side did not handle code 1 and a default implementation
                    // exists, its answer is returned and the reply is never read.
                    if (!this.remote.transact(1, data, reply, 0) && XMailRemoteCallStub.getDefaultImpl() != null) {
                        return XMailRemoteCallStub.getDefaultImpl().isConnected(id);
                    }
                    // Rethrows an exception that the stub side recorded; the result int follows
                    // this exception header.
                    reply.readException();
                    // Any non-zero int counts as true; the stub writes 1 for true and 0 for false,
                    // so for example a reply of 1 gives true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.XMailRemoteCall
            public boolean isLoggedIn(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XMailRemoteCallStub.DESCRIPTOR);
                    data.writeInt(id);
                    boolean result = false;
                    // Code 2 must match the isLoggedIn case in onTransact.
                    if (!this.remote.transact(2, data, reply, 0) && XMailRemoteCallStub.getDefaultImpl() != null) {
                        return XMailRemoteCallStub.getDefaultImpl().isLoggedIn(id);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.XMailRemoteCall
            public boolean isMailboxOpen(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XMailRemoteCallStub.DESCRIPTOR);
                    data.writeInt(id);
                    boolean result = false;
                    // Code 3 is handled by the isMailboxOpen case.
                    if (!this.remote.transact(3, data, reply, 0) && XMailRemoteCallStub.getDefaultImpl() != null) {
                        return XMailRemoteCallStub.getDefaultImpl().isMailboxOpen(id);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.XMailRemoteCall
            public boolean isCalendarReady(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XMailRemoteCallStub.DESCRIPTOR);
                    data.writeInt(id);
                    boolean result = false;
                    // Code 4 is handled by the isCalendarReady case; the fallback and reply
                    // reading work as in isConnected.
                    if (!this.remote.transact(4, data, reply, 0) && XMailRemoteCallStub.getDefaultImpl() != null) {
                        return XMailRemoteCallStub.getDefaultImpl().isCalendarReady(id);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.XMailRemoteCall
            public boolean isSearchReady(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XMailRemoteCallStub.DESCRIPTOR);
                    data.writeInt(id);
                    boolean result = false;
                    // Code 5 routes to isSearchReady on the stub side, although the interface
                    // declares isPushEnabled between them.
                    if (!this.remote.transact(5, data, reply, 0) && XMailRemoteCallStub.getDefaultImpl() != null) {
                        return XMailRemoteCallStub.getDefaultImpl().isSearchReady(id);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.XMailRemoteCall
            public boolean isPushEnabled(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XMailRemoteCallStub.DESCRIPTOR);
                    data.writeInt(id);
                    boolean result = false;
                    // Code 6 is the isPushEnabled case.
                    if (!this.remote.transact(6, data, reply, 0) && XMailRemoteCallStub.getDefaultImpl() != null) {
                        return XMailRemoteCallStub.getDefaultImpl().isPushEnabled(id);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.XMailRemoteCall
            public boolean isSyncEnabled(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XMailRemoteCallStub.DESCRIPTOR);
                    data.writeInt(id);
                    boolean result = false;
                    // Code 7 is the highest code the stub handles; isSyncEnabled is declared first
                    // in the interface but has the last code.
                    if (!this.remote.transact(7, data, reply, 0) && XMailRemoteCallStub.getDefaultImpl() != null) {
                        return XMailRemoteCallStub.getDefaultImpl().isSyncEnabled(id);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
