package unnamed;

import stubs.engine.EngineStore;

/**
 * The corp's purchase of the message-history service: the engine answers from what the server said
 * ("pay.history.bought"); nothing is bought here, so without the server's word it stays unpaid.
 */
public final class PayStatusManager {
    private static final PayStatusManager INSTANCE = new PayStatusManager();
    private volatile boolean historyBought;
    private volatile boolean updateRedRemain;

    public static PayStatusManager get() {
        return INSTANCE;
    }

    public void checkLishiBuyStatus() {
        historyBought = EngineStore.get().getBool("pay.history.bought", false);
    }

    public boolean isLishiBought() {
        return historyBought;
    }

    /** The red point of the remaining purchase days is to be read again. */
    public void setUpdateRedRemainFlag() {
        updateRedRemain = true;
    }

    public boolean takeUpdateRedRemainFlag() {
        boolean value = updateRedRemain;
        updateRedRemain = false;
        return value;
    }

    public static PayStatusManager getInstance() {
        return INSTANCE;
    }

    /** Start page of the welcome red-packet mini-program's home. */
    public String get_WELCOME_HONGBAO_INDEX_1_SUFFIX() {
        return "pages/index/index.html";
    }

    /** Start page of the welcome red-packet mini-program's ranking. */
    public String get_WELCOME_HONGBAO_RANK_SUFFIX() {
        return "pages/rank/rank.html";
    }

    /** A red-packet purchase from a scanned code (param: the red packet's id): the order is bought, then paid through WeChat Pay. */
    public void sendLishiBuyAndPay(String param, com.tencent.wework.enterprisemgr.api.LishiBuyAndPayCallback callback) {
        com.tencent.wework.enterprise.redenvelopes.model.LishiWxPayHelper.startBuyAndPay(param, callback);
    }

    /** The red-envelope (lishi) screens of the pay module. */
    public static final String LISHI_COLLECTOR_ACTIVITY = "com.tencent.wework.enterprise.redenvelopes.controller.LishiCollectorActivity";
    public static final String LISHI_DETAIL_ACTIVITY = "com.tencent.wework.enterprise.redenvelopes.controller.LishiDetailActivity";

    /** Opens the screen that collects the red envelope (its sender, ticket type and id, ticket, scene and wish). */
    public void startLishiCollectorActivity(long senderVid, int ticketType, String lishiId, String ticket, int scene, String wish) {
        android.content.Intent intent = new android.content.Intent().setClassName(com.tencent.wework.common.utils.WwUtil.appContext, LISHI_COLLECTOR_ACTIVITY);
        intent.putExtra("extra_sender_vid", senderVid);
        intent.putExtra("extra_ticket_type", ticketType);
        intent.putExtra("extra_lishi_id", lishiId);
        intent.putExtra("extra_ticket", ticket);
        intent.putExtra("extra_scene", scene);
        intent.putExtra("extra_wish", wish);
        com.tencent.wework.common.utils.WwUtil.startActivity(intent);
    }

    /** Opens the red envelope's detail (the queried result) for a result under requestCode. */
    public void openRedEnvelopeDetailForResult_LishiDetailActivity(android.app.Activity activity, int requestCode,
            com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult result, long senderVid, String ticket,
            boolean fromMessage, boolean fromList, boolean fromNotify, com.tencent.wework.common.model.UserSceneType sceneType) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, LISHI_DETAIL_ACTIVITY);
        intent.putExtra("extra_sender_vid", senderVid);
        intent.putExtra("extra_ticket", ticket);
        intent.putExtra("extra_from_message", fromMessage);
        intent.putExtra("extra_from_list", fromList);
        intent.putExtra("extra_from_notify", fromNotify);
        intent.putExtra("extra_scene_type", sceneType);
        if (result != null && result.getInfo() != null) {
            intent.putExtra("extra_detail", com.google.protobuf.nano.MessageNano.toByteArray(result.getInfo()));
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            Logger3.warn("PayStatusManager", "no lishi detail screen", e.getMessage());
        }
    }

    /** Whether inviting members is offered with a red-envelope reward (setting "pay.addMemRedEnvInvite"). */
    public boolean IsAddMemSpecailForRedEnvInvite() {
        return stubs.engine.EngineStore.get().getBool("pay.addMemRedEnvInvite", false);
    }
}
