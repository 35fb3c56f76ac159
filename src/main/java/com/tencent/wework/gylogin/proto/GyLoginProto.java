// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.gylogin.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The meeting documents' sign-in: the request from a doc link's query and the page and cookies it answers. */
public interface GyLoginProto {

    /**
     * Sign-in request with four fields numbered 1 to 4. Any field at its default (0, empty string,
     * empty or null bytes) is left off the wire and decodes back to that default.
     */
    public static final class LoginReq extends MessageNano {
        /**
         * Volatile, so the double-checked lazy set-up in emptyArray hands other threads a fully
         * built array.
         */
        private static volatile LoginReq[] _emptyArray;
        public static LoginReq[] emptyArray() {
            // The first check skips the lock once the array is set. The second check, under the
            // shared nano lock, keeps two threads from both allocating, so every caller gets the
            // same zero-length array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LoginReq[0];
                }
            }
            return _emptyArray;
        }
        public long meetingId;
        public String docCode;
        public String openid;
        public byte[] code;
        public LoginReq() {
            clear();
        }
        /**
         * Resets every field to its default and sets cachedSize to -1, which marks the cached
         * serialized size as stale so the next size query recomputes it. The constructor relies on
         * this to set the fields up.
         */
        public LoginReq clear() {
            this.meetingId = 0L;
            this.docCode = "";
            this.openid = "";
            this.code = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order. A meetingId of 0 is left out, and a reader
            // cannot tell that apart from an explicit 0.
            if (this.meetingId != 0L) output.writeInt64(1, this.meetingId);
            if (!this.docCode.equals("")) output.writeString(2, this.docCode);
            if (!this.openid.equals("")) output.writeString(3, this.openid);
            // code is checked for null as well as empty. docCode and openid must not be null,
            // since equals is called on them here and in computeSerializedSize.
            if (this.code != null && this.code.length != 0) output.writeBytes(4, this.code);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must apply exactly the same conditions as writeTo, because this size is cached and
            // used as the length prefix when the message is nested inside another, so the two must
            // agree.
            int size = super.computeSerializedSize();
            if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.meetingId);
            if (!this.docCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.docCode);
            if (!this.openid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.openid);
            if (this.code != null && this.code.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(4, this.code);
            return size;
        }
        @Override
        public LoginReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left 3 bits plus the wire type. So 8 is
                // field 1 varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2), 26 is field 3
                // and 34 is field 4. A tag of 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // If the same field appears again later in the input, the later value
                    // overwrites the earlier one.
                    case 8: {
                        this.meetingId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.docCode = input.readString();
                        break;
                    }
                    case 26: {
                        this.openid = input.readString();
                        break;
                    }
                    case 34: {
                        this.code = input.readBytes();
                        break;
                    }
                    default:
                        // Unknown fields are skipped, so input carrying extra fields still parses.
                        // parseUnknownField answers false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LoginReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses into a fresh instance; malformed bytes throw
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new LoginReq(), data);
        }
    }

    /**
     * Sign-in response: a doc id and a redirect URL as strings (fields 1 and 2), and a repeated
     * list of cookies under field 3.
     */
    public static final class LoginRsp extends MessageNano {
        private static volatile LoginRsp[] _emptyArray;
        public static LoginRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LoginRsp[0];
                }
            }
            return _emptyArray;
        }
        public String docId;
        public String redirectUrl;
        public Cookie[] cookies;
        public LoginRsp() {
            clear();
        }
        public LoginRsp clear() {
            this.docId = "";
            this.redirectUrl = "";
            // cookies starts as the shared empty array rather than null, so writeTo and the merge
            // both see zero elements.
            this.cookies = Cookie.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.docId.equals("")) output.writeString(1, this.docId);
            if (!this.redirectUrl.equals("")) output.writeString(2, this.redirectUrl);
            // Each non-null cookie is written as its own field-3 entry, in array order, and null
            // entries are skipped. An array of [a, null, b] writes two cookies.
            if (this.cookies != null) for (Cookie e : this.cookies) if (e != null) output.writeMessage(3, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.docId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.docId);
            if (!this.redirectUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.redirectUrl);
            if (this.cookies != null) for (Cookie e : this.cookies) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            return size;
        }
        @Override
        public LoginRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.docId = input.readString();
                        break;
                    }
                    case 18: {
                        this.redirectUrl = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts how many field-3 entries follow back to back, starting with the
                        // current one, and restores the read position afterwards. This lets the
                        // array grow once per run instead of once per cookie.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Existing cookies are kept and the new ones appended, so merging twice
                        // adds up. For example, 2 existing cookies and a run of 3 give an array of
                        // 5, with the new entries at 2, 3 and 4.
                        int i = this.cookies == null ? 0 : this.cookies.length;
                        Cookie[] a = new Cookie[i + len];
                        if (i != 0) System.arraycopy(this.cookies, 0, a, 0, i);
                        // Between entries, the next tag (known to be 26) is read and dropped. The
                        // last entry is read alone, so the outer loop's readTag sees whatever
                        // follows the run.
                        for (; i < a.length - 1; i++) { a[i] = new Cookie(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Cookie(); input.readMessage(a[i]);
                        this.cookies = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LoginRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginRsp(), data);
        }
    }

    /**
     * One cookie: key, value, expires as an int64 in field 3, domain and path. Tag 24 is field 3
     * varint (3<<3|0) and 42 is field 5 length-delimited (5<<3|2).
     */
    public static final class Cookie extends MessageNano {
        private static volatile Cookie[] _emptyArray;
        public static Cookie[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Cookie[0];
                }
            }
            return _emptyArray;
        }
        public String key;
        public String value;
        public long expires;
        public String domain;
        public String path;
        public Cookie() {
            clear();
        }
        public Cookie clear() {
            this.key = "";
            this.value = "";
            this.expires = 0L;
            this.domain = "";
            this.path = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) output.writeString(1, this.key);
            if (!this.value.equals("")) output.writeString(2, this.value);
            if (this.expires != 0L) output.writeInt64(3, this.expires);
            if (!this.domain.equals("")) output.writeString(4, this.domain);
            if (!this.path.equals("")) output.writeString(5, this.path);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            if (!this.value.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            if (this.expires != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, this.expires);
            if (!this.domain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.domain);
            if (!this.path.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.path);
            return size;
        }
        @Override
        public Cookie mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                    case 24: {
                        this.expires = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.domain = input.readString();
                        break;
                    }
                    case 42: {
                        this.path = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Cookie parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Cookie(), data);
        }
    }
}
