package unnamed;

/** A message's preview text without its markup (link tags &lt;a ...&gt; and the like). */
public final class PreviewTextUtil {
    public static final PreviewTextUtil INSTANCE = new PreviewTextUtil();

    private PreviewTextUtil() {
    }

    public CharSequence stripFormat(CharSequence text) {
        if (text == null) {
            return "";
        }
        return text.toString().replaceAll("<[^>]+>", "");
    }
}
