/*
 * Stand-in for the mail platform's operation log (OSS log) of the unit organisation card, which no
 * registry serves: an event counts how often it was reported, and nothing is sent anywhere.
 */
package com.tencent.moai.platform.osslog;

import java.util.concurrent.atomic.AtomicInteger;

public class OSSLOG_UnitOrganization {
    public static final Companion Companion = new Companion();
    public static final Companion instance = Companion;

    /** The events of the unit organisation card. */
    public static final class Companion {
        private final Event unitClick = new Event("unit_click");

        public Event unitClick() {
            return unitClick;
        }

        public Event unitCardClick() {
            return unitClick;
        }
    }

    /** One event of the log. */
    public static final class Event {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        Event(String name) {
            this.name = name;
        }

        public void report() {
            count.incrementAndGet();
        }

        public int getCount() {
            return count.get();
        }

        @Override
        public String toString() {
            return name + ":" + count.get();
        }
    }
}
