package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesQueryDetailCallBack;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesQueryRecordCallback;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryRecordResult;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** Red envelopes as the engine keeps them: table "redenvelope", each a RedEnvelopesDetailInfo by its id. */
public class RedEnvelopesService {
    public static final String TABLE = "redenvelope";
    /** No envelope with that id is stored. */
    public static final int ERROR_NOT_FOUND = 1;

    private static final RedEnvelopesService INSTANCE = new RedEnvelopesService();

    public static RedEnvelopesService getService() {
        return INSTANCE;
    }

    /** The envelope's detail (id as text); ticket and scene travel with the request to the server. */
    public void queryLishiDetail(String id, String ticket, int ticketType, int scene, final IRedEnvelopesQueryDetailCallBack callback) {
        WwRedenvelopes.RedEnvelopesDetailInfo info = null;
        try {
            info = EngineStore.get().find(TABLE, Long.parseLong(id));
        } catch (NumberFormatException ignored) {
        }
        final WwRedenvelopes.RedEnvelopesDetailInfo found = info;
        if (callback != null) {
            Engine.post(() -> callback.onResult(found != null, found != null ? 0 : ERROR_NOT_FOUND,
                    found != null ? new RedEnvelopesQueryDetailResult(found) : null));
        }
    }

    /** Received envelopes (RedEnvelopesRecvItem by id) and sent ones (RedEnvelopesSendItem by id). */
    public static final String TABLE_RECEIVED = "redenvelope.recv";
    public static final String TABLE_SENT = "redenvelope.send";
    /** Records a page holds. */
    public static final int PAGE_SIZE = 20;

    /** A red envelope's detail (id as text); the ticket travels with the request to the server. */
    public void queryHongBaoDetail(String id, String ticket, IRedEnvelopesQueryDetailCallBack callback) {
        queryLishiDetail(id, ticket, 0, 0, callback);
    }

    /**
     * One page of the year's records, newest first: type 1 the sent envelopes, 2 the received ones; offset: where
     * the page starts (the offset the previous page answered). Totals count the whole year; endflag 1: no more.
     */
    public void queryHongBaoRecordByYear(int type, String year, int offset, final IRedEnvelopesQueryRecordCallback callback) {
        java.util.Calendar from = java.util.Calendar.getInstance();
        int y;
        try {
            y = Integer.parseInt(year.trim());
        } catch (RuntimeException e) {
            if (callback != null) Engine.post(() -> callback.onResult(false, ERROR_NOT_FOUND, null));
            return;
        }
        from.clear();
        from.set(y, java.util.Calendar.JANUARY, 1);
        final long start = from.getTimeInMillis() / 1000;
        from.set(y + 1, java.util.Calendar.JANUARY, 1);
        final long end = from.getTimeInMillis() / 1000;
        WwRedenvelopes.RedEnvelopesRecordInfo info = new WwRedenvelopes.RedEnvelopesRecordInfo();
        int total;
        if (type == 1) {
            java.util.List<WwRedenvelopes.RedEnvelopesSendItem> rows = EngineStore.get().<WwRedenvelopes.RedEnvelopesSendItem>select(
                    TABLE_SENT, r -> r.sendtime >= start && r.sendtime < end);
            rows.sort((a, b) -> Long.compare(b.sendtime, a.sendtime));
            total = rows.size();
            for (WwRedenvelopes.RedEnvelopesSendItem r : rows) info.totalamount += r.amount;
            info.sends = rows.subList(Math.min(offset, total), Math.min(offset + PAGE_SIZE, total))
                    .toArray(new WwRedenvelopes.RedEnvelopesSendItem[0]);
        } else {
            java.util.List<WwRedenvelopes.RedEnvelopesRecvItem> rows = EngineStore.get().<WwRedenvelopes.RedEnvelopesRecvItem>select(
                    TABLE_RECEIVED, r -> r.recvtime >= start && r.recvtime < end);
            rows.sort((a, b) -> Long.compare(b.recvtime, a.recvtime));
            total = rows.size();
            for (WwRedenvelopes.RedEnvelopesRecvItem r : rows) info.totalamount += r.amount;
            info.receives = rows.subList(Math.min(offset, total), Math.min(offset + PAGE_SIZE, total))
                    .toArray(new WwRedenvelopes.RedEnvelopesRecvItem[0]);
        }
        info.totalnum = total;
        info.offset = Math.min(offset + PAGE_SIZE, total);
        info.endflag = info.offset >= total ? 1 : 0;
        final RedEnvelopesQueryRecordResult result = new RedEnvelopesQueryRecordResult(info);
        if (callback != null) Engine.post(() -> callback.onResult(true, 0, result));
    }
}
