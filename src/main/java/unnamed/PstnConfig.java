package unnamed;

import stubs.engine.EngineStore;
import android.app.Activity;
import android.content.Intent;
import java.lang.ref.WeakReference;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;

/** The corp's phone-call (PSTN) setting: whether missed-call messages may raise a notification. */
public class PstnConfig {
    private static final PstnConfig sInstance = new PstnConfig();

    public static PstnConfig getInstance() {
        return INSTANCE;
    }

    public static PstnConfig get() {
        return INSTANCE;
    }

    /** A phone (PSTN) call of the account is on: it alone keeps another call from starting. */
    public boolean isPstnBusyOnly() {
        return AccountManager2.isMultiPstnActive();
    }

    public boolean isPstnEnabled() {
        return EngineStore.get().getBool("corp.pstn", false);
    }
    private static final PstnConfig INSTANCE = new PstnConfig();
    private volatile Class<? extends Activity> multiPstnActivityClass;

    /** The call module names its call screen. */
    public void setMultiPstnActivityClass(Class<? extends Activity> screen) {
        multiPstnActivityClass = screen;
    }

    /** While a call is on and its screen lives, the screen comes back on top of the activity just started. */
    public void bringMultiPstnActivityToFront(Activity activity) {
        Class<? extends Activity> screen = multiPstnActivityClass;
        if (activity == null || screen == null || screen.isInstance(activity) || !AccountManager2.isMultiPstnActive()) {
            return;
        }
        for (WeakReference<Activity> ref : new SnapshotList<>(ActivityHolder.activities)) {
            Activity live = ref.get();
            if (screen.isInstance(live) && !live.isFinishing()) {
                activity.startActivity(new Intent(activity, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                return;
            }
        }
    }
    public static final String CALL_ACTIVITY = "com.tencent.wework.multitalk.controller.PstnCallActivity";

    public boolean isSinglePstnEnabled() {
        return isPstnEnabled() && EngineStore.get().getBool("corp.singlePstn", false);
    }

    /** Opens the phone call screen for the number, naming the contact. */
    public void openPstnCallActivity(Activity activity, String name, String avatar, String phone, String job,
                                     long contactId, long userAttr, int from, UserSceneType sceneType) {
        if (activity == null || StringUtil2.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, CALL_ACTIVITY);
        intent.putExtra("extra_key_name", name);
        intent.putExtra("extra_key_avatar", avatar);
        intent.putExtra("extra_key_phone", phone);
        intent.putExtra("extra_key_contact_id", contactId);
        WwUtil.startActivity(activity, intent);
    }

    /** The conversation list's line for a phone-call record message. */
    public CharSequence getMessageSummary(com.tencent.wework.foundation.model.pb.WwMessage.Message msg, long conversationId) {
        return WwUtil.getString(StringRes10.pstnCallSummary);
    }

    /** Opens the phone calls' log. */
    public void startPstnCallLogList(Activity activity, boolean fromMainMenu) {
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(activity, new android.content.Intent()
                .setClassName(activity, "com.tencent.wework.multitalk.controller.PstnCallLogListActivity")
                .putExtra("extra_from_main_menu", fromMainMenu));
    }

    /** Opens the missed phone calls of the conversation of the local id. */
    public void startActivity_PstnMissedCallMessageListActivity(long conversationId) {
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(new Intent()
                .setClassName(com.tencent.wework.common.utils.WwUtil.getTopContext(), "com.tencent.wework.multitalk.controller.PstnMissedCallMessageListActivity")
                .putExtra("extra_conversation_id", conversationId));
    }

    /** The call log of the company phone. */
    public static final String CALL_LOG_ACTIVITY = "com.tencent.wework.multitalk.controller.PstnCallLogListActivity";

    /** A phone call with several callees needs the corp's multi-call permission ("pstn.multi"); false when it has it, else it says so. */
    public boolean toastPstnPermLimitForMulti(android.app.Activity activity) {
        if ("1".equals(stubs.engine.EngineStore.get().getSetting("pstn.multi", "1"))) return false;
        ToastUtil.show(com.tencent.wework.R.string.cs_select_limit_tip, 0);
        return true;
    }

    /** The store the called number's records are kept in (the account's own). */
    public long getStoreId(Object record) {
        return stubs.engine.EngineStore.get().accountVid();
    }

    /** Calls to several phones at once are on for the corp (setting "pstn.multi"). */
    public boolean isMultiPstnEnabled() {
        return stubs.engine.EngineStore.get().getBool("pstn.multi", false);
    }

    /** Dials the first picked contact that has a phone number (the phone app takes over). */
    public void openMultiPstnCallActivity(android.app.Activity activity, com.tencent.wework.contact.api.IContactItem[] items, int from,
            com.tencent.wework.common.model.UserSceneType scene) {
        if (items == null) {
            return;
        }
        for (com.tencent.wework.contact.api.IContactItem item : items) {
            String phone = item == null ? "" : item.getPhone();
            if (!phone.isEmpty()) {
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone));
                com.tencent.wework.common.utils.WwUtil.startActivitySafely(activity, intent);
                return;
            }
        }
    }
}
