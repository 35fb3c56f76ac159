package unnamed;

import android.app.Activity;

import com.tencent.weworklocal.foundation.model.Conversation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets a part take over a forward before its confirm dialog opens (e.g. a forward into a conversation kind
 * that has its own sending screen). intercept asks the registered handlers in order; the first that takes
 * the forward ends it there.
 */
public final class ForwardInterceptor {
    /** One handler: true when it took the forward of the items to the conversations. */
    public interface Handler {
        boolean onForward(Activity activity, List<?> items, List<Conversation> conversations);
    }

    private static final List<Handler> HANDLERS = new CopyOnWriteArrayList<>();

    private ForwardInterceptor() {
    }

    public static void register(Handler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregister(Handler handler) {
        HANDLERS.remove(handler);
    }

    /** True when a handler took the forward (the caller then opens no dialog). */
    public static boolean intercept(Activity activity, List items, List<Conversation> conversations) {
        for (Handler handler : HANDLERS) {
            if (handler.onForward(activity, items, conversations)) {
                return true;
            }
        }
        return false;
    }
}
