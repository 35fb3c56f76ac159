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
 * Holds messages for attribute lists and for the mini program and link entries that a single
 * attribute can carry.
 */
public interface AppletAttrProto {

    /**
     * Carries only the mini program's user name, as bytes.
     */
    public static final class AppletInfo extends MessageNano {
        private static volatile AppletInfo[] _emptyArray;
        /**
         * One shared zero-length array, made at most once under the library lock.
         */
        public static AppletInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AppletInfo[0];
                }
            }
            return _emptyArray;
        }
        public AppletInfo() {
            clear();
        }
        /** The mini program's user name, by which it is opened. */
        public byte[] username;
        /**
         * The empty byte array is the default and stands for an unset user name.
         */
        public AppletInfo clear() {
            username = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty user name is skipped, so it costs no bytes on the wire.
            if (!java.util.Arrays.equals(username, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, username);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(username, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, username);
            return size;
        }
        @Override
        public AppletInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = field 1, length-delimited; this case needs no braces because it
                    // declares no locals.
                    case 10:
                        username = input.readBytes();
                        break;
                    default:
                        // Unknown tags are skipped and lost; false means an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AppletInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppletInfo(), data);
        }
        public static AppletInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppletInfo().mergeFrom(input);
        }
    }

    /**
     * A list of attributes, read in runs; see the merge below.
     */
    public static final class SelfAttrInfo extends MessageNano {
        private static volatile SelfAttrInfo[] _emptyArray;
        public static SelfAttrInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SelfAttrInfo[0];
                }
            }
            return _emptyArray;
        }
        public AttrInfo[] attrs;
        public SelfAttrInfo() {
            clear();
        }
        public SelfAttrInfo clear() {
            // Starts from the shared empty array, not null, so callers can loop over attrs without
            // a null check.
            this.attrs = AttrInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each attribute is written as its own field-1 entry; null slots are skipped.
            if (this.attrs != null) for (AttrInfo e : this.attrs) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attrs != null) for (AttrInfo e : this.attrs) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public SelfAttrInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many field-1 entries follow back to back, this one included,
                        // and rewinds the input, so a whole run goes into one new array; e.g. 2
                        // attributes already held plus a run of 3 gives an array of 5.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starting at the count already held makes a later run append after
                        // earlier ones instead of overwriting them.
                        int i = this.attrs == null ? 0 : this.attrs.length;
                        AttrInfo[] a = new AttrInfo[i + len];
                        if (i != 0) System.arraycopy(this.attrs, 0, a, 0, i);
                        // Every entry but the last is read and then the next tag is consumed; the
                        // count guarantees that tag is 10 again.
                        for (; i < a.length - 1; i++) { a[i] = new AttrInfo(); input.readMessage(a[i]); input.readTag(); }
                        // The last entry is read without consuming a tag, so the outer loop's
                        // readTag sees whatever follows the run.
                        a[i] = new AttrInfo(); input.readMessage(a[i]);
                        this.attrs = a;
                        break;
                    }
                    default:
                        // Unknown tags are skipped and lost; false means an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SelfAttrInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelfAttrInfo(), data);
        }
        public static SelfAttrInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SelfAttrInfo().mergeFrom(input);
        }
    }

    /**
     * One named, typed attribute value, with an optional mini program entry and an optional link.
     */
    public static final class AttrInfo extends MessageNano {
        private static volatile AttrInfo[] _emptyArray;
        public static AttrInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AttrInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * A null appInfo or urlInfo means absent, and each is written only when set.
         */
        public AppInfo appInfo;
        public byte[] fieldName;
        public int fieldType;
        public byte[] fieldValue;
        public UrlInfo urlInfo;
        public AttrInfo() {
            clear();
        }
        /**
         * Both nested messages go back to null rather than to empty instances, so a cleared
         * attribute writes neither.
         */
        public AttrInfo clear() {
            this.appInfo = null;
            this.fieldName = WireFormatNano.EMPTY_BYTES;
            this.fieldType = 0;
            this.fieldValue = WireFormatNano.EMPTY_BYTES;
            this.urlInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order: appInfo, name, type, value, then urlInfo.
            if (this.appInfo != null) output.writeMessage(1, this.appInfo);
            if (!java.util.Arrays.equals(this.fieldName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.fieldName);
            if (this.fieldType != 0) output.writeInt32(3, this.fieldType);
            if (!java.util.Arrays.equals(this.fieldValue, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.fieldValue);
            if (this.urlInfo != null) output.writeMessage(5, this.urlInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each nested message's size includes its tag, its length prefix and its own
            // serialized size, and must match writeTo.
            if (this.appInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.appInfo);
            if (!java.util.Arrays.equals(this.fieldName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.fieldName);
            if (this.fieldType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.fieldType);
            if (!java.util.Arrays.equals(this.fieldValue, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.fieldValue);
            if (this.urlInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.urlInfo);
            return size;
        }
        @Override
        public AttrInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second appInfo entry merges into the existing one instead of replacing
                        // it, so fields set only in the first survive.
                        if (this.appInfo == null) this.appInfo = new AppInfo();
                        input.readMessage(this.appInfo);
                        break;
                    }
                    case 18: {
                        this.fieldName = input.readBytes();
                        break;
                    }
                    case 24: {
                        // 24 = field 3 as a varint; a fieldType of 0 is the default and is never
                        // written.
                        this.fieldType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.fieldValue = input.readBytes();
                        break;
                    }
                    case 42: {
                        // urlInfo merges the same way as appInfo.
                        if (this.urlInfo == null) this.urlInfo = new UrlInfo();
                        input.readMessage(this.urlInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AttrInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AttrInfo(), data);
        }
        public static AttrInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AttrInfo().mergeFrom(input);
        }

        /**
         * Nested inside AttrInfo, so outside code names it AttrInfo.AppInfo, while UrlInfo sits at
         * interface level.
         */
        public static final class AppInfo extends MessageNano {
            private static volatile AppInfo[] _emptyArray;
            public static AppInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new AppInfo[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] appId;
            public byte[] name;
            public byte[] username;
            /**
             * The one String field among these messages: readString decodes it from UTF-8 and
             * writeString encodes it, and "" means unset.
             */
            public String pagePath;
            public AppInfo() {
                clear();
            }
            /**
             * Resets the three byte fields to the empty array and pagePath to "", and marks the
             * cached size stale.
             */
            public AppInfo clear() {
                this.appId = WireFormatNano.EMPTY_BYTES;
                this.name = WireFormatNano.EMPTY_BYTES;
                this.username = WireFormatNano.EMPTY_BYTES;
                this.pagePath = "";
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.appId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appId);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.name);
                if (!java.util.Arrays.equals(this.username, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.username);
                // An empty pagePath is skipped just like the empty byte fields.
                if (!this.pagePath.equals("")) output.writeString(4, this.pagePath);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.appId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appId);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.name);
                if (!java.util.Arrays.equals(this.username, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.username);
                // The size counts the UTF-8 encoded length, e.g. "a/b" takes 1 tag byte + 1 length
                // byte + 3 bytes = 5.
                if (!this.pagePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.pagePath);
                return size;
            }
            @Override
            public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.appId = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.name = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.username = input.readBytes();
                            break;
                        }
                        case 34: {
                            // 34 = field 4, length-delimited, decoded as a UTF-8 string.
                            this.pagePath = input.readString();
                            break;
                        }
                        default:
                            // Unknown tags are skipped and lost; false means an end-group tag.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Throws on malformed bytes; fields absent from the data keep their defaults.
             */
            public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AppInfo(), data);
            }
            public static AppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AppInfo().mergeFrom(input);
            }
        }
    }

    /**
     * A named link, both parts kept as raw bytes.
     */
    public static final class UrlInfo extends MessageNano {
        private static volatile UrlInfo[] _emptyArray;
        public static UrlInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UrlInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] name;
        public byte[] url;
        public UrlInfo() {
            clear();
        }
        public UrlInfo clear() {
            this.name = WireFormatNano.EMPTY_BYTES;
            this.url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Name and URL are each written only when non-empty.
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.name);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.name);
            // Must stay in step with writeTo so the length prefix an enclosing AttrInfo writes is
            // right.
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.url);
            return size;
        }
        @Override
        public UrlInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // 10 = field 1 and 18 below is field 2, both length-delimited; a repeated
                        // entry replaces the earlier value.
                        this.name = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UrlInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UrlInfo(), data);
        }
        public static UrlInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UrlInfo().mergeFrom(input);
        }
    }

    /**
     * Same shape as SelfAttrInfo, a list of AttrInfo under field 1, but it merges its list one
     * entry at a time.
     */
    public static final class CustomAttrInfo extends MessageNano {
        private static volatile CustomAttrInfo[] _emptyArray;
        public static CustomAttrInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CustomAttrInfo[0];
                }
            }
            return _emptyArray;
        }
        public AttrInfo[] attrs;
        public CustomAttrInfo() {
            clear();
        }
        public CustomAttrInfo clear() {
            // Starts from the shared empty array, so attrs is never null after clear().
            this.attrs = AttrInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped, so they are lost on a round trip.
            if (this.attrs != null) for (AttrInfo e : this.attrs) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attrs != null) for (AttrInfo e : this.attrs) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public CustomAttrInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Adds one attribute per field-1 tag by copying into an array one slot
                        // longer, instead of counting the run first as SelfAttrInfo does; both end
                        // with the same list, e.g. three entries give attrs of length 3.
                        int i = this.attrs == null ? 0 : this.attrs.length;
                        AttrInfo[] a = new AttrInfo[i + 1];
                        // Nothing to copy while attrs is the shared empty array.
                        if (i != 0) System.arraycopy(this.attrs, 0, a, 0, i);
                        a[i] = new AttrInfo();
                        input.readMessage(a[i]);
                        this.attrs = a;
                        break;
                    }
                    default:
                        // Unknown tags are skipped and lost; false means an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws on malformed bytes; with no field-1 entries, attrs stays the shared empty array.
         */
        public static CustomAttrInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomAttrInfo(), data);
        }
        public static CustomAttrInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomAttrInfo().mergeFrom(input);
        }
    }
}
