/*
 * Protobuf-nano messages for conversation requests, written by hand: writeTo emits set fields,
 * computeSerializedSize adds the same fields with the same skips, and mergeFrom reads tags until 0
 * and passes unknown ones to WireFormatNano.parseUnknownField. A tag is field number times 8 plus
 * wire type, so field 1 bytes is 10, field 2 varint 16, field 3 bytes 26 and field 4 bytes 34.
 * Fields at their default are left off the wire.
 */
package conv_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Conversation protocol messages (the program's own schema). */
public final class ConvProto {
    /**
     * Holds only the nested message classes, so it is never instantiated.
     */
    private ConvProto() {
    }

    /** Members an open-API chat is opened with, named by the app's own user ids. */
    public static final class CustomUserList extends MessageNano {
        /**
         * Repeated field 1 in array order; null entries are skipped when writing and sizing.
         */
        public String[] userIds;

        public CustomUserList() {
            userIds = WireFormatNano.EMPTY_STRING_ARRAY;
            // -1 marks the serialized size as not yet computed, so getSerializedSize recomputes
            // it.
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null id becomes its own field-1 entry, so three ids write tag 10 three
            // times.
            for (String id : userIds) {
                if (id != null) output.writeString(1, id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must skip exactly the entries writeTo skips, or the cached size disagrees with the
            // bytes written.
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
                    // Counts the run of consecutive tag-10 entries starting at the current one,
                    // then rewinds the input, so this branch consumes the whole run at once.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    String[] a = new String[userIds.length + n];
                    System.arraycopy(userIds, 0, a, 0, userIds.length);
                    // Ids already held stay in front. Each string but the last is followed by
                    // readTag, which takes the next tag 10: with 1 existing id and a run of 3, a
                    // has 4 slots, this loop fills slots 1 and 2, and the next line fills slot 3.
                    for (int i = userIds.length; i < a.length - 1; i++) {
                        a[i] = input.readString();
                        input.readTag();
                    }
                    // The last string is read without taking the tag after it, which the outer
                    // loop reads next.
                    a[a.length - 1] = input.readString();
                    userIds = a;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /** Asks the server to decrypt messages another app forwarded as one encrypted buffer. */
    public static final class DecryptMutiForwardMsgReq extends MessageNano {
        /**
         * Field 1; the empty default is never written, so an empty buffer and an unset one look
         * the same.
         */
        public byte[] encryptMsgContent;

        public DecryptMutiForwardMsgReq() {
            encryptMsgContent = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (encryptMsgContent.length > 0) output.writeBytes(1, encryptMsgContent);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (encryptMsgContent.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, encryptMsgContent);
            return size;
        }

        @Override
        public DecryptMutiForwardMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                // A repeated field 1 replaces the earlier value, so the last one read wins.
                if (tag == 10) encryptMsgContent = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** One decrypted message: its app info, content type, content and extra content (WwMessage.ExtraContent). */
    public static final class SingleForwardMsgResultItem extends MessageNano {
        public byte[] appinfo;
        public int contenttype;
        public byte[] content;
        public byte[] extraContent;

        public SingleForwardMsgResultItem() {
            appinfo = WireFormatNano.EMPTY_BYTES;
            content = WireFormatNano.EMPTY_BYTES;
            extraContent = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appinfo.length > 0) output.writeBytes(1, appinfo);
            // 0 is omitted; negative values are written as ten-byte varints, as protobuf int32
            // requires.
            if (contenttype != 0) output.writeInt32(2, contenttype);
            if (content.length > 0) output.writeBytes(3, content);
            if (extraContent.length > 0) output.writeBytes(4, extraContent);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appinfo.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, appinfo);
            if (contenttype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, contenttype);
            if (content.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, content);
            if (extraContent.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, extraContent);
            return size;
        }

        @Override
        public SingleForwardMsgResultItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                // Tags 10, 16, 26 and 34 are fields 1 to 4; a field read again overwrites the
                // previous value.
                if (tag == 10) appinfo = input.readBytes();
                else if (tag == 16) contenttype = input.readInt32();
                else if (tag == 26) content = input.readBytes();
                else if (tag == 34) extraContent = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** The decrypted messages, in order. */
    public static final class DecryptMutiForwardMsgRsp extends MessageNano {
        public SingleForwardMsgResultItem[] msgList;

        public DecryptMutiForwardMsgRsp() {
            msgList = new SingleForwardMsgResultItem[0];
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            for (SingleForwardMsgResultItem item : msgList) {
                if (item != null) output.writeMessage(1, item);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (SingleForwardMsgResultItem item : msgList) {
                if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
            return size;
        }

        @Override
        public DecryptMutiForwardMsgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                if (tag == 10) {
                    // Grows the array by one per item, so n items cost n copies; new items follow
                    // the existing ones in wire order.
                    SingleForwardMsgResultItem[] a = java.util.Arrays.copyOf(msgList, msgList.length + 1);
                    a[a.length - 1] = new SingleForwardMsgResultItem();
                    // Reads the length prefix and parses that many bytes into the fresh item.
                    input.readMessage(a[a.length - 1]);
                    msgList = a;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /** A room's extra info handed to the chat made for a calendar event or meeting; its fields are the server's (none read here). */
    public static final class RoomExtInfo extends MessageNano {
        /**
         * It has no fields of its own, so writeTo and computeSerializedSize stay MessageNano's: it
         * serializes to nothing, and parsing discards every field.
         */
        @Override
        public RoomExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Stops at end of input (tag 0) or at an end-group tag, where parseUnknownField
                // returns false.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
