package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Makes the id of each call placed or taken here: the account, the time and a counter, so no two repeat. */
public final class CallIdGenerator {
    private static final AtomicLong COUNTER = new AtomicLong();

    private CallIdGenerator() {
    }

    public static String generate() {
        return ServerTimeUtil.getSelfVid() + "_" + System.currentTimeMillis() + "_" + COUNTER.incrementAndGet();
    }
}
