/*
 * Defines a binder interface of five void calls that carry strings, along with the receiving stub
 * and the sending proxy. The stub and proxy must agree on transaction codes 1 to 5. A caller gets
 * an object through asInterface, which returns the local implementation in the same process or
 * wraps a remote binder in the proxy. The proxy writes the interface token and the arguments into
 * a parcel and transacts. The stub checks the token, reads the arguments in the same order, calls
 * the matching method and writes an empty success reply. The abstract Stub at the end implements
 * the five methods by forwarding to SDK singletons.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WebProcessClientApi extends IInterface {

    void reportEvent(String first, String second, String third, String fourth, String[] values) throws RemoteException;

    void notifyStatus(String first, String second, String third) throws RemoteException;

    void callClient(String message) throws RemoteException;

    void notifyNative(String message) throws RemoteException;

    void removeDocumentVersion(String documentId) throws RemoteException;

    public static abstract class WebProcessClientApiStub extends Binder implements WebProcessClientApi {
        /**
         * The proxy writes this token first and the stub checks it with enforceInterface, so both
         * ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.tencent.docs.offline.IWebProcessClientAPI";

        /**
         * A null binder gives null. queryLocalInterface finds an object only when a stub in this
         * process created the binder, and then calls go straight to it with no parceling.
         * Otherwise, or when that object is of another type, a new proxy wraps the binder.
         */
        public static WebProcessClientApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof WebProcessClientApi)) ? new WebProcessClientApiProxy(binder) : (WebProcessClientApi) localInterface;
        }

        /**
         * Each proxy method uses this when transact reports the code as unhandled; it stays null
         * until the proxy's static field is assigned.
         */
        public static WebProcessClientApi getDefaultImpl() {
            return WebProcessClientApiProxy.defaultImpl;
        }

        public WebProcessClientApiStub() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns it
            // and asInterface can skip the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes map as 1 callClient, 2 notifyNative, 3 reportEvent, 4 notifyStatus and 5
            // removeDocumentVersion, the same numbers the proxy sends. Renumbering only one side
            // would route calls to the wrong method. Arguments are read in the order the proxy
            // wrote them.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                // The framework's interface query is answered with the descriptor;
                                // any other unknown code is left to Binder's own handling.
                                if (code != INTERFACE_TRANSACTION) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString(DESCRIPTOR);
                                return true;
                            }
                            data.enforceInterface(DESCRIPTOR);
                            removeDocumentVersion(data.readString());
                            // An empty success reply, so the proxy's readException finds no
                            // exception and returns.
                            reply.writeNoException();
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        notifyStatus(data.readString(), data.readString(), data.readString());
                        reply.writeNoException();
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray reads back the array that writeStringArray wrote, and
                    // gives null if null was sent.
                    reportEvent(data.readString(), data.readString(), data.readString(), data.readString(), data.createStringArray());
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                notifyNative(data.readString());
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            callClient(data.readString());
            reply.writeNoException();
            return true;
        }

        // Client-side proxy that marshals calls over the binder; falls back to the default implementation when the transaction is not handled.
        public static class WebProcessClientApiProxy implements WebProcessClientApi {
            public static WebProcessClientApi defaultImpl;
            /**
             * The binder of the other side; every call is sent through it and asBinder returns it.
             */
            public IBinder remote;

            public WebProcessClientApiProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // unnamed.WebProcessClientApi
            public void callClient(String message) throws RemoteException {
                // Both parcels come from the shared pool and go back to it in finally, whether the
                // call returns, delegates or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(WebProcessClientApiStub.DESCRIPTOR);
                    data.writeString(message);
                    // transact returns false when the other side did not handle code 1; in that
                    // case, if a default implementation is set, the call goes to it instead.
                    // Otherwise readException rethrows any exception the stub wrote into the
                    // reply.
                    if (!this.remote.transact(1, data, reply, 0) && WebProcessClientApiStub.getDefaultImpl() != null) {
                        WebProcessClientApiStub.getDefaultImpl().callClient(message);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.WebProcessClientApi
            public void notifyNative(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(WebProcessClientApiStub.DESCRIPTOR);
                    data.writeString(message);
                    // Code 2 must match the notifyNative branch in onTransact.
                    if (!this.remote.transact(2, data, reply, 0) && WebProcessClientApiStub.getDefaultImpl() != null) {
                        WebProcessClientApiStub.getDefaultImpl().notifyNative(message);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.WebProcessClientApi
            public void reportEvent(String first, String second, String third, String fourth, String[] values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(WebProcessClientApiStub.DESCRIPTOR);
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    data.writeString(fourth);
                    // The array is written last to match the stub's read order; a null array
                    // arrives as null.
                    data.writeStringArray(values);
                    // Code 3 reaches the reportEvent branch, which reads four strings and then the
                    // array.
                    if (!this.remote.transact(3, data, reply, 0) && WebProcessClientApiStub.getDefaultImpl() != null) {
                        WebProcessClientApiStub.getDefaultImpl().reportEvent(first, second, third, fourth, values);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.WebProcessClientApi
            public void notifyStatus(String first, String second, String third) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(WebProcessClientApiStub.DESCRIPTOR);
                    // The three strings are written in the order the notifyStatus branch reads
                    // them back.
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    if (!this.remote.transact(4, data, reply, 0) && WebProcessClientApiStub.getDefaultImpl() != null) {
                        WebProcessClientApiStub.getDefaultImpl().notifyStatus(first, second, third);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // unnamed.WebProcessClientApi
            public void removeDocumentVersion(String documentId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(WebProcessClientApiStub.DESCRIPTOR);
                    data.writeString(documentId);
                    // Code 5 is the removeDocumentVersion branch, the last code the stub handles
                    // before the interface query.
                    if (!this.remote.transact(5, data, reply, 0) && WebProcessClientApiStub.getDefaultImpl() != null) {
                        WebProcessClientApiStub.getDefaultImpl().removeDocumentVersion(documentId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * The main process' listener as the XWeb engine's background pages use it: the web process' JS calls, its
     * web views' comings and goings and its init locks (local to the listener); what it reports goes to the
     * SDK (client calls and notices to the app's offline channel, events to the statistics, a document's
     * version pin removed).
     */
    abstract class Stub extends WebProcessClientApiStub {
        public abstract void asyncJsCall(String domain, int index, String token, String functionNameWithArguments, WebProcessCallback callback) throws RemoteException;

        public abstract void destroyPlugin(String domain, int index, String token) throws RemoteException;

        public abstract void notifyWebViewAttached(String domain, int index) throws RemoteException;

        public abstract void notifyWebViewDetached(String domain, int index) throws RemoteException;

        public abstract void getWebInitLock(String domain, int index) throws RemoteException;

        public abstract boolean isWebInitLocked(String domain, int index) throws RemoteException;

        public abstract void releaseWebInitLock(String domain, int index) throws RemoteException;

        @Override
        public void callClient(String message) {
            // Hands the message unchanged to the shared offline channel.
            com.tencent.tdocsdk.core.OfflineFeatureChannel.INSTANCE.callClient(message);
        }

        @Override
        public void notifyNative(String message) {
            com.tencent.tdocsdk.core.OfflineFeatureChannel.INSTANCE.notifyNative(message);
        }

        @Override
        public void reportEvent(String first, String second, String third, String fourth, String[] values) {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            // The first string is used as the event key passed to report; the other three become
            // the args list in order, and each may be null.
            params.put("args", java.util.Arrays.asList(second, third, fourth));
            // A null values array becomes an empty list; otherwise the list is a fixed-size view
            // backed by the same array.
            params.put("values", values == null ? java.util.Collections.emptyList() : java.util.Arrays.asList(values));
            com.tencent.tdocsdk.stats.WebStatisticsCollector.INSTANCE.report(first, params, true, 0L);
        }

        @Override
        public void notifyStatus(String first, String second, String third) {
            // The three parts are joined with single spaces into one info line; a null part
            // appears as the text null.
            com.tencent.tdocsdk.OfflineSDK.INSTANCE.getLogger().i("tdoc_WebProcess", first + " " + second + " " + third);
        }

        @Override
        public void removeDocumentVersion(String documentId) {
            // Removes the stored version for that document through the routing manager's
            // companion.
            com.tencent.tdocsdk.offline.OfflineRoutingManager.Companion.removeDocumentVersionById(documentId);
        }
    }
}
