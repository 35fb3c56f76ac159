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
 * Collects five message classes at its top level, with WedocBanner nested inside CorpConfig;
 * CorpConfig embeds DefaultApplication, MailConfigInfo, config_option and WedocBanner, and
 * CorpIndustryInfo from the sibling CorpIndustry interface.
 */
public interface Corpinfo {

    /**
     * One entry of CorpConfig.defaultApp (field 10): a string name and three scalars, each left
     * off the wire while it holds its default.
     */
    public static final class DefaultApplication extends MessageNano {
        private static volatile DefaultApplication[] _emptyArray;
        /**
         * Returns one shared zero-length array, created lazily under the library lock;
         * CorpConfig.clear uses it as the default for defaultApp, and sharing it is harmless
         * because a zero-length array has no elements to change.
         */
        public static DefaultApplication[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DefaultApplication[0];
                }
            }
            return _emptyArray;
        }
        public String appName;
        public int appState;
        public int businessId;
        public boolean showState;
        public DefaultApplication() {
            clear();
        }
        /**
         * Restores the values writeTo skips, so a fresh or cleared instance encodes to zero bytes;
         * the constructor calls it, which keeps appName non-null from the start.
         */
        public DefaultApplication clear() {
            this.appName = "";
            this.appState = 0;
            this.businessId = 0;
            this.showState = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // appName is dereferenced without a null test, so it has to be non-null before
            // encoding; clear and readString only ever store non-null strings.
            if (!this.appName.equals("")) output.writeString(1, this.appName);
            if (this.appState != 0) output.writeInt32(2, this.appState);
            if (this.businessId != 0) output.writeInt32(3, this.businessId);
            // Only true is written, so false and an absent field decode alike.
            if (this.showState) output.writeBool(4, this.showState);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Adds the same fields under the same tests as writeTo; the library sizes the output
            // from this total, so any change to one method must be made to the other as well.
            int size = super.computeSerializedSize();
            if (!this.appName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.appName);
            if (this.appState != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.appState);
            if (this.businessId != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.businessId);
            if (this.showState) size += CodedOutputByteBufferNano.computeBoolSize(4, this.showState);
            return size;
        }
        @Override
        public DefaultApplication mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 length-delimited (1 << 3 | 2); tags 16, 24 and 32 are
                    // fields 2 to 4 as varints, and a later occurrence of any of them overwrites
                    // the earlier value.
                    case 10: {
                        this.appName = input.readString();
                        break;
                    }
                    case 16: {
                        this.appState = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.businessId = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.showState = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Fills a fresh instance from the whole array; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static DefaultApplication parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DefaultApplication(), data);
        }
        /**
         * Reads from the stream's current position until its end or pushed limit, which is why
         * CorpConfig reads embedded entries through readMessage rather than through this method.
         */
        public static DefaultApplication parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DefaultApplication().mergeFrom(input);
        }
    }

    /**
     * Corp-wide settings with 45 fields numbered 1 to 45; scalars are left out at zero, false or
     * empty, repeated fields carry one tag per element, and the three single nested messages stay
     * null until set or read.
     */
    public static final class CorpConfig extends MessageNano {
        private static volatile CorpConfig[] _emptyArray;
        public static CorpConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CorpConfig[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated int64 field 1, written unpacked with one tag per id rather than as a single
         * length-prefixed block.
         */
        public long[] adminVids;
        public int antiScreenShotSwitch;
        public boolean bEnableWwwxHongbao;
        public long bbsId;
        /**
         * bbsName and the other byte[] fields are kept as raw bytes with no text decoding, unlike
         * the String fields, which readString decodes as UTF-8.
         */
        public byte[] bbsName;
        public int connType;
        public long creatorVid;
        public boolean cusservroomOpen;
        public byte[] customerIndustryLeaderInfo;
        /**
         * Repeated message field 10; null entries are skipped when writing and when sizing.
         */
        public DefaultApplication[] defaultApp;
        public byte[] fileDownloadKey;
        public byte[] fullName;
        public boolean hasHongbao;
        public int hiddenChatType;
        public boolean hideMobile;
        /**
         * id and the other int64 fields are plain varints: small positive values take one or two
         * bytes, a negative one takes ten.
         */
        public long id;
        public int industryCaseType;
        /**
         * Null means absent; a non-null but empty instance is still written, as a two-byte tag and
         * a zero length, 3 bytes in all.
         */
        public CorpIndustry.CorpIndustryInfo industryInfo;
        public int industryType;
        public boolean isCorpFiltermode;
        public boolean isOpenSms;
        public boolean isShowTabapp;
        public boolean isWorkbenchSquared;
        public boolean kqClientLocalpush;
        public boolean kqCloseAuto;
        public int language;
        public boolean launch3RdAppHideAlert;
        public byte[] logoUrl;
        public MailConfigInfo mailConfigInfo;
        public int mobileFocusTab;
        /**
         * nonEditableField (31) and nonEditableId (32) are separate repeated fields; nothing in
         * this class keeps their lengths or orders in step.
         */
        public String[] nonEditableField;
        public int[] nonEditableId;
        public boolean openBbsAnonymous;
        /**
         * Repeated field 34 of key/value pairs; decoding appends each entry in wire order and
         * keeps duplicate keys as separate entries.
         */
        public config_option[] options;
        public byte[] shortName;
        public int status;
        public int tabappIndex;
        /**
         * Repeated string field 38; null elements are skipped on write, empty strings are still
         * written with their tag.
         */
        public String[] urlProtocolWhitelist;
        public int voipJpMeetingMaxNumber;
        public int voipMeetingMaxMembers;
        public int voipmaxsize;
        public WedocBanner wedocBanner;
        public byte[] workbench;
        /**
         * Declared before maxTransferFileSize but numbered 45, after its 44, and written after it.
         */
        public boolean isShowAppmsgDetail;
        /** The largest file (bytes) the corp lets its members send; 0: the app's default. */
        public long maxTransferFileSize;
        public CorpConfig() {
            clear();
        }
        /**
         * Resets every field: scalars to zero or false, byte and string arrays to the shared empty
         * constants, message fields to null; the constructor calls it, so a new instance encodes
         * to zero bytes.
         */
        public CorpConfig clear() {
            this.adminVids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.antiScreenShotSwitch = 0;
            this.bEnableWwwxHongbao = false;
            this.bbsId = 0L;
            this.bbsName = WireFormatNano.EMPTY_BYTES;
            this.connType = 0;
            this.creatorVid = 0L;
            this.cusservroomOpen = false;
            this.customerIndustryLeaderInfo = WireFormatNano.EMPTY_BYTES;
            // Uses the shared empty arrays rather than new ones, so clear allocates nothing for
            // repeated fields and mergeFrom later replaces them with fresh arrays.
            this.defaultApp = DefaultApplication.emptyArray();
            this.fileDownloadKey = WireFormatNano.EMPTY_BYTES;
            this.fullName = WireFormatNano.EMPTY_BYTES;
            this.hasHongbao = false;
            this.hiddenChatType = 0;
            this.hideMobile = false;
            this.id = 0L;
            this.industryCaseType = 0;
            // Set to null rather than to a fresh instance, so after clear the field is absent and
            // mergeFrom allocates one only when tag 146 arrives.
            this.industryInfo = null;
            this.industryType = 0;
            this.isCorpFiltermode = false;
            this.isOpenSms = false;
            this.isShowTabapp = false;
            this.isWorkbenchSquared = false;
            this.kqClientLocalpush = false;
            this.kqCloseAuto = false;
            this.language = 0;
            this.launch3RdAppHideAlert = false;
            this.logoUrl = WireFormatNano.EMPTY_BYTES;
            this.mailConfigInfo = null;
            this.mobileFocusTab = 0;
            this.nonEditableField = WireFormatNano.EMPTY_STRING_ARRAY;
            this.nonEditableId = WireFormatNano.EMPTY_INT_ARRAY;
            this.openBbsAnonymous = false;
            this.options = config_option.emptyArray();
            this.shortName = WireFormatNano.EMPTY_BYTES;
            this.status = 0;
            this.tabappIndex = 0;
            this.urlProtocolWhitelist = WireFormatNano.EMPTY_STRING_ARRAY;
            this.voipJpMeetingMaxNumber = 0;
            this.voipMeetingMaxMembers = 0;
            this.voipmaxsize = 0;
            this.wedocBanner = null;
            this.workbench = WireFormatNano.EMPTY_BYTES;
            this.isShowAppmsgDetail = false;
            // Zero is the value writeTo skips, so a cleared config sends no field 44 at all.
            this.maxTransferFileSize = 0L;
            // Invalidates the cached size, since every field it covered has just changed.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each id is its own tag-8 varint; ids 1, 2 and 300 cost 2 + 2 + 3 = 7 bytes.
            if (this.adminVids != null) for (long e : this.adminVids) output.writeInt64(1, e);
            if (this.antiScreenShotSwitch != 0) output.writeInt32(2, this.antiScreenShotSwitch);
            if (this.bEnableWwwxHongbao) output.writeBool(3, this.bEnableWwwxHongbao);
            if (this.bbsId != 0) output.writeInt64(4, this.bbsId);
            // Arrays.equals compares contents, so any zero-length array, not only the shared
            // constant, counts as empty and is left out.
            if (!java.util.Arrays.equals(this.bbsName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.bbsName);
            if (this.connType != 0) output.writeInt32(6, this.connType);
            if (this.creatorVid != 0) output.writeInt64(7, this.creatorVid);
            if (this.cusservroomOpen) output.writeBool(8, this.cusservroomOpen);
            if (!java.util.Arrays.equals(this.customerIndustryLeaderInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.customerIndustryLeaderInfo);
            // Each element is written as tag 82, its length, then its own encoding, in array
            // order.
            if (this.defaultApp != null) for (DefaultApplication e : this.defaultApp) if (e != null) output.writeMessage(10, e);
            if (!java.util.Arrays.equals(this.fileDownloadKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.fileDownloadKey);
            if (!java.util.Arrays.equals(this.fullName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.fullName);
            if (this.hasHongbao) output.writeBool(13, this.hasHongbao);
            if (this.hiddenChatType != 0) output.writeInt32(14, this.hiddenChatType);
            if (this.hideMobile) output.writeBool(15, this.hideMobile);
            // Tags from field 16 upward are 128 or more and need two varint bytes, so an id of 1
            // costs 3 bytes.
            if (this.id != 0) output.writeInt64(16, this.id);
            if (this.industryCaseType != 0) output.writeInt32(17, this.industryCaseType);
            // Message fields are written only when non-null, whatever their contents; the nested
            // message's own rules decide which of its fields appear.
            if (this.industryInfo != null) output.writeMessage(18, this.industryInfo);
            if (this.industryType != 0) output.writeInt32(19, this.industryType);
            if (this.isCorpFiltermode) output.writeBool(20, this.isCorpFiltermode);
            if (this.isOpenSms) output.writeBool(21, this.isOpenSms);
            if (this.isShowTabapp) output.writeBool(22, this.isShowTabapp);
            if (this.isWorkbenchSquared) output.writeBool(23, this.isWorkbenchSquared);
            if (this.kqClientLocalpush) output.writeBool(24, this.kqClientLocalpush);
            if (this.kqCloseAuto) output.writeBool(25, this.kqCloseAuto);
            if (this.language != 0) output.writeInt32(26, this.language);
            if (this.launch3RdAppHideAlert) output.writeBool(27, this.launch3RdAppHideAlert);
            if (!java.util.Arrays.equals(this.logoUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(28, this.logoUrl);
            if (this.mailConfigInfo != null) output.writeMessage(29, this.mailConfigInfo);
            if (this.mobileFocusTab != 0) output.writeInt32(30, this.mobileFocusTab);
            // Null strings are skipped; every other element, including empty ones, gets its own
            // tag 250.
            if (this.nonEditableField != null) for (String e : this.nonEditableField) if (e != null) output.writeString(31, e);
            // Every int gets its own tag 256; a negative value is sign-extended and costs 2 + 10
            // bytes.
            if (this.nonEditableId != null) for (int e : this.nonEditableId) output.writeInt32(32, e);
            if (this.openBbsAnonymous) output.writeBool(33, this.openBbsAnonymous);
            // Each option becomes tag 274, a length and its key/value encoding, in array order.
            if (this.options != null) for (config_option e : this.options) output.writeMessage(34, e);
            if (!java.util.Arrays.equals(this.shortName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(35, this.shortName);
            if (this.status != 0) output.writeInt32(36, this.status);
            if (this.tabappIndex != 0) output.writeInt32(37, this.tabappIndex);
            if (this.urlProtocolWhitelist != null) for (String e : this.urlProtocolWhitelist) if (e != null) output.writeString(38, e);
            if (this.voipJpMeetingMaxNumber != 0) output.writeInt32(39, this.voipJpMeetingMaxNumber);
            if (this.voipMeetingMaxMembers != 0) output.writeInt32(40, this.voipMeetingMaxMembers);
            if (this.voipmaxsize != 0) output.writeInt32(41, this.voipmaxsize);
            if (this.wedocBanner != null) output.writeMessage(42, this.wedocBanner);
            if (!java.util.Arrays.equals(this.workbench, WireFormatNano.EMPTY_BYTES)) output.writeBytes(43, this.workbench);
            // Written ahead of field 45; the order on the wire doesn't matter to mergeFrom, which
            // dispatches on each tag as it comes.
            if (this.maxTransferFileSize != 0L) output.writeInt64(44, this.maxTransferFileSize);
            if (this.isShowAppmsgDetail) output.writeBool(45, this.isShowAppmsgDetail);
            // Fields that mergeFrom skipped as unknown were not kept, so nothing beyond the fields
            // above is written back.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo test for test; the library allocates the output from this total
            // before writeTo runs, so a field added to one method must be added to the other under
            // the same condition.
            int size = super.computeSerializedSize();
            if (this.adminVids != null) for (long e : this.adminVids) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (this.antiScreenShotSwitch != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.antiScreenShotSwitch);
            if (this.bEnableWwwxHongbao) size += CodedOutputByteBufferNano.computeBoolSize(3, this.bEnableWwwxHongbao);
            if (this.bbsId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.bbsId);
            if (!java.util.Arrays.equals(this.bbsName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.bbsName);
            if (this.connType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.connType);
            if (this.creatorVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.creatorVid);
            if (this.cusservroomOpen) size += CodedOutputByteBufferNano.computeBoolSize(8, this.cusservroomOpen);
            if (!java.util.Arrays.equals(this.customerIndustryLeaderInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.customerIndustryLeaderInfo);
            // Each element adds its tag, a length prefix and its own serialized size, which
            // DefaultApplication works out with its own tests.
            if (this.defaultApp != null) for (DefaultApplication e : this.defaultApp) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(10, e);
            if (!java.util.Arrays.equals(this.fileDownloadKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.fileDownloadKey);
            if (!java.util.Arrays.equals(this.fullName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.fullName);
            if (this.hasHongbao) size += CodedOutputByteBufferNano.computeBoolSize(13, this.hasHongbao);
            if (this.hiddenChatType != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, this.hiddenChatType);
            if (this.hideMobile) size += CodedOutputByteBufferNano.computeBoolSize(15, this.hideMobile);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(16, this.id);
            if (this.industryCaseType != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, this.industryCaseType);
            // computeMessageSize counts the two-byte tag, the length prefix and the nested size,
            // which CorpIndustryInfo computes by its own rules.
            if (this.industryInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(18, this.industryInfo);
            if (this.industryType != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, this.industryType);
            if (this.isCorpFiltermode) size += CodedOutputByteBufferNano.computeBoolSize(20, this.isCorpFiltermode);
            if (this.isOpenSms) size += CodedOutputByteBufferNano.computeBoolSize(21, this.isOpenSms);
            if (this.isShowTabapp) size += CodedOutputByteBufferNano.computeBoolSize(22, this.isShowTabapp);
            if (this.isWorkbenchSquared) size += CodedOutputByteBufferNano.computeBoolSize(23, this.isWorkbenchSquared);
            if (this.kqClientLocalpush) size += CodedOutputByteBufferNano.computeBoolSize(24, this.kqClientLocalpush);
            if (this.kqCloseAuto) size += CodedOutputByteBufferNano.computeBoolSize(25, this.kqCloseAuto);
            if (this.language != 0) size += CodedOutputByteBufferNano.computeInt32Size(26, this.language);
            if (this.launch3RdAppHideAlert) size += CodedOutputByteBufferNano.computeBoolSize(27, this.launch3RdAppHideAlert);
            if (!java.util.Arrays.equals(this.logoUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(28, this.logoUrl);
            if (this.mailConfigInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(29, this.mailConfigInfo);
            if (this.mobileFocusTab != 0) size += CodedOutputByteBufferNano.computeInt32Size(30, this.mobileFocusTab);
            if (this.nonEditableField != null) for (String e : this.nonEditableField) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(31, e);
            if (this.nonEditableId != null) for (int e : this.nonEditableId) size += CodedOutputByteBufferNano.computeInt32Size(32, e);
            if (this.openBbsAnonymous) size += CodedOutputByteBufferNano.computeBoolSize(33, this.openBbsAnonymous);
            if (this.options != null) for (config_option e : this.options) size += CodedOutputByteBufferNano.computeMessageSize(34, e);
            if (!java.util.Arrays.equals(this.shortName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(35, this.shortName);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(36, this.status);
            if (this.tabappIndex != 0) size += CodedOutputByteBufferNano.computeInt32Size(37, this.tabappIndex);
            if (this.urlProtocolWhitelist != null) for (String e : this.urlProtocolWhitelist) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(38, e);
            if (this.voipJpMeetingMaxNumber != 0) size += CodedOutputByteBufferNano.computeInt32Size(39, this.voipJpMeetingMaxNumber);
            if (this.voipMeetingMaxMembers != 0) size += CodedOutputByteBufferNano.computeInt32Size(40, this.voipMeetingMaxMembers);
            if (this.voipmaxsize != 0) size += CodedOutputByteBufferNano.computeInt32Size(41, this.voipmaxsize);
            if (this.wedocBanner != null) size += CodedOutputByteBufferNano.computeMessageSize(42, this.wedocBanner);
            if (!java.util.Arrays.equals(this.workbench, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(43, this.workbench);
            // Example: 10485760 lies between 2^21 and 2^28, so its varint takes 4 bytes; with the
            // two-byte tag the field costs 6.
            if (this.maxTransferFileSize != 0L) size += CodedOutputByteBufferNano.computeInt64Size(44, this.maxTransferFileSize);
            if (this.isShowAppmsgDetail) size += CodedOutputByteBufferNano.computeBoolSize(45, this.isShowAppmsgDetail);
            return size;
        }
        @Override
        public CorpConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tag by tag until readTag returns 0 at the end of the input or at a pushed
            // limit.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // getRepeatedFieldArrayLength counts this entry and the tag-8 entries that
                        // directly follow it, then leaves the input where it started, so len is at
                        // least 1 and no value has been read yet.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Existing ids are kept and the new ones appended, so merging into an
                        // instance that wasn't cleared accumulates: with 2 stored and 3 incoming,
                        // a has length 5 and slots 2 to 4 are read here.
                        int i = this.adminVids == null ? 0 : this.adminVids.length;
                        long[] a = new long[i + len];
                        // Copies only when something is stored; i then marks the first slot to
                        // fill.
                        if (i != 0) System.arraycopy(this.adminVids, 0, a, 0, i);
                        // Every element except the last also reads the following tag, known from
                        // the count to be 8; the last leaves the next tag to the outer loop. If
                        // field 1 shows up again after other fields, this case runs again and
                        // appends once more.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        // The field now points at a new array, so a reference taken to the old
                        // array before the merge does not see the added ids.
                        this.adminVids = a;
                        break;
                    }
                    case 16: {
                        // Scalar fields keep only the last occurrence; an earlier value is
                        // overwritten.
                        this.antiScreenShotSwitch = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.bEnableWwwxHongbao = input.readBool();
                        break;
                    }
                    case 32: {
                        this.bbsId = input.readInt64();
                        break;
                    }
                    case 42: {
                        // readBytes returns the raw bytes of the field; byte[] fields never go
                        // through text decoding.
                        this.bbsName = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.connType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.creatorVid = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.cusservroomOpen = input.readBool();
                        break;
                    }
                    case 74: {
                        this.customerIndustryLeaderInfo = input.readBytes();
                        break;
                    }
                    case 82: {
                        // Same counting and appending as for adminVids; each element is a fresh
                        // DefaultApplication that readMessage fills within the length-limited
                        // window of its entry.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.defaultApp == null ? 0 : this.defaultApp.length;
                        DefaultApplication[] a = new DefaultApplication[i + len];
                        if (i != 0) System.arraycopy(this.defaultApp, 0, a, 0, i);
                        // The readTag after each element consumes the next tag 82, so the
                        // following readMessage starts on that entry's length.
                        for (; i < a.length - 1; i++) { a[i] = new DefaultApplication(); input.readMessage(a[i]); input.readTag(); }
                        // The last counted element is read without taking a further tag, which the
                        // outer loop reads next.
                        a[i] = new DefaultApplication(); input.readMessage(a[i]);
                        this.defaultApp = a;
                        break;
                    }
                    case 90: {
                        this.fileDownloadKey = input.readBytes();
                        break;
                    }
                    case 98: {
                        this.fullName = input.readBytes();
                        break;
                    }
                    case 104: {
                        this.hasHongbao = input.readBool();
                        break;
                    }
                    case 112: {
                        this.hiddenChatType = input.readInt32();
                        break;
                    }
                    // Case order in the switch doesn't matter; 352 is field 44 as a varint (44 <<
                    // 3 | 0).
                    case 352: {
                        this.maxTransferFileSize = input.readInt64();
                        break;
                    }
                    case 120: {
                        this.hideMobile = input.readBool();
                        break;
                    }
                    // 128 is field 16 as a varint, the first tag in this message that needs two
                    // bytes.
                    case 128: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 136: {
                        this.industryCaseType = input.readInt32();
                        break;
                    }
                    case 146: {
                        // A second field 18 merges into the existing instance instead of replacing
                        // it: fields the later copy carries are overwritten, the rest keep their
                        // earlier values.
                        if (this.industryInfo == null) this.industryInfo = new CorpIndustry.CorpIndustryInfo();
                        input.readMessage(this.industryInfo);
                        break;
                    }
                    case 152: {
                        this.industryType = input.readInt32();
                        break;
                    }
                    case 160: {
                        this.isCorpFiltermode = input.readBool();
                        break;
                    }
                    case 168: {
                        this.isOpenSms = input.readBool();
                        break;
                    }
                    case 176: {
                        this.isShowTabapp = input.readBool();
                        break;
                    }
                    case 184: {
                        this.isWorkbenchSquared = input.readBool();
                        break;
                    }
                    case 192: {
                        this.kqClientLocalpush = input.readBool();
                        break;
                    }
                    case 200: {
                        this.kqCloseAuto = input.readBool();
                        break;
                    }
                    case 208: {
                        this.language = input.readInt32();
                        break;
                    }
                    case 216: {
                        this.launch3RdAppHideAlert = input.readBool();
                        break;
                    }
                    case 226: {
                        this.logoUrl = input.readBytes();
                        break;
                    }
                    case 234: {
                        // Tag 234 is field 29 length-delimited (29 << 3 | 2); a repeated
                        // occurrence merges into the same MailConfigInfo, as industryInfo does.
                        if (this.mailConfigInfo == null) this.mailConfigInfo = new MailConfigInfo();
                        input.readMessage(this.mailConfigInfo);
                        break;
                    }
                    case 240: {
                        this.mobileFocusTab = input.readInt32();
                        break;
                    }
                    case 250: {
                        // Tag 250 is field 31 length-delimited; strings are counted, copied and
                        // appended the same way as the ids above.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 250);
                        int i = this.nonEditableField == null ? 0 : this.nonEditableField.length;
                        String[] a = new String[i + len];
                        if (i != 0) System.arraycopy(this.nonEditableField, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                        a[i] = input.readString();
                        this.nonEditableField = a;
                        break;
                    }
                    case 256: {
                        // Tag 256 is field 32 as a varint; each int is appended to any already
                        // stored.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 256);
                        int i = this.nonEditableId == null ? 0 : this.nonEditableId.length;
                        int[] a = new int[i + len];
                        if (i != 0) System.arraycopy(this.nonEditableId, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt32(); input.readTag(); }
                        a[i] = input.readInt32();
                        this.nonEditableId = a;
                        break;
                    }
                    case 264: {
                        this.openBbsAnonymous = input.readBool();
                        break;
                    }
                    case 274: {
                        // Tag 274 is field 34; options are appended in wire order and a key that
                        // appears twice yields two entries.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 274);
                        int i = this.options == null ? 0 : this.options.length;
                        config_option[] a = new config_option[i + len];
                        if (i != 0) System.arraycopy(this.options, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new config_option(); input.readMessage(a[i]); input.readTag(); }
                        // The final option is read without consuming a following tag, so the outer
                        // loop sees whatever field comes next.
                        a[i] = new config_option(); input.readMessage(a[i]);
                        this.options = a;
                        break;
                    }
                    case 282: {
                        this.shortName = input.readBytes();
                        break;
                    }
                    case 288: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 296: {
                        this.tabappIndex = input.readInt32();
                        break;
                    }
                    case 306: {
                        // Tag 306 is field 38 length-delimited, appended like nonEditableField.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 306);
                        int i = this.urlProtocolWhitelist == null ? 0 : this.urlProtocolWhitelist.length;
                        String[] a = new String[i + len];
                        if (i != 0) System.arraycopy(this.urlProtocolWhitelist, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                        a[i] = input.readString();
                        this.urlProtocolWhitelist = a;
                        break;
                    }
                    case 312: {
                        this.voipJpMeetingMaxNumber = input.readInt32();
                        break;
                    }
                    case 320: {
                        this.voipMeetingMaxMembers = input.readInt32();
                        break;
                    }
                    case 328: {
                        this.voipmaxsize = input.readInt32();
                        break;
                    }
                    case 338: {
                        // Tag 338 is field 42; the banner is created on first sight and merged
                        // into on later ones.
                        if (this.wedocBanner == null) this.wedocBanner = new WedocBanner();
                        input.readMessage(this.wedocBanner);
                        break;
                    }
                    case 346: {
                        this.workbench = input.readBytes();
                        break;
                    }
                    case 360: {
                        // Tag 360 is field 45 as a varint (45 << 3 | 0).
                        this.isShowAppmsgDetail = input.readBool();
                        break;
                    }
                    default:
                        // Unknown tags are skipped and their data dropped; parseUnknownField
                        // returns false on an end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Fills a fresh instance from the whole array, so no earlier state can accumulate into the
         * result.
         */
        public static CorpConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CorpConfig(), data);
        }
        /**
         * Reads from the stream's position until its end or pushed limit; each call returns a new
         * instance.
         */
        public static CorpConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CorpConfig().mergeFrom(input);
        }

        /**
         * CorpConfig field 42: three byte[] fields numbered 1 to 3, each left off the wire while
         * zero-length.
         */
        public static final class WedocBanner extends MessageNano {
            private static volatile WedocBanner[] _emptyArray;
            public static WedocBanner[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new WedocBanner[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] wedocBannerIcon;
            public byte[] wedocBannerTitleUpdateNotice;
            public byte[] wedocBannerUrlUpdateNotice;
            public WedocBanner() {
                clear();
            }
            /**
             * Sets all three to the shared empty array, so a cleared banner encodes to zero bytes,
             * though as CorpConfig.wedocBanner it would still take a tag and a zero length.
             */
            public WedocBanner clear() {
                this.wedocBannerIcon = WireFormatNano.EMPTY_BYTES;
                this.wedocBannerTitleUpdateNotice = WireFormatNano.EMPTY_BYTES;
                this.wedocBannerUrlUpdateNotice = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Any zero-length array is treated as absent, matching the tests in
                // computeSerializedSize below.
                if (!java.util.Arrays.equals(this.wedocBannerIcon, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.wedocBannerIcon);
                if (!java.util.Arrays.equals(this.wedocBannerTitleUpdateNotice, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.wedocBannerTitleUpdateNotice);
                if (!java.util.Arrays.equals(this.wedocBannerUrlUpdateNotice, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.wedocBannerUrlUpdateNotice);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // Each non-empty field adds one tag byte, its length varint and its bytes, so a
                // 3-byte icon costs 5.
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.wedocBannerIcon, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.wedocBannerIcon);
                if (!java.util.Arrays.equals(this.wedocBannerTitleUpdateNotice, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.wedocBannerTitleUpdateNotice);
                if (!java.util.Arrays.equals(this.wedocBannerUrlUpdateNotice, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.wedocBannerUrlUpdateNotice);
                return size;
            }
            @Override
            public WedocBanner mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 10, 18 and 26 are fields 1 to 3 length-delimited; a later
                        // occurrence replaces the earlier bytes.
                        case 10: {
                            this.wedocBannerIcon = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.wedocBannerTitleUpdateNotice = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.wedocBannerUrlUpdateNotice = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static WedocBanner parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new WedocBanner(), data);
            }
            public static WedocBanner parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new WedocBanner().mergeFrom(input);
            }
        }
    }

    /**
     * CorpConfig field 29: 17 fields, of which emailAddress, pwd, recvHost and user are Strings
     * decoded as UTF-8 by readString, bindSuccess and type are scalars, and the other eleven stay
     * raw byte arrays.
     */
    public static final class MailConfigInfo extends MessageNano {
        private static volatile MailConfigInfo[] _emptyArray;
        public static MailConfigInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailConfigInfo[0];
                }
            }
            return _emptyArray;
        }
        public boolean bindSuccess;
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
        public byte[] specialemail;
        public byte[] ssl;
        public int type;
        public String user;
        public byte[] weburl;
        public MailConfigInfo() {
            clear();
        }
        /**
         * Resets Strings to "" and byte fields to the shared empty array, the values writeTo
         * leaves out; the constructor calls it, so no String field starts as null.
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
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only true is written; false and absent decode alike.
            if (this.bindSuccess) output.writeBool(1, this.bindSuccess);
            if (!java.util.Arrays.equals(this.domain, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.domain);
            // String fields are dereferenced without a null test, so emailAddress, pwd, recvHost
            // and user must be non-null before encoding.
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
            // Field 16's tag is 130, which takes two bytes, so user "ab" costs 2 + 1 + 2 = 5.
            if (!this.user.equals("")) output.writeString(16, this.user);
            if (!java.util.Arrays.equals(this.weburl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.weburl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must apply exactly the tests writeTo uses, field by field, since the output is sized
            // from this total.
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
            if (!this.user.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, this.user);
            if (!java.util.Arrays.equals(this.weburl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.weburl);
            return size;
        }
        @Override
        public MailConfigInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 through 138 map fields 1 to 17 in order; each is the field number shifted
                // left by 3 plus wire type 0 for bool and int32 or 2 for strings and bytes.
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
                    // 130 is field 16 length-delimited (16 << 3 | 2), the first tag in this
                    // message above 127.
                    case 130: {
                        this.user = input.readString();
                        break;
                    }
                    case 138: {
                        this.weburl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MailConfigInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailConfigInfo(), data);
        }
        public static MailConfigInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailConfigInfo().mergeFrom(input);
        }
    }

    /**
     * Two byte[] fields, name (1) and userUrl (2), each left off the wire while zero-length.
     */
    public static final class ThirdApplication extends MessageNano {
        private static volatile ThirdApplication[] _emptyArray;
        public static ThirdApplication[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ThirdApplication[0];
                }
            }
            return _emptyArray;
        }
        public byte[] name;
        public byte[] userUrl;
        public ThirdApplication() {
            clear();
        }
        /**
         * Both fields go back to the shared empty array, so a cleared instance encodes to zero
         * bytes.
         */
        public ThirdApplication clear() {
            this.name = WireFormatNano.EMPTY_BYTES;
            this.userUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.name);
            if (!java.util.Arrays.equals(this.userUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.userUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A 4-byte name costs one tag byte, one length byte and its 4 bytes, so 6.
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.name);
            if (!java.util.Arrays.equals(this.userUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.userUrl);
            return size;
        }
        @Override
        public ThirdApplication mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2 length-delimited; a later occurrence
                    // replaces the earlier bytes.
                    case 10: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.userUrl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ThirdApplication parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThirdApplication(), data);
        }
        public static ThirdApplication parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThirdApplication().mergeFrom(input);
        }
    }

    /**
     * A String key/value pair, the element type of CorpConfig.options.
     */
    public static final class config_option extends MessageNano {
        private static volatile config_option[] _emptyArray;
        public static config_option[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new config_option[0];
                }
            }
            return _emptyArray;
        }
        public String key;
        public String value;
        public config_option() {
            clear();
        }
        /**
         * Both strings are reset to "", which writeTo leaves out; an all-empty option therefore
         * encodes to zero bytes, yet inside options it still costs a two-byte tag 274 and a zero
         * length, 3 bytes.
         */
        public config_option clear() {
            this.key = "";
            this.value = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // key and value are dereferenced without a null test, so both must be non-null before
            // encoding.
            if (!this.key.equals("")) output.writeString(1, this.key);
            if (!this.value.equals("")) output.writeString(2, this.value);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: key "a" and value "b" each cost tag, length and one byte, so the option's
            // own size is 6.
            if (!this.key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            if (!this.value.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            return size;
        }
        @Override
        public config_option mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2 length-delimited; if a key repeats inside
                    // one entry the last one wins.
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Builds a new option from the whole array; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static config_option parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new config_option(), data);
        }
        public static config_option parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new config_option().mergeFrom(input);
        }
    }
}
