/*
 * Pages the moments notification messages from the timeline service: load asks for PAGE_SIZE
 * messages at an offset, wraps each Message in an Entry and passes a PageResult with the service's
 * hasMore flag to the callback.
 */
package unnamed;

import com.tencent.weworklocal.foundation.logic.WxTimelineService;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;

/** The moments notification messages, a page at a time, from the engine's timeline service (newest first). */
public class MomentsNotifySource {
    public static final int PAGE_SIZE = 20;

    public interface Callback {
        void onResult(int errCode, PageResult result);
    }

    public static class Entry {
        private final Message message;

        public Entry(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class PageResult {
        /**
         * Kept as given, not copied, so callers share the same list.
         */
        private final List<Entry> entries;
        private final boolean hasMore;

        public PageResult(List<Entry> entries, boolean hasMore) {
            this.entries = entries;
            this.hasMore = hasMore;
        }

        public List<Entry> getEntries() {
            return entries;
        }

        public boolean hasMore() {
            return hasMore;
        }
    }

    /** The page that starts offset messages below the newest. */
    public void load(int offset, final Callback callback) {
        WxTimelineService.getWxTimelineService().GetNotifyMsgList(offset, PAGE_SIZE, (errCode, list, hasMore) -> {
            List<Entry> entries = new ArrayList<>();
            // A null list yields an empty page rather than an error.
            if (list != null) {
                for (Message message : list) {
                    entries.add(new Entry(message));
                }
            }
            // Any non-zero code gives a null result, so callbacks must check errCode before
            // reading it; the entries built for a failed call are dropped.
            callback.onResult(errCode, errCode == 0 ? new PageResult(entries, hasMore) : null);
        });
    }
}
