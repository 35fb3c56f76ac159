package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.CalEventShareMessageItem;
import com.tencent.wework.msg.model.GroupNotificationCardMessageItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.views.MessageListAppAdminIncomingItemView;
import com.tencent.wework.msg.views.MessageListBaseItemView;
import com.tencent.wework.msg.views.MessageListCalEventShareItemView;
import com.tencent.wework.msg.views.MessageListDynamicExpressionBaseItemView;
import com.tencent.wework.msg.views.MessageListGroupNotificationItemView;
import com.tencent.wework.msg.views.MessageListIncomingTextItemView;
import com.tencent.wework.msg.views.MessageListLinkBaseItemView;
import com.tencent.wework.msg.views.MessageListMarkDownIncomingItemView;

/**
 * How the message list lays out its rows: the row view kind each message item takes (the list's item view type) and
 * the gap between rows.
 */
public class MessageListAdapter {
    /** The larger gap (px) the list leaves above a row that starts a new group of messages. */
    public static final int LARGE_VERTICAL_MARGIN = WwUtil.dpToPxInt(16f);

    public static final int ROW_TEXT = 0;
    public static final int ROW_LINK = 1;
    public static final int ROW_MARKDOWN = 2;
    public static final int ROW_APP_ADMIN = 3;
    public static final int ROW_GROUP_NOTIFICATION = 4;
    public static final int ROW_CAL_SHARE = 5;
    public static final int ROW_DYNAMIC_EXPRESSION = 6;
    /** How many row kinds there are (the list's view type count). */
    public static final int ROW_COUNT = 7;

    /** The row kind of a message item: text for every kind without a row of its own. */
    public static int getRowType(MessageItem item) {
        if (item == null) {
            return ROW_TEXT;
        }
        if (item instanceof LinkMessageItem && item.getLinkMessage() != null) {
            return ROW_LINK;
        }
        if (item instanceof GroupNotificationCardMessageItem) {
            return ROW_GROUP_NOTIFICATION;
        }
        if (item instanceof CalEventShareMessageItem) {
            return ROW_CAL_SHARE;
        }
        if (item.isDynamicExpression()) {
            return ROW_DYNAMIC_EXPRESSION;
        }
        switch (item.getContentType()) {
            case MessageListMarkDownIncomingItemView.TYPE:
                return ROW_MARKDOWN;
            case MessageListAppAdminIncomingItemView.TYPE:
                return ROW_APP_ADMIN;
            default:
                return ROW_TEXT;
        }
    }

    /** A new row view of the kind. */
    public static MessageListBaseItemView<?> newRow(Context context, int rowType) {
        switch (rowType) {
            case ROW_LINK:
                return new MessageListLinkBaseItemView(context);
            case ROW_MARKDOWN:
                return new MessageListMarkDownIncomingItemView(context);
            case ROW_APP_ADMIN:
                return new MessageListAppAdminIncomingItemView(context);
            case ROW_GROUP_NOTIFICATION:
                return new MessageListGroupNotificationItemView(context);
            case ROW_CAL_SHARE:
                return new MessageListCalEventShareItemView(context);
            case ROW_DYNAMIC_EXPRESSION:
                return new MessageListDynamicExpressionBaseItemView(context);
            default:
                return new MessageListIncomingTextItemView(context);
        }
    }
}
