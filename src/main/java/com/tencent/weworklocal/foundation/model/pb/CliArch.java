// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.weworklocal.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Three messages nest as a tree: ArchInfo lists CliPartyPath entries, each of which lists CliParty
 * entries, and only CliParty holds scalar data. Writing and parsing recurse through writeMessage
 * and readMessage, each level wrapping the one below in a tag and a length prefix.
 */
public interface CliArch {

    /**
     * Its only field is repeated field 1, so an instance with no paths serializes to zero bytes.
     */
    public static final class ArchInfo extends MessageNano {
        /**
         * Zero-length array shared by all emptyArray callers, so clearing allocates nothing;
         * volatile lets the double-checked initialization publish it to other threads once set.
         */
        private static volatile ArchInfo[] _emptyArray;
        public static ArchInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ArchInfo[0];
                }
            }
            return _emptyArray;
        }
        public CliPartyPath[] paths;
        public ArchInfo() {
            clear();
        }
        public ArchInfo clear() {
            this.paths = CliPartyPath.emptyArray();
            // Marks the cached size stale so that a figure computed before the reset is not reused
            // for a parent's length prefix.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element becomes its own field-1 record in array order; null slots are
            // skipped, so they vanish after a round trip.
            if (this.paths != null) for (CliPartyPath e : this.paths) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Has to count exactly what writeTo emits, because a parent writes this message's
            // length prefix from this figure before calling writeTo.
            int size = super.computeSerializedSize();
            if (this.paths != null) for (CliPartyPath e : this.paths) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public ArchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag yields 0 at the end of the buffer or at the enclosing message's length
                // limit; case 0 turns that into a normal return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                    case 10: {
                        // Counts the run of back-to-back tag-10 records, starting with the one
                        // just read, so the whole run lands in one array; three consecutive paths
                        // give len 3.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries go after any paths already present, so merging twice
                        // accumulates; with 2 existing paths and len 3, a has 5 slots and i starts
                        // at 2.
                        int i = this.paths == null ? 0 : this.paths.length;
                        CliPartyPath[] a = new CliPartyPath[i + len];
                        if (i != 0) System.arraycopy(this.paths, 0, a, 0, i);
                        // Between elements the next tag is read and dropped, since the count
                        // guarantees it is another 10. In the example, slots 2 and 3 are filled
                        // here and slot 4 is filled below without that extra readTag, so the outer
                        // loop sees the following field's tag.
                        for (; i < a.length - 1; i++) { a[i] = new CliPartyPath(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new CliPartyPath(); input.readMessage(a[i]);
                        this.paths = a;
                        break;
                    }
                    default:
                        // Tags with no case are skipped rather than kept, so re-serializing drops
                        // them; a false result ends the parse with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ArchInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ArchInfo(), data);
        }
        public static ArchInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ArchInfo().mergeFrom(input);
        }
    }

    /**
     * Middle level of the tree: one ordered list of CliParty records under field 1, written, sized
     * and parsed the same way ArchInfo handles its paths.
     */
    public static final class CliPartyPath extends MessageNano {
        private static volatile CliPartyPath[] _emptyArray;
        public static CliPartyPath[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CliPartyPath[0];
                }
            }
            return _emptyArray;
        }
        public CliParty[] partys;
        public CliPartyPath() {
            clear();
        }
        public CliPartyPath clear() {
            this.partys = CliParty.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.partys != null) for (CliParty e : this.partys) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.partys != null) for (CliParty e : this.partys) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public CliPartyPath mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.partys == null ? 0 : this.partys.length;
                        CliParty[] a = new CliParty[i + len];
                        if (i != 0) System.arraycopy(this.partys, 0, a, 0, i);
                        // As in ArchInfo.mergeFrom, partys from separate runs of tag 10 accumulate
                        // in arrival order rather than replacing earlier ones.
                        for (; i < a.length - 1; i++) { a[i] = new CliParty(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new CliParty(); input.readMessage(a[i]);
                        this.partys = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CliPartyPath parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CliPartyPath(), data);
        }
        public static CliPartyPath parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CliPartyPath().mergeFrom(input);
        }
    }

    /**
     * Leaf record with three varint fields and two raw byte fields. A field holding its default (0
     * or a zero-length array) is not written, so after a round trip it cannot be told apart from
     * one that was never set.
     */
    public static final class CliParty extends MessageNano {
        private static volatile CliParty[] _emptyArray;
        public static CliParty[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CliParty[0];
                }
            }
            return _emptyArray;
        }
        public int multiPartyOrder;
        public int partyType;
        public long partyid;
        /**
         * Kept as raw bytes; no charset decoding happens here, so callers decide how partyname and
         * position become text.
         */
        public byte[] partyname;
        public byte[] position;
        public CliParty() {
            clear();
        }
        public CliParty clear() {
            this.multiPartyOrder = 0;
            this.partyType = 0;
            this.partyid = 0L;
            this.partyname = WireFormatNano.EMPTY_BYTES;
            this.position = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A negative multiPartyOrder or partyType costs 10 bytes of varint, because int32
            // values are sign-extended to 64 bits on the wire.
            if (this.multiPartyOrder != 0) output.writeInt32(1, this.multiPartyOrder);
            if (this.partyType != 0) output.writeInt32(2, this.partyType);
            if (this.partyid != 0) output.writeInt64(3, this.partyid);
            if (!java.util.Arrays.equals(this.partyname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.partyname);
            if (!java.util.Arrays.equals(this.position, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.position);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.multiPartyOrder != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.multiPartyOrder);
            if (this.partyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.partyType);
            // Worked size: partyid 300 costs 3 bytes, which are tag byte 24 followed by varint 300
            // as 0xAC 0x02.
            if (this.partyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.partyid);
            if (!java.util.Arrays.equals(this.partyname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.partyname);
            if (!java.util.Arrays.equals(this.position, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.position);
            return size;
        }
        @Override
        public CliParty mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags are the field number times 8 plus the wire type: 8, 16 and 24 are
                    // varint fields 1 to 3, and 34 and 42 are length-delimited fields 4 and 5. A
                    // repeated tag overwrites, so the last value wins.
                    case 8: {
                        this.multiPartyOrder = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.partyType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.partyid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.partyname = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.position = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CliParty parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CliParty(), data);
        }
        public static CliParty parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CliParty().mergeFrom(input);
        }
    }
}
