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
    public void createMainBinder(String str, Bundle bundle, ICreateBinderCallback iCreateBinderCallback) throws RemoteException;
    public void registerListener(int id, ChannelListener channelListener) throws RemoteException;

    abstract class MainCommunicateCtrlStub extends Binder implements MainCommunicateCtrl2 {
        public MainCommunicateCtrlStub() {
            attachInterface(this, "com.tencent.wemeet.ipc.IMainCommunicateCtrl");
        }

        /**
         * Inside the same process the local object is returned, so calls go directly to it.
         * Otherwise calls go through a proxy. A null binder yields null.
         */
        public static MainCommunicateCtrl2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
            if (queryLocalInterface != null) {
                if (queryLocalInterface instanceof MainCommunicateCtrl2) {
                    return (MainCommunicateCtrl2)queryLocalInterface;
                }
            }
            return new MainCommunicateCtrlProxy(iBinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != IBinder.INTERFACE_TRANSACTION) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                        return true;
                    }
                    parcel.enforceInterface("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                    // Arguments are read in the order they were written: the string, an int flag
                    // (nonzero means a Bundle follows), then the callback binder.
                    createMainBinder(parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null, ICreateBinderCallback.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                }
                parcel.enforceInterface("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                registerListener(parcel.readInt(), ChannelListener.ChannelListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
            waitAppReady();
            parcel2.writeNoException();
            return true;
        }

        public static MainCommunicateCtrl2 getDefaultImpl() {
            return MainCommunicateCtrlProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class MainCommunicateCtrlProxy implements MainCommunicateCtrl2 {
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
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                    // If transact returns false and a default implementation is set, the call runs
                    // on that implementation and the reply is not read.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && MainCommunicateCtrlStub.getDefaultImpl() != null) {
                        MainCommunicateCtrlStub.getDefaultImpl().waitAppReady();
                        return;
                    }
                    // Rethrows on this side any exception written by the remote onTransact.
                    obtain2.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void createMainBinder(String str, Bundle bundle, ICreateBinderCallback iCreateBinderCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                    obtain.writeString(str);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null.
                    obtain.writeStrongBinder(iCreateBinderCallback != null ? iCreateBinderCallback.asBinder() : null);
                    if (!this.remote.transact(3, obtain, obtain2, 0) && MainCommunicateCtrlStub.getDefaultImpl() != null) {
                        MainCommunicateCtrlStub.getDefaultImpl().createMainBinder(str, bundle, iCreateBinderCallback);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerListener(int i, ChannelListener channelListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.wemeet.ipc.IMainCommunicateCtrl");
                    obtain.writeInt(i);
                    obtain.writeStrongBinder(channelListener != null ? channelListener.asBinder() : null);
                    if (!this.remote.transact(2, obtain, obtain2, 0) && MainCommunicateCtrlStub.getDefaultImpl() != null) {
                        MainCommunicateCtrlStub.getDefaultImpl().registerListener(i, channelListener);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
