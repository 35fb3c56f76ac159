package unnamed;

/**
 * Layouts of the toasts.
 */
public final class ToastLayouts {
    public static final int IMAGE_TOAST = com.tencent.wework.R.layout.base_image_toast;

    private ToastLayouts() {
    }
}
