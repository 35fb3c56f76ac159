package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwMessageLimit;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/**
 * The corp's limits on what may be sent: a limit code per message type and file postfix (settings
 * "msglimit.&lt;type&gt;" and "msglimit.&lt;type&gt;.&lt;postfix&gt;": 0 none, LIMIT forbidden, DOUBLE_CONFIG needs a
 * second check), the DLP check switch ("msglimit.dlp") and a third-party check rule ("msglimit.thirdRule").
 */
public class MessageLimitService {
    public static final int NONE = 0;
    public static final int LIMIT = 1;
    public static final int DOUBLE_CONFIG = 2;

    private static final MessageLimitService INSTANCE = new MessageLimitService();

    public static MessageLimitService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static int stricter(int a, int b) {
        if (a == LIMIT || b == LIMIT) return LIMIT;
        return Math.max(a, b);
    }

    public boolean HasThirdCheckRule() {
        return store().getBool("msglimit.thirdRule", false);
    }

    public int getLimitFileType(int contentType) {
        return (int) store().getLong("msglimit." + contentType, NONE);
    }

    public boolean isLimitOrDoubleConfig(int code) {
        return code == LIMIT || code == DOUBLE_CONFIG;
    }

    public boolean isLimitOrDoubleConfig(byte[] code) {
        if (code == null || code.length == 0) return false;
        try {
            return isLimitOrDoubleConfig(Integer.parseInt(new String(code, StandardCharsets.UTF_8).trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The strictest limit of the request's conditions (type, then type and postfix). */
    public WwMessageLimit.MessageLimitResp doLimitMessage(WwMessageLimit.MessageLimitReq req) {
        int code = NONE;
        if (req != null && req.messageCondition != null) {
            for (WwMessageLimit.MessageCondition c : req.messageCondition) {
                if (c == null) continue;
                String postfix = c.postfix == null ? "" : new String(c.postfix, StandardCharsets.UTF_8);
                int byType = getLimitFileType(c.messageType);
                int byPostfix = (int) store().getLong("msglimit." + c.messageType + "." + postfix, NONE);
                code = stricter(code, stricter(byType, byPostfix));
            }
        }
        WwMessageLimit.MessageLimitResp resp = new WwMessageLimit.MessageLimitResp();
        resp.code = String.valueOf(code).getBytes(StandardCharsets.UTF_8);
        resp.needDlpCheck = store().getBool("msglimit.dlp", false);
        return resp;
    }
}
