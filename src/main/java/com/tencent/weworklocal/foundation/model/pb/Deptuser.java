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
 * DepartUserMap is a list of KeyValueItem entries, each pairing one deptId with a list of userIds.
 * Nothing here checks that a deptId appears only once, so duplicate entries survive parsing and
 * writing in their original order.
 */
public interface Deptuser {

    public static final class DepartUserMap extends MessageNano {
        private static volatile DepartUserMap[] _emptyArray;
        public static DepartUserMap[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DepartUserMap[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated field 1; each entry is written as its own length-delimited record and is parsed
         * back in the same order.
         */
        public KeyValueItem[] departUsers;
        public DepartUserMap() {
            clear();
        }
        /**
         * The constructor runs this too, so departUsers starts as the shared empty array and the
         * size is marked stale.
         */
        public DepartUserMap clear() {
            this.departUsers = KeyValueItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.departUsers != null) for (KeyValueItem e : this.departUsers) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.departUsers != null) for (KeyValueItem e : this.departUsers) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public DepartUserMap mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records (field 1, wire type 2) and
                        // appends them after any existing entries, so two parses into one map
                        // concatenate their lists.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.departUsers == null ? 0 : this.departUsers.length;
                        KeyValueItem[] a = new KeyValueItem[i + len];
                        if (i != 0) System.arraycopy(this.departUsers, 0, a, 0, i);
                        // Reads the next tag between entries, which is known to be another 10; the
                        // last entry skips that read so the outer loop receives the following tag.
                        for (; i < a.length - 1; i++) { a[i] = new KeyValueItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new KeyValueItem(); input.readMessage(a[i]);
                        this.departUsers = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DepartUserMap parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DepartUserMap(), data);
        }
        public static DepartUserMap parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DepartUserMap().mergeFrom(input);
        }
    }

    public static final class KeyValueItem extends MessageNano {
        private static volatile KeyValueItem[] _emptyArray;
        public static KeyValueItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new KeyValueItem[0];
                }
            }
            return _emptyArray;
        }
        public long deptId;
        public long[] userIds;
        public KeyValueItem() {
            clear();
        }
        public KeyValueItem clear() {
            this.deptId = 0L;
            // Starts as the shared empty long array rather than null, so writeTo and
            // computeSerializedSize iterate over nothing for a fresh item.
            this.userIds = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when non-zero, so department 0 reads back as the default and cannot be
            // told apart from a missing id.
            if (this.deptId != 0) output.writeInt64(1, this.deptId);
            // Each id is its own tag-16 varint record rather than a packed block, and zero ids are
            // written too; n ids cost at least 2n bytes, and a negative id costs 11 (the tag plus
            // a 10-byte varint).
            if (this.userIds != null) for (long e : this.userIds) output.writeInt64(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.deptId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.deptId);
            // Mirrors writeTo one id at a time; for example, ids [5, 300] give 2 + 3 = 5 bytes.
            if (this.userIds != null) for (long e : this.userIds) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            return size;
        }
        @Override
        public KeyValueItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.deptId = input.readInt64();
                        break;
                    }
                    // Tag 16 is field 2 with the varint wire type: (2 << 3) | 0 = 16, which is the
                    // form writeTo produces.
                    case 16: {
                        // Counts the run of consecutive tag-16 ids and grows the array by that
                        // many; an existing [7] plus a run of two ids gives a 3-slot array [7, x,
                        // y], with i starting at 1.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.userIds == null ? 0 : this.userIds.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.userIds, 0, a, 0, i);
                        // The readTag between ids consumes the repeated 16; the final id is read
                        // below without it, leaving the next field's tag for the loop.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.userIds = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static KeyValueItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyValueItem(), data);
        }
        public static KeyValueItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KeyValueItem().mergeFrom(input);
        }
    }
}
