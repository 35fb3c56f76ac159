package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.launch.FinancialTipsActivity;

import stubs.engine.EngineStore;

/**
 * Financial mode: a corp setting (store setting "corp.financialMode") under which members' chats are archived,
 * the file assistant is hidden and calls may be switched off by the corp ("corp.financial.voipClose",
 * "corp.financial.voipVideoClose"). Members in the archive's range see the tips page once before the main screen.
 */
public final class FinancialModeHelper {
    static final String KEY_MODE = "corp.financialMode";
    static final String KEY_VOIP_CLOSE = "corp.financial.voipClose";
    static final String KEY_VIDEO_CLOSE = "corp.financial.voipVideoClose";
    static final String KEY_TIPS_SHOWN = "financial.tips.shown";

    private FinancialModeHelper() {
    }

    public static boolean isFinancialMode() {
        return EngineStore.get().getBool(KEY_MODE, false);
    }

    public static boolean isSelfInChatRecordRange() {
        return AccountManager3.get().isCurrentProfileLogin()
                && EngineStore.get().getBool("corp.chatRecord.selfInRange", false);
    }

    public static void checkIsSelfInChatRecordRange(Callback3<Boolean> callback) {
        FinancialTipsHelper.checkIsSelfInChatRecordRange(callback);
    }

    /** Shows the tips page first when it is due (financial mode, in range, not shown yet), else runs next at once. */
    public static void checkSplashPage(Context context, int type, Runnable next) {
        EngineStore store = EngineStore.get();
        if (isFinancialMode() && isSelfInChatRecordRange() && !store.getBool(KEY_TIPS_SHOWN + "." + type, false)) {
            store.putSetting(KEY_TIPS_SHOWN + "." + type, "true");
            goTipsPage(context, type);
            return;
        }
        if (next != null) next.run();
    }

    public static void goTipsPage(Context context, int type) {
        Intent intent = new Intent(context, FinancialTipsActivity.class);
        intent.putExtra(FinancialTipsActivity.EXTRA_TYPE, type);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isFileAssistConversationVisible() {
        return !isFinancialMode();
    }

    public static boolean isVoipClose() {
        return isVoipClose(true);
    }

    /** onlyInFinancialMode: the corp's switch counts only while financial mode is on. */
    public static boolean isVoipClose(boolean onlyInFinancialMode) {
        return (!onlyInFinancialMode || isFinancialMode()) && EngineStore.get().getBool(KEY_VOIP_CLOSE, false);
    }

    public static boolean isVoipVideoClose() {
        return isVoipVideoClose(true);
    }

    public static boolean isVoipVideoClose(boolean onlyInFinancialMode) {
        return isVoipClose(onlyInFinancialMode)
                || ((!onlyInFinancialMode || isFinancialMode()) && EngineStore.get().getBool(KEY_VIDEO_CLOSE, false));
    }
}
