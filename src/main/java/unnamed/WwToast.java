package unnamed;

/** A short message to the member (type and extra tell the toast's look; shown as a plain toast here). */
public class WwToast {
    public static void showText(String text, int duration, int type, Object extra) {
        ToastUtil.showToastWithDuration(text, duration);
    }

    public static void showRes(int textRes, int duration, int type, Object extra) {
        ToastUtil.showToastResourceWithDuration(textRes, duration);
    }
}
