/*
 * Binder IPC contract in the usual AIDL shape. Stub runs in the serving process: onTransact checks
 * the interface token, reads each call's arguments from the Parcel and calls the matching method.
 * Proxy2 runs in the caller: it writes the token and arguments, calls transact with a fixed code
 * and rethrows any error written to the reply. asInterface chooses a direct object or a proxy.
 * Each proxy's write order must match the stub's read order, and both sides must agree on the
 * codes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WebProcessService extends IInterface {

    /**
     * Sent as one string, a string array and six more strings, in this order.
     */
    void processDocs(String type, String[] args, String jsonData, String w_tab_url_data, String docs_info_data, String regex, String url, String headData) throws RemoteException;

    /**
     * The callback is sent as a binder, so the web process can call back into the caller.
     */
    void registerCallback(String webProcessCallbackId, String clientId, WebProcessCallback callback) throws RemoteException;

    void release() throws RemoteException;

    void setListener(WebProcessClientApi webProcessClientApi) throws RemoteException;

    /** Tells the web process the main process is still there. */
    void sniff() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements WebProcessService {
        /**
         * Token written first by every proxy call and checked by enforceInterface; both sides must
         * use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.tencent.docs.offline.IWebProcessService";

        public Stub()
        {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // finds it.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder from this process gives the stub itself, so calls skip
         * parceling; any other binder gets a Proxy2.
         */
        public static WebProcessService asInterface(android.os.IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)&&(iin instanceof WebProcessService))) {
                return ((WebProcessService)iin);
            }
            return new WebProcessService.Stub.Proxy2(obj);
        }

        @Override public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // Answers the framework's interface query with the descriptor, without checking a
                // token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback:
                {
                    // Reads in the order registerCallback's proxy writes: two strings, then the
                    // binder, which is wrapped back into a callback.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    WebProcessCallback _arg2 = WebProcessCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    // Tells the proxy's readException that the call succeeded.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    WebProcessClientApi _arg0;
                    // The listener arrives as a binder and is wrapped through
                    // WebProcessClientApiStub.asInterface.
                    _arg0 = WebProcessClientApi.WebProcessClientApiStub.asInterface(data.readStrongBinder());
                    this.setListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processDocs:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String[] _arg1;
                    // createStringArray matches the proxy's writeStringArray and is read before
                    // the six remaining strings.
                    _arg1 = data.createStringArray();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    String _arg4;
                    _arg4 = data.readString();
                    String _arg5;
                    _arg5 = data.readString();
                    String _arg6;
                    _arg6 = data.readString();
                    String _arg7;
                    _arg7 = data.readString();
                    this.processDocs(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sniff:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.sniff();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    // Other codes, such as the framework's own, go to Binder; an unknown code
                    // returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy2 implements WebProcessService
        {
            /**
             * The remote binder every call is sent through.
             */
            public IBinder remote;
            public Proxy2(IBinder remote)
            {
                this.remote = remote;
            }

            @Override public IBinder asBinder()
            {
                return remote;
            }
            public void processDocs(String type, String[] args, String jsonData, String w_tab_url_data, String docs_info_data, String regex, String url, String headData) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeStringArray(args);
                    _data.writeString(jsonData);
                    _data.writeString(w_tab_url_data);
                    _data.writeString(docs_info_data);
                    _data.writeString(regex);
                    _data.writeString(url);
                    _data.writeString(headData);
                    // If transact returns false and a default implementation is set, the call goes
                    // to it in this process and the reply is never read.
                    boolean _status = remote.transact(Stub.TRANSACTION_processDocs, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().processDocs(type, args, jsonData, w_tab_url_data, docs_info_data, regex, url, headData);
                        return;
                    }
                    // Rethrows an exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static, so one fallback serves every proxy; it stays null unless it is assigned.
             */
            public static WebProcessService sDefaultImpl;
            public void registerCallback(String webProcessCallbackId, String clientId, WebProcessCallback callback) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(webProcessCallbackId);
                    _data.writeString(clientId);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
                    boolean _status = remote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerCallback(webProcessCallbackId, clientId, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public void setListener(WebProcessClientApi webProcessClientApi) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder((((webProcessClientApi!=null))?(webProcessClientApi.asBinder()):(null)));
                    boolean _status = remote.transact(Stub.TRANSACTION_setListener, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setListener(webProcessClientApi);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public void sniff() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The transact result is ignored here, so unlike the other calls sniff never
                    // falls back to the default implementation.
                    remote.transact(Stub.TRANSACTION_sniff, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void release() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same fallback as the other calls: a false result with a default
                    // implementation set reroutes release locally.
                    boolean _status = remote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().release();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets 0 to 4 from FIRST_CALL_TRANSACTION; a peer built with other numbers
         * would run the wrong method.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_processDocs = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sniff = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Shared by all proxies through Proxy2's static field.
         */
        public static WebProcessService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
