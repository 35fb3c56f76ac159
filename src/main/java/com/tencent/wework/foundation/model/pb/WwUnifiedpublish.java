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
 * Nests three message types whose instances are sent as a request, returned as a response and
 * carried inside both as key/value pairs; every type clears to defaults on construction, so string
 * fields start as "" and arrays start as a shared empty array rather than null.
 */
public interface WwUnifiedpublish {

    /**
     * Request message with a string key, a repeated list of key/value matches and an optional
     * nested response that stays null until set or read from input.
     */
    public static final class UniPub_MatchConfigReq extends MessageNano {
        private static volatile UniPub_MatchConfigReq[] _emptyArray;
        /**
         * Returns one zero-length array per type, created lazily with a double-checked lock on the
         * volatile field, so callers and clear() can share it instead of allocating one each time.
         */
        public static UniPub_MatchConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UniPub_MatchConfigReq[0];
                }
            }
            return _emptyArray;
        }
        public String key;
        public UniPub_Match[] matches;
        public UniPub_MatchConfigRsp response;
        public UniPub_MatchConfigReq() {
            clear();
        }
        /**
         * Resets every field to its default and sets cachedSize to -1, which marks the serialized
         * size as unknown so it is recomputed before the next use.
         */
        public UniPub_MatchConfigReq clear() {
            key = "";
            matches = UniPub_Match.emptyArray();
            response = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Default values are skipped, so an empty key, an empty matches array or a null
            // response add no bytes; null entries inside matches are skipped as well.
            if (!key.equals("")) output.writeString(1, key);
            if (matches != null) for (UniPub_Match e : matches) if (e != null) output.writeMessage(2, e);
            if (response != null) output.writeMessage(3, response);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must choose the same fields as writeTo, because the output buffer is sized from this
            // result; adding a field to only one of the two gives a size that does not match the
            // written bytes.
            int size = super.computeSerializedSize();
            if (!key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, key);
            if (matches != null) for (UniPub_Match e : matches) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(3, response);
            return size;
        }
        @Override
        public UniPub_MatchConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags follow the protobuf wire format, field number shifted left by 3 plus wire
                // type; length-delimited fields use type 2, so field 1 is (1<<3)|2 = 10, field 2
                // is 18 and field 3 is 26. A tag of 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18: {
                        // Counts how many tag-18 entries follow back to back, without consuming
                        // them, so the array grows once per run instead of once per entry.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Existing entries are kept and new ones are appended, so merging twice
                        // accumulates matches. Example: 2 existing plus a run of 3 gives an array
                        // of 5; indexes 2 and 3 are read inside the loop, and index 4 is read
                        // after it.
                        int i = matches == null ? 0 : matches.length;
                        UniPub_Match[] a = new UniPub_Match[i + len];
                        if (i != 0) System.arraycopy(matches, 0, a, 0, i);
                        for (; i < a.length - 1; i++) {
                            a[i] = new UniPub_Match();
                            input.readMessage(a[i]);
                            // Consumes the tag of the next entry in the run; the last entry is
                            // read outside the loop, so the tag that follows it is left for the
                            // outer readTag.
                            input.readTag();
                        }
                        a[i] = new UniPub_Match();
                        input.readMessage(a[i]);
                        matches = a;
                        break;
                    }
                    case 26:
                        // Reuses an existing response so that its fields are merged rather than
                        // replaced; only a missing response is created here.
                        if (response == null) response = new UniPub_MatchConfigRsp();
                        input.readMessage(response);
                        break;
                    default:
                        // Unknown fields are skipped so newer senders can add fields; a false
                        // return ends parsing at an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Wraps the whole array and merges it into a fresh instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static UniPub_MatchConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UniPub_MatchConfigReq(), data);
        }
        public static UniPub_MatchConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UniPub_MatchConfigReq().mergeFrom(input);
        }
    }
    /**
     * Response message with the echoed key, a repeated list of matches and an opaque byte payload.
     */
    public static final class UniPub_MatchConfigRsp extends MessageNano {
        private static volatile UniPub_MatchConfigRsp[] _emptyArray;
        public static UniPub_MatchConfigRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UniPub_MatchConfigRsp[0];
                }
            }
            return _emptyArray;
        }
        public String key;
        public UniPub_Match[] matches;
        public byte[] data;
        public UniPub_MatchConfigRsp() {
            clear();
        }
        public UniPub_MatchConfigRsp clear() {
            key = "";
            matches = UniPub_Match.emptyArray();
            // Uses the shared empty byte array, so data is never null after clear() and writeTo
            // can test data.length directly.
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!key.equals("")) output.writeString(1, key);
            if (matches != null) for (UniPub_Match e : matches) if (e != null) output.writeMessage(2, e);
            // A zero-length payload is omitted, so a receiver cannot tell an empty payload from an
            // absent one.
            if (data.length > 0) output.writeBytes(3, data);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, key);
            if (matches != null) for (UniPub_Match e : matches) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (data.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, data);
            return size;
        }
        @Override
        public UniPub_MatchConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18: {
                        // Same append-and-grow scheme as the request: the run length is counted
                        // first, then the new entries are read into the enlarged array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = matches == null ? 0 : matches.length;
                        UniPub_Match[] a = new UniPub_Match[i + len];
                        if (i != 0) System.arraycopy(matches, 0, a, 0, i);
                        for (; i < a.length - 1; i++) {
                            a[i] = new UniPub_Match();
                            input.readMessage(a[i]);
                            input.readTag();
                        }
                        a[i] = new UniPub_Match();
                        input.readMessage(a[i]);
                        matches = a;
                        break;
                    }
                    case 26:
                        // Replaces any earlier payload instead of concatenating, so the last
                        // field-3 occurrence wins.
                        data = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UniPub_MatchConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UniPub_MatchConfigRsp(), data);
        }
        public static UniPub_MatchConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UniPub_MatchConfigRsp().mergeFrom(input);
        }
    }
    /**
     * Key/value pair used as one entry in the matches list of both outer messages; both strings
     * default to "".
     */
    public static final class UniPub_Match extends MessageNano {
        private static volatile UniPub_Match[] _emptyArray;
        public static UniPub_Match[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UniPub_Match[0];
                }
            }
            return _emptyArray;
        }
        public String key;
        public String value;
        public UniPub_Match() {
            clear();
        }
        public UniPub_Match clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each string is written only when it is non-empty, and computeSerializedSize below
            // applies the same test.
            if (!key.equals("")) output.writeString(1, key);
            if (!value.equals("")) output.writeString(2, value);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, key);
            if (!value.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, value);
            return size;
        }
        @Override
        public UniPub_Match mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated key or value tag overwrites the earlier string, so the last
                        // occurrence in the input wins.
                        key = input.readString();
                        break;
                    case 18:
                        value = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UniPub_Match parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UniPub_Match(), data);
        }
        /**
         * Reads until the stream ends or an end-group tag appears; a caller passing a shared
         * stream must limit it to this message first.
         */
        public static UniPub_Match parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UniPub_Match().mergeFrom(input);
        }
    }
}
