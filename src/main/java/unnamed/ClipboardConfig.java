package unnamed;

import android.content.ClipData;

/**
 * What the clipboard hook hands back in place of a clip it must not show: a clip whose text
 * equals the disabled words yields the stand-in clip.
 */
public final class ClipboardConfig {
    private static final ClipboardConfig INSTANCE = new ClipboardConfig();

    private String clipDisableWords = "";
    private ClipData clipData;

    public static ClipboardConfig getInstance() {
        return INSTANCE;
    }

    public String getClipDisableWords() {
        return clipDisableWords;
    }

    public void setClipDisableWords(String words) {
        clipDisableWords = words == null ? "" : words;
    }

    public ClipData getClipData() {
        return clipData;
    }

    public void setClipData(ClipData data) {
        clipData = data;
    }
}
