/*
 * Checks the core module that CoreManager.get hands out: the web-view status it stores, how the
 * update listener changes the update status and informs registered status listeners, and whether
 * the tryInitX5 results agree with the other queries.
 */
package com.tencent.wework.launch.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.launch.api.ICore;
import com.tencent.wework.launch.api.WebViewCoreStatus;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.CoreManager;
import unnamed.XWebStatusListener;

@RunWith(RobolectricTestRunner.class)
public class CoreApiImplTest {

    @Test
    public void coreModuleReportsStatusAndTellsListenersWhenReady() {
        ICore core = CoreManager.get();
        assertTrue(core instanceof CoreApiImpl);

        core.setXwebStatus(WebViewCoreStatus.INITING);
        assertEquals(WebViewCoreStatus.INITING, core.getXWebStatus());

        List<String> heard = new ArrayList<>();
        XWebStatusListener listener = () -> heard.add("ready");
        core.addStatusListenterForXWeb(listener);
        new XWebCore.Companion.XWebUpdateListener().onUpdateFailed(-1);
        assertEquals(WebViewCoreStatus.UPDATE_FAILED, core.getXWebUpdateStatus());
        // A failed update sets UPDATE_FAILED and must call no listener.
        assertTrue(heard.isEmpty());

        core.addStatusListenterForXWeb(listener);
        new XWebCore.Companion.XWebUpdateListener().onUpdateCompleted();
        assertEquals(WebViewCoreStatus.UPDATE_SUCCESS, core.getXWebUpdateStatus());
        // The listener was added twice, yet it must be heard exactly once on completion.
        assertEquals("[ready]", heard.toString());
    }

    @Test
    public void x5FollowsTheSystemWebViewAndIsAskedForUntilInited() {
        ICore core = CoreManager.get();
        core.tryInitX5();
        WebViewCoreStatus status = core.getX5Status();
        // Either outcome can occur depending on the environment, so the test accepts both and
        // checks that the other queries agree: checkUseTbsAndNotInit is true just when init did
        // not succeed, and hasCoreInited matches hasX5Inited.
        assertTrue(status == WebViewCoreStatus.INIT_SUCCESS || status == WebViewCoreStatus.INIT_FAILED);
        assertEquals(status != WebViewCoreStatus.INIT_SUCCESS, core.checkUseTbsAndNotInit());
        assertEquals(core.hasX5Inited(), core.hasCoreInited());
    }
}
