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

public interface GrandLogin {

    /**
     * Has five fields: corpFullName (field 1, bytes, tag 10), corpName (field 2, string, tag 18),
     * corpid (field 3, int64, tag 24), strCorpid (field 4, bytes, tag 34) and vid (field 5, int64,
     * tag 40). The class is also the element type of CorpInfoList and the nested value of
     * VirtualRecommCorpVidInfo.
     */
    public static final class CorpBriefInfo extends MessageNano {
        private static volatile CorpBriefInfo[] _emptyArray;
        /**
         * Lazily builds one zero-length array that all callers share. CorpInfoList.clear() uses
         * it, so that list is not null after a reset.
         */
        public static CorpBriefInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CorpBriefInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] corpFullName;
        public String corpName;
        public long corpid;
        public byte[] strCorpid;
        public long vid;
        public CorpBriefInfo() {
            clear();
        }
        /**
         * Resets every field to the value writeTo treats as absent. It also sets cachedSize to -1
         * so a later size query recomputes instead of reusing a stale length.
         */
        public CorpBriefInfo clear() {
            this.corpFullName = WireFormatNano.EMPTY_BYTES;
            this.corpName = "";
            this.corpid = 0L;
            this.strCorpid = WireFormatNano.EMPTY_BYTES;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length array counts as the default and
            // is skipped, not only the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.corpFullName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.corpFullName);
            // corpName is the only String field in this class. writeString sends its UTF-8 bytes,
            // so the size counts encoded bytes, not chars.
            if (!this.corpName.equals("")) output.writeString(2, this.corpName);
            // int64 values are varints. A corpid of 1 costs one tag byte plus one value byte. A
            // negative corpid always costs ten value bytes because the sign bits are kept.
            if (this.corpid != 0) output.writeInt64(3, this.corpid);
            if (!java.util.Arrays.equals(this.strCorpid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.strCorpid);
            if (this.vid != 0) output.writeInt64(5, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // This must test exactly the same conditions as writeTo, because the total becomes the
            // length prefix when this message is nested, and a mismatch would misframe everything
            // after it. Example: corpName "ab" and vid 1 give (1 + 1 + 2) + (1 + 1) = 6 bytes.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.corpFullName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.corpFullName);
            if (!this.corpName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.corpName);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.corpid);
            if (!java.util.Arrays.equals(this.strCorpid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.strCorpid);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.vid);
            return size;
        }
        @Override
        public CorpBriefInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input or of an enclosing length limit, which
                // is the normal exit. Repeated scalar tags overwrite, so the last occurrence wins.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.corpFullName = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.corpName = input.readString();
                        break;
                    }
                    case 24: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.strCorpid = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and not stored. parseUnknownField returns
                        // false only on an end-group tag, which ends this message's parse early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * MessageNano.mergeFrom also requires the parse to have ended on tag 0 and throws
         * InvalidProtocolBufferNanoException otherwise, so input that stops on an end-group tag is
         * rejected.
         */
        public static CorpBriefInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CorpBriefInfo(), data);
        }
        /**
         * Reads from the stream's current position until tag 0 and leaves the stream there. No
         * end-of-input check is made here.
         */
        public static CorpBriefInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CorpBriefInfo().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of CorpBriefInfo under field 1. Each element is written as its own
     * length-delimited record with tag 10.
     */
    public static final class CorpInfoList extends MessageNano {
        private static volatile CorpInfoList[] _emptyArray;
        public static CorpInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CorpInfoList[0];
                }
            }
            return _emptyArray;
        }
        public CorpBriefInfo[] corps;
        public CorpInfoList() {
            clear();
        }
        public CorpInfoList clear() {
            // Starts the list at the shared empty array instead of null, so code iterating corps
            // after clear() sees zero elements.
            this.corps = CorpBriefInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped, so fewer records than the array length can be written. A
            // null array writes nothing.
            if (this.corps != null) for (CorpBriefInfo e : this.corps) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corps != null) for (CorpBriefInfo e : this.corps) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public CorpInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts this record and every directly
                        // following record with tag 10, then rewinds. The array therefore grows
                        // once per run of consecutive entries.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing elements are kept and new ones appended, so parsing into a
                        // message that already has corps merges rather than replaces. Example: 2
                        // existing elements plus a run of 3 give a 5-element array.
                        int i = this.corps == null ? 0 : this.corps.length;
                        CorpBriefInfo[] a = new CorpBriefInfo[i + len];
                        if (i != 0) System.arraycopy(this.corps, 0, a, 0, i);
                        // Each element but the last is followed by readTag, which consumes the
                        // next tag 10 that the count promised. The last element is read without
                        // it, so the outer loop's readTag sees the tag after the run.
                        for (; i < a.length - 1; i++) { a[i] = new CorpBriefInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new CorpBriefInfo(); input.readMessage(a[i]);
                        this.corps = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CorpInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CorpInfoList(), data);
        }
        public static CorpInfoList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CorpInfoList().mergeFrom(input);
        }
    }

    /**
     * Wraps a single CorpBriefInfo under field 1 (tag 10). Null means absent, and nothing is
     * written for it.
     */
    public static final class VirtualRecommCorpVidInfo extends MessageNano {
        private static volatile VirtualRecommCorpVidInfo[] _emptyArray;
        public static VirtualRecommCorpVidInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VirtualRecommCorpVidInfo[0];
                }
            }
            return _emptyArray;
        }
        public CorpBriefInfo corpBrifeInfo;
        public VirtualRecommCorpVidInfo() {
            clear();
        }
        public VirtualRecommCorpVidInfo clear() {
            // Drops the nested object by nulling the reference, so writeTo then leaves field 1 out
            // entirely. The old CorpBriefInfo itself is not cleared.
            this.corpBrifeInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpBrifeInfo != null) output.writeMessage(1, this.corpBrifeInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpBrifeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.corpBrifeInfo);
            return size;
        }
        @Override
        public VirtualRecommCorpVidInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing corpBrifeInfo is reused, so two tag-10 records merge into
                        // one object field by field instead of the second replacing the first.
                        if (this.corpBrifeInfo == null) this.corpBrifeInfo = new CorpBriefInfo(); input.readMessage(this.corpBrifeInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VirtualRecommCorpVidInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VirtualRecommCorpVidInfo(), data);
        }
        public static VirtualRecommCorpVidInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VirtualRecommCorpVidInfo().mergeFrom(input);
        }
    }
}
