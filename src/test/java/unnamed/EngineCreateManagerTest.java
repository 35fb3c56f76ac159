/*
 * Opens Flutter pages through the super fragment activity with a router id and checks the engine
 * each page runs on. The engine is cached under the id DefaultEngineHolder gives. Its platform
 * channel answers a call, here with notImplemented for an unknown method. A second page gets its
 * own engine, which then takes over that cache entry.
 */
package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.flutter.base.SuperFlutterFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** A Flutter page runs on an engine of the engine group, with the platform API served and the engine bound as the main one. */
@RunWith(RobolectricTestRunner.class)
public class EngineCreateManagerTest {

    /**
     * Builds and sets up the page activity for the given router id and returns the engine it runs
     * on.
     */
    private static FlutterEngine openPage(int routerId) {
        return Robolectric.buildActivity(SuperFlutterFragmentActivity.class,
                SuperFlutterFragmentActivity.intentBuilder(SuperFlutterFragmentActivity.class).router(routerId)
                        .build(org.robolectric.RuntimeEnvironment.getApplication())).setup().get().getFlutterEngine();
    }

    @Test
    public void eachPageGetsAnEngineWithThePlatformApiBoundAsTheMainEngine() {
        FlutterEngine first = openPage(130007);
        assertSame(first, FlutterEngineCache.getInstance().get(DefaultEngineHolder.getEngine()));
        final boolean[] notImplemented = {false};
        // deliver returning true means a handler answered on the platform channel; the unknown
        // method must get notImplemented, not success or error.
        assertTrue(BinaryMessenger.deliver(first.getDartExecutor(), PlatformApiRegister.CHANNEL, new MethodCall("unknown", null),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                        notImplemented[0] = true;
                    }
                }));
        assertTrue(notImplemented[0]);

        // A second router id gives a different engine, and the main-engine cache entry now points
        // to it.
        FlutterEngine second = openPage(130008);
        assertNotSame(first, second);
        assertSame(second, FlutterEngineCache.getInstance().get(DefaultEngineHolder.getEngine()));
    }
}
