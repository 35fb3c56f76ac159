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

public interface RoomTipProto {

    /**
     * Top of a three-level list: each entry here is a RoomTipsList, which in turn holds RoomTips
     * records.
     */
    public static final class MultiRoomTipsList extends MessageNano {
        private static volatile MultiRoomTipsList[] _emptyArray;
        public static MultiRoomTipsList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MultiRoomTipsList[0];
                }
            }
            return _emptyArray;
        }
        public RoomTipsList[] multiRoomTips;
        public MultiRoomTipsList() {
            clear();
        }
        public MultiRoomTipsList clear() {
            this.multiRoomTips = RoomTipsList.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Every non-null entry becomes its own field 1 length-delimited record; nulls are
            // dropped, so a decoded copy can be shorter than the array written.
            if (this.multiRoomTips != null) for (RoomTipsList e : this.multiRoomTips) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must apply the same null skipping as writeTo so the computed length equals the bytes
            // emitted.
            if (this.multiRoomTips != null) for (RoomTipsList e : this.multiRoomTips) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public MultiRoomTipsList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts consecutive tag-10 records ahead without consuming them; with 1
                        // entry present and 2 ahead, a gets 3 slots, the loop reads slot 1 and its
                        // following tag, and slot 2 is read last so the outer readTag sees the
                        // next field.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.multiRoomTips == null ? 0 : this.multiRoomTips.length;
                        RoomTipsList[] a = new RoomTipsList[i + len];
                        if (i != 0) System.arraycopy(this.multiRoomTips, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RoomTipsList(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RoomTipsList(); input.readMessage(a[i]);
                        this.multiRoomTips = a;
                        break;
                    }
                    default:
                        // Skips fields this message does not know; a false result means an
                        // end-group tag, which stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MultiRoomTipsList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiRoomTipsList(), data);
        }
        /**
         * Reads from a caller-supplied stream until readTag returns 0 or an end-group tag; the
         * caller owns the input and its position afterwards.
         */
        public static MultiRoomTipsList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiRoomTipsList().mergeFrom(input);
        }
    }

    public static final class RoomTipsList extends MessageNano {
        private static volatile RoomTipsList[] _emptyArray;
        public static RoomTipsList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomTipsList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Holds the RoomTips records in wire order; parsed the same way as MultiRoomTipsList,
         * growing the array once per run of field 1 records.
         */
        public RoomTips[] tipslist;
        public RoomTipsList() {
            clear();
        }
        public RoomTipsList clear() {
            this.tipslist = RoomTips.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are dropped on write, as in MultiRoomTipsList.
            if (this.tipslist != null) for (RoomTips e : this.tipslist) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tipslist != null) for (RoomTips e : this.tipslist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public RoomTipsList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Same run-counting growth as in MultiRoomTipsList: the array is sized
                        // once for the whole run of tag-10 records.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.tipslist == null ? 0 : this.tipslist.length;
                        RoomTips[] a = new RoomTips[i + len];
                        if (i != 0) System.arraycopy(this.tipslist, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RoomTips(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RoomTips(); input.readMessage(a[i]);
                        this.tipslist = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RoomTipsList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomTipsList(), data);
        }
        public static RoomTipsList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomTipsList().mergeFrom(input);
        }
    }

    public static final class RoomTips extends MessageNano {
        private static volatile RoomTips[] _emptyArray;
        public static RoomTips[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomTips[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Text of field 1; must not be null when writing or sizing, because equals is called on it
         * without a null check. clear sets it to "".
         */
        public String tips;
        /**
         * Values of field 2, written one varint record per element.
         */
        public long[] vid;
        public RoomTips() {
            clear();
        }
        public RoomTips clear() {
            this.tips = "";
            this.vid = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.tips.equals("")) output.writeString(1, this.tips);
            // Every element is written as a separate tag-16 record, zeros included, so order and
            // duplicates survive a round trip; a negative value takes 10 bytes as an int64 varint.
            if (this.vid != null) for (long v : this.vid) output.writeInt64(2, v);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.tips.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.tips);
            // Adds one record per element, zeros included, matching writeTo.
            if (this.vid != null) for (long v : this.vid) size += CodedOutputByteBufferNano.computeInt64Size(2, v);
            return size;
        }
        @Override
        public RoomTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.tips = input.readString();
                        break;
                    }
                    // Each tag-16 record grows vid by one slot and stores the new value at the
                    // end: vid [5, 7] followed by a record holding 9 becomes [5, 7, 9]. A null vid
                    // is treated as empty before appending.
                    case 16: {
                        { long[] a = this.vid == null ? new long[0] : this.vid; long[] b = java.util.Arrays.copyOf(a, a.length + 1); b[a.length] = input.readInt64(); this.vid = b; }
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
         */
        public static RoomTips parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomTips(), data);
        }
        public static RoomTips parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomTips().mergeFrom(input);
        }
    }
}
