package com.tencent.wework.tcntdoc2.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A document's comments as the disk's comment page is handed them; the page reads no field of them. */
public final class DocCommentDefProto {
    private DocCommentDefProto() {
    }

    /** A file's comments. */
    public static final class CommentList extends MessageNano {
        @Override
        public CommentList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** The emoji answers to a file's comments. */
    public static final class EmojiFileCommentList extends MessageNano {
        @Override
        public EmojiFileCommentList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
