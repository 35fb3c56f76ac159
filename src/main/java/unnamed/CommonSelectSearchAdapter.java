package unnamed;

import android.content.Context;

import com.tencent.wework.contact.controller.CommonSelectAdapter;

/** The adapter of the picker's search page (select type 2100): results show their detail and no heads. */
public class CommonSelectSearchAdapter extends CommonSelectAdapter {
    public CommonSelectSearchAdapter(Context context) {
        super(context);
        setHideHeaders(true);
        this.showDetailText = true;
        setSearchMode(true);
    }
}
