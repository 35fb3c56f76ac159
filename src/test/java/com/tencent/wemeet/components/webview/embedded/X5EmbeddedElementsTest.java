/*
 * Follows one embedded page element through its life. A registered factory makes it from a page
 * tag matched in any letter case, and an unregistered tag makes nothing. Loading through the page
 * fails, while loading the element directly works once and throws the second time. When the engine
 * destroys the widget adapted from the element, the main looper delivers the callbacks, and an
 * unload afterwards throws.
 */
package com.tencent.wemeet.components.webview.embedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tencent.smtt.sdk.WebView;
import com.tencent.wework.common.utils.WwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ElementRegistry;
import unnamed.ElementWidgetAdapter;
import unnamed.EmbeddedElement;
import unnamed.QueryParams;

@RunWith(RobolectricTestRunner.class)
public class X5EmbeddedElementsTest {
    /**
     * A minimal subclass, so the test can cast what createElement returns and reach the base
     * element's methods.
     */
    static class VideoElement extends TmEmbeddedElement {
        VideoElement(QueryParams attrs) {
            super(attrs);
        }
    }

    @Test
    public void pageTagsMakeRegisteredElementsWhichLoadOnceAndDestroy() {
        // The factory ignores the tag name and builds a video element from the attributes.
        ElementRegistry.register("TM-Video", (name, attrs) -> new VideoElement(attrs));
        X5EmbeddedElements elements = new X5EmbeddedElements(new WebView(WwUtil.appContext));

        Map<String, String> attrs = new HashMap<>();
        // The tm-embedded-id attribute becomes the element's id, as the assertion below expects.
        attrs.put("tm-embedded-id", "v1");
        // tag names match in any case; an unknown tag makes nothing
        VideoElement video = (VideoElement) elements.createElement("tm-VIDEO", attrs);
        assertEquals("v1", video.getId());
        assertNull(elements.createElement("tm-audio", attrs));

        // without the X5 core the page's load fails and the native element is freed
        Map<String, Object> load = new HashMap<>();
        load.put("id", "v1");
        // The load map names the element by the id set above, with an element value of 7L.
        load.put("element", 7L);
        X5EmbeddedElements.LoadResult result = elements.loadElement(load);
        assertEquals(X5EmbeddedElements.LoadElementResultCode.FAILURE, result.getCode());
        // The failed page load leaves the element unloaded.
        assertFalse(video.getLoaded());

        final List<String> events = new ArrayList<>();
        // The callbacks are added after the failed load, so events holds only what follows.
        video.addLifecycleCallback(new EmbeddedElement.LifecycleCallback() {
            @Override public void onLoaded() { events.add("loaded"); }
            @Override public void onUnloaded() { events.add("unloaded"); }
            @Override public void onDestroy() { events.add("destroy"); }
        });
        // Loading the element directly marks it loaded and is expected to fire onLoaded.
        video.load(Collections.singletonMap("element", 9L));
        assertTrue(video.getLoaded());
        try {
            // A second load on an element that is already loaded throws IllegalStateException.
            video.load(Collections.singletonMap("element", 10L));
            fail("a loaded element loads again");
        } catch (IllegalStateException expected) {
        }
        // invoke is called on the loaded element, and nothing about it is asserted beyond not
        // throwing.
        video.invoke(3, Collections.singletonMap("muted", true));

        // the engine destroying the widget destroys the element on the main thread, unloading it first
        ElementWidgetAdapter.adapt(video).onDestroy();
        // The destroy is posted to the main looper, so its callbacks run only once the looper is
        // drained.
        ShadowLooper.idleMainLooper();
        // loaded comes from the direct load, followed by destroy and then unloaded, in that order.
        assertEquals("[loaded, destroy, unloaded]", events.toString());
        assertFalse(video.getLoaded());
        try {
            // After destruction the element is no longer loaded, so unload throws.
            video.unload();
            fail("an unloaded element unloads again");
        } catch (IllegalStateException expected) {
        }
    }
}
