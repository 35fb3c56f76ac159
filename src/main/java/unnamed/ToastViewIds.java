/*
 * Constants only, read straight from the fields; the private constructor keeps the class from
 * being made.
 */
package unnamed;

/**
 * View ids of the image toast.
 */
public final class ToastViewIds {
    public static final int CONTAINER = com.tencent.wework.R.id.base_toast_container;
    public static final int ICON = com.tencent.wework.R.id.base_toast_icon;
    public static final int TEXT = com.tencent.wework.R.id.base_toast_text;

    private ToastViewIds() {
    }
}
