/*
 * Tests SettingEngine reading the corp's system config from the engine store, and the dark mode
 * choice. The default locale and the static systemConfig cache are restored after each test, since
 * both would otherwise carry into the next one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.weworklocal.foundation.logic.Profile;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class SettingEngineTest {
    /**
     * Captured when the test instance is made, so tearDown can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        // Clearing the cached config makes the next test read it from the store again.
        SettingEngine.systemConfig = null;
    }

    /**
     * A dynamic conversation entry with its name in two languages.
     */
    private static WwAllconfig.DynConvInfo conv(long id, String zhCN, String enUS) {
        WwAllconfig.DynConvInfo info = new WwAllconfig.DynConvInfo();
        info.convId = id;
        info.convName = new WwAllconfig.DynConvName();
        info.convName.zhCN = zhCN;
        info.convName.enUS = enUS;
        return info;
    }

    private static Corpinfo.config_option option(String key, String value) {
        Corpinfo.config_option opt = new Corpinfo.config_option();
        opt.key = key;
        opt.value = value;
        return opt;
    }

    @Test
    public void systemConfigFromTheEngineNamesServerConversationsInTheAppLanguage() throws Exception {
        WwAllconfig.systemconfig config = new WwAllconfig.systemconfig();
        config.dynConvInfo = new WwAllconfig.DynConvInfo[]{conv(7L, "小助手", "Assistant"), conv(9L, "公告", "Notices")};
        // The option value "1" turns the voip mode on.
        config.options = new Corpinfo.config_option[]{option("is_open_wx_single_voip_mode", "1")};
        // Stored the way the engine keeps it: serialized and read back.
        EngineStore.get().put(Profile.TABLE_SYSTEM_CONFIG, Profile.getInstance().corpId(),
                WwAllconfig.systemconfig.parseFrom(com.google.protobuf.nano.MessageNano.toByteArray(config)));

        assertTrue(SettingEngine.isOpenWxVoipMode());
        // getDynConvName picks the name by the default locale: English under US, Chinese under
        // simplified Chinese.
        Locale.setDefault(Locale.US);
        assertEquals("Notices", SettingEngine.getDynConvName(9L));
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("小助手", SettingEngine.getDynConvName(7L));
        // No such conversation: no name.
        assertEquals("", SettingEngine.getDynConvName(8L));

        // The value "true" does not turn the mode on; putting the changed config back shows the
        // check reads the store again.
        config.options = new Corpinfo.config_option[]{option("is_open_wx_single_voip_mode", "true")};
        EngineStore.get().put(Profile.TABLE_SYSTEM_CONFIG, Profile.getInstance().corpId(), config);
        assertFalse(SettingEngine.isOpenWxVoipMode());
    }

    @Test
    public void darkModeChoiceIsKeptAndAppliedToTheResources() {
        SettingEngine.setDarkMode(AppCompatDelegate.MODE_NIGHT_YES);
        assertTrue(WwUtil.isDarkMode());
        assertTrue(SettingEngine.readDarkModeFromMmkv());
        // The choice is kept in MeetingSettings preferences under "wework_dark_mode" as 2, the
        // value of MODE_NIGHT_YES.
        assertEquals(2, MeetingSettings.getInstance().getPreferences().getInt("wework_dark_mode", 0));

        // MODE_NIGHT_NO turns both the live check and the stored choice back to false.
        SettingEngine.setDarkMode(AppCompatDelegate.MODE_NIGHT_NO);
        assertFalse(WwUtil.isDarkMode());
        assertFalse(SettingEngine.readDarkModeFromMmkv());
    }
}
