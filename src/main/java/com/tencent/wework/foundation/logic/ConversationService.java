package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonPbParsedDataCallback;

import java.util.Arrays;

import conv_proto.ConvProto;
import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's conversation requests that go to the server. Messages another app forwards arrive as one
 * encrypted buffer that only the server can open: the server keeps what it encrypted (table
 * {@link #TABLE_ENCRYPTED_FORWARD}, rows {@link EncryptedForward}), and answers the decrypted messages.
 */
public class ConversationService {
    public static final String TABLE_ENCRYPTED_FORWARD = "conv.encryptedForward";
    public static final int ERROR_UNKNOWN_BUFFER = 1;

    private static final ConversationService INSTANCE = new ConversationService();

    public static ConversationService getService() {
        return INSTANCE;
    }

    /** A buffer the server handed out, with the messages it stands for. */
    public static final class EncryptedForward {
        public final byte[] buffer;
        public final ConvProto.DecryptMutiForwardMsgRsp messages;

        public EncryptedForward(byte[] buffer, ConvProto.DecryptMutiForwardMsgRsp messages) {
            this.buffer = buffer;
            this.messages = messages;
        }
    }

    /** Answers the messages of the buffer; a buffer the server never handed out answers ERROR_UNKNOWN_BUFFER. */
    public void decryptMutiForwardMsg(final ConvProto.DecryptMutiForwardMsgReq req,
                                      final ICommonPbParsedDataCallback<ConvProto.DecryptMutiForwardMsgRsp> callback) {
        ConvProto.DecryptMutiForwardMsgRsp found = null;
        if (req != null && req.encryptMsgContent.length > 0) {
            for (EncryptedForward row : EngineStore.get().<EncryptedForward>list(TABLE_ENCRYPTED_FORWARD)) {
                if (Arrays.equals(row.buffer, req.encryptMsgContent)) {
                    found = row.messages;
                    break;
                }
            }
        }
        final ConvProto.DecryptMutiForwardMsgRsp rsp = found;
        if (callback != null) {
            Engine.post(() -> callback.onResult(rsp == null ? ERROR_UNKNOWN_BUFFER : 0, "", rsp));
        }
    }

    /** The app info the engine attaches to messages sent as the cloud (SaaS) member vid; "" when it keeps none. */
    public String GenAppInfo(long vid) {
        return EngineStore.get().getSetting("conv.appInfo." + vid, "");
    }

    /** The server's time in seconds, as the engine's conversation service estimates it. */
    public long EstimateCurrentServerTime() {
        return com.tencent.weworklocal.foundation.logic.ConversationService.getService().EstimateCurrentServerTime();
    }
}
