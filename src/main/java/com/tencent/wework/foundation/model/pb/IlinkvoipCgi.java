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

public interface IlinkvoipCgi {

    /**
     * Five fields: corpid (1, int64), corpname (2, string), headurl (3, bytes), name (4, bytes)
     * and xidorvid (5, int64). A field holding its default value is never written.
     */
    public static final class ILinkMember extends MessageNano {
        private static volatile ILinkMember[] _emptyArray;
        public static ILinkMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ILinkMember[0];
                }
            }
            return _emptyArray;
        }
        public long corpid;
        /**
         * A String field, encoded as UTF-8 by writeString and decoded by readString, unlike name
         * and headurl, which stay raw bytes.
         */
        public String corpname;
        public byte[] headurl;
        public byte[] name;
        public long xidorvid;
        public ILinkMember() {
            clear();
        }
        public ILinkMember clear() {
            this.corpid = 0L;
            // Reset to "" rather than null because writeTo and computeSerializedSize call equals
            // on it. The empty string is the unset value.
            this.corpname = "";
            this.headurl = WireFormatNano.EMPTY_BYTES;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.xidorvid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Int64 varint: small positive ids take few bytes, while a negative value always takes
            // 10 bytes plus the tag.
            if (this.corpid != 0) output.writeInt64(1, this.corpid);
            if (!this.corpname.equals("")) output.writeString(2, this.corpname);
            if (!java.util.Arrays.equals(this.headurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.headurl);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.name);
            if (this.xidorvid != 0) output.writeInt64(5, this.xidorvid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpid);
            // Example: corpid 1 adds 2 bytes (tag plus one varint byte), a corpname of 3 ASCII
            // characters adds 1 tag + 1 length + 3 = 5, and xidorvid -1 adds 11.
            if (!this.corpname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.corpname);
            if (!java.util.Arrays.equals(this.headurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.headurl);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.name);
            if (this.xidorvid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.xidorvid);
            return size;
        }
        @Override
        public ILinkMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each tag is the field number times 8 plus the wire type: 8 and 40 are varint
                    // fields 1 and 5, while 18, 26 and 34 are length-delimited fields 2, 3 and 4.
                    case 8: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 18: {
                        // A later record for the same field overwrites the earlier value; only
                        // repeated fields accumulate.
                        this.corpname = input.readString();
                        break;
                    }
                    case 26: {
                        this.headurl = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.xidorvid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ILinkMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ILinkMember(), data);
        }
        public static ILinkMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ILinkMember().mergeFrom(input);
        }
    }

    /**
     * Message holding scalar invite data, a repeated ILinkMember list as field 3, and groupid as
     * raw bytes in field 6.
     */
    public static final class PVMergeILinkMsg extends MessageNano {
        private static volatile PVMergeILinkMsg[] _emptyArray;
        public static PVMergeILinkMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVMergeILinkMsg[0];
                }
            }
            return _emptyArray;
        }
        public long inviteXidorvid;
        public int mediaType;
        /**
         * Repeated nested field. After clear it is the shared zero-length array, not null.
         */
        public ILinkMember[] memberlist;
        public long roomid;
        public int senceType;
        public byte[] groupid;
        public int inviteType;
        public PVMergeILinkMsg() {
            clear();
        }
        public PVMergeILinkMsg clear() {
            this.inviteXidorvid = 0L;
            this.mediaType = 0;
            // Uses ILinkMember's shared empty array, so a cleared message allocates nothing for
            // the list. A list is set by assigning a new array, since the shared one has no slots.
            this.memberlist = ILinkMember.emptyArray();
            this.roomid = 0L;
            this.senceType = 0;
            this.groupid = WireFormatNano.EMPTY_BYTES;
            this.inviteType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteXidorvid != 0) output.writeInt64(1, this.inviteXidorvid);
            if (this.mediaType != 0) output.writeInt32(2, this.mediaType);
            // Each non-null member becomes its own field-3 record (tag 26), in array order. Null
            // entries are skipped both here and in computeSerializedSize, so the two stay in step.
            if (this.memberlist != null) for (ILinkMember e : this.memberlist) if (e != null) output.writeMessage(3, e);
            if (this.roomid != 0) output.writeInt64(4, this.roomid);
            if (this.senceType != 0) output.writeInt32(5, this.senceType);
            if (!java.util.Arrays.equals(this.groupid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.groupid);
            if (this.inviteType != 0) output.writeInt32(7, this.inviteType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteXidorvid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.inviteXidorvid);
            if (this.mediaType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaType);
            // computeMessageSize counts the tag, the varint length prefix and the member's own
            // size, which it also stores in that member's cachedSize. Example: a member with only
            // corpid 1 is 2 bytes, so it adds 1 + 1 + 2 = 4.
            if (this.memberlist != null) for (ILinkMember e : this.memberlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.roomid);
            if (this.senceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.senceType);
            if (!java.util.Arrays.equals(this.groupid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.groupid);
            if (this.inviteType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.inviteType);
            return size;
        }
        @Override
        public PVMergeILinkMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.inviteXidorvid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 26: {
                        // A fresh member for each record, so each field-3 record becomes a
                        // separate list entry.
                        ILinkMember one = new ILinkMember();
                        // readMessage reads the length prefix and limits parsing of one to exactly
                        // that many bytes.
                        input.readMessage(one);
                        // Appends by copying into an array one longer. Three records produce
                        // arrays of length 1, 2 and 3 in turn, keeping wire order; merging into a
                        // message that already holds members appends after them.
                        ILinkMember[] grown = java.util.Arrays.copyOf(this.memberlist, this.memberlist.length + 1);
                        grown[grown.length - 1] = one;
                        this.memberlist = grown;
                        break;
                    }
                    case 32: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.senceType = input.readInt32();
                        break;
                    }
                    // groupid here is a byte string (tag 50, field 6 with wire type 2), not a
                    // number.
                    case 50: {
                        this.groupid = input.readBytes();
                        break;
                    }
                    case 56: {
                        this.inviteType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PVMergeILinkMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVMergeILinkMsg(), data);
        }
        public static PVMergeILinkMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVMergeILinkMsg().mergeFrom(input);
        }
    }

    /**
     * Single int32 retCode in field 1.
     */
    public static final class DSRetInfo extends MessageNano {
        private static volatile DSRetInfo[] _emptyArray;
        public static DSRetInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DSRetInfo[0];
                }
            }
            return _emptyArray;
        }
        public int retCode;
        public DSRetInfo() {
            clear();
        }
        public DSRetInfo clear() {
            this.retCode = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A retCode of 0 is not written, so an all-default DSRetInfo serializes to no bytes
            // and 0 reads back the same as absent.
            if (this.retCode != 0) output.writeInt32(1, this.retCode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A negative int32 is sign-extended to 64 bits on the wire: retCode -1 costs 1 tag
            // byte plus 10 varint bytes, 11 in all.
            if (this.retCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.retCode);
            return size;
        }
        @Override
        public DSRetInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readInt32 keeps the low 32 bits of the varint, so a negative value
                        // written by writeInt32 comes back unchanged.
                        this.retCode = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DSRetInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DSRetInfo(), data);
        }
        public static DSRetInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DSRetInfo().mergeFrom(input);
        }
    }
}
