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
 * Holds the card message types as nested static classes, plus one extension constant. Interface
 * fields are implicitly public static final, so sETTOP is a single shared Extension instance.
 */
public interface WwBusinesscard {
    /**
     * The third argument is the wire tag the nano Extension expects, 8008 = (1001 << 3) | 0, so
     * sETTOP is field 1001 as a varint bool on SharedBusinessCard. getExtension reads it from the
     * unknown-field data that SharedBusinessCard.mergeFrom keeps, and the superclass writeTo
     * writes it back. A true value costs 3 bytes: a two-byte varint tag, since 8008 is above 127,
     * and one byte for the bool.
     */
    com.google.protobuf.nano.Extension<SharedBusinessCard, Boolean> sETTOP = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BOOL, Boolean.class, 8008L);

    /**
     * One entry of a card: an int32 fieldType, the raw value bytes and a second int32 type. Each
     * is written only when it is off its default, so a FieldInfo with every field at its default
     * serializes to zero bytes.
     */
    public static final class FieldInfo extends MessageNano {
        private static volatile FieldInfo[] _emptyArray;
        /**
         * Lazily creates one shared zero-length FieldInfo array and hands it out, taking the
         * global nano lock only while it is still null. The second null check inside the lock
         * stops two racing threads from each building an array. The field is volatile, so a thread
         * that skips the lock still sees the finished array. BusinessCard.clear uses this array as
         * the start value of its repeated fields, and a zero-length array cannot be written into.
         */
        public static FieldInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FieldInfo[0];
                }
            }
            return _emptyArray;
        }
        public int fieldType;
        public byte[] fieldValue;
        public int type;
        /**
         * Starting from clear() puts every field at the value that writeTo treats as absent, so a
         * fresh FieldInfo writes nothing.
         */
        public FieldInfo() {
            clear();
        }
        public FieldInfo clear() {
            this.fieldType = 0;
            // EMPTY_BYTES is used rather than null because writeTo and computeSerializedSize
            // compare with Arrays.equals and skip a zero-length value.
            this.fieldValue = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            // -1 marks the serialized size as unknown. getSerializedSize stores the real size
            // here, and writeMessage frames a nested message with that cached value. Resetting it
            // makes the next size call recompute instead of reusing an old length.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // This is field 1 as a varint with tag 8. writeInt32 sign-extends, so a negative
            // fieldType takes 10 bytes on the wire. A fieldType of 0 is omitted and reads back as
            // 0.
            if (this.fieldType != 0) output.writeInt32(1, this.fieldType);
            // Arrays.equals compares contents, so any zero-length array is skipped, not just the
            // shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.fieldValue, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.fieldValue);
            if (this.type != 0) output.writeInt32(3, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // This must add exactly what writeTo emits, using the same skip tests, or the length
            // prefix a parent writes for this message will not match its bytes. Example: fieldType
            // 3, a 2-byte fieldValue and type 0 give 2 bytes (tag 8 plus varint 3) plus 4 bytes
            // (tag 18, length 2, two data bytes), for a total of 6.
            int size = super.computeSerializedSize();
            if (this.fieldType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.fieldType);
            if (!java.util.Arrays.equals(this.fieldValue, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.fieldValue);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            return size;
        }
        @Override
        public FieldInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tag after tag until the input is used up. A tag is (field number << 3) | wire
            // type, so 8 is field 1 varint, 18 is field 2 length-delimited and 24 is field 3
            // varint.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer, or at the end of the length
                    // limit that readMessage sets for a nested message. That is how a nested parse
                    // stops without consuming its parent's bytes.
                    case 0:
                        return this;
                    case 8: {
                        this.fieldType = input.readInt32();
                        break;
                    }
                    // A later field-2 record replaces the earlier value rather than appending to
                    // it, so scalar and bytes fields keep their last occurrence.
                    case 18: {
                        this.fieldValue = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    // Unknown field numbers, and known numbers sent with an unexpected wire type,
                    // are skipped and lost. parseUnknownField returns false only on an end-group
                    // tag, which ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * MessageNano.mergeFrom wraps the array and checks afterwards that parsing stopped at the
         * end of data. If it did not, it throws InvalidProtocolBufferNanoException.
         */
        public static FieldInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FieldInfo(), data);
        }
        /**
         * Parses from the stream's current position to its end or current limit. It skips the
         * final end-of-data check that the byte[] form makes.
         */
        public static FieldInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FieldInfo().mergeFrom(input);
        }
    }

    /**
     * A card made of its id message (field 1), two separately numbered lists of FieldInfo entries
     * (fieldList is field 2, fields is field 3) and an image message (field 4). mergeFrom keeps
     * the two lists apart by tag, so an entry read under one tag never lands in the other list.
     */
    public static final class BusinessCard extends MessageNano {
        private static volatile BusinessCard[] _emptyArray;
        public static BusinessCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BusinessCard[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Null means absent: writeTo and computeSerializedSize skip null messages, and mergeFrom
         * creates the object only when field 1 arrives.
         */
        public BusinessCardId cardId;
        public FieldInfo[] fieldList;
        public FieldInfo[] fields;
        public ImageInfo image;
        public BusinessCard() {
            clear();
        }
        public BusinessCard clear() {
            this.cardId = null;
            // Both lists start as the one shared zero-length FieldInfo array. mergeFrom replaces
            // that array with a new one rather than filling it.
            this.fieldList = FieldInfo.emptyArray();
            this.fields = FieldInfo.emptyArray();
            this.image = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cardId != null) output.writeMessage(1, this.cardId);
            // Each non-null entry becomes its own length-delimited record with tag 18, in array
            // order. Null entries are dropped, so a list of [a, null, b] reads back as [a, b].
            if (this.fieldList != null) for (FieldInfo e : this.fieldList) if (e != null) output.writeMessage(2, e);
            // Same framing as fieldList but under tag 26. Entries are written after all of
            // fieldList, whatever order they were read in.
            if (this.fields != null) for (FieldInfo e : this.fields) if (e != null) output.writeMessage(3, e);
            if (this.image != null) output.writeMessage(4, this.image);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Sums per-entry framed sizes. computeMessageSize also stores each entry's size in its
            // cachedSize, which writeTo then uses for the length prefix.
            int size = super.computeSerializedSize();
            if (this.cardId != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.cardId);
            if (this.fieldList != null) for (FieldInfo e : this.fieldList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (this.fields != null) for (FieldInfo e : this.fields) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.image != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.image);
            return size;
        }
        @Override
        public BusinessCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited. An existing cardId is merged into
                    // rather than replaced, so two field-1 records combine and the later id wins.
                    case 10: {
                        if (this.cardId == null) this.cardId = new BusinessCardId();
                        input.readMessage(this.cardId);
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength counts this record and the records with the
                        // same tag that follow it back to back, then rewinds. The array therefore
                        // grows once per run instead of once per record, and len is at least 1.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.fieldList == null ? 0 : this.fieldList.length;
                        FieldInfo[] a = new FieldInfo[i + len];
                        if (i != 0) System.arraycopy(this.fieldList, 0, a, 0, i);
                        // Every entry except the last is followed by reading the next tag, which
                        // the count above showed is another 18. The last entry leaves the
                        // following tag for the outer loop. Example: fieldList holds 1 entry and 3
                        // records follow, so len is 3 and a has 4 slots. Slot 0 is copied, slots 1
                        // and 2 are read each with a readTag after them, and slot 3 is read last.
                        for (; i < a.length - 1; i++) { a[i] = new FieldInfo(); input.readMessage(a[i]); input.readTag(); }
                        // Runs even when len is 1, the case of a single record, because the
                        // current record is counted.
                        a[i] = new FieldInfo(); input.readMessage(a[i]);
                        this.fieldList = a;
                        break;
                    }
                    case 26: {
                        // Same run-counting append as for fieldList, here for tag 26, field 3.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.fields == null ? 0 : this.fields.length;
                        FieldInfo[] a = new FieldInfo[i + len];
                        if (i != 0) System.arraycopy(this.fields, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new FieldInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new FieldInfo(); input.readMessage(a[i]);
                        this.fields = a;
                        break;
                    }
                    // Tag 34 is field 4, length-delimited. As with cardId, a later record merges
                    // into the existing image.
                    case 34: {
                        if (this.image == null) this.image = new ImageInfo();
                        input.readMessage(this.image);
                        break;
                    }
                    default:
                        // Unknown fields are dropped here too, so re-serializing a parsed
                        // BusinessCard keeps only fields 1 to 4.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
         */
        public static BusinessCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusinessCard(), data);
        }
        public static BusinessCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusinessCard().mergeFrom(input);
        }
    }

    /**
     * Extends ExtendableMessageNano so that fields the class does not declare, including the
     * sETTOP extension, survive a parse and are written back. The only declared field is the
     * userinfo message.
     */
    public static final class SharedBusinessCard extends ExtendableMessageNano<SharedBusinessCard> {
        private static volatile SharedBusinessCard[] _emptyArray;
        public static SharedBusinessCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SharedBusinessCard[0];
                }
            }
            return _emptyArray;
        }
        /**
         * The type is the nested SharedBusinessCard.Userinfo below, not the one inside
         * SharedCardComment.
         */
        public Userinfo userinfo;
        public SharedBusinessCard() {
            clear();
        }
        public SharedBusinessCard clear() {
            this.userinfo = null;
            // Clearing also drops the stored unknown fields, so an extension value set before
            // clear() is lost.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userinfo != null) output.writeMessage(1, this.userinfo);
            // The ExtendableMessageNano writeTo appends the kept unknown and extension fields
            // after field 1.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The super call counts the stored unknown fields, matching what the superclass
            // writeTo emits.
            int size = super.computeSerializedSize();
            if (this.userinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.userinfo);
            return size;
        }
        @Override
        public SharedBusinessCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 10 is field 1, the userinfo message, created on first sight and merged into
            // afterwards.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.userinfo == null) this.userinfo = new Userinfo();
                        input.readMessage(this.userinfo);
                        break;
                    }
                    default:
                        // storeUnknownField keeps the field's bytes in unknownFieldData instead of
                        // discarding them. That lets getExtension(sETTOP) find field 1001 later,
                        // and writeTo re-emit it.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * The bytes are parsed into a new instance, so unknownFieldData starts empty and holds
         * only what these bytes carry.
         */
        public static SharedBusinessCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedBusinessCard(), data);
        }
        public static SharedBusinessCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SharedBusinessCard().mergeFrom(input);
        }

        /**
         * Holds a single vid, written as int64 field 1. A vid of 0 is not written, so 0 and absent
         * read back the same.
         */
        public static final class Userinfo extends MessageNano {
            private static volatile Userinfo[] _emptyArray;
            public static Userinfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Userinfo[0];
                    }
                }
                return _emptyArray;
            }
            public long vid;
            public Userinfo() {
                clear();
            }
            public Userinfo clear() {
                // 0L is the skip value for writeTo, so a cleared Userinfo serializes to an empty
                // message.
                this.vid = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // writeInt64 writes a plain varint. vid 300 takes 1 tag byte plus 2 bytes; a
                // negative vid takes 1 plus 10.
                if (this.vid != 0) output.writeInt64(1, this.vid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Must match the test in writeTo exactly, because a parent frames this message
                // with the size computed here.
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
                return size;
            }
            @Override
            public Userinfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // A later field-1 record overwrites vid.
                            this.vid = input.readInt64();
                            break;
                        }
                        default:
                            // Unlike the enclosing SharedBusinessCard, this class drops unknown
                            // fields, so re-serializing a parsed Userinfo loses them.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
             */
            public static Userinfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Userinfo(), data);
            }
            public static Userinfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Userinfo().mergeFrom(input);
            }
        }
    }

    /**
     * Wraps a single int64 id as field 1. BusinessCard reads it as its own field 1 and merges into
     * it.
     */
    public static final class BusinessCardId extends MessageNano {
        private static volatile BusinessCardId[] _emptyArray;
        public static BusinessCardId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BusinessCardId[0];
                }
            }
            return _emptyArray;
        }
        /**
         * 0 is the skip value, so an id of 0 cannot be told apart from no id once serialized.
         */
        public long id;
        public BusinessCardId() {
            clear();
        }
        public BusinessCardId clear() {
            this.id = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With id 0, a non-null cardId is still framed by BusinessCard as an empty message:
            // tag 10 plus length 0, 2 bytes.
            if (this.id != 0) output.writeInt64(1, this.id);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: id 1 gives 2 bytes (tag 8 and varint 1); id 128 gives 3, because 128 needs
            // two varint bytes.
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            return size;
        }
        @Override
        public BusinessCardId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // A later field-1 record overwrites id.
                        this.id = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BusinessCardId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusinessCardId(), data);
        }
        public static BusinessCardId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusinessCardId().mergeFrom(input);
        }
    }

    /**
     * An image's int32 angle (field 1) and its address as raw bytes (field 2). The bytes are kept
     * undecoded rather than turned into a String.
     */
    public static final class ImageInfo extends MessageNano {
        private static volatile ImageInfo[] _emptyArray;
        public static ImageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ImageInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * 0 is not written and reads back as 0. A negative angle takes 10 bytes, because int32 is
         * sign-extended on the wire.
         */
        public int imageAngle;
        public byte[] imageUrl;
        public ImageInfo() {
            clear();
        }
        public ImageInfo clear() {
            this.imageAngle = 0;
            // EMPTY_BYTES is the skip value for the Arrays.equals tests in writeTo and
            // computeSerializedSize.
            this.imageUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag 8 is field 1 as a varint.
            if (this.imageAngle != 0) output.writeInt32(1, this.imageAngle);
            // A 10-byte imageUrl costs 12 bytes: 1 tag, 1 length and 10 data bytes. An empty one
            // is skipped.
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.imageUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.imageAngle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.imageAngle);
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.imageUrl);
            return size;
        }
        @Override
        public ImageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // A later field-1 record overwrites the angle.
                        this.imageAngle = input.readInt32();
                        break;
                    }
                    case 18: {
                        // readBytes returns the length-delimited content. A later record replaces
                        // the earlier value.
                        this.imageUrl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ImageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageInfo(), data);
        }
        public static ImageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageInfo().mergeFrom(input);
        }
    }

    /**
     * A comment as raw content bytes (field 1) plus the commenter's Userinfo (field 2). That
     * Userinfo is this class's own nested type, a separate Java type from
     * SharedBusinessCard.Userinfo, even though both hold the same vid field.
     */
    public static final class SharedCardComment extends MessageNano {
        private static volatile SharedCardComment[] _emptyArray;
        public static SharedCardComment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SharedCardComment[0];
                }
            }
            return _emptyArray;
        }
        /**
         * The text is kept as raw bytes, and a zero-length array is not written.
         */
        public byte[] content;
        public Userinfo userinfo;
        public SharedCardComment() {
            clear();
        }
        public SharedCardComment clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.userinfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Content is written before userinfo, in field-number order. mergeFrom accepts the two
            // in either order.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            // Tag 18 frames the Userinfo with the size held in its cachedSize, which
            // computeSerializedSize sets first.
            if (this.userinfo != null) output.writeMessage(2, this.userinfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.userinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.userinfo);
            return size;
        }
        @Override
        public SharedCardComment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is field 1, length-delimited. A later record replaces the
                        // content.
                        this.content = input.readBytes();
                        break;
                    }
                    case 18: {
                        // Created on first sight and merged into afterwards, so with two field-2
                        // records the later non-zero vid wins.
                        if (this.userinfo == null) this.userinfo = new Userinfo();
                        input.readMessage(this.userinfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SharedCardComment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCardComment(), data);
        }
        public static SharedCardComment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SharedCardComment().mergeFrom(input);
        }

        /**
         * Holds the same single int64 vid in field 1 as SharedBusinessCard.Userinfo. Values can be
         * copied across by vid, but the objects are not interchangeable.
         */
        public static final class Userinfo extends MessageNano {
            private static volatile Userinfo[] _emptyArray;
            public static Userinfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Userinfo[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * 0 is the skip value and reads back as 0.
             */
            public long vid;
            public Userinfo() {
                clear();
            }
            public Userinfo clear() {
                this.vid = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written as a plain varint, so a negative vid takes 10 bytes after the tag.
                if (this.vid != 0) output.writeInt64(1, this.vid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
                return size;
            }
            @Override
            public Userinfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // A later field-1 record overwrites vid.
                            this.vid = input.readInt64();
                            break;
                        }
                        default:
                            // Unknown fields are skipped and not kept.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Userinfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Userinfo(), data);
            }
            public static Userinfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Userinfo().mergeFrom(input);
            }
        }
    }
}
