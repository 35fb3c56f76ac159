package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.tencent.wework.common.utils.WwUtil;

/** WeChat contacts of the account: texts marked with the WeChat icon. */
public class WechatContactManager {
    private static final WechatContactManager INSTANCE = new WechatContactManager();

    public static WechatContactManager get() {
        return INSTANCE;
    }

    /** The text followed by the icon. */
    public CharSequence getTextImage(String text, int iconRes) {
        String s = (text == null ? "" : text) + " ";
        SpannableString span = new SpannableString(s);
        if (iconRes != 0 && WwUtil.appContext != null) {
            span.setSpan(new ImageSpan(WwUtil.appContext, iconRes), s.length() - 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static WechatContactManager getInstance() {
        return INSTANCE;
    }

    /** A WeChat user who is not a contact of the signed-in user. */
    public boolean isWechatStranger(long vid) {
        return com.tencent.weworklocal.foundation.model.User.isWechatStranger(vid);
    }

    /** Sorts the rows by their shown name, letters A–Z first, then the rest. */
    public void sortByAZComparator(java.util.List<com.tencent.wework.contact.model.ContactItem> list) {
        if (list == null) return;
        java.util.Collections.sort(list, (a, b) -> String.valueOf(a.getDisplayText()).compareToIgnoreCase(String.valueOf(b.getDisplayText())));
    }

    /** Whether the id is a company's id rather than a person's (asks the contact service). */
    public boolean isCorpId(long id) {
        return com.tencent.wework.contact.model.ContactManager.isCorpId(id);
    }

    /** The suffix after a WeChat user's name. */
    public String get_WECHAT_CONTACT_SUFFIX() {
        return WwUtil.getString(StringRes10.wechatSuffix);
    }

    /** At sign-out: the WeChat contacts kept for the account are forgotten. */
    public void clear() {
        stubs.engine.EngineStore store = stubs.engine.EngineStore.get();
        for (Long id : store.ids("wechat_contact")) {
            store.remove("wechat_contact", id);
        }
    }
}
