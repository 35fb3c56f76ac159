package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;

/**
 * Follows the system clipboard while the app is in front: the last clip copied is kept, and the
 * words the corp forbids copying out (setting "clipboard.disable_words") are handed to the message
 * screens.
 */
public class ClipboardHelper {
    private static final ClipboardHelper INSTANCE = new ClipboardHelper();

    private ClipData lastClip;
    private boolean background;
    private boolean registered;
    private final ClipboardManager.OnPrimaryClipChangedListener listener = this::onClipChanged;

    public static ClipboardHelper getInstance() {
        return INSTANCE;
    }

    private ClipboardManager manager() {
        Context context = WwUtil.sContext;
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void onClipChanged() {
        if (background) {
            return;
        }
        ClipboardManager cm = manager();
        if (cm != null) {
            lastClip = cm.getPrimaryClip();
        }
    }

    public void register() {
        ClipboardManager cm = manager();
        if (cm != null && !registered) {
            cm.addPrimaryClipChangedListener(listener);
            registered = true;
        }
    }

    public void unregister() {
        ClipboardManager cm = manager();
        if (cm != null && registered) {
            cm.removePrimaryClipChangedListener(listener);
        }
        registered = false;
    }

    /** In the background the clipboard is not followed; back in front, the current clip is read again. */
    public void onBackground(boolean background) {
        this.background = background;
        if (!background) {
            onClipChanged();
        }
    }

    public ClipData getClipData() {
        return lastClip;
    }

    public String getClipDisableWords() {
        return EngineStore.get().getSetting("clipboard.disable_words", "");
    }
}
