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
 * Defines five protobuf nano message classes that move upgrade and minimum-version data between
 * byte arrays and Java fields. Each class follows one cycle. The constructor calls clear() to set
 * defaults, writeTo emits only fields that differ from those defaults, computeSerializedSize
 * counts exactly the same fields, and mergeFrom reads tags until input ends. UpGradeInfoRsp nests
 * a CloudUpgradeBinaryInfo under field 100, and AndroidUpgradeInfo nests an UpgradeTips under
 * field 5. Unknown fields are skipped while parsing and not kept, so re-serializing a parsed
 * message drops them.
 */
public interface Upgrade {

    /**
     * Keeps its text fields as raw byte arrays, so any character decoding is left to the caller.
     * The nested cloudUpgradeInfo stays null until it is assigned or parsed, and a null value is
     * simply not written.
     */
    public static final class UpGradeInfoRsp extends MessageNano {
        /**
         * Shared zero-length array, created on first use. It is volatile so a thread that sees it
         * non-null also sees the finished array.
         */
        private static volatile UpGradeInfoRsp[] _emptyArray;
        /**
         * Double-checked: the unlocked null test skips the lock on every call after the first, and
         * the second test under the library's shared lock stops two threads from each creating an
         * array.
         */
        public static UpGradeInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UpGradeInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * A zero-length array counts as unset: writeTo skips it, so an empty value sent by a peer
         * and an absent one parse to the same state.
         */
        public byte[] appversion;
        public byte[] checkUpgradeTips;
        public byte[] checkUpgradeTitle;
        /**
         * Booleans are written only when true; false is the default and never reaches the wire.
         */
        public boolean isRedPoint;
        public boolean isUpgradeDialog;
        public byte[] localUpgradeFileid;
        /**
         * Written as an int64 varint: 1,048,576 takes 3 bytes after its one-byte tag, while any
         * negative value takes 10.
         */
        public long localUpgradeSize;
        public byte[] localUpgradeUrl;
        /**
         * Zero means unset for these int32 fields; a negative value is sign-extended and costs 10
         * bytes on the wire.
         */
        public int upgradeConfigVersion;
        public int upgradeInterval;
        public int upgradeTimes;
        public byte[] upgradeTips;
        public byte[] upgradeTitle;
        public byte[] upgradeUrl;
        public int upgradetype;
        /**
         * mergeFrom fills an existing instance rather than replacing it, so parsing into a reused
         * message merges nested fields.
         */
        public CloudUpgradeBinaryInfo cloudUpgradeInfo;
        /**
         * Calling clear() here gives a new message the same state that parsing an empty byte array
         * produces.
         */
        public UpGradeInfoRsp() {
            clear();
        }
        /**
         * Resets fields to the very defaults writeTo compares against, which is why a cleared
         * message serializes to zero bytes. Returns this so calls can be chained.
         */
        public UpGradeInfoRsp clear() {
            cloudUpgradeInfo = null;
            this.appversion = WireFormatNano.EMPTY_BYTES;
            this.checkUpgradeTips = WireFormatNano.EMPTY_BYTES;
            this.checkUpgradeTitle = WireFormatNano.EMPTY_BYTES;
            this.isRedPoint = false;
            this.isUpgradeDialog = false;
            this.localUpgradeFileid = WireFormatNano.EMPTY_BYTES;
            this.localUpgradeSize = 0L;
            this.localUpgradeUrl = WireFormatNano.EMPTY_BYTES;
            this.upgradeConfigVersion = 0;
            this.upgradeInterval = 0;
            this.upgradeTimes = 0;
            this.upgradeTips = WireFormatNano.EMPTY_BYTES;
            this.upgradeTitle = WireFormatNano.EMPTY_BYTES;
            this.upgradeUrl = WireFormatNano.EMPTY_BYTES;
            this.upgradetype = 0;
            // Marks the cached size stale so the library recomputes it through
            // computeSerializedSize before the next length-prefixed write.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 100 goes out ahead of field 1; mergeFrom dispatches on each tag, so field
            // order on the wire does not affect parsing. writeMessage prefixes the nested bytes
            // with their length.
            if (cloudUpgradeInfo != null) output.writeMessage(100, cloudUpgradeInfo);
            // Arrays.equals against the shared empty array is true only for a zero-length array,
            // so any content, even a single zero byte, is written.
            if (!java.util.Arrays.equals(this.appversion, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appversion);
            if (!java.util.Arrays.equals(this.checkUpgradeTips, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.checkUpgradeTips);
            if (!java.util.Arrays.equals(this.checkUpgradeTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.checkUpgradeTitle);
            if (this.isRedPoint) output.writeBool(4, this.isRedPoint);
            if (this.isUpgradeDialog) output.writeBool(5, this.isUpgradeDialog);
            if (!java.util.Arrays.equals(this.localUpgradeFileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.localUpgradeFileid);
            if (this.localUpgradeSize != 0) output.writeInt64(7, this.localUpgradeSize);
            if (!java.util.Arrays.equals(this.localUpgradeUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.localUpgradeUrl);
            if (this.upgradeConfigVersion != 0) output.writeInt32(9, this.upgradeConfigVersion);
            if (this.upgradeInterval != 0) output.writeInt32(10, this.upgradeInterval);
            if (this.upgradeTimes != 0) output.writeInt32(11, this.upgradeTimes);
            if (!java.util.Arrays.equals(this.upgradeTips, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.upgradeTips);
            if (!java.util.Arrays.equals(this.upgradeTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.upgradeTitle);
            if (!java.util.Arrays.equals(this.upgradeUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, this.upgradeUrl);
            if (this.upgradetype != 0) output.writeInt32(15, this.upgradetype);
            // The MessageNano base writes nothing, so the output holds only the fields above.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Field 100 needs a two-byte tag because 802 is above 127. A nested message holding a
            // 10-byte androidUpgradeInfo measures 1+1+10 = 12, so this adds 2+1+12 = 15.
            if (cloudUpgradeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(100, cloudUpgradeInfo);
            // computeBytesSize counts the tag, the length varint and the data: a 5-byte appversion
            // adds 1+1+5 = 7.
            if (!java.util.Arrays.equals(this.appversion, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appversion);
            if (!java.util.Arrays.equals(this.checkUpgradeTips, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.checkUpgradeTips);
            if (!java.util.Arrays.equals(this.checkUpgradeTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.checkUpgradeTitle);
            if (this.isRedPoint) size += CodedOutputByteBufferNano.computeBoolSize(4, this.isRedPoint);
            if (this.isUpgradeDialog) size += CodedOutputByteBufferNano.computeBoolSize(5, this.isUpgradeDialog);
            if (!java.util.Arrays.equals(this.localUpgradeFileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.localUpgradeFileid);
            if (this.localUpgradeSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.localUpgradeSize);
            if (!java.util.Arrays.equals(this.localUpgradeUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.localUpgradeUrl);
            if (this.upgradeConfigVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.upgradeConfigVersion);
            // An upgradeInterval of 300 adds 3 bytes: one tag byte plus a two-byte varint, since
            // 300 lies between 128 and 16383.
            if (this.upgradeInterval != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.upgradeInterval);
            if (this.upgradeTimes != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.upgradeTimes);
            if (!java.util.Arrays.equals(this.upgradeTips, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.upgradeTips);
            if (!java.util.Arrays.equals(this.upgradeTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.upgradeTitle);
            if (!java.util.Arrays.equals(this.upgradeUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, this.upgradeUrl);
            if (this.upgradetype != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, this.upgradetype);
            return size;
        }
        @Override
        public UpGradeInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 802 is field 100 with wire type 2 (100*8+2). An existing cloudUpgradeInfo is
                    // reused, so a second occurrence merges into the first instead of replacing
                    // it.
                    case 802:
                        if (cloudUpgradeInfo == null) cloudUpgradeInfo = new CloudUpgradeBinaryInfo();
                        input.readMessage(cloudUpgradeInfo);
                        break;
                    case 10: {
                        // Replaces any earlier array for this field; a zero-length entry leaves
                        // the field equal to the empty default.
                        this.appversion = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.checkUpgradeTips = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.checkUpgradeTitle = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.isRedPoint = input.readBool();
                        break;
                    }
                    case 40: {
                        this.isUpgradeDialog = input.readBool();
                        break;
                    }
                    case 50: {
                        this.localUpgradeFileid = input.readBytes();
                        break;
                    }
                    case 56: {
                        this.localUpgradeSize = input.readInt64();
                        break;
                    }
                    case 66: {
                        this.localUpgradeUrl = input.readBytes();
                        break;
                    }
                    case 72: {
                        this.upgradeConfigVersion = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.upgradeInterval = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.upgradeTimes = input.readInt32();
                        break;
                    }
                    case 98: {
                        this.upgradeTips = input.readBytes();
                        break;
                    }
                    case 106: {
                        this.upgradeTitle = input.readBytes();
                        break;
                    }
                    case 114: {
                        this.upgradeUrl = input.readBytes();
                        break;
                    }
                    case 120: {
                        this.upgradetype = input.readInt32();
                        break;
                    }
                    // Every other tag falls here, including those of a newer schema; its value is
                    // skipped by wire type and discarded.
                    default:
                        // parseUnknownField returns false for an end-group tag, which ends this
                        // message's parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses one complete buffer into a new message. MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException if the bytes are truncated or malformed, and an empty
         * array yields all defaults.
         */
        public static UpGradeInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpGradeInfoRsp(), data);
        }
        /**
         * Parses from the stream's current position into a fresh instance and returns whatever
         * mergeFrom built when it stopped, with no further check here.
         */
        public static UpGradeInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpGradeInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Flat message: a result code in checkRet plus four byte-array fields, with no nesting, so
     * parsing never allocates a sub-message.
     */
    public static final class CheckMinVersionRsp extends MessageNano {
        private static volatile CheckMinVersionRsp[] _emptyArray;
        public static CheckMinVersionRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckMinVersionRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Zero is the default and is never written, so a peer that sends 0 and one that omits the
         * field look the same after parsing.
         */
        public int checkRet;
        public byte[] content;
        public byte[] downloadUrl;
        public byte[] latestVer;
        public byte[] title;
        public CheckMinVersionRsp() {
            clear();
        }
        public CheckMinVersionRsp clear() {
            this.checkRet = 0;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.downloadUrl = WireFormatNano.EMPTY_BYTES;
            this.latestVer = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending number order, 1 through 5, and each is skipped when zero
            // or empty.
            if (this.checkRet != 0) output.writeInt32(1, this.checkRet);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.content);
            if (!java.util.Arrays.equals(this.downloadUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.downloadUrl);
            if (!java.util.Arrays.equals(this.latestVer, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.latestVer);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // With checkRet = 1 and a 4-byte latestVer, the total is (1+1) + (1+1+4) = 8 bytes.
            if (this.checkRet != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.checkRet);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            if (!java.util.Arrays.equals(this.downloadUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.downloadUrl);
            if (!java.util.Arrays.equals(this.latestVer, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.latestVer);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.title);
            return size;
        }
        @Override
        public CheckMinVersionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (1*8+0); the byte-array fields below use
                    // wire type 2, for example 18 = 2*8+2.
                    case 8: {
                        this.checkRet = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.downloadUrl = input.readBytes();
                        break;
                    }
                    // 34 is field 4 length-delimited (4*8+2).
                    case 34: {
                        this.latestVer = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckMinVersionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckMinVersionRsp(), data);
        }
        public static CheckMinVersionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckMinVersionRsp().mergeFrom(input);
        }
    }

    /**
     * Holds two payloads as opaque bytes. Because they are bytes rather than nested messages,
     * mergeFrom replaces each one whole instead of merging field by field, and their contents are
     * not inspected here.
     */
    public static final class CloudUpgradeBinaryInfo extends MessageNano {
        private static volatile CloudUpgradeBinaryInfo[] _emptyArray;
        public static CloudUpgradeBinaryInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CloudUpgradeBinaryInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Nonempty content is written; a zero-length array is treated as absent.
         */
        public byte[] androidUpgradeInfo;
        public byte[] tinkerUpgradeInfo;
        public CloudUpgradeBinaryInfo() {
            clear();
        }
        public CloudUpgradeBinaryInfo clear() {
            androidUpgradeInfo = WireFormatNano.EMPTY_BYTES;
            tinkerUpgradeInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(androidUpgradeInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, androidUpgradeInfo);
            if (!java.util.Arrays.equals(tinkerUpgradeInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, tinkerUpgradeInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(androidUpgradeInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, androidUpgradeInfo);
            // Two 20-byte payloads give (1+1+20)*2 = 44 bytes.
            if (!java.util.Arrays.equals(tinkerUpgradeInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, tinkerUpgradeInfo);
            return size;
        }
        @Override
        public CloudUpgradeBinaryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2, both length-delimited (n*8+2).
                    case 10:
                        androidUpgradeInfo = input.readBytes();
                        break;
                    case 18:
                        tinkerUpgradeInfo = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CloudUpgradeBinaryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloudUpgradeBinaryInfo(), data);
        }
        public static CloudUpgradeBinaryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CloudUpgradeBinaryInfo().mergeFrom(input);
        }
    }

    /**
     * Unlike UpGradeInfoRsp, this message holds its text as Strings, which the library writes and
     * reads as UTF-8. Its only nested message is upgradeTips under field 5.
     */
    public static final class AndroidUpgradeInfo extends MessageNano {
        private static volatile AndroidUpgradeInfo[] _emptyArray;
        public static AndroidUpgradeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AndroidUpgradeInfo[0];
                }
            }
            return _emptyArray;
        }
        public int upgradeVersion;
        /**
         * String fields default to the empty string, and writeTo calls equals on them, so they
         * must hold a non-null value when serialized.
         */
        public String targetVersion;
        public int upgradeType;
        public int packageType;
        public UpgradeTips upgradeTips;
        public String downloadUrl;
        public String fileMd5;
        /**
         * A fileSize of 0 is not written; 5,000,000 needs a 4-byte varint because it lies between
         * 2^21 and 2^28.
         */
        public long fileSize;
        public boolean silentDownload;
        public boolean redPoint;
        /**
         * These int32 fields follow the zero-means-unset rule; the code sets no range on them, so
         * negative values pass through unchanged.
         */
        public int dialogDelaySeconds;
        public int dialogMaxShowTimes;
        public int dialogRuleType;
        public int downloadTimeoutSeconds;
        public int maxRetryCount;
        public AndroidUpgradeInfo() {
            clear();
        }
        /**
         * Sets upgradeTips to null rather than clearing it in place, so a cleared message writes
         * no field 5 at all.
         */
        public AndroidUpgradeInfo clear() {
            upgradeVersion = 0;
            targetVersion = "";
            upgradeType = 0;
            packageType = 0;
            upgradeTips = null;
            downloadUrl = "";
            fileMd5 = "";
            fileSize = 0L;
            silentDownload = false;
            redPoint = false;
            dialogDelaySeconds = 0;
            dialogMaxShowTimes = 0;
            dialogRuleType = 0;
            downloadTimeoutSeconds = 0;
            maxRetryCount = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (upgradeVersion != 0) output.writeInt32(1, upgradeVersion);
            if (!targetVersion.equals("")) output.writeString(2, targetVersion);
            if (upgradeType != 0) output.writeInt32(3, upgradeType);
            if (packageType != 0) output.writeInt32(4, packageType);
            // Written only when non-null. An UpgradeTips with both strings empty still writes
            // field 5 with zero length, which a reader can tell apart from leaving upgradeTips
            // null.
            if (upgradeTips != null) output.writeMessage(5, upgradeTips);
            if (!downloadUrl.equals("")) output.writeString(6, downloadUrl);
            if (!fileMd5.equals("")) output.writeString(7, fileMd5);
            if (fileSize != 0) output.writeInt64(8, fileSize);
            if (silentDownload) output.writeBool(9, silentDownload);
            if (redPoint) output.writeBool(10, redPoint);
            if (dialogDelaySeconds != 0) output.writeInt32(11, dialogDelaySeconds);
            if (dialogMaxShowTimes != 0) output.writeInt32(12, dialogMaxShowTimes);
            if (dialogRuleType != 0) output.writeInt32(13, dialogRuleType);
            if (downloadTimeoutSeconds != 0) output.writeInt32(14, downloadTimeoutSeconds);
            if (maxRetryCount != 0) output.writeInt32(15, maxRetryCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (upgradeVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, upgradeVersion);
            // computeStringSize counts UTF-8 bytes, not chars: a targetVersion of "3.1.0" adds
            // 1+1+5 = 7.
            if (!targetVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, targetVersion);
            if (upgradeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, upgradeType);
            if (packageType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, packageType);
            // An upgradeTips with title "Hi" and empty content measures 1+1+2 = 4, so this adds
            // 1+1+4 = 6.
            if (upgradeTips != null) size += CodedOutputByteBufferNano.computeMessageSize(5, upgradeTips);
            if (!downloadUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, downloadUrl);
            if (!fileMd5.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, fileMd5);
            if (fileSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, fileSize);
            if (silentDownload) size += CodedOutputByteBufferNano.computeBoolSize(9, silentDownload);
            if (redPoint) size += CodedOutputByteBufferNano.computeBoolSize(10, redPoint);
            if (dialogDelaySeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, dialogDelaySeconds);
            if (dialogMaxShowTimes != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, dialogMaxShowTimes);
            if (dialogRuleType != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, dialogRuleType);
            if (downloadTimeoutSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, downloadTimeoutSeconds);
            if (maxRetryCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, maxRetryCount);
            return size;
        }
        @Override
        public AndroidUpgradeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        upgradeVersion = input.readInt32();
                        break;
                    case 18:
                        targetVersion = input.readString();
                        break;
                    case 24:
                        upgradeType = input.readInt32();
                        break;
                    case 32:
                        packageType = input.readInt32();
                        break;
                    // 42 is field 5 length-delimited. An existing upgradeTips is merged into, so a
                    // title from one occurrence survives a later occurrence that sets only
                    // content.
                    case 42:
                        if (upgradeTips == null) upgradeTips = new UpgradeTips();
                        input.readMessage(upgradeTips);
                        break;
                    case 50:
                        downloadUrl = input.readString();
                        break;
                    case 58:
                        fileMd5 = input.readString();
                        break;
                    case 64:
                        // readInt64 reads the full 64-bit varint, so sizes beyond the int range
                        // are kept intact.
                        fileSize = input.readInt64();
                        break;
                    case 72:
                        silentDownload = input.readBool();
                        break;
                    case 80:
                        redPoint = input.readBool();
                        break;
                    case 88:
                        dialogDelaySeconds = input.readInt32();
                        break;
                    case 96:
                        dialogMaxShowTimes = input.readInt32();
                        break;
                    case 104:
                        dialogRuleType = input.readInt32();
                        break;
                    case 112:
                        downloadTimeoutSeconds = input.readInt32();
                        break;
                    case 120:
                        maxRetryCount = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AndroidUpgradeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AndroidUpgradeInfo(), data);
        }
        public static AndroidUpgradeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AndroidUpgradeInfo().mergeFrom(input);
        }
    }

    /**
     * Holds two optional strings, each written only when non-empty, so an instance with both empty
     * serializes to zero bytes.
     */
    public static final class UpgradeTips extends MessageNano {
        private static volatile UpgradeTips[] _emptyArray;
        public static UpgradeTips[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UpgradeTips[0];
                }
            }
            return _emptyArray;
        }
        public String title;
        public String content;
        public UpgradeTips() {
            clear();
        }
        /**
         * Resets both strings to empty, the value writeTo treats as unset.
         */
        public UpgradeTips clear() {
            title = "";
            content = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!title.equals("")) output.writeString(1, title);
            if (!content.equals("")) output.writeString(2, content);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A title of "Update" (6 UTF-8 bytes) adds 1+1+6 = 8.
            if (!title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, title);
            if (!content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, content);
            return size;
        }
        @Override
        public UpgradeTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        title = input.readString();
                        break;
                    case 18:
                        content = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * An empty array parses to both strings empty, the same state a new instance starts in.
         */
        public static UpgradeTips parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpgradeTips(), data);
        }
        /**
         * Parses from the stream's current position into a fresh instance, stopping at end of
         * input or at an end-group tag.
         */
        public static UpgradeTips parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpgradeTips().mergeFrom(input);
        }
    }
}
