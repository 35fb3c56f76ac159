package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;

/**
 * Phone (PSTN) calls of the corp: whether they are on ("corp.pstn"), whether a single user may be
 * called ("corp.singlePstn"), and the call screen of the call module.
 */
public class PstnConfig {
    public static final String CALL_ACTIVITY = "com.tencent.wework.multitalk.controller.PstnCallActivity";

    private static final PstnConfig INSTANCE = new PstnConfig();

    public static PstnConfig get() {
        return INSTANCE;
    }

    public static PstnConfig getInstance() {
        return INSTANCE;
    }

    public boolean isPstnEnabled() {
        return EngineStore.get().getBool("corp.pstn", false);
    }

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
    private static final PstnConfig sInstance = new PstnConfig();}
