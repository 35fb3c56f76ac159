/*
 * Binder interface with a single call, deliverBundle, written in the AIDL stub-and-proxy style.
 * asInterface returns the object itself when the binder belongs to this process; otherwise it
 * wraps the binder in a proxy. The proxy writes the bundle into a Parcel and sends it as
 * transaction code 1, then waits for the reply.
 */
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
            // If the local query gives an object that implements BundleReceiver, it is called
            // directly with no marshalling; anything else is reached through a new proxy.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("");
            return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof BundleReceiver)) ? new BundleReceiverProxy(iBinder) : (BundleReceiver) iInterfaceQueryLocalInterface;
        }

        public static BundleReceiver getDefaultImpl() {
            return BundleReceiverProxy.defaultImpl;
        }

        public static class BundleReceiverProxy implements BundleReceiver {
            /**
             * Fallback receiver used when transact returns false; it stays null unless something
             * assigns it.
             */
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
                // Both parcels come from the platform pool and go back in the finally block, on
                // the fallback path and on exceptions as well.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("");
                    // The leading int tells the receiving side whether a bundle follows: 1 is
                    // followed by the bundle, 0 means null.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Transact returning false means the transaction was not handled. In that case
                    // the call goes to defaultImpl if one is set; otherwise the method goes on to
                    // read the reply.
                    if (!this.remote.transact(1, data, reply, 0) && BundleReceiver.BundleReceiverStub.getDefaultImpl() != null) {
                        BundleReceiver.BundleReceiverStub.getDefaultImpl().deliverBundle(bundle);
                        return;
                    }
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void deliverBundle(Bundle bundle) throws RemoteException;
}
