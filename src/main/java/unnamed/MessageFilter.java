package unnamed;

import com.tencent.wework.msg.api.IMsgItem;

/** Which messages a list keeps (the favourites list shows only the favourites whose first message it accepts). */
public interface MessageFilter {
    boolean accept(IMsgItem item);
}
