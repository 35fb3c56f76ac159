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
 * Holds extension descriptors for ForwardMessage and the two message classes they apply to.
 */
public interface ForwardMessageProto {
    /**
     * Each descriptor pairs a payload type with a tag: 8010 is (1001 << 3) | 2, and each following
     * entry adds 8, so the eleven entries cover fields 1001 to 1011. They are used through
     * ForwardMessage's getExtension, setExtension and hasExtension. Message-typed entries parse
     * the payload into the named class when read.
     */
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.BytesMessage> bYTEMESSAGES = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.BytesMessage.class, 8010L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.EmotionMessage> eMOTIONMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.EmotionMessage.class, 8018L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.FileMessage> fILEMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.FileMessage.class, 8026L);
    /**
     * Nests a ForwardMessages list inside a ForwardMessage, so a forwarded item can itself hold
     * forwarded items to whatever depth the data carries.
     */
    com.google.protobuf.nano.Extension<ForwardMessage, ForwardMessages> fORWARDMESSAGES = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ForwardMessages.class, 8034L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.MessageSourceNet> fORWARDSOURCENET = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.MessageSourceNet.class, 8042L);
    com.google.protobuf.nano.Extension<ForwardMessage, LinkMessageProto.LinkMessage> lINKMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, LinkMessageProto.LinkMessage.class, 8050L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.LocationMessage> lOCATIONMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.LocationMessage.class, 8058L);
    /**
     * Byte-typed entries such as this one and sIGNALE2EMESSAGES return the raw payload bytes
     * instead of a parsed message.
     */
    com.google.protobuf.nano.Extension<ForwardMessage, byte[]> oRIGINALFILEID = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BYTES, byte[].class, 8066L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessageBase.RichMessage> rICHMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessageBase.RichMessage.class, 8074L);
    com.google.protobuf.nano.Extension<ForwardMessage, byte[]> sIGNALE2EMESSAGES = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BYTES, byte[].class, 8082L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.VideoMessage> vIDEOMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.VideoMessage.class, 8090L);

    /**
     * Seventeen plain fields under field numbers 1 to 17. It also accepts the extensions declared
     * above, which are stored with its unknown-field data.
     */
    public static final class ForwardMessage extends ExtendableMessageNano<ForwardMessage> {
        private static volatile ForwardMessage[] _emptyArray;
        public static ForwardMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ForwardMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] appinfo;
        public byte[] avatarData;
        public String avatarUrl;
        public int confidentType;
        public int contenttype;
        public int convType;
        public long conversationId;
        public long corpId;
        public byte[] corpName;
        public byte[] extraDatas;
        public boolean isReceipt;
        public String name;
        public String senderAvatarUrl;
        public String senderName;
        public long time;
        public long uin;
        public String wechatOpenid;
        public ForwardMessage() {
            clear();
        }
        public ForwardMessage clear() {
            this.appinfo = WireFormatNano.EMPTY_BYTES;
            this.avatarData = WireFormatNano.EMPTY_BYTES;
            this.avatarUrl = "";
            this.confidentType = 0;
            this.contenttype = 0;
            this.convType = 0;
            this.conversationId = 0L;
            this.corpId = 0L;
            this.corpName = WireFormatNano.EMPTY_BYTES;
            this.extraDatas = WireFormatNano.EMPTY_BYTES;
            this.isReceipt = false;
            this.name = "";
            this.senderAvatarUrl = "";
            this.senderName = "";
            this.time = 0L;
            this.uin = 0L;
            this.wechatOpenid = "";
            // Resetting unknownFieldData also drops every extension value set or parsed earlier,
            // not only fields this class does not recognize.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Every field is omitted when it holds its default: empty bytes, empty string, 0 or
            // false.
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appinfo);
            if (!java.util.Arrays.equals(this.avatarData, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.avatarData);
            if (!this.avatarUrl.equals("")) output.writeString(3, this.avatarUrl);
            if (this.confidentType != 0) output.writeInt32(4, this.confidentType);
            if (this.contenttype != 0) output.writeInt32(5, this.contenttype);
            if (this.convType != 0) output.writeInt32(6, this.convType);
            // Written as a signed int64 varint, so a negative id costs 10 bytes.
            if (this.conversationId != 0) output.writeInt64(7, this.conversationId);
            if (this.corpId != 0) output.writeInt64(8, this.corpId);
            if (!java.util.Arrays.equals(this.corpName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.corpName);
            if (!java.util.Arrays.equals(this.extraDatas, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.extraDatas);
            // Only true is written; a reader keeps false from clear() when the field is absent.
            if (this.isReceipt) output.writeBool(11, this.isReceipt);
            if (!this.name.equals("")) output.writeString(12, this.name);
            if (!this.senderAvatarUrl.equals("")) output.writeString(13, this.senderAvatarUrl);
            if (!this.senderName.equals("")) output.writeString(14, this.senderName);
            if (this.time != 0) output.writeInt64(15, this.time);
            if (this.uin != 0) output.writeInt64(16, this.uin);
            // isEmpty() here matches the equals("") checks used for the other strings.
            if (!this.wechatOpenid.isEmpty()) output.writeString(17, this.wechatOpenid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The conditions mirror writeTo one for one. super adds the bytes of stored unknown
            // fields and extensions, which super.writeTo emits.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appinfo);
            if (!java.util.Arrays.equals(this.avatarData, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.avatarData);
            if (!this.avatarUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            if (this.confidentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.confidentType);
            if (this.contenttype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.contenttype);
            if (this.convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.convType);
            if (this.conversationId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.conversationId);
            if (this.corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.corpId);
            if (!java.util.Arrays.equals(this.corpName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.corpName);
            if (!java.util.Arrays.equals(this.extraDatas, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.extraDatas);
            if (this.isReceipt) size += CodedOutputByteBufferNano.computeBoolSize(11, this.isReceipt);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, this.name);
            if (!this.senderAvatarUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, this.senderAvatarUrl);
            if (!this.senderName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, this.senderName);
            if (this.time != 0) size += CodedOutputByteBufferNano.computeInt64Size(15, this.time);
            // Field 16 needs a two-byte tag, so uin = 1 costs 2 + 1 = 3 bytes, while time = 1
            // under field 15 costs 1 + 1 = 2.
            if (this.uin != 0) size += CodedOutputByteBufferNano.computeInt64Size(16, this.uin);
            if (!this.wechatOpenid.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(17, this.wechatOpenid);
            return size;
        }
        @Override
        public ForwardMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.appinfo = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.avatarData = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.confidentType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.contenttype = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.convType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.conversationId = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.corpId = input.readInt64();
                        break;
                    }
                    case 74: {
                        this.corpName = input.readBytes();
                        break;
                    }
                    case 82: {
                        this.extraDatas = input.readBytes();
                        break;
                    }
                    case 88: {
                        this.isReceipt = input.readBool();
                        break;
                    }
                    case 98: {
                        this.name = input.readString();
                        break;
                    }
                    case 106: {
                        this.senderAvatarUrl = input.readString();
                        break;
                    }
                    case 114: {
                        this.senderName = input.readString();
                        break;
                    }
                    case 120: {
                        this.time = input.readInt64();
                        break;
                    }
                    // 128 is 16 << 3 with wire type 0. From field 16 on, the tag varint takes two
                    // bytes on the wire.
                    case 128: {
                        this.uin = input.readInt64();
                        break;
                    }
                    // 138 is (17 << 3) | 2, a length-delimited string under field 17.
                    case 138: {
                        this.wechatOpenid = input.readString();
                        break;
                    }
                    default:
                        // Unrecognized fields, including extension fields 1001 to 1011, are stored
                        // rather than skipped. That lets them survive a parse-and-write round trip
                        // and be read back through the extension descriptors.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole array; stored extensions become available through getExtension on the
         * result.
         */
        public static ForwardMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForwardMessage(), data);
        }
        public static ForwardMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ForwardMessage().mergeFrom(input);
        }
    }

    /**
     * A list of ForwardMessage entries under field 4, plus title bytes and two flags. Its own
     * unknown fields are skipped, not kept.
     */
    public static final class ForwardMessages extends MessageNano {
        private static volatile ForwardMessages[] _emptyArray;
        public static ForwardMessages[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ForwardMessages[0];
                }
            }
            return _emptyArray;
        }
        public boolean isHistoryForward;
        public boolean isMixedMessage;
        public byte[] messageTitle;
        /**
         * Never null after clear(). Parsing replaces the array with a longer one instead of
         * writing into the shared empty array.
         */
        public ForwardMessage[] messages;
        public ForwardMessages() {
            clear();
        }
        public ForwardMessages clear() {
            this.isHistoryForward = false;
            this.isMixedMessage = false;
            this.messageTitle = WireFormatNano.EMPTY_BYTES;
            this.messages = ForwardMessage.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isHistoryForward) output.writeBool(1, this.isHistoryForward);
            if (this.isMixedMessage) output.writeBool(2, this.isMixedMessage);
            if (!java.util.Arrays.equals(this.messageTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.messageTitle);
            // Null entries are skipped. computeSerializedSize skips the same entries, so the
            // computed size matches the bytes written.
            if (this.messages != null) for (ForwardMessage e : this.messages) if (e != null) output.writeMessage(4, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isHistoryForward) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isHistoryForward);
            if (this.isMixedMessage) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isMixedMessage);
            if (!java.util.Arrays.equals(this.messageTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.messageTitle);
            if (this.messages != null) for (ForwardMessage e : this.messages) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            return size;
        }
        @Override
        public ForwardMessages mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isHistoryForward = input.readBool();
                        break;
                    }
                    case 16: {
                        this.isMixedMessage = input.readBool();
                        break;
                    }
                    case 26: {
                        this.messageTitle = input.readBytes();
                        break;
                    }
                    case 34: {
                        // Counts how many field-4 entries follow back to back, starting with the
                        // current one, then rewinds the input so the array can be sized once.
                        // Example: three consecutive entries give len = 3.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Entries already held are kept and new ones appended, so merging 3 parsed
                        // entries into a message holding 2 gives 5.
                        int i = this.messages == null ? 0 : this.messages.length;
                        ForwardMessage[] a = new ForwardMessage[i + len];
                        if (i != 0) System.arraycopy(this.messages, 0, a, 0, i);
                        // Trace with 2 existing entries and len = 3: a has 5 slots, and this loop
                        // fills slots 2 and 3. After each one, readTag consumes the tag 34 already
                        // known to precede the next entry. Slot 4 is filled after the loop with no
                        // tag read, because the outer loop reads whatever tag follows the group.
                        for (; i < a.length - 1; i++) { a[i] = new ForwardMessage(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ForwardMessage(); input.readMessage(a[i]);
                        this.messages = a;
                        break;
                    }
                    default:
                        // Unlike ForwardMessage, this class drops unrecognized fields, so they do
                        // not survive a round trip.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Reads the whole array. Nested entries are parsed with ForwardMessage.mergeFrom, so their
         * extensions are kept.
         */
        public static ForwardMessages parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForwardMessages(), data);
        }
        public static ForwardMessages parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ForwardMessages().mergeFrom(input);
        }
    }
}
