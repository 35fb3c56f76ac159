/*
 * Defines a Binder interface with a server-side stub and a client-side proxy. The stub decodes
 * incoming transactions in onTransact and dispatches them to the abstract methods. The proxy
 * writes the descriptor token and arguments into a Parcel, blocks on transact with flags 0 and
 * then rethrows any remote exception through readException. asInterface returns the stub object
 * itself when the binder lives in this process, and a proxy otherwise. A static defaultImpl, when
 * set, serves calls whose transact returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract. Code 1 is waitAppReady, 2 is registerListener and 3 is createMainBinder. The stub
 * and the proxy must agree on these codes, on the descriptor and on the order in which arguments
 * are written.
 */
public interface MainCommunicateCtrl2 extends IInterface {
    public void waitAppReady() throws RemoteException;
    /**
     * The bundle and the callback may be null; the proxy encodes a missing bundle as a 0 marker
     * and a missing callback as a null binder.
     */
    public void createMainBinder(String str, Bundle bundle, ICreateBinderCallback iCreateBinderCallback) throws RemoteException;
    public void registerListener(int id, ChannelListener channelListener) throws RemoteException;

    abstract class MainCommunicateCtrlStub extends Binder implements MainCommunicateCtrl2 {
        public MainCommunicateCtrlStub() {
            // Registers this object under the descriptor, which lets queryLocalInterface return it
            // to callers in the same process.
            attachInterface(this, "com.tencent.wemeet.ipc.IMainCommunicateCtrl");
        }

        public static MainCommunicateCtrl2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // In the same process this yields the stub itself, so calls avoid marshalling; across
            // processes it yields null.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
            if (queryLocalInterface != null) {
                if (queryLocalInterface instanceof MainCommunicateCtrl2) {
                    return (MainCommunicateCtrl2)queryLocalInterface;
                }
            }
            // Also reached when the local object does not implement this interface.
            return new MainCommunicateCtrlProxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The nested checks act as a switch on the transaction code; codes other than 1, 2, 3
            // and INTERFACE_TRANSACTION go to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // INTERFACE_TRANSACTION is the system's descriptor query, answered without
                        // checking a token.
                        if (code != IBinder.INTERFACE_TRANSACTION) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                        return true;
                    }
                    // Verifies the token written by writeInterfaceToken and throws
                    // SecurityException when it names another interface.
                    data.enforceInterface("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                    // Java evaluates arguments left to right, so the reads follow the proxy's
                    // write order: string, presence marker with optional bundle, then callback
                    // binder.
                    createMainBinder(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, ICreateBinderCallback.Stub.asInterface(data.readStrongBinder()));
                    // Writes the no-exception header that the proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                // Reads the int and then the listener binder, matching the proxy's write order.
                registerListener(data.readInt(), ChannelListener.ChannelListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            data.enforceInterface("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
            waitAppReady();
            reply.writeNoException();
            return true;
        }

        public static MainCommunicateCtrl2 getDefaultImpl() {
            // Null unless some code assigns the public static field on the proxy class.
            return MainCommunicateCtrlProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class MainCommunicateCtrlProxy implements MainCommunicateCtrl2 {
            /**
             * Shared by every proxy instance, as the fallback for calls whose transact returns
             * false.
             */
            public static MainCommunicateCtrl2 defaultImpl;
            public IBinder remote;

            public MainCommunicateCtrlProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void waitAppReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                    // transact returns false when the remote side did not handle the code; the
                    // call is then served by defaultImpl when one is set. Otherwise readException
                    // runs on the reply.
                    if (!this.remote.transact(1, data, reply, 0) && MainCommunicateCtrlStub.getDefaultImpl() != null) {
                        MainCommunicateCtrlStub.getDefaultImpl().waitAppReady();
                        return;
                    }
                    reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return after
                    // the fallback.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void createMainBinder(String str, Bundle bundle, ICreateBinderCallback iCreateBinderCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                    data.writeString(str);
                    if (bundle != null) {
                        // The marker tells the stub whether a bundle follows; the stub reads it
                        // with readInt() != 0.
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Only the callback's binder crosses the process boundary; the stub wraps it
                    // again through ICreateBinderCallback.Stub.asInterface.
                    data.writeStrongBinder(iCreateBinderCallback != null ? iCreateBinderCallback.asBinder() : null);
                    if (!this.remote.transact(3, data, reply, 0) && MainCommunicateCtrlStub.getDefaultImpl() != null) {
                        MainCommunicateCtrlStub.getDefaultImpl().createMainBinder(str, bundle, iCreateBinderCallback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerListener(int id, ChannelListener channelListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                    data.writeInt(id);
                    data.writeStrongBinder(channelListener != null ? channelListener.asBinder() : null);
                    // Code 2 matches the stub's registerListener branch; the codes follow the
                    // contract, not the order of the method declarations.
                    if (!this.remote.transact(2, data, reply, 0) && MainCommunicateCtrlStub.getDefaultImpl() != null) {
                        MainCommunicateCtrlStub.getDefaultImpl().registerListener(id, channelListener);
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
}
