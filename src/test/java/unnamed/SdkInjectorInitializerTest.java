package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.common.imgcache.ImageWorker;
import com.tencent.wework.common.views.PhotoImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInjectorInitializerTest {

    @Test
    public void injectAllLeavesEachHolderWithItsInjector() {
        SdkInjectorInitializer.INSTANCE.injectAll();

        // The picture loaders authorise their downloads as the signed-in account.
        assertTrue(GlideImageLoader.headerProvider instanceof ImageLoaderInjector);
        assertTrue(ImageWorker.downloadAuthProvider instanceof ImageLoaderInjector);
        // Photo views get their loader from the provider made last.
        assertTrue(PhotoImageView.ImageLoader.LoaderHolder.DEFAULT_FACTORY instanceof PhotoImageProvider);
        // The corp screens and the VoIP module share the VoIP side EnterpriseInjector was given.
        assertNotNull(EnterpriseInjector.getVoipInjector());
        assertTrue(MsgUiInjector.instance.isInjected());
    }

    @Test
    public void downloadAuthCarriesTheSignedInAccount() {
        stubs.engine.EngineStore.get().putSetting("account.vid", "1688");
        stubs.engine.EngineStore.get().putSetting("account.token", "t0k");
        SdkInjectorInitializer.INSTANCE.injectAll();

        assertEquals("vid=1688; token=t0k",
                GlideImageLoader.headerProvider.getDownloadAuthHeader("http://127.0.0.1/a").get("Cookie"));
    }
}
