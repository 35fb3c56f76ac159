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
 * Defines nano protobuf message classes for a rich message. RichMessage holds a repeated list of
 * Message entries plus one flag, Message carries twenty scalar, byte, string and nested fields,
 * and OpenImCdnImg nests an OpenImCdnUri. Each class runs the same cycle: the constructor calls
 * clear() to set defaults, and writeTo and computeSerializedSize emit or count only the fields
 * that differ from those defaults. mergeFrom reads tags until the end of input and dispatches on
 * each tag's value, handing unknown tags to WireFormatNano. computeSerializedSize must test
 * exactly what writeTo tests, because the library uses the size for length prefixes before the
 * bytes are written.
 */
public interface WwRichmessageBase {

    public static final class RichMessage extends MessageNano {
        /**
         * A shared zero-length array, created lazily under the library-wide lock. It is volatile
         * so that the double-checked read in emptyArray sees a fully published array.
         */
        private static volatile RichMessage[] _emptyArray;
        /**
         * Uses double-checked locking. The unsynchronized null test skips the lock once the array
         * exists, and the second test inside the lock stops two racing threads from each creating
         * one.
         */
        public static RichMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RichMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated field 1. mergeFrom appends to this array rather than replacing it, so parsing
         * into an instance that already has entries keeps them. Null elements are skipped by both
         * writeTo and computeSerializedSize.
         */
        public Message[] messages;
        /**
         * Field 2, a bool. It is written only when true, since false is the default and is omitted
         * from the wire.
         */
        public boolean needCheckMpLink;
        public RichMessage() {
            // Starts from the defaults, so a new instance with nothing set serializes to zero
            // bytes of its own.
            clear();
        }
        public RichMessage clear() {
            this.messages = Message.emptyArray();
            this.needCheckMpLink = false;
            // The value -1 marks the cached serialized size as stale, so the next size query
            // recomputes it instead of reusing an old value.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null entry becomes its own length-delimited field 1 record, written in
            // array order.
            if (this.messages != null) for (Message e : this.messages) if (e != null) output.writeMessage(1, e);
            if (this.needCheckMpLink) output.writeBool(2, this.needCheckMpLink);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must mirror writeTo exactly, with the same null skips and the same true-only bool.
            // Otherwise the cached size would disagree with the bytes actually written.
            if (this.messages != null) for (Message e : this.messages) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.needCheckMpLink) size += CodedOutputByteBufferNano.computeBoolSize(2, this.needCheckMpLink);
            return size;
        }
        @Override
        public RichMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted or its current limit was reached, which
                    // ends the parse.
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, since 1<<3|2 = 10: a length-delimited
                    // nested message.
                    case 10: {
                        // Counts how many consecutive tag-10 records follow, including the one
                        // just read, and rewinds the input, so the array grows once rather than
                        // once per element.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.messages == null ? 0 : this.messages.length;
                        // Worked example: with 2 existing entries and 3 consecutive records, a has
                        // length 5. The old entries are copied into slots 0 and 1, and slots 2 to
                        // 4 are filled below.
                        Message[] a = new Message[i + len];
                        if (i != 0) System.arraycopy(this.messages, 0, a, 0, i);
                        // Every record except the last is followed by another tag 10, which this
                        // loop consumes. After the last record, the next tag is left for the outer
                        // readTag.
                        for (; i < a.length - 1; i++) { a[i] = new Message(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Message(); input.readMessage(a[i]);
                        this.messages = a;
                        break;
                    }
                    // Tag 16 is field 2 with the varint wire type, since 2<<3|0 = 16.
                    case 16: {
                        this.needCheckMpLink = input.readBool();
                        break;
                    }
                    default:
                        // Unknown fields are skipped. A false return means an end-group tag was
                        // read, which ends this message's parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a fresh instance. Malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static RichMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RichMessage(), data);
        }
        /**
         * Reads from a stream already positioned at this message's fields, stopping at tag 0 or at
         * an end-group tag. Any length limit on the input is set by the caller.
         */
        public static RichMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RichMessage().mergeFrom(input);
        }
    }

    public static final class Message extends MessageNano {
        private static volatile Message[] _emptyArray;
        public static Message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Message[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Numeric fields default to 0 and are left off the wire when 0. Byte fields default to the
         * shared empty array, and nested messages default to null.
         */
        public int ackSendState;
        public byte[] appinfo;
        public long asId;
        public byte[] content;
        public int contentType;
        public int convType;
        public long conversationId;
        public byte[] data;
        public byte[] devinfo;
        /**
         * Nested message fields 10 and 11. mergeFrom reuses an existing instance, so repeated
         * occurrences of the same tag merge into one object.
         */
        public WwMessage.ExtraContent extraContent;
        public WwMessage.MessageExtras extras;
        public byte[] fakeCollectionMsgAppinfo;
        public int flag;
        public long id;
        public int remoteId;
        public int sendTime;
        public byte[] sender;
        public int seq;
        public int state;
        /**
         * Field 20, the only string field. It is omitted on write when equal to the empty string.
         */
        public String url;
        public Message() {
            clear();
        }
        public Message clear() {
            this.ackSendState = 0;
            // WireFormatNano.EMPTY_BYTES is one shared array. writeTo compares against it by
            // content with Arrays.equals, so any zero-length array counts as unset.
            this.appinfo = WireFormatNano.EMPTY_BYTES;
            this.asId = 0L;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.contentType = 0;
            this.convType = 0;
            this.conversationId = 0L;
            this.data = WireFormatNano.EMPTY_BYTES;
            this.devinfo = WireFormatNano.EMPTY_BYTES;
            this.extraContent = null;
            this.extras = null;
            this.fakeCollectionMsgAppinfo = WireFormatNano.EMPTY_BYTES;
            this.flag = 0;
            this.id = 0L;
            this.remoteId = 0;
            this.sendTime = 0;
            this.sender = WireFormatNano.EMPTY_BYTES;
            this.seq = 0;
            this.state = 0;
            this.url = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field number, the same order as the cases in
            // mergeFrom. A negative int32 still costs ten bytes, because it is encoded as a
            // sign-extended varint.
            if (this.ackSendState != 0) output.writeInt32(1, this.ackSendState);
            // Arrays.equals compares contents, not identity, so an empty array from any source is
            // left out of the output.
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.appinfo);
            if (this.asId != 0) output.writeInt64(3, this.asId);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.content);
            if (this.contentType != 0) output.writeInt32(5, this.contentType);
            if (this.convType != 0) output.writeInt32(6, this.convType);
            if (this.conversationId != 0) output.writeInt64(7, this.conversationId);
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.data);
            if (!java.util.Arrays.equals(this.devinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.devinfo);
            // A nested message is written as its tag, then its length, then its own fields. It is
            // present whenever it is non-null, even if all of its fields are defaults.
            if (this.extraContent != null) output.writeMessage(10, this.extraContent);
            if (this.extras != null) output.writeMessage(11, this.extras);
            if (!java.util.Arrays.equals(this.fakeCollectionMsgAppinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.fakeCollectionMsgAppinfo);
            if (this.flag != 0) output.writeInt32(13, this.flag);
            if (this.id != 0) output.writeInt64(14, this.id);
            if (this.remoteId != 0) output.writeInt32(15, this.remoteId);
            if (this.sendTime != 0) output.writeInt32(16, this.sendTime);
            if (!java.util.Arrays.equals(this.sender, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.sender);
            if (this.seq != 0) output.writeInt32(18, this.seq);
            if (this.state != 0) output.writeInt32(19, this.state);
            if (!this.url.equals("")) output.writeString(20, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked example: ackSendState = 300 costs 3 bytes. That is 1 tag byte for field 1
            // plus 2 varint bytes, since 300 needs 9 bits and each varint byte carries 7.
            if (this.ackSendState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.ackSendState);
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.appinfo);
            if (this.asId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.asId);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.content);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.contentType);
            if (this.convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.convType);
            if (this.conversationId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.conversationId);
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.data);
            if (!java.util.Arrays.equals(this.devinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.devinfo);
            if (this.extraContent != null) size += CodedOutputByteBufferNano.computeMessageSize(10, this.extraContent);
            if (this.extras != null) size += CodedOutputByteBufferNano.computeMessageSize(11, this.extras);
            if (!java.util.Arrays.equals(this.fakeCollectionMsgAppinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.fakeCollectionMsgAppinfo);
            if (this.flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.flag);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(14, this.id);
            if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, this.remoteId);
            // From field 16 upward the tag takes two bytes, because 16<<3 = 128 no longer fits in
            // one varint byte.
            if (this.sendTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(16, this.sendTime);
            if (!java.util.Arrays.equals(this.sender, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.sender);
            if (this.seq != 0) size += CodedOutputByteBufferNano.computeInt32Size(18, this.seq);
            if (this.state != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, this.state);
            // Each line here mirrors the matching test in writeTo. Adding a field to one side and
            // not the other would corrupt the length prefix when this message is nested in a
            // parent.
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(20, this.url);
            return size;
        }
        @Override
        public Message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each case value is the full wire tag, computed as field<<3 | wire type. Tag
                    // 8 is field 1 as a varint, and tag 18 below is field 2 as length-delimited.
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
                    case 74: {
                        this.devinfo = input.readBytes();
                        break;
                    }
                    case 82: {
                        // Creates the nested object only the first time the tag appears. A later
                        // record with the same tag merges into it, and its fields overwrite those
                        // with matching numbers.
                        if (this.extraContent == null) this.extraContent = new WwMessage.ExtraContent();
                        input.readMessage(this.extraContent);
                        break;
                    }
                    case 90: {
                        if (this.extras == null) this.extras = new WwMessage.MessageExtras();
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
                        this.remoteId = input.readInt32();
                        break;
                    }
                    // Tag 128 = 16<<3|0 is the first tag in this message that spans two bytes on
                    // the wire.
                    case 128: {
                        this.sendTime = input.readInt32();
                        break;
                    }
                    case 138: {
                        this.sender = input.readBytes();
                        break;
                    }
                    case 144: {
                        this.seq = input.readInt32();
                        break;
                    }
                    case 152: {
                        this.state = input.readInt32();
                        break;
                    }
                    // Tag 162 = 20<<3|2. readString decodes the length-prefixed bytes as UTF-8.
                    case 162: {
                        this.url = input.readString();
                        break;
                    }
                    default:
                        // Skips any field number this class does not declare, so data written with
                        // extra fields still parses. It stops only at an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance. Fields absent from the data keep the
         * defaults set by clear().
         */
        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Message(), data);
        }
        public static Message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Message().mergeFrom(input);
        }
    }

    public static final class OpenImCdnUri extends MessageNano {
        private static volatile OpenImCdnUri[] _emptyArray;
        public static OpenImCdnUri[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpenImCdnUri[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field numbers run opposite to declaration order: aeskey is 1, authkey 2, url 3, size 4
         * and md5 5.
         */
        public byte[] aeskey;
        public byte[] authkey;
        public byte[] url;
        public int size;
        public byte[] md5;
        public OpenImCdnUri() {
            clear();
        }
        public OpenImCdnUri clear() {
            this.md5 = WireFormatNano.EMPTY_BYTES;
            this.size = 0;
            this.url = WireFormatNano.EMPTY_BYTES;
            this.authkey = WireFormatNano.EMPTY_BYTES;
            this.aeskey = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written from number 5 down to 1. Parsers accept fields in any order, so
            // the decoded values are the same. A null array and a zero-length array are both
            // treated as unset.
            if (this.md5 != null && this.md5.length > 0) output.writeBytes(5, this.md5);
            if (this.size != 0) output.writeInt32(4, this.size);
            if (this.url != null && this.url.length > 0) output.writeBytes(3, this.url);
            if (this.authkey != null && this.authkey.length > 0) output.writeBytes(2, this.authkey);
            if (this.aeskey != null && this.aeskey.length > 0) output.writeBytes(1, this.aeskey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same null-or-empty tests and the same descending order as writeTo, so the
            // computed size matches the written bytes.
            if (this.md5 != null && this.md5.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(5, this.md5);
            if (this.size != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.size);
            if (this.url != null && this.url.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.url);
            if (this.authkey != null && this.authkey.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.authkey);
            if (this.aeskey != null && this.aeskey.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.aeskey);
            return size;
        }
        @Override
        public OpenImCdnUri mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Dispatch is by tag value, so the order of the cases has no effect. Tag 42 is
                    // field 5 length-delimited, 32 is field 4 varint, and 26, 18 and 10 are fields
                    // 3, 2 and 1 length-delimited.
                    case 42: this.md5 = input.readBytes(); break;
                    case 32: this.size = input.readInt32(); break;
                    case 26: this.url = input.readBytes(); break;
                    case 18: this.authkey = input.readBytes(); break;
                    case 10: this.aeskey = input.readBytes(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance. Absent fields stay as empty arrays or 0.
         */
        public static OpenImCdnUri parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenImCdnUri(), data);
        }
        public static OpenImCdnUri parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenImCdnUri().mergeFrom(input);
        }
    }

    public static final class CdnUri extends MessageNano {
        private static volatile CdnUri[] _emptyArray;
        public static CdnUri[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CdnUri[0];
                }
            }
            return _emptyArray;
        }
        /**
         * No fields are declared. clear only resets the cached size, writeTo and
         * computeSerializedSize add nothing of their own, and mergeFrom skips every tag until the
         * end of input or an end-group tag.
         */
        public CdnUri() {
            clear();
        }
        public CdnUri clear() {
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
        public CdnUri mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Any bytes handed in are consumed as unknown fields, so the result carries no readable
         * values.
         */
        public static CdnUri parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CdnUri(), data);
        }
        public static CdnUri parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CdnUri().mergeFrom(input);
        }
    }

    public static final class OpenImCdnImg extends MessageNano {
        private static volatile OpenImCdnImg[] _emptyArray;
        public static OpenImCdnImg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpenImCdnImg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field numbers: height is 1, imgUri is 2 (a nested OpenImCdnUri) and width is 3.
         */
        public int height;
        public OpenImCdnUri imgUri;
        public int width;
        public OpenImCdnImg() {
            clear();
        }
        public OpenImCdnImg clear() {
            this.width = 0;
            this.imgUri = null;
            this.height = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written from field 3 down to 1. imgUri is written only when non-null, and its length
            // prefix comes from its own serialized size.
            if (this.width != 0) output.writeInt32(3, this.width);
            if (this.imgUri != null) output.writeMessage(2, this.imgUri);
            if (this.height != 0) output.writeInt32(1, this.height);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.width != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
            if (this.imgUri != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.imgUri);
            if (this.height != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.height);
            return size;
        }
        @Override
        public OpenImCdnImg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 24: this.width = input.readInt32(); break;
                    // Tag 18 reuses an existing imgUri, so split records merge into one object,
                    // and later values overwrite earlier ones field by field.
                    case 18: if (this.imgUri == null) this.imgUri = new OpenImCdnUri(); input.readMessage(this.imgUri); break;
                    case 8: this.height = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance. imgUri stays null unless tag 18 appears
         * in the data.
         */
        public static OpenImCdnImg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenImCdnImg(), data);
        }
        /**
         * Reads until tag 0 or an end-group tag. Nested imgUri bytes are bounded by their own
         * length prefix inside readMessage.
         */
        public static OpenImCdnImg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenImCdnImg().mergeFrom(input);
        }
    }
}
