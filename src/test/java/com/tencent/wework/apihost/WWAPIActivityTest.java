package com.tencent.wework.apihost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWBaseRespMessage;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.OpenApiService;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.ActivityStack;
import unnamed.ContactChooseService;
import unnamed.FileHasher;
import unnamed.ShareRequest;

/** Another app's SDK sign-in request arrives as an intent at the SDK entry screen; its answer goes back as a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class WWAPIActivityTest {
    private static final String PARTNER = "com.example.partner";
    private static final String LOGIN_URL = "https://sso.example/partner/login";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestAccounts.signIn(1001, 2001);
        WWAPIHelper.pendingAuthReq = null;
    }

    private String install(String pkg, String cert) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[] {new Signature(cert.getBytes(StandardCharsets.UTF_8))};
        shadowOf(app.getPackageManager()).installPackage(info);
        return FileHasher.md5Hex(info.signatures[0].toByteArray());
    }

    private void register(String appId, String pkg, String signature, String... funcs) {
        OpenApiService.SdkApp reg = new OpenApiService.SdkApp();
        reg.appid = appId;
        reg.packagename = pkg;
        reg.signature = signature;
        reg.auth.sdkfunc = funcs.length > 0 ? funcs : new String[] {"WWKSSOReq"};
        reg.auth.innerLoginUrl = LOGIN_URL.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(OpenApiService.TABLE_SDK_APP, EngineStore.get().nextId(), reg);
    }

    private WWAuthMessage.Req authReq(String appId, String sch, String pkg) {
        WWAuthMessage.Req req = new WWAuthMessage.Req();
        req.appId = appId;
        req.agentId = "";
        req.sch = sch;
        req.state = "st1";
        req.appPkg = pkg;
        return req;
    }

    /** Sends the request as the other app does: packed, with a PendingIntent that app created. */
    private void send(BaseMessage req, String fromPkg) {
        PendingIntent caller = PendingIntent.getBroadcast(app, 0, new Intent("caller"), PendingIntent.FLAG_IMMUTABLE);
        shadowOf(caller).setCreatorPackage(fromPkg);
        Intent intent = new Intent(app, WWAPIActivity.class).putExtras(BaseMessage.pack(req)).putExtra("PendingIntent", caller);
        assertTrue(Robolectric.buildActivity(WWAPIActivity.class, intent).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WWAuthMessage.Resp answerTo(String pkg) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Intent it = sent.get(i);
            if (WWBaseRespMessage.ACTION_RESP.equals(it.getAction()) && pkg.equals(it.getPackage())) {
                return (WWAuthMessage.Resp) BaseMessage.parse(it.getExtras());
            }
        }
        return null;
    }

    @Test
    public void registeredAppSignsInAndGetsTheCode() {
        register("wwpartner01", PARTNER, install(PARTNER, "partner-cert"));
        WWAuthMessage.Req req = authReq("wwpartner01", "wwpartner", PARTNER);
        send(req, PARTNER);

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LOGIN_URL, page.getStringExtra("extra_web_url"));
        assertEquals(3, page.getIntExtra("extra_auth_type", -1));
        assertEquals(req.transaction, WWAPIHelper.pendingAuthReq.transaction);
        assertNull(answerTo(PARTNER));

        // The sign-in page ends by opening the app's scheme; the page hands that address to WWAPIHelper.
        assertTrue(WWAPIHelper.handleSsoScheme("wwpartner://sso?code=C0DE-1001&state=st1&sessionkey=SK1&expiresin=7200", null));
        WWAuthMessage.Resp resp = answerTo(PARTNER);
        assertEquals(0, resp.errCode);
        assertEquals("C0DE-1001", resp.code);
        assertEquals(req.transaction, resp.transaction);
        assertEquals("SK1", WWAPIHelper.getSessionKey("wwpartner01"));
        assertNull(WWAPIHelper.pendingAuthReq);
    }

    @Test
    public void appNotAllowedIsRefusedAndMistakesAreCancelled() {
        String other = "com.example.other";
        install(other, "other-cert");
        send(authReq("wwother01", "wwother", other), other);
        WWAuthMessage.Resp refused = answerTo(other);
        assertEquals(5, refused.errCode);
        assertEquals("no_priveleges", refused.errMsg);
        assertNull(shadowOf(app).getNextStartedActivity());

        register("wwpartner02", PARTNER, install(PARTNER, "partner-cert"));
        send(authReq("wwpartner02", null, PARTNER), PARTNER);
        WWAuthMessage.Resp cancelled = answerTo(PARTNER);
        assertNotNull(cancelled);
        assertEquals(1, cancelled.errCode);
        assertNull(WWAPIHelper.pendingAuthReq);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void textSharedByAnAppOpensTheForwardPickerOnlyWhenTheAppMayShare() {
        String sig = install(PARTNER, "partner-cert");
        register("wwpartner03", PARTNER, sig, "WWKSSOReq");
        WWMediaText text = new WWMediaText();
        text.appId = "wwpartner03";
        text.appPkg = PARTNER;
        text.text = "hello from partner";
        send(text, PARTNER);
        assertNull(shadowOf(app).getNextStartedActivity());

        register("wwpartner04", PARTNER, sig, "WWKSSOReq", "WWKSendMessageReq");
        text.appId = "wwpartner04";
        send(text, PARTNER);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactChooseService.PICKER_ACTIVITY, picker.getComponent().getClassName());
        ShareRequest shared = ActivityStack.getInstance().getSharedItem();
        assertEquals(1, shared.shareType);
        assertEquals("hello from partner", ((WWMediaText) shared.mediaMessage).text);
    }
}
