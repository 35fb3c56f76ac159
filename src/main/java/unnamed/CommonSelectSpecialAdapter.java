package unnamed;

import android.content.Context;

import com.tencent.wework.contact.controller.CommonSelectAdapter;

/** The adapter of the picker's special page (select type 100): rows show no section heads, details show. */
public class CommonSelectSpecialAdapter extends CommonSelectAdapter {
    public CommonSelectSpecialAdapter(Context context) {
        super(context);
        setHideHeaders(true);
        this.showDetailText = true;
    }
}
