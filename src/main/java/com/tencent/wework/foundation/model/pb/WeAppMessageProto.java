// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public interface WeAppMessageProto {

    public static final class WeAppMessage extends MessageNano {
        private static volatile WeAppMessage[] _emptyArray;
        public static WeAppMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WeAppMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] appName;
        public String appid;
        public byte[] desc;
        public boolean disallowForward;
        public byte[] localThumbAESKey;
        public String pagepath;
        public int pkginfoType;
        public byte[] thumbAESKey;
        public long thumbFileId;
        public byte[] thumbHeight;
        public long thumbSize;
        public String thumbUrl;
        public byte[] thumbWidth;
        public byte[] title;
        public int type;
        public String username;
        public byte[] version;
        public String weappIconUrl;
        public byte[] wwShareKey;
        public WeAppMessage() {
            clear();
        }
        public WeAppMessage clear() {
            appName = WireFormatNano.EMPTY_BYTES;
            appid = "";
            desc = WireFormatNano.EMPTY_BYTES;
            disallowForward = false;
            localThumbAESKey = WireFormatNano.EMPTY_BYTES;
            pagepath = "";
            pkginfoType = 0;
            thumbAESKey = WireFormatNano.EMPTY_BYTES;
            thumbFileId = 0L;
            thumbHeight = WireFormatNano.EMPTY_BYTES;
            thumbSize = 0L;
            thumbUrl = "";
            thumbWidth = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            type = 0;
            username = "";
            version = WireFormatNano.EMPTY_BYTES;
            weappIconUrl = "";
            wwShareKey = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(appName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, appName);
            if (!appid.equals("")) output.writeString(2, appid);
            if (!java.util.Arrays.equals(desc, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, desc);
            if (disallowForward) output.writeBool(4, disallowForward);
            if (!java.util.Arrays.equals(localThumbAESKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, localThumbAESKey);
            if (!pagepath.equals("")) output.writeString(6, pagepath);
            if (pkginfoType != 0) output.writeInt32(7, pkginfoType);
            if (!java.util.Arrays.equals(thumbAESKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, thumbAESKey);
            if (thumbFileId != 0) output.writeInt64(9, thumbFileId);
            if (!java.util.Arrays.equals(thumbHeight, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, thumbHeight);
            if (thumbSize != 0) output.writeInt64(11, thumbSize);
            if (!thumbUrl.equals("")) output.writeString(12, thumbUrl);
            if (!java.util.Arrays.equals(thumbWidth, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, thumbWidth);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, title);
            if (type != 0) output.writeInt32(15, type);
            if (!username.equals("")) output.writeString(16, username);
            if (!java.util.Arrays.equals(version, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, version);
            if (!weappIconUrl.equals("")) output.writeString(18, weappIconUrl);
            if (!java.util.Arrays.equals(wwShareKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(19, wwShareKey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(appName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, appName);
            if (!appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, appid);
            if (!java.util.Arrays.equals(desc, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, desc);
            if (disallowForward) size += CodedOutputByteBufferNano.computeBoolSize(4, disallowForward);
            if (!java.util.Arrays.equals(localThumbAESKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, localThumbAESKey);
            if (!pagepath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, pagepath);
            if (pkginfoType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, pkginfoType);
            if (!java.util.Arrays.equals(thumbAESKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, thumbAESKey);
            if (thumbFileId != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, thumbFileId);
            if (!java.util.Arrays.equals(thumbHeight, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, thumbHeight);
            if (thumbSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, thumbSize);
            if (!thumbUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, thumbUrl);
            if (!java.util.Arrays.equals(thumbWidth, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, thumbWidth);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, title);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, type);
            if (!username.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, username);
            if (!java.util.Arrays.equals(version, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, version);
            if (!weappIconUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(18, weappIconUrl);
            if (!java.util.Arrays.equals(wwShareKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(19, wwShareKey);
            return size;
        }
        @Override
        public WeAppMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        appName = input.readBytes();
                        break;
                    }
                    case 18: {
                        appid = input.readString();
                        break;
                    }
                    case 26: {
                        desc = input.readBytes();
                        break;
                    }
                    case 32: {
                        disallowForward = input.readBool();
                        break;
                    }
                    case 42: {
                        localThumbAESKey = input.readBytes();
                        break;
                    }
                    case 50: {
                        pagepath = input.readString();
                        break;
                    }
                    case 56: {
                        pkginfoType = input.readInt32();
                        break;
                    }
                    case 66: {
                        thumbAESKey = input.readBytes();
                        break;
                    }
                    case 72: {
                        thumbFileId = input.readInt64();
                        break;
                    }
                    case 82: {
                        thumbHeight = input.readBytes();
                        break;
                    }
                    case 88: {
                        thumbSize = input.readInt64();
                        break;
                    }
                    case 98: {
                        thumbUrl = input.readString();
                        break;
                    }
                    case 106: {
                        thumbWidth = input.readBytes();
                        break;
                    }
                    case 114: {
                        title = input.readBytes();
                        break;
                    }
                    case 120: {
                        type = input.readInt32();
                        break;
                    }
                    case 130: {
                        username = input.readString();
                        break;
                    }
                    case 138: {
                        version = input.readBytes();
                        break;
                    }
                    case 146: {
                        weappIconUrl = input.readString();
                        break;
                    }
                    case 154: {
                        wwShareKey = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WeAppMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WeAppMessage(), data);
        }
        public static WeAppMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeAppMessage().mergeFrom(input);
        }
    }
}
