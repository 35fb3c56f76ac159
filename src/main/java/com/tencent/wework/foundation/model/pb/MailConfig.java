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
 * Namespace for the mail-configuration message; the interface declares no methods of its own, only
 * the nested message class below.
 */
public interface MailConfig {

    /**
     * One mail account setup held as nineteen proto3-style fields numbered 1 to 19. Each field is
     * written only when it differs from its default. Because parseFrom starts from a freshly
     * cleared instance, any field absent from the input keeps the default set by clear().
     */
    public static final class MailConfigInfo extends MessageNano {
        private static volatile MailConfigInfo[] _emptyArray;
        /**
         * Returns one zero-length array shared by every caller, created on first use with
         * double-checked locking on the library's lazy-init lock. The volatile field lets other
         * threads see the array once it is set, and the second null check inside the lock stops
         * two racing threads from each creating one.
         */
        public static MailConfigInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailConfigInfo[0];
                }
            }
            return _emptyArray;
        }
        public boolean bindSuccess;
        /**
         * Settings such as ports, servers and SSL options are raw bytes rather than strings. They
         * are written with writeBytes and tested against the empty array by content, not by
         * reference.
         */
        public byte[] domain;
        public String emailAddress;
        public byte[] exchangeDomain;
        public byte[] port;
        public byte[] protocol;
        public String pwd;
        public String recvHost;
        public byte[] server;
        public byte[] smtpPort;
        public byte[] smtpServer;
        public byte[] smtpSsl;
        /**
         * specialemail here is the bytes field 13, while specialEmail below is the boolean field
         * 19. The names differ only in case; mergeFrom routes tag 106 to this one and tag 152 to
         * the other.
         */
        public byte[] specialemail;
        public byte[] ssl;
        /**
         * type and flag are int32 fields 15 and 18. writeInt32 sign-extends negative values, so a
         * negative value takes ten varint bytes on the wire.
         */
        public int type;
        public String user;
        public byte[] weburl;
        public int flag;
        public boolean specialEmail;
        public MailConfigInfo() {
            // Calling clear first leaves every String and byte array non-null, which writeTo
            // relies on when it calls equals on the String fields.
            clear();
        }
        /**
         * Resets every field to its proto default and sets cachedSize to -1. That value makes the
         * next getSerializedSize recompute rather than reuse a size measured before the reset.
         * Returns this for chaining.
         */
        public MailConfigInfo clear() {
            this.bindSuccess = false;
            this.domain = WireFormatNano.EMPTY_BYTES;
            this.emailAddress = "";
            this.exchangeDomain = WireFormatNano.EMPTY_BYTES;
            this.port = WireFormatNano.EMPTY_BYTES;
            this.protocol = WireFormatNano.EMPTY_BYTES;
            this.pwd = "";
            this.recvHost = "";
            this.server = WireFormatNano.EMPTY_BYTES;
            this.smtpPort = WireFormatNano.EMPTY_BYTES;
            this.smtpServer = WireFormatNano.EMPTY_BYTES;
            this.smtpSsl = WireFormatNano.EMPTY_BYTES;
            this.specialemail = WireFormatNano.EMPTY_BYTES;
            this.ssl = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            this.user = "";
            this.weburl = WireFormatNano.EMPTY_BYTES;
            this.flag = 0;
            this.specialEmail = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order, and each is skipped while it
            // holds its default, so a freshly cleared message writes zero bytes. The String fields
            // are dereferenced with equals, so they must be non-null when writing.
            if (this.bindSuccess) output.writeBool(1, this.bindSuccess);
            // Arrays.equals compares contents, so any zero-length array counts as the default and
            // is omitted, not only the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.domain, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.domain);
            if (!this.emailAddress.equals("")) output.writeString(3, this.emailAddress);
            if (!java.util.Arrays.equals(this.exchangeDomain, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.exchangeDomain);
            if (!java.util.Arrays.equals(this.port, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.port);
            if (!java.util.Arrays.equals(this.protocol, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.protocol);
            if (!this.pwd.equals("")) output.writeString(7, this.pwd);
            if (!this.recvHost.equals("")) output.writeString(8, this.recvHost);
            if (!java.util.Arrays.equals(this.server, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.server);
            if (!java.util.Arrays.equals(this.smtpPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.smtpPort);
            if (!java.util.Arrays.equals(this.smtpServer, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.smtpServer);
            if (!java.util.Arrays.equals(this.smtpSsl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.smtpSsl);
            if (!java.util.Arrays.equals(this.specialemail, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.specialemail);
            if (!java.util.Arrays.equals(this.ssl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, this.ssl);
            if (this.type != 0) output.writeInt32(15, this.type);
            if (!this.user.equals("")) output.writeString(16, this.user);
            if (!java.util.Arrays.equals(this.weburl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.weburl);
            if (this.flag != 0) output.writeInt32(18, this.flag);
            if (this.specialEmail) output.writeBool(19, this.specialEmail);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo, field by field: toByteArray
            // allocates its buffer from this size, so a mismatch makes serialization fail.
            // Example: bindSuccess true and type 5 give 2 bytes for field 1 (tag 8, value 1) plus
            // 2 for field 15 (tag 120, value 5), so 4.
            int size = super.computeSerializedSize();
            if (this.bindSuccess) size += CodedOutputByteBufferNano.computeBoolSize(1, this.bindSuccess);
            if (!java.util.Arrays.equals(this.domain, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.domain);
            if (!this.emailAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.emailAddress);
            if (!java.util.Arrays.equals(this.exchangeDomain, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.exchangeDomain);
            if (!java.util.Arrays.equals(this.port, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.port);
            if (!java.util.Arrays.equals(this.protocol, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.protocol);
            if (!this.pwd.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, this.pwd);
            if (!this.recvHost.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.recvHost);
            if (!java.util.Arrays.equals(this.server, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.server);
            if (!java.util.Arrays.equals(this.smtpPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.smtpPort);
            if (!java.util.Arrays.equals(this.smtpServer, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.smtpServer);
            if (!java.util.Arrays.equals(this.smtpSsl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.smtpSsl);
            if (!java.util.Arrays.equals(this.specialemail, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.specialemail);
            if (!java.util.Arrays.equals(this.ssl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, this.ssl);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, this.type);
            // user is field 16, so its tag 130 needs two varint bytes rather than one.
            // computeStringSize includes that extra byte, as it does for fields 17 to 19.
            if (!this.user.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, this.user);
            if (!java.util.Arrays.equals(this.weburl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.weburl);
            if (this.flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(18, this.flag);
            if (this.specialEmail) size += CodedOutputByteBufferNano.computeBoolSize(19, this.specialEmail);
            return size;
        }
        @Override
        public MailConfigInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at end of input. Each tag is the field number
            // times 8 plus the wire type: 8 is field 1 varint, 18 is field 2 length-delimited, 130
            // is field 16 length-delimited. A repeated field overwrites the earlier value, and
            // fields absent from the input keep what this instance already held.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.bindSuccess = input.readBool();
                        break;
                    }
                    case 18: {
                        this.domain = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.emailAddress = input.readString();
                        break;
                    }
                    case 34: {
                        this.exchangeDomain = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.port = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.protocol = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.pwd = input.readString();
                        break;
                    }
                    case 66: {
                        this.recvHost = input.readString();
                        break;
                    }
                    case 74: {
                        this.server = input.readBytes();
                        break;
                    }
                    case 82: {
                        this.smtpPort = input.readBytes();
                        break;
                    }
                    case 90: {
                        this.smtpServer = input.readBytes();
                        break;
                    }
                    case 98: {
                        this.smtpSsl = input.readBytes();
                        break;
                    }
                    case 106: {
                        this.specialemail = input.readBytes();
                        break;
                    }
                    case 114: {
                        this.ssl = input.readBytes();
                        break;
                    }
                    case 120: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 130: {
                        this.user = input.readString();
                        break;
                    }
                    case 138: {
                        this.weburl = input.readBytes();
                        break;
                    }
                    case 144: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 152: {
                        this.specialEmail = input.readBool();
                        break;
                    }
                    default:
                        // Skips a tag this message does not know. parseUnknownField returns false
                        // on an end-group tag, which ends this message when it is read as a nested
                        // group.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new cleared instance. Malformed or truncated data
         * raises InvalidProtocolBufferNanoException.
         */
        public static MailConfigInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailConfigInfo(), data);
        }
        /**
         * Reads from an existing stream until end of input or an end-group tag, leaving the stream
         * just past this message.
         */
        public static MailConfigInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailConfigInfo().mergeFrom(input);
        }
    }
}
