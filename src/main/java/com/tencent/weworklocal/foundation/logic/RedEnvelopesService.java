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

    /** Payment orders the engine asked the server for (RedEnvelopesGenInfo by order id), and the error reports sent. */
    public static final String TABLE_ORDER = "redenvelope.order";
    public static final String TABLE_ERROR_REPORT = "redenvelope.errreport";
    /** The order was never paid. */
    public static final int ERROR_NOT_PAID = 2;

    private final java.util.List<com.tencent.weworklocal.foundation.observer.IRedEnvelopesServiceObserver> observers =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void AddObserver(com.tencent.weworklocal.foundation.observer.IRedEnvelopesServiceObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void RemoveObserver(com.tencent.weworklocal.foundation.observer.IRedEnvelopesServiceObserver observer) {
        observers.remove(observer);
    }

    /**
     * Asks for a payment order to buy the red packet hongbaoid (type: the kind of purchase): the order names the
     * envelope, the partner (setting "pay.partnerid"), a prepay key, a nonce, the time and a signature over them.
     * An envelope that isn't stored answers ERROR_NOT_FOUND with its message.
     */
    public void buyLishi(int type, String hongbaoid, final com.tencent.weworklocal.foundation.callback.IRedEnvelopesGenCallback callback) {
        WwRedenvelopes.RedEnvelopesDetailInfo info = null;
        try {
            info = EngineStore.get().find(TABLE, Long.parseLong(hongbaoid));
        } catch (NumberFormatException ignored) {
        }
        WwRedenvelopes.RedEnvelopesGenInfo order = new WwRedenvelopes.RedEnvelopesGenInfo();
        if (info == null) {
            order.errmsg = ("no red packet " + hongbaoid).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            final com.tencent.weworklocal.foundation.model.RedEnvelopesGenResult failed =
                    new com.tencent.weworklocal.foundation.model.RedEnvelopesGenResult(order);
            if (callback != null) Engine.post(() -> callback.onResult(false, ERROR_NOT_FOUND, failed));
            return;
        }
        long orderId = EngineStore.get().nextId();
        order.hongbaoid = hongbaoid;
        order.parterid = EngineStore.get().getSetting("pay.partnerid", "");
        order.reqkey = "prepay" + orderId;
        order.noncestr = Long.toHexString(new java.util.Random().nextLong());
        order.timestamp = System.currentTimeMillis() / 1000;
        order.extend = "Sign=WXPay";
        order.openid = String.valueOf(EngineStore.get().accountVid());
        order.sign = Integer.toHexString((order.parterid + order.reqkey + order.noncestr + order.timestamp + order.extend).hashCode());
        EngineStore.get().put(TABLE_ORDER, orderId, order);
        final com.tencent.weworklocal.foundation.model.RedEnvelopesGenResult result =
                new com.tencent.weworklocal.foundation.model.RedEnvelopesGenResult(order);
        if (callback != null) Engine.post(() -> callback.onResult(true, 0, result));
    }

    /** Whether the envelope's order was paid: the payment service tells the server, so an order stays unpaid here. */
    public void checkHongBaoPay(String hongbaoid, String ticket, final com.tencent.weworklocal.foundation.callback.IRedEnvelopesCheckPayCallback callback) {
        boolean ordered = !EngineStore.get().<WwRedenvelopes.RedEnvelopesGenInfo>select(TABLE_ORDER, o -> o.hongbaoid.equals(hongbaoid)).isEmpty();
        final int code = ordered ? ERROR_NOT_PAID : ERROR_NOT_FOUND;
        if (callback != null) Engine.post(() -> callback.onResult(false, code));
    }

    /** Keeps a report of a failed step (stage) of the envelope's flow with its code. */
    public void doHongBaoLogicErrReport(String hongbaoid, String stage, int code) {
        EngineStore.get().put(TABLE_ERROR_REPORT, EngineStore.get().nextId(), hongbaoid + "," + stage + "," + code);
    }
}
