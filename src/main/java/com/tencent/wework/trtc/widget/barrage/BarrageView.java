package com.tencent.wework.trtc.widget.barrage;

import android.content.Context;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;

/** One line of the barrage: a comment (its item) or a notice of the room (no item). */
public class BarrageView extends TextView {
    /** The comment a line shows. */
    public static class Item {
        private final GroupliveCgi.LivingComment data;

        public Item(GroupliveCgi.LivingComment data) {
            this.data = data;
        }

        public GroupliveCgi.LivingComment getData() {
            return data;
        }
    }

    private Item item;

    public BarrageView(Context context) {
        super(context);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
