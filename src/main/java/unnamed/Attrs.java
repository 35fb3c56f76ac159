package unnamed;

/** The attributes a configurable text field reads (styleable ConfigurableEditText). */
public final class Attrs {
    private Attrs() {
    }

    public static final int[] STYLEABLE = com.tencent.wework.R.styleable.ConfigurableEditText;
    public static final int MAX_LENGTH = com.tencent.wework.R.styleable.ConfigurableEditText_android_maxLength;
    public static final int IME_TYPE = com.tencent.wework.R.styleable.ConfigurableEditText_ime_type;
}
