/*
 * Hand-written protobuf-nano messages: DocMemberMgrReq is the request, and DocMemberMgrRsp answers
 * it, nesting a DocMemberList of DocMemberInfo entries. In each message, writeTo and
 * computeSerializedSize must list the same fields with the same numbers and types, and mergeFrom
 * must read those numbers back, or a round trip loses or misreads data. A field equal to its
 * default is never written, so a reader sees the default for it too.
 */
package com.tencent.wework.tcntdoc2.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An online document's members: the request that lists, adds or removes them or asks their limits, and its answer. */
public final class DocMemberProto {
    private DocMemberProto() {
    }

    /** func: 1 list, 3 add addVid with auth (1 preview, 2 edit), 4 the vid quits, 7 the limits. */
    public static final class DocMemberMgrReq extends MessageNano {
        public long vid;
        public String docid = "";
        public byte[] scode = WireFormatNano.EMPTY_BYTES;
        public int func;
        public int auth;
        public long[] addVid = WireFormatNano.EMPTY_LONG_ARRAY;

        public DocMemberMgrReq() {
            // -1 marks the serialized size as not yet computed, as MessageNano expects.
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero values, empty strings and empty arrays are skipped, and the reader then keeps
            // its own defaults for them.
            if (vid != 0) output.writeUInt64(1, vid);
            if (!docid.isEmpty()) output.writeString(2, docid);
            if (scode.length > 0) output.writeBytes(3, scode);
            if (func != 0) output.writeInt32(4, func);
            if (auth != 0) output.writeInt32(5, auth);
            // Each vid goes out as its own field-6 entry, one tag per value; an empty array writes
            // nothing.
            for (long v : addVid) output.writeUInt64(6, v);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size, then adds exactly what writeTo emits, field by field.
            int size = super.computeSerializedSize();
            if (vid != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, vid);
            if (!docid.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, docid);
            if (scode.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, scode);
            if (func != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, func);
            if (auth != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, auth);
            for (long v : addVid) size += CodedOutputByteBufferNano.computeUInt64Size(6, v);
            return size;
        }

        @Override
        public DocMemberMgrReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // parseUnknownField skips fields with numbers not handled here; a false return (an
            // end-group tag) stops the parse.
            while (true) {
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // 18 is field 2 length-delimited, and 48 is field 6 as a varint. A zero tag means
                // the input ended.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) vid = input.readUInt64();
                else if (tag == 18) docid = input.readString();
                else if (tag == 26) scode = input.readBytes();
                else if (tag == 32) func = input.readInt32();
                else if (tag == 40) auth = input.readInt32();
                else if (tag == 48) {
                    // The array grows by one per element, keeping order, and appends to what the
                    // message already holds, so merging twice concatenates the lists.
                    long[] grown = java.util.Arrays.copyOf(addVid, addVid.length + 1);
                    grown[addVid.length] = input.readUInt64();
                    addVid = grown;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** A member of a document and its right (1 preview, 2 edit). */
    public static final class DocMemberInfo extends MessageNano {
        public long vid;
        public int auth;

        public DocMemberInfo() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same skipping rule as the request: a member with auth 0 is sent as a vid only and is
            // read back with auth 0.
            if (vid != 0) output.writeUInt64(1, vid);
            if (auth != 0) output.writeInt32(2, auth);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (vid != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, vid);
            if (auth != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, auth);
            return size;
        }

        @Override
        public DocMemberInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 16 is field 2 as a varint.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) vid = input.readUInt64();
                else if (tag == 16) auth = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    public static final class DocMemberList extends MessageNano {
        /**
         * Starts empty rather than null and grows on each field-1 entry read.
         */
        public DocMemberInfo[] member = new DocMemberInfo[0];

        public DocMemberList() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each member is written as a nested length-delimited field 1, once per entry.
            for (DocMemberInfo m : member) output.writeMessage(1, m);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (DocMemberInfo m : member) size += CodedOutputByteBufferNano.computeMessageSize(1, m);
            return size;
        }

        @Override
        public DocMemberList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) {
                    // Each entry is parsed into a fresh DocMemberInfo and appended at the end, so
                    // the order on the wire is kept.
                    DocMemberInfo m = new DocMemberInfo();
                    input.readMessage(m);
                    member = java.util.Arrays.copyOf(member, member.length + 1);
                    member[member.length - 1] = m;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** The answer: the members (func 1) and the limits on members (func 7). */
    public static final class DocMemberMgrRsp extends MessageNano {
        /**
         * Null unless set or read; writeTo and computeSerializedSize skip it when null.
         */
        public DocMemberList member;
        public long largeThreshold;
        public long extMemberLimit;
        public long extEditCollabLimit;

        public DocMemberMgrRsp() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (member != null) output.writeMessage(1, member);
            // Written as int64, so a negative limit takes ten bytes on the wire.
            if (largeThreshold != 0) output.writeInt64(2, largeThreshold);
            if (extMemberLimit != 0) output.writeInt64(3, extMemberLimit);
            if (extEditCollabLimit != 0) output.writeInt64(4, extEditCollabLimit);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (member != null) size += CodedOutputByteBufferNano.computeMessageSize(1, member);
            if (largeThreshold != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, largeThreshold);
            if (extMemberLimit != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, extMemberLimit);
            if (extEditCollabLimit != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, extEditCollabLimit);
            return size;
        }

        @Override
        public DocMemberMgrRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 16, 24 and 32 are fields 2 to 4 as varints.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) {
                    // An existing list is reused, so a second field-1 entry merges into it and its
                    // members are appended.
                    if (member == null) member = new DocMemberList();
                    input.readMessage(member);
                } else if (tag == 16) largeThreshold = input.readInt64();
                else if (tag == 24) extMemberLimit = input.readInt64();
                else if (tag == 32) extEditCollabLimit = input.readInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
