package unnamed;

import com.tencent.luggage.util.UIUtilsCompat;

/** The app's UI as the mini-program runtime uses it. */
public final class UiInterfaceImpl implements UIUtilsCompat.UiInterface {
    public static final UiInterfaceImpl INSTANCE = new UiInterfaceImpl();

    private UiInterfaceImpl() {
    }
}
