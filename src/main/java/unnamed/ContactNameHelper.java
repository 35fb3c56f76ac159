package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;

/** Marks member names in the unit lists. */
public class ContactNameHelper {
    /**
     * Hands the callback the name in the highlight colour when highlighting is on and the item is a
     * member; otherwise the callback is not called and the plain name stays.
     */
    public static void highlightName(boolean enabled, IContactItem item, CharSequence name, Callback3<CharSequence> callback) {
        if (!enabled || item == null || item.getType() != 1 || name == null || name.length() == 0) {
            return;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(WwUtil.getResourceValue(ColorResId.text_highlighted)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        callback.call(text);
    }
}
