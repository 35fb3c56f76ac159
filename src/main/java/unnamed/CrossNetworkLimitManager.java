package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.MessageItem;

import stubs.engine.EngineStore;

/**
 * Content sent on one of the corp's networks may not be opened on another one while the corp restricts it
 * (setting "policy.crossNetworkRestricted"). The network this device is on is setting "crossnetwork.net_type";
 * a message carries the network it was sent from (source-net extension, 0 when it has none).
 */
public class CrossNetworkLimitManager {
    private static final CrossNetworkLimitManager INSTANCE = new CrossNetworkLimitManager();

    public static CrossNetworkLimitManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentNetType() {
        return (int) EngineStore.get().getLong("crossnetwork.net_type", 0);
    }

    private boolean restricted() {
        return EngineStore.get().getBool("policy.crossNetworkRestricted", false);
    }

    private boolean limited(int sourceNet) {
        return restricted() && sourceNet != getCurrentNetType();
    }

    public boolean needLimit(ForwardMessageProto.ForwardMessage forwardMessage) {
        if (forwardMessage == null) {
            return false;
        }
        WwRichmessage.MessageSourceNet net = forwardMessage.getExtension(ForwardMessageProto.fORWARDSOURCENET);
        return limited(net == null ? 0 : net.netStatus);
    }

    /** True when the forwarded content may not be opened here (its callers stop then). */
    public boolean check(Context context, ForwardMessageProto.ForwardMessage forwardMessage) {
        return needLimit(forwardMessage);
    }

    /** True when the message may not be opened here (its callers stop then). */
    public boolean check(Context context, MessageItem item) {
        if (item == null || item.getMessage() == null) {
            return false;
        }
        WwMessage.Message info = item.getMessage().getInfo();
        WwMessage.ExtraSourceNet net = info == null || info.extraContent == null
                ? null : info.extraContent.getExtension(WwMessage.sOURCENET);
        return limited(net == null ? 0 : net.netStatus);
    }

    /** pass != 0: the caller already let it through. */
    public void check(Context context, MessageItem item, int pass, CrossNetworkLimitCallback callback) {
        boolean ok = pass != 0 || !check(context, item);
        if (callback != null) {
            callback.onResult(ok);
        }
    }
}
