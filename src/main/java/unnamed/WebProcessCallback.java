/*
 * Defines a one-call Binder interface that carries a url string between processes through
 * onPreloadFinished. Stub is the receiving side: onTransact checks the interface token, reads the
 * string and calls onPreloadFinished, which Stub turns into onResult or onError for subclasses to
 * implement. Proxy2 is the sending side: it writes the token and string, transacts, and falls back
 * to a static default implementation when the remote does not handle the call. asInterface chooses
 * between the local object and a new Proxy2.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback notified by the web process when a preload finishes.
 */
public interface WebProcessCallback extends IInterface {
    void onPreloadFinished (String url) throws RemoteException;

    abstract class Stub extends Binder implements WebProcessCallback {

        /**
         * Both sides must use the same token: the proxy writes it, and enforceInterface on the
         * receiving side rejects a parcel carrying another.
         */
        private static final String DESCRIPTOR = "com.tencent.docs.offline.IWebProcessCallPreloadCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static WebProcessCallback asInterface (IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from this process returns the local object, so calls skip parceling; a
            // remote one is wrapped in Proxy2.
            if (iin != null && iin instanceof WebProcessCallback) {
                return (WebProcessCallback) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onPreloadFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    this.onPreloadFinished(url);
                    // Writes the no-exception header that the proxy's readException expects.
                    reply.writeNoException();
                    return true;
                }

            }
            return super.onTransact(code, data, reply, flags);
        }

        /** A background page call's answer. */
        public abstract void onResult(String result) throws RemoteException;

        public abstract void onError(int code, String message) throws RemoteException;

        /** A finished preload answers the call with the page's result (null: no page answered). */
        @Override
        public void onPreloadFinished(String url) throws RemoteException {
            if (url == null) {
                // A null url reports error -1 with "no result"; any other value goes to onResult.
                onError(-1, "no result");
            } else {
                onResult(url);
            }
        }

        public static WebProcessCallback set() {
            // Returns Proxy2.defaultImpl, which stays null until some caller assigns it.
            return Proxy2.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static  class Proxy2 implements WebProcessCallback {

            public static WebProcessCallback defaultImpl;

            public IBinder remote;
            public Proxy2(IBinder remote) {this.remote = remote;}

            @Override
            public void onPreloadFinished(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    boolean succ = remote.transact(
                            Stub.TRANSACTION_onPreloadFinished,
                            data,
                            reply,
                            0);
                    // When the remote does not handle the code and a default exists, the call goes
                    // to the default and readException is skipped, since the reply is empty.
                    if (!succ &&
                            Stub.set() != null) {
                        Stub.set().onPreloadFinished(url);
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * The first user transaction code; sender and receiver match on this value.
         */
        static final int TRANSACTION_onPreloadFinished = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
