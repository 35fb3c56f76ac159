package unnamed;

/** A short toast of the text. */
public final class Toaster {
    private Toaster() {
    }

    public static void show(String text) {
        ToastUtil.show(text);
    }
}
