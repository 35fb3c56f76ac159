// Stand-in for the open SDK's contact-selection messages (the SDK other apps link): an app with a session asks
// the user to pick colleagues/customers; the answer carries the picked ones as the app's ids.
package com.tencent.wework.api.model;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WWSelectPrivilegedContact {

    public static class Req extends WWBaseMessage {
        public String sch;
        /** The signed-in user as the app knows them. */
        public String loginOpenUserid;
        public long meetingId;
        /** The customers (tickets) and colleagues (open user ids) already chosen. */
        public List<String> selectedTickets = new ArrayList<>();
        public List<String> selectedOpenUserIds = new ArrayList<>();

        @Override
        public int getType() {
            return TYPE_SELECT_CONTACT_REQ;
        }

        @Override
        public boolean checkArgs() {
            return super.checkArgs() && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(transaction);
        }

        @Override
        public WWBaseRespMessage NewRsp() {
            Resp resp = new Resp();
            resp.schema = sch;
            resp.transaction = transaction;
            resp.appId = appId;
            return resp;
        }

        @Override
        protected void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("_wwselect_sch", sch);
            b.putString("_wwselect_openuserid", loginOpenUserid);
            b.putLong("_wwselect_meetingid", meetingId);
            b.putStringArrayList("_wwselect_tickets", new ArrayList<>(selectedTickets));
            b.putStringArrayList("_wwselect_openuserids", new ArrayList<>(selectedOpenUserIds));
        }

        @Override
        protected void fromBundle(Bundle b) {
            super.fromBundle(b);
            sch = b.getString("_wwselect_sch");
            loginOpenUserid = b.getString("_wwselect_openuserid");
            meetingId = b.getLong("_wwselect_meetingid");
            ArrayList<String> tickets = b.getStringArrayList("_wwselect_tickets");
            selectedTickets = tickets == null ? new ArrayList<String>() : tickets;
            ArrayList<String> ids = b.getStringArrayList("_wwselect_openuserids");
            selectedOpenUserIds = ids == null ? new ArrayList<String>() : ids;
        }
    }

    public static class Resp extends WWBaseRespMessage {
        public long[] selectedTickets = new long[0];
        public long[] selectedOpenUserIds = new long[0];

        @Override
        public int getType() {
            return TYPE_SELECT_CONTACT_RESP;
        }

        @Override
        protected void toBundle(Bundle b) {
            super.toBundle(b);
            b.putLongArray("_wwselect_tickets", selectedTickets);
            b.putLongArray("_wwselect_openuserids", selectedOpenUserIds);
        }

        @Override
        protected void fromBundle(Bundle b) {
            super.fromBundle(b);
            long[] tickets = b.getLongArray("_wwselect_tickets");
            selectedTickets = tickets == null ? new long[0] : tickets;
            long[] ids = b.getLongArray("_wwselect_openuserids");
            selectedOpenUserIds = ids == null ? new long[0] : ids;
        }
    }
}
