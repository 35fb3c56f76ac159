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
 * Two protobuf nano messages that the code builds, encodes and decodes by hand. WxFinderFeedList
 * declares no fields, so it always encodes to an empty body. FeedInfo carries two URL strings as
 * fields 1 and 2. The constructor runs clear() to set defaults. writeTo and computeSerializedSize
 * must skip the same default values, or the two would disagree on length. mergeFrom reads tags
 * until the input ends and skips any field it does not know.
 */
public interface Team {

    public static final class WxFinderFeedList extends MessageNano {
        /**
         * One zero-length array shared by every caller. It is created on first use under the
         * library's lazy-init lock, and volatile so a thread that sees it non-null also sees it
         * finished.
         */
        private static volatile WxFinderFeedList[] _emptyArray;
        public static WxFinderFeedList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WxFinderFeedList[0];
                }
            }
            return _emptyArray;
        }
        public WxFinderFeedList() {
            clear();
        }
        public WxFinderFeedList clear() {
            // A cachedSize of -1 marks the stored size as unknown, so the next size request
            // recomputes it from the fields.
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
        public WxFinderFeedList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // With no known fields, every tag lands here. parseUnknownField skips the
                        // value and nothing is stored, so re-encoding a parsed WxFinderFeedList
                        // gives an empty body whatever came in.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WxFinderFeedList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WxFinderFeedList(), data);
        }
        public static WxFinderFeedList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WxFinderFeedList().mergeFrom(input);
        }
    }

    public static final class FeedInfo extends MessageNano {
        private static volatile FeedInfo[] _emptyArray;
        public static FeedInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FeedInfo[0];
                }
            }
            return _emptyArray;
        }
        public String converUrl;
        public String thumbUrl;
        public FeedInfo() {
            clear();
        }
        public FeedInfo clear() {
            this.converUrl = "";
            this.thumbUrl = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string is the default and is not written, so a reader cannot tell an empty
            // converUrl from one never set. A converUrl of "ab" costs 1 key byte, 1 length byte
            // and 2 data bytes.
            if (!this.converUrl.equals("")) output.writeString(1, this.converUrl);
            if (!this.thumbUrl.equals("")) output.writeString(2, this.thumbUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.converUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.converUrl);
            if (!this.thumbUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.thumbUrl);
            return size;
        }
        @Override
        public FeedInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 × 8 + 2), and tag 18 below is field 2.
                    // When a field appears twice, the later value wins.
                    case 10: {
                        this.converUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.thumbUrl = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static FeedInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FeedInfo(), data);
        }
        public static FeedInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FeedInfo().mergeFrom(input);
        }
    }
}
