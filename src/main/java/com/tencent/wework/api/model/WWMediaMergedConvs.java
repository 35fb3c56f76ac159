/*
 * A chat record: a title, a forward type and an ordered list of conversation entries. Each entry
 * is nested as its own bundle inside a list. toBundle packs the entries in list order and
 * fromBundle rebuilds them in that order, so the record keeps its order across the round trip.
 */
package com.tencent.wework.api.model;

import java.util.ArrayList;
import java.util.List;

/** A chat record: several conversation messages under one title. */
public class WWMediaMergedConvs extends WWMediaMessage {
    public String title;
    public int forwardType;
    /**
     * Starts as an empty list so a new record can be filled with add(); an empty list still fails
     * checkArgs.
     */
    public List<WWMediaConversation> messages = new ArrayList<>();

    @Override
    public int getType() {
        return TYPE_MERGED_CONVS;
    }

    @Override
    public boolean checkArgs() {
        // A null or empty list fails, so a record must hold at least one entry.
        if (!super.checkArgs() || messages == null || messages.isEmpty()) {
            return false;
        }
        for (WWMediaConversation conv : messages) {
            // One null or failing entry fails the whole record; for example, three entries where
            // the second has no inner message return false.
            if (conv == null || !conv.checkArgs()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwmergedconvobject_title", title);
        b.putInt("_wwmergedconvobject_forwardtype", forwardType);
        // The list is always written, and is empty when messages is null, so the key is never left
        // out of the bundle.
        java.util.ArrayList<android.os.Bundle> list = new java.util.ArrayList<>();
        if (messages != null) {
            for (WWMediaConversation conv : messages) {
                list.add(pack(conv));
            }
        }
        b.putParcelableArrayList("_wwmergedconvobject_messages", list);
    }

    @Override
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        title = b.getString("_wwmergedconvobject_title");
        forwardType = b.getInt("_wwmergedconvobject_forwardtype");
        // The list is replaced before reading so that entries from an earlier parse do not remain.
        messages = new ArrayList<>();
        java.util.ArrayList<android.os.Bundle> list = b.getParcelableArrayList("_wwmergedconvobject_messages");
        if (list != null) {
            for (android.os.Bundle item : list) {
                BaseMessage conv = parse(item);
                // Bundles that do not parse to a conversation are dropped without notice, so the
                // rebuilt list can be shorter than the one sent.
                if (conv instanceof WWMediaConversation) {
                    messages.add((WWMediaConversation) conv);
                }
            }
        }
    }
}
