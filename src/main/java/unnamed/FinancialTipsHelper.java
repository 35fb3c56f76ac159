package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.launch.FinancialTipsActivity;

import stubs.engine.EngineStore;

/**
 * Financial-mode corps archive their members' chats; the members inside the archive's range are told so once
 * (FinancialTipsActivity).
 */
public final class FinancialTipsHelper {
    private FinancialTipsHelper() {
    }

    /** Answers on the main thread whether the signed-in member's chats are archived by the corp. */
    public static void checkIsSelfInChatRecordRange(final Callback3<Boolean> callback) {
        final boolean inRange = AccountManager3.get().isCurrentProfileLogin()
                && EngineStore.get().getBool("corp.chatRecord.selfInRange", false);
        ThreadUtil.runOnUiThread(() -> callback.call(inRange));
    }

    /** Opens the tips page; type says which tip (0: the archive notice). */
    public static void showFinancialTipsActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, FinancialTipsActivity.class);
        intent.putExtra(FinancialTipsActivity.EXTRA_TYPE, type);
        activity.startActivity(intent);
    }
}
