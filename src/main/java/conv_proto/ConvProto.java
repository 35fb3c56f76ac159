package conv_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Conversation protocol messages (the program's own schema). */
public final class ConvProto {
    private ConvProto() {
    }

    /** Members an open-API chat is opened with, named by the app's own user ids. */
    public static final class CustomUserList extends MessageNano {
        public String[] userIds;

        public CustomUserList() {
            userIds = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            for (String id : userIds) {
                if (id != null) output.writeString(1, id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (String id : userIds) {
                if (id != null) size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            return size;
        }

        @Override
        public CustomUserList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                if (tag == 10) {
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    String[] a = new String[userIds.length + n];
                    System.arraycopy(userIds, 0, a, 0, userIds.length);
                    for (int i = userIds.length; i < a.length - 1; i++) {
                        a[i] = input.readString();
                        input.readTag();
                    }
                    a[a.length - 1] = input.readString();
                    userIds = a;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
