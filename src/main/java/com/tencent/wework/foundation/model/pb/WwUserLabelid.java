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

public interface WwUserLabelid {

    public static final class ContactCustomerLabelId extends MessageNano {
        /**
         * Zero-length array shared by every caller of emptyArray(). It is volatile so that a
         * reference assigned under the lock is seen by threads that read it without taking the
         * lock.
         */
        private static volatile ContactCustomerLabelId[] _emptyArray;
        /**
         * Uses double-checked locking. The unlocked null test keeps the usual path free of the
         * lock, and the second test under InternalNano.LAZY_INIT_LOCK stops two racing threads
         * from each creating an array. ContactCustomerLabelIdList.clear() takes its default
         * labelIds from here.
         */
        public static ContactCustomerLabelId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ContactCustomerLabelId[0];
                }
            }
            return _emptyArray;
        }
        public long labelId;
        public ContactCustomerLabelId() {
            clear();
        }
        /**
         * Resets labelId to its default and sets cachedSize to -1, so the next size request
         * recomputes the length instead of reusing one taken before a change. Returns this so
         * calls can be chained.
         */
        public ContactCustomerLabelId clear() {
            this.labelId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero id is not written, so a zero id and a missing id read back the same. Negative
            // ids are int64 varints and take ten bytes on the wire.
            if (this.labelId != 0) output.writeInt64(1, this.labelId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must test exactly the same condition as writeTo, or an enclosing message's length
            // prefix would not match the bytes it writes.
            if (this.labelId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.labelId);
            return size;
        }
        @Override
        public ContactCustomerLabelId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the merge.
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0). A later occurrence
                    // overwrites an earlier one.
                    case 8: {
                        this.labelId = input.readInt64();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and dropped, because a plain MessageNano
                        // keeps no unknown-field store. A false result, on an end-group tag, stops
                        // parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses one complete buffer into a new message. Malformed or truncated bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static ContactCustomerLabelId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContactCustomerLabelId(), data);
        }
        public static ContactCustomerLabelId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContactCustomerLabelId().mergeFrom(input);
        }
    }

    public static final class ContactCustomerLabelIdList extends MessageNano {
        private static volatile ContactCustomerLabelIdList[] _emptyArray;
        public static ContactCustomerLabelIdList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ContactCustomerLabelIdList[0];
                }
            }
            return _emptyArray;
        }
        public ContactCustomerLabelId[] labelIds;
        public ContactCustomerLabelIdList() {
            clear();
        }
        public ContactCustomerLabelIdList clear() {
            this.labelIds = ContactCustomerLabelId.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element goes out as its own field 1 entry. Null slots are skipped, so
            // an array that holds a null parses back shorter.
            if (this.labelIds != null) for (ContactCustomerLabelId e : this.labelIds) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.labelIds != null) for (ContactCustomerLabelId e : this.labelIds) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public ContactCustomerLabelIdList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is field 1, length-delimited. This call counts how many such
                        // entries follow back to back and then rewinds, so the array is grown once
                        // per run. Example: with 2 ids already held and 3 consecutive entries, the
                        // new array has 5 slots and slots 2 to 4 are filled. Entries are appended
                        // and never replace existing ones.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.labelIds == null ? 0 : this.labelIds.length;
                        ContactCustomerLabelId[] a = new ContactCustomerLabelId[i + len];
                        if (i != 0) System.arraycopy(this.labelIds, 0, a, 0, i);
                        // Between elements, readTag consumes the next entry's tag. The last
                        // element skips this so that the outer loop reads whatever tag follows the
                        // run.
                        for (; i < a.length - 1; i++) { a[i] = new ContactCustomerLabelId(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ContactCustomerLabelId(); input.readMessage(a[i]);
                        this.labelIds = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ContactCustomerLabelIdList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContactCustomerLabelIdList(), data);
        }
        public static ContactCustomerLabelIdList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContactCustomerLabelIdList().mergeFrom(input);
        }
    }
}
