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
 * Holds two kinds of members: extension descriptors that type and number the settings stored
 * inside GlobalSettings, and nested message classes that each encode, size and decode their own
 * fields with the nano protobuf library. Fields declared in an interface are implicitly public,
 * static and final, and nested classes are implicitly public and static, so every descriptor is a
 * shared constant.
 */
public interface Common {
    /**
     * The tag argument packs field number and wire type as (number << 3) | type: 8010 is 1001 << 3
     * = 8008 plus wire type 2 (length-delimited), so this setting is field 1001 of GlobalSettings.
     * Each later descriptor adds 8, which moves to the next field number with the same wire type.
     * Read or write it with GlobalSettings.getExtension and setExtension, which locate the value
     * in the stored unknown-field data.
     */
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDADMINTHIRDDEVICELOCK = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8010L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLISCLOSEMEETINGAPNSPUSH = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8018L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLISCLOSEMEETINGNOTIFYPUSH = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8026L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLNEWCLOUDSERVICECLIENT = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8034L);
    /**
     * 8042 is 1005 << 3 | 2. Several descriptors share the GlobalBool payload, so only the field
     * number tells them apart; copying a line and forgetting to change the tag would make two
     * descriptors read the same stored bytes.
     */
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLNOPUSHNIGHT = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8042L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLRECIEVEWXAPPLYCONTACT = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8050L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLSHAREROOMHISTORYMSG = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8058L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLUSESHAKE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8066L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLUSETEXTRECEIPTICON = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8074L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLUSEVOICE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8082L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDBOOLVISITTINGCARDOFFICEPHONE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8090L);
    /**
     * The payload is a GlobalCalendar message, not a GlobalBool, so getExtension returns a fully
     * parsed calendar object. 8098 is 1012 << 3 | 2.
     */
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalCalendar> cMDCALENDARSETTING = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalCalendar.class, 8098L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalAppHideId> cMDHIDEAPPID = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalAppHideId.class, 8106L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalImageAndVideo> cMDIMAGEANDVIDEO = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalImageAndVideo.class, 8114L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalMailUnRead> cMDMAILTABUNREAD = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalMailUnRead.class, 8122L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalOtherCorpMsgList> cMDOTHERCORPMSG = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalOtherCorpMsgList.class, 8130L);
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalQYHTips> cMDQYHTIPS = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalQYHTips.class, 8138L);
    /**
     * 8146 is 1018 << 3 | 2, the last message-typed setting; the primitive descriptor below
     * continues at field 1019.
     */
    com.google.protobuf.nano.Extension<GlobalSettings, GlobalBool> cMDSTOPPUSH = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, GlobalBool.class, 8146L);
    /**
     * A primitive extension, so the tag uses wire type 0 (varint): 8152 = 1019 << 3 | 0.
     * getExtension yields a boxed Integer instead of a message, and a value written with a
     * different wire type under field 1019 would not be read through this descriptor.
     */
    com.google.protobuf.nano.Extension<GlobalSettings, Integer> languageType = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_INT32, Integer.class, 8152L);

    /**
     * Wraps a single boolean so that a flag can travel as a length-delimited message, which is
     * what the GlobalBool-typed extensions above require.
     */
    public static final class GlobalBool extends MessageNano {
        /**
         * Lazily created shared zero-length array; volatile lets the unlocked null check in
         * emptyArray see a fully published array.
         */
        private static volatile GlobalBool[] _emptyArray;
        /**
         * Double-checked locking: the first test avoids taking the library-wide lock once the
         * array exists, and the second, under the lock, keeps two racing threads from each
         * creating a separate array. Every caller then gets the same zero-length instance, which
         * repeated fields of this type use as their default.
         */
        public static GlobalBool[] emptyArray() {
            if (_emptyArray == null) {
                // The lock is InternalNano.LAZY_INIT_LOCK, shared by every message class here, so
                // first calls on unrelated types briefly contend for the same monitor.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalBool[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1. False is the default and is never written, so a reader cannot tell an explicit
         * false from an absent field.
         */
        public boolean value;
        public GlobalBool() {
            clear();
        }
        /**
         * Restores every field to its default and returns this so calls can be chained; the
         * constructor relies on it to set the initial state.
         */
        public GlobalBool clear() {
            this.value = false;
            // -1 marks the cached size as stale, so the library recomputes it through
            // computeSerializedSize on the next size query instead of reusing an old count.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only true is written: tag 8 (field 1, varint) plus one byte for 1, two bytes in all.
            if (this.value) output.writeBool(1, this.value);
            // The base call writes nothing extra for a plain MessageNano, but keeping it last
            // leaves room for subclasses with extra data to append after the known fields.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The size sum must mirror writeTo field for field; if one writes a field the other
            // does not count, an enclosing message's length prefix will disagree with the bytes
            // actually written.
            int size = super.computeSerializedSize();
            if (this.value) size += CodedOutputByteBufferNano.computeBoolSize(1, this.value);
            return size;
        }
        @Override
        public GlobalBool mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tag after tag until the input ends; a field seen twice keeps its last value,
            // since each case simply overwrites.
            while (true) {
                // readTag returns 0 at the end of the input, which is the only normal exit besides
                // an end-group tag.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, so the message is complete.
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0; the same field number arriving with any
                    // other wire type falls to default and is skipped.
                    case 8: {
                        this.value = input.readBool();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and discarded, so re-serializing drops them;
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses the whole array into a fresh instance; malformed or truncated data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static GlobalBool parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalBool(), data);
        }
        /**
         * Reads from the stream's current position until end of input or an end-group tag, which
         * suits a caller that has already positioned the stream.
         */
        public static GlobalBool parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalBool().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of GlobalOtherCorpMsg entries; it is the payload of the
     * cMDOTHERCORPMSG extension.
     */
    public static final class GlobalOtherCorpMsgList extends MessageNano {
        private static volatile GlobalOtherCorpMsgList[] _emptyArray;
        public static GlobalOtherCorpMsgList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalOtherCorpMsgList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, repeated. Decoding appends to any entries already present, and clear resets the
         * field to the shared empty array, never to null.
         */
        public GlobalOtherCorpMsg[] list;
        public GlobalOtherCorpMsgList() {
            clear();
        }
        public GlobalOtherCorpMsgList clear() {
            // The shared empty array is the default; writeTo still tolerates null because a caller
            // can assign null directly to this public field.
            this.list = GlobalOtherCorpMsg.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null entry is written as its own tag-10 record with a length prefix; null
            // entries are skipped, so the count written can be smaller than list.length.
            if (this.list != null) for (GlobalOtherCorpMsg e : this.list) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each entry costs one tag byte, a varint length and its body; an empty
            // GlobalOtherCorpMsg body is 0 bytes, so each such entry adds 2 bytes.
            if (this.list != null) for (GlobalOtherCorpMsg e : this.list) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public GlobalOtherCorpMsgList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2; every entry arrives as its own tag-10
                    // record.
                    case 10: {
                        // Counts how many tag-10 records follow back to back, starting with the
                        // one just read, and leaves the input position where it was, so the array
                        // can be sized once for the whole run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // i starts at the number of entries already held, so a second run of
                        // records is appended after the first instead of replacing it.
                        int i = this.list == null ? 0 : this.list.length;
                        // Example: 2 entries already held and a run of 3 records gives an array of
                        // 5, with slots 2 to 4 to be filled.
                        GlobalOtherCorpMsg[] a = new GlobalOtherCorpMsg[i + len];
                        // Copies the existing entries into the front of the new array; when
                        // nothing is held yet there is nothing to copy.
                        if (i != 0) System.arraycopy(this.list, 0, a, 0, i);
                        // Every entry except the last reads its body and then consumes the
                        // following tag, which the length count guaranteed is another tag 10.
                        for (; i < a.length - 1; i++) { a[i] = new GlobalOtherCorpMsg(); input.readMessage(a[i]); input.readTag(); }
                        // The last entry is read without consuming a tag, so the outer loop's
                        // readTag sees whatever comes after the run.
                        a[i] = new GlobalOtherCorpMsg(); input.readMessage(a[i]);
                        // The grown array replaces the old one only after every entry has been
                        // read; a read that throws leaves list unchanged.
                        this.list = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GlobalOtherCorpMsgList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalOtherCorpMsgList(), data);
        }
        public static GlobalOtherCorpMsgList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalOtherCorpMsgList().mergeFrom(input);
        }
    }

    /**
     * Three optional fields; each one equal to its default is left out when writing.
     */
    public static final class GovUnitInfo extends MessageNano {
        private static volatile GovUnitInfo[] _emptyArray;
        public static GovUnitInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GovUnitInfo[0];
                }
            }
            return _emptyArray;
        }
        public boolean isMainUnit;
        /**
         * Field 2, raw bytes; no character encoding is applied, so callers decode it themselves.
         */
        public byte[] partyName;
        public long partyid;
        public GovUnitInfo() {
            clear();
        }
        public GovUnitInfo clear() {
            this.isMainUnit = false;
            // The shared library empty array is the default; writeTo compares contents with
            // Arrays.equals, so any zero-length array counts as empty and is omitted.
            this.partyName = WireFormatNano.EMPTY_BYTES;
            this.partyid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isMainUnit) output.writeBool(1, this.isMainUnit);
            // Arrays.equals compares contents: a zero-length array that is a separate instance is
            // still skipped. A 5-byte value costs tag 18, one length byte and 5 data bytes, 7
            // bytes in all.
            if (!java.util.Arrays.equals(this.partyName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.partyName);
            // Written as a varint: 300 takes 2 bytes after the one-byte tag 24, while a negative
            // value always takes 10 bytes.
            if (this.partyid != 0) output.writeInt64(3, this.partyid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isMainUnit) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isMainUnit);
            if (!java.util.Arrays.equals(this.partyName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.partyName);
            if (this.partyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.partyid);
            return size;
        }
        @Override
        public GovUnitInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = field 1 varint, 18 = field 2 length-delimited, 24 = field 3 varint,
                    // following (number << 3) | wire type.
                    case 8: {
                        this.isMainUnit = input.readBool();
                        break;
                    }
                    case 18: {
                        // readBytes returns a new array holding the field's bytes, replacing any
                        // earlier value of the field.
                        this.partyName = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.partyid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GovUnitInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GovUnitInfo(), data);
        }
        public static GovUnitInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GovUnitInfo().mergeFrom(input);
        }
    }

    /**
     * Three byte-array fields, each omitted when empty and otherwise written in field-number
     * order.
     */
    public static final class AccountWxFinder extends MessageNano {
        private static volatile AccountWxFinder[] _emptyArray;
        public static AccountWxFinder[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AccountWxFinder[0];
                }
            }
            return _emptyArray;
        }
        public byte[] finderId;
        public byte[] image;
        public byte[] nickName;
        public AccountWxFinder() {
            clear();
        }
        public AccountWxFinder clear() {
            this.finderId = WireFormatNano.EMPTY_BYTES;
            this.image = WireFormatNano.EMPTY_BYTES;
            this.nickName = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each field is checked on its own, so any subset of the three may be present on the
            // wire.
            if (!java.util.Arrays.equals(this.finderId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.finderId);
            if (!java.util.Arrays.equals(this.image, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.image);
            if (!java.util.Arrays.equals(this.nickName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.nickName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.finderId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.finderId);
            if (!java.util.Arrays.equals(this.image, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.image);
            if (!java.util.Arrays.equals(this.nickName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.nickName);
            return size;
        }
        @Override
        public AccountWxFinder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, all wire type 2; a repeated field
                    // simply overwrites with its last occurrence.
                    case 10: {
                        this.finderId = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.image = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.nickName = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AccountWxFinder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccountWxFinder(), data);
        }
        public static AccountWxFinder parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AccountWxFinder().mergeFrom(input);
        }
    }

    /**
     * Seven scalar and byte fields numbered 1 to 7; declaration order is alphabetical and differs
     * from the wire order.
     */
    public static final class UserInfo extends MessageNano {
        private static volatile UserInfo[] _emptyArray;
        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, bytes; omitted when empty.
         */
        public byte[] acctid;
        public long attr;
        /**
         * Field 3, a 32-bit varint; a negative value is written sign-extended to 10 bytes.
         */
        public int bindEmailStatus;
        public long gid;
        /**
         * Field 7 on the wire even though it is declared fourth here; the tag numbers, not the
         * declaration order, decide the encoding.
         */
        public byte[] iconurl;
        public byte[] name;
        public long qqmailUin;
        public UserInfo() {
            clear();
        }
        public UserInfo clear() {
            this.acctid = WireFormatNano.EMPTY_BYTES;
            this.attr = 0L;
            this.bindEmailStatus = 0;
            this.gid = 0L;
            this.iconurl = WireFormatNano.EMPTY_BYTES;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.qqmailUin = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order, 1 through 7, so iconurl goes
            // last.
            if (!java.util.Arrays.equals(this.acctid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.acctid);
            if (this.attr != 0) output.writeInt64(2, this.attr);
            // Example: bindEmailStatus 1 costs tag byte 24 plus one value byte, 2 bytes in all; 0
            // costs nothing because it is skipped.
            if (this.bindEmailStatus != 0) output.writeInt32(3, this.bindEmailStatus);
            if (this.gid != 0) output.writeInt64(4, this.gid);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.name);
            if (this.qqmailUin != 0) output.writeInt64(6, this.qqmailUin);
            // Field 7 is written last, matching its number rather than its place among the
            // declarations.
            if (!java.util.Arrays.equals(this.iconurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.iconurl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.acctid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.acctid);
            if (this.attr != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.attr);
            // computeInt32Size counts 10 bytes for a negative value, matching the sign-extended
            // varint that writeInt32 emits.
            if (this.bindEmailStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.bindEmailStatus);
            if (this.gid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.gid);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.name);
            if (this.qqmailUin != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.qqmailUin);
            if (!java.util.Arrays.equals(this.iconurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.iconurl);
            return size;
        }
        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.acctid = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.attr = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.bindEmailStatus = input.readInt32();
                        break;
                    }
                    // Tag 32 is field 4, the long read into gid.
                    case 32: {
                        this.gid = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.qqmailUin = input.readInt64();
                        break;
                    }
                    // Tag 58 is field 7 with wire type 2, so iconurl is read here, after name and
                    // qqmailUin.
                    case 58: {
                        this.iconurl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }
        public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInfo().mergeFrom(input);
        }
    }

    /**
     * Declares no fields of its own; every setting lives in extension fields kept as raw
     * unknown-field data and reached through the descriptors at the top of the interface.
     */
    public static final class GlobalSettings extends ExtendableMessageNano<GlobalSettings> {
        private static volatile GlobalSettings[] _emptyArray;
        public static GlobalSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalSettings[0];
                }
            }
            return _emptyArray;
        }
        public GlobalSettings() {
            clear();
        }
        public GlobalSettings clear() {
            // Also drops the stored unknown-field data, which erases every extension value held by
            // this instance, not just the known fields.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The base class writes the stored extension and unknown-field data, so this message's
            // whole encoding comes from there.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The size is exactly the stored extension data's size, since there are no known
            // fields to add.
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public GlobalSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Unlike the other messages, every unrecognized field is kept through
                        // storeUnknownField rather than discarded, which is what later lets
                        // getExtension decode it; false still means an end-group tag ended the
                        // message.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * The result keeps every field as stored data; decoding of a particular setting waits
         * until getExtension is called with its descriptor.
         */
        public static GlobalSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalSettings(), data);
        }
        public static GlobalSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalSettings().mergeFrom(input);
        }
    }

    /**
     * A repeated list of byte-array identifiers; no extension descriptor in this interface refers
     * to it.
     */
    public static final class GlobalEmotionList extends MessageNano {
        private static volatile GlobalEmotionList[] _emptyArray;
        public static GlobalEmotionList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalEmotionList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, repeated bytes; decoding appends, and clear resets it to the shared empty array
         * of arrays.
         */
        public byte[][] emotionid;
        public GlobalEmotionList() {
            clear();
        }
        public GlobalEmotionList clear() {
            // EMPTY_BYTES_ARRAY is shared across messages, so clear points at that instance rather
            // than allocating a new one.
            this.emotionid = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.emotionid != null) {
                for (byte[] element : this.emotionid) {
                    // Null elements are skipped, while a zero-length element is still written as a
                    // tag plus a zero length, 2 bytes.
                    if (element != null) output.writeBytes(1, element);
                }
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.emotionid != null) {
                for (byte[] element : this.emotionid) {
                    if (element != null) size += CodedOutputByteBufferNano.computeBytesSize(1, element);
                }
            }
            return size;
        }
        @Override
        public GlobalEmotionList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the consecutive tag-10 records starting at the one just read,
                        // without moving the input, so the array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.emotionid == null ? 0 : this.emotionid.length;
                        byte[][] newArray = new byte[i + arrayLength][];
                        if (i != 0) System.arraycopy(this.emotionid, 0, newArray, 0, i);
                        // Each element but the last also consumes the next tag, known to be 10
                        // from the count above.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readBytes();
                            input.readTag();
                        }
                        // The final element leaves the following tag unread for the outer loop.
                        // Example: 1 held and a run of 2 gives length 3; slot 1 is read in the
                        // loop and slot 2 here.
                        newArray[i] = input.readBytes();
                        this.emotionid = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GlobalEmotionList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalEmotionList(), data);
        }
        public static GlobalEmotionList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalEmotionList().mergeFrom(input);
        }
    }

    /**
     * Fourteen scalar and string fields, numbered 1 to 14 in declaration order; each is omitted
     * when it equals its default.
     */
    public static final class DeviceInfo extends MessageNano {
        private static volatile DeviceInfo[] _emptyArray;
        public static DeviceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DeviceInfo[0];
                }
            }
            return _emptyArray;
        }
        public String apilevel;
        public String cpuType;
        public String displayId;
        public String imei;
        public String imsi;
        /**
         * Field 6, an int32 rather than a boolean, so any value other than 0 is written as-is.
         */
        public int isDualCard;
        public int isRooted;
        public String manufactory;
        public String model;
        public String rom;
        public int screenHeight;
        public int screenWidth;
        public String system;
        public String versionIncremental;
        public DeviceInfo() {
            clear();
        }
        /**
         * Strings reset to empty and ints to zero, so no field is null right after clear; the
         * writer depends on that.
         */
        public DeviceInfo clear() {
            this.apilevel = "";
            this.cpuType = "";
            this.displayId = "";
            this.imei = "";
            this.imsi = "";
            this.isDualCard = 0;
            this.isRooted = 0;
            this.manufactory = "";
            this.model = "";
            this.rom = "";
            this.screenHeight = 0;
            this.screenWidth = 0;
            this.system = "";
            this.versionIncremental = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // String fields must not be null: calling equals on a null field throws
            // NullPointerException before anything is written for it.
            if (!this.apilevel.equals("")) output.writeString(1, this.apilevel);
            if (!this.cpuType.equals("")) output.writeString(2, this.cpuType);
            if (!this.displayId.equals("")) output.writeString(3, this.displayId);
            if (!this.imei.equals("")) output.writeString(4, this.imei);
            if (!this.imsi.equals("")) output.writeString(5, this.imsi);
            // Ints are written only when non-zero; negative values cost 10 bytes as sign-extended
            // varints.
            if (this.isDualCard != 0) output.writeInt32(6, this.isDualCard);
            if (this.isRooted != 0) output.writeInt32(7, this.isRooted);
            if (!this.manufactory.equals("")) output.writeString(8, this.manufactory);
            if (!this.model.equals("")) output.writeString(9, this.model);
            if (!this.rom.equals("")) output.writeString(10, this.rom);
            // Fields 11 and 12 follow the string fields on the wire, in the same order as the tags
            // in mergeFrom.
            if (this.screenHeight != 0) output.writeInt32(11, this.screenHeight);
            if (this.screenWidth != 0) output.writeInt32(12, this.screenWidth);
            if (!this.system.equals("")) output.writeString(13, this.system);
            if (!this.versionIncremental.equals("")) output.writeString(14, this.versionIncremental);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each branch here mirrors one line of writeTo; computeStringSize counts the UTF-8
            // byte length, not the character count.
            if (!this.apilevel.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.apilevel);
            if (!this.cpuType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.cpuType);
            if (!this.displayId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.displayId);
            if (!this.imei.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.imei);
            if (!this.imsi.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.imsi);
            if (this.isDualCard != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.isDualCard);
            if (this.isRooted != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.isRooted);
            if (!this.manufactory.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.manufactory);
            if (!this.model.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, this.model);
            if (!this.rom.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.rom);
            if (this.screenHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.screenHeight);
            if (this.screenWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, this.screenWidth);
            if (!this.system.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, this.system);
            if (!this.versionIncremental.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, this.versionIncremental);
            return size;
        }
        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // readString decodes the field's bytes as UTF-8 into a new String.
                        this.apilevel = input.readString();
                        break;
                    }
                    case 18: {
                        this.cpuType = input.readString();
                        break;
                    }
                    case 26: {
                        this.displayId = input.readString();
                        break;
                    }
                    case 34: {
                        this.imei = input.readString();
                        break;
                    }
                    case 42: {
                        this.imsi = input.readString();
                        break;
                    }
                    // Tag 48 = 6 << 3 | 0, the int read into isDualCard; tag 56 is field 7.
                    case 48: {
                        this.isDualCard = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.isRooted = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.manufactory = input.readString();
                        break;
                    }
                    case 74: {
                        this.model = input.readString();
                        break;
                    }
                    case 82: {
                        this.rom = input.readString();
                        break;
                    }
                    case 88: {
                        this.screenHeight = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.screenWidth = input.readInt32();
                        break;
                    }
                    // Tag 106 = 13 << 3 | 2, a string; tag 114 is field 14.
                    case 106: {
                        this.system = input.readString();
                        break;
                    }
                    case 114: {
                        this.versionIncremental = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceInfo(), data);
        }
        public static DeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceInfo().mergeFrom(input);
        }
    }

    /**
     * Declares no fields, so it encodes to zero bytes; it is the payload of the cMDMAILTABUNREAD
     * extension.
     */
    public static final class GlobalMailUnRead extends MessageNano {
        private static volatile GlobalMailUnRead[] _emptyArray;
        public static GlobalMailUnRead[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalMailUnRead[0];
                }
            }
            return _emptyArray;
        }
        public GlobalMailUnRead() {
            clear();
        }
        /**
         * Nothing to reset apart from the cached size.
         */
        public GlobalMailUnRead clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With no fields, nothing is written, so the message's body length is 0.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public GlobalMailUnRead mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every field in the input is skipped and discarded, so an instance parsed
                        // and then written again produces zero bytes.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GlobalMailUnRead parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalMailUnRead(), data);
        }
        public static GlobalMailUnRead parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalMailUnRead().mergeFrom(input);
        }
    }

    /** The account's calendar settings. */
    public static final class GlobalCalendar extends MessageNano {
        private static volatile GlobalCalendar[] _emptyArray;
        public static GlobalCalendar[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalCalendar[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, int32; every int field here is written only when non-zero.
         */
        public int duration;
        public int weekStart;
        /**
         * Field 3; like every boolean here, only true is written.
         */
        public boolean isRemind;
        public int reminderTime;
        public boolean isAlldayRemind;
        public int alldayReminderTime;
        public boolean topInChat;
        /**
         * Field 8, repeated strings; decoding appends each run of records to what is already held.
         */
        public String[] hiddenCalendar;
        public boolean showLunar;
        /**
         * Field 10, int32; field numbers 11 to 14 follow for the four second counters below.
         */
        public int newCreateType;
        public int amStartSec;
        public int noonStartSec;
        public int pmStartSec;
        public int nightStartSec;
        public GlobalCalendar() {
            clear();
        }
        public GlobalCalendar clear() {
            duration = 0;
            weekStart = 0;
            isRemind = false;
            reminderTime = 0;
            isAlldayRemind = false;
            alldayReminderTime = 0;
            topInChat = false;
            // The shared empty string array is the default, so hiddenCalendar is never null after
            // clear.
            hiddenCalendar = WireFormatNano.EMPTY_STRING_ARRAY;
            showLunar = false;
            newCreateType = 0;
            amStartSec = 0;
            noonStartSec = 0;
            pmStartSec = 0;
            nightStartSec = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order 1 to 14; the tags mergeFrom expects must
            // stay in step with these numbers.
            if (duration != 0) output.writeInt32(1, duration);
            if (weekStart != 0) output.writeInt32(2, weekStart);
            if (isRemind) output.writeBool(3, isRemind);
            if (reminderTime != 0) output.writeInt32(4, reminderTime);
            if (isAlldayRemind) output.writeBool(5, isAlldayRemind);
            if (alldayReminderTime != 0) output.writeInt32(6, alldayReminderTime);
            if (topInChat) output.writeBool(7, topInChat);
            // Each non-null string becomes its own tag-66 record; null entries are skipped and not
            // counted.
            if (hiddenCalendar != null) for (String v : hiddenCalendar) if (v != null) output.writeString(8, v);
            if (showLunar) output.writeBool(9, showLunar);
            if (newCreateType != 0) output.writeInt32(10, newCreateType);
            if (amStartSec != 0) output.writeInt32(11, amStartSec);
            if (noonStartSec != 0) output.writeInt32(12, noonStartSec);
            if (pmStartSec != 0) output.writeInt32(13, pmStartSec);
            if (nightStartSec != 0) output.writeInt32(14, nightStartSec);
            // The base call adds nothing for a plain MessageNano; the known fields are the whole
            // encoding.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (duration != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, duration);
            if (weekStart != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, weekStart);
            if (isRemind) size += CodedOutputByteBufferNano.computeBoolSize(3, isRemind);
            if (reminderTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, reminderTime);
            if (isAlldayRemind) size += CodedOutputByteBufferNano.computeBoolSize(5, isAlldayRemind);
            if (alldayReminderTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, alldayReminderTime);
            if (topInChat) size += CodedOutputByteBufferNano.computeBoolSize(7, topInChat);
            // Must skip exactly the entries writeTo skips, or the byte count would disagree with
            // the written output.
            if (hiddenCalendar != null) for (String v : hiddenCalendar) if (v != null) size += CodedOutputByteBufferNano.computeStringSize(8, v);
            if (showLunar) size += CodedOutputByteBufferNano.computeBoolSize(9, showLunar);
            if (newCreateType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, newCreateType);
            if (amStartSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, amStartSec);
            if (noonStartSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, noonStartSec);
            if (pmStartSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, pmStartSec);
            if (nightStartSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, nightStartSec);
            return size;
        }
        @Override
        public GlobalCalendar mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags without braces behave the same as the braced cases elsewhere: each
                    // assigns and breaks, a later duplicate overwriting.
                    case 8:
                        duration = input.readInt32();
                        break;
                    case 16:
                        weekStart = input.readInt32();
                        break;
                    case 24:
                        isRemind = input.readBool();
                        break;
                    case 32:
                        reminderTime = input.readInt32();
                        break;
                    case 40:
                        isAlldayRemind = input.readBool();
                        break;
                    case 48:
                        alldayReminderTime = input.readInt32();
                        break;
                    case 56:
                        topInChat = input.readBool();
                        break;
                    // Tag 66 = 8 << 3 | 2, one hidden-calendar string per record.
                    case 66: {
                        // Counts the consecutive tag-66 records, starting with the one already
                        // read, without consuming them.
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int old = hiddenCalendar == null ? 0 : hiddenCalendar.length;
                        String[] grown = new String[old + count];
                        if (old > 0) System.arraycopy(hiddenCalendar, 0, grown, 0, old);
                        // Appends after the old entries. Example: old 1 and count 3 gives length
                        // 4; slots 1 and 2 are read here, each followed by consuming the next
                        // tag-66.
                        for (int i = old; i < grown.length - 1; i++) {
                            grown[i] = input.readString();
                            input.readTag();
                        }
                        // The last slot is read without consuming a tag, leaving the following tag
                        // for the outer loop.
                        grown[grown.length - 1] = input.readString();
                        // The field is replaced only once the whole run is read, so a failure part
                        // way leaves the previous array in place.
                        hiddenCalendar = grown;
                        break;
                    }
                    case 72:
                        showLunar = input.readBool();
                        break;
                    case 80:
                        newCreateType = input.readInt32();
                        break;
                    case 88:
                        amStartSec = input.readInt32();
                        break;
                    case 96:
                        noonStartSec = input.readInt32();
                        break;
                    case 104:
                        pmStartSec = input.readInt32();
                        break;
                    // Tag 112 = 14 << 3 | 0, the last field of this message.
                    case 112:
                        nightStartSec = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GlobalCalendar parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalCalendar(), data);
        }
        public static GlobalCalendar parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalCalendar().mergeFrom(input);
        }
    }

    /**
     * One string field, numbered 1.
     */
    public static final class RemarkPhoneInfo extends MessageNano {
        private static volatile RemarkPhoneInfo[] _emptyArray;
        public static RemarkPhoneInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RemarkPhoneInfo[0];
                }
            }
            return _emptyArray;
        }
        public String phone;
        public RemarkPhoneInfo() {
            clear();
        }
        public RemarkPhoneInfo clear() {
            // Empty string default; the field must stay non-null for writeTo to work.
            this.phone = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty phone is omitted, so a reader cannot tell an empty value from an absent
            // field.
            if (!this.phone.equals("")) output.writeString(1, this.phone);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.phone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.phone);
            return size;
        }
        @Override
        public RemarkPhoneInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.phone = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RemarkPhoneInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RemarkPhoneInfo(), data);
        }
        public static RemarkPhoneInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RemarkPhoneInfo().mergeFrom(input);
        }
    }

    /**
     * A repeated list of 64-bit values in field 1.
     */
    public static final class SuperoirList extends MessageNano {
        private static volatile SuperoirList[] _emptyArray;
        public static SuperoirList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SuperoirList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, repeated int64; decoding appends, and clear resets it to the shared empty long
         * array.
         */
        public long[] vids;
        public SuperoirList() {
            clear();
        }
        public SuperoirList clear() {
            this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each value is written as its own tag-8 record, one varint per value, not as one
            // packed block; zeros are written too, since a repeated field keeps every element.
            if (this.vids != null) for (long e : this.vids) output.writeInt64(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each element costs one tag byte plus its varint: 1 byte for 0 to 127, 10 bytes for a
            // negative value.
            if (this.vids != null) for (long e : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            return size;
        }
        @Override
        public SuperoirList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a single varint per record.
                    case 8: {
                        // Counts consecutive tag-8 records, including the one just read, without
                        // advancing the input.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.vids == null ? 0 : this.vids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                        // Example: 0 held and a run of 2 gives a length-2 array; slot 0 is read
                        // here and the next tag consumed, then the loop stops at i = 1.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        // The final value leaves the following tag unread, so the outer loop
                        // resumes there.
                        a[i] = input.readInt64();
                        this.vids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SuperoirList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SuperoirList(), data);
        }
        public static SuperoirList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SuperoirList().mergeFrom(input);
        }
    }

    /**
     * A repeated long list plus a flag and an int type code, fields 1 to 3.
     */
    public static final class VirtualRecommendInfo extends MessageNano {
        private static volatile VirtualRecommendInfo[] _emptyArray;
        public static VirtualRecommendInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VirtualRecommendInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, repeated int64, encoded one tag-8 record per value.
         */
        public long[] friendVids;
        public boolean moreThanTwoFriend;
        /**
         * Field 3, int32; 0 is the default and is not written.
         */
        public int type;
        public VirtualRecommendInfo() {
            clear();
        }
        public VirtualRecommendInfo clear() {
            this.friendVids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.moreThanTwoFriend = false;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Every element is written, zeros included, before the scalar fields 2 and 3.
            if (this.friendVids != null) for (long e : this.friendVids) output.writeInt64(1, e);
            if (this.moreThanTwoFriend) output.writeBool(2, this.moreThanTwoFriend);
            if (this.type != 0) output.writeInt32(3, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.friendVids != null) for (long e : this.friendVids) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (this.moreThanTwoFriend) size += CodedOutputByteBufferNano.computeBoolSize(2, this.moreThanTwoFriend);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            return size;
        }
        @Override
        public VirtualRecommendInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 appends a run of values to friendVids, the same way as
                    // SuperoirList.vids.
                    case 8: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.friendVids == null ? 0 : this.friendVids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.friendVids, 0, a, 0, i);
                        // All values but the last consume the next tag, known to be 8 from the
                        // count.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.friendVids = a;
                        break;
                    }
                    // Tag 16 = 2 << 3 | 0, the flag; tag 24 is field 3.
                    case 16: {
                        this.moreThanTwoFriend = input.readBool();
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VirtualRecommendInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VirtualRecommendInfo(), data);
        }
        public static VirtualRecommendInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VirtualRecommendInfo().mergeFrom(input);
        }
    }

    /**
     * Declares no fields; each instance encodes to zero bytes, so as an entry of
     * GlobalOtherCorpMsgList it takes only a tag and a zero length.
     */
    public static final class GlobalOtherCorpMsg extends MessageNano {
        private static volatile GlobalOtherCorpMsg[] _emptyArray;
        public static GlobalOtherCorpMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalOtherCorpMsg[0];
                }
            }
            return _emptyArray;
        }
        public GlobalOtherCorpMsg() {
            clear();
        }
        /**
         * Only the cached size needs resetting.
         */
        public GlobalOtherCorpMsg clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nothing is written, so computeMessageSize for an instance is 2 bytes: tag 10 plus
            // length 0.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public GlobalOtherCorpMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // All incoming fields are skipped and discarded rather than kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GlobalOtherCorpMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalOtherCorpMsg(), data);
        }
        public static GlobalOtherCorpMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalOtherCorpMsg().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of AppHideIdItem entries; it is the payload of the cMDHIDEAPPID
     * extension.
     */
    public static final class GlobalAppHideId extends MessageNano {
        private static volatile GlobalAppHideId[] _emptyArray;
        public static GlobalAppHideId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalAppHideId[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, repeated messages; decoding appends, and clear resets it to AppHideIdItem's
         * shared empty array.
         */
        public AppHideIdItem[] item;
        public GlobalAppHideId() {
            clear();
        }
        public GlobalAppHideId clear() {
            this.item = AppHideIdItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null item is written as a tag-10 record with its length prefix; null items
            // are skipped.
            if (this.item != null) for (AppHideIdItem e : this.item) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each item costs tag, length varint and body; an item with appid 5 and ishide true
            // has a 4-byte body, so 6 bytes in all.
            if (this.item != null) for (AppHideIdItem e : this.item) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public GlobalAppHideId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, one AppHideIdItem per record.
                    case 10: {
                        // Counts consecutive tag-10 records from the one just read, leaving the
                        // position unchanged.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.item == null ? 0 : this.item.length;
                        AppHideIdItem[] a = new AppHideIdItem[i + len];
                        if (i != 0) System.arraycopy(this.item, 0, a, 0, i);
                        // Each item but the last is read into a fresh instance through
                        // readMessage, which reads the length and parses only that many bytes,
                        // then consumes the next tag.
                        for (; i < a.length - 1; i++) { a[i] = new AppHideIdItem(); input.readMessage(a[i]); input.readTag(); }
                        // The last item leaves the following tag for the outer loop.
                        a[i] = new AppHideIdItem(); input.readMessage(a[i]);
                        // Swapped in only after the full run is read.
                        this.item = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GlobalAppHideId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalAppHideId(), data);
        }
        public static GlobalAppHideId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalAppHideId().mergeFrom(input);
        }
    }

    /**
     * Two scalar fields numbered 1 and 2; an item encodes as a nested message inside
     * GlobalAppHideId.
     */
    public static final class AppHideIdItem extends MessageNano {
        private static volatile AppHideIdItem[] _emptyArray;
        public static AppHideIdItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AppHideIdItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, int64; 0 is the default and is not written.
         */
        public long appid;
        public boolean ishide;
        public AppHideIdItem() {
            clear();
        }
        /**
         * Both fields go back to defaults, so a fresh item encodes to zero bytes.
         */
        public AppHideIdItem clear() {
            this.appid = 0L;
            this.ishide = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: appid 5 and ishide true write tag 8, value 5, tag 16, value 1, a 4-byte
            // body.
            if (this.appid != 0) output.writeInt64(1, this.appid);
            if (this.ishide) output.writeBool(2, this.ishide);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            if (this.ishide) size += CodedOutputByteBufferNano.computeBoolSize(2, this.ishide);
            return size;
        }
        @Override
        public AppHideIdItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 reads appid; tag 16 = 2 << 3 | 0 reads ishide.
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.ishide = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AppHideIdItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppHideIdItem(), data);
        }
        public static AppHideIdItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppHideIdItem().mergeFrom(input);
        }
    }

    /**
     * A byte field, a flag and an int type code, fields 1 to 3; it is the payload of the
     * cMDQYHTIPS extension.
     */
    public static final class GlobalQYHTips extends MessageNano {
        private static volatile GlobalQYHTips[] _emptyArray;
        public static GlobalQYHTips[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalQYHTips[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, raw bytes; omitted when zero-length.
         */
        public byte[] boxContent;
        public boolean isbombox;
        public int tipstype;
        public GlobalQYHTips() {
            clear();
        }
        public GlobalQYHTips clear() {
            // The shared empty byte array is the default; any zero-length array is treated as
            // empty by Arrays.equals.
            this.boxContent = WireFormatNano.EMPTY_BYTES;
            this.isbombox = false;
            this.tipstype = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when the contents are non-empty; the comparison is by content, not by
            // reference.
            if (!java.util.Arrays.equals(this.boxContent, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.boxContent);
            if (this.isbombox) output.writeBool(2, this.isbombox);
            // Non-zero type codes only; a negative one costs 10 bytes.
            if (this.tipstype != 0) output.writeInt32(3, this.tipstype);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.boxContent, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.boxContent);
            if (this.isbombox) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isbombox);
            if (this.tipstype != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.tipstype);
            return size;
        }
        @Override
        public GlobalQYHTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 reads the bytes; tags 16 and 24 read the flag and the type code.
                    case 10: {
                        this.boxContent = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.isbombox = input.readBool();
                        break;
                    }
                    case 24: {
                        this.tipstype = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GlobalQYHTips parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalQYHTips(), data);
        }
        public static GlobalQYHTips parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalQYHTips().mergeFrom(input);
        }
    }

    /**
     * Two boolean flags, fields 1 and 2; it is the payload of the cMDIMAGEANDVIDEO extension.
     */
    public static final class GlobalImageAndVideo extends MessageNano {
        private static volatile GlobalImageAndVideo[] _emptyArray;
        public static GlobalImageAndVideo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GlobalImageAndVideo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1; only true is written.
         */
        public boolean autoSaveImage;
        public boolean autoSaveVedio;
        public GlobalImageAndVideo() {
            clear();
        }
        /**
         * Both flags reset to false, so a cleared instance encodes to zero bytes.
         */
        public GlobalImageAndVideo clear() {
            this.autoSaveImage = false;
            this.autoSaveVedio = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With both flags true the body is 4 bytes: tag 8, value 1, tag 16, value 1.
            if (this.autoSaveImage) output.writeBool(1, this.autoSaveImage);
            if (this.autoSaveVedio) output.writeBool(2, this.autoSaveVedio);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each true flag adds 2 bytes, so the size is 0, 2 or 4.
            if (this.autoSaveImage) size += CodedOutputByteBufferNano.computeBoolSize(1, this.autoSaveImage);
            if (this.autoSaveVedio) size += CodedOutputByteBufferNano.computeBoolSize(2, this.autoSaveVedio);
            return size;
        }
        @Override
        public GlobalImageAndVideo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 sets autoSaveImage and tag 16 sets autoSaveVedio; a later duplicate
                    // overwrites the earlier value.
                    case 8: {
                        this.autoSaveImage = input.readBool();
                        break;
                    }
                    case 16: {
                        this.autoSaveVedio = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array, typically the bytes of one cMDIMAGEANDVIDEO payload.
         */
        public static GlobalImageAndVideo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GlobalImageAndVideo(), data);
        }
        public static GlobalImageAndVideo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GlobalImageAndVideo().mergeFrom(input);
        }
    }
}
