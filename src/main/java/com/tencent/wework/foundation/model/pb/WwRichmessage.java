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
 * Groups the message classes of one schema as nested types, plus one extension descriptor; the
 * interface itself holds no other state. The nested classes share one shape. The constructor calls
 * clear() to set every field to its default. writeTo and computeSerializedSize emit only fields
 * that differ from that default, and the two must agree field for field. mergeFrom reads wire tags
 * until the input ends, overwriting scalars, appending to arrays and merging into nested messages.
 * A field at its default is therefore indistinguishable on the wire from one never set.
 */
public interface WwRichmessage {
    /**
     * Descriptor for a MailCardExtension carried inside a FileMessage. The tag 8010 decodes as
     * field number 1001 with wire type 2, since 1001 << 3 | 2 = 8010, so the card travels as one
     * length-delimited record. FileMessage keeps such records because its mergeFrom stores
     * unrecognised fields. getExtension(mailCard) then parses them into a MailCardExtension, and
     * setExtension replaces them, so FileMessage.writeTo re-emits the card through super.writeTo.
     * As an interface field it is implicitly public, static and final, so one descriptor is shared
     * by all callers.
     */
    com.google.protobuf.nano.Extension<FileMessage, MailCardExtension> mailCard = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, MailCardExtension.class, 8010L);

    /**
     * Message with no fields of its own. It serializes to zero bytes, and parsing skips every
     * field in the input, so a parsed instance carries no data whatever the bytes held. It extends
     * plain MessageNano, so skipped fields are not retained and cannot be written back out.
     */
    public static final class MailFileExtension extends MessageNano {
        /**
         * Lazily created zero-length array returned by emptyArray(). It is volatile so that a
         * reference stored by one thread under the lock is seen fully published by threads that
         * read it without locking.
         */
        private static volatile MailFileExtension[] _emptyArray;
        /**
         * Double-checked lazy initialisation. The first null test avoids taking the lock once the
         * array exists. The second test, inside the lock, stops two threads that both saw null
         * from each creating an array. The lock is the library-wide InternalNano.LAZY_INIT_LOCK,
         * so this contends briefly with other nano classes initialising their own empty arrays.
         * Being zero-length, the returned array has no slots to write, so sharing it between
         * callers cannot leak data between them.
         */
        public static MailFileExtension[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailFileExtension[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Delegates to clear(), so a new instance starts at exactly the defaults that writeTo
         * treats as absent.
         */
        public MailFileExtension() {
            clear();
        }
        /**
         * There are no fields to reset, only the size cache. -1 marks it as not computed, so the
         * next getSerializedSize() recomputes instead of trusting a stale value.
         */
        public MailFileExtension clear() {
            cachedSize = -1;
            return this;
        }
        /**
         * Writes nothing of its own. The superclass call emits no bytes for a plain MessageNano,
         * so the serialized form of this message is always empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        /**
         * Returns the superclass size, which is 0 for a plain MessageNano. If a field is ever
         * added, this method and writeTo must gain it under the same condition, or the length
         * prefix an enclosing message writes will disagree with the bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        /**
         * readTag() returns 0 at the end of the buffer, or at a limit pushed by an enclosing
         * readMessage, and that ends the loop. Every other tag goes to parseUnknownField, which
         * skips the field's payload. It returns false only on an end-group tag, so a stray
         * end-group also stops parsing and returns the instance as read so far. Truncated input
         * surfaces as an IOException thrown by the reader.
         */
        @Override
        public MailFileExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
         * Wraps the whole array and merges it into a fresh instance. Through MessageNano.mergeFrom
         * it also checks that parsing ended on tag 0, so input cut short, or stopped by an
         * end-group tag, throws InvalidProtocolBufferNanoException instead of yielding a partial
         * object.
         */
        public static MailFileExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailFileExtension(), data);
        }
        /**
         * Reads from the reader's current position until tag 0. A caller holding a larger stream
         * must push a limit first, or this consumes everything that follows. Unlike the byte-array
         * form, it does not check how parsing ended.
         */
        public static MailFileExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailFileExtension().mergeFrom(input);
        }
    }

    /**
     * Payload of the mailCard extension: two raw byte fields and one UTF-8 string. FileMessage
     * reaches it through the descriptor at field 1001, but it also parses standalone through its
     * own parseFrom methods.
     */
    public static final class MailCardExtension extends MessageNano {
        private static volatile MailCardExtension[] _emptyArray;
        public static MailCardExtension[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailCardExtension[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, raw bytes. A zero-length array means absent and is not written. Because writeTo
         * compares with Arrays.equals, any zero-length array counts as absent, not only the shared
         * WireFormatNano.EMPTY_BYTES.
         */
        public byte[] abstract_;
        /**
         * Field 2, decoded from UTF-8 by readString. It must not be null, since writeTo and
         * computeSerializedSize call equals on it. An empty string is omitted from the output.
         */
        public String senderName;
        /**
         * Field 3, raw bytes; decoding them is left to callers.
         */
        public byte[] title;
        public MailCardExtension() {
            clear();
        }
        /**
         * Restores all three fields to the values writeTo omits, so a cleared card serializes to
         * zero bytes. Both byte fields share WireFormatNano.EMPTY_BYTES, which is zero-length, so
         * no caller can write into it.
         */
        public MailCardExtension clear() {
            this.abstract_ = WireFormatNano.EMPTY_BYTES;
            this.senderName = "";
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Emits fields 1 to 3 in number order, each only when it differs from its default. Worked
         * example: senderName "Al" gives tag byte 18, length byte 2 and two UTF-8 bytes, 4 bytes
         * in all. A title of 300 bytes gives tag 26, a two-byte length varint and the payload, 303
         * bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.abstract_, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.abstract_);
            if (!this.senderName.equals("")) output.writeString(2, this.senderName);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.title);
            super.writeTo(output);
        }
        /**
         * Must apply exactly the conditions writeTo applies. When this card is written inside
         * another message, the length prefix comes from the size computed here, so a mismatch
         * would leave the prefix disagreeing with the bytes that follow.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.abstract_, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.abstract_);
            if (!this.senderName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.senderName);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.title);
            return size;
        }
        /**
         * Tags combine field number and wire type as number << 3 | type, so 10, 18 and 26 are
         * fields 1, 2 and 3 with wire type 2 (length-delimited). A field that appears twice keeps
         * the later value. Fields absent from the input keep whatever the instance held before, so
         * merging into a used instance without clear() mixes old and new data.
         */
        @Override
        public MailCardExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.abstract_ = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.senderName = input.readString();
                        break;
                    }
                    case 26: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh card. Bytes that were stored inside a
         * FileMessage as extension 1001 hold exactly this payload, without the outer tag and
         * length.
         */
        public static MailCardExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailCardExtension(), data);
        }
        /**
         * Reads until tag 0 or the reader's current limit. Embedded cards are bounded by that
         * limit, which readMessage pushes from the length prefix.
         */
        public static MailCardExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailCardExtension().mergeFrom(input);
        }
    }

    /**
     * Sixteen optional scalar and byte fields. Numbers 1 to 15 each have a one-byte tag, while src
     * at field 16 needs a two-byte tag because 16 << 3 = 128 no longer fits in seven bits.
     */
    public static final class EmotionMessage extends MessageNano {
        /**
         * Shared zero-length array for this type, created on the first emptyArray() call.
         */
        private static volatile EmotionMessage[] _emptyArray;
        public static EmotionMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new EmotionMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, raw bytes. The byte-array fields of this class must stay non-null: whenever
         * Arrays.equals finds one differs from the empty array, writeTo hands it to writeBytes.
         */
        public byte[] aesKey;
        public byte[] description;
        public byte[] fileId;
        /**
         * Field 4, int32. A negative value is sign-extended to a ten-byte varint, so -1 costs
         * eleven bytes with its tag, while 0 costs nothing because it is omitted.
         */
        public int fileState;
        public byte[] fromDes;
        public byte[] fromUrl;
        public byte[] groupId;
        /**
         * Field 8, int32; like the other int fields, a 0 is never written and reads back as 0.
         */
        public int height;
        public byte[] md5;
        /**
         * Field 10, int64. computeSerializedSize also has a local accumulator named size, so there
         * the field must be reached as this.size, while an unqualified size means the running
         * total.
         */
        public long size;
        public int sourceType;
        public byte[] staticUrl;
        /**
         * Field 13, int32, held as a plain number with no range check on read or write.
         */
        public int type;
        public byte[] url;
        public int width;
        /**
         * Field 16. It is declared last but written first by writeTo; its two-byte tag makes it
         * one byte dearer than the others.
         */
        public int src;
        /**
         * Runs clear() so every field starts at the value writeTo omits.
         */
        public EmotionMessage() {
            clear();
        }
        /**
         * Sets each field to the value writeTo treats as absent, so an instance fresh from clear()
         * serializes to zero bytes. The order of the assignments has no effect, since each is
         * independent.
         */
        public EmotionMessage clear() {
            this.src = 0;
            this.aesKey = WireFormatNano.EMPTY_BYTES;
            this.description = WireFormatNano.EMPTY_BYTES;
            this.fileId = WireFormatNano.EMPTY_BYTES;
            this.fileState = 0;
            this.fromDes = WireFormatNano.EMPTY_BYTES;
            this.fromUrl = WireFormatNano.EMPTY_BYTES;
            this.groupId = WireFormatNano.EMPTY_BYTES;
            this.height = 0;
            this.md5 = WireFormatNano.EMPTY_BYTES;
            this.size = 0L;
            this.sourceType = 0;
            this.staticUrl = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            this.url = WireFormatNano.EMPTY_BYTES;
            this.width = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes field 16 ahead of fields 1 to 15. Wire order does not change meaning, because
         * mergeFrom dispatches on each tag as it arrives. It does fix the byte layout, though, so
         * two encoders of the same values can produce different bytes. Worked example: src = 1
         * gives the two-byte tag 0x80 0x01, then the value byte 0x01.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.src != 0) output.writeInt32(16, this.src);
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.aesKey);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.description);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.fileId);
            // fileState of 300 takes tag 32 plus a two-byte varint, three bytes; 127 would fit in
            // one value byte.
            if (this.fileState != 0) output.writeInt32(4, this.fileState);
            if (!java.util.Arrays.equals(this.fromDes, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.fromDes);
            if (!java.util.Arrays.equals(this.fromUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.fromUrl);
            if (!java.util.Arrays.equals(this.groupId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.groupId);
            if (this.height != 0) output.writeInt32(8, this.height);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.md5);
            // Written as int64. A size of 1,000,000 is below 2^21, so it takes a three-byte varint
            // after the one-byte tag 80, four bytes in all.
            if (this.size != 0) output.writeInt64(10, this.size);
            if (this.sourceType != 0) output.writeInt32(11, this.sourceType);
            if (!java.util.Arrays.equals(this.staticUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.staticUrl);
            if (this.type != 0) output.writeInt32(13, this.type);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, this.url);
            if (this.width != 0) output.writeInt32(15, this.width);
            super.writeTo(output);
        }
        /**
         * Mirrors writeTo condition for condition. The result is what getSerializedSize stores in
         * cachedSize, and what an enclosing message writes as this message's length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeInt32Size(16, 1) gives 3: two bytes of tag and one of value. A field numbered
            // 15 or lower would give 2.
            if (this.src != 0) size += CodedOutputByteBufferNano.computeInt32Size(16, this.src);
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.aesKey);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.description);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.fileId);
            if (this.fileState != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.fileState);
            if (!java.util.Arrays.equals(this.fromDes, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.fromDes);
            if (!java.util.Arrays.equals(this.fromUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.fromUrl);
            if (!java.util.Arrays.equals(this.groupId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.groupId);
            if (this.height != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.height);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.md5);
            // this.size is the field and size is the local total; swapping them would add the
            // running total's own varint size instead of the field's.
            if (this.size != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, this.size);
            if (this.sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.sourceType);
            if (!java.util.Arrays.equals(this.staticUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.staticUrl);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.type);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, this.url);
            if (this.width != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, this.width);
            return size;
        }
        /**
         * Each case sets one field from the reader. Tags are field << 3 | wire type: 128 is field
         * 16 as a varint, 32 is field 4, 80 is field 10 and 120 is field 15. Values of the form 8n
         * + 2, such as 10 or 98, are byte fields with wire type 2.
         */
        @Override
        public EmotionMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Field 16 with wire type 0: 16 << 3 = 128. It arrives as the two bytes 0x80
                    // 0x01, which readTag decodes back to 128.
                    case 128: this.src = input.readInt32(); break;
                    case 10: {
                        this.aesKey = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.fileId = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.fileState = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.fromDes = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.fromUrl = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.groupId = input.readBytes();
                        break;
                    }
                    case 64: {
                        this.height = input.readInt32();
                        break;
                    }
                    case 74: {
                        this.md5 = input.readBytes();
                        break;
                    }
                    // Field 10, read as int64. A value a peer wrote as int32 still decodes here,
                    // because both use the same varint form, with negatives sign-extended to 64
                    // bits.
                    case 80: {
                        this.size = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.sourceType = input.readInt32();
                        break;
                    }
                    case 98: {
                        this.staticUrl = input.readBytes();
                        break;
                    }
                    case 104: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 114: {
                        this.url = input.readBytes();
                        break;
                    }
                    case 120: {
                        this.width = input.readInt32();
                        break;
                    }
                    // Unknown tags are skipped and lost, so re-serializing a parsed message drops
                    // fields this class does not declare.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array, throwing InvalidProtocolBufferNanoException if the data
         * ends inside a field.
         */
        public static EmotionMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmotionMessage(), data);
        }
        /**
         * Continues from the reader's position until tag 0 or the current limit.
         */
        public static EmotionMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmotionMessage().mergeFrom(input);
        }
    }

    /**
     * Twenty-three optional fields: numbers 1 to 21, plus localVideoPath and localPreviewImagePath
     * at 22 and 23. Strings and byte arrays are mixed; only originFileId, previewImgUrl and
     * thumbnailFileId are decoded as UTF-8, and the rest stay raw bytes.
     */
    public static final class VideoMessage extends MessageNano {
        private static volatile VideoMessage[] _emptyArray;
        public static VideoMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VideoMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] aesKey;
        public byte[] encryptKey;
        /**
         * Field 3, int64. It is omitted at 0, so a reader cannot tell a zero size from one never
         * set.
         */
        public long encryptSize;
        public int fileState;
        public byte[] md5;
        /**
         * Field 6, UTF-8 string; must be non-null because writeTo calls equals on it.
         */
        public String originFileId;
        public byte[] previewImgAesKey;
        public byte[] previewImgMd5;
        /**
         * Field 9, int32, written only when non-zero.
         */
        public int previewImgSize;
        public String previewImgUrl;
        public byte[] randomKey;
        public byte[] rawUrl;
        public byte[] sessionId;
        public long size;
        public String thumbnailFileId;
        public byte[] url;
        /**
         * Field 17, int32; its tag 136 takes two bytes.
         */
        public int videoDuration;
        public int videoHeight;
        public byte[] videoId;
        public int videoWidth;
        public byte[] wechatAuthKey;
        /**
         * Field 22, raw bytes, written with the two-byte tag 178 whenever non-empty.
         */
        public byte[] localVideoPath;
        /**
         * Field 23, raw bytes, tag 186 on the wire.
         */
        public byte[] localPreviewImagePath;
        public VideoMessage() {
            clear();
        }
        /**
         * Resets the two fields numbered 22 and 23 first, then the rest. Every reset value is one
         * writeTo omits, so a cleared instance writes nothing.
         */
        public VideoMessage clear() {
            localVideoPath = WireFormatNano.EMPTY_BYTES;
            localPreviewImagePath = WireFormatNano.EMPTY_BYTES;
            this.aesKey = WireFormatNano.EMPTY_BYTES;
            this.encryptKey = WireFormatNano.EMPTY_BYTES;
            this.encryptSize = 0L;
            this.fileState = 0;
            this.md5 = WireFormatNano.EMPTY_BYTES;
            this.originFileId = "";
            this.previewImgAesKey = WireFormatNano.EMPTY_BYTES;
            this.previewImgMd5 = WireFormatNano.EMPTY_BYTES;
            this.previewImgSize = 0;
            this.previewImgUrl = "";
            this.randomKey = WireFormatNano.EMPTY_BYTES;
            this.rawUrl = WireFormatNano.EMPTY_BYTES;
            this.sessionId = WireFormatNano.EMPTY_BYTES;
            this.size = 0L;
            this.thumbnailFileId = "";
            this.url = WireFormatNano.EMPTY_BYTES;
            this.videoDuration = 0;
            this.videoHeight = 0;
            this.videoId = WireFormatNano.EMPTY_BYTES;
            this.videoWidth = 0;
            this.wechatAuthKey = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Emits fields 22 and 23 before fields 1 to 21, then the empty superclass part. Worked
         * example: a localVideoPath of 40 bytes costs the tag 0xB2 0x01 (178), the length byte 40
         * and the payload, 43 bytes in all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(localVideoPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(22, localVideoPath);
            if (!java.util.Arrays.equals(localPreviewImagePath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(23, localPreviewImagePath);
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.aesKey);
            if (!java.util.Arrays.equals(this.encryptKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.encryptKey);
            // A negative encryptSize costs ten value bytes, since int64 varints carry the sign bit
            // in their top group.
            if (this.encryptSize != 0) output.writeInt64(3, this.encryptSize);
            if (this.fileState != 0) output.writeInt32(4, this.fileState);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.md5);
            if (!this.originFileId.equals("")) output.writeString(6, this.originFileId);
            if (!java.util.Arrays.equals(this.previewImgAesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.previewImgAesKey);
            if (!java.util.Arrays.equals(this.previewImgMd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.previewImgMd5);
            if (this.previewImgSize != 0) output.writeInt32(9, this.previewImgSize);
            if (!this.previewImgUrl.equals("")) output.writeString(10, this.previewImgUrl);
            if (!java.util.Arrays.equals(this.randomKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.randomKey);
            if (!java.util.Arrays.equals(this.rawUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.rawUrl);
            if (!java.util.Arrays.equals(this.sessionId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.sessionId);
            // this.size is the int64 field 14, written as tag 112 plus its varint.
            if (this.size != 0) output.writeInt64(14, this.size);
            if (!this.thumbnailFileId.equals("")) output.writeString(15, this.thumbnailFileId);
            // Field 16 onward needs two-byte tags: url is written as 0x82 0x01 followed by the
            // length and payload.
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, this.url);
            if (this.videoDuration != 0) output.writeInt32(17, this.videoDuration);
            if (this.videoHeight != 0) output.writeInt32(18, this.videoHeight);
            if (!java.util.Arrays.equals(this.videoId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(19, this.videoId);
            if (this.videoWidth != 0) output.writeInt32(20, this.videoWidth);
            if (!java.util.Arrays.equals(this.wechatAuthKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(21, this.wechatAuthKey);
            super.writeTo(output);
        }
        /**
         * Sums the same fields under the same tests as writeTo. getSerializedSize stores this
         * result, and a container writing this message as a nested field uses it as the length
         * prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(localVideoPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(22, localVideoPath);
            if (!java.util.Arrays.equals(localPreviewImagePath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(23, localPreviewImagePath);
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.aesKey);
            if (!java.util.Arrays.equals(this.encryptKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.encryptKey);
            if (this.encryptSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.encryptSize);
            if (this.fileState != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.fileState);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.md5);
            if (!this.originFileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.originFileId);
            if (!java.util.Arrays.equals(this.previewImgAesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.previewImgAesKey);
            if (!java.util.Arrays.equals(this.previewImgMd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.previewImgMd5);
            if (this.previewImgSize != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.previewImgSize);
            if (!this.previewImgUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.previewImgUrl);
            if (!java.util.Arrays.equals(this.randomKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.randomKey);
            if (!java.util.Arrays.equals(this.rawUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.rawUrl);
            if (!java.util.Arrays.equals(this.sessionId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.sessionId);
            // Inside this method, this.size is the field and size is the accumulator being
            // returned.
            if (this.size != 0) size += CodedOutputByteBufferNano.computeInt64Size(14, this.size);
            if (!this.thumbnailFileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, this.thumbnailFileId);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, this.url);
            if (this.videoDuration != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, this.videoDuration);
            if (this.videoHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(18, this.videoHeight);
            if (!java.util.Arrays.equals(this.videoId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(19, this.videoId);
            if (this.videoWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(20, this.videoWidth);
            if (!java.util.Arrays.equals(this.wechatAuthKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(21, this.wechatAuthKey);
            return size;
        }
        /**
         * Cases follow field order 1 to 21, then 22 and 23, and any order is accepted on input.
         * Two-byte tags start at field 16: 130 is url, 136 videoDuration, 144 videoHeight, 154
         * videoId, 160 videoWidth and 170 wechatAuthKey.
         */
        @Override
        public VideoMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.aesKey = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.encryptKey = input.readBytes();
                        break;
                    }
                    // 24 = 3 << 3 | 0, encryptSize read as an int64 varint.
                    case 24: {
                        this.encryptSize = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.fileState = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.md5 = input.readBytes();
                        break;
                    }
                    // 50 = 6 << 3 | 2; readString decodes the payload as UTF-8 into originFileId.
                    case 50: {
                        this.originFileId = input.readString();
                        break;
                    }
                    case 58: {
                        this.previewImgAesKey = input.readBytes();
                        break;
                    }
                    case 66: {
                        this.previewImgMd5 = input.readBytes();
                        break;
                    }
                    case 72: {
                        this.previewImgSize = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.previewImgUrl = input.readString();
                        break;
                    }
                    case 90: {
                        this.randomKey = input.readBytes();
                        break;
                    }
                    case 98: {
                        this.rawUrl = input.readBytes();
                        break;
                    }
                    case 106: {
                        this.sessionId = input.readBytes();
                        break;
                    }
                    // 112 = 14 << 3, the int64 size field.
                    case 112: {
                        this.size = input.readInt64();
                        break;
                    }
                    case 122: {
                        this.thumbnailFileId = input.readString();
                        break;
                    }
                    case 130: {
                        this.url = input.readBytes();
                        break;
                    }
                    case 136: {
                        this.videoDuration = input.readInt32();
                        break;
                    }
                    case 144: {
                        this.videoHeight = input.readInt32();
                        break;
                    }
                    case 154: {
                        this.videoId = input.readBytes();
                        break;
                    }
                    case 160: {
                        this.videoWidth = input.readInt32();
                        break;
                    }
                    case 170: {
                        this.wechatAuthKey = input.readBytes();
                        break;
                    }
                    // 178 and 186 are fields 22 and 23 (22 << 3 | 2 and 23 << 3 | 2), each kept as
                    // raw bytes.
                    case 178: localVideoPath = input.readBytes(); break;
                    case 186: localPreviewImagePath = input.readBytes(); break;
                    // Unrecognised fields are skipped, not stored, so they vanish on
                    // re-serialization.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance, or throws if the bytes end inside a
         * field.
         */
        public static VideoMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoMessage(), data);
        }
        public static VideoMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoMessage().mergeFrom(input);
        }
    }

    /**
     * Thirty-seven fields plus retained unknown data. Extending ExtendableMessageNano lets it keep
     * fields it does not recognise, which is how the mailCard extension at field 1001 survives
     * parsing and re-serialization. Field numbers run 1 to 34, then 40 to 42.
     */
    public static final class FileMessage extends ExtendableMessageNano<FileMessage> {
        private static volatile FileMessage[] _emptyArray;
        public static FileMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FileMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, raw bytes; like every byte field here, omitted while zero-length.
         */
        public byte[] aesKey;
        public byte[] encryptKey;
        public long encryptSize;
        public byte[] extra;
        public byte[] fileId;
        public byte[] fileName;
        public int fileState;
        /**
         * Field 8, int64, written only when non-zero.
         */
        public long flags;
        public int height;
        /**
         * Field 10, bool. It is written only when true, so false and absent encode alike.
         */
        public boolean isHd;
        public boolean iscomplex;
        public byte[] md5;
        public String midThumbnailFileId;
        public byte[] midThumbnailPath;
        /**
         * Field 15, UTF-8 string; must be non-null for writeTo's equals check.
         */
        public String originFileId;
        public byte[] qyFileForwardInfo;
        public byte[] qyFileLinkCoverUrl;
        public byte[] randomKey;
        public int safeflag;
        public int senderDevType;
        public byte[] sessionId;
        public long size;
        /**
         * Field 23, kept as raw bytes even though midThumbnailFileId at field 13 is a string.
         */
        public byte[] thumbnailFileId;
        public byte[] thumbnailPath;
        public byte[] url;
        public int voiceTime;
        public byte[] wechatAuthKey;
        public byte[] wechatCdnLdAeskey;
        public int wechatCdnLdHeight;
        public byte[] wechatCdnLdMd5;
        public byte[] wechatCdnLdUrl;
        public int wechatCdnLdWidth;
        public int width;
        /**
         * Field 34, raw bytes. Its tag is 274, not 34; tag 34 belongs to field 4, extra.
         */
        public byte[] path;
        /**
         * Field 40, raw bytes, tag 322.
         */
        public byte[] wwFileid;
        /**
         * Field 41, int32, tag 328.
         */
        public int wechatCdnLdSize;
        /**
         * Field 42, a nested message; null means absent. mergeFrom allocates it on first sight and
         * merges later occurrences into the same instance.
         */
        public WwRichmessageBase.OpenImCdnImg wechatMidImage;
        public FileMessage() {
            clear();
        }
        /**
         * Restores every declared field to the value writeTo omits. It also resets the retained
         * unknown data, so clear() is the only shown path that discards a stored mailCard
         * extension.
         */
        public FileMessage clear() {
            // Null, not an empty instance: an empty instance would still be written as tag 338
            // with length 0.
            this.wechatMidImage = null;
            this.wechatCdnLdSize = 0;
            path = WireFormatNano.EMPTY_BYTES;
            this.aesKey = WireFormatNano.EMPTY_BYTES;
            this.encryptKey = WireFormatNano.EMPTY_BYTES;
            this.encryptSize = 0L;
            this.extra = WireFormatNano.EMPTY_BYTES;
            this.fileId = WireFormatNano.EMPTY_BYTES;
            this.fileName = WireFormatNano.EMPTY_BYTES;
            this.fileState = 0;
            this.flags = 0L;
            this.height = 0;
            this.isHd = false;
            this.iscomplex = false;
            this.md5 = WireFormatNano.EMPTY_BYTES;
            this.midThumbnailFileId = "";
            this.midThumbnailPath = WireFormatNano.EMPTY_BYTES;
            this.originFileId = "";
            this.qyFileForwardInfo = WireFormatNano.EMPTY_BYTES;
            this.qyFileLinkCoverUrl = WireFormatNano.EMPTY_BYTES;
            this.randomKey = WireFormatNano.EMPTY_BYTES;
            this.safeflag = 0;
            this.senderDevType = 0;
            this.sessionId = WireFormatNano.EMPTY_BYTES;
            this.size = 0L;
            this.thumbnailFileId = WireFormatNano.EMPTY_BYTES;
            this.thumbnailPath = WireFormatNano.EMPTY_BYTES;
            this.url = WireFormatNano.EMPTY_BYTES;
            this.voiceTime = 0;
            this.wechatAuthKey = WireFormatNano.EMPTY_BYTES;
            this.wechatCdnLdAeskey = WireFormatNano.EMPTY_BYTES;
            this.wechatCdnLdHeight = 0;
            this.wechatCdnLdMd5 = WireFormatNano.EMPTY_BYTES;
            this.wechatCdnLdUrl = WireFormatNano.EMPTY_BYTES;
            this.wechatCdnLdWidth = 0;
            this.width = 0;
            // Drops everything kept by storeUnknownField. After this, getExtension(mailCard) finds
            // nothing, and super.writeTo emits nothing.
            unknownFieldData = null;
            this.wwFileid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Order on the wire is fields 42, 41 and 34, then 1 to 33, then 40, then whatever the
         * superclass holds (unknown fields and extensions). The nested wechatMidImage is written
         * with a length prefix taken from its cached size, so this method relies on
         * computeSerializedSize having run first, as MessageNano.toByteArray arranges.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeMessage writes the tag, then the nested message's cached size, then its fields.
            // If that cache were stale, the prefix would disagree with the bytes that follow.
            if (this.wechatMidImage != null) output.writeMessage(42, this.wechatMidImage);
            if (this.wechatCdnLdSize != 0) output.writeInt32(41, this.wechatCdnLdSize);
            if (!java.util.Arrays.equals(path, WireFormatNano.EMPTY_BYTES)) output.writeBytes(34, path);
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.aesKey);
            if (!java.util.Arrays.equals(this.encryptKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.encryptKey);
            // encryptSize is int64; a value of 5,000 takes a two-byte varint after tag 24.
            if (this.encryptSize != 0) output.writeInt64(3, this.encryptSize);
            if (!java.util.Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.extra);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.fileId);
            if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.fileName);
            if (this.fileState != 0) output.writeInt32(7, this.fileState);
            if (this.flags != 0) output.writeInt64(8, this.flags);
            if (this.height != 0) output.writeInt32(9, this.height);
            // Bools are emitted only when true, as tag 80 and the byte 1, two bytes in all; false
            // is never written.
            if (this.isHd) output.writeBool(10, this.isHd);
            if (this.iscomplex) output.writeBool(11, this.iscomplex);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.md5);
            if (!this.midThumbnailFileId.equals("")) output.writeString(13, this.midThumbnailFileId);
            if (!java.util.Arrays.equals(this.midThumbnailPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, this.midThumbnailPath);
            if (!this.originFileId.equals("")) output.writeString(15, this.originFileId);
            if (!java.util.Arrays.equals(this.qyFileForwardInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, this.qyFileForwardInfo);
            if (!java.util.Arrays.equals(this.qyFileLinkCoverUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.qyFileLinkCoverUrl);
            if (!java.util.Arrays.equals(this.randomKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(18, this.randomKey);
            if (this.safeflag != 0) output.writeInt32(19, this.safeflag);
            if (this.senderDevType != 0) output.writeInt32(20, this.senderDevType);
            if (!java.util.Arrays.equals(this.sessionId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(21, this.sessionId);
            // this.size is field 22, tag 176, written as an int64 varint.
            if (this.size != 0) output.writeInt64(22, this.size);
            if (!java.util.Arrays.equals(this.thumbnailFileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(23, this.thumbnailFileId);
            if (!java.util.Arrays.equals(this.thumbnailPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(24, this.thumbnailPath);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(25, this.url);
            if (this.voiceTime != 0) output.writeInt32(26, this.voiceTime);
            if (!java.util.Arrays.equals(this.wechatAuthKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(27, this.wechatAuthKey);
            if (!java.util.Arrays.equals(this.wechatCdnLdAeskey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(28, this.wechatCdnLdAeskey);
            if (this.wechatCdnLdHeight != 0) output.writeInt32(29, this.wechatCdnLdHeight);
            if (!java.util.Arrays.equals(this.wechatCdnLdMd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(30, this.wechatCdnLdMd5);
            if (!java.util.Arrays.equals(this.wechatCdnLdUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(31, this.wechatCdnLdUrl);
            if (this.wechatCdnLdWidth != 0) output.writeInt32(32, this.wechatCdnLdWidth);
            if (this.width != 0) output.writeInt32(33, this.width);
            // Field 40 comes after field 33 on the wire, even though 34, 41 and 42 were written
            // first; readers accept any order.
            if (!java.util.Arrays.equals(this.wwFileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(40, this.wwFileid);
            // Emits the retained unknown fields and extensions after all known fields, so a
            // parsed-then-written message keeps its extension records.
            super.writeTo(output);
        }
        /**
         * Sums the same fields as writeTo in a different order, which does not change the total.
         * The superclass share covers retained unknown fields and extensions. computeMessageSize
         * on wechatMidImage also refreshes that message's own size cache, which the later writeTo
         * depends on.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.wechatMidImage != null) size += CodedOutputByteBufferNano.computeMessageSize(42, this.wechatMidImage);
            if (this.wechatCdnLdSize != 0) size += CodedOutputByteBufferNano.computeInt32Size(41, this.wechatCdnLdSize);
            if (!java.util.Arrays.equals(this.wwFileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(40, this.wwFileid);
            if (!java.util.Arrays.equals(path, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(34, path);
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.aesKey);
            if (!java.util.Arrays.equals(this.encryptKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.encryptKey);
            if (this.encryptSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.encryptSize);
            if (!java.util.Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.extra);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.fileId);
            if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.fileName);
            if (this.fileState != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.fileState);
            if (this.flags != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.flags);
            if (this.height != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.height);
            if (this.isHd) size += CodedOutputByteBufferNano.computeBoolSize(10, this.isHd);
            if (this.iscomplex) size += CodedOutputByteBufferNano.computeBoolSize(11, this.iscomplex);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.md5);
            if (!this.midThumbnailFileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, this.midThumbnailFileId);
            if (!java.util.Arrays.equals(this.midThumbnailPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, this.midThumbnailPath);
            if (!this.originFileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, this.originFileId);
            if (!java.util.Arrays.equals(this.qyFileForwardInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, this.qyFileForwardInfo);
            if (!java.util.Arrays.equals(this.qyFileLinkCoverUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.qyFileLinkCoverUrl);
            if (!java.util.Arrays.equals(this.randomKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(18, this.randomKey);
            if (this.safeflag != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, this.safeflag);
            if (this.senderDevType != 0) size += CodedOutputByteBufferNano.computeInt32Size(20, this.senderDevType);
            if (!java.util.Arrays.equals(this.sessionId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(21, this.sessionId);
            // this.size is the field; size is the running total being built.
            if (this.size != 0) size += CodedOutputByteBufferNano.computeInt64Size(22, this.size);
            if (!java.util.Arrays.equals(this.thumbnailFileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(23, this.thumbnailFileId);
            if (!java.util.Arrays.equals(this.thumbnailPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(24, this.thumbnailPath);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(25, this.url);
            if (this.voiceTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(26, this.voiceTime);
            if (!java.util.Arrays.equals(this.wechatAuthKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(27, this.wechatAuthKey);
            if (!java.util.Arrays.equals(this.wechatCdnLdAeskey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(28, this.wechatCdnLdAeskey);
            if (this.wechatCdnLdHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(29, this.wechatCdnLdHeight);
            if (!java.util.Arrays.equals(this.wechatCdnLdMd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(30, this.wechatCdnLdMd5);
            if (!java.util.Arrays.equals(this.wechatCdnLdUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(31, this.wechatCdnLdUrl);
            if (this.wechatCdnLdWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(32, this.wechatCdnLdWidth);
            if (this.width != 0) size += CodedOutputByteBufferNano.computeInt32Size(33, this.width);
            return size;
        }
        /**
         * Unlike the other messages here, this sends unrecognised tags to storeUnknownField, so
         * their raw bytes are kept for extensions and for re-emission. Known fields overwrite on
         * repeat, as elsewhere.
         */
        @Override
        public FileMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 338 = 42 << 3 | 2. The nested message is created only when absent, so a
                    // second occurrence merges into the first rather than replacing it, which is
                    // protobuf's merge rule for message fields.
                    case 338: if (this.wechatMidImage == null) this.wechatMidImage = new WwRichmessageBase.OpenImCdnImg(); input.readMessage(this.wechatMidImage); break;
                    // 328 = 41 << 3, a varint read as int32.
                    case 328: this.wechatCdnLdSize = input.readInt32(); break;
                    // 322 = 40 << 3 | 2, wwFileid as raw bytes.
                    case 322:
                        this.wwFileid = input.readBytes();
                        break;
                    case 10: {
                        this.aesKey = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.encryptKey = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.encryptSize = input.readInt64();
                        break;
                    }
                    // Tag 34 is field 4 (4 << 3 | 2), which is extra, not path; path is field 34
                    // and arrives as tag 274.
                    case 34: {
                        this.extra = input.readBytes();
                        break;
                    }
                    // Tag 42 is field 5, fileId. It has no link to field number 42 used by
                    // wechatMidImage, whose tag is 338.
                    case 42: {
                        this.fileId = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.fileName = input.readBytes();
                        break;
                    }
                    case 56: {
                        this.fileState = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.flags = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.height = input.readInt32();
                        break;
                    }
                    // 80 is field 10 as a varint; readBool gives true for any non-zero value.
                    case 80: {
                        this.isHd = input.readBool();
                        break;
                    }
                    case 88: {
                        this.iscomplex = input.readBool();
                        break;
                    }
                    case 98: {
                        this.md5 = input.readBytes();
                        break;
                    }
                    case 106: {
                        this.midThumbnailFileId = input.readString();
                        break;
                    }
                    case 114: {
                        this.midThumbnailPath = input.readBytes();
                        break;
                    }
                    case 122: {
                        this.originFileId = input.readString();
                        break;
                    }
                    case 130: {
                        this.qyFileForwardInfo = input.readBytes();
                        break;
                    }
                    case 138: {
                        this.qyFileLinkCoverUrl = input.readBytes();
                        break;
                    }
                    case 146: {
                        this.randomKey = input.readBytes();
                        break;
                    }
                    case 152: {
                        this.safeflag = input.readInt32();
                        break;
                    }
                    case 160: {
                        this.senderDevType = input.readInt32();
                        break;
                    }
                    case 170: {
                        this.sessionId = input.readBytes();
                        break;
                    }
                    // 176 = 22 << 3, the int64 size.
                    case 176: {
                        this.size = input.readInt64();
                        break;
                    }
                    case 186: {
                        this.thumbnailFileId = input.readBytes();
                        break;
                    }
                    case 194: {
                        this.thumbnailPath = input.readBytes();
                        break;
                    }
                    case 202: {
                        this.url = input.readBytes();
                        break;
                    }
                    case 208: {
                        this.voiceTime = input.readInt32();
                        break;
                    }
                    case 218: {
                        this.wechatAuthKey = input.readBytes();
                        break;
                    }
                    case 226: {
                        this.wechatCdnLdAeskey = input.readBytes();
                        break;
                    }
                    case 232: {
                        this.wechatCdnLdHeight = input.readInt32();
                        break;
                    }
                    case 242: {
                        this.wechatCdnLdMd5 = input.readBytes();
                        break;
                    }
                    case 250: {
                        this.wechatCdnLdUrl = input.readBytes();
                        break;
                    }
                    case 256: {
                        this.wechatCdnLdWidth = input.readInt32();
                        break;
                    }
                    case 264: {
                        this.width = input.readInt32();
                        break;
                    }
                    // 274 = 34 << 3 | 2, the path field.
                    case 274: path = input.readBytes(); break;
                    default:
                        // storeUnknownField records the tag and raw payload in the retained data,
                        // and returns false only on an end-group tag. Field 1001, the mail card,
                        // lands here as tag 8010 and stays as bytes until getExtension decodes it.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array. Extension records in it are stored, not decoded, until
         * getExtension is called.
         */
        public static FileMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileMessage(), data);
        }
        /**
         * Continues from the reader's position until tag 0 or the current limit, keeping unknown
         * fields in the new instance.
         */
        public static FileMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileMessage().mergeFrom(input);
        }
    }

    /**
     * Nine optional fields in number order, with two int64 identifiers first, then byte fields and
     * int32 codes.
     */
    public static final class TcntDocumentMessage extends MessageNano {
        private static volatile TcntDocumentMessage[] _emptyArray;
        public static TcntDocumentMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TcntDocumentMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, int64. A zero id is omitted and reads back as 0.
         */
        public long creatorId;
        public long docId;
        public byte[] docShareCode;
        public byte[] docThumbUrl;
        public int docType;
        /**
         * Field 6, int32 rather than bool. 1 costs two bytes (tag 48 and the value), and 0 costs
         * nothing.
         */
        public int isThumbMsg;
        public byte[] mainidDesc;
        public byte[] title;
        /**
         * Field 9, int32, written last.
         */
        public int providerType;
        public TcntDocumentMessage() {
            clear();
        }
        /**
         * Resets all nine fields to the values writeTo omits.
         */
        public TcntDocumentMessage clear() {
            this.creatorId = 0L;
            this.docId = 0L;
            this.docShareCode = WireFormatNano.EMPTY_BYTES;
            this.docThumbUrl = WireFormatNano.EMPTY_BYTES;
            this.docType = 0;
            this.isThumbMsg = 0;
            this.mainidDesc = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.providerType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 9 in number order. Worked example: docId = 5 writes tag 16 and the
         * value byte 5, two bytes. docType = 0 writes nothing, so a reader cannot tell 0 from
         * unset.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.creatorId != 0) output.writeInt64(1, this.creatorId);
            if (this.docId != 0) output.writeInt64(2, this.docId);
            if (!java.util.Arrays.equals(this.docShareCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.docShareCode);
            if (!java.util.Arrays.equals(this.docThumbUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.docThumbUrl);
            if (this.docType != 0) output.writeInt32(5, this.docType);
            if (this.isThumbMsg != 0) output.writeInt32(6, this.isThumbMsg);
            if (!java.util.Arrays.equals(this.mainidDesc, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.mainidDesc);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.title);
            if (this.providerType != 0) output.writeInt32(9, this.providerType);
            super.writeTo(output);
        }
        /**
         * Mirrors writeTo; docShareCode of 10 bytes adds 1 + 1 + 10 = 12.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.creatorId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.creatorId);
            if (this.docId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.docId);
            if (!java.util.Arrays.equals(this.docShareCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.docShareCode);
            if (!java.util.Arrays.equals(this.docThumbUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.docThumbUrl);
            if (this.docType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.docType);
            if (this.isThumbMsg != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.isThumbMsg);
            if (!java.util.Arrays.equals(this.mainidDesc, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.mainidDesc);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.title);
            if (this.providerType != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.providerType);
            return size;
        }
        /**
         * 8 and 16 are fields 1 and 2 as varints, and 72 is field 9. Repeated occurrences
         * overwrite earlier ones.
         */
        @Override
        public TcntDocumentMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.creatorId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.docId = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.docShareCode = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.docThumbUrl = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.docType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.isThumbMsg = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.mainidDesc = input.readBytes();
                        break;
                    }
                    case 66: {
                        this.title = input.readBytes();
                        break;
                    }
                    case 72: {
                        this.providerType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array, throwing if it ends inside a field.
         */
        public static TcntDocumentMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TcntDocumentMessage(), data);
        }
        public static TcntDocumentMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TcntDocumentMessage().mergeFrom(input);
        }
    }

    /**
     * Holds one repeated message field, itemlist, among six scalars. Unlike most repeated fields
     * in this file, mergeFrom grows the array by one per record instead of counting a run of equal
     * tags first.
     */
    public static final class SucceedCardMsg extends MessageNano {
        private static volatile SucceedCardMsg[] _emptyArray;
        public static SucceedCardMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SucceedCardMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, int64, omitted at 0.
         */
        public long adminvid;
        /**
         * Field 2, CustomerCgi.SucceedCardItem elements. The array may contain nulls, which
         * writeTo and computeSerializedSize skip, and may itself be null, which both treat as
         * empty.
         */
        public CustomerCgi.SucceedCardItem[] itemlist;
        public int time;
        /**
         * Field 4, UTF-8 string; must be non-null because writeTo calls equals on it.
         */
        public String strkey;
        /**
         * Field 5 under the name it has here; int32, omitted at 0.
         */
        public int catrdType;
        /**
         * Field 6, bool, written only when true.
         */
        public boolean bHasChat;
        public int succCnt;
        public SucceedCardMsg() {
            clear();
        }
        /**
         * itemlist defaults to SucceedCardItem's shared zero-length array. mergeFrom never writes
         * into it; it always builds a new array.
         */
        public SucceedCardMsg clear() {
            adminvid = 0L;
            itemlist = CustomerCgi.SucceedCardItem.emptyArray();
            time = 0;
            strkey = "";
            catrdType = 0;
            bHasChat = false;
            succCnt = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes each non-null item as its own field-2 record in array order, so element order
         * round-trips. An array {a, null, b} writes two records and reads back with length 2.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (adminvid != 0L) output.writeInt64(1, adminvid);
            // Each writeMessage relies on the item's cached size, which computeSerializedSize
            // refreshes through computeMessageSize.
            if (itemlist != null) for (CustomerCgi.SucceedCardItem e : itemlist) if (e != null) output.writeMessage(2, e);
            if (time != 0) output.writeInt32(3, time);
            if (!strkey.equals("")) output.writeString(4, strkey);
            if (catrdType != 0) output.writeInt32(5, catrdType);
            if (bHasChat) output.writeBool(6, bHasChat);
            if (succCnt != 0) output.writeInt32(7, succCnt);
            super.writeTo(output);
        }
        /**
         * Must skip the same null items writeTo skips, or the outer length would count records
         * that are never written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (adminvid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, adminvid);
            if (itemlist != null) for (CustomerCgi.SucceedCardItem e : itemlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (time != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, time);
            if (!strkey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, strkey);
            if (catrdType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, catrdType);
            if (bHasChat) size += CodedOutputByteBufferNano.computeBoolSize(6, bHasChat);
            if (succCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, succCnt);
            return size;
        }
        /**
         * Scalars overwrite on repeat, while each field-2 record adds one item after those already
         * held.
         */
        @Override
        public SucceedCardMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        adminvid = input.readInt64();
                        break;
                    // Reads one element and appends it by copying the array one slot longer. With
                    // two items present, copyOf makes a length-3 array and the new item lands at
                    // index 2. Each record copies the existing references once, so five records
                    // copy 0+1+2+3+4 = 10 references in total.
                    case 18: {
                        CustomerCgi.SucceedCardItem e = new CustomerCgi.SucceedCardItem();
                        // readMessage pushes a limit from the length prefix, so the item cannot
                        // read past its own record.
                        input.readMessage(e);
                        // A null itemlist is treated as empty; the new length is always the old
                        // length plus one.
                        CustomerCgi.SucceedCardItem[] grown = java.util.Arrays.copyOf(itemlist == null ? new CustomerCgi.SucceedCardItem[0] : itemlist, (itemlist == null ? 0 : itemlist.length) + 1);
                        // After copyOf only the last slot is unset, since copyOf pads the extra
                        // slot with null.
                        grown[grown.length - 1] = e;
                        itemlist = grown;
                        break;
                    }
                    case 24:
                        time = input.readInt32();
                        break;
                    case 34:
                        strkey = input.readString();
                        break;
                    case 40:
                        catrdType = input.readInt32();
                        break;
                    // 48 is field 6; readBool gives true for any non-zero varint.
                    case 48:
                        bHasChat = input.readBool();
                        break;
                    case 56:
                        succCnt = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static SucceedCardMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SucceedCardMsg(), data);
        }
        public static SucceedCardMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SucceedCardMsg().mergeFrom(input);
        }
    }

    /**
     * Thirteen optional fields mixing UTF-8 strings and raw byte arrays. height and width are byte
     * arrays, not numbers, so callers must decode them.
     */
    public static final class WechatSphFeedMessage extends MessageNano {
        private static volatile WechatSphFeedMessage[] _emptyArray;
        public static WechatSphFeedMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WechatSphFeedMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, raw bytes.
         */
        public byte[] authIconUrl;
        /**
         * Field 2, UTF-8 string. Each String field must be non-null, since writeTo calls equals on
         * it.
         */
        public String avatar;
        public String coverUrl;
        public String desc;
        public byte[] extras;
        /**
         * Field 6, int32, the only numeric field in the class.
         */
        public int feedType;
        /**
         * Field 7, kept as raw bytes.
         */
        public byte[] height;
        public String nickname;
        public String objectId;
        public String objectNonceId;
        public String thumbUrl;
        public String url;
        /**
         * Field 13, raw bytes.
         */
        public byte[] width;
        public WechatSphFeedMessage() {
            clear();
        }
        /**
         * Every string resets to the empty string and every byte field to the shared empty array.
         * writeTo skips both, so a cleared instance serializes to zero bytes.
         */
        public WechatSphFeedMessage clear() {
            this.authIconUrl = WireFormatNano.EMPTY_BYTES;
            this.avatar = "";
            this.coverUrl = "";
            this.desc = "";
            this.extras = WireFormatNano.EMPTY_BYTES;
            this.feedType = 0;
            this.height = WireFormatNano.EMPTY_BYTES;
            this.nickname = "";
            this.objectId = "";
            this.objectNonceId = "";
            this.thumbUrl = "";
            this.url = "";
            this.width = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Emits fields 1 to 13 in number order. A desc of three ASCII characters costs tag 34,
         * length 3 and three bytes, five in all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.authIconUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.authIconUrl);
            if (!this.avatar.equals("")) output.writeString(2, this.avatar);
            if (!this.coverUrl.equals("")) output.writeString(3, this.coverUrl);
            if (!this.desc.equals("")) output.writeString(4, this.desc);
            if (!java.util.Arrays.equals(this.extras, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.extras);
            if (this.feedType != 0) output.writeInt32(6, this.feedType);
            if (!java.util.Arrays.equals(this.height, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.height);
            if (!this.nickname.equals("")) output.writeString(8, this.nickname);
            if (!this.objectId.equals("")) output.writeString(9, this.objectId);
            if (!this.objectNonceId.equals("")) output.writeString(10, this.objectNonceId);
            if (!this.thumbUrl.equals("")) output.writeString(11, this.thumbUrl);
            if (!this.url.equals("")) output.writeString(12, this.url);
            if (!java.util.Arrays.equals(this.width, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.width);
            super.writeTo(output);
        }
        /**
         * computeStringSize measures the UTF-8 length, so a desc of one character that needs three
         * UTF-8 bytes adds 1 + 1 + 3 = 5, not 3.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.authIconUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.authIconUrl);
            if (!this.avatar.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
            if (!this.coverUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
            if (!this.desc.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
            if (!java.util.Arrays.equals(this.extras, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.extras);
            if (this.feedType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.feedType);
            if (!java.util.Arrays.equals(this.height, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.height);
            if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.nickname);
            if (!this.objectId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, this.objectId);
            if (!this.objectNonceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.objectNonceId);
            if (!this.thumbUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, this.thumbUrl);
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, this.url);
            if (!java.util.Arrays.equals(this.width, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.width);
            return size;
        }
        /**
         * readString decodes UTF-8 for the string fields; the byte fields (1, 5, 7 and 13) are
         * kept as read.
         */
        @Override
        public WechatSphFeedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.authIconUrl = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.avatar = input.readString();
                        break;
                    }
                    case 26: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.desc = input.readString();
                        break;
                    }
                    case 42: {
                        this.extras = input.readBytes();
                        break;
                    }
                    // 48 = 6 << 3, feedType as a varint.
                    case 48: {
                        this.feedType = input.readInt32();
                        break;
                    }
                    // 58 = 7 << 3 | 2; height is read as raw bytes.
                    case 58: {
                        this.height = input.readBytes();
                        break;
                    }
                    case 66: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 74: {
                        this.objectId = input.readString();
                        break;
                    }
                    case 82: {
                        this.objectNonceId = input.readString();
                        break;
                    }
                    case 90: {
                        this.thumbUrl = input.readString();
                        break;
                    }
                    case 98: {
                        this.url = input.readString();
                        break;
                    }
                    // 106 = 13 << 3 | 2, width as raw bytes.
                    case 106: {
                        this.width = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array, throwing on truncated input or invalid framing.
         */
        public static WechatSphFeedMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WechatSphFeedMessage(), data);
        }
        public static WechatSphFeedMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WechatSphFeedMessage().mergeFrom(input);
        }
    }

    /**
     * Three doubles plus two byte fields. Doubles use wire type 1, a fixed eight-byte
     * little-endian value, so their tags end in 1 instead of 0 or 2.
     */
    public static final class LocationMessage extends MessageNano {
        private static volatile LocationMessage[] _emptyArray;
        public static LocationMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LocationMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] address;
        /**
         * Field 2, double; stored and sent at full 64-bit precision.
         */
        public double latitude;
        public double longitude;
        public byte[] title;
        /**
         * Field 5, double.
         */
        public double zoom;
        public LocationMessage() {
            clear();
        }
        /**
         * Zeroes the doubles and empties the byte fields; each reset value is omitted by writeTo.
         */
        public LocationMessage clear() {
            this.address = WireFormatNano.EMPTY_BYTES;
            this.latitude = 0D;
            this.longitude = 0D;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.zoom = 0D;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 5 in order. A location with only latitude set writes nine bytes: tag
         * 17 and eight bytes of value.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.address, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.address);
            // A value equal to 0D is omitted. Java treats -0.0 as equal to 0.0, so -0.0 is not
            // written and reads back as +0.0. NaN is not equal to 0, so it is written.
            if (this.latitude != 0D) output.writeDouble(2, this.latitude);
            if (this.longitude != 0D) output.writeDouble(3, this.longitude);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.title);
            if (this.zoom != 0D) output.writeDouble(5, this.zoom);
            super.writeTo(output);
        }
        /**
         * Each present double adds exactly nine bytes, a one-byte tag and eight bytes of value,
         * whatever the number.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.address, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.address);
            if (this.latitude != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, this.latitude);
            if (this.longitude != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, this.longitude);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.title);
            if (this.zoom != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(5, this.zoom);
            return size;
        }
        /**
         * Double cases read eight raw bytes; byte cases read a length and payload.
         */
        @Override
        public LocationMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.address = input.readBytes();
                        break;
                    }
                    // 17 = 2 << 3 | 1, latitude as a fixed 64-bit double.
                    case 17: {
                        this.latitude = input.readDouble();
                        break;
                    }
                    // 25 = 3 << 3 | 1, longitude.
                    case 25: {
                        this.longitude = input.readDouble();
                        break;
                    }
                    case 34: {
                        this.title = input.readBytes();
                        break;
                    }
                    // 41 = 5 << 3 | 1, zoom.
                    case 41: {
                        this.zoom = input.readDouble();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static LocationMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationMessage(), data);
        }
        public static LocationMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocationMessage().mergeFrom(input);
        }
    }

    /**
     * Pairs a name kept as raw bytes with a numeric uin; both are optional.
     */
    public static final class AtMessage extends MessageNano {
        private static volatile AtMessage[] _emptyArray;
        public static AtMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AtMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] name;
        /**
         * Field 2, int64; 0 is omitted.
         */
        public long uin;
        public AtMessage() {
            clear();
        }
        public AtMessage clear() {
            this.name = WireFormatNano.EMPTY_BYTES;
            this.uin = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * A uin of 0 cannot be told apart from an absent one. Worked example: uin = 1 writes tag
         * 16 and the byte 1.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.name);
            if (this.uin != 0) output.writeInt64(2, this.uin);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.name);
            if (this.uin != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.uin);
            return size;
        }
        /**
         * Tag 10 is the name, as bytes, and tag 16 is the uin, as a varint; a later record
         * overwrites an earlier one.
         */
        @Override
        public AtMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.uin = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AtMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AtMessage(), data);
        }
        public static AtMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AtMessage().mergeFrom(input);
        }
    }

    /**
     * Six optional fields: five UTF-8 strings and extras as raw bytes.
     */
    public static final class WechatSphTopicMessage extends MessageNano {
        private static volatile WechatSphTopicMessage[] _emptyArray;
        public static WechatSphTopicMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WechatSphTopicMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, UTF-8 string; the String fields here must be non-null for writeTo.
         */
        public String desc;
        public byte[] extras;
        public String iconUrl;
        public String title;
        /**
         * Field 5, int32.
         */
        public int topicType;
        public String url;
        public WechatSphTopicMessage() {
            clear();
        }
        public WechatSphTopicMessage clear() {
            this.desc = "";
            this.extras = WireFormatNano.EMPTY_BYTES;
            this.iconUrl = "";
            this.title = "";
            this.topicType = 0;
            this.url = "";
            cachedSize = -1;
            return this;
        }
        /**
         * Fields go out in order 1 to 6. An instance holding only url = "ab" writes tag 50, length
         * 2 and two bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.desc.equals("")) output.writeString(1, this.desc);
            if (!java.util.Arrays.equals(this.extras, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.extras);
            if (!this.iconUrl.equals("")) output.writeString(3, this.iconUrl);
            if (!this.title.equals("")) output.writeString(4, this.title);
            if (this.topicType != 0) output.writeInt32(5, this.topicType);
            if (!this.url.equals("")) output.writeString(6, this.url);
            super.writeTo(output);
        }
        /**
         * Sums the same fields under the same tests as writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.desc.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.desc);
            if (!java.util.Arrays.equals(this.extras, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.extras);
            if (!this.iconUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.iconUrl);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            if (this.topicType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.topicType);
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.url);
            return size;
        }
        /**
         * 40 is field 5, topicType, as a varint; the other tags are length-delimited.
         */
        @Override
        public WechatSphTopicMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.desc = input.readString();
                        break;
                    }
                    case 18: {
                        this.extras = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.iconUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.title = input.readString();
                        break;
                    }
                    case 40: {
                        this.topicType = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.url = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static WechatSphTopicMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WechatSphTopicMessage(), data);
        }
        public static WechatSphTopicMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WechatSphTopicMessage().mergeFrom(input);
        }
    }

    /**
     * Seven optional fields: five strings, one int32 authType and raw extras.
     */
    public static final class WechatSphProfileMessage extends MessageNano {
        private static volatile WechatSphProfileMessage[] _emptyArray;
        public static WechatSphProfileMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WechatSphProfileMessage[0];
                }
            }
            return _emptyArray;
        }
        public String authIconUrl;
        public String authJob;
        /**
         * Field 3, int32, written only when non-zero.
         */
        public int authType;
        public String avatar;
        public byte[] extras;
        public String name;
        public String url;
        public WechatSphProfileMessage() {
            clear();
        }
        /**
         * Resets every field to the value writeTo omits.
         */
        public WechatSphProfileMessage clear() {
            this.authIconUrl = "";
            this.authJob = "";
            this.authType = 0;
            this.avatar = "";
            this.extras = WireFormatNano.EMPTY_BYTES;
            this.name = "";
            this.url = "";
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 7 in order; strings must be non-null because equals is called on
         * them.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.authIconUrl.equals("")) output.writeString(1, this.authIconUrl);
            if (!this.authJob.equals("")) output.writeString(2, this.authJob);
            if (this.authType != 0) output.writeInt32(3, this.authType);
            if (!this.avatar.equals("")) output.writeString(4, this.avatar);
            if (!java.util.Arrays.equals(this.extras, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.extras);
            if (!this.name.equals("")) output.writeString(6, this.name);
            if (!this.url.equals("")) output.writeString(7, this.url);
            super.writeTo(output);
        }
        /**
         * A name of two characters each taking three UTF-8 bytes adds 1 + 1 + 6 = 8.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.authIconUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.authIconUrl);
            if (!this.authJob.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.authJob);
            if (this.authType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.authType);
            if (!this.avatar.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.avatar);
            if (!java.util.Arrays.equals(this.extras, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.extras);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.name);
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, this.url);
            return size;
        }
        /**
         * 24 = 3 << 3, authType; every other tag here has wire type 2.
         */
        @Override
        public WechatSphProfileMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.authIconUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.authJob = input.readString();
                        break;
                    }
                    case 24: {
                        this.authType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.avatar = input.readString();
                        break;
                    }
                    case 42: {
                        this.extras = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.name = input.readString();
                        break;
                    }
                    case 58: {
                        this.url = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static WechatSphProfileMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WechatSphProfileMessage(), data);
        }
        public static WechatSphProfileMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WechatSphProfileMessage().mergeFrom(input);
        }
    }

    /**
     * Twelve fields, four of them repeated: partyinfos and useinfos hold nested messages, while
     * unusevids and usevids hold int64 values. Repeated fields are written one record per element
     * and read in runs of equal tags.
     */
    public static final class JobSummarySuperAdminMsg extends MessageNano {
        private static volatile JobSummarySuperAdminMsg[] _emptyArray;
        public static JobSummarySuperAdminMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JobSummarySuperAdminMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, raw bytes; the six byte fields here are omitted while zero-length.
         */
        public byte[] btnText;
        public byte[] h5Subtitle;
        public byte[] h5Title;
        public byte[] info1;
        public byte[] info2;
        public byte[] info3;
        /**
         * Field 7, int64.
         */
        public long partyid;
        /**
         * Field 8, JobSummaryPartyInfo elements. The array may hold nulls, which the writer skips.
         */
        public JobSummaryPartyInfo[] partyinfos;
        public byte[] title;
        /**
         * Field 10, one int64 record per element. A null array is treated as empty by writeTo.
         */
        public long[] unusevids;
        /**
         * Field 11, JobSummarySuperAdminUseInfo elements.
         */
        public JobSummarySuperAdminUseInfo[] useinfos;
        /**
         * Field 12, int64 list.
         */
        public long[] usevids;
        public JobSummarySuperAdminMsg() {
            clear();
        }
        /**
         * Repeated fields reset to shared zero-length arrays. mergeFrom always allocates a fresh
         * array, so those shared arrays are never written into.
         */
        public JobSummarySuperAdminMsg clear() {
            this.btnText = WireFormatNano.EMPTY_BYTES;
            this.h5Subtitle = WireFormatNano.EMPTY_BYTES;
            this.h5Title = WireFormatNano.EMPTY_BYTES;
            this.info1 = WireFormatNano.EMPTY_BYTES;
            this.info2 = WireFormatNano.EMPTY_BYTES;
            this.info3 = WireFormatNano.EMPTY_BYTES;
            this.partyid = 0L;
            this.partyinfos = JobSummaryPartyInfo.emptyArray();
            this.title = WireFormatNano.EMPTY_BYTES;
            this.unusevids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.useinfos = JobSummarySuperAdminUseInfo.emptyArray();
            this.usevids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        /**
         * Repeated fields keep array order on the wire. Worked example: usevids = {1, 2, 3} writes
         * three records, each tag 96 plus one value byte, six bytes in all; a negative id would
         * take ten value bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.btnText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.btnText);
            if (!java.util.Arrays.equals(this.h5Subtitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.h5Subtitle);
            if (!java.util.Arrays.equals(this.h5Title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.h5Title);
            if (!java.util.Arrays.equals(this.info1, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.info1);
            if (!java.util.Arrays.equals(this.info2, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.info2);
            if (!java.util.Arrays.equals(this.info3, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.info3);
            if (this.partyid != 0) output.writeInt64(7, this.partyid);
            // Each non-null party is a separate field-8 record, prefixed with the size its cache
            // holds from computeSerializedSize.
            if (this.partyinfos != null) for (JobSummaryPartyInfo e : this.partyinfos) if (e != null) output.writeMessage(8, e);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.title);
            // Each element gets its own tag. An empty array writes nothing, while a single 0 still
            // writes one record, unlike scalar fields, where 0 is omitted.
            if (this.unusevids != null) for (long e : this.unusevids) output.writeInt64(10, e);
            if (this.useinfos != null) for (JobSummarySuperAdminUseInfo e : this.useinfos) if (e != null) output.writeMessage(11, e);
            if (this.usevids != null) for (long e : this.usevids) output.writeInt64(12, e);
            super.writeTo(output);
        }
        /**
         * Must skip exactly the null elements writeTo skips, so the outer length matches.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.btnText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.btnText);
            if (!java.util.Arrays.equals(this.h5Subtitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.h5Subtitle);
            if (!java.util.Arrays.equals(this.h5Title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.h5Title);
            if (!java.util.Arrays.equals(this.info1, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.info1);
            if (!java.util.Arrays.equals(this.info2, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.info2);
            if (!java.util.Arrays.equals(this.info3, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.info3);
            if (this.partyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.partyid);
            // Each nested element adds its tag, its length varint and its own size.
            // computeMessageSize also caches that size in the element for writeTo.
            if (this.partyinfos != null) for (JobSummaryPartyInfo e : this.partyinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(8, e);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.title);
            // Repeated int64 values are sized one by one: {1, 300} adds 2 + 3 = 5 bytes.
            if (this.unusevids != null) for (long e : this.unusevids) size += CodedOutputByteBufferNano.computeInt64Size(10, e);
            if (this.useinfos != null) for (JobSummarySuperAdminUseInfo e : this.useinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(11, e);
            if (this.usevids != null) for (long e : this.usevids) size += CodedOutputByteBufferNano.computeInt64Size(12, e);
            return size;
        }
        /**
         * Scalars overwrite on repeat. Each run of a repeated tag is appended after the elements
         * already held, so two separate runs end up in one array.
         */
        @Override
        public JobSummarySuperAdminMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.btnText = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.h5Subtitle = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.h5Title = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.info1 = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.info2 = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.info3 = input.readBytes();
                        break;
                    }
                    case 56: {
                        this.partyid = input.readInt64();
                        break;
                    }
                    // 66 = 8 << 3 | 2. getRepeatedFieldArrayLength counts how many consecutive
                    // records carry this same tag, starting with the one just read, then rewinds
                    // the reader. With 2 parties held and 3 consecutive tag-66 records ahead, len
                    // = 3, and a length-5 array gets the old entries at indexes 0 and 1 and the
                    // new ones at 2, 3 and 4.
                    case 66: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.partyinfos == null ? 0 : this.partyinfos.length;
                        JobSummaryPartyInfo[] a = new JobSummaryPartyInfo[i + len];
                        if (i != 0) System.arraycopy(this.partyinfos, 0, a, 0, i);
                        // Every element but the last is followed by readTag(), which consumes the
                        // next element's tag so the reader sits at its payload; the count
                        // guarantees that tag matches.
                        for (; i < a.length - 1; i++) { a[i] = new JobSummaryPartyInfo(); input.readMessage(a[i]); input.readTag(); }
                        // The last element is read without a following readTag(), leaving the
                        // next, different tag for the outer loop.
                        a[i] = new JobSummaryPartyInfo(); input.readMessage(a[i]);
                        this.partyinfos = a;
                        break;
                    }
                    case 74: {
                        this.title = input.readBytes();
                        break;
                    }
                    // 80 = 10 << 3, unusevids as varints, counted and read the same way as the
                    // party messages.
                    case 80: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int i = this.unusevids == null ? 0 : this.unusevids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.unusevids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.unusevids = a;
                        break;
                    }
                    // 90 = 11 << 3 | 2, useinfos, read as a counted run of nested messages.
                    case 90: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = this.useinfos == null ? 0 : this.useinfos.length;
                        JobSummarySuperAdminUseInfo[] a = new JobSummarySuperAdminUseInfo[i + len];
                        if (i != 0) System.arraycopy(this.useinfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JobSummarySuperAdminUseInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JobSummarySuperAdminUseInfo(); input.readMessage(a[i]);
                        this.useinfos = a;
                        break;
                    }
                    // 96 = 12 << 3, usevids. With no ids held and one record, len = 1, the loop
                    // body never runs, and the value lands at index 0.
                    case 96: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 96);
                        int i = this.usevids == null ? 0 : this.usevids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.usevids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.usevids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static JobSummarySuperAdminMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobSummarySuperAdminMsg(), data);
        }
        public static JobSummarySuperAdminMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JobSummarySuperAdminMsg().mergeFrom(input);
        }
    }

    /**
     * Same layout as JobSummarySuperAdminMsg with an extra info4 at field 7, which shifts every
     * later field up by one. Bytes encoded by one class do not decode as the other: partyid is
     * field 7 there, and here tag 56 would be skipped as unknown.
     */
    public static final class JobSummaryLeaderMsg extends MessageNano {
        private static volatile JobSummaryLeaderMsg[] _emptyArray;
        public static JobSummaryLeaderMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JobSummaryLeaderMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] btnText;
        public byte[] h5Subtitle;
        public byte[] h5Title;
        public byte[] info1;
        public byte[] info2;
        public byte[] info3;
        /**
         * Field 7, raw bytes; the field JobSummarySuperAdminMsg lacks.
         */
        public byte[] info4;
        /**
         * Field 8, int64, tag 64.
         */
        public long partyid;
        /**
         * Field 9, JobSummaryPartyInfo elements.
         */
        public JobSummaryPartyInfo[] partyinfos;
        public byte[] title;
        public long[] unusevids;
        public JobSummarySuperAdminUseInfo[] useinfos;
        public long[] usevids;
        public JobSummaryLeaderMsg() {
            clear();
        }
        /**
         * Repeated fields reset to the element types' shared empty arrays, which mergeFrom
         * replaces rather than fills.
         */
        public JobSummaryLeaderMsg clear() {
            this.btnText = WireFormatNano.EMPTY_BYTES;
            this.h5Subtitle = WireFormatNano.EMPTY_BYTES;
            this.h5Title = WireFormatNano.EMPTY_BYTES;
            this.info1 = WireFormatNano.EMPTY_BYTES;
            this.info2 = WireFormatNano.EMPTY_BYTES;
            this.info3 = WireFormatNano.EMPTY_BYTES;
            this.info4 = WireFormatNano.EMPTY_BYTES;
            this.partyid = 0L;
            this.partyinfos = JobSummaryPartyInfo.emptyArray();
            this.title = WireFormatNano.EMPTY_BYTES;
            this.unusevids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.useinfos = JobSummarySuperAdminUseInfo.emptyArray();
            this.usevids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        /**
         * Field numbers 8 to 13 here hold what fields 7 to 12 hold in JobSummarySuperAdminMsg.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.btnText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.btnText);
            if (!java.util.Arrays.equals(this.h5Subtitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.h5Subtitle);
            if (!java.util.Arrays.equals(this.h5Title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.h5Title);
            if (!java.util.Arrays.equals(this.info1, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.info1);
            if (!java.util.Arrays.equals(this.info2, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.info2);
            if (!java.util.Arrays.equals(this.info3, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.info3);
            if (!java.util.Arrays.equals(this.info4, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.info4);
            if (this.partyid != 0) output.writeInt64(8, this.partyid);
            // partyinfos goes out as tag 74, one record per non-null element.
            if (this.partyinfos != null) for (JobSummaryPartyInfo e : this.partyinfos) if (e != null) output.writeMessage(9, e);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.title);
            // unusevids goes out as tag 88, one varint record per value.
            if (this.unusevids != null) for (long e : this.unusevids) output.writeInt64(11, e);
            if (this.useinfos != null) for (JobSummarySuperAdminUseInfo e : this.useinfos) if (e != null) output.writeMessage(12, e);
            if (this.usevids != null) for (long e : this.usevids) output.writeInt64(13, e);
            super.writeTo(output);
        }
        /**
         * Same tests as writeTo; nested elements refresh their cached sizes here.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.btnText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.btnText);
            if (!java.util.Arrays.equals(this.h5Subtitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.h5Subtitle);
            if (!java.util.Arrays.equals(this.h5Title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.h5Title);
            if (!java.util.Arrays.equals(this.info1, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.info1);
            if (!java.util.Arrays.equals(this.info2, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.info2);
            if (!java.util.Arrays.equals(this.info3, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.info3);
            if (!java.util.Arrays.equals(this.info4, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.info4);
            if (this.partyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.partyid);
            if (this.partyinfos != null) for (JobSummaryPartyInfo e : this.partyinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(9, e);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.title);
            if (this.unusevids != null) for (long e : this.unusevids) size += CodedOutputByteBufferNano.computeInt64Size(11, e);
            if (this.useinfos != null) for (JobSummarySuperAdminUseInfo e : this.useinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(12, e);
            if (this.usevids != null) for (long e : this.usevids) size += CodedOutputByteBufferNano.computeInt64Size(13, e);
            return size;
        }
        /**
         * Same run-based reading as the other job summary parser, with every tag from field 7
         * onward shifted by one field.
         */
        @Override
        public JobSummaryLeaderMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.btnText = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.h5Subtitle = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.h5Title = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.info1 = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.info2 = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.info3 = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.info4 = input.readBytes();
                        break;
                    }
                    case 64: {
                        this.partyid = input.readInt64();
                        break;
                    }
                    // 74 = 9 << 3 | 2: a counted run, then sequential reads, appended after any
                    // parties already held.
                    case 74: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = this.partyinfos == null ? 0 : this.partyinfos.length;
                        JobSummaryPartyInfo[] a = new JobSummaryPartyInfo[i + len];
                        if (i != 0) System.arraycopy(this.partyinfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JobSummaryPartyInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JobSummaryPartyInfo(); input.readMessage(a[i]);
                        this.partyinfos = a;
                        break;
                    }
                    case 82: {
                        this.title = input.readBytes();
                        break;
                    }
                    // 88 = 11 << 3, unusevids.
                    case 88: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
                        int i = this.unusevids == null ? 0 : this.unusevids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.unusevids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.unusevids = a;
                        break;
                    }
                    // 98 = 12 << 3 | 2, useinfos.
                    case 98: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = this.useinfos == null ? 0 : this.useinfos.length;
                        JobSummarySuperAdminUseInfo[] a = new JobSummarySuperAdminUseInfo[i + len];
                        if (i != 0) System.arraycopy(this.useinfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JobSummarySuperAdminUseInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JobSummarySuperAdminUseInfo(); input.readMessage(a[i]);
                        this.useinfos = a;
                        break;
                    }
                    // 104 = 13 << 3, usevids.
                    case 104: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 104);
                        int i = this.usevids == null ? 0 : this.usevids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.usevids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.usevids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static JobSummaryLeaderMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobSummaryLeaderMsg(), data);
        }
        public static JobSummaryLeaderMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JobSummaryLeaderMsg().mergeFrom(input);
        }
    }

    /**
     * Wraps one opaque byte field, content, at field 1.
     */
    public static final class BytesMessage extends MessageNano {
        private static volatile BytesMessage[] _emptyArray;
        public static BytesMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BytesMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public BytesMessage() {
            clear();
        }
        /**
         * A cleared instance writes nothing.
         */
        public BytesMessage clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * A zero-length content writes nothing, so the message is then zero bytes; otherwise it
         * writes tag 10, a length varint and the payload.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            return size;
        }
        /**
         * A second content record replaces the first instead of concatenating.
         */
        @Override
        public BytesMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static BytesMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BytesMessage(), data);
        }
        public static BytesMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BytesMessage().mergeFrom(input);
        }
    }

    /**
     * One int32 field, netStatus; 0 is both the default and the value omitted on the wire.
     */
    public static final class MessageSourceNet extends MessageNano {
        private static volatile MessageSourceNet[] _emptyArray;
        public static MessageSourceNet[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MessageSourceNet[0];
                }
            }
            return _emptyArray;
        }
        public int netStatus;
        public MessageSourceNet() {
            clear();
        }
        public MessageSourceNet clear() {
            this.netStatus = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * netStatus = 2 writes tag 8 and the byte 2; a negative value writes eleven bytes.
         */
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
        /**
         * Tag 8 is field 1 as a varint; a later record overwrites an earlier one.
         */
        @Override
        public MessageSourceNet mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MessageSourceNet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageSourceNet(), data);
        }
        public static MessageSourceNet parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageSourceNet().mergeFrom(input);
        }
    }

    /**
     * No fields: it writes zero bytes, and parsing discards whatever the input carries, since
     * unrecognised fields are skipped rather than stored.
     */
    public static final class CrmCustomerStatisticInviteWechatMessage extends MessageNano {
        private static volatile CrmCustomerStatisticInviteWechatMessage[] _emptyArray;
        public static CrmCustomerStatisticInviteWechatMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CrmCustomerStatisticInviteWechatMessage[0];
                }
            }
            return _emptyArray;
        }
        public CrmCustomerStatisticInviteWechatMessage() {
            clear();
        }
        public CrmCustomerStatisticInviteWechatMessage clear() {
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
        /**
         * Every non-zero tag is skipped, so even a valid payload leaves the instance unchanged.
         */
        @Override
        public CrmCustomerStatisticInviteWechatMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CrmCustomerStatisticInviteWechatMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CrmCustomerStatisticInviteWechatMessage(), data);
        }
        public static CrmCustomerStatisticInviteWechatMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CrmCustomerStatisticInviteWechatMessage().mergeFrom(input);
        }
    }

    /**
     * One int32, linkStatus, at field 1.
     */
    public static final class MpLinkMessage extends MessageNano {
        private static volatile MpLinkMessage[] _emptyArray;
        public static MpLinkMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MpLinkMessage[0];
                }
            }
            return _emptyArray;
        }
        public int linkStatus;
        public MpLinkMessage() {
            clear();
        }
        public MpLinkMessage clear() {
            this.linkStatus = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * linkStatus = 1 writes two bytes; 0 writes none.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.linkStatus != 0) output.writeInt32(1, this.linkStatus);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.linkStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.linkStatus);
            return size;
        }
        /**
         * Tag 8 is field 1 as a varint; a later occurrence overwrites an earlier one.
         */
        @Override
        public MpLinkMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.linkStatus = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MpLinkMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MpLinkMessage(), data);
        }
        public static MpLinkMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MpLinkMessage().mergeFrom(input);
        }
    }

    /**
     * Two int64 identifiers at fields 1 and 2.
     */
    public static final class PostSharedMessage extends MessageNano {
        private static volatile PostSharedMessage[] _emptyArray;
        public static PostSharedMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PostSharedMessage[0];
                }
            }
            return _emptyArray;
        }
        public long corpId;
        public long postId;
        public PostSharedMessage() {
            clear();
        }
        public PostSharedMessage clear() {
            this.corpId = 0L;
            this.postId = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * postId = 128 writes tag 16 and the two-byte varint 0x80 0x01, three bytes; a zero id is
         * omitted.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpId != 0) output.writeInt64(1, this.corpId);
            if (this.postId != 0) output.writeInt64(2, this.postId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpId);
            if (this.postId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.postId);
            return size;
        }
        /**
         * Tags 8 and 16 are the two varint fields, and each overwrites on repeat.
         */
        @Override
        public PostSharedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.postId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PostSharedMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostSharedMessage(), data);
        }
        public static PostSharedMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostSharedMessage().mergeFrom(input);
        }
    }

    /**
     * Carries fileItem as opaque bytes at field 1; decoding them is left to callers.
     */
    public static final class QyDiskFileMessage extends MessageNano {
        private static volatile QyDiskFileMessage[] _emptyArray;
        public static QyDiskFileMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QyDiskFileMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] fileItem;
        public QyDiskFileMessage() {
            clear();
        }
        public QyDiskFileMessage clear() {
            this.fileItem = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * A non-empty fileItem of n bytes costs 1 + the varint size of n + n.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.fileItem, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.fileItem);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.fileItem, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.fileItem);
            return size;
        }
        @Override
        public QyDiskFileMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.fileItem = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static QyDiskFileMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QyDiskFileMessage(), data);
        }
        public static QyDiskFileMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QyDiskFileMessage().mergeFrom(input);
        }
    }

    /**
     * Another field-less message: empty output, and parsed input keeps nothing.
     */
    public static final class AppMessage extends MessageNano {
        private static volatile AppMessage[] _emptyArray;
        public static AppMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AppMessage[0];
                }
            }
            return _emptyArray;
        }
        public AppMessage() {
            clear();
        }
        public AppMessage clear() {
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
        /**
         * Skips every field in the input, as the class declares none.
         */
        @Override
        public AppMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static AppMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppMessage(), data);
        }
        public static AppMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppMessage().mergeFrom(input);
        }
    }

    /**
     * One byte field, record, at field 1.
     */
    public static final class InviteMessage extends MessageNano {
        private static volatile InviteMessage[] _emptyArray;
        public static InviteMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InviteMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] record;
        public InviteMessage() {
            clear();
        }
        public InviteMessage clear() {
            this.record = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes record only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.record, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.record);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.record, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.record);
            return size;
        }
        @Override
        public InviteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.record = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static InviteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteMessage(), data);
        }
        public static InviteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteMessage().mergeFrom(input);
        }
    }

    /**
     * text and title as raw bytes at fields 1 and 2.
     */
    public static final class CheckinPushMessage extends MessageNano {
        private static volatile CheckinPushMessage[] _emptyArray;
        public static CheckinPushMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckinPushMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] text;
        public byte[] title;
        public CheckinPushMessage() {
            clear();
        }
        public CheckinPushMessage clear() {
            this.text = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes text before title; a message with only title set writes just tag 18 and its
         * payload.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.text);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.text);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.title);
            return size;
        }
        /**
         * Tags 10 and 18 carry the two byte fields.
         */
        @Override
        public CheckinPushMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.text = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckinPushMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckinPushMessage(), data);
        }
        public static CheckinPushMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckinPushMessage().mergeFrom(input);
        }
    }

    /**
     * One UTF-8 string, thumbUrl, which must be non-null for writeTo.
     */
    public static final class SubscribeLiveMessage extends MessageNano {
        private static volatile SubscribeLiveMessage[] _emptyArray;
        public static SubscribeLiveMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SubscribeLiveMessage[0];
                }
            }
            return _emptyArray;
        }
        public String thumbUrl;
        public SubscribeLiveMessage() {
            clear();
        }
        public SubscribeLiveMessage clear() {
            this.thumbUrl = "";
            cachedSize = -1;
            return this;
        }
        /**
         * An empty thumbUrl is omitted; a one-character ASCII value writes three bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.thumbUrl.equals("")) output.writeString(1, this.thumbUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.thumbUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.thumbUrl);
            return size;
        }
        /**
         * readString decodes the payload as UTF-8.
         */
        @Override
        public SubscribeLiveMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.thumbUrl = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SubscribeLiveMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubscribeLiveMessage(), data);
        }
        public static SubscribeLiveMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubscribeLiveMessage().mergeFrom(input);
        }
    }

    /**
     * Two repeated int64 lists and nothing else.
     */
    public static final class CreateRoomNoChatRightNotify extends MessageNano {
        private static volatile CreateRoomNoChatRightNotify[] _emptyArray;
        public static CreateRoomNoChatRightNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateRoomNoChatRightNotify[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, one varint record per element.
         */
        public long[] forbidVids;
        /**
         * Field 2, one varint record per element.
         */
        public long[] needApplyVids;
        public CreateRoomNoChatRightNotify() {
            clear();
        }
        /**
         * Both lists reset to the shared WireFormatNano.EMPTY_LONG_ARRAY; mergeFrom always
         * allocates a new array instead of writing into it.
         */
        public CreateRoomNoChatRightNotify clear() {
            this.forbidVids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.needApplyVids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        /**
         * Each id is its own varint record, so forbidVids = {5, 6} writes 8, 5, 8, 6, four bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.forbidVids != null) for (long e : this.forbidVids) output.writeInt64(1, e);
            if (this.needApplyVids != null) for (long e : this.needApplyVids) output.writeInt64(2, e);
            super.writeTo(output);
        }
        /**
         * Each id adds its tag byte and its varint length; a negative id adds 1 + 10.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.forbidVids != null) for (long e : this.forbidVids) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (this.needApplyVids != null) for (long e : this.needApplyVids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            return size;
        }
        /**
         * Runs of tag 8 and tag 16 are appended to the ids already held.
         */
        @Override
        public CreateRoomNoChatRightNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Counts the run of tag-8 records and reads them into one new array appended
                    // after any existing ids. With an empty list and two records, len = 2: the
                    // loop reads index 0 and consumes the second tag, and index 1 is read last.
                    case 8: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.forbidVids == null ? 0 : this.forbidVids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.forbidVids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.forbidVids = a;
                        break;
                    }
                    // 16 = 2 << 3, needApplyVids, read with the same run-based pattern.
                    case 16: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.needApplyVids == null ? 0 : this.needApplyVids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.needApplyVids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.needApplyVids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static CreateRoomNoChatRightNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateRoomNoChatRightNotify(), data);
        }
        public static CreateRoomNoChatRightNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateRoomNoChatRightNotify().mergeFrom(input);
        }
    }

    /**
     * Six fields: cardtype as int32 and five byte fields.
     */
    public static final class AppCardMessage extends MessageNano {
        private static volatile AppCardMessage[] _emptyArray;
        public static AppCardMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AppCardMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] cardinfo;
        /**
         * Field 2, int32, written only when non-zero.
         */
        public int cardtype;
        public byte[] description;
        public byte[] iconUrl;
        public byte[] subject;
        public byte[] title;
        public AppCardMessage() {
            clear();
        }
        public AppCardMessage clear() {
            this.cardinfo = WireFormatNano.EMPTY_BYTES;
            this.cardtype = 0;
            this.description = WireFormatNano.EMPTY_BYTES;
            this.iconUrl = WireFormatNano.EMPTY_BYTES;
            this.subject = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 6 in order, each only when it differs from its default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.cardinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.cardinfo);
            if (this.cardtype != 0) output.writeInt32(2, this.cardtype);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.description);
            if (!java.util.Arrays.equals(this.iconUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.iconUrl);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.subject);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.cardinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.cardinfo);
            if (this.cardtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.cardtype);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.description);
            if (!java.util.Arrays.equals(this.iconUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.iconUrl);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.subject);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.title);
            return size;
        }
        /**
         * 16 is field 2, cardtype; the rest carry wire type 2.
         */
        @Override
        public AppCardMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.cardinfo = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.cardtype = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.iconUrl = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.subject = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static AppCardMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppCardMessage(), data);
        }
        public static AppCardMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppCardMessage().mergeFrom(input);
        }
    }

    /**
     * content as raw bytes at field 1. This is the same layout as BytesMessage and Markdown, so
     * each of them parses the others' bytes.
     */
    public static final class TextMessage extends MessageNano {
        private static volatile TextMessage[] _emptyArray;
        public static TextMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TextMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public TextMessage() {
            clear();
        }
        public TextMessage clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * A non-empty content of 200 bytes writes tag 10, a two-byte length and the payload, 203
         * bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            return size;
        }
        @Override
        public TextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TextMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextMessage(), data);
        }
        public static TextMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextMessage().mergeFrom(input);
        }
    }

    /**
     * A byte text plus a repeated list of nested Item messages at field 1.
     */
    public static final class Card extends MessageNano {
        private static volatile Card[] _emptyArray;
        public static Card[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Card[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, Item elements; nulls in the array are skipped when writing.
         */
        public Card.Item[] items;
        /**
         * Field 2, raw bytes.
         */
        public byte[] text;
        public Card() {
            clear();
        }
        /**
         * Items reset to Item's shared empty array, which mergeFrom replaces rather than fills.
         */
        public Card clear() {
            this.items = Card.Item.emptyArray();
            this.text = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Items go out before text. Each non-null item is its own field-1 record, prefixed with
         * its cached size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null) for (Card.Item e : this.items) if (e != null) output.writeMessage(1, e);
            if (!java.util.Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.text);
            super.writeTo(output);
        }
        /**
         * Must skip the same null items writeTo skips; computeMessageSize also refreshes each
         * item's cached size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (Card.Item e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (!java.util.Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.text);
            return size;
        }
        @Override
        public Card mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = 1 << 3 | 2. Reads a counted run of item records into a fresh array
                    // after the existing items. With none held and one record, len = 1, the loop
                    // body never runs, and the single item is read at index 0.
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        Card.Item[] a = new Card.Item[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Card.Item(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Card.Item(); input.readMessage(a[i]);
                        this.items = a;
                        break;
                    }
                    // 18 = 2 << 3 | 2, text as raw bytes.
                    case 18: {
                        this.text = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new card.
         */
        public static Card parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Card(), data);
        }
        public static Card parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Card().mergeFrom(input);
        }

        /**
         * Twelve fields: positions, link data, identifiers and a repeated list of UTF-8 domains.
         * It is the element type of Card.items.
         */
        public static final class Item extends MessageNano {
            private static volatile Item[] _emptyArray;
            /**
             * Card.clear() uses this shared empty array as the default for items.
             */
            public static Item[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Item[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] appJumpUrl;
            /**
             * Field 2, repeated strings; null elements are skipped when writing.
             */
            public String[] domains;
            /**
             * Field 3, int32; omitted at 0.
             */
            public int endPos;
            /**
             * Field 4, UTF-8 string; must be non-null for writeTo.
             */
            public String jsapi;
            public byte[] jumpUrl;
            public int linkType;
            public byte[] picUrl;
            /**
             * Field 8, int32.
             */
            public int startPos;
            public byte[] title;
            /**
             * Field 10, int64.
             */
            public long userid;
            public long vid;
            public byte[] wedriveCtrlMsg;
            public Item() {
                clear();
            }
            /**
             * Resets every field to the value writeTo omits, with domains set to the shared empty
             * string array.
             */
            public Item clear() {
                this.appJumpUrl = WireFormatNano.EMPTY_BYTES;
                this.domains = WireFormatNano.EMPTY_STRING_ARRAY;
                this.endPos = 0;
                this.jsapi = "";
                this.jumpUrl = WireFormatNano.EMPTY_BYTES;
                this.linkType = 0;
                this.picUrl = WireFormatNano.EMPTY_BYTES;
                this.startPos = 0;
                this.title = WireFormatNano.EMPTY_BYTES;
                this.userid = 0L;
                this.vid = 0L;
                this.wedriveCtrlMsg = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            /**
             * Writes fields 1 to 12 in order. Each domain is its own field-2 record in array
             * order, and an empty-string element is still written, as tag 18 and length 0, because
             * only nulls are skipped.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.appJumpUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appJumpUrl);
                if (this.domains != null) for (String e : this.domains) if (e != null) output.writeString(2, e);
                if (this.endPos != 0) output.writeInt32(3, this.endPos);
                if (!this.jsapi.equals("")) output.writeString(4, this.jsapi);
                if (!java.util.Arrays.equals(this.jumpUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.jumpUrl);
                if (this.linkType != 0) output.writeInt32(6, this.linkType);
                if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.picUrl);
                if (this.startPos != 0) output.writeInt32(8, this.startPos);
                if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.title);
                if (this.userid != 0) output.writeInt64(10, this.userid);
                if (this.vid != 0) output.writeInt64(11, this.vid);
                if (!java.util.Arrays.equals(this.wedriveCtrlMsg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.wedriveCtrlMsg);
                super.writeTo(output);
            }
            /**
             * Sums the same fields; each written domain adds its tag, its length varint and its
             * UTF-8 byte count.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.appJumpUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appJumpUrl);
                if (this.domains != null) for (String e : this.domains) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(2, e);
                if (this.endPos != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.endPos);
                if (!this.jsapi.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.jsapi);
                if (!java.util.Arrays.equals(this.jumpUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.jumpUrl);
                if (this.linkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.linkType);
                if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.picUrl);
                if (this.startPos != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.startPos);
                if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.title);
                if (this.userid != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, this.userid);
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, this.vid);
                if (!java.util.Arrays.equals(this.wedriveCtrlMsg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.wedriveCtrlMsg);
                return size;
            }
            /**
             * Scalars overwrite on repeat, while domain runs are appended.
             */
            @Override
            public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.appJumpUrl = input.readBytes();
                            break;
                        }
                        // 18 = 2 << 3 | 2. A counted run of strings, each decoded as UTF-8, is
                        // appended after any domains already held.
                        case 18: {
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = this.domains == null ? 0 : this.domains.length;
                            String[] a = new String[i + len];
                            if (i != 0) System.arraycopy(this.domains, 0, a, 0, i);
                            for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                            a[i] = input.readString();
                            this.domains = a;
                            break;
                        }
                        case 24: {
                            this.endPos = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.jsapi = input.readString();
                            break;
                        }
                        case 42: {
                            this.jumpUrl = input.readBytes();
                            break;
                        }
                        case 48: {
                            this.linkType = input.readInt32();
                            break;
                        }
                        case 58: {
                            this.picUrl = input.readBytes();
                            break;
                        }
                        case 64: {
                            this.startPos = input.readInt32();
                            break;
                        }
                        case 74: {
                            this.title = input.readBytes();
                            break;
                        }
                        // 80 = 10 << 3, userid as an int64 varint.
                        case 80: {
                            this.userid = input.readInt64();
                            break;
                        }
                        // 88 = 11 << 3, vid.
                        case 88: {
                            this.vid = input.readInt64();
                            break;
                        }
                        case 98: {
                            this.wedriveCtrlMsg = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Parses a whole byte array into a new item.
             */
            public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Item(), data);
            }
            public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Item().mergeFrom(input);
            }
        }
    }

    /**
     * One opaque byte field, msg, at field 1.
     */
    public static final class API_RichMsg extends MessageNano {
        private static volatile API_RichMsg[] _emptyArray;
        public static API_RichMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new API_RichMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] msg;
        public API_RichMsg() {
            clear();
        }
        public API_RichMsg clear() {
            this.msg = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes msg only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.msg);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.msg);
            return size;
        }
        @Override
        public API_RichMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.msg = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static API_RichMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new API_RichMsg(), data);
        }
        public static API_RichMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new API_RichMsg().mergeFrom(input);
        }
    }

    /**
     * Four byte fields, at numbers 1 to 4.
     */
    public static final class API_TextCard extends MessageNano {
        private static volatile API_TextCard[] _emptyArray;
        public static API_TextCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new API_TextCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] btnTxt;
        public byte[] description;
        public byte[] title;
        public byte[] url;
        public API_TextCard() {
            clear();
        }
        public API_TextCard clear() {
            this.btnTxt = WireFormatNano.EMPTY_BYTES;
            this.description = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes btnTxt, description, title and url in that order, skipping empty ones.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.btnTxt, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.btnTxt);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.description);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.btnTxt, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.btnTxt);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.description);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.url);
            return size;
        }
        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2.
         */
        @Override
        public API_TextCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.btnTxt = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.title = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static API_TextCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new API_TextCard(), data);
        }
        public static API_TextCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new API_TextCard().mergeFrom(input);
        }
    }

    /**
     * Repeated Article messages at field 1, and nothing else.
     */
    public static final class NewsMsg extends MessageNano {
        private static volatile NewsMsg[] _emptyArray;
        public static NewsMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NewsMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1; null elements are skipped on write, and a null array is treated as empty.
         */
        public Article[] articles;
        public NewsMsg() {
            clear();
        }
        /**
         * articles resets to Article's shared empty array.
         */
        public NewsMsg clear() {
            this.articles = Article.emptyArray();
            cachedSize = -1;
            return this;
        }
        /**
         * One field-1 record per non-null article, each prefixed with the size cached by
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.articles != null) for (Article v : this.articles) if (v != null) output.writeMessage(1, v);
            super.writeTo(output);
        }
        /**
         * Each article adds its tag, its length varint and its own size, and its cache is
         * refreshed here for writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.articles != null) for (Article v : this.articles) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(1, v);
            return size;
        }
        @Override
        public NewsMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Appends one Article per record by copying the array one slot longer, rather
                    // than counting a run first; a null articles is treated as empty. Three
                    // records read into an empty list give lengths 1, 2 and 3 in turn, copying 0 +
                    // 1 + 2 = 3 references.
                    case 10: {
                        { Article[] a = this.articles == null ? new Article[0] : this.articles; Article[] b = java.util.Arrays.copyOf(a, a.length + 1); b[a.length] = new Article(); input.readMessage(b[a.length]); this.articles = b; }
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static NewsMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsMsg(), data);
        }
        public static NewsMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewsMsg().mergeFrom(input);
        }

        /**
         * Five byte fields; the element type of NewsMsg.articles.
         */
        public static final class Article extends MessageNano {
            private static volatile Article[] _emptyArray;
            /**
             * NewsMsg.clear() uses this shared empty array as the default for articles.
             */
            public static Article[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Article[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] btnTxt;
            public byte[] description;
            public byte[] picurl;
            public byte[] title;
            public byte[] url;
            public Article() {
                clear();
            }
            public Article clear() {
                this.btnTxt = WireFormatNano.EMPTY_BYTES;
                this.description = WireFormatNano.EMPTY_BYTES;
                this.picurl = WireFormatNano.EMPTY_BYTES;
                this.title = WireFormatNano.EMPTY_BYTES;
                this.url = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            /**
             * Writes fields 1 to 5 in order, skipping any that are zero-length.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.btnTxt, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.btnTxt);
                if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.description);
                if (!java.util.Arrays.equals(this.picurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.picurl);
                if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.title);
                if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.url);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.btnTxt, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.btnTxt);
                if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.description);
                if (!java.util.Arrays.equals(this.picurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.picurl);
                if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.title);
                if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.url);
                return size;
            }
            /**
             * Each tag 10 to 42 in steps of 8 is one byte field; a repeat overwrites.
             */
            @Override
            public Article mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.btnTxt = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.description = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.picurl = input.readBytes();
                            break;
                        }
                        case 34: {
                            this.title = input.readBytes();
                            break;
                        }
                        case 42: {
                            this.url = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Article parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Article(), data);
            }
            public static Article parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Article().mergeFrom(input);
            }
        }
    }

    /**
     * content as raw bytes at field 1.
     */
    public static final class Markdown extends MessageNano {
        private static volatile Markdown[] _emptyArray;
        public static Markdown[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Markdown[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public Markdown() {
            clear();
        }
        public Markdown clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes content only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            return size;
        }
        @Override
        public Markdown mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Markdown parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Markdown(), data);
        }
        public static Markdown parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Markdown().mergeFrom(input);
        }
    }

    /**
     * A list of WwRichmessageBase.Message records at field 1; each element is length-prefixed with
     * its own cached size when written.
     */
    public static final class BurnMessage extends MessageNano {
        private static volatile BurnMessage[] _emptyArray;
        public static BurnMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BurnMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1; null elements are skipped when writing.
         */
        public WwRichmessageBase.Message[] messages;
        public BurnMessage() {
            clear();
        }
        /**
         * messages resets to the element type's shared empty array.
         */
        public BurnMessage clear() {
            this.messages = WwRichmessageBase.Message.emptyArray();
            cachedSize = -1;
            return this;
        }
        /**
         * One field-1 record per non-null element, in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.messages != null) for (WwRichmessageBase.Message e : this.messages) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        /**
         * Must skip the same nulls writeTo skips; computeMessageSize refreshes each element's
         * cached size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.messages != null) for (WwRichmessageBase.Message e : this.messages) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public BurnMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = 1 << 3 | 2. A counted run is read into a fresh array, with each element
                    // parsed inside the limit that readMessage pushes for its length prefix.
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.messages == null ? 0 : this.messages.length;
                        WwRichmessageBase.Message[] a = new WwRichmessageBase.Message[i + len];
                        if (i != 0) System.arraycopy(this.messages, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new WwRichmessageBase.Message(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WwRichmessageBase.Message(); input.readMessage(a[i]);
                        this.messages = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static BurnMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BurnMessage(), data);
        }
        public static BurnMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BurnMessage().mergeFrom(input);
        }
    }

    /**
     * One byte field, name, at field 1.
     */
    public static final class PersonalCard extends MessageNano {
        private static volatile PersonalCard[] _emptyArray;
        public static PersonalCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PersonalCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] name;
        public PersonalCard() {
            clear();
        }
        public PersonalCard clear() {
            this.name = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes name only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.name);
            return size;
        }
        @Override
        public PersonalCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.name = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PersonalCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PersonalCard(), data);
        }
        public static PersonalCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PersonalCard().mergeFrom(input);
        }
    }

    /**
     * content bytes and an int64 vid. This is the same layout as OtherCorpMsg, so each parses the
     * other's bytes.
     */
    public static final class ChatApplicationMsg extends MessageNano {
        private static volatile ChatApplicationMsg[] _emptyArray;
        public static ChatApplicationMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ChatApplicationMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public long vid;
        public ChatApplicationMsg() {
            clear();
        }
        public ChatApplicationMsg clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * vid = 0 is omitted; a non-zero vid costs tag 16 plus its varint.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.vid != 0) output.writeInt64(2, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.vid);
            return size;
        }
        /**
         * Tag 10 is content and tag 16 is vid.
         */
        @Override
        public ChatApplicationMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ChatApplicationMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatApplicationMsg(), data);
        }
        public static ChatApplicationMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatApplicationMsg().mergeFrom(input);
        }
    }

    /**
     * One byte field, text, at field 1.
     */
    public static final class OutFileSendFailMsg extends MessageNano {
        private static volatile OutFileSendFailMsg[] _emptyArray;
        public static OutFileSendFailMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OutFileSendFailMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] text;
        public OutFileSendFailMsg() {
            clear();
        }
        public OutFileSendFailMsg clear() {
            this.text = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes text only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.text);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.text);
            return size;
        }
        @Override
        public OutFileSendFailMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.text = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OutFileSendFailMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OutFileSendFailMsg(), data);
        }
        public static OutFileSendFailMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OutFileSendFailMsg().mergeFrom(input);
        }
    }

    /**
     * One byte field, title, at field 1.
     */
    public static final class CloudServiceOpenTips extends MessageNano {
        private static volatile CloudServiceOpenTips[] _emptyArray;
        public static CloudServiceOpenTips[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CloudServiceOpenTips[0];
                }
            }
            return _emptyArray;
        }
        public byte[] title;
        public CloudServiceOpenTips() {
            clear();
        }
        public CloudServiceOpenTips clear() {
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes title only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.title);
            return size;
        }
        @Override
        public CloudServiceOpenTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CloudServiceOpenTips parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloudServiceOpenTips(), data);
        }
        public static CloudServiceOpenTips parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CloudServiceOpenTips().mergeFrom(input);
        }
    }

    /**
     * content bytes and an int32 type.
     */
    public static final class ModifyEmailMessage extends MessageNano {
        private static volatile ModifyEmailMessage[] _emptyArray;
        public static ModifyEmailMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ModifyEmailMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int type;
        public ModifyEmailMessage() {
            clear();
        }
        public ModifyEmailMessage clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * type = 0 is omitted; a negative type costs eleven bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.type != 0) output.writeInt32(2, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            return size;
        }
        /**
         * Tag 10 is content and tag 16 is type.
         */
        @Override
        public ModifyEmailMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ModifyEmailMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyEmailMessage(), data);
        }
        public static ModifyEmailMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyEmailMessage().mergeFrom(input);
        }
    }

    /**
     * Four fields, one of them the nested CommMsg at field 2; a null commMsg means absent.
     */
    public static final class ApplyMessage extends MessageNano {
        private static volatile ApplyMessage[] _emptyArray;
        public static ApplyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ApplyMessage[0];
                }
            }
            return _emptyArray;
        }
        public int applyType;
        /**
         * Field 2, nested message; null means not present.
         */
        public CommMsg commMsg;
        /**
         * Field 3, bool, written only when true.
         */
        public boolean isRealComm;
        public byte[] title;
        public ApplyMessage() {
            clear();
        }
        /**
         * commMsg resets to null rather than an empty instance. An absent field then writes
         * nothing at all, while a non-null but empty CommMsg still writes tag 18 and a zero
         * length.
         */
        public ApplyMessage clear() {
            this.applyType = 0;
            this.commMsg = null;
            this.isRealComm = false;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes the nested CommMsg with the size cached by computeSerializedSize, so that must
         * run first.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.applyType != 0) output.writeInt32(1, this.applyType);
            if (this.commMsg != null) output.writeMessage(2, this.commMsg);
            if (this.isRealComm) output.writeBool(3, this.isRealComm);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.title);
            super.writeTo(output);
        }
        /**
         * computeMessageSize also refreshes commMsg's cached size for the later writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.applyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.applyType);
            if (this.commMsg != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.commMsg);
            if (this.isRealComm) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isRealComm);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.title);
            return size;
        }
        /**
         * Scalars overwrite on repeat, while the nested message merges.
         */
        @Override
        public ApplyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.applyType = input.readInt32();
                        break;
                    }
                    // Creates commMsg only on first sight; later records merge into it. A
                    // commTitle in a later record replaces the earlier one, and a later record
                    // without commTitle keeps it.
                    case 18: {
                        if (this.commMsg == null) this.commMsg = new CommMsg();
                        input.readMessage(this.commMsg);
                        break;
                    }
                    // 24 = 3 << 3, isRealComm; any non-zero varint reads as true.
                    case 24: {
                        this.isRealComm = input.readBool();
                        break;
                    }
                    case 34: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static ApplyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyMessage(), data);
        }
        public static ApplyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyMessage().mergeFrom(input);
        }

        /**
         * Nested type of ApplyMessage.commMsg: one byte field, commTitle.
         */
        public static final class CommMsg extends MessageNano {
            private static volatile CommMsg[] _emptyArray;
            public static CommMsg[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new CommMsg[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] commTitle;
            public CommMsg() {
                clear();
            }
            public CommMsg clear() {
                this.commTitle = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            /**
             * Writes commTitle only when non-empty; an empty CommMsg writes no bytes of its own.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.commTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.commTitle);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.commTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.commTitle);
                return size;
            }
            /**
             * Tag 10 is commTitle; inside ApplyMessage this runs within the limit pushed for field
             * 2.
             */
            @Override
            public CommMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.commTitle = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static CommMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CommMsg(), data);
            }
            public static CommMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CommMsg().mergeFrom(input);
            }
        }
    }

    /**
     * content bytes and an int64 vid.
     */
    public static final class OtherCorpMsg extends MessageNano {
        private static volatile OtherCorpMsg[] _emptyArray;
        public static OtherCorpMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OtherCorpMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public long vid;
        public OtherCorpMsg() {
            clear();
        }
        public OtherCorpMsg clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes content then vid, each only when non-default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.vid != 0) output.writeInt64(2, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.vid);
            return size;
        }
        /**
         * Tag 10 is content and tag 16 is vid; a repeat overwrites.
         */
        @Override
        public OtherCorpMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OtherCorpMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OtherCorpMsg(), data);
        }
        public static OtherCorpMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OtherCorpMsg().mergeFrom(input);
        }
    }

    /**
     * One int64, adminVid.
     */
    public static final class DismissRoomContent extends MessageNano {
        private static volatile DismissRoomContent[] _emptyArray;
        public static DismissRoomContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DismissRoomContent[0];
                }
            }
            return _emptyArray;
        }
        public long adminVid;
        public DismissRoomContent() {
            clear();
        }
        public DismissRoomContent clear() {
            this.adminVid = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * adminVid = 0 writes nothing; a value of 100 writes tag 8 and one byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.adminVid != 0) output.writeInt64(1, this.adminVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.adminVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.adminVid);
            return size;
        }
        @Override
        public DismissRoomContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.adminVid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DismissRoomContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DismissRoomContent(), data);
        }
        public static DismissRoomContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DismissRoomContent().mergeFrom(input);
        }
    }

    /**
     * Six fields: two int32 codes and four byte fields.
     */
    public static final class RTXNotifyMessage extends MessageNano {
        private static volatile RTXNotifyMessage[] _emptyArray;
        public static RTXNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RTXNotifyMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        /**
         * Field 2, int32.
         */
        public int corpVerifyStatus;
        public byte[] devCheckInfo;
        public byte[] name;
        public byte[] title;
        /**
         * Field 6, int32.
         */
        public int type;
        public RTXNotifyMessage() {
            clear();
        }
        public RTXNotifyMessage clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.corpVerifyStatus = 0;
            this.devCheckInfo = WireFormatNano.EMPTY_BYTES;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 6 in order, each only when non-default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.corpVerifyStatus != 0) output.writeInt32(2, this.corpVerifyStatus);
            if (!java.util.Arrays.equals(this.devCheckInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.devCheckInfo);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.name);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.title);
            if (this.type != 0) output.writeInt32(6, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.corpVerifyStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.corpVerifyStatus);
            if (!java.util.Arrays.equals(this.devCheckInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.devCheckInfo);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.name);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.title);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            return size;
        }
        /**
         * 16 and 48 are the int32 fields 2 and 6; the other tags carry bytes.
         */
        @Override
        public RTXNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.corpVerifyStatus = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.devCheckInfo = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.title = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RTXNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RTXNotifyMessage(), data);
        }
        public static RTXNotifyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RTXNotifyMessage().mergeFrom(input);
        }
    }

    /**
     * Two byte fields, description and title.
     */
    public static final class API_TaskCard extends MessageNano {
        private static volatile API_TaskCard[] _emptyArray;
        public static API_TaskCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new API_TaskCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] description;
        public byte[] title;
        public API_TaskCard() {
            clear();
        }
        public API_TaskCard clear() {
            this.description = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes description before title, skipping empty ones.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.description);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.description);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.title);
            return size;
        }
        @Override
        public API_TaskCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static API_TaskCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new API_TaskCard(), data);
        }
        public static API_TaskCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new API_TaskCard().mergeFrom(input);
        }
    }

    /**
     * msgid and timeStamp as int64 at fields 1 and 2.
     */
    public static final class ClockArriveMessage extends MessageNano {
        private static volatile ClockArriveMessage[] _emptyArray;
        public static ClockArriveMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ClockArriveMessage[0];
                }
            }
            return _emptyArray;
        }
        public long msgid;
        public long timeStamp;
        public ClockArriveMessage() {
            clear();
        }
        public ClockArriveMessage clear() {
            this.msgid = 0L;
            this.timeStamp = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * Each is written only when non-zero; a value of 200 costs tag plus a two-byte varint,
         * three bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msgid != 0) output.writeInt64(1, this.msgid);
            if (this.timeStamp != 0L) output.writeInt64(2, this.timeStamp);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msgid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.msgid);
            if (this.timeStamp != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.timeStamp);
            return size;
        }
        /**
         * Tags 8 and 16 are the two int64 varints.
         */
        @Override
        public ClockArriveMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.msgid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.timeStamp = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ClockArriveMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClockArriveMessage(), data);
        }
        public static ClockArriveMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClockArriveMessage().mergeFrom(input);
        }
    }

    /**
     * clockTimeStamp as int32. A Java int caps it at 2,147,483,647, and a negative value costs a
     * ten-byte varint.
     */
    public static final class ClockMessage extends MessageNano {
        private static volatile ClockMessage[] _emptyArray;
        public static ClockMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ClockMessage[0];
                }
            }
            return _emptyArray;
        }
        public int clockTimeStamp;
        public ClockMessage() {
            clear();
        }
        public ClockMessage clear() {
            this.clockTimeStamp = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * The maximum int value takes a five-byte varint plus the tag byte 8.
         */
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
        public ClockMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ClockMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClockMessage(), data);
        }
        public static ClockMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClockMessage().mergeFrom(input);
        }
    }

    /**
     * Five fields: an int32 action and four byte fields.
     */
    public static final class API_MeetingCard extends MessageNano {
        private static volatile API_MeetingCard[] _emptyArray;
        public static API_MeetingCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new API_MeetingCard[0];
                }
            }
            return _emptyArray;
        }
        public int action;
        public byte[] description;
        public byte[] meetingCode;
        public byte[] meetingId;
        public byte[] title;
        public API_MeetingCard() {
            clear();
        }
        public API_MeetingCard clear() {
            this.action = 0;
            this.description = WireFormatNano.EMPTY_BYTES;
            this.meetingCode = WireFormatNano.EMPTY_BYTES;
            this.meetingId = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * action = 0 is omitted; the byte fields follow in number order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) output.writeInt32(1, this.action);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.description);
            if (!java.util.Arrays.equals(this.meetingCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.meetingCode);
            if (!java.util.Arrays.equals(this.meetingId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.meetingId);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.action != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.description);
            if (!java.util.Arrays.equals(this.meetingCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.meetingCode);
            if (!java.util.Arrays.equals(this.meetingId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.meetingId);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.title);
            return size;
        }
        /**
         * 8 is action as a varint; 18, 26, 34 and 42 are the byte fields 2 to 5.
         */
        @Override
        public API_MeetingCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.action = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.meetingCode = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.meetingId = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static API_MeetingCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new API_MeetingCard(), data);
        }
        public static API_MeetingCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new API_MeetingCard().mergeFrom(input);
        }
    }

    /**
     * Another field-less message: it writes zero bytes, and parsing skips every field.
     */
    public static final class NewsMsg2 extends MessageNano {
        private static volatile NewsMsg2[] _emptyArray;
        public static NewsMsg2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NewsMsg2[0];
                }
            }
            return _emptyArray;
        }
        public NewsMsg2() {
            clear();
        }
        public NewsMsg2 clear() {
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
        /**
         * Every non-zero tag is skipped and lost.
         */
        @Override
        public NewsMsg2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static NewsMsg2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsMsg2(), data);
        }
        public static NewsMsg2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewsMsg2().mergeFrom(input);
        }
    }

    /**
     * Element type of partyinfos in both job summary messages: a party name as bytes and an int32
     * userate.
     */
    public static final class JobSummaryPartyInfo extends MessageNano {
        private static volatile JobSummaryPartyInfo[] _emptyArray;
        /**
         * Both job summary classes use this shared array as the default for partyinfos.
         */
        public static JobSummaryPartyInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JobSummaryPartyInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] partyname;
        public int userate;
        public JobSummaryPartyInfo() {
            clear();
        }
        public JobSummaryPartyInfo clear() {
            this.partyname = WireFormatNano.EMPTY_BYTES;
            this.userate = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * A party with only userate = 50 writes tag 16 and one value byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.partyname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.partyname);
            if (this.userate != 0) output.writeInt32(2, this.userate);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.partyname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.partyname);
            if (this.userate != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.userate);
            return size;
        }
        /**
         * Runs inside the limit readMessage pushes, so it stops at the end of one party's record.
         */
        @Override
        public JobSummaryPartyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.partyname = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.userate = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JobSummaryPartyInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobSummaryPartyInfo(), data);
        }
        public static JobSummaryPartyInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JobSummaryPartyInfo().mergeFrom(input);
        }
    }

    /**
     * Element type of useinfos in both job summary messages: two int32 values.
     */
    public static final class JobSummarySuperAdminUseInfo extends MessageNano {
        private static volatile JobSummarySuperAdminUseInfo[] _emptyArray;
        /**
         * Both job summary classes use this shared array as the default for useinfos.
         */
        public static JobSummarySuperAdminUseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JobSummarySuperAdminUseInfo[0];
                }
            }
            return _emptyArray;
        }
        public int timeflag;
        public int usecnt;
        public JobSummarySuperAdminUseInfo() {
            clear();
        }
        public JobSummarySuperAdminUseInfo clear() {
            this.timeflag = 0;
            this.usecnt = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * A record with both values 0 writes zero bytes, but its container still writes the tag
         * and a length of 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.timeflag != 0) output.writeInt32(1, this.timeflag);
            if (this.usecnt != 0) output.writeInt32(2, this.usecnt);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.timeflag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.timeflag);
            if (this.usecnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.usecnt);
            return size;
        }
        /**
         * Tags 8 and 16 are timeflag and usecnt.
         */
        @Override
        public JobSummarySuperAdminUseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.timeflag = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.usecnt = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JobSummarySuperAdminUseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobSummarySuperAdminUseInfo(), data);
        }
        public static JobSummarySuperAdminUseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JobSummarySuperAdminUseInfo().mergeFrom(input);
        }
    }

    /**
     * Ten fields: three bools, one int32 and six byte fields.
     */
    public static final class ClientUpgradeMessage extends MessageNano {
        private static volatile ClientUpgradeMessage[] _emptyArray;
        public static ClientUpgradeMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ClientUpgradeMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] androidver;
        public byte[] cloudUrl;
        /**
         * Field 3, bool; the three bool fields are written only when true.
         */
        public boolean isRedPoint;
        public boolean isUpgradeDialog;
        public boolean isUpgradePublish;
        public byte[] localAndroidFileid;
        public byte[] localAndroidUrl;
        public byte[] tips;
        public byte[] title;
        /**
         * Field 10, int32.
         */
        public int upgradeType;
        public ClientUpgradeMessage() {
            clear();
        }
        /**
         * Resets the bools to false and the byte fields to empty, all values writeTo omits.
         */
        public ClientUpgradeMessage clear() {
            this.androidver = WireFormatNano.EMPTY_BYTES;
            this.cloudUrl = WireFormatNano.EMPTY_BYTES;
            this.isRedPoint = false;
            this.isUpgradeDialog = false;
            this.isUpgradePublish = false;
            this.localAndroidFileid = WireFormatNano.EMPTY_BYTES;
            this.localAndroidUrl = WireFormatNano.EMPTY_BYTES;
            this.tips = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.upgradeType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 10 in order. With only isUpgradeDialog true, the output is tag 32 and
         * the byte 1.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.androidver, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.androidver);
            if (!java.util.Arrays.equals(this.cloudUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.cloudUrl);
            if (this.isRedPoint) output.writeBool(3, this.isRedPoint);
            if (this.isUpgradeDialog) output.writeBool(4, this.isUpgradeDialog);
            if (this.isUpgradePublish) output.writeBool(5, this.isUpgradePublish);
            if (!java.util.Arrays.equals(this.localAndroidFileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.localAndroidFileid);
            if (!java.util.Arrays.equals(this.localAndroidUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.localAndroidUrl);
            if (!java.util.Arrays.equals(this.tips, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.tips);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.title);
            if (this.upgradeType != 0) output.writeInt32(10, this.upgradeType);
            super.writeTo(output);
        }
        /**
         * Each true bool adds two bytes; each non-empty byte field adds its tag, its length varint
         * and its payload.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.androidver, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.androidver);
            if (!java.util.Arrays.equals(this.cloudUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.cloudUrl);
            if (this.isRedPoint) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isRedPoint);
            if (this.isUpgradeDialog) size += CodedOutputByteBufferNano.computeBoolSize(4, this.isUpgradeDialog);
            if (this.isUpgradePublish) size += CodedOutputByteBufferNano.computeBoolSize(5, this.isUpgradePublish);
            if (!java.util.Arrays.equals(this.localAndroidFileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.localAndroidFileid);
            if (!java.util.Arrays.equals(this.localAndroidUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.localAndroidUrl);
            if (!java.util.Arrays.equals(this.tips, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.tips);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.title);
            if (this.upgradeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.upgradeType);
            return size;
        }
        /**
         * 24, 32 and 40 are the bool fields 3 to 5, read with readBool; 80 is upgradeType.
         */
        @Override
        public ClientUpgradeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.androidver = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.cloudUrl = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.isRedPoint = input.readBool();
                        break;
                    }
                    case 32: {
                        this.isUpgradeDialog = input.readBool();
                        break;
                    }
                    case 40: {
                        this.isUpgradePublish = input.readBool();
                        break;
                    }
                    case 50: {
                        this.localAndroidFileid = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.localAndroidUrl = input.readBytes();
                        break;
                    }
                    case 66: {
                        this.tips = input.readBytes();
                        break;
                    }
                    case 74: {
                        this.title = input.readBytes();
                        break;
                    }
                    case 80: {
                        this.upgradeType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ClientUpgradeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientUpgradeMessage(), data);
        }
        public static ClientUpgradeMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientUpgradeMessage().mergeFrom(input);
        }
    }

    /**
     * Eight scalar and byte fields. Unlike the other classes, it writes them from field 8 down to
     * field 1.
     */
    public static final class jobsummarymsg extends MessageNano {
        private static volatile jobsummarymsg[] _emptyArray;
        public static jobsummarymsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new jobsummarymsg[0];
                }
            }
            return _emptyArray;
        }
        public long vid;
        public long jsCommentId;
        /**
         * Field 3, raw bytes; the only length-delimited field here.
         */
        public byte[] jsCommentWording;
        public int processMsgCnt;
        public int weekBTime;
        public int weekETime;
        public int weekLastestWorktime;
        /**
         * Field 8, int32.
         */
        public int weekUsedTime;
        public jobsummarymsg() {
            clear();
        }
        /**
         * Resets fields in reverse declaration order; every reset value is one writeTo omits, so a
         * cleared instance writes nothing.
         */
        public jobsummarymsg clear() {
            this.weekUsedTime = 0;
            this.weekLastestWorktime = 0;
            this.weekETime = 0;
            this.weekBTime = 0;
            this.processMsgCnt = 0;
            this.jsCommentWording = WireFormatNano.EMPTY_BYTES;
            this.jsCommentId = 0L;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes field 8 first and field 1 last. Readers dispatch per tag, so the descending order
         * changes only the byte layout.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.weekUsedTime != 0) output.writeInt32(8, this.weekUsedTime);
            if (this.weekLastestWorktime != 0) output.writeInt32(7, this.weekLastestWorktime);
            if (this.weekETime != 0) output.writeInt32(6, this.weekETime);
            if (this.weekBTime != 0) output.writeInt32(5, this.weekBTime);
            if (this.processMsgCnt != 0) output.writeInt32(4, this.processMsgCnt);
            // Here a null jsCommentWording is treated as empty and skipped, because the null test
            // runs before the length test; the other classes compare byte fields with
            // Arrays.equals instead.
            if (this.jsCommentWording != null && this.jsCommentWording.length > 0) output.writeBytes(3, this.jsCommentWording);
            if (this.jsCommentId != 0L) output.writeInt64(2, this.jsCommentId);
            if (this.vid != 0L) output.writeInt64(1, this.vid);
            super.writeTo(output);
        }
        /**
         * Uses the same null-and-length test as writeTo, so both agree on whether field 3 is
         * present.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.weekUsedTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.weekUsedTime);
            if (this.weekLastestWorktime != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.weekLastestWorktime);
            if (this.weekETime != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.weekETime);
            if (this.weekBTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.weekBTime);
            if (this.processMsgCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.processMsgCnt);
            if (this.jsCommentWording != null && this.jsCommentWording.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.jsCommentWording);
            if (this.jsCommentId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.jsCommentId);
            if (this.vid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
            return size;
        }
        /**
         * Cases run from 64 (field 8) down to 8 (field 1); the order of the cases has no effect on
         * dispatch.
         */
        @Override
        public jobsummarymsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 64: this.weekUsedTime = input.readInt32(); break;
                    case 56: this.weekLastestWorktime = input.readInt32(); break;
                    case 48: this.weekETime = input.readInt32(); break;
                    case 40: this.weekBTime = input.readInt32(); break;
                    case 32: this.processMsgCnt = input.readInt32(); break;
                    // 26 = 3 << 3 | 2, jsCommentWording as raw bytes.
                    case 26: this.jsCommentWording = input.readBytes(); break;
                    case 16: this.jsCommentId = input.readInt64(); break;
                    case 8: this.vid = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance.
         */
        public static jobsummarymsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new jobsummarymsg(), data);
        }
        public static jobsummarymsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new jobsummarymsg().mergeFrom(input);
        }
    }
}
