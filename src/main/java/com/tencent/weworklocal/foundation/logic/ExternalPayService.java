/*
 * Answers merchant, application, payment-record and ERP-management queries from lists kept in the
 * engine store, building one nano protobuf response per call and handing it to the callback later
 * via Engine.post rather than on the calling thread. The byte-array methods serialize the response
 * before posting it. GetHisSpPayInfo is the only method that reads its request: it filters records
 * by time, cuts out a page, and sums each day on that page over the whole filtered set.
 */
package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback;

import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's external payment (merchant) service: the member's merchant accounts, applications, payment records and
 * ERP management are kept in the engine store (tables "pay.merchant", "pay.applying", "pay.record",
 * "pay.businessManage"); every call answers from there, through {@link Engine#post}.
 */
public class ExternalPayService {
    private static final ExternalPayService sService = new ExternalPayService();

    public static ExternalPayService getService() {
        return sService;
    }

    public interface OperUserMerchantInfoCallback {
        void onResult(int errorCode, String reason, Externalpay.OperUserMerchantInfoRsp rsp);
    }

    /** The member's merchant accounts. */
    public void OperUserMerchantInfo(Externalpay.OperUserMerchantInfoReq req, OperUserMerchantInfoCallback callback) {
        Externalpay.OperUserMerchantInfoRsp rsp = new Externalpay.OperUserMerchantInfoRsp();
        List<Externalpay.MchInfo> list = EngineStore.get().list("pay.merchant");
        rsp.mchList = list.toArray(new Externalpay.MchInfo[0]);
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /** The member's merchant applications: those under way and those granted to the member. */
    public void GetMerchantStauts(byte[] req, ICommonPbDataCallback callback) {
        Externalpay.GetMerchantStautsRsp rsp = new Externalpay.GetMerchantStautsRsp();
        long me = EngineStore.get().accountVid();
        // Both lists hold only records whose applyVid is the signed-in account's vid; applyState 1
        // sends a record to the granted list and any other state to the applying list.
        List<Externalpay.MerchantInfo> applying = EngineStore.get().select("pay.applying", (Externalpay.MerchantInfo m) -> m.applyState != 1 && m.applyVid == me);
        List<Externalpay.MerchantInfo> granted = EngineStore.get().select("pay.applying", (Externalpay.MerchantInfo m) -> m.applyState == 1 && m.applyVid == me);
        rsp.applyingList = applying.toArray(new Externalpay.MerchantInfo[0]);
        rsp.successList = granted.toArray(new Externalpay.MerchantInfo[0]);
        // The count equals the length of successList.
        rsp.suclistCnt = granted.size();
        byte[] data = MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, "", data));
    }

    /**
     * The kept payment records of the request's time range (all when it gives none), a page of
     * {@code limit} (all when 0) from its offset, with each of the page's days summed over the range.
     */
    public void GetHisSpPayInfo(byte[] reqBytes, ICommonPbDataCallback callback) {
        Externalpay.SpGetHisPayInfoReq req;
        try {
            req = Externalpay.SpGetHisPayInfoReq.parseFrom(reqBytes);
        } catch (java.io.IOException e) {
            // Unparsable bytes fall back to an empty request, whose zero endTime keeps every
            // record and whose zero limit returns all of them from offset 0.
            req = new Externalpay.SpGetHisPayInfoReq();
        }
        final Externalpay.SpGetHisPayInfoReq r = req;
        List<Externalpay.SpItemInfo> all = EngineStore.get().select("pay.record",
                (Externalpay.SpItemInfo i) -> r.endTime == 0 || (i.payTime >= r.beginTime && i.payTime <= r.endTime));
        Externalpay.SpGetHisPayInfoRsp rsp = new Externalpay.SpGetHisPayInfoRsp();
        // The offset is clamped to the list size, so for 25 records an offset of 30 gives from 25
        // and an empty page rather than an exception.
        int from = Math.min(r.offset, all.size());
        // For example, 25 records with offset 20 and limit 10 give from 20 and to 25, so hasMore
        // is false.
        int to = r.limit > 0 ? Math.min(from + r.limit, all.size()) : all.size();
        List<Externalpay.SpItemInfo> page = all.subList(from, to);
        rsp.infos = page.toArray(new Externalpay.SpItemInfo[0]);
        // The returned offset is where the next page starts.
        rsp.offset = to;
        rsp.hasMore = to < all.size();
        // The LinkedHashMap keeps days in order of first appearance on the page; only days present
        // on the page get a summary.
        java.util.Map<Long, Externalpay.SpItemDayInfo> days = new java.util.LinkedHashMap<>();
        for (Externalpay.SpItemInfo item : page) {
            days.put(item.belongId, new Externalpay.SpItemDayInfo());
        }
        java.util.Map<Long, java.util.Set<Long>> payers = new java.util.HashMap<>();
        // This loop walks all filtered records, not just the page, so a day's totals include its
        // records on other pages.
        for (Externalpay.SpItemInfo item : all) {
            Externalpay.SpItemDayInfo day = days.get(item.belongId);
            if (day == null) {
                continue;
            }
            day.belongId = (int) item.belongId;
            // payClassify 1 counts as a refund; any other value counts as a payment, whose
            // refundMoney is truncated to int.
            if (item.payClassify == 1) {
                day.totalRefundCnt++;
                day.realTotalRefundMoney += item.refundMoney;
            } else {
                day.totalCnt++;
                day.totalMoney += item.money;
                day.totalRefundMoney += (int) item.refundMoney;
            }
            // A set of payVid values per day counts distinct payers: payers 7, 7 and 9 give a
            // totalMember of 2.
            payers.computeIfAbsent(item.belongId, k -> new java.util.HashSet<>()).add(item.payVid);
            day.totalMember = payers.get(item.belongId).size();
        }
        rsp.dayinfos = days.values().toArray(new Externalpay.SpItemDayInfo[0]);
        byte[] data = MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, "", data));
    }

    public void GetPayBusinessManage(byte[] req, ICommonPbDataCallback callback) {
        Externalpay.InnerOpSpPayBusinessManageRsp rsp = new Externalpay.InnerOpSpPayBusinessManageRsp();
        List<Externalpay.InnerSpPayBusinessManageItem> items = EngineStore.get().list("pay.businessManage");
        rsp.items = items.toArray(new Externalpay.InnerSpPayBusinessManageItem[0]);
        byte[] data = MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, "", data));
    }

    /** Whether the member manages the corp's payments from an ERP (kept ERP management records). */
    public boolean IsERPBusinessManage() {
        // Any kept record, whatever its content, makes this true.
        return !EngineStore.get().list("pay.businessManage").isEmpty();
    }
}
