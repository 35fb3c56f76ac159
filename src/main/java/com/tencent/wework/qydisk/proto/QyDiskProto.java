package com.tencent.wework.qydisk.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The corp disk's messages. */
public final class QyDiskProto {
    private QyDiskProto() {
    }

    /** Where a file forwarded from the corp disk came from, as its file message carries it. */
    public static final class QyFileForwardInfo extends MessageNano {
        public static QyFileForwardInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QyFileForwardInfo(), data);
        }

        @Override
        public QyFileForwardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
