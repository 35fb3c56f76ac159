package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BundleReceiver extends IInterface {

    public static abstract class BundleReceiverStub extends Binder implements BundleReceiver {

        public static BundleReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("");
            return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof BundleReceiver)) ? new BundleReceiverProxy(iBinder) : (BundleReceiver) iInterfaceQueryLocalInterface;
        }

        public static BundleReceiver getDefaultImpl() {
            return BundleReceiverProxy.defaultImpl;
        }

        public static class BundleReceiverProxy implements BundleReceiver {
            public static BundleReceiver defaultImpl;
            public IBinder remote;

            public BundleReceiverProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // unnamed.BundleReceiver
            public void deliverBundle(Bundle bundle) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("");
                    if (bundle != null) {
                        parcelObtain.writeInt(1);
                        bundle.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    if (!this.remote.transact(1, parcelObtain, parcelObtain2, 0) && BundleReceiver.BundleReceiverStub.getDefaultImpl() != null) {
                        BundleReceiver.BundleReceiverStub.getDefaultImpl().deliverBundle(bundle);
                        return;
                    }
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }

    void deliverBundle(Bundle bundle) throws RemoteException;
}
