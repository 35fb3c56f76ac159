/*
 * Defines a Binder interface of nine calls besides asBinder that drive an embedded element across
 * processes: load with a parameter map, unload, surface creation and destruction, touch events,
 * region and visibility changes, redraw requests and destruction. The stub decodes each incoming
 * transaction by its code and calls the matching method. The proxy encodes each call into a
 * Parcel, sends it through the remote IBinder and reads back any exception and result. asInterface
 * chooses between the two. Both sides must agree on codes 1 to 9 and on the parcel layout: the
 * interface token first, then a 1 or 0 presence flag before each nullable parcelable.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.Surface;

import java.util.Map;

public interface RemoteEmbeddedElement extends IInterface {
    /**
     * Base class for the receiving side. A subclass supplies the nine methods, and because
     * asBinder returns the stub itself, the subclass is what gets handed out as the IBinder.
     */
    abstract class RemoteEmbeddedElementStub extends Binder implements RemoteEmbeddedElement {
        public RemoteEmbeddedElementStub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it when the caller is in the same process, so those calls skip parceling
            // entirely.
            this.attachInterface(this, "com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
        }

        /**
         * A null binder gives null. Otherwise a local object is returned as it is, and any other
         * binder is wrapped in a proxy.
         */
        public static RemoteEmbeddedElement asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                // The instanceof check rejects a local object of another type registered under the
                // same descriptor. Every binder that fails the check, such as one from another
                // process, gets a new proxy on each call.
                return (iInterface != null && iInterface instanceof RemoteEmbeddedElement) ? (RemoteEmbeddedElement) iInterface : new RemoteEmbeddedElement.RemoteEmbeddedElementStub.RemoteEmbeddedElementProxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Surface _surface;
            Rect _rect;
            // The outer switch singles out only the descriptor query, and every other code falls
            // into the inner switch. Codes the inner switch does not list are passed on to
            // Binder.onTransact.
            switch (code) {
                default:
                    switch (code) {
                        case 1:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            // A leading 0 means the caller passed null, so no Surface is read. Any
                            // non-zero value means a parcelled Surface follows.
                            _surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
                            this.onSurfaceCreated(_surface);
                            reply.writeNoException();
                            return true;
                        case 2:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            _surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
                            this.onSurfaceDestroyed(_surface);
                            reply.writeNoException();
                            return true;
                        case 3:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            MotionEvent _event;
                            if (data.readInt() != 0) {
                                _event = MotionEvent.CREATOR.createFromParcel(data);
                            } else {
                                _event = null;
                            }

                            boolean _result = this.onTouchEvent(_event);
                            reply.writeNoException();
                            // The boolean result travels as an int after the exception marker, 1
                            // for true and 0 for false, to match the proxy's readInt.
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case 4:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            _rect = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                            this.onRegionChanged(_rect);
                            reply.writeNoException();
                            return true;
                        case 5:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            // Visibility is a single int with no presence flag, and any non-zero
                            // value means true.
                            boolean _visible = data.readInt() != 0;
                            this.onVisibilityChanged(_visible);
                            reply.writeNoException();
                            return true;
                        case 6:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            // The map is read with this class's loader so that it can rebuild
                            // values of the app's own Parcelable classes. The read must mirror
                            // writeMap on the proxy side.
                            this.load(data.readHashMap(this.getClass().getClassLoader()));
                            reply.writeNoException();
                            return true;
                        case 7:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            this.unload();
                            reply.writeNoException();
                            return true;
                        case 8:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            this.onRequestRedraw();
                            reply.writeNoException();
                            return true;
                        case 9:
                            data.enforceInterface("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                            this.onDestroy();
                            reply.writeNoException();
                            return true;
                        default:
                            return super.onTransact(code, data, reply, flags);
                    }
                // The reply to this query carries only the descriptor string, with no exception
                // marker in front of it.
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    return true;
            }
        }

        /**
         * The caller-side implementation turns each method into one synchronous transaction on
         * mRemote. Its only per-instance state is the remote binder.
         */
        public static class RemoteEmbeddedElementProxy implements RemoteEmbeddedElement {
            public IBinder mRemote;

            /**
             * Shared fallback, read through getDefaultImpl, for when transact returns false. While
             * it is null, every call reads the reply as usual.
             */
            public static RemoteEmbeddedElement sDefaultImpl;

            public RemoteEmbeddedElementProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, not this wrapper object.
                return this.mRemote;
            }

            @Override
            public void load(Map params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    _data.writeMap(params);
                    // Flags value 0 makes the call synchronous, so the reply is filled before
                    // transact returns.
                    boolean _status = this.mRemote.transact(6, _data, _reply, 0);
                    // If transact returns true, or returns false with no fallback set,
                    // readException rethrows any exception recorded on the stub side. Only a false
                    // return with a fallback set sends the call to the fallback instead.
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    // The fallback receives the original arguments, not the parcel.
                    RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().load(params);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void unload() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    boolean _status = this.mRemote.transact(7, _data, _reply, 0);
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().unload();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onVisibilityChanged(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    // No presence flag is written here, unlike for the nullable parcelables,
                    // because the stub reads exactly one int.
                    _data.writeInt(visible ? 1 : 0);
                    boolean _status = this.mRemote.transact(5, _data, _reply, 0);
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().onVisibilityChanged(visible);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onRegionChanged(Rect region) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    // A null region is sent as a single 0, which the stub turns back into null.
                    // Otherwise a 1 is written, followed by the Rect's fields.
                    if (region != null) {
                        _data.writeInt(1);
                        region.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(4, _data, _reply, 0);
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().onRegionChanged(region);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onRequestRedraw() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    boolean _status = this.mRemote.transact(8, _data, _reply, 0);
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().onRequestRedraw();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onDestroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    boolean _status = this.mRemote.transact(9, _data, _reply, 0);
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().onDestroy();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onSurfaceCreated(Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().onSurfaceCreated(surface);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onSurfaceDestroyed(Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().onSurfaceDestroyed(surface);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public boolean onTouchEvent(MotionEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.wemeet.components.webview.IRemoteEmbeddedElement");
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (_status || RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Read after readException, because the stub writes writeNoException
                        // before the int.
                        _result = _reply.readInt() != 0;
                        return _result;
                    }

                    // The fallback's own result is kept and returned after the finally block has
                    // recycled both parcels.
                    _result = RemoteEmbeddedElement.RemoteEmbeddedElementStub.getDefaultImpl().onTouchEvent(event);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        /**
         * Static accessor for the proxy's shared fallback. Every proxy method checks it when
         * transact returns false.
         */
        public static RemoteEmbeddedElement getDefaultImpl() {
            return RemoteEmbeddedElement.RemoteEmbeddedElementStub.RemoteEmbeddedElementProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so this object is what gets sent to other processes.
            return this;
        }
    }

    /**
     * An implementation that does nothing. Each void method returns at once, onTouchEvent returns
     * false for every event, and asBinder gives null, so it has no binder to pass across
     * processes.
     */
    class NoOpRemoteEmbeddedElement implements RemoteEmbeddedElement {

        @Override
        public void load(Map params) throws RemoteException {

        }

        @Override
        public void unload() throws RemoteException {

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) throws RemoteException {
            return false;
        }

        @Override
        public void onSurfaceCreated(Surface surface) throws RemoteException {

        }

        @Override
        public void onSurfaceDestroyed(Surface surface) throws RemoteException {

        }

        @Override
        public void onRegionChanged(Rect region) throws RemoteException {

        }

        @Override
        public void onVisibilityChanged(boolean visible) throws RemoteException {

        }

        @Override
        public void onRequestRedraw() throws RemoteException {

        }

        @Override
        public void onDestroy() throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Transaction code 6. The map crosses via writeMap and readHashMap, so its keys and values
     * must be types that Parcel can write.
     */
    void load(Map params) throws RemoteException;

    /**
     * Code 7, with no arguments.
     */
    void unload() throws RemoteException;

    /**
     * Code 3, the only call whose result is sent back, encoded as an int.
     */
    boolean onTouchEvent(MotionEvent event) throws RemoteException;

    /**
     * Code 1. The surface may be null, which is carried as a 0 presence flag.
     */
    void onSurfaceCreated(Surface surface) throws RemoteException;

    /**
     * Code 2, with the same null handling as onSurfaceCreated.
     */
    void onSurfaceDestroyed(Surface surface) throws RemoteException;

    /**
     * Code 4. A null region arrives as null on the stub side.
     */
    void onRegionChanged(Rect region) throws RemoteException;

    /**
     * Code 5, sent as a single int.
     */
    void onVisibilityChanged(boolean visible) throws RemoteException;

    /**
     * Code 8, with no arguments.
     */
    void onRequestRedraw() throws RemoteException;

    /**
     * Code 9, with no arguments.
     */
    void onDestroy() throws RemoteException;
}
