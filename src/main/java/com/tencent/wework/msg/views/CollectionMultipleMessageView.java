package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MultipleMessageItem;

/**
 * A chat record kept in the favourites: the record's title and its first messages, one "sender: summary" line each.
 */
public class CollectionMultipleMessageView extends LinearLayout {
    /** Lines of the record shown; the rest stay in the record. */
    public static final int MAX_LINES = 4;

    private final TextView titleView;
    private final TextView contentView;
    /** Where the record was kept from (the favourites' forward source). */
    private int fromType;

    public CollectionMultipleMessageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = WwUtil.dpToPxInt(10f);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTypeface(null, Typeface.BOLD);
        addView(titleView);
        contentView = new TextView(context);
        contentView.setMaxLines(MAX_LINES);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView);
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /** Shows the record of the item (a record of another kind shows the item's summary). */
    public void bindData(ConversationItem conversation, MessageItem item) {
        if (item == null) {
            titleView.setText("");
            contentView.setText("");
            return;
        }
        Object entity = item.getMessageEntity();
        String title = entity instanceof ForwardMessageProto.ForwardMessages
                ? StringUtil.bytesToStringOrEmpty(((ForwardMessageProto.ForwardMessages) entity).messageTitle) : "";
        titleView.setText(TextUtils.isEmpty(title) ? WwUtil.getString(R.string.collection_record_title) : title);
        contentView.setText(item instanceof MultipleMessageItem
                ? ((MultipleMessageItem) item).getFullInfoSummaryContent() : item.getSummary());
    }
}
