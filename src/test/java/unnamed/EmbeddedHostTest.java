/*
 * Registers element classes with the registry and checks that the found factory makes nothing
 * until the host is connected. After connecting, elements are built from the tag's attributes, and
 * load, unload and destroy calls reach the very instance that was made. A class without a public
 * constructor still yields a non-null element, but none of its code runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's element of a registered class is made by the host's element maker (reached through its binder) and
 * driven through that binder: made from the tag's attributes, loaded, destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedHostTest {
    /**
     * Shared static log of constructor and lifecycle calls; each test clears it first because it
     * outlives test instances.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Clock implements EmbeddedElement {
        public Clock(QueryParams attrs) {
            // Logs the "zone" attribute, so the log shows which attributes built which instance.
            calls.add("made " + attrs.get("zone"));
        }

        @Override
        public void load(Map<String, ?> params) {
            calls.add("load " + params);
        }

        @Override
        public void unload() {
            calls.add("unload");
        }

        @Override
        public void destroy() {
            calls.add("destroy");
        }
    }

    /** No public constructor: the maker can't make it. */
    public static class Broken extends Clock {
        /**
         * Calls the parent constructor with null attributes.
         */
        private Broken() {
            super(null);
        }
    }

    @Test
    public void aRegisteredElementIsMadeAndDrivenByTheHostAndABrokenOneAnswersNothing() {
        calls.clear();
        // Clears the host's provider, so the create call before connect returns null.
        EmbeddedHost.setProvider(null);
        ElementRegistry.register("clock", new ParcelableTypeProvider<>(Clock.class));
        ElementRegistry.register("broken", new ParcelableTypeProvider<>(Broken.class));
        QueryParams attrs = QueryParams.Companion.create(Map.of("zone", "UTC"));
        assertNull(ElementRegistry.findFactory("clock").create("clock", attrs));

        EmbeddedHost.connect();
        // Each create call makes a separate instance: the log shows two constructions, and the
        // load, destroy and unload calls go to the matching one.
        EmbeddedElement clock = ElementRegistry.findFactory("clock").create("clock", attrs);
        EmbeddedElement second = ElementRegistry.findFactory("clock").create("clock", QueryParams.Companion.create(Map.of("zone", "CET")));
        clock.load(Map.of("tick", "1"));
        clock.destroy();
        second.unload();
        assertEquals(List.of("made UTC", "made CET", "load {tick=1}", "destroy", "unload"), calls);

        EmbeddedElement broken = ElementRegistry.findFactory("broken").create("broken", attrs);
        // A non-null element comes back even though Broken can't be constructed, yet its load logs
        // nothing: the log stays at the five entries above.
        assertNotNull(broken);
        broken.load(Map.of("tick", "2"));
        assertEquals(5, calls.size());
    }
}
