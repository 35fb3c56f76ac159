package unnamed;

import android.content.Intent;

import com.tencent.qqmail.activity.compose.ComposeMailActivity;
import com.tencent.wework.common.utils.WwUtil;

/** The intents that open the mail composer. */
public final class ComposeMailIntents {
    private ComposeMailIntents() {
    }

    /** A new mail; the files other apps handed over are its attachments. */
    public static Intent newComposeIntent() {
        return new Intent(WwUtil.appContext, ComposeMailActivity.class).putExtra(ComposeMailActivity.EXTRA_WITH_HANDED_FILES, true);
    }
}
