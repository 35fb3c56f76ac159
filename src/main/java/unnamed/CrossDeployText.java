package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.tencent.wework.common.utils.WwUtil;

/** Texts about cross-deployed users. */
public class CrossDeployText {
    /** The page that explains cross deployment (the store's setting "corp.crossDeployHelpUrl"). */
    public static final String KEY_HELP_URL = "corp.crossDeployHelpUrl";

    /** "Learn more", linked to the explanation page when one is set. */
    public static CharSequence getLearnMoreText() {
        String text = WwUtil.getString(StringIds2.crossDeployLearnMore);
        String url = stubs.engine.EngineStore.get().getSetting(KEY_HELP_URL, "");
        SpannableString s = new SpannableString(text);
        if (!url.isEmpty()) {
            s.setSpan(new URLSpan(url), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
