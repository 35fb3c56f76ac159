package com.tencent.wework.enterprise.worklog.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.Callback22;
import unnamed.MessageHelper;
import unnamed.StringChecks;

/**
 * Forwards the journal the detail screen shows, as a journal card (link message), to the
 * conversations picked in the share chooser (its result intent). Called with the journal's creator
 * (null when the lookup failed) and the journal's client data; the creator's name heads the card.
 */
public class LogDetailForwardCallback implements Callback22<User, WwJournal.JournalEntryClientData> {
    private final Activity activity;
    private final Intent data;

    public LogDetailForwardCallback(Activity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public boolean call(User creator, WwJournal.JournalEntryClientData clientData) {
        // The detail screen keeps the journal it shows in the engine under the id it was opened with.
        final JournalEntryId id = activity.getIntent().getParcelableExtra("extra_id");
        final WwJournal.JournalEntry entry = id == null ? null : WorkLogEngine.getInstance().entryCache.get(id);
        if (entry == null) {
            return false;
        }
        String name = creator != null ? creator.getDisplayName() : null;
        if (StringChecks.isEmpty(name) && clientData != null) {
            name = StringChecks.asString(clientData.creatorDisplayName);
        }
        final boolean[] sent = new boolean[1];
        WorkLogJournalUtil.shareJournalAsLink(name, entry, new WorkLogJournalUtil.LinkMessageCallback() {
            @Override
            public void onComplete(LinkMessageProto.LinkMessage message) {
                IMsgItem item = MessageHelper.get().initMsgItem();
                item.setContentType(13);
                item.setLinkMessages(message);
                sent[0] = MessageHelper.get().forwardMessage(activity, data, item);
            }
        });
        return sent[0];
    }
}
