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
 * Defines the chat message model as nano protocol-buffer classes: Message with its nested
 * MessageExtras and ExtraContent, the small payloads carried inside ExtraContent, and a few
 * standalone notices. ExtraContent declares no fields of its own; it keeps every field it reads.
 * The Extension constants at the top state which field number holds which payload type, so callers
 * reach a payload through getExtension and setExtension. The other classes share one scheme:
 * clear() sets defaults, writeTo and computeSerializedSize skip defaults with matching rules, and
 * mergeFrom overwrites scalars, merges nested messages and appends repeated values until readTag
 * returns 0. Those classes skip and drop fields they don't know, so only ExtraContent carries
 * unknown data back out when re-serialized.
 */
public interface WwMessage {
    int kRichText = 1;
    /**
     * Each constant ties an ExtraContent field to a payload type. The long is the full tag, field
     * number * 8 + wire type, so 8010 = 1001 * 8 + 2 means field 1001 carrying a length-delimited
     * ExtraClockMessage. The constants that follow step through fields 1002 to 1014 in the order
     * listed, with message payloads using wire type 2 and primitive ones wire type 0.
     */
    com.google.protobuf.nano.Extension<ExtraContent, ExtraClockMessage> eXTRACLOCK = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraClockMessage.class, 8010L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraInviteRoomMessage> eXTRAINVITEROOM = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraInviteRoomMessage.class, 8018L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraMsgImageName> eXTRAMSGIMAGENAME = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraMsgImageName.class, 8026L);
    /**
     * A primitive extension: 8032 = 1004 * 8 + 0, so the value is a plain int32 varint on field
     * 1004, and getExtension hands back an Integer rather than a message.
     */
    com.google.protobuf.nano.Extension<ExtraContent, Integer> fileSafePassType = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_INT32, Integer.class, 8032L);
    /**
     * Field 1005 (tag 8040) is a varint read back as a Boolean; the next constant does the same on
     * field 1006 with tag 8048.
     */
    com.google.protobuf.nano.Extension<ExtraContent, Boolean> isForwardNotice = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BOOL, Boolean.class, 8040L);
    com.google.protobuf.nano.Extension<ExtraContent, Boolean> isKfMenuMsg = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BOOL, Boolean.class, 8048L);
    /**
     * The payload type comes from another class. This constant only records that field 1007 (8058
     * = 1007 * 8 + 2) holds it as a nested message.
     */
    com.google.protobuf.nano.Extension<ExtraContent, ExtraLinkProto.ExtraMessageLink> mESSAGELINK = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraLinkProto.ExtraMessageLink.class, 8058L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraMakeAppointmentMsg> makeAppointment = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraMakeAppointmentMsg.class, 8066L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraMeetingMsg> meetingCardMsg = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraMeetingMsg.class, 8074L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraQuoteMessage> qUOTEMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraQuoteMessage.class, 8082L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraRoomHistoryMsg> roomhistorymsg = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraRoomHistoryMsg.class, 8090L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraSourceApp> sOURCEAPP = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraSourceApp.class, 8098L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraSourceNet> sOURCENET = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraSourceNet.class, 8106L);
    /**
     * TextMsgDocShareCodeInfo declares no fields and drops everything it parses, so reading this
     * extension yields an empty message whatever field 1014 held.
     */
    com.google.protobuf.nano.Extension<ExtraContent, TextMsgDocShareCodeInfo> textMsgDocShareCodeInfo = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, TextMsgDocShareCodeInfo.class, 8114L);

    /**
     * A chat message with twenty fields numbered 1 to 20 in declaration order: seven int64 values,
     * six int32 values, four raw byte arrays, the url string, and two nested messages,
     * extraContent (field 10) and extras (field 11). There are no repeated fields, so each tag in
     * the input either overwrites a value or merges into a nested part.
     */
    public static final class Message extends MessageNano {
        /**
         * Same lazily created, shared zero-length array as every class here, made once under the
         * library's lazy-init lock with a double null check; callers can use it as a non-null
         * empty list.
         */
        private static volatile Message[] _emptyArray;
        public static Message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Message[0];
                }
            }
            return _emptyArray;
        }
        public int ackSendState;
        public byte[] appinfo;
        public long asId;
        public byte[] content;
        public int contentType;
        public int convType;
        public long conversationId;
        public byte[] data;
        public long devinfo;
        public ExtraContent extraContent;
        public MessageExtras extras;
        public byte[] fakeCollectionMsgAppinfo;
        public int flag;
        public long id;
        public long remoteId;
        public int sendTime;
        public long sender;
        public long seq;
        public int state;
        public String url;
        /**
         * Delegates to clear() so the byte fields start as the shared empty array and url as "",
         * which are the values writeTo treats as absent.
         */
        public Message() {
            clear();
        }
        /**
         * Resets all twenty fields and marks the size stale. extraContent and extras are set to
         * null rather than cleared, so instances still referenced elsewhere are left untouched.
         */
        public Message clear() {
            this.ackSendState = 0;
            this.appinfo = WireFormatNano.EMPTY_BYTES;
            this.asId = 0L;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.contentType = 0;
            this.convType = 0;
            this.conversationId = 0L;
            this.data = WireFormatNano.EMPTY_BYTES;
            this.devinfo = 0L;
            this.extraContent = null;
            this.extras = null;
            this.fakeCollectionMsgAppinfo = WireFormatNano.EMPTY_BYTES;
            this.flag = 0;
            this.id = 0L;
            this.remoteId = 0L;
            this.sendTime = 0;
            this.sender = 0L;
            this.seq = 0L;
            this.state = 0;
            this.url = "";
            cachedSize = -1;
            return this;
        }
        /**
         * Fields go out in ascending field-number order. The mergeFrom switch accepts them in any
         * order, but computeSerializedSize must count exactly the set written here.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ackSendState != 0) output.writeInt32(1, this.ackSendState);
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.appinfo);
            if (this.asId != 0) output.writeInt64(3, this.asId);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.content);
            if (this.contentType != 0) output.writeInt32(5, this.contentType);
            if (this.convType != 0) output.writeInt32(6, this.convType);
            if (this.conversationId != 0) output.writeInt64(7, this.conversationId);
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.data);
            if (this.devinfo != 0) output.writeInt64(9, this.devinfo);
            // A non-null ExtraContent is written as one length-delimited field 10 whose body is
            // whatever extension fields it holds, so even an empty one costs two bytes.
            if (this.extraContent != null) output.writeMessage(10, this.extraContent);
            if (this.extras != null) output.writeMessage(11, this.extras);
            if (!java.util.Arrays.equals(this.fakeCollectionMsgAppinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.fakeCollectionMsgAppinfo);
            if (this.flag != 0) output.writeInt32(13, this.flag);
            if (this.id != 0) output.writeInt64(14, this.id);
            if (this.remoteId != 0) output.writeInt64(15, this.remoteId);
            // Field 16 is the first whose tag needs two bytes: 16 * 8 + 0 = 128, past the one-byte
            // limit of 127. So sendTime = 1 costs three bytes, and fields 17 to 20 likewise pay
            // two tag bytes.
            if (this.sendTime != 0) output.writeInt32(16, this.sendTime);
            if (this.sender != 0) output.writeInt64(17, this.sender);
            if (this.seq != 0) output.writeInt64(18, this.seq);
            if (this.state != 0) output.writeInt32(19, this.state);
            // url must stay non-null: this equals call and the one in computeSerializedSize would
            // otherwise throw NullPointerException.
            if (!this.url.equals("")) output.writeString(20, this.url);
            super.writeTo(output);
        }
        /**
         * Starts from the base size, which is zero for a plain MessageNano, and adds one term for
         * each field that writeTo would emit.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ackSendState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.ackSendState);
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.appinfo);
            if (this.asId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.asId);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.content);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.contentType);
            if (this.convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.convType);
            if (this.conversationId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.conversationId);
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.data);
            if (this.devinfo != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.devinfo);
            // Sizing a nested message sizes it recursively, so this term grows with every
            // extension field extraContent has stored.
            if (this.extraContent != null) size += CodedOutputByteBufferNano.computeMessageSize(10, this.extraContent);
            if (this.extras != null) size += CodedOutputByteBufferNano.computeMessageSize(11, this.extras);
            if (!java.util.Arrays.equals(this.fakeCollectionMsgAppinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.fakeCollectionMsgAppinfo);
            if (this.flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.flag);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(14, this.id);
            if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(15, this.remoteId);
            if (this.sendTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(16, this.sendTime);
            if (this.sender != 0) size += CodedOutputByteBufferNano.computeInt64Size(17, this.sender);
            if (this.seq != 0) size += CodedOutputByteBufferNano.computeInt64Size(18, this.seq);
            if (this.state != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, this.state);
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(20, this.url);
            return size;
        }
        /**
         * Same loop as the other classes. Tags 8 to 120 cover fields 1 to 15 with one-byte keys;
         * the cases from 128 upward are fields 16 to 20.
         */
        @Override
        public Message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.ackSendState = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.appinfo = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.asId = input.readInt64();
                        break;
                    }
                    case 34: {
                        // readBytes supplies a fresh array for content; the previous array is
                        // replaced, not filled in.
                        this.content = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.contentType = input.readInt32();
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
                    case 66: {
                        this.data = input.readBytes();
                        break;
                    }
                    case 72: {
                        this.devinfo = input.readInt64();
                        break;
                    }
                    case 82: {
                        // Creating on demand keeps an ExtraContent that is already present, so
                        // extension fields from two field-10 occurrences accumulate in one
                        // instance.
                        if (this.extraContent == null) this.extraContent = new ExtraContent();
                        input.readMessage(this.extraContent);
                        break;
                    }
                    case 90: {
                        // extras is merged the same way; fields a second occurrence does not carry
                        // keep their earlier values.
                        if (this.extras == null) this.extras = new MessageExtras();
                        input.readMessage(this.extras);
                        break;
                    }
                    case 98: {
                        this.fakeCollectionMsgAppinfo = input.readBytes();
                        break;
                    }
                    case 104: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 120: {
                        this.remoteId = input.readInt64();
                        break;
                    }
                    // 128 = 16 * 8 + 0, the first two-byte tag, for sendTime.
                    case 128: {
                        this.sendTime = input.readInt32();
                        break;
                    }
                    case 136: {
                        this.sender = input.readInt64();
                        break;
                    }
                    case 144: {
                        this.seq = input.readInt64();
                        break;
                    }
                    case 152: {
                        this.state = input.readInt32();
                        break;
                    }
                    // 162 = 20 * 8 + 2, the url read as a length-delimited UTF-8 string.
                    case 162: {
                        this.url = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields of Message itself are dropped; only data inside field 10
                        // survives, because ExtraContent stores it.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete serialized Message. Its extraContent keeps the extension fields, so
         * payloads can be read from the result with getExtension.
         */
        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Message(), data);
        }
        public static Message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Message().mergeFrom(input);
        }
    }

    /**
     * Extras attached to a message: twelve fields numbered 1 to 12 in declaration order. These
     * comprise two repeated int64 lists (readuins on field 3, unreaduins on field 10), a nested
     * VoiceTransInfo on field 11, and otherwise scalars, booleans and the sendername string.
     */
    public static final class MessageExtras extends MessageNano {
        private static volatile MessageExtras[] _emptyArray;
        public static MessageExtras[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MessageExtras[0];
                }
            }
            return _emptyArray;
        }
        public int decryptRet;
        public boolean isNativeSendMessage;
        public long[] readuins;
        public boolean receiptModeEntry;
        public long receiver;
        public long revokeTime;
        public int sendErrorCode;
        public String sendername;
        public boolean showTranslation;
        public long[] unreaduins;
        public VoiceTransInfo voiceTextInfo;
        /** Who pinned the message (a pinned message's copy). */
        public long topMsgCreatorId;
        public MessageExtras() {
            clear();
        }
        /**
         * Both id lists go back to the shared EMPTY_LONG_ARRAY, so a cleared instance writes no
         * field 3 or field 10 entries.
         */
        public MessageExtras clear() {
            this.decryptRet = 0;
            this.isNativeSendMessage = false;
            this.readuins = WireFormatNano.EMPTY_LONG_ARRAY;
            this.receiptModeEntry = false;
            this.receiver = 0L;
            this.revokeTime = 0L;
            this.sendErrorCode = 0;
            this.sendername = "";
            this.showTranslation = false;
            this.unreaduins = WireFormatNano.EMPTY_LONG_ARRAY;
            this.voiceTextInfo = null;
            this.topMsgCreatorId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.decryptRet != 0) output.writeInt32(1, this.decryptRet);
            // The booleans are written only when true, costing two bytes each; false and absent
            // read back the same.
            if (this.isNativeSendMessage) output.writeBool(2, this.isNativeSendMessage);
            // Written unpacked, as one tag 24 plus a varint per value, and zero values are
            // included because only the array itself is null-checked. For example, readuins = {5,
            // 0} produces four bytes: 24, 5, 24, 0.
            if (this.readuins != null) for (long e : this.readuins) output.writeInt64(3, e);
            if (this.receiptModeEntry) output.writeBool(4, this.receiptModeEntry);
            if (this.receiver != 0) output.writeInt64(5, this.receiver);
            if (this.revokeTime != 0) output.writeInt64(6, this.revokeTime);
            if (this.sendErrorCode != 0) output.writeInt32(7, this.sendErrorCode);
            // sendername must stay non-null, since equals is called on it here and while sizing.
            if (!this.sendername.equals("")) output.writeString(8, this.sendername);
            if (this.showTranslation) output.writeBool(9, this.showTranslation);
            if (this.unreaduins != null) for (long e : this.unreaduins) output.writeInt64(10, e);
            if (this.voiceTextInfo != null) output.writeMessage(11, this.voiceTextInfo);
            if (this.topMsgCreatorId != 0) output.writeInt64(12, this.topMsgCreatorId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.decryptRet != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.decryptRet);
            if (this.isNativeSendMessage) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isNativeSendMessage);
            // Mirrors the write: each value adds its own tag byte and varint, and a negative id
            // adds eleven bytes.
            if (this.readuins != null) for (long e : this.readuins) size += CodedOutputByteBufferNano.computeInt64Size(3, e);
            if (this.receiptModeEntry) size += CodedOutputByteBufferNano.computeBoolSize(4, this.receiptModeEntry);
            if (this.receiver != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.receiver);
            if (this.revokeTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.revokeTime);
            if (this.sendErrorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.sendErrorCode);
            if (!this.sendername.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.sendername);
            if (this.showTranslation) size += CodedOutputByteBufferNano.computeBoolSize(9, this.showTranslation);
            if (this.unreaduins != null) for (long e : this.unreaduins) size += CodedOutputByteBufferNano.computeInt64Size(10, e);
            if (this.voiceTextInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(11, this.voiceTextInfo);
            if (this.topMsgCreatorId != 0) size += CodedOutputByteBufferNano.computeInt64Size(12, this.topMsgCreatorId);
            return size;
        }
        @Override
        public MessageExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.decryptRet = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.isNativeSendMessage = input.readBool();
                        break;
                    }
                    case 24: {
                        // Same run-and-append scheme as the message lists, applied to primitives:
                        // readInt64 fills each slot and readTag consumes the next 24 in the run.
                        // Only the unpacked form is recognised; a packed run of field 3 would
                        // arrive as tag 26, fall through to the default branch and be skipped,
                        // leaving readuins unchanged.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.readuins == null ? 0 : this.readuins.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.readuins, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.readuins = a;
                        break;
                    }
                    case 32: {
                        this.receiptModeEntry = input.readBool();
                        break;
                    }
                    case 40: {
                        this.receiver = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.revokeTime = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.sendErrorCode = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.sendername = input.readString();
                        break;
                    }
                    case 72: {
                        this.showTranslation = input.readBool();
                        break;
                    }
                    case 80: {
                        // Same scheme for unreaduins under tag 80 = 10 * 8 + 0. Values from
                        // several separate runs are appended in input order.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int i = this.unreaduins == null ? 0 : this.unreaduins.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.unreaduins, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.unreaduins = a;
                        break;
                    }
                    case 90: {
                        // voiceTextInfo merges into an existing instance, just as Message.extras
                        // does.
                        if (this.voiceTextInfo == null) this.voiceTextInfo = new VoiceTransInfo();
                        input.readMessage(this.voiceTextInfo);
                        break;
                    }
                    case 96: {
                        this.topMsgCreatorId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MessageExtras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageExtras(), data);
        }
        public static MessageExtras parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageExtras().mergeFrom(input);
        }
    }

    /**
     * A container whose contents are all extensions. It declares no fields, and mergeFrom stores
     * each field it reads so that getExtension can later decode it with one of the Extension
     * constants on this interface. Writing emits the stored fields again, so a payload this code
     * never decodes still survives a parse-and-write round trip.
     */
    public static final class ExtraContent extends ExtendableMessageNano<ExtraContent> {
        private static volatile ExtraContent[] _emptyArray;
        public static ExtraContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraContent[0];
                }
            }
            return _emptyArray;
        }
        public ExtraContent() {
            clear();
        }
        public ExtraContent clear() {
            // Dropping the stored field data is what clears it: with no declared fields,
            // unknownFieldData holds everything this message contains, extensions included.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The base class writes every stored field and every extension set through
            // setExtension; there is nothing else to write.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Likewise, the size comes entirely from the stored fields and set extensions.
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public ExtraContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // storeUnknownField keeps the raw field instead of discarding it, which is
                        // what sets this class apart from the others here. It returns false at an
                        // end-group tag, stopping the parse. Example: tag 8040 with value 1 is
                        // stored, and getExtension(isForwardNotice) later reads it back as true.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraContent(), data);
        }
        public static ExtraContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraContent().mergeFrom(input);
        }
    }

    /**
     * Source-app details: agentid, appid, iconurl and name as UTF-8 strings plus a devinfo int64,
     * on fields 1 to 5. Every string must stay non-null, since writeTo and computeSerializedSize
     * call equals on each one.
     */
    public static final class ExtraSourceApp extends MessageNano {
        private static volatile ExtraSourceApp[] _emptyArray;
        public static ExtraSourceApp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraSourceApp[0];
                }
            }
            return _emptyArray;
        }
        public String agentid;
        public String appid;
        public long devinfo;
        public String iconurl;
        public String name;
        public ExtraSourceApp() {
            clear();
        }
        public ExtraSourceApp clear() {
            this.agentid = "";
            this.appid = "";
            this.devinfo = 0L;
            this.iconurl = "";
            this.name = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.agentid.equals("")) output.writeString(1, this.agentid);
            if (!this.appid.equals("")) output.writeString(2, this.appid);
            // A devinfo of 0 is omitted and reads back as 0.
            if (this.devinfo != 0) output.writeInt64(3, this.devinfo);
            if (!this.iconurl.equals("")) output.writeString(4, this.iconurl);
            if (!this.name.equals("")) output.writeString(5, this.name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.agentid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.agentid);
            if (!this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            if (this.devinfo != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.devinfo);
            if (!this.iconurl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.iconurl);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.name);
            return size;
        }
        @Override
        public ExtraSourceApp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Each string field is replaced wholesale on every occurrence, so the last
                        // agentid in the input wins.
                        this.agentid = input.readString();
                        break;
                    }
                    case 18: {
                        this.appid = input.readString();
                        break;
                    }
                    case 24: {
                        this.devinfo = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.iconurl = input.readString();
                        break;
                    }
                    case 42: {
                        this.name = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraSourceApp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraSourceApp(), data);
        }
        public static ExtraSourceApp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraSourceApp().mergeFrom(input);
        }
    }

    /**
     * Quote payload: appinfo and three quote-range byte arrays, plus two nested messages whose
     * types are defined in other classes, a ForwardMessage (field 2) and a RichMessage (field 6).
     */
    public static final class ExtraQuoteMessage extends MessageNano {
        private static volatile ExtraQuoteMessage[] _emptyArray;
        public static ExtraQuoteMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraQuoteMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] appinfo;
        public ForwardMessageProto.ForwardMessage message;
        public byte[] quoteRangePrefix;
        public byte[] quoteRangeSuffix;
        public byte[] quoteRangeText;
        public WwRichmessageBase.RichMessage quoteText;
        public ExtraQuoteMessage() {
            clear();
        }
        public ExtraQuoteMessage clear() {
            this.appinfo = WireFormatNano.EMPTY_BYTES;
            this.message = null;
            this.quoteRangePrefix = WireFormatNano.EMPTY_BYTES;
            this.quoteRangeSuffix = WireFormatNano.EMPTY_BYTES;
            this.quoteRangeText = WireFormatNano.EMPTY_BYTES;
            this.quoteText = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appinfo);
            // Nested parts are written only when non-null, each behind its own length prefix.
            if (this.message != null) output.writeMessage(2, this.message);
            if (!java.util.Arrays.equals(this.quoteRangePrefix, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.quoteRangePrefix);
            if (!java.util.Arrays.equals(this.quoteRangeSuffix, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.quoteRangeSuffix);
            if (!java.util.Arrays.equals(this.quoteRangeText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.quoteRangeText);
            if (this.quoteText != null) output.writeMessage(6, this.quoteText);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appinfo);
            // The nested message is sized recursively, and that size becomes the length prefix
            // written before it.
            if (this.message != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.message);
            if (!java.util.Arrays.equals(this.quoteRangePrefix, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.quoteRangePrefix);
            if (!java.util.Arrays.equals(this.quoteRangeSuffix, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.quoteRangeSuffix);
            if (!java.util.Arrays.equals(this.quoteRangeText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.quoteRangeText);
            if (this.quoteText != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.quoteText);
            return size;
        }
        @Override
        public ExtraQuoteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // A repeated field 2 merges into the same ForwardMessage instead of
                        // replacing it.
                        if (this.message == null) this.message = new ForwardMessageProto.ForwardMessage();
                        input.readMessage(this.message);
                        break;
                    }
                    case 26: {
                        // The three range parts are independent byte fields; each later occurrence
                        // replaces its earlier value, and nothing is concatenated.
                        this.quoteRangePrefix = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.quoteRangeSuffix = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.quoteRangeText = input.readBytes();
                        break;
                    }
                    case 50: {
                        if (this.quoteText == null) this.quoteText = new WwRichmessageBase.RichMessage();
                        input.readMessage(this.quoteText);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraQuoteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraQuoteMessage(), data);
        }
        public static ExtraQuoteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraQuoteMessage().mergeFrom(input);
        }
    }

    /**
     * Meeting payload: content and url as raw bytes, contentType and localResolveStatus as int32,
     * and showType as an unsigned 32-bit field, on fields 1 to 5.
     */
    public static final class ExtraMeetingMsg extends MessageNano {
        private static volatile ExtraMeetingMsg[] _emptyArray;
        public static ExtraMeetingMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraMeetingMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int contentType;
        public int localResolveStatus;
        public byte[] url;
        public int showType;
        public ExtraMeetingMsg() {
            clear();
        }
        public ExtraMeetingMsg clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.contentType = 0;
            this.localResolveStatus = 0;
            this.url = WireFormatNano.EMPTY_BYTES;
            this.showType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.contentType != 0) output.writeInt32(2, this.contentType);
            if (this.localResolveStatus != 0) output.writeInt32(3, this.localResolveStatus);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.url);
            // showType is written as an unsigned 32-bit varint, so a negative int costs five bytes
            // here rather than ten. showType = -1 costs 6 bytes with its tag, against 11 for
            // contentType = -1.
            if (this.showType != 0) output.writeUInt32(5, this.showType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.contentType);
            if (this.localResolveStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.localResolveStatus);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.url);
            if (this.showType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(5, this.showType);
            return size;
        }
        @Override
        public ExtraMeetingMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.contentType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.localResolveStatus = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.url = input.readBytes();
                        break;
                    }
                    case 40: {
                        // readUInt32 returns the same 32 bits, so a value written from a negative
                        // int reads back as the same negative int.
                        this.showType = input.readUInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraMeetingMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraMeetingMsg(), data);
        }
        public static ExtraMeetingMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraMeetingMsg().mergeFrom(input);
        }
    }

    /**
     * Single int32 clockTimeStamp on field 1. Zero is not written, so an instance without a
     * timestamp serializes to zero bytes.
     */
    public static final class ExtraClockMessage extends MessageNano {
        private static volatile ExtraClockMessage[] _emptyArray;
        public static ExtraClockMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraClockMessage[0];
                }
            }
            return _emptyArray;
        }
        public int clockTimeStamp;
        public ExtraClockMessage() {
            clear();
        }
        public ExtraClockMessage clear() {
            this.clockTimeStamp = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.clockTimeStamp != 0) output.writeInt32(1, this.clockTimeStamp);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.clockTimeStamp != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.clockTimeStamp);
            return size;
        }
        @Override
        public ExtraClockMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.clockTimeStamp = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraClockMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraClockMessage(), data);
        }
        public static ExtraClockMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraClockMessage().mergeFrom(input);
        }
    }

    /**
     * Single int64 time on field 1; unlike the clock's int32 stamp, it keeps all 64 bits.
     */
    public static final class ExtraMakeAppointmentMsg extends MessageNano {
        private static volatile ExtraMakeAppointmentMsg[] _emptyArray;
        public static ExtraMakeAppointmentMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraMakeAppointmentMsg[0];
                }
            }
            return _emptyArray;
        }
        public long time;
        public ExtraMakeAppointmentMsg() {
            clear();
        }
        public ExtraMakeAppointmentMsg clear() {
            this.time = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.time != 0) output.writeInt64(1, this.time);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.time != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.time);
            return size;
        }
        @Override
        public ExtraMakeAppointmentMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.time = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraMakeAppointmentMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraMakeAppointmentMsg(), data);
        }
        public static ExtraMakeAppointmentMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraMakeAppointmentMsg().mergeFrom(input);
        }
    }

    /**
     * Single raw-byte field, originalAppinfo, on field 1; an empty array is omitted and reads back
     * empty.
     */
    public static final class ExtraRoomHistoryMsg extends MessageNano {
        private static volatile ExtraRoomHistoryMsg[] _emptyArray;
        public static ExtraRoomHistoryMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraRoomHistoryMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] originalAppinfo;
        public ExtraRoomHistoryMsg() {
            clear();
        }
        public ExtraRoomHistoryMsg clear() {
            this.originalAppinfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.originalAppinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.originalAppinfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.originalAppinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.originalAppinfo);
            return size;
        }
        @Override
        public ExtraRoomHistoryMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.originalAppinfo = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraRoomHistoryMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraRoomHistoryMsg(), data);
        }
        public static ExtraRoomHistoryMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraRoomHistoryMsg().mergeFrom(input);
        }
    }

    /**
     * Single int32 netStatus on field 1; a status of 0 and an absent field read back alike.
     */
    public static final class ExtraSourceNet extends MessageNano {
        private static volatile ExtraSourceNet[] _emptyArray;
        public static ExtraSourceNet[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraSourceNet[0];
                }
            }
            return _emptyArray;
        }
        public int netStatus;
        public ExtraSourceNet() {
            clear();
        }
        public ExtraSourceNet clear() {
            this.netStatus = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.netStatus != 0) output.writeInt32(1, this.netStatus);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.netStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.netStatus);
            return size;
        }
        @Override
        public ExtraSourceNet mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.netStatus = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraSourceNet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraSourceNet(), data);
        }
        public static ExtraSourceNet parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraSourceNet().mergeFrom(input);
        }
    }

    /**
     * Invite payload: inviteType int32, roomCode bytes, roomId and vid int64, and wxNickName
     * string, on fields 1 to 5.
     */
    public static final class ExtraInviteRoomMessage extends MessageNano {
        private static volatile ExtraInviteRoomMessage[] _emptyArray;
        public static ExtraInviteRoomMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraInviteRoomMessage[0];
                }
            }
            return _emptyArray;
        }
        public int inviteType;
        public byte[] roomCode;
        public long roomId;
        public long vid;
        public String wxNickName;
        public ExtraInviteRoomMessage() {
            clear();
        }
        public ExtraInviteRoomMessage clear() {
            this.inviteType = 0;
            this.roomCode = WireFormatNano.EMPTY_BYTES;
            this.roomId = 0L;
            this.vid = 0L;
            this.wxNickName = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteType != 0) output.writeInt32(1, this.inviteType);
            if (!java.util.Arrays.equals(this.roomCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.roomCode);
            if (this.roomId != 0) output.writeInt64(3, this.roomId);
            if (this.vid != 0) output.writeInt64(4, this.vid);
            // wxNickName must stay non-null, since equals is called on it here and while sizing.
            if (!this.wxNickName.equals("")) output.writeString(5, this.wxNickName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.inviteType);
            if (!java.util.Arrays.equals(this.roomCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.roomCode);
            if (this.roomId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.roomId);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.vid);
            if (!this.wxNickName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.wxNickName);
            return size;
        }
        @Override
        public ExtraInviteRoomMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.inviteType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.roomCode = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.vid = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.wxNickName = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraInviteRoomMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraInviteRoomMessage(), data);
        }
        public static ExtraInviteRoomMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraInviteRoomMessage().mergeFrom(input);
        }
    }

    /**
     * Two raw-byte fields, image and name, each omitted when empty and replaced, not appended, on
     * a repeated tag.
     */
    public static final class ExtraMsgImageName extends MessageNano {
        private static volatile ExtraMsgImageName[] _emptyArray;
        public static ExtraMsgImageName[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraMsgImageName[0];
                }
            }
            return _emptyArray;
        }
        public byte[] image;
        public byte[] name;
        public ExtraMsgImageName() {
            clear();
        }
        public ExtraMsgImageName clear() {
            this.image = WireFormatNano.EMPTY_BYTES;
            this.name = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.image, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.image);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.image, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.image);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.name);
            return size;
        }
        @Override
        public ExtraMsgImageName mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.image = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.name = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraMsgImageName parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraMsgImageName(), data);
        }
        public static ExtraMsgImageName parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraMsgImageName().mergeFrom(input);
        }
    }

    /**
     * Declares no fields: its serialized size is always zero, and mergeFrom skips every field it
     * meets. What it can carry is only whether it is present where it is used.
     */
    public static final class RedPointMessage extends MessageNano {
        private static volatile RedPointMessage[] _emptyArray;
        public static RedPointMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RedPointMessage[0];
                }
            }
            return _emptyArray;
        }
        public RedPointMessage() {
            clear();
        }
        public RedPointMessage clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public RedPointMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every tag reaches this branch and is discarded.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RedPointMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedPointMessage(), data);
        }
        public static RedPointMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RedPointMessage().mergeFrom(input);
        }
    }

    /**
     * A list of DeleteFileInfo entries under field 1, using the same null-skipping write and
     * run-and-append parse as Mail's attachments.
     */
    public static final class MissSendFileDeleteNotify extends MessageNano {
        private static volatile MissSendFileDeleteNotify[] _emptyArray;
        public static MissSendFileDeleteNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MissSendFileDeleteNotify[0];
                }
            }
            return _emptyArray;
        }
        public DeleteFileInfo[] fileInfos;
        public MissSendFileDeleteNotify() {
            clear();
        }
        public MissSendFileDeleteNotify clear() {
            this.fileInfos = DeleteFileInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped, so the count written can be smaller than the array length.
            if (this.fileInfos != null) for (DeleteFileInfo e : this.fileInfos) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.fileInfos != null) for (DeleteFileInfo e : this.fileInfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public MissSendFileDeleteNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Example: two DeleteFileInfo entries in a row give len = 2; the first
                        // read consumes the next tag 10, and the second leaves the following tag
                        // for the loop.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.fileInfos == null ? 0 : this.fileInfos.length;
                        DeleteFileInfo[] a = new DeleteFileInfo[i + len];
                        if (i != 0) System.arraycopy(this.fileInfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new DeleteFileInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new DeleteFileInfo(); input.readMessage(a[i]);
                        this.fileInfos = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MissSendFileDeleteNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissSendFileDeleteNotify(), data);
        }
        public static MissSendFileDeleteNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissSendFileDeleteNotify().mergeFrom(input);
        }
    }

    /**
     * Any number of fileIds byte entries (field 1) and one fileMd5 byte field (field 2).
     * Zero-length ids are still written, while an empty fileMd5 is omitted.
     */
    public static final class DeleteFileInfo extends MessageNano {
        private static volatile DeleteFileInfo[] _emptyArray;
        public static DeleteFileInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DeleteFileInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[][] fileIds;
        public byte[] fileMd5;
        public DeleteFileInfo() {
            clear();
        }
        public DeleteFileInfo clear() {
            this.fileIds = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.fileMd5 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.fileIds != null) for (byte[] e : this.fileIds) if (e != null) output.writeBytes(1, e);
            if (!java.util.Arrays.equals(this.fileMd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.fileMd5);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.fileIds != null) for (byte[] e : this.fileIds) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(1, e);
            if (!java.util.Arrays.equals(this.fileMd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.fileMd5);
            return size;
        }
        @Override
        public DeleteFileInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Same repeated-bytes scheme as Contact.emails; ids from several runs are
                        // appended in input order.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.fileIds == null ? 0 : this.fileIds.length;
                        byte[][] a = new byte[i + len][];
                        if (i != 0) System.arraycopy(this.fileIds, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        a[i] = input.readBytes();
                        this.fileIds = a;
                        break;
                    }
                    case 18: {
                        this.fileMd5 = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DeleteFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteFileInfo(), data);
        }
        public static DeleteFileInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteFileInfo().mergeFrom(input);
        }
    }

    /**
     * state as int32, plus transText and voiceid as raw bytes, on fields 1 to 3; MessageExtras
     * carries it as field 11.
     */
    public static final class VoiceTransInfo extends MessageNano {
        private static volatile VoiceTransInfo[] _emptyArray;
        public static VoiceTransInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoiceTransInfo[0];
                }
            }
            return _emptyArray;
        }
        public int state;
        public byte[] transText;
        public byte[] voiceid;
        public VoiceTransInfo() {
            clear();
        }
        public VoiceTransInfo clear() {
            this.state = 0;
            this.transText = WireFormatNano.EMPTY_BYTES;
            this.voiceid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.state != 0) output.writeInt32(1, this.state);
            if (!java.util.Arrays.equals(this.transText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.transText);
            if (!java.util.Arrays.equals(this.voiceid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.voiceid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.state != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.state);
            if (!java.util.Arrays.equals(this.transText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.transText);
            if (!java.util.Arrays.equals(this.voiceid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.voiceid);
            return size;
        }
        @Override
        public VoiceTransInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.state = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.transText = input.readBytes();
                        break;
                    }
                    case 26: {
                        // A later field 3 replaces voiceid wholesale rather than extending it.
                        this.voiceid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoiceTransInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoiceTransInfo(), data);
        }
        public static VoiceTransInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoiceTransInfo().mergeFrom(input);
        }
    }

    /**
     * Declares no fields, like RedPointMessage: every field in its input is skipped and dropped,
     * which is why the textMsgDocShareCodeInfo extension always yields an empty instance.
     */
    public static final class TextMsgDocShareCodeInfo extends MessageNano {
        private static volatile TextMsgDocShareCodeInfo[] _emptyArray;
        public static TextMsgDocShareCodeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TextMsgDocShareCodeInfo[0];
                }
            }
            return _emptyArray;
        }
        public TextMsgDocShareCodeInfo() {
            clear();
        }
        public TextMsgDocShareCodeInfo clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public TextMsgDocShareCodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // All content is discarded here, so nothing parsed into this class can be
                        // written back out.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TextMsgDocShareCodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextMsgDocShareCodeInfo(), data);
        }
        public static TextMsgDocShareCodeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextMsgDocShareCodeInfo().mergeFrom(input);
        }
    }
}
