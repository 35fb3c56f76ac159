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

    /** A red-packet purchase from a scanned code: the payment service is not here, so it is answered unpaid. */
    public void sendLishiBuyAndPay(String param, com.tencent.wework.enterprisemgr.api.LishiBuyAndPayCallback callback) {
        if (callback != null) {
            callback.onLishiBuyResult(-1, "payment unavailable");
        }
    }
}
