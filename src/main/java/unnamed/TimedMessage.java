/*
 * A message with a priority and a lifetime, and a queue that hands out the best unexpired one.
 * enqueue stamps each message with the uptime clock and an expiry delayMs later. findNext and
 * hasMessages skip expired entries, and prune drops them, telling the listener on a posted task
 * when the queue has emptied.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedList;

public class TimedMessage {
    public CharSequence message;
    public int arg1;
    public int what = 0;
    public String tag;
    public int priority = 0;  //优先级
    public int delayMs = 0;  //有效时长
    public long createdAt;
    public long expiresAt;
    public boolean async = false;

    public interface TimedMessageListener {
        void onActive();

        void onQueueEmpty();
    }

    public interface HasMessageQueue {
        TimedMessageQueue getQueue();
    }

    public static class TimedMessageQueue {
        public LinkedList<TimedMessage> items = new LinkedList<>();
        public TimedMessageListener listener = null;

        private static final int QUEUE_OVERFLOW_LEN = 50;

        /**
         * Does nothing when isEmpty is true or the queue holds more than 50 entries; otherwise it
         * rebuilds items as a new list of the unexpired messages, so a list fetched earlier
         * through getItems keeps the old entries.
         */
        public final void prune(boolean isEmpty) {
            int prevSize = items.size();
            if (isEmpty || prevSize > QUEUE_OVERFLOW_LEN) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            LinkedList<TimedMessage> newList = new LinkedList<>();
            for (TimedMessage msg : items) {
                if (getExpiresAt(msg) > now) {
                    newList.add(msg);
                }
            }

            items = newList;
            // onQueueEmpty fires only when this prune emptied a non-empty queue, and the posted
            // task checks again because a message may be enqueued before it runs.
            if (listener != null && prevSize > 0 && newList.isEmpty()) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && items.isEmpty()) {
                            listener.onQueueEmpty();
                        }
                    }
                });
            }
        }

        /**
         * A negative what matches every message. A candidate replaces the current pick when it has
         * a higher priority or an earlier creation time.
         */
        public TimedMessage findNext(int what) {
            prune(false);
            TimedMessage best = null;
            long now = SystemClock.uptimeMillis();
            for (TimedMessage msg : items) {
                if (what >= 0 && msg.what != what) continue;
                if (getExpiresAt(msg) <= now) continue;
                if (null == best || (best.priority < msg.priority ||
                        getCreatedAt(best) > getCreatedAt(msg))) {
                    best = msg;
                }
            }
            return best;
        }

        /**
         * Expiry is creation time plus delayMs, and the checks treat expiresAt <= now as expired,
         * so a message with delayMs 0 is skipped from its first millisecond.
         */
        public void enqueue(TimedMessage msg) {
            setCreatedAt(msg, SystemClock.uptimeMillis());
            setExpiresAt(msg, (getCreatedAt(msg) + msg.delayMs));
            items.add(msg);
            if (listener != null) {
                listener.onActive();
            }
        }

        public boolean hasMessages(int what) {
            long now = SystemClock.uptimeMillis();
            for (TimedMessage msg : items) {
                if (what >= 0 && msg.what != what) continue;
                if (getExpiresAt(msg) <= now) continue;
                return true;
            }
            prune(true);
            return false;
        }

        public static LinkedList<TimedMessage> getItems(TimedMessageQueue queue) {
            return queue.items;
        }

        public static TimedMessageListener getListener(TimedMessageQueue queue) {
            return queue.listener;
        }

        public void setListener(TimedMessageListener listener) {
            this.listener = listener;
        }
    }


    public static long getCreatedAt(TimedMessage msg) {
        return msg.createdAt;
    }

    public static void setCreatedAt(TimedMessage msg, long at) {
        msg.createdAt = at;
    }

    public static long getExpiresAt(TimedMessage msg) {
        return msg.expiresAt;
    }

    public static void setExpiresAt(TimedMessage msg, long at) {
        msg.expiresAt = at;
    }

}
