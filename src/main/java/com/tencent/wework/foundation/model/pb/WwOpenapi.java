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
 * Holds every message class below as a static nested type. The interface declares no methods, so
 * callers reach each message as WwOpenapi.Name. Each class is a self-contained codec whose
 * writeTo, computeSerializedSize and mergeFrom must agree on the same field numbers and wire
 * types, or bytes written by one side will not parse on the other.
 */
public interface WwOpenapi {

    /** An attachment's stored file: its id (its picture's address for a picture). */
    public static final class FtnFileAttach extends MessageNano {
        /**
         * Field 1, length-delimited (tag 10 = 1 << 3 | 2). A zero-length array counts as unset:
         * writeTo skips it, and a parse that never meets tag 10 leaves the shared empty array in
         * place.
         */
        public byte[] fileId;
        public byte[] fileName;
        /**
         * Field 3, carried as an unsigned 64-bit varint (tag 24). writeUInt64 and readUInt64 keep
         * the raw bit pattern, so a negative long survives a round trip but costs ten varint
         * bytes, while 1000 costs two.
         */
        public long size;
        /**
         * Field 4 (tag 34), kept as raw bytes; this class enforces no length, so whatever byte
         * count the wire carries is stored as is.
         */
        public byte[] md5;
        /**
         * Runs clear() so each byte array starts as WireFormatNano.EMPTY_BYTES instead of null;
         * writeTo reads fileId.length directly and would throw on a null array.
         */
        public FtnFileAttach() {
            clear();
        }
        /**
         * Restores every field to its wire default and sets cachedSize to -1, which marks the
         * cached encoded length stale so the next size query recomputes it. Returning this lets a
         * caller chain clear() with further setup.
         */
        public FtnFileAttach clear() {
            this.fileId = WireFormatNano.EMPTY_BYTES;
            this.fileName = WireFormatNano.EMPTY_BYTES;
            this.size = 0L;
            this.md5 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits fields in number order, each only when it differs from its default. For a
            // non-null array, the length > 0 test and the Arrays.equals test against the empty
            // array pick the same case, so a cleared instance writes no bytes at all.
            if (this.fileId.length > 0) output.writeBytes(1, this.fileId);
            if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.fileName);
            if (this.size != 0L) output.writeUInt64(3, this.size);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.md5);
            // The MessageNano base writes nothing here; the call keeps the writeTo shape that
            // every class below follows.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must add up exactly what writeTo emits, under the same default tests, because the
            // library takes a nested message's length prefix from this sum. The order of the
            // additions is free, so fileId can come last. Example: a 5-byte fileName adds 1 tag
            // byte + 1 length byte + 5 = 7.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.fileName);
            if (this.size != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.size);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.md5);
            if (this.fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.fileId);
            return size;
        }
        @Override
        public FtnFileAttach mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops over tags until readTag returns 0, which happens at the end of the buffer or
            // of an enclosing length limit; a literal zero tag in the bytes throws instead. A
            // later occurrence of a field overwrites the earlier value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 18 is field 2 with wire type 2; readBytes returns the contents of the
                    // next length-prefixed run.
                    case 18:
                        this.fileName = input.readBytes();
                        break;
                    case 24:
                        this.size = input.readUInt64();
                        break;
                    case 34:
                        this.md5 = input.readBytes();
                        break;
                    // Tag 10 = 1 << 3 | 2. Listing this case after the others changes nothing,
                    // because a switch matches by value, not by position.
                    case 10: this.fileId = input.readBytes(); break;
                    default:
                        // parseUnknownField skips the field's bytes according to its wire type and
                        // returns true. It returns false on an end-group tag, which ends this
                        // parse so the enclosing reader can see that tag. Skipped data is not
                        // kept, so writing the message again drops it.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /** An attached video: its cover picture's address. */
    public static final class FtnVideoAttach extends MessageNano {
        /**
         * The only field, number 1 (tag 10). An instance holding an empty array encodes to zero
         * bytes, and parsing zero bytes gives back an instance with the same content.
         */
        public byte[] thumbPicUrl;
        public FtnVideoAttach() {
            clear();
        }
        /**
         * Resets the address to the shared empty array and marks the cached size stale.
         */
        public FtnVideoAttach clear() {
            this.thumbPicUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Skipped when empty, so only a non-empty address reaches the wire.
            if (this.thumbPicUrl.length > 0) output.writeBytes(1, this.thumbPicUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeBytesSize counts the tag, the varint length and the payload. A 200-byte value
            // gives 1 + 2 + 200 = 203; the length takes two bytes because 200 exceeds 127.
            if (this.thumbPicUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.thumbPicUrl);
            return size;
        }
        @Override
        public FtnVideoAttach mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Only tag 10 is recognised. Any other field is skipped, and a second tag 10 replaces
            // the first value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: this.thumbPicUrl = input.readBytes(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /** An attached link: its picture's address. */
    public static final class LinkAttach extends MessageNano {
        /**
         * Field 1 (tag 10), the same layout as the video message's single field. Only field
         * numbers and wire types are on the wire, so bytes from either type parse into the other.
         */
        public byte[] picurl;
        public LinkAttach() {
            clear();
        }
        /**
         * Puts the address back to the empty default and marks the cached size stale.
         */
        public LinkAttach clear() {
            this.picurl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Omitted when zero-length, matching the test used in computeSerializedSize.
            if (this.picurl.length > 0) output.writeBytes(1, this.picurl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.picurl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.picurl);
            return size;
        }
        @Override
        public LinkAttach mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until the end of input; a repeated tag 10 keeps only its last value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: this.picurl = input.readBytes(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Describes one attachment entry: an int kind plus optional sub-messages and byte fields.
     * Nothing in this class ties the kind to which sub-message is filled in. Every set field is
     * written on its own, so a reader has to null-check each sub-message rather than trust the
     * kind.
     */
    public static final class RichTextMsgAttach extends MessageNano {
        public FtnFileAttach ftnfile;
        public byte[] image;
        public FtnVideoAttach ftnvideo;
        public LinkAttach link;
        /**
         * Zero-length array created on first request and shared by all callers. It is volatile so
         * a thread that sees it non-null also sees a fully built array.
         */
        private static volatile RichTextMsgAttach[] _emptyArray;
        /**
         * Double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The first,
         * unsynchronized test avoids the lock once the array exists; the second test inside the
         * lock stops two racing threads from each creating one. One instance can be shared because
         * a zero-length array has no elements to change.
         */
        public static RichTextMsgAttach[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RichTextMsgAttach[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1 as a signed int32 varint. A negative value is sign-extended to 64 bits on the
         * wire and so takes ten bytes; 38 takes one.
         */
        public int type;
        /** The file of a type-38 (safe file) attachment. */
        public SafeFileAttach safeFileAttach;
        /**
         * Field 7 (tag 58), held as raw bytes; this class parses no structure inside them.
         */
        public byte[] diskForwardInfo;
        /**
         * Starts cleared, so the byte fields are empty arrays and every sub-message is null.
         */
        public RichTextMsgAttach() {
            clear();
        }
        /**
         * Sub-message fields go back to null, not to empty instances, because writeTo treats null
         * as "absent"; an empty instance would still be written.
         */
        public RichTextMsgAttach clear() {
            this.type = 0;
            this.safeFileAttach = null;
            this.ftnfile = null;
            this.image = WireFormatNano.EMPTY_BYTES;
            this.ftnvideo = null;
            this.link = null;
            this.diskForwardInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 7 in order. type is omitted at 0, and each sub-message is omitted
            // when null. A present but empty sub-message is still written as its tag plus a zero
            // length, two bytes in all, which is how an empty attachment part differs from a
            // missing one.
            if (this.type != 0) output.writeInt32(1, this.type);
            if (this.safeFileAttach != null) output.writeMessage(2, this.safeFileAttach);
            if (this.ftnfile != null) output.writeMessage(3, this.ftnfile);
            if (this.image.length > 0) output.writeBytes(4, this.image);
            if (this.ftnvideo != null) output.writeMessage(5, this.ftnvideo);
            if (this.link != null) output.writeMessage(6, this.link);
            // diskForwardInfo uses the Arrays.equals test where image uses length > 0; for a
            // non-null array both skip exactly the zero-length case.
            if (!java.util.Arrays.equals(this.diskForwardInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.diskForwardInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Checks the same seven conditions as writeTo. For a sub-message whose own encoding is
            // 10 bytes, computeMessageSize(3, m) gives 1 + 1 + 10 = 12. The call also stores 10 as
            // that message's cached size, which writeMessage later writes as the length prefix.
            if (!java.util.Arrays.equals(this.diskForwardInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.diskForwardInfo);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            if (this.safeFileAttach != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.safeFileAttach);
            if (this.ftnfile != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.ftnfile);
            if (this.image.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, this.image);
            if (this.ftnvideo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.ftnvideo);
            if (this.link != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.link);
            return size;
        }
        @Override
        public RichTextMsgAttach mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Singular sub-messages are created only while still null and then merged into. If a
            // field appears twice, the second occurrence overwrites only the fields it carries and
            // the rest of the first survive. The int and byte fields are simply replaced.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 58 = field 7 << 3 | 2.
                    case 58:
                        this.diskForwardInfo = input.readBytes();
                        break;
                    // Tag 26 is field 3. readMessage reads the length, limits the input to that
                    // many bytes, and runs the sub-message's mergeFrom inside that window before
                    // restoring the outer limit.
                    case 26: if (this.ftnfile == null) this.ftnfile = new FtnFileAttach(); input.readMessage(this.ftnfile); break;
                    // Plain bytes are replaced outright, never merged.
                    case 34: this.image = input.readBytes(); break;
                    case 42: if (this.ftnvideo == null) this.ftnvideo = new FtnVideoAttach(); input.readMessage(this.ftnvideo); break;
                    case 50: if (this.link == null) this.link = new LinkAttach(); input.readMessage(this.link); break;
                    // Tag 8 is field 1 with the varint wire type.
                    case 8: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Inside this class, SafeFileAttach resolves to the nested class declared
                        // below, which hides the top-level WwOpenapi.SafeFileAttach. The top-level
                        // type has no fields, so reading field 2 into it would discard every
                        // value.
                        if (this.safeFileAttach == null) this.safeFileAttach = new SafeFileAttach();
                        input.readMessage(this.safeFileAttach);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Fills a new instance from a whole byte array through the library's
         * MessageNano.mergeFrom. That helper also checks that parsing ended on tag 0, so a stray
         * end-group tag makes it throw instead of returning a partial message.
         */
        public static RichTextMsgAttach parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RichTextMsgAttach(), data);
        }
        /**
         * Reads from the stream's current position until tag 0 or an end-group tag. The stream is
         * used as given, so any length limit has to be set by the caller.
         */
        public static RichTextMsgAttach parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RichTextMsgAttach().mergeFrom(input);
        }

        /** An attached file: its name. */
        public static final class SafeFileAttach extends MessageNano {
            /**
             * This class defines no clear() or constructor, so fields get their defaults from
             * initializers here; cachedSize starts at -1 from the base class.
             */
            public byte[] name = WireFormatNano.EMPTY_BYTES;
            /** The meeting a meeting record file is of (a recording attached to a meeting). */
            public TencentMeetingProtocol.TmMeetingRecordItem tmRecordItem;
            /** The safe file's kind (0 and 3: a document). */
            public int safeFileType;
            /**
             * Field 4 (tag 34), raw bytes, written only when non-empty.
             */
            public byte[] wwFileid = WireFormatNano.EMPTY_BYTES;
            /**
             * Field 5, an unsigned 64-bit varint under tag 40; 0 is left off the wire.
             */
            public long size;

            /**
             * Byte fields are tested with length != 0. The record item is written whenever it is
             * non-null, even if it carries nothing, costing two bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.name.length != 0) output.writeBytes(1, this.name);
                if (this.tmRecordItem != null) output.writeMessage(2, this.tmRecordItem);
                if (this.safeFileType != 0) output.writeInt32(3, this.safeFileType);
                if (this.wwFileid.length != 0) output.writeBytes(4, this.wwFileid);
                if (this.size != 0L) output.writeUInt64(5, this.size);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Sums the same five conditions used by writeTo, so the length prefix the outer
                // message writes for this one matches the bytes that follow.
                int size = super.computeSerializedSize();
                if (this.name.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.name);
                if (this.tmRecordItem != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.tmRecordItem);
                if (this.safeFileType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.safeFileType);
                if (this.wwFileid.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(4, this.wwFileid);
                if (this.size != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(5, this.size);
                return size;
            }

            @Override
            public SafeFileAttach mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tag 0 means end of input or of the length window set by the enclosing
                    // readMessage.
                    if (tag == 0) return this;
                    if (tag == 10) this.name = input.readBytes();
                    else if (tag == 18) input.readMessage(this.tmRecordItem = new TencentMeetingProtocol.TmMeetingRecordItem());
                    else if (tag == 24) this.safeFileType = input.readInt32();
                    else if (tag == 34) this.wwFileid = input.readBytes();
                    else if (tag == 40) this.size = input.readUInt64();
                    else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }

    /**
     * A flat record with 27 fields, numbered 1 to 27 in declaration order, including one nested
     * extra-info message and one repeated sub-message list. Each scalar is written only when it
     * differs from its default, so a fresh instance encodes to zero bytes.
     */
    public static final class WSNewCorpAppDetail extends MessageNano {
        /**
         * Shared zero-length array, filled in lazily by emptyArray() below.
         */
        private static volatile WSNewCorpAppDetail[] _emptyArray;
        /**
         * Same double-checked lazy creation as the other emptyArray methods; the lock is the one
         * library-wide object, so every message type contends on it only during first use.
         */
        public static WSNewCorpAppDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WSNewCorpAppDetail[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1; null means absent. mergeFrom creates it the first time it is seen and merges
         * later occurrences into the same instance.
         */
        public CorpAppExtraInfo appExtraInfo;
        public int appFlag;
        /**
         * Signed int64 varint (field 3): values 0 to 127 take one byte and any negative value
         * takes ten.
         */
        public long appId;
        /**
         * Booleans are written only when true, so false and "never set" look the same after a
         * round trip.
         */
        public boolean appOpen;
        public int appOpenId;
        public boolean bAppCanSendmsg;
        public int controlOpenState;
        public long corpId;
        public byte[] desc;
        public long groupid;
        /**
         * The one String field in this record. The other text-like fields are byte arrays, so no
         * character-set conversion happens on them here; writeString and readString use UTF-8.
         */
        public String groupname;
        public int grouporder;
        public byte[] homeInfo;
        public long id;
        public byte[] imgid;
        public boolean isFromQyhApi;
        public boolean isReportRealTimeLocation;
        public long lastUsedTime;
        public byte[] name;
        public boolean openSendAuth;
        public int openState;
        public int reportLocFlag;
        public int stat;
        /**
         * Repeated field 24; each element goes out as its own entry under tag 194 (24 << 3 | 2).
         */
        public WorkflowCommapplist.CommAppList[] subCorpDetail;
        public long subId;
        public byte[] urlMobile;
        public byte[] wxaInfo;
        /**
         * Starts cleared: the arrays hold shared empty instances and the extra-info message is
         * null.
         */
        public WSNewCorpAppDetail() {
            clear();
        }
        /**
         * Resets all 27 fields; subCorpDetail gets the element type's shared empty array rather
         * than null.
         */
        public WSNewCorpAppDetail clear() {
            this.appExtraInfo = null;
            this.appFlag = 0;
            this.appId = 0L;
            this.appOpen = false;
            this.appOpenId = 0;
            this.bAppCanSendmsg = false;
            this.controlOpenState = 0;
            this.corpId = 0L;
            this.desc = WireFormatNano.EMPTY_BYTES;
            this.groupid = 0L;
            this.groupname = "";
            this.grouporder = 0;
            this.homeInfo = WireFormatNano.EMPTY_BYTES;
            this.id = 0L;
            this.imgid = WireFormatNano.EMPTY_BYTES;
            this.isFromQyhApi = false;
            this.isReportRealTimeLocation = false;
            this.lastUsedTime = 0L;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.openSendAuth = false;
            this.openState = 0;
            this.reportLocFlag = 0;
            this.stat = 0;
            this.subCorpDetail = WorkflowCommapplist.CommAppList.emptyArray();
            this.subId = 0L;
            this.urlMobile = WireFormatNano.EMPTY_BYTES;
            this.wxaInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 16 and above need a two-byte tag. Field 16 gives tag 128, which is past the
            // one-byte varint limit of 127; the compute helpers account for that extra byte.
            if (this.appExtraInfo != null) output.writeMessage(1, this.appExtraInfo);
            if (this.appFlag != 0) output.writeInt32(2, this.appFlag);
            if (this.appId != 0) output.writeInt64(3, this.appId);
            if (this.appOpen) output.writeBool(4, this.appOpen);
            if (this.appOpenId != 0) output.writeInt32(5, this.appOpenId);
            if (this.bAppCanSendmsg) output.writeBool(6, this.bAppCanSendmsg);
            if (this.controlOpenState != 0) output.writeInt32(7, this.controlOpenState);
            if (this.corpId != 0) output.writeInt64(8, this.corpId);
            if (!java.util.Arrays.equals(this.desc, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.desc);
            if (this.groupid != 0) output.writeInt64(10, this.groupid);
            // An empty groupname is left off the wire, so "" and "never set" read back the same.
            if (!this.groupname.equals("")) output.writeString(11, this.groupname);
            if (this.grouporder != 0) output.writeInt32(12, this.grouporder);
            if (!java.util.Arrays.equals(this.homeInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.homeInfo);
            if (this.id != 0) output.writeInt64(14, this.id);
            if (!java.util.Arrays.equals(this.imgid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(15, this.imgid);
            if (this.isFromQyhApi) output.writeBool(16, this.isFromQyhApi);
            if (this.isReportRealTimeLocation) output.writeBool(17, this.isReportRealTimeLocation);
            if (this.lastUsedTime != 0) output.writeInt64(18, this.lastUsedTime);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(19, this.name);
            if (this.openSendAuth) output.writeBool(20, this.openSendAuth);
            if (this.openState != 0) output.writeInt32(21, this.openState);
            if (this.reportLocFlag != 0) output.writeInt32(22, this.reportLocFlag);
            if (this.stat != 0) output.writeInt32(23, this.stat);
            // Null elements are skipped, so {a, null, b} is written as two entries and reads back
            // as an array of length 2.
            if (this.subCorpDetail != null) for (WorkflowCommapplist.CommAppList e : this.subCorpDetail) if (e != null) output.writeMessage(24, e);
            if (this.subId != 0) output.writeInt64(25, this.subId);
            if (!java.util.Arrays.equals(this.urlMobile, WireFormatNano.EMPTY_BYTES)) output.writeBytes(26, this.urlMobile);
            if (!java.util.Arrays.equals(this.wxaInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(27, this.wxaInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field for field; any condition changed in one method has to change
            // in the other, or the outer length prefix will be wrong.
            int size = super.computeSerializedSize();
            if (this.appExtraInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.appExtraInfo);
            if (this.appFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.appFlag);
            if (this.appId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.appId);
            if (this.appOpen) size += CodedOutputByteBufferNano.computeBoolSize(4, this.appOpen);
            if (this.appOpenId != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.appOpenId);
            if (this.bAppCanSendmsg) size += CodedOutputByteBufferNano.computeBoolSize(6, this.bAppCanSendmsg);
            if (this.controlOpenState != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.controlOpenState);
            if (this.corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.corpId);
            if (!java.util.Arrays.equals(this.desc, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.desc);
            if (this.groupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, this.groupid);
            if (!this.groupname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, this.groupname);
            if (this.grouporder != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, this.grouporder);
            if (!java.util.Arrays.equals(this.homeInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.homeInfo);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(14, this.id);
            if (!java.util.Arrays.equals(this.imgid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(15, this.imgid);
            if (this.isFromQyhApi) size += CodedOutputByteBufferNano.computeBoolSize(16, this.isFromQyhApi);
            if (this.isReportRealTimeLocation) size += CodedOutputByteBufferNano.computeBoolSize(17, this.isReportRealTimeLocation);
            if (this.lastUsedTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(18, this.lastUsedTime);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(19, this.name);
            if (this.openSendAuth) size += CodedOutputByteBufferNano.computeBoolSize(20, this.openSendAuth);
            if (this.openState != 0) size += CodedOutputByteBufferNano.computeInt32Size(21, this.openState);
            if (this.reportLocFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(22, this.reportLocFlag);
            if (this.stat != 0) size += CodedOutputByteBufferNano.computeInt32Size(23, this.stat);
            // Loops the repeated field with the same null-skip rule writeTo uses, so the skipped
            // entries add no bytes.
            if (this.subCorpDetail != null) for (WorkflowCommapplist.CommAppList e : this.subCorpDetail) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(24, e);
            if (this.subId != 0) size += CodedOutputByteBufferNano.computeInt64Size(25, this.subId);
            if (!java.util.Arrays.equals(this.urlMobile, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(26, this.urlMobile);
            if (!java.util.Arrays.equals(this.wxaInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(27, this.wxaInfo);
            return size;
        }
        @Override
        public WSNewCorpAppDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Scalars overwrite on repeat, appExtraInfo merges, and subCorpDetail entries are
            // appended to any already present.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.appExtraInfo == null) this.appExtraInfo = new CorpAppExtraInfo();
                        input.readMessage(this.appExtraInfo);
                        break;
                    }
                    case 16: {
                        this.appFlag = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.appId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.appOpen = input.readBool();
                        break;
                    }
                    case 40: {
                        this.appOpenId = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.bAppCanSendmsg = input.readBool();
                        break;
                    }
                    case 56: {
                        this.controlOpenState = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.corpId = input.readInt64();
                        break;
                    }
                    case 74: {
                        this.desc = input.readBytes();
                        break;
                    }
                    case 80: {
                        this.groupid = input.readInt64();
                        break;
                    }
                    case 90: {
                        this.groupname = input.readString();
                        break;
                    }
                    case 96: {
                        this.grouporder = input.readInt32();
                        break;
                    }
                    case 106: {
                        this.homeInfo = input.readBytes();
                        break;
                    }
                    case 112: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 122: {
                        this.imgid = input.readBytes();
                        break;
                    }
                    // Tag 128 = field 16 << 3 | 0. The tag takes two varint bytes on the wire, but
                    // readTag returns the decoded value, so the label is simply 128.
                    case 128: {
                        this.isFromQyhApi = input.readBool();
                        break;
                    }
                    case 136: {
                        this.isReportRealTimeLocation = input.readBool();
                        break;
                    }
                    case 144: {
                        this.lastUsedTime = input.readInt64();
                        break;
                    }
                    case 154: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 160: {
                        this.openSendAuth = input.readBool();
                        break;
                    }
                    case 168: {
                        this.openState = input.readInt32();
                        break;
                    }
                    case 176: {
                        this.reportLocFlag = input.readInt32();
                        break;
                    }
                    case 184: {
                        this.stat = input.readInt32();
                        break;
                    }
                    // getRepeatedFieldArrayLength counts how many consecutive tag-194 entries
                    // begin here, this one included, and then rewinds, so the array is sized once
                    // per run. Example: 2 elements already present and a run of 3 give an array of
                    // 5. Slots 0 and 1 are copied, slots 2 and 3 are read with a readTag after
                    // each, and slot 4 is read last.
                    case 194: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                        int i = this.subCorpDetail == null ? 0 : this.subCorpDetail.length;
                        WorkflowCommapplist.CommAppList[] a = new WorkflowCommapplist.CommAppList[i + len];
                        if (i != 0) System.arraycopy(this.subCorpDetail, 0, a, 0, i);
                        // The readTag after each element consumes the next entry's tag, already
                        // known to be 194 from the count. The loop stops one short so the tag
                        // after the run is left for the outer loop.
                        for (; i < a.length - 1; i++) { a[i] = new WorkflowCommapplist.CommAppList(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WorkflowCommapplist.CommAppList(); input.readMessage(a[i]);
                        this.subCorpDetail = a;
                        break;
                    }
                    case 200: {
                        this.subId = input.readInt64();
                        break;
                    }
                    case 210: {
                        this.urlMobile = input.readBytes();
                        break;
                    }
                    case 218: {
                        this.wxaInfo = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array; errors in the bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static WSNewCorpAppDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WSNewCorpAppDetail(), data);
        }
        /**
         * Parses from the stream's current position to its end or limit.
         */
        public static WSNewCorpAppDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WSNewCorpAppDetail().mergeFrom(input);
        }
    }

    /**
     * Declares no fields. writeTo emits nothing and the size is 0, while mergeFrom skips every
     * field it meets. Parsing any well-formed bytes therefore yields the same empty message, and
     * their content is not kept.
     */
    public static final class ChatIdToRoomIdReq extends MessageNano {
        private static volatile ChatIdToRoomIdReq[] _emptyArray;
        public static ChatIdToRoomIdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ChatIdToRoomIdReq[0];
                }
            }
            return _emptyArray;
        }
        public ChatIdToRoomIdReq() {
            clear();
        }
        /**
         * Nothing to reset but the cached size.
         */
        public ChatIdToRoomIdReq clear() {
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
        public ChatIdToRoomIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
         * Succeeds for any well-formed input and yields an empty instance.
         */
        public static ChatIdToRoomIdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatIdToRoomIdReq(), data);
        }
        public static ChatIdToRoomIdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatIdToRoomIdReq().mergeFrom(input);
        }
    }

    /**
     * Wraps one optional webview-style message as field 1 (tag 10). A present but empty style
     * still costs two bytes, the tag and a zero length.
     */
    public static final class UserCorpAppCustomInfo extends MessageNano {
        private static volatile UserCorpAppCustomInfo[] _emptyArray;
        public static UserCorpAppCustomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserCorpAppCustomInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * null means absent; mergeFrom creates it on first sight and merges any later occurrence
         * into it.
         */
        public UserCorpAppCustomWebviewStyle userWebView;
        public UserCorpAppCustomInfo() {
            clear();
        }
        public UserCorpAppCustomInfo clear() {
            this.userWebView = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userWebView != null) output.writeMessage(1, this.userWebView);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userWebView != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.userWebView);
            return size;
        }
        @Override
        public UserCorpAppCustomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.userWebView == null) this.userWebView = new UserCorpAppCustomWebviewStyle();
                        input.readMessage(this.userWebView);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UserCorpAppCustomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserCorpAppCustomInfo(), data);
        }
        public static UserCorpAppCustomInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserCorpAppCustomInfo().mergeFrom(input);
        }
    }

    /**
     * Response holding a list of per-app custom-info messages as repeated field 1.
     */
    public static final class GetUserCorpAppCustomInfoRsp extends MessageNano {
        private static volatile GetUserCorpAppCustomInfoRsp[] _emptyArray;
        public static GetUserCorpAppCustomInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetUserCorpAppCustomInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Every element is written as its own tag-10 entry; null elements are skipped.
         */
        public UserCorpAppCustomInfo[] userCorpappCustomInfos;
        public GetUserCorpAppCustomInfoRsp() {
            clear();
        }
        public GetUserCorpAppCustomInfoRsp clear() {
            // Resets to the element type's shared empty array, so a fresh response has no entries.
            this.userCorpappCustomInfos = UserCorpAppCustomInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each element's length prefix comes from the size computed for it, so
            // computeSerializedSize must be run first; the library's own serialization entry
            // points do that.
            if (this.userCorpappCustomInfos != null) for (UserCorpAppCustomInfo e : this.userCorpappCustomInfos) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userCorpappCustomInfos != null) for (UserCorpAppCustomInfo e : this.userCorpappCustomInfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public GetUserCorpAppCustomInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Sizes the array once per run of tag-10 entries. With 0 existing and 4 in the
                    // run, the array has length 4; slots 0 to 2 are read with a readTag after each
                    // and slot 3 last.
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.userCorpappCustomInfos == null ? 0 : this.userCorpappCustomInfos.length;
                        UserCorpAppCustomInfo[] a = new UserCorpAppCustomInfo[i + len];
                        if (i != 0) System.arraycopy(this.userCorpappCustomInfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new UserCorpAppCustomInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new UserCorpAppCustomInfo(); input.readMessage(a[i]);
                        this.userCorpappCustomInfos = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetUserCorpAppCustomInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserCorpAppCustomInfoRsp(), data);
        }
        public static GetUserCorpAppCustomInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserCorpAppCustomInfoRsp().mergeFrom(input);
        }
    }

    /**
     * One byte field, number 1. A message holding only empty bytes is indistinguishable on the
     * wire from an absent one inside its parent, apart from the parent's two-byte wrapper.
     */
    public static final class UserCorpAppCustomWebviewStyle extends MessageNano {
        private static volatile UserCorpAppCustomWebviewStyle[] _emptyArray;
        public static UserCorpAppCustomWebviewStyle[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserCorpAppCustomWebviewStyle[0];
                }
            }
            return _emptyArray;
        }
        public byte[] webviewH5;
        public UserCorpAppCustomWebviewStyle() {
            clear();
        }
        public UserCorpAppCustomWebviewStyle clear() {
            this.webviewH5 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when the bytes are non-empty.
            if (!java.util.Arrays.equals(this.webviewH5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.webviewH5);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.webviewH5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.webviewH5);
            return size;
        }
        @Override
        public UserCorpAppCustomWebviewStyle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 replaces any earlier value.
                    case 10: {
                        this.webviewH5 = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UserCorpAppCustomWebviewStyle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserCorpAppCustomWebviewStyle(), data);
        }
        public static UserCorpAppCustomWebviewStyle parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserCorpAppCustomWebviewStyle().mergeFrom(input);
        }
    }

    /**
     * Three fields: a String (1), an int32 (2) and raw bytes (3). Each is skipped at its default,
     * so an empty response encodes to zero bytes.
     */
    public static final class CheckOAuthRsp extends MessageNano {
        private static volatile CheckOAuthRsp[] _emptyArray;
        public static CheckOAuthRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckOAuthRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Encoded as UTF-8, so its size counts bytes, not chars: a 3-character string of CJK
         * characters takes 9 bytes, and computeStringSize(1, s) is 1 + 1 + 9 = 11.
         */
        public String bannerMsg;
        /**
         * Signed int32 varint; 0 is the default and is not written.
         */
        public int filterType;
        public byte[] redirecturl;
        public CheckOAuthRsp() {
            clear();
        }
        public CheckOAuthRsp clear() {
            this.bannerMsg = "";
            this.filterType = 0;
            this.redirecturl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string is left off the wire, so after a round trip "" and "never set"
            // cannot be told apart.
            if (!this.bannerMsg.equals("")) output.writeString(1, this.bannerMsg);
            if (this.filterType != 0) output.writeInt32(2, this.filterType);
            if (!java.util.Arrays.equals(this.redirecturl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.redirecturl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same three tests as writeTo, keeping the size consistent with the bytes
            // written.
            if (!this.bannerMsg.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.bannerMsg);
            if (this.filterType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.filterType);
            if (!java.util.Arrays.equals(this.redirecturl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.redirecturl);
            return size;
        }
        @Override
        public CheckOAuthRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.bannerMsg = input.readString();
                        break;
                    }
                    case 16: {
                        this.filterType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.redirecturl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckOAuthRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckOAuthRsp(), data);
        }
        public static CheckOAuthRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckOAuthRsp().mergeFrom(input);
        }
    }

    /**
     * Carries no fields. Encoding gives zero bytes and parsing skips whatever it meets, returning
     * an empty instance.
     */
    public static final class DenyJsApiInfo extends MessageNano {
        private static volatile DenyJsApiInfo[] _emptyArray;
        public static DenyJsApiInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DenyJsApiInfo[0];
                }
            }
            return _emptyArray;
        }
        public DenyJsApiInfo() {
            clear();
        }
        public DenyJsApiInfo clear() {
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
        public DenyJsApiInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static DenyJsApiInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DenyJsApiInfo(), data);
        }
        public static DenyJsApiInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DenyJsApiInfo().mergeFrom(input);
        }
    }

    /**
     * Seven fields: two int64 ids, two strings, one byte field, one bool and a repeated string
     * list.
     */
    public static final class GetSdkAuthRsp extends MessageNano {
        private static volatile GetSdkAuthRsp[] _emptyArray;
        public static GetSdkAuthRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetSdkAuthRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, signed int64 varint; 0 is omitted.
         */
        public long bindCorpid;
        public long corpappid;
        public String icon;
        public byte[] innerLoginUrl;
        /**
         * Field 5 (tag 40), written only when true.
         */
        public boolean is3Rd;
        public String name;
        /**
         * Repeated field 7; each string is its own tag-58 entry.
         */
        public String[] sdkfunc;
        public GetSdkAuthRsp() {
            clear();
        }
        public GetSdkAuthRsp clear() {
            this.bindCorpid = 0L;
            this.corpappid = 0L;
            this.icon = "";
            this.innerLoginUrl = WireFormatNano.EMPTY_BYTES;
            this.is3Rd = false;
            this.name = "";
            // The list resets to the library's shared empty String array.
            this.sdkfunc = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bindCorpid != 0) output.writeInt64(1, this.bindCorpid);
            if (this.corpappid != 0) output.writeInt64(2, this.corpappid);
            // String fields here count as absent when null or empty, so null never reaches
            // writeString.
            if (this.icon != null && !this.icon.equals("")) output.writeString(3, this.icon);
            if (!java.util.Arrays.equals(this.innerLoginUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.innerLoginUrl);
            if (this.is3Rd) output.writeBool(5, this.is3Rd);
            if (this.name != null && !this.name.equals("")) output.writeString(6, this.name);
            // Null strings inside sdkfunc are skipped; {"a", null} is written as one entry and
            // reads back with length 1.
            if (this.sdkfunc != null) for (String e : this.sdkfunc) if (e != null) output.writeString(7, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bindCorpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.bindCorpid);
            if (this.corpappid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.corpappid);
            if (this.icon != null && !this.icon.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            if (!java.util.Arrays.equals(this.innerLoginUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.innerLoginUrl);
            if (this.is3Rd) size += CodedOutputByteBufferNano.computeBoolSize(5, this.is3Rd);
            if (this.name != null && !this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.name);
            // Counts each non-null string as its tag byte, its varint length and its UTF-8 bytes,
            // matching the loop in writeTo.
            if (this.sdkfunc != null) for (String e : this.sdkfunc) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(7, e);
            return size;
        }
        @Override
        public GetSdkAuthRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.bindCorpid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.corpappid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.icon = input.readString();
                        break;
                    }
                    case 34: {
                        this.innerLoginUrl = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.is3Rd = input.readBool();
                        break;
                    }
                    case 50: {
                        this.name = input.readString();
                        break;
                    }
                    // Sized once per run of tag-58 entries. If 1 string is already present and 2
                    // arrive, the array has length 3: slot 0 is copied, slot 1 is read with a
                    // readTag after it, and slot 2 is read last.
                    case 58: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.sdkfunc == null ? 0 : this.sdkfunc.length;
                        String[] a = new String[i + len];
                        if (i != 0) System.arraycopy(this.sdkfunc, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                        a[i] = input.readString();
                        this.sdkfunc = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetSdkAuthRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSdkAuthRsp(), data);
        }
        public static GetSdkAuthRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSdkAuthRsp().mergeFrom(input);
        }
    }

    /**
     * Request carrying one String id as field 1 (tag 10); null and "" both encode to zero bytes.
     */
    public static final class GetCorpAppidByStrAppidReq extends MessageNano {
        private static volatile GetCorpAppidByStrAppidReq[] _emptyArray;
        public static GetCorpAppidByStrAppidReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCorpAppidByStrAppidReq[0];
                }
            }
            return _emptyArray;
        }
        public String appid;
        public GetCorpAppidByStrAppidReq() {
            clear();
        }
        public GetCorpAppidByStrAppidReq clear() {
            this.appid = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null-safe test: a null appid is treated the same as an empty one.
            if (this.appid != null && !this.appid.equals("")) output.writeString(1, this.appid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != null && !this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.appid);
            return size;
        }
        @Override
        public GetCorpAppidByStrAppidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.appid = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCorpAppidByStrAppidReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCorpAppidByStrAppidReq(), data);
        }
        public static GetCorpAppidByStrAppidReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCorpAppidByStrAppidReq().mergeFrom(input);
        }
    }

    /**
     * Response with two int64 ids (fields 1 and 3) and an optional nested selection-settings
     * message (field 2).
     */
    public static final class GetCorpAppidByStrAppidResp extends MessageNano {
        private static volatile GetCorpAppidByStrAppidResp[] _emptyArray;
        public static GetCorpAppidByStrAppidResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCorpAppidByStrAppidResp[0];
                }
            }
            return _emptyArray;
        }
        public long corpappid;
        /**
         * null means the settings were not sent; a present one merges on repeat.
         */
        public SelectContactEntry selectContactEntry;
        public long serviceCorpid;
        public GetCorpAppidByStrAppidResp() {
            clear();
        }
        public GetCorpAppidByStrAppidResp clear() {
            this.corpappid = 0L;
            this.selectContactEntry = null;
            this.serviceCorpid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field order 1, 2, 3; ids are omitted at 0.
            if (this.corpappid != 0) output.writeInt64(1, this.corpappid);
            if (this.selectContactEntry != null) output.writeMessage(2, this.selectContactEntry);
            if (this.serviceCorpid != 0) output.writeInt64(3, this.serviceCorpid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpappid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpappid);
            if (this.selectContactEntry != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.selectContactEntry);
            if (this.serviceCorpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.serviceCorpid);
            return size;
        }
        @Override
        public GetCorpAppidByStrAppidResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpappid = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Creates the settings object only when missing, so several field-2
                        // entries merge into one.
                        if (this.selectContactEntry == null) this.selectContactEntry = new SelectContactEntry();
                        input.readMessage(this.selectContactEntry);
                        break;
                    }
                    case 24: {
                        this.serviceCorpid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCorpAppidByStrAppidResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCorpAppidByStrAppidResp(), data);
        }
        public static GetCorpAppidByStrAppidResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCorpAppidByStrAppidResp().mergeFrom(input);
        }

        /**
         * Nested settings message with one String, one int32 and four booleans. Each boolean is
         * written only when true, so its absence reads back as false.
         */
        public static final class SelectContactEntry extends MessageNano {
            private static volatile SelectContactEntry[] _emptyArray;
            public static SelectContactEntry[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new SelectContactEntry[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Null or empty is treated as absent and not written.
             */
            public String selectCountExceedWording;
            /**
             * Signed int32; 0 is not written, so a limit of 0 and no limit look the same on the
             * wire.
             */
            public int selectCountLimit;
            public boolean showExternalContact;
            public boolean showGroupChat;
            public boolean showStarContact;
            public boolean wxContactSelectable;
            public SelectContactEntry() {
                clear();
            }
            public SelectContactEntry clear() {
                this.selectCountExceedWording = "";
                this.selectCountLimit = 0;
                this.showExternalContact = false;
                this.showGroupChat = false;
                this.showStarContact = false;
                this.wxContactSelectable = false;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Emits fields 1 to 6 in order, skipping defaults; a true boolean costs 2 bytes (a
                // tag byte and the value 1).
                if (this.selectCountExceedWording != null && !this.selectCountExceedWording.equals("")) output.writeString(1, this.selectCountExceedWording);
                if (this.selectCountLimit != 0) output.writeInt32(2, this.selectCountLimit);
                if (this.showExternalContact) output.writeBool(3, this.showExternalContact);
                if (this.showGroupChat) output.writeBool(4, this.showGroupChat);
                if (this.showStarContact) output.writeBool(5, this.showStarContact);
                if (this.wxContactSelectable) output.writeBool(6, this.wxContactSelectable);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // Adds 2 for each true boolean and the string and int sizes under the same tests
                // as writeTo.
                int size = super.computeSerializedSize();
                if (this.selectCountExceedWording != null && !this.selectCountExceedWording.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.selectCountExceedWording);
                if (this.selectCountLimit != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.selectCountLimit);
                if (this.showExternalContact) size += CodedOutputByteBufferNano.computeBoolSize(3, this.showExternalContact);
                if (this.showGroupChat) size += CodedOutputByteBufferNano.computeBoolSize(4, this.showGroupChat);
                if (this.showStarContact) size += CodedOutputByteBufferNano.computeBoolSize(5, this.showStarContact);
                if (this.wxContactSelectable) size += CodedOutputByteBufferNano.computeBoolSize(6, this.wxContactSelectable);
                return size;
            }
            @Override
            public SelectContactEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.selectCountExceedWording = input.readString();
                            break;
                        }
                        case 16: {
                            this.selectCountLimit = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.showExternalContact = input.readBool();
                            break;
                        }
                        case 32: {
                            this.showGroupChat = input.readBool();
                            break;
                        }
                        case 40: {
                            this.showStarContact = input.readBool();
                            break;
                        }
                        case 48: {
                            this.wxContactSelectable = input.readBool();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static SelectContactEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SelectContactEntry(), data);
            }
            public static SelectContactEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new SelectContactEntry().mergeFrom(input);
            }
        }
    }

    /**
     * Request pairing one String id (field 1) with a repeated list of id items (field 2).
     */
    public static final class BatchOpenUserIdConvertReq extends MessageNano {
        private static volatile BatchOpenUserIdConvertReq[] _emptyArray;
        public static BatchOpenUserIdConvertReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BatchOpenUserIdConvertReq[0];
                }
            }
            return _emptyArray;
        }
        public String appid;
        /**
         * Repeated field 2; each element goes out as its own tag-18 entry.
         */
        public OpenUserIdItem[] item;
        public BatchOpenUserIdConvertReq() {
            clear();
        }
        public BatchOpenUserIdConvertReq clear() {
            this.appid = "";
            this.item = OpenUserIdItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != null && !this.appid.equals("")) output.writeString(1, this.appid);
            // Null elements are skipped while writing.
            if (this.item != null) for (OpenUserIdItem e : this.item) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != null && !this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.appid);
            if (this.item != null) for (OpenUserIdItem e : this.item) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public BatchOpenUserIdConvertReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.appid = input.readString();
                        break;
                    }
                    case 18: {
                        // Sizes the array once per run of tag-18 entries and appends after any
                        // elements already present, so split runs accumulate in arrival order.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.item == null ? 0 : this.item.length;
                        OpenUserIdItem[] a = new OpenUserIdItem[i + len];
                        if (i != 0) System.arraycopy(this.item, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new OpenUserIdItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new OpenUserIdItem(); input.readMessage(a[i]);
                        this.item = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BatchOpenUserIdConvertReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchOpenUserIdConvertReq(), data);
        }
        public static BatchOpenUserIdConvertReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchOpenUserIdConvertReq().mergeFrom(input);
        }
    }

    /**
     * Item pairing a byte-array id (field 1) with an int64 vid (field 2); both are omitted at
     * default.
     */
    public static final class OpenUserIdItem extends MessageNano {
        private static volatile OpenUserIdItem[] _emptyArray;
        public static OpenUserIdItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpenUserIdItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Raw bytes; zero length means absent.
         */
        public byte[] openUserid;
        /**
         * Signed int64 varint; a negative vid takes ten bytes.
         */
        public long vid;
        public OpenUserIdItem() {
            clear();
        }
        public OpenUserIdItem clear() {
            this.openUserid = WireFormatNano.EMPTY_BYTES;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals against the empty array is true only for zero-length contents, so any
            // non-empty id is written.
            if (!java.util.Arrays.equals(this.openUserid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.openUserid);
            if (this.vid != 0) output.writeInt64(2, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.openUserid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.openUserid);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.vid);
            return size;
        }
        @Override
        public OpenUserIdItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.openUserid = input.readBytes();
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
        public static OpenUserIdItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenUserIdItem(), data);
        }
        public static OpenUserIdItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenUserIdItem().mergeFrom(input);
        }
    }

    /**
     * Response list of id items. The same item type is field 2 in the request above but field 1
     * here, so the two messages' bytes are not interchangeable.
     */
    public static final class BatchOpenUserIdConvertRsp extends MessageNano {
        private static volatile BatchOpenUserIdConvertRsp[] _emptyArray;
        public static BatchOpenUserIdConvertRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BatchOpenUserIdConvertRsp[0];
                }
            }
            return _emptyArray;
        }
        public OpenUserIdItem[] item;
        public BatchOpenUserIdConvertRsp() {
            clear();
        }
        public BatchOpenUserIdConvertRsp clear() {
            this.item = OpenUserIdItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are left out, shortening the list seen by the reader.
            if (this.item != null) for (OpenUserIdItem e : this.item) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.item != null) for (OpenUserIdItem e : this.item) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public BatchOpenUserIdConvertRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Sized per run of tag-10 entries; 3 consecutive entries on an empty list
                        // give an array of length 3 filled in order.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.item == null ? 0 : this.item.length;
                        OpenUserIdItem[] a = new OpenUserIdItem[i + len];
                        if (i != 0) System.arraycopy(this.item, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new OpenUserIdItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new OpenUserIdItem(); input.readMessage(a[i]);
                        this.item = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BatchOpenUserIdConvertRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchOpenUserIdConvertRsp(), data);
        }
        public static BatchOpenUserIdConvertRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchOpenUserIdConvertRsp().mergeFrom(input);
        }
    }

    /**
     * Request with two int64 ids, two repeated string lists (fields 3 and 5), a String (field 4)
     * and an int32 (field 6).
     */
    public static final class GetAllowUserListReq extends MessageNano {
        private static volatile GetAllowUserListReq[] _emptyArray;
        public static GetAllowUserListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAllowUserListReq[0];
                }
            }
            return _emptyArray;
        }
        public long corpappid;
        public long meetingid;
        /**
         * Repeated field 3, tag 26; null entries are skipped on write.
         */
        public String[] openUseridItem;
        public String sdkVersion;
        /**
         * Repeated field 5, tag 42.
         */
        public String[] selectedTicketItem;
        public int type;
        public GetAllowUserListReq() {
            clear();
        }
        public GetAllowUserListReq clear() {
            this.corpappid = 0L;
            this.meetingid = 0L;
            // Both lists reset to the shared empty String array.
            this.openUseridItem = WireFormatNano.EMPTY_STRING_ARRAY;
            this.sdkVersion = "";
            this.selectedTicketItem = WireFormatNano.EMPTY_STRING_ARRAY;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpappid != 0) output.writeInt64(1, this.corpappid);
            if (this.meetingid != 0) output.writeInt64(2, this.meetingid);
            // Each list entry carries its own tag, so three ids cost three tags plus three
            // length-prefixed strings.
            if (this.openUseridItem != null) for (String e : this.openUseridItem) if (e != null) output.writeString(3, e);
            if (this.sdkVersion != null && !this.sdkVersion.equals("")) output.writeString(4, this.sdkVersion);
            if (this.selectedTicketItem != null) for (String e : this.selectedTicketItem) if (e != null) output.writeString(5, e);
            if (this.type != 0) output.writeInt32(6, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpappid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpappid);
            if (this.meetingid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.meetingid);
            // Sums each non-null element exactly as writeTo writes it.
            if (this.openUseridItem != null) for (String e : this.openUseridItem) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(3, e);
            if (this.sdkVersion != null && !this.sdkVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.sdkVersion);
            if (this.selectedTicketItem != null) for (String e : this.selectedTicketItem) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(5, e);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            return size;
        }
        @Override
        public GetAllowUserListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpappid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.meetingid = input.readInt64();
                        break;
                    }
                    case 26: {
                        // A run ends at the first different tag. If field-3 entries are split by a
                        // field-4 entry, the second run is appended after the first: the existing
                        // length i is kept and those elements are copied before reading.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.openUseridItem == null ? 0 : this.openUseridItem.length;
                        String[] a = new String[i + len];
                        if (i != 0) System.arraycopy(this.openUseridItem, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                        a[i] = input.readString();
                        this.openUseridItem = a;
                        break;
                    }
                    case 34: {
                        this.sdkVersion = input.readString();
                        break;
                    }
                    case 42: {
                        // Same run-sized append as field 3, under tag 42 for field 5.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.selectedTicketItem == null ? 0 : this.selectedTicketItem.length;
                        String[] a = new String[i + len];
                        if (i != 0) System.arraycopy(this.selectedTicketItem, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                        a[i] = input.readString();
                        this.selectedTicketItem = a;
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
        public static GetAllowUserListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAllowUserListReq(), data);
        }
        public static GetAllowUserListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAllowUserListReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying one repeated int64 list as field 1.
     */
    public static final class GetAllowUserListResp extends MessageNano {
        private static volatile GetAllowUserListResp[] _emptyArray;
        public static GetAllowUserListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAllowUserListResp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Every element is written, zeros included: the default test applies only to singular
         * fields.
         */
        public long[] allowTicketItem;
        public GetAllowUserListResp() {
            clear();
        }
        public GetAllowUserListResp clear() {
            this.allowTicketItem = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each element costs its own tag byte plus 1 to 10 varint bytes; a list of {0, 5} is 4
            // bytes.
            if (this.allowTicketItem != null) for (long e : this.allowTicketItem) output.writeInt64(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.allowTicketItem != null) for (long e : this.allowTicketItem) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            return size;
        }
        @Override
        public GetAllowUserListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Tag 8 is field 1 in the unpacked varint form, so each number arrives
                        // with its own tag and is counted into the run like a message entry.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.allowTicketItem == null ? 0 : this.allowTicketItem.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.allowTicketItem, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.allowTicketItem = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetAllowUserListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAllowUserListResp(), data);
        }
        public static GetAllowUserListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAllowUserListResp().mergeFrom(input);
        }
    }

    /**
     * Request with two String fields, each omitted when null or empty.
     */
    public static final class RefreshSessionKeyReq extends MessageNano {
        private static volatile RefreshSessionKeyReq[] _emptyArray;
        public static RefreshSessionKeyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RefreshSessionKeyReq[0];
                }
            }
            return _emptyArray;
        }
        public String appid;
        public String oldSessionkey;
        public RefreshSessionKeyReq() {
            clear();
        }
        public RefreshSessionKeyReq clear() {
            this.appid = "";
            this.oldSessionkey = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in number order; the base writeTo adds nothing.
            if (this.appid != null && !this.appid.equals("")) output.writeString(1, this.appid);
            if (this.oldSessionkey != null && !this.oldSessionkey.equals("")) output.writeString(2, this.oldSessionkey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != null && !this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.appid);
            if (this.oldSessionkey != null && !this.oldSessionkey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.oldSessionkey);
            return size;
        }
        @Override
        public RefreshSessionKeyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.appid = input.readString();
                        break;
                    }
                    case 18: {
                        this.oldSessionkey = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RefreshSessionKeyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RefreshSessionKeyReq(), data);
        }
        public static RefreshSessionKeyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RefreshSessionKeyReq().mergeFrom(input);
        }
    }

    /**
     * Response with an int64 (field 1) and a String (field 2).
     */
    public static final class RefreshSessionKeyResp extends MessageNano {
        private static volatile RefreshSessionKeyResp[] _emptyArray;
        public static RefreshSessionKeyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RefreshSessionKeyResp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Signed int64 varint; 0 is omitted, so a zero value and a missing one read back alike.
         */
        public long expiresIn;
        public String sessionkey;
        public RefreshSessionKeyResp() {
            clear();
        }
        public RefreshSessionKeyResp clear() {
            this.expiresIn = 0L;
            this.sessionkey = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null sessionkey is treated as absent rather than written.
            if (this.expiresIn != 0) output.writeInt64(1, this.expiresIn);
            if (this.sessionkey != null && !this.sessionkey.equals("")) output.writeString(2, this.sessionkey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.expiresIn != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.expiresIn);
            if (this.sessionkey != null && !this.sessionkey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.sessionkey);
            return size;
        }
        @Override
        public RefreshSessionKeyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.expiresIn = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.sessionkey = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RefreshSessionKeyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RefreshSessionKeyResp(), data);
        }
        public static RefreshSessionKeyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RefreshSessionKeyResp().mergeFrom(input);
        }
    }

    /**
     * Request made of six String fields, numbered 1 to 6 in declaration order; each is left out
     * when null or empty.
     */
    public static final class GetSdkAuthReq extends MessageNano {
        private static volatile GetSdkAuthReq[] _emptyArray;
        public static GetSdkAuthReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetSdkAuthReq[0];
                }
            }
            return _emptyArray;
        }
        public String agentid;
        public String appid;
        public String packagename;
        public String scope;
        /**
         * Field 5 (tag 42); the name is used as it stands throughout.
         */
        public String sdkVesion;
        public String signatureAndroid;
        public GetSdkAuthReq() {
            clear();
        }
        public GetSdkAuthReq clear() {
            this.agentid = "";
            this.appid = "";
            this.packagename = "";
            this.scope = "";
            this.sdkVesion = "";
            this.signatureAndroid = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each string is UTF-8 encoded by writeString; its size counts bytes, so non-ASCII
            // text costs more than its char count.
            if (this.agentid != null && !this.agentid.equals("")) output.writeString(1, this.agentid);
            if (this.appid != null && !this.appid.equals("")) output.writeString(2, this.appid);
            if (this.packagename != null && !this.packagename.equals("")) output.writeString(3, this.packagename);
            if (this.scope != null && !this.scope.equals("")) output.writeString(4, this.scope);
            if (this.sdkVesion != null && !this.sdkVesion.equals("")) output.writeString(5, this.sdkVesion);
            if (this.signatureAndroid != null && !this.signatureAndroid.equals("")) output.writeString(6, this.signatureAndroid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Uses the same null-and-empty test as writeTo for all six strings.
            int size = super.computeSerializedSize();
            if (this.agentid != null && !this.agentid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.agentid);
            if (this.appid != null && !this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            if (this.packagename != null && !this.packagename.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.packagename);
            if (this.scope != null && !this.scope.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.scope);
            if (this.sdkVesion != null && !this.sdkVesion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.sdkVesion);
            if (this.signatureAndroid != null && !this.signatureAndroid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.signatureAndroid);
            return size;
        }
        @Override
        public GetSdkAuthReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.agentid = input.readString();
                        break;
                    }
                    case 18: {
                        this.appid = input.readString();
                        break;
                    }
                    case 26: {
                        this.packagename = input.readString();
                        break;
                    }
                    case 34: {
                        this.scope = input.readString();
                        break;
                    }
                    case 42: {
                        this.sdkVesion = input.readString();
                        break;
                    }
                    case 50: {
                        this.signatureAndroid = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetSdkAuthReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSdkAuthReq(), data);
        }
        public static GetSdkAuthReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSdkAuthReq().mergeFrom(input);
        }
    }

    /**
     * List of attachment entries held as repeated field 1 (tag 10).
     */
    public static final class RichTextMsgAttachList extends MessageNano {
        private static volatile RichTextMsgAttachList[] _emptyArray;
        public static RichTextMsgAttachList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RichTextMsgAttachList[0];
                }
            }
            return _emptyArray;
        }

        /**
         * Array of attachments; null slots are skipped when writing.
         */
        public RichTextMsgAttach[] attach;
        public RichTextMsgAttachList() {
            clear();
        }
        public RichTextMsgAttachList clear() {

            // Starts as the shared empty attachment array, never null after clear().
            this.attach = RichTextMsgAttach.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            // Indexed loop with the same null-skip rule as the other repeated fields; only the
            // non-null entries reach the wire.
            if (this.attach != null) for (int i = 0; i < this.attach.length; i++) if (this.attach[i] != null) output.writeMessage(1, this.attach[i]);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            // Adds each non-null entry's tag, length prefix and body, and caches each entry's size
            // for writeTo.
            if (this.attach != null) for (int i = 0; i < this.attach.length; i++) if (this.attach[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.attach[i]);
            return size;
        }
        @Override
        public RichTextMsgAttachList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    case 10: {

                        // A null array is treated as empty so the copy below has a source.
                        RichTextMsgAttach[] old = this.attach == null ? new RichTextMsgAttach[0] : this.attach;

                        // Unlike the run-sized arrays elsewhere, this grows by one slot per entry,
                        // so n entries mean n array copies.
                        RichTextMsgAttach[] grown = java.util.Arrays.copyOf(old, old.length + 1);

                        grown[old.length] = new RichTextMsgAttach();

                        // readMessage confines the entry's own mergeFrom to its length prefix, so
                        // one entry's fields cannot spill into the next.
                        input.readMessage(grown[old.length]);

                        this.attach = grown;

                        break;

                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RichTextMsgAttachList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RichTextMsgAttachList(), data);
        }
        public static RichTextMsgAttachList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RichTextMsgAttachList().mergeFrom(input);
        }
    }

    /**
     * Top-level message with no fields; the attachment class uses its own nested type of the same
     * name instead. Encoding gives zero bytes, and parsing skips every field.
     */
    public static final class SafeFileAttach extends MessageNano {
        private static volatile SafeFileAttach[] _emptyArray;
        public static SafeFileAttach[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SafeFileAttach[0];
                }
            }
            return _emptyArray;
        }
        public SafeFileAttach() {
            clear();
        }
        public SafeFileAttach clear() {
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
        public SafeFileAttach mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SafeFileAttach parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SafeFileAttach(), data);
        }
        public static SafeFileAttach parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SafeFileAttach().mergeFrom(input);
        }
    }

    /**
     * A location with two doubles (fields 1 and 2), two byte fields (3 and 4) and an int32 (5).
     */
    public static final class LocationItem extends MessageNano {
        private static volatile LocationItem[] _emptyArray;
        public static LocationItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LocationItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * A double is fixed-width: each one costs 1 tag byte + 8 = 9 bytes when written.
         */
        public double lat;
        public double lng;
        public byte[] locDetail;
        public byte[] locTitle;
        public int scale;
        public LocationItem() {
            clear();
        }
        public LocationItem clear() {
            this.lat = 0D;
            this.lng = 0D;
            this.locDetail = WireFormatNano.EMPTY_BYTES;
            this.locTitle = WireFormatNano.EMPTY_BYTES;
            this.scale = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Compares raw bits rather than values, so -0.0, whose bits differ from those of 0.0,
            // is written while 0.0 is not. A NaN is written too, because its bits never equal
            // those of zero.
            if (Double.doubleToLongBits(this.lat) != Double.doubleToLongBits(0D)) output.writeDouble(1, this.lat);
            if (Double.doubleToLongBits(this.lng) != Double.doubleToLongBits(0D)) output.writeDouble(2, this.lng);
            if (!java.util.Arrays.equals(this.locDetail, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.locDetail);
            if (!java.util.Arrays.equals(this.locTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.locTitle);
            if (this.scale != 0) output.writeInt32(5, this.scale);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Applies the same bit tests as writeTo, adding 9 bytes per written coordinate.
            if (Double.doubleToLongBits(this.lat) != Double.doubleToLongBits(0D)) size += CodedOutputByteBufferNano.computeDoubleSize(1, this.lat);
            if (Double.doubleToLongBits(this.lng) != Double.doubleToLongBits(0D)) size += CodedOutputByteBufferNano.computeDoubleSize(2, this.lng);
            if (!java.util.Arrays.equals(this.locDetail, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.locDetail);
            if (!java.util.Arrays.equals(this.locTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.locTitle);
            if (this.scale != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.scale);
            return size;
        }
        @Override
        public LocationItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 9 = field 1 << 3 | 1, the 64-bit fixed wire type; tag 17 is field 2 in
                    // the same form.
                    case 9: {
                        this.lat = input.readDouble();
                        break;
                    }
                    case 17: {
                        this.lng = input.readDouble();
                        break;
                    }
                    case 26: {
                        this.locDetail = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.locTitle = input.readBytes();
                        break;
                    }
                    // Tag 40 is field 5 as a varint.
                    case 40: {
                        this.scale = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LocationItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationItem(), data);
        }
        public static LocationItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocationItem().mergeFrom(input);
        }
    }

    /**
     * Response with one String field; isEmpty() here selects the same case as equals("")
     * elsewhere.
     */
    public static final class GetMiniAppAttrRsp extends MessageNano {
        private static volatile GetMiniAppAttrRsp[] _emptyArray;
        public static GetMiniAppAttrRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMiniAppAttrRsp[0];
                }
            }
            return _emptyArray;
        }
        public String appid;
        public GetMiniAppAttrRsp() {
            clear();
        }
        public GetMiniAppAttrRsp clear() {
            this.appid = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null appid is treated as absent.
            if (this.appid != null && !this.appid.isEmpty()) output.writeString(1, this.appid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != null && !this.appid.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.appid);
            return size;
        }
        @Override
        public GetMiniAppAttrRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 sets appid; a repeat keeps the last value.
                    case 10: this.appid = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMiniAppAttrRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMiniAppAttrRsp(), data);
        }
        public static GetMiniAppAttrRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMiniAppAttrRsp().mergeFrom(input);
        }
    }

    /**
     * Wraps one optional profile message as field 1; null means absent.
     */
    public static final class GetRobotItem extends MessageNano {
        private static volatile GetRobotItem[] _emptyArray;
        public static GetRobotItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetRobotItem[0];
                }
            }
            return _emptyArray;
        }
        public RobotProfileProtocol.RobotProfile profile;
        public GetRobotItem() {
            clear();
        }
        public GetRobotItem clear() {
            this.profile = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A non-null profile is written even if empty, as a 2-byte tag and zero length.
            if (this.profile != null) output.writeMessage(1, this.profile);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.profile != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.profile);
            return size;
        }
        @Override
        public GetRobotItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The profile is created once and merged into on repeats.
                        if (this.profile == null) this.profile = new RobotProfileProtocol.RobotProfile();
                        input.readMessage(this.profile);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetRobotItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRobotItem(), data);
        }
        public static GetRobotItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRobotItem().mergeFrom(input);
        }
    }

    /**
     * Response holding a list of robot items as repeated field 1.
     */
    public static final class GetRobotListRsp extends MessageNano {
        private static volatile GetRobotListRsp[] _emptyArray;
        public static GetRobotListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetRobotListRsp[0];
                }
            }
            return _emptyArray;
        }
        public GetRobotItem[] list;
        public GetRobotListRsp() {
            clear();
        }
        public GetRobotListRsp clear() {
            this.list = GetRobotItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null items are skipped, so the reader sees only the non-null ones.
            if (this.list != null) for (GetRobotItem e : this.list) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.list != null) for (GetRobotItem e : this.list) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public GetRobotListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // n counts the consecutive tag-10 entries starting here; with 3 existing
                        // items and n = 2, slot 3 is read with a readTag after it and slot 4 last.
                        int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.list == null ? 0 : this.list.length;
                        GetRobotItem[] a = new GetRobotItem[i + n];
                        if (i != 0) System.arraycopy(this.list, 0, a, 0, i);
                        for (; i < a.length - 1; i++) {
                            a[i] = new GetRobotItem();
                            input.readMessage(a[i]);
                            input.readTag();
                        }
                        a[i] = new GetRobotItem();
                        input.readMessage(a[i]);
                        this.list = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetRobotListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRobotListRsp(), data);
        }
        public static GetRobotListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRobotListRsp().mergeFrom(input);
        }
    }

    /**
     * Fieldless message; it also declares a nested fieldless type. Both encode to zero bytes and
     * skip any field they meet.
     */
    public static final class SectionsEvent extends MessageNano {
        private static volatile SectionsEvent[] _emptyArray;
        public static SectionsEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SectionsEvent[0];
                }
            }
            return _emptyArray;
        }
        public SectionsEvent() {
            clear();
        }
        public SectionsEvent clear() {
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
        public SectionsEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SectionsEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SectionsEvent(), data);
        }
        public static SectionsEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SectionsEvent().mergeFrom(input);
        }

        /**
         * Nested fieldless message with the same behaviour as its outer class.
         */
        public static final class ExtendData extends MessageNano {
            private static volatile ExtendData[] _emptyArray;
            public static ExtendData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ExtendData[0];
                    }
                }
                return _emptyArray;
            }
            public ExtendData() {
                clear();
            }
            public ExtendData clear() {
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
            public ExtendData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            public static ExtendData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ExtendData(), data);
            }
            public static ExtendData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ExtendData().mergeFrom(input);
            }
        }
    }

    /**
     * Fieldless response: writeTo emits nothing and mergeFrom skips every field.
     */
    public static final class OperateRoomRobotRsp extends MessageNano {
        private static volatile OperateRoomRobotRsp[] _emptyArray;
        public static OperateRoomRobotRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OperateRoomRobotRsp[0];
                }
            }
            return _emptyArray;
        }
        public OperateRoomRobotRsp() {
            clear();
        }
        public OperateRoomRobotRsp clear() {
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
        public OperateRoomRobotRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static OperateRoomRobotRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OperateRoomRobotRsp(), data);
        }
        public static OperateRoomRobotRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OperateRoomRobotRsp().mergeFrom(input);
        }
    }

    /**
     * Response carrying a list of vid-to-id pairs as repeated field 1.
     */
    public static final class Vid2UserIdRsp extends MessageNano {
        private static volatile Vid2UserIdRsp[] _emptyArray;
        public static Vid2UserIdRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Vid2UserIdRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Each pair becomes its own tag-10 entry; null pairs are skipped.
         */
        public Vid2OpenIdPair[] openidList;
        public Vid2UserIdRsp() {
            clear();
        }
        public Vid2UserIdRsp clear() {
            this.openidList = Vid2OpenIdPair.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.openidList != null) for (Vid2OpenIdPair e : this.openidList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.openidList != null) for (Vid2OpenIdPair e : this.openidList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public Vid2UserIdRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Run-sized append of pairs, kept in the order they arrive.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.openidList == null ? 0 : this.openidList.length;
                        Vid2OpenIdPair[] a = new Vid2OpenIdPair[i + len];
                        if (i != 0) System.arraycopy(this.openidList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Vid2OpenIdPair(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Vid2OpenIdPair(); input.readMessage(a[i]);
                        this.openidList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Vid2UserIdRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Vid2UserIdRsp(), data);
        }
        public static Vid2UserIdRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Vid2UserIdRsp().mergeFrom(input);
        }
    }

    /**
     * Pair of a byte-array id (field 1) and an int64 vid (field 2); the same wire layout as the id
     * item used by the batch-convert messages.
     */
    public static final class Vid2OpenIdPair extends MessageNano {
        private static volatile Vid2OpenIdPair[] _emptyArray;
        public static Vid2OpenIdPair[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Vid2OpenIdPair[0];
                }
            }
            return _emptyArray;
        }
        public byte[] openid;
        public long vid;
        public Vid2OpenIdPair() {
            clear();
        }
        public Vid2OpenIdPair clear() {
            this.openid = WireFormatNano.EMPTY_BYTES;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when non-empty; vid is written only when non-zero.
            if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.openid);
            if (this.vid != 0) output.writeInt64(2, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.openid);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.vid);
            return size;
        }
        @Override
        public Vid2OpenIdPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.openid = input.readBytes();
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
        public static Vid2OpenIdPair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Vid2OpenIdPair(), data);
        }
        public static Vid2OpenIdPair parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Vid2OpenIdPair().mergeFrom(input);
        }
    }

    /**
     * Three ids: int64 (field 1), int32 (field 2) and int64 (field 3), each omitted at 0.
     */
    public static final class WSCorpAppDetail extends MessageNano {
        private static volatile WSCorpAppDetail[] _emptyArray;
        public static WSCorpAppDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WSCorpAppDetail[0];
                }
            }
            return _emptyArray;
        }
        public long appId;
        public int businessid;
        public long corpId;
        public WSCorpAppDetail() {
            clear();
        }
        public WSCorpAppDetail clear() {
            this.appId = 0L;
            this.businessid = 0;
            this.corpId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order; a message with all zero ids encodes to zero bytes.
            if (this.appId != 0) output.writeInt64(1, this.appId);
            if (this.businessid != 0) output.writeInt32(2, this.businessid);
            if (this.corpId != 0) output.writeInt64(3, this.corpId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appId);
            if (this.businessid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.businessid);
            if (this.corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.corpId);
            return size;
        }
        @Override
        public WSCorpAppDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.appId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.businessid = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.corpId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WSCorpAppDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WSCorpAppDetail(), data);
        }
        public static WSCorpAppDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WSCorpAppDetail().mergeFrom(input);
        }
    }

    /**
     * Wraps a list of detailed app records as repeated field 1.
     */
    public static final class WSNewCorpAppDetailList extends MessageNano {
        private static volatile WSNewCorpAppDetailList[] _emptyArray;
        public static WSNewCorpAppDetailList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WSNewCorpAppDetailList[0];
                }
            }
            return _emptyArray;
        }
        public WSNewCorpAppDetail[] list;
        public WSNewCorpAppDetailList() {
            clear();
        }
        public WSNewCorpAppDetailList clear() {
            this.list = WSNewCorpAppDetail.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each record is written with a length prefix from its cached size; null records are
            // skipped.
            if (this.list != null) for (WSNewCorpAppDetail e : this.list) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.list != null) for (WSNewCorpAppDetail e : this.list) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WSNewCorpAppDetailList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Sized once per run of tag-10 entries, as in the other run-sized lists.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.list == null ? 0 : this.list.length;
                        WSNewCorpAppDetail[] a = new WSNewCorpAppDetail[i + len];
                        if (i != 0) System.arraycopy(this.list, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new WSNewCorpAppDetail(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WSNewCorpAppDetail(); input.readMessage(a[i]);
                        this.list = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WSNewCorpAppDetailList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WSNewCorpAppDetailList(), data);
        }
        public static WSNewCorpAppDetailList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WSNewCorpAppDetailList().mergeFrom(input);
        }
    }

    /**
     * Fieldless response; it encodes to zero bytes and keeps nothing it parses.
     */
    public static final class GetUserCommonAppRsp extends MessageNano {
        private static volatile GetUserCommonAppRsp[] _emptyArray;
        public static GetUserCommonAppRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetUserCommonAppRsp[0];
                }
            }
            return _emptyArray;
        }
        public GetUserCommonAppRsp() {
            clear();
        }
        public GetUserCommonAppRsp clear() {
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
        public GetUserCommonAppRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetUserCommonAppRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserCommonAppRsp(), data);
        }
        public static GetUserCommonAppRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserCommonAppRsp().mergeFrom(input);
        }
    }

    /**
     * Fieldless response: writeTo emits nothing and mergeFrom skips every field.
     */
    public static final class WSSearchCorpAppRsp extends MessageNano {
        private static volatile WSSearchCorpAppRsp[] _emptyArray;
        public static WSSearchCorpAppRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WSSearchCorpAppRsp[0];
                }
            }
            return _emptyArray;
        }
        public WSSearchCorpAppRsp() {
            clear();
        }
        public WSSearchCorpAppRsp clear() {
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
        public WSSearchCorpAppRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static WSSearchCorpAppRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WSSearchCorpAppRsp(), data);
        }
        public static WSSearchCorpAppRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WSSearchCorpAppRsp().mergeFrom(input);
        }
    }

    /**
     * Fieldless request; its encoding is empty.
     */
    public static final class GetUserCommonAppReq extends MessageNano {
        private static volatile GetUserCommonAppReq[] _emptyArray;
        public static GetUserCommonAppReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetUserCommonAppReq[0];
                }
            }
            return _emptyArray;
        }
        public GetUserCommonAppReq() {
            clear();
        }
        public GetUserCommonAppReq clear() {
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
        public GetUserCommonAppReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetUserCommonAppReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserCommonAppReq(), data);
        }
        public static GetUserCommonAppReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserCommonAppReq().mergeFrom(input);
        }
    }

    /**
     * Request with a repeated int64 id list (field 1) and an int32 list type (field 2).
     */
    public static final class SetUserCommonAppReq extends MessageNano {
        private static volatile SetUserCommonAppReq[] _emptyArray;
        public static SetUserCommonAppReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetUserCommonAppReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Every element is written, zeros included, each under its own tag 8.
         */
        public long[] appId;
        public int applistType;
        public SetUserCommonAppReq() {
            clear();
        }
        public SetUserCommonAppReq clear() {
            this.appId = WireFormatNano.EMPTY_LONG_ARRAY;
            this.applistType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A list {1, 2} writes four bytes: tag, 1, tag, 2.
            if (this.appId != null) for (long e : this.appId) output.writeInt64(1, e);
            if (this.applistType != 0) output.writeInt32(2, this.applistType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != null) for (long e : this.appId) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (this.applistType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.applistType);
            return size;
        }
        @Override
        public SetUserCommonAppReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Grows the array by one per entry instead of sizing a run first, so n ids
                        // mean n copies; order of arrival is kept.
                        long[] a = java.util.Arrays.copyOf(this.appId, this.appId.length + 1);
                        a[a.length - 1] = input.readInt64();
                        this.appId = a;
                        break;
                    }
                    case 16: {
                        this.applistType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SetUserCommonAppReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetUserCommonAppReq(), data);
        }
        public static SetUserCommonAppReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetUserCommonAppReq().mergeFrom(input);
        }
    }

    /**
     * Extra settings: two int32 fields (1 and 4), a String (2) and an int64 (3).
     */
    public static final class CorpAppExtraInfo extends MessageNano {
        private static volatile CorpAppExtraInfo[] _emptyArray;
        public static CorpAppExtraInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CorpAppExtraInfo[0];
                }
            }
            return _emptyArray;
        }
        public int corpappCustominfoType;
        public String offlineAppFileid;
        /**
         * Written as signed int64 rather than uint64; for non-negative values both forms give the
         * same bytes.
         */
        public long offlineAppSize;
        public int offlineUpgradeMode;
        public CorpAppExtraInfo() {
            clear();
        }
        public CorpAppExtraInfo clear() {
            this.corpappCustominfoType = 0;
            this.offlineAppFileid = "";
            this.offlineAppSize = 0L;
            this.offlineUpgradeMode = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpappCustominfoType != 0) output.writeInt32(1, this.corpappCustominfoType);
            // An empty id string is left off the wire.
            if (!this.offlineAppFileid.equals("")) output.writeString(2, this.offlineAppFileid);
            if (this.offlineAppSize != 0) output.writeInt64(3, this.offlineAppSize);
            if (this.offlineUpgradeMode != 0) output.writeInt32(4, this.offlineUpgradeMode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpappCustominfoType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.corpappCustominfoType);
            if (!this.offlineAppFileid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.offlineAppFileid);
            if (this.offlineAppSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.offlineAppSize);
            if (this.offlineUpgradeMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.offlineUpgradeMode);
            return size;
        }
        @Override
        public CorpAppExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpappCustominfoType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.offlineAppFileid = input.readString();
                        break;
                    }
                    case 24: {
                        this.offlineAppSize = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.offlineUpgradeMode = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CorpAppExtraInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CorpAppExtraInfo(), data);
        }
        public static CorpAppExtraInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CorpAppExtraInfo().mergeFrom(input);
        }
    }

    /**
     * Fieldless request; writeTo writes nothing and parsing keeps nothing.
     */
    public static final class JsApiUploadMediaReq extends MessageNano {
        private static volatile JsApiUploadMediaReq[] _emptyArray;
        public static JsApiUploadMediaReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JsApiUploadMediaReq[0];
                }
            }
            return _emptyArray;
        }
        public JsApiUploadMediaReq() {
            clear();
        }
        public JsApiUploadMediaReq clear() {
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
        public JsApiUploadMediaReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static JsApiUploadMediaReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JsApiUploadMediaReq(), data);
        }
        public static JsApiUploadMediaReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JsApiUploadMediaReq().mergeFrom(input);
        }
    }

    /**
     * Fieldless request; its encoding is always zero bytes.
     */
    public static final class JsApiDownloadMediaReq extends MessageNano {
        private static volatile JsApiDownloadMediaReq[] _emptyArray;
        public static JsApiDownloadMediaReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JsApiDownloadMediaReq[0];
                }
            }
            return _emptyArray;
        }
        public JsApiDownloadMediaReq() {
            clear();
        }
        public JsApiDownloadMediaReq clear() {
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
        public JsApiDownloadMediaReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static JsApiDownloadMediaReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JsApiDownloadMediaReq(), data);
        }
        public static JsApiDownloadMediaReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JsApiDownloadMediaReq().mergeFrom(input);
        }
    }

    /**
     * Request listing int32 ids as repeated field 1.
     */
    public static final class GetUserCorpAppCustomInfoReq extends MessageNano {
        private static volatile GetUserCorpAppCustomInfoReq[] _emptyArray;
        public static GetUserCorpAppCustomInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetUserCorpAppCustomInfoReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Each id is written, zeros included; a negative id takes ten varint bytes because int32
         * values are sign-extended.
         */
        public int[] appOpenIds;
        public GetUserCorpAppCustomInfoReq() {
            clear();
        }
        public GetUserCorpAppCustomInfoReq clear() {
            this.appOpenIds = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appOpenIds != null) for (int e : this.appOpenIds) output.writeInt32(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appOpenIds != null) for (int e : this.appOpenIds) size += CodedOutputByteBufferNano.computeInt32Size(1, e);
            return size;
        }
        @Override
        public GetUserCorpAppCustomInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Run-sized read of varint entries under tag 8; 3 entries on an empty list
                        // fill slots 0 to 2.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.appOpenIds == null ? 0 : this.appOpenIds.length;
                        int[] a = new int[i + len];
                        if (i != 0) System.arraycopy(this.appOpenIds, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt32(); input.readTag(); }
                        a[i] = input.readInt32();
                        this.appOpenIds = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetUserCorpAppCustomInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserCorpAppCustomInfoReq(), data);
        }
        public static GetUserCorpAppCustomInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserCorpAppCustomInfoReq().mergeFrom(input);
        }
    }

    /**
     * Response with two repeated lists of different pair types: field 1 holds the byte-id pairs
     * and field 2 the vid-only pairs.
     */
    public static final class UserId2VidRsp extends MessageNano {
        private static volatile UserId2VidRsp[] _emptyArray;
        public static UserId2VidRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserId2VidRsp[0];
                }
            }
            return _emptyArray;
        }
        public Vid2OpenIdPair[] secretUseridList;
        public Vid2UserIdPair[] useridList;
        public UserId2VidRsp() {
            clear();
        }
        public UserId2VidRsp clear() {
            this.secretUseridList = Vid2OpenIdPair.emptyArray();
            this.useridList = Vid2UserIdPair.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes all of list 1 before list 2; null entries in either list are skipped.
            if (this.secretUseridList != null) for (Vid2OpenIdPair e : this.secretUseridList) if (e != null) output.writeMessage(1, e);
            if (this.useridList != null) for (Vid2UserIdPair e : this.useridList) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.secretUseridList != null) for (Vid2OpenIdPair e : this.secretUseridList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.useridList != null) for (Vid2UserIdPair e : this.useridList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public UserId2VidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Appends a run of field-1 entries after any already read.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.secretUseridList == null ? 0 : this.secretUseridList.length;
                        Vid2OpenIdPair[] a = new Vid2OpenIdPair[i + len];
                        if (i != 0) System.arraycopy(this.secretUseridList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Vid2OpenIdPair(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Vid2OpenIdPair(); input.readMessage(a[i]);
                        this.secretUseridList = a;
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2; its run is appended in the same way.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.useridList == null ? 0 : this.useridList.length;
                        Vid2UserIdPair[] a = new Vid2UserIdPair[i + len];
                        if (i != 0) System.arraycopy(this.useridList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Vid2UserIdPair(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Vid2UserIdPair(); input.readMessage(a[i]);
                        this.useridList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UserId2VidRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserId2VidRsp(), data);
        }
        public static UserId2VidRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserId2VidRsp().mergeFrom(input);
        }
    }

    /**
     * Holds one int64 vid as field 1; a vid of 0 encodes to nothing.
     */
    public static final class Vid2UserIdPair extends MessageNano {
        private static volatile Vid2UserIdPair[] _emptyArray;
        public static Vid2UserIdPair[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Vid2UserIdPair[0];
                }
            }
            return _emptyArray;
        }
        public long vid;
        public Vid2UserIdPair() {
            clear();
        }
        public Vid2UserIdPair clear() {
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Omitted at 0, so a zero vid reads back the same as a missing one.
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
        public Vid2UserIdPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Vid2UserIdPair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Vid2UserIdPair(), data);
        }
        public static Vid2UserIdPair parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Vid2UserIdPair().mergeFrom(input);
        }
    }

    /**
     * Response with two byte fields (1 and 2), each written only when non-empty.
     */
    public static final class GetUrlActionCodeResp extends MessageNano {
        private static volatile GetUrlActionCodeResp[] _emptyArray;
        public static GetUrlActionCodeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetUrlActionCodeResp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] action;
        public byte[] url;
        public GetUrlActionCodeResp() {
            clear();
        }
        public GetUrlActionCodeResp clear() {
            this.action = WireFormatNano.EMPTY_BYTES;
            this.url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order.
            if (!java.util.Arrays.equals(this.action, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.action);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.action, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.action);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.url);
            return size;
        }
        @Override
        public GetUrlActionCodeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.action = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetUrlActionCodeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUrlActionCodeResp(), data);
        }
        public static GetUrlActionCodeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUrlActionCodeResp().mergeFrom(input);
        }
    }

    /**
     * Fieldless request; its encoding is empty.
     */
    public static final class CheckJsAPIReq extends MessageNano {
        private static volatile CheckJsAPIReq[] _emptyArray;
        public static CheckJsAPIReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckJsAPIReq[0];
                }
            }
            return _emptyArray;
        }
        public CheckJsAPIReq() {
            clear();
        }
        public CheckJsAPIReq clear() {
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
        public CheckJsAPIReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CheckJsAPIReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckJsAPIReq(), data);
        }
        public static CheckJsAPIReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckJsAPIReq().mergeFrom(input);
        }
    }

    /**
     * Fieldless request with the same empty encoding.
     */
    public static final class CheckJsAPIAppConfReq extends MessageNano {
        private static volatile CheckJsAPIAppConfReq[] _emptyArray;
        public static CheckJsAPIAppConfReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckJsAPIAppConfReq[0];
                }
            }
            return _emptyArray;
        }
        public CheckJsAPIAppConfReq() {
            clear();
        }
        public CheckJsAPIAppConfReq clear() {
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
        public CheckJsAPIAppConfReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CheckJsAPIAppConfReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckJsAPIAppConfReq(), data);
        }
        public static CheckJsAPIAppConfReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckJsAPIAppConfReq().mergeFrom(input);
        }
    }

    /**
     * Event report with nine fields: four nested messages, a location, byte and id fields and an
     * int32 kind. The code and picture info and the task are fieldless types, so each one adds
     * only its two-byte wrapper when set.
     */
    public static final class ReportAppEventReq extends MessageNano {
        private static volatile ReportAppEventReq[] _emptyArray;
        public static ReportAppEventReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ReportAppEventReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1; null means absent, and a repeat merges into the same instance.
         */
        public AppReportInfo appReportInfo;
        public long appid;
        public byte[] btnKey;
        public long businessid;
        public ScanCodeInfo codeinfo;
        public LocationItem location;
        public SendPicsInfo picsinfo;
        public EventClickTask taskinfo;
        public int type;
        public ReportAppEventReq() {
            clear();
        }
        public ReportAppEventReq clear() {
            this.appReportInfo = null;
            this.appid = 0L;
            this.btnKey = WireFormatNano.EMPTY_BYTES;
            this.businessid = 0L;
            this.codeinfo = null;
            this.location = null;
            this.picsinfo = null;
            this.taskinfo = null;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 9 in order; each sub-message is written when non-null, even if
            // empty.
            if (this.appReportInfo != null) output.writeMessage(1, this.appReportInfo);
            if (this.appid != 0) output.writeInt64(2, this.appid);
            if (!java.util.Arrays.equals(this.btnKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.btnKey);
            if (this.businessid != 0) output.writeInt64(4, this.businessid);
            if (this.codeinfo != null) output.writeMessage(5, this.codeinfo);
            if (this.location != null) output.writeMessage(6, this.location);
            if (this.picsinfo != null) output.writeMessage(7, this.picsinfo);
            if (this.taskinfo != null) output.writeMessage(8, this.taskinfo);
            if (this.type != 0) output.writeInt32(9, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Counts each present sub-message's wrapper and body; a present fieldless one adds 1 +
            // 1 + 0 = 2.
            int size = super.computeSerializedSize();
            if (this.appReportInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.appReportInfo);
            if (this.appid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.appid);
            if (!java.util.Arrays.equals(this.btnKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.btnKey);
            if (this.businessid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.businessid);
            if (this.codeinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.codeinfo);
            if (this.location != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.location);
            if (this.picsinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.picsinfo);
            if (this.taskinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.taskinfo);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.type);
            return size;
        }
        @Override
        public ReportAppEventReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.appReportInfo == null) this.appReportInfo = new AppReportInfo();
                        input.readMessage(this.appReportInfo);
                        break;
                    }
                    case 16: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.btnKey = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.businessid = input.readInt64();
                        break;
                    }
                    case 42: {
                        if (this.codeinfo == null) this.codeinfo = new ScanCodeInfo();
                        input.readMessage(this.codeinfo);
                        break;
                    }
                    case 50: {
                        // The location is merged on repeat: a second entry carrying only field 5
                        // keeps the first entry's coordinates.
                        if (this.location == null) this.location = new LocationItem();
                        input.readMessage(this.location);
                        break;
                    }
                    case 58: {
                        if (this.picsinfo == null) this.picsinfo = new SendPicsInfo();
                        input.readMessage(this.picsinfo);
                        break;
                    }
                    case 66: {
                        if (this.taskinfo == null) this.taskinfo = new EventClickTask();
                        input.readMessage(this.taskinfo);
                        break;
                    }
                    // Tag 72 is field 9 as a varint.
                    case 72: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ReportAppEventReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportAppEventReq(), data);
        }
        public static ReportAppEventReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportAppEventReq().mergeFrom(input);
        }
    }

    /**
     * Report info: two int32 fields (1 and 3), two int64 fields (2 and 4) and a String (5).
     */
    public static final class AppReportInfo extends MessageNano {
        private static volatile AppReportInfo[] _emptyArray;
        public static AppReportInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AppReportInfo[0];
                }
            }
            return _emptyArray;
        }
        public int enterPath;
        /**
         * Signed int64; 0 is omitted.
         */
        public long enterTime;
        public int landingType;
        public long leaveTime;
        public String reportUid;
        public AppReportInfo() {
            clear();
        }
        public AppReportInfo clear() {
            this.enterPath = 0;
            this.enterTime = 0L;
            this.landingType = 0;
            this.leaveTime = 0L;
            this.reportUid = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields in number order, each only when set.
            if (this.enterPath != 0) output.writeInt32(1, this.enterPath);
            if (this.enterTime != 0) output.writeInt64(2, this.enterTime);
            if (this.landingType != 0) output.writeInt32(3, this.landingType);
            if (this.leaveTime != 0) output.writeInt64(4, this.leaveTime);
            // An empty reportUid is left off the wire.
            if (!this.reportUid.equals("")) output.writeString(5, this.reportUid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.enterPath != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.enterPath);
            if (this.enterTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.enterTime);
            if (this.landingType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.landingType);
            if (this.leaveTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.leaveTime);
            if (!this.reportUid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.reportUid);
            return size;
        }
        @Override
        public AppReportInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.enterPath = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.enterTime = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.landingType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.leaveTime = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.reportUid = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AppReportInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppReportInfo(), data);
        }
        public static AppReportInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppReportInfo().mergeFrom(input);
        }
    }

    /**
     * Fieldless message used as a report field; when set it still occupies two bytes in the
     * parent.
     */
    public static final class SendPicsInfo extends MessageNano {
        private static volatile SendPicsInfo[] _emptyArray;
        public static SendPicsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SendPicsInfo[0];
                }
            }
            return _emptyArray;
        }
        public SendPicsInfo() {
            clear();
        }
        public SendPicsInfo clear() {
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
        public SendPicsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SendPicsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendPicsInfo(), data);
        }
        public static SendPicsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendPicsInfo().mergeFrom(input);
        }
    }

    /**
     * Fieldless message; only its presence in a parent carries meaning on the wire.
     */
    public static final class ScanCodeInfo extends MessageNano {
        private static volatile ScanCodeInfo[] _emptyArray;
        public static ScanCodeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScanCodeInfo[0];
                }
            }
            return _emptyArray;
        }
        public ScanCodeInfo() {
            clear();
        }
        public ScanCodeInfo clear() {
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
        public ScanCodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ScanCodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScanCodeInfo(), data);
        }
        public static ScanCodeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScanCodeInfo().mergeFrom(input);
        }
    }

    /**
     * Fieldless message; encodes to zero bytes and keeps nothing it reads.
     */
    public static final class EventClickTask extends MessageNano {
        private static volatile EventClickTask[] _emptyArray;
        public static EventClickTask[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new EventClickTask[0];
                }
            }
            return _emptyArray;
        }
        public EventClickTask() {
            clear();
        }
        public EventClickTask clear() {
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
        public EventClickTask mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static EventClickTask parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventClickTask(), data);
        }
        public static EventClickTask parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EventClickTask().mergeFrom(input);
        }
    }

    /**
     * Request with one String keyword as field 1 (tag 10).
     */
    public static final class WSSearchCorpAppReq extends MessageNano {
        private static volatile WSSearchCorpAppReq[] _emptyArray;
        public static WSSearchCorpAppReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WSSearchCorpAppReq[0];
                }
            }
            return _emptyArray;
        }
        public String keyWord;
        public WSSearchCorpAppReq() {
            clear();
        }
        public WSSearchCorpAppReq clear() {
            this.keyWord = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty keyword is not written, so a search for "" reads back as no keyword.
            if (!this.keyWord.equals("")) output.writeString(1, this.keyWord);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.keyWord.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.keyWord);
            return size;
        }
        @Override
        public WSSearchCorpAppReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.keyWord = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WSSearchCorpAppReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WSSearchCorpAppReq(), data);
        }
        public static WSSearchCorpAppReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WSSearchCorpAppReq().mergeFrom(input);
        }
    }

    /**
     * Response with one boolean: true encodes as 2 bytes (tag 8 and value 1), false as nothing.
     */
    public static final class CheckRobotPrivilegeResp extends MessageNano {
        private static volatile CheckRobotPrivilegeResp[] _emptyArray;
        public static CheckRobotPrivilegeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckRobotPrivilegeResp[0];
                }
            }
            return _emptyArray;
        }
        public boolean canCreate;
        public CheckRobotPrivilegeResp() {
            clear();
        }
        public CheckRobotPrivilegeResp clear() {
            this.canCreate = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when true.
            if (this.canCreate) output.writeBool(1, this.canCreate);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.canCreate) size += CodedOutputByteBufferNano.computeBoolSize(1, this.canCreate);
            return size;
        }
        @Override
        public CheckRobotPrivilegeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.canCreate = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckRobotPrivilegeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckRobotPrivilegeResp(), data);
        }
        public static CheckRobotPrivilegeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckRobotPrivilegeResp().mergeFrom(input);
        }
    }

    /**
     * Request with two String fields, numbered 1 and 2.
     */
    public static final class LocalOcrReq extends MessageNano {
        private static volatile LocalOcrReq[] _emptyArray;
        public static LocalOcrReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LocalOcrReq[0];
                }
            }
            return _emptyArray;
        }
        public LocalOcrReq() {
            clear();
        }
        /**
         * Declared after the constructor, but the constructor's clear() still sets both, because a
         * field's position in the class body does not change when it exists.
         */
        public String ocrType;
        public String fileid;
        public LocalOcrReq clear() {
            // Both strings reset to "", which writeTo treats as absent.
            ocrType = "";
            fileid = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order, each only when non-empty.
            if (!ocrType.equals("")) output.writeString(1, ocrType);
            if (!fileid.equals("")) output.writeString(2, fileid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!ocrType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, ocrType);
            if (!fileid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, fileid);
            return size;
        }
        @Override
        public LocalOcrReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        ocrType = input.readString();
                        break;
                    case 18:
                        fileid = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole buffer; malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static LocalOcrReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocalOcrReq(), data);
        }
        public static LocalOcrReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocalOcrReq().mergeFrom(input);
        }
    }
}
