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

/**
 * Each constant below binds a payload type to LinkMessage through createMessageTyped. Its last
 * argument is the full wire tag, not the field number: the field number is shifted left by three,
 * and wire type 2 (length-delimited) fills the low bits. So 8010 is field 1001, each following
 * constant is 8 higher and so is the next field, and 8098 is field 1012. Extension values are read
 * from and written into the unknown-field data that LinkMessage keeps, which is why LinkMessage is
 * extendable.
 */
public interface LinkMessageProto {
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.CrmCustomerStatisticInviteWechatMessage> cRMINVITEWECHATMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.CrmCustomerStatisticInviteWechatMessage.class, 8010L);
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.TcntDocumentMessage> mAILTCNTDOCUMENTMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.TcntDocumentMessage.class, 8018L);
    /**
     * Three constants (here and at 8018 and 8042) share the TcntDocumentMessage type. Only the tag
     * tells them apart, so reading one of them never returns data stored under another.
     */
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.TcntDocumentMessage> mERGEDOCUMENTMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.TcntDocumentMessage.class, 8026L);
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.MpLinkMessage> mPLINKMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.MpLinkMessage.class, 8034L);
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.TcntDocumentMessage> nEWTCNTDOCUMENTMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.TcntDocumentMessage.class, 8042L);
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.PostSharedMessage> pOSTSHAREDMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.PostSharedMessage.class, 8050L);
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.QyDiskFileMessage> qYDISKFILEMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.QyDiskFileMessage.class, 8058L);
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.WechatSphFeedMessage> sPHFEEDMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.WechatSphFeedMessage.class, 8066L);
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.WechatSphProfileMessage> sPHPROFILEMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.WechatSphProfileMessage.class, 8074L);
    com.google.protobuf.nano.Extension<LinkMessage, WwRichmessage.WechatSphTopicMessage> sPHTOPICMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.WechatSphTopicMessage.class, 8082L);
    com.google.protobuf.nano.Extension<LinkMessage, VoteProtocol.WWVoteCardMsg> vOTECRDMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, VoteProtocol.WWVoteCardMsg.class, 8090L);
    com.google.protobuf.nano.Extension<LinkMessage, WeAppMessageProto.WeAppMessage> wEAPPMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WeAppMessageProto.WeAppMessage.class, 8098L);

    /**
     * Carries a link card. Fields 1 to 8 are handled in code. Any other tag, including the
     * extensions declared above, lands in unknownFieldData through storeUnknownField and is
     * written back by super.writeTo.
     */
    public static final class LinkMessage extends ExtendableMessageNano<LinkMessage> {
        /**
         * One zero-length array shared by all callers and created on first use; volatile plus the
         * second check inside the lock keep two threads from publishing different instances.
         */
        private static volatile LinkMessage[] _emptyArray;
        public static LinkMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LinkMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1 is written only when non-zero, so 0 and an absent field decode the same.
         */
        public int cmd;
        public byte[] description;
        /**
         * Field 3: false is never written, so a reader cannot tell false from absent.
         */
        public boolean disallowForward;
        public byte[] imageData;
        public byte[] imageUrl;
        public byte[] linkUrl;
        /**
         * Field 7 is the only nested message; null means absent, and mergeFrom creates it the
         * first time the field is seen.
         */
        public OpenImageUri openImageUri;
        public byte[] title;
        public LinkMessage() {
            clear();
        }
        /**
         * Resets every field to its default and drops stored unknown fields, and with them any
         * extension values. It sets cachedSize to -1 so the next size query recomputes, and the
         * constructor relies on it for the initial state.
         */
        public LinkMessage clear() {
            this.cmd = 0;
            this.description = WireFormatNano.EMPTY_BYTES;
            this.disallowForward = false;
            this.imageData = WireFormatNano.EMPTY_BYTES;
            this.imageUrl = WireFormatNano.EMPTY_BYTES;
            this.linkUrl = WireFormatNano.EMPTY_BYTES;
            this.openImageUri = null;
            this.title = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cmd != 0) output.writeInt32(1, this.cmd);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.description);
            if (this.disallowForward) output.writeBool(3, this.disallowForward);
            if (!java.util.Arrays.equals(this.imageData, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.imageData);
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.imageUrl);
            if (!java.util.Arrays.equals(this.linkUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.linkUrl);
            // A nested OpenImageUri is written even when all its fields are empty; it then
            // produces its tag and a zero length, unlike the empty byte fields, which are left
            // out.
            if (this.openImageUri != null) output.writeMessage(7, this.openImageUri);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must apply exactly the same skip conditions as writeTo, starting from the size of
            // unknown fields and extensions. The library sizes the output buffer from this value,
            // so any mismatch makes serialization throw.
            int size = super.computeSerializedSize();
            if (this.cmd != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.cmd);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.description);
            if (this.disallowForward) size += CodedOutputByteBufferNano.computeBoolSize(3, this.disallowForward);
            if (!java.util.Arrays.equals(this.imageData, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.imageData);
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.imageUrl);
            if (!java.util.Arrays.equals(this.linkUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.linkUrl);
            if (this.openImageUri != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.openImageUri);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.title);
            return size;
        }
        @Override
        public LinkMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.cmd = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.disallowForward = input.readBool();
                        break;
                    }
                    case 34: {
                        this.imageData = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.imageUrl = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.linkUrl = input.readBytes();
                        break;
                    }
                    case 58: {
                        // A second occurrence of field 7, or a merge into a message that already
                        // holds one, merges into the existing OpenImageUri instead of replacing
                        // it. Its byte fields then take the later values, while fields missing
                        // from the later copy keep the earlier ones.
                        if (this.openImageUri == null) this.openImageUri = new OpenImageUri();
                        input.readMessage(this.openImageUri);
                        break;
                    }
                    case 66: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        // Any other tag, including the extension tags 8010 to 8098, is kept raw
                        // for later extension reads; a false return means an end-group tag, which
                        // ends this message.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LinkMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Starts from a freshly cleared message, so fields absent from data keep their
            // defaults; malformed or truncated data raises InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new LinkMessage(), data);
        }
        public static LinkMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Consumes input until it ends or an end-group tag appears, so the stream should hold
            // just this message.
            return new LinkMessage().mergeFrom(input);
        }

        /**
         * Nested payload of LinkMessage field 7, holding four byte fields. Unlike LinkMessage it
         * extends plain MessageNano, so unknown tags are skipped and are lost if the message is
         * encoded again.
         */
        public static final class OpenImageUri extends MessageNano {
            private static volatile OpenImageUri[] _emptyArray;
            public static OpenImageUri[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new OpenImageUri[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] aeskey;
            public byte[] authkey;
            public byte[] md5;
            public byte[] url;
            public OpenImageUri() {
                clear();
            }
            /**
             * Resets only the four byte fields and cachedSize; there is no unknown-field storage
             * to clear.
             */
            public OpenImageUri clear() {
                this.aeskey = WireFormatNano.EMPTY_BYTES;
                this.authkey = WireFormatNano.EMPTY_BYTES;
                this.md5 = WireFormatNano.EMPTY_BYTES;
                this.url = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Follows the same rule as LinkMessage.writeTo: empty byte fields are left out,
                // and the order follows field numbers 1 to 4.
                if (!java.util.Arrays.equals(this.aeskey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.aeskey);
                if (!java.util.Arrays.equals(this.authkey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.authkey);
                if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.md5);
                if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.url);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.aeskey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.aeskey);
                if (!java.util.Arrays.equals(this.authkey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.authkey);
                if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.md5);
                if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.url);
                return size;
            }
            @Override
            public OpenImageUri mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2; the same field seen
                // twice keeps the later value.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.aeskey = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.authkey = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.md5 = input.readBytes();
                            break;
                        }
                        case 34: {
                            this.url = input.readBytes();
                            break;
                        }
                        default:
                            // parseUnknownField skips the value without keeping it; false signals
                            // an end-group tag.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static OpenImageUri parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OpenImageUri(), data);
            }
            public static OpenImageUri parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new OpenImageUri().mergeFrom(input);
            }
        }
    }
}
