package unnamed;

import android.util.SparseArray;

/**
 * Makes the element a paint pad tool draws. Tools whose element kind was registered get that
 * kind; any other tool draws a freehand stroke of its own type.
 */
public class ElementFactory {
    public interface Maker {
        Element2 make();
    }

    public final SparseArray<Maker> makers = new SparseArray<>();

    public void register(int tool, Maker maker) {
        makers.put(tool, maker);
    }

    public Element2 create(int tool) {
        Maker maker = makers.get(tool);
        if (maker != null) {
            Element2 element = maker.make();
            if (element != null) {
                return element;
            }
        }
        return new StrokeElement(tool);
    }

    /**
     * The binder side of a web page's element maker: a page in another process asks it for an element of a class,
     * and gets the element's binder back.
     */
    public abstract static class Stub extends android.os.Binder implements android.os.IInterface {
        public static final String DESCRIPTOR = "com.tencent.wemeet.components.webview.IElementFactory";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The maker behind the binder: the object itself when it lives in this process. */
        public static Stub asInterface(android.os.IBinder binder) {
            return binder == null ? null : (Stub) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public abstract RemoteEmbeddedElement createElement(com.tencent.wemeet.sdk.lang.ParcelableClass elementClass,
                java.util.Map attrs) throws android.os.RemoteException;
    }
}
