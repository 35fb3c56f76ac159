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
 * Collects the message classes as static nested types that refer to one another by field type. For
 * instance, LivingConfig is nested by GetLivingDetailRsp, LivingOpenRsp and SubscribeItem, and
 * GetNativeLivingUrlRsp.Statinfo is reused by GetNativeLivingInfoRsp. The classes share one
 * pattern: clear() sets the defaults writeTo omits, computeSerializedSize tests the same
 * conditions as writeTo, and mergeFrom dispatches on tags until readTag returns 0.
 */
public interface GroupliveCgi {

    /**
     * Has three varint fields: livingid (field 1, int64, tag 8), reporttype (field 2, int32, tag
     * 16) and reportCnt (field 3, int32, tag 24). A zero in any of them means the field is simply
     * not sent, so readers cannot tell zero from absent.
     */
    public static final class NativeSalesReportClickCntReq extends MessageNano {
        private static volatile NativeSalesReportClickCntReq[] _emptyArray;
        /**
         * Hands out one shared zero-length array, created on first use. Because of the unlocked
         * volatile read, later calls return it without taking InternalNano.LAZY_INIT_LOCK.
         */
        public static NativeSalesReportClickCntReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NativeSalesReportClickCntReq[0];
                }
            }
            return _emptyArray;
        }
        public long livingid;
        public int reporttype;
        public int reportCnt;
        /**
         * Calls clear() so a new instance starts at the defaults, with cachedSize at -1.
         */
        public NativeSalesReportClickCntReq() {
            clear();
        }
        /**
         * Assigns the fields in reverse declaration order, which has no effect since the
         * assignments are independent. cachedSize -1 makes the next size query recompute.
         */
        public NativeSalesReportClickCntReq clear() {
            this.reportCnt = 0;
            this.reporttype = 0;
            this.livingid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits field 3, then 2, then 1. Protobuf readers, mergeFrom below included, match
            // each record by its tag and accept any order, so the reversed order only changes the
            // byte layout.
            if (this.reportCnt != 0) output.writeInt32(3, this.reportCnt);
            if (this.reporttype != 0) output.writeInt32(2, this.reporttype);
            if (this.livingid != 0L) output.writeInt64(1, this.livingid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: livingid 1, reporttype 2 and reportCnt 300 give 2 + 2 + 3 = 7 bytes, since
            // 300 needs 9 bits and so two varint bytes. A negative reportCnt would cost 11,
            // because int32 varints are sign-extended to ten bytes.
            if (this.reportCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.reportCnt);
            if (this.reporttype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.reporttype);
            if (this.livingid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingid);
            return size;
        }
        @Override
        public NativeSalesReportClickCntReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 24 is field 3 with wire type 0 (3 * 8 + 0). The cases are looked up by
                    // tag value, so listing them as 3, 2, 1 changes nothing.
                    case 24: this.reportCnt = input.readInt32(); break;
                    case 16: this.reporttype = input.readInt32(); break;
                    case 8: this.livingid = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a fresh instance. Malformed bytes, or a parse that stops
         * short of the end, raise InvalidProtocolBufferNanoException.
         */
        public static NativeSalesReportClickCntReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NativeSalesReportClickCntReq(), data);
        }
        /**
         * Reads from the stream's current position and leaves it just past the last field
         * consumed. No end-of-data check is made here.
         */
        public static NativeSalesReportClickCntReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NativeSalesReportClickCntReq().mergeFrom(input);
        }
    }

    /**
     * Has five fields: liveConfig (field 1, tag 10), obSubStatus (field 2, int32, tag 16),
     * subscribeInfo (field 3, tag 26), summaryInfo (field 4, tag 34) and commentCount (field 5,
     * int32, tag 40). Message fields start as null and are written only once set.
     */
    public static final class GetLivingDetailRsp extends MessageNano {
        private static volatile GetLivingDetailRsp[] _emptyArray;
        public static GetLivingDetailRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetLivingDetailRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Typed as the top-level LivingConfig, not as the LiveConfig class nested further down, so
         * its bytes are read with LivingConfig's field numbers 1 to 15.
         */
        public LivingConfig liveConfig;
        public int obSubStatus;
        public SubscribeInfo subscribeInfo;
        public SummaryInfo summaryInfo;
        public int commentCount;
        public GetLivingDetailRsp() {
            clear();
        }
        /**
         * Drops nested messages by nulling the references rather than clearing them in place, so
         * an object a caller took from liveConfig before clear() keeps its values.
         */
        public GetLivingDetailRsp clear() {
            this.liveConfig = null;
            this.obSubStatus = 0;
            this.subscribeInfo = null;
            this.summaryInfo = null;
            this.commentCount = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeMessage puts the nested message's cached size in front of its bytes.
            // computeSerializedSize fills that cache through computeMessageSize, so changing a
            // nested message between sizing and writing would emit a stale length.
            if (this.liveConfig != null) output.writeMessage(1, this.liveConfig);
            if (this.obSubStatus != 0) output.writeInt32(2, this.obSubStatus);
            if (this.subscribeInfo != null) output.writeMessage(3, this.subscribeInfo);
            if (this.summaryInfo != null) output.writeMessage(4, this.summaryInfo);
            if (this.commentCount != 0) output.writeInt32(5, this.commentCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a liveConfig whose own encoding is 4 bytes adds 1 tag byte + 1 length byte
            // + 4 = 6. commentCount 5 adds 2 more, for 8 in all.
            if (this.liveConfig != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.liveConfig);
            if (this.obSubStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.obSubStatus);
            if (this.subscribeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.subscribeInfo);
            if (this.summaryInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.summaryInfo);
            if (this.commentCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.commentCount);
            return size;
        }
        @Override
        public GetLivingDetailRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing liveConfig is merged into instead of replaced. Fields
                        // present in the new record overwrite and the rest keep their values, so
                        // two tag-10 records combine into one object.
                        if (this.liveConfig == null) this.liveConfig = new LivingConfig();
                        input.readMessage(this.liveConfig);
                        break;
                    }
                    case 16: {
                        this.obSubStatus = input.readInt32();
                        break;
                    }
                    case 26: {
                        if (this.subscribeInfo == null) this.subscribeInfo = new SubscribeInfo();
                        input.readMessage(this.subscribeInfo);
                        break;
                    }
                    case 34: {
                        if (this.summaryInfo == null) this.summaryInfo = new SummaryInfo();
                        input.readMessage(this.summaryInfo);
                        break;
                    }
                    case 40: {
                        // commentCount arrives as field 5. A negative value sent as a ten-byte
                        // varint is read back as the same negative int.
                        this.commentCount = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetLivingDetailRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLivingDetailRsp(), data);
        }
        public static GetLivingDetailRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLivingDetailRsp().mergeFrom(input);
        }
        /**
         * Has four fields: liveCategory (field 1, bytes, tag 10), liveType (field 2, int32, tag
         * 16), livingId (field 3, int64, tag 24) and vid (field 4, int64, tag 32). The numbering
         * differs from LivingConfig, whose field 1 is a varint with tag 8, so the two classes do
         * not read each other's bytes the same way.
         */
        public static final class LiveConfig extends MessageNano {
            private static volatile LiveConfig[] _emptyArray;
            public static LiveConfig[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new LiveConfig[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] liveCategory;
            public int liveType;
            public long livingId;
            public long vid;
            public LiveConfig() {
                clear();
            }
            /**
             * Sets liveCategory to the shared EMPTY_BYTES. Since writeTo compares by content, any
             * zero-length array would equally count as the default.
             */
            public LiveConfig clear() {
                this.liveCategory = WireFormatNano.EMPTY_BYTES;
                this.liveType = 0;
                this.livingId = 0L;
                this.vid = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // An all-default LiveConfig writes nothing. Nested in another message, it would
                // then cost only its tag and a zero length byte.
                if (!java.util.Arrays.equals(this.liveCategory, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.liveCategory);
                if (this.liveType != 0) output.writeInt32(2, this.liveType);
                if (this.livingId != 0) output.writeInt64(3, this.livingId);
                if (this.vid != 0) output.writeInt64(4, this.vid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: a 3-byte liveCategory and liveType 1 give (1 + 1 + 3) + (1 + 1) = 7
                // bytes.
                if (!java.util.Arrays.equals(this.liveCategory, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.liveCategory);
                if (this.liveType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveType);
                if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.livingId);
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.vid);
                return size;
            }
            @Override
            public LiveConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.liveCategory = input.readBytes();
                            break;
                        }
                        case 16: {
                            this.liveType = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.livingId = input.readInt64();
                            break;
                        }
                        // Tag 32 is field 4 as a varint (4 * 8 + 0). Under any other wire type the
                        // tag would differ and the value would be skipped as unknown.
                        case 32: {
                            this.vid = input.readInt64();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static LiveConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LiveConfig(), data);
            }
            public static LiveConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LiveConfig().mergeFrom(input);
            }
        }
    }

    /**
     * Has fifteen fields numbered 1 to 15, and every tag fits in one byte, the largest being 15 *
     * 8 + 2 = 122, still below 128. The message fields are salesMetaInfo (4) and creatorInfo (14),
     * and the bytes fields are theme (10), backUrl (13) and shareUrl (15). The rest are varints,
     * with livingId (2) and vid (5) as int64.
     */
    public static final class LivingConfig extends MessageNano {
        private static volatile LivingConfig[] _emptyArray;
        /**
         * Only one shared zero-length array is ever built for this class, even when threads race
         * on the first call, because the null check repeats inside the lock.
         */
        public static LivingConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LivingConfig[0];
                }
            }
            return _emptyArray;
        }
        public int abilityFlag;
        public long livingId;
        public int notopen;
        public SalesMetaInfo salesMetaInfo;
        public long vid;
        public int liveCategory;
        public int liveType;
        public int livingStatus;
        public int createTime;
        public byte[] theme;
        public int saveReplay;
        public int cardShareType;
        public byte[] backUrl;
        /**
         * Field 14, tag 114. It holds a Common.UserInfo message and is filled by merging when it
         * is already set.
         */
        public Common.UserInfo creatorInfo;
        public byte[] shareUrl;
        public LivingConfig() {
            clear();
        }
        /**
         * Resets shareUrl, creatorInfo and backUrl first, then the rest in declaration order. The
         * order of these independent assignments has no effect.
         */
        public LivingConfig clear() {
            this.shareUrl = WireFormatNano.EMPTY_BYTES;
            this.creatorInfo = null;
            this.backUrl = WireFormatNano.EMPTY_BYTES;
            this.abilityFlag = 0;
            this.livingId = 0L;
            this.notopen = 0;
            this.salesMetaInfo = null;
            this.vid = 0L;
            this.liveCategory = 0;
            this.liveType = 0;
            this.livingStatus = 0;
            this.createTime = 0;
            this.theme = WireFormatNano.EMPTY_BYTES;
            this.saveReplay = 0;
            this.cardShareType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null or zero-length shareUrl or backUrl is skipped, so setting either to null also
            // keeps it off the wire.
            if (this.shareUrl != null && this.shareUrl.length > 0) output.writeBytes(15, this.shareUrl);
            if (this.creatorInfo != null) output.writeMessage(14, this.creatorInfo);
            if (this.backUrl != null && this.backUrl.length > 0) output.writeBytes(13, this.backUrl);
            // Fields 15, 14 and 13 are emitted before fields 1 to 12, so the bytes are not in
            // field-number order. mergeFrom matches tags in any order, so a round trip still
            // restores every field.
            if (this.abilityFlag != 0) output.writeInt32(1, this.abilityFlag);
            if (this.livingId != 0) output.writeInt64(2, this.livingId);
            if (this.notopen != 0) output.writeInt32(3, this.notopen);
            if (this.salesMetaInfo != null) output.writeMessage(4, this.salesMetaInfo);
            if (this.vid != 0) output.writeInt64(5, this.vid);
            if (this.liveCategory != 0) output.writeInt32(6, this.liveCategory);
            if (this.liveType != 0) output.writeInt32(7, this.liveType);
            if (this.livingStatus != 0) output.writeInt32(8, this.livingStatus);
            if (this.createTime != 0) output.writeInt32(9, this.createTime);
            // theme is compared with Arrays.equals, which looks at contents, so any zero-length
            // array counts as the default.
            if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.theme);
            if (this.saveReplay != 0) output.writeInt32(11, this.saveReplay);
            if (this.cardShareType != 0) output.writeInt32(12, this.cardShareType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo condition by condition, including the length checks on shareUrl and
            // backUrl. The result becomes the length prefix when this config is nested, so the two
            // methods must stay in step.
            if (this.shareUrl != null && this.shareUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(15, this.shareUrl);
            if (this.creatorInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(14, this.creatorInfo);
            if (this.backUrl != null && this.backUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(13, this.backUrl);
            if (this.abilityFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.abilityFlag);
            // Example: livingId 1000000 needs 20 bits, which is three 7-bit groups, so it adds 1
            // tag byte + 3 = 4 bytes.
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.livingId);
            if (this.notopen != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.notopen);
            if (this.salesMetaInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.salesMetaInfo);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.vid);
            if (this.liveCategory != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.liveCategory);
            if (this.liveType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.liveType);
            if (this.livingStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.livingStatus);
            if (this.createTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.createTime);
            if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.theme);
            if (this.saveReplay != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.saveReplay);
            if (this.cardShareType != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, this.cardShareType);
            return size;
        }
        @Override
        public LivingConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 122, 114 and 106 are fields 15, 14 and 13 with wire type 2 (15 * 8 + 2
                    // = 122). Their place at the top of the switch mirrors writeTo and has no
                    // effect on matching.
                    case 122: this.shareUrl = input.readBytes(); break;
                    case 114: if (this.creatorInfo == null) this.creatorInfo = new Common.UserInfo(); input.readMessage(this.creatorInfo); break;
                    case 106: this.backUrl = input.readBytes(); break;
                    case 8: {
                        this.abilityFlag = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.notopen = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Reuses an existing salesMetaInfo, so repeated tag-34 records merge into
                        // one SalesMetaInfo.
                        if (this.salesMetaInfo == null) this.salesMetaInfo = new SalesMetaInfo();
                        input.readMessage(this.salesMetaInfo);
                        break;
                    }
                    case 40: {
                        this.vid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.liveCategory = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.liveType = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.livingStatus = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.createTime = input.readInt32();
                        break;
                    }
                    case 82: {
                        // Bytes fields are replaced whole by the last record carrying them, never
                        // appended to.
                        this.theme = input.readBytes();
                        break;
                    }
                    case 88: {
                        this.saveReplay = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.cardShareType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses bytes into a new LivingConfig, so no earlier values can leak in. Throws
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static LivingConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivingConfig(), data);
        }
        public static LivingConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivingConfig().mergeFrom(input);
        }
    }

    /**
     * Has nine varint fields, numbered 1 to 9 with tags 8 to 72. payAmount is int64 and the other
     * eight are int32. Statinfo and SummaryInfo each nest one as their field 7.
     */
    public static final class SalesStatisticsInfo extends MessageNano {
        private static volatile SalesStatisticsInfo[] _emptyArray;
        public static SalesStatisticsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SalesStatisticsInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * The only 64-bit field here, so it can hold values above 2147483647, the int32 limit of
         * the other counters.
         */
        public long payAmount;
        public int payCnt;
        public int payMemCnt;
        public int appClickCnt;
        public int appClickMemCnt;
        public int inviteShareMemCnt;
        public int sharedMemCnt;
        public int watchCntFromInvite;
        public int accumulateCount;
        public SalesStatisticsInfo() {
            clear();
        }
        /**
         * Returns every counter to 0, which writeTo leaves out, so a cleared instance encodes to
         * zero bytes.
         */
        public SalesStatisticsInfo clear() {
            this.payAmount = 0L;
            this.payCnt = 0;
            this.payMemCnt = 0;
            this.appClickCnt = 0;
            this.appClickMemCnt = 0;
            this.inviteShareMemCnt = 0;
            this.sharedMemCnt = 0;
            this.watchCntFromInvite = 0;
            this.accumulateCount = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each counter is sent only when non-zero. A negative counter is still sent, and as an
            // int32 it takes a ten-byte varint.
            if (this.payAmount != 0) output.writeInt64(1, this.payAmount);
            if (this.payCnt != 0) output.writeInt32(2, this.payCnt);
            if (this.payMemCnt != 0) output.writeInt32(3, this.payMemCnt);
            if (this.appClickCnt != 0) output.writeInt32(4, this.appClickCnt);
            if (this.appClickMemCnt != 0) output.writeInt32(5, this.appClickMemCnt);
            if (this.inviteShareMemCnt != 0) output.writeInt32(6, this.inviteShareMemCnt);
            if (this.sharedMemCnt != 0) output.writeInt32(7, this.sharedMemCnt);
            if (this.watchCntFromInvite != 0) output.writeInt32(8, this.watchCntFromInvite);
            if (this.accumulateCount != 0) output.writeInt32(9, this.accumulateCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: payAmount 150 needs two varint bytes and payCnt 3 needs one, so the total
            // is (1 + 2) + (1 + 1) = 5 bytes.
            if (this.payAmount != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.payAmount);
            if (this.payCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.payCnt);
            if (this.payMemCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.payMemCnt);
            if (this.appClickCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.appClickCnt);
            if (this.appClickMemCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.appClickMemCnt);
            if (this.inviteShareMemCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.inviteShareMemCnt);
            if (this.sharedMemCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.sharedMemCnt);
            if (this.watchCntFromInvite != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.watchCntFromInvite);
            if (this.accumulateCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.accumulateCount);
            return size;
        }
        @Override
        public SalesStatisticsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags are the field number times 8 plus wire type 0, so field 1 is 8 and
                    // field 9 is 72. A counter sent under another wire type would carry a
                    // different tag and be skipped as unknown.
                    case 8: {
                        this.payAmount = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.payCnt = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.payMemCnt = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.appClickCnt = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.appClickMemCnt = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.inviteShareMemCnt = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.sharedMemCnt = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.watchCntFromInvite = input.readInt32();
                        break;
                    }
                    case 72: {
                        // accumulateCount is field 9, the highest one here. Any later tag falls to
                        // the default branch and is skipped.
                        this.accumulateCount = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SalesStatisticsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SalesStatisticsInfo(), data);
        }
        public static SalesStatisticsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SalesStatisticsInfo().mergeFrom(input);
        }
    }
    /**
     * Wraps a single LivingConfig as field 1 (tag 10). ReenterContextInfo holds two of these.
     */
    public static final class LivingOpenRsp extends MessageNano {
        private static volatile LivingOpenRsp[] _emptyArray;
        public static LivingOpenRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LivingOpenRsp[0];
                }
            }
            return _emptyArray;
        }
        public LivingConfig livingConfig;
        public LivingOpenRsp() {
            clear();
        }
        public LivingOpenRsp clear() {
            // Nulls the reference instead of clearing the LivingConfig, so a caller still holding
            // that object sees its old values.
            this.livingConfig = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A set but all-default livingConfig is still written, as tag 10 followed by length 0,
            // and reads back as a non-null empty LivingConfig. Only null leaves the field out.
            if (this.livingConfig != null) output.writeMessage(1, this.livingConfig);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a livingConfig encoding to 12 bytes makes this message 1 + 1 + 12 = 14
            // bytes.
            if (this.livingConfig != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.livingConfig);
            return size;
        }
        @Override
        public LivingOpenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // When livingConfig is already set, the record merges into it. parseFrom
                        // starts from a new instance and so returns only the values in the bytes.
                        if (this.livingConfig == null) this.livingConfig = new LivingConfig();
                        input.readMessage(this.livingConfig);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LivingOpenRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivingOpenRsp(), data);
        }
        public static LivingOpenRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivingOpenRsp().mergeFrom(input);
        }
    }
    /**
     * Has thirteen fields numbered 1 to 13 in the alphabetical order of their names. The messages
     * are androidTrtcEncodeConf (1), creatorProfile (4), info (5), readSignin (7) and statinfo
     * (12). The bytes fields are cdnFlvUrl (2), replayAddr (8) and sigId (11), the bools are isend
     * (6) and useCdnFlv (13), and the int32 fields are commentCount (3), replaySize (9) and
     * replayStatus (10). The four classes nested below are the types of fields 4, 5, 7 and 12.
     */
    public static final class GetNativeLivingUrlRsp extends MessageNano {
        private static volatile GetNativeLivingUrlRsp[] _emptyArray;
        public static GetNativeLivingUrlRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetNativeLivingUrlRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Typed LiveTRTCEncodeConf, the top-level class that in turn holds four
         * LiveTRTCEncodeParam values.
         */
        public LiveTRTCEncodeConf androidTrtcEncodeConf;
        public byte[] cdnFlvUrl;
        public int commentCount;
        public CreatorProfile creatorProfile;
        public Info info;
        /**
         * Sent only when true, at two bytes (tag plus varint 1). A false value and an absent one
         * look the same to a reader.
         */
        public boolean isend;
        public ReadSignin readSignin;
        public byte[] replayAddr;
        public int replaySize;
        public int replayStatus;
        public byte[] sigId;
        public Statinfo statinfo;
        public boolean useCdnFlv;
        public GetNativeLivingUrlRsp() {
            clear();
        }
        /**
         * Nulls all five message references and sets the three bytes fields to the shared
         * EMPTY_BYTES. Nested objects are not cleared in place.
         */
        public GetNativeLivingUrlRsp clear() {
            this.androidTrtcEncodeConf = null;
            this.cdnFlvUrl = WireFormatNano.EMPTY_BYTES;
            this.commentCount = 0;
            this.creatorProfile = null;
            this.info = null;
            this.isend = false;
            this.readSignin = null;
            this.replayAddr = WireFormatNano.EMPTY_BYTES;
            this.replaySize = 0;
            this.replayStatus = 0;
            this.sigId = WireFormatNano.EMPTY_BYTES;
            this.statinfo = null;
            this.useCdnFlv = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.androidTrtcEncodeConf != null) output.writeMessage(1, this.androidTrtcEncodeConf);
            // cdnFlvUrl is compared by content, so any zero-length array is left out.
            if (!java.util.Arrays.equals(this.cdnFlvUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.cdnFlvUrl);
            if (this.commentCount != 0) output.writeInt32(3, this.commentCount);
            if (this.creatorProfile != null) output.writeMessage(4, this.creatorProfile);
            if (this.info != null) output.writeMessage(5, this.info);
            if (this.isend) output.writeBool(6, this.isend);
            if (this.readSignin != null) output.writeMessage(7, this.readSignin);
            if (!java.util.Arrays.equals(this.replayAddr, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.replayAddr);
            if (this.replaySize != 0) output.writeInt32(9, this.replaySize);
            if (this.replayStatus != 0) output.writeInt32(10, this.replayStatus);
            if (!java.util.Arrays.equals(this.sigId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.sigId);
            if (this.statinfo != null) output.writeMessage(12, this.statinfo);
            if (this.useCdnFlv) output.writeBool(13, this.useCdnFlv);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: an androidTrtcEncodeConf of 10 bytes, a 20-byte cdnFlvUrl and isend true
            // give (1 + 1 + 10) + (1 + 1 + 20) + 2 = 36 bytes.
            if (this.androidTrtcEncodeConf != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.androidTrtcEncodeConf);
            if (!java.util.Arrays.equals(this.cdnFlvUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.cdnFlvUrl);
            if (this.commentCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.commentCount);
            if (this.creatorProfile != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.creatorProfile);
            if (this.info != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.info);
            if (this.isend) size += CodedOutputByteBufferNano.computeBoolSize(6, this.isend);
            if (this.readSignin != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.readSignin);
            if (!java.util.Arrays.equals(this.replayAddr, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.replayAddr);
            if (this.replaySize != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.replaySize);
            if (this.replayStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.replayStatus);
            if (!java.util.Arrays.equals(this.sigId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.sigId);
            if (this.statinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(12, this.statinfo);
            if (this.useCdnFlv) size += CodedOutputByteBufferNano.computeBoolSize(13, this.useCdnFlv);
            return size;
        }
        @Override
        public GetNativeLivingUrlRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing androidTrtcEncodeConf, so several tag-10 records
                        // combine field by field.
                        if (this.androidTrtcEncodeConf == null) this.androidTrtcEncodeConf = new LiveTRTCEncodeConf();
                        input.readMessage(this.androidTrtcEncodeConf);
                        break;
                    }
                    case 18: {
                        this.cdnFlvUrl = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.commentCount = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (this.creatorProfile == null) this.creatorProfile = new CreatorProfile();
                        input.readMessage(this.creatorProfile);
                        break;
                    }
                    case 42: {
                        if (this.info == null) this.info = new Info();
                        input.readMessage(this.info);
                        break;
                    }
                    case 48: {
                        // readBool reads a varint and treats any non-zero value as true.
                        this.isend = input.readBool();
                        break;
                    }
                    case 58: {
                        if (this.readSignin == null) this.readSignin = new ReadSignin();
                        input.readMessage(this.readSignin);
                        break;
                    }
                    case 66: {
                        this.replayAddr = input.readBytes();
                        break;
                    }
                    case 72: {
                        this.replaySize = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.replayStatus = input.readInt32();
                        break;
                    }
                    case 90: {
                        // Field 11, tag 90 (11 * 8 + 2). The bytes are stored as they arrive, with
                        // no text decoding.
                        this.sigId = input.readBytes();
                        break;
                    }
                    case 98: {
                        if (this.statinfo == null) this.statinfo = new Statinfo();
                        input.readMessage(this.statinfo);
                        break;
                    }
                    case 104: {
                        // Tag 104 is field 13 as a varint, the highest field number in this class.
                        this.useCdnFlv = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed or the parse ends
         * on an end-group tag rather than at the end of data.
         */
        public static GetNativeLivingUrlRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNativeLivingUrlRsp(), data);
        }
        public static GetNativeLivingUrlRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNativeLivingUrlRsp().mergeFrom(input);
        }

        /**
         * Has two fields: corpid (field 1, int64, tag 8) and name (field 2, bytes, tag 18). It is
         * the type of field 4 of GetNativeLivingUrlRsp.
         */
        public static final class CreatorProfile extends MessageNano {
            private static volatile CreatorProfile[] _emptyArray;
            public static CreatorProfile[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new CreatorProfile[0];
                    }
                }
                return _emptyArray;
            }
            public long corpid;
            public byte[] name;
            public CreatorProfile() {
                clear();
            }
            public CreatorProfile clear() {
                this.corpid = 0L;
                this.name = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written in field-number order: tag 8 with the corpid varint, then tag 18, a
                // length varint and the name bytes.
                if (this.corpid != 0) output.writeInt64(1, this.corpid);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.name);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: corpid 5 and a 4-byte name total (1 + 1) + (1 + 1 + 4) = 8 bytes.
                if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpid);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.name);
                return size;
            }
            @Override
            public CreatorProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.corpid = input.readInt64();
                            break;
                        }
                        case 18: {
                            // name stays as raw bytes. A zero-length record reads back as an empty
                            // array and is then not written again.
                            this.name = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static CreatorProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreatorProfile(), data);
            }
            public static CreatorProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CreatorProfile().mergeFrom(input);
            }
        }

        /**
         * Has eleven fields numbered 1 to 11. The varints are abilityFlag (1), groupId (2, int64),
         * liveCategory (3), livingId (4, int64), saveReplay (6), vid (8, int64) and anchorPlatform
         * (11). salesMetaInfo (5) is a nested SalesMetaInfo, and theme (7), votetitle (9) and
         * shareUrl (10) are bytes. Several names repeat LivingConfig's under other numbers, such
         * as livingId, which is 4 here and 2 there.
         */
        public static final class Info extends MessageNano {
            private static volatile Info[] _emptyArray;
            public static Info[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Info[0];
                    }
                }
                return _emptyArray;
            }
            public int abilityFlag;
            public long groupId;
            public int liveCategory;
            public long livingId;
            public SalesMetaInfo salesMetaInfo;
            public int saveReplay;
            public byte[] theme;
            public long vid;
            public byte[] votetitle;
            public byte[] shareUrl;
            public int anchorPlatform;
            public Info() {
                clear();
            }
            /**
             * Resets the eleven fields to the values writeTo skips. salesMetaInfo goes to null
             * rather than to an empty instance.
             */
            public Info clear() {
                this.abilityFlag = 0;
                this.groupId = 0L;
                this.liveCategory = 0;
                this.livingId = 0L;
                this.salesMetaInfo = null;
                this.saveReplay = 0;
                this.theme = WireFormatNano.EMPTY_BYTES;
                this.vid = 0L;
                this.votetitle = WireFormatNano.EMPTY_BYTES;
                this.shareUrl = WireFormatNano.EMPTY_BYTES;
                this.anchorPlatform = 0;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.abilityFlag != 0) output.writeInt32(1, this.abilityFlag);
                if (this.groupId != 0) output.writeInt64(2, this.groupId);
                if (this.liveCategory != 0) output.writeInt32(3, this.liveCategory);
                if (this.livingId != 0) output.writeInt64(4, this.livingId);
                // salesMetaInfo is written whenever it is non-null, even with all fields zero. It
                // then costs two bytes and reads back as a non-null object.
                if (this.salesMetaInfo != null) output.writeMessage(5, this.salesMetaInfo);
                if (this.saveReplay != 0) output.writeInt32(6, this.saveReplay);
                if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.theme);
                if (this.vid != 0) output.writeInt64(8, this.vid);
                // votetitle and shareUrl are compared by content, so any zero-length array stays
                // off the wire.
                if (!java.util.Arrays.equals(this.votetitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.votetitle);
                if (!java.util.Arrays.equals(this.shareUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.shareUrl);
                if (this.anchorPlatform != 0) output.writeInt32(11, this.anchorPlatform);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.abilityFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.abilityFlag);
                // Example: groupId 200 takes two varint bytes, so it adds 1 + 2 = 3. A negative
                // groupId would add 11.
                if (this.groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.groupId);
                if (this.liveCategory != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveCategory);
                if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.livingId);
                if (this.salesMetaInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.salesMetaInfo);
                if (this.saveReplay != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.saveReplay);
                if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.theme);
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.vid);
                if (!java.util.Arrays.equals(this.votetitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.votetitle);
                if (!java.util.Arrays.equals(this.shareUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.shareUrl);
                if (this.anchorPlatform != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.anchorPlatform);
                return size;
            }
            @Override
            public Info mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.abilityFlag = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.groupId = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.liveCategory = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.livingId = input.readInt64();
                            break;
                        }
                        case 42: {
                            // Merges into an existing salesMetaInfo, so a later tag-42 record (5 *
                            // 8 + 2) only overwrites the fields it carries.
                            if (this.salesMetaInfo == null) this.salesMetaInfo = new SalesMetaInfo();
                            input.readMessage(this.salesMetaInfo);
                            break;
                        }
                        case 48: {
                            this.saveReplay = input.readInt32();
                            break;
                        }
                        case 58: {
                            this.theme = input.readBytes();
                            break;
                        }
                        case 64: {
                            this.vid = input.readInt64();
                            break;
                        }
                        case 74: {
                            this.votetitle = input.readBytes();
                            break;
                        }
                        case 82: {
                            this.shareUrl = input.readBytes();
                            break;
                        }
                        case 88: {
                            // anchorPlatform is field 11 (tag 88), the highest field here.
                            this.anchorPlatform = input.readInt32();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Info(), data);
            }
            public static Info parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Info().mergeFrom(input);
            }
        }

        /**
         * A single int64 taskId as field 1 (tag 8). It is the type of field 7 of
         * GetNativeLivingUrlRsp.
         */
        public static final class ReadSignin extends MessageNano {
            private static volatile ReadSignin[] _emptyArray;
            public static ReadSignin[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ReadSignin[0];
                    }
                }
                return _emptyArray;
            }
            public long taskId;
            public ReadSignin() {
                clear();
            }
            public ReadSignin clear() {
                this.taskId = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A taskId of 0 writes nothing, so an all-default ReadSignin nested in
                // GetNativeLivingUrlRsp still appears there as tag 58 (7 * 8 + 2) with length 0.
                if (this.taskId != 0) output.writeInt64(1, this.taskId);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: taskId 300 takes 1 tag byte + 2 varint bytes = 3. A negative taskId
                // takes 11.
                if (this.taskId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.taskId);
                return size;
            }
            @Override
            public ReadSignin mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.taskId = input.readInt64();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ReadSignin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ReadSignin(), data);
            }
            public static ReadSignin parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ReadSignin().mergeFrom(input);
            }
        }

        /**
         * Has seven fields: the int32 values accumulativeCount (1), liveEnd (2), liveStart (3),
         * livingStatus (4), maxOnlinenums (5) and publishSigninCnt (6), then salesStatisticsInfo
         * (7, tag 58) as a nested SalesStatisticsInfo. It is field 12 of GetNativeLivingUrlRsp and
         * field 1 of GetNativeLivingInfoRsp.
         */
        public static final class Statinfo extends MessageNano {
            private static volatile Statinfo[] _emptyArray;
            public static Statinfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Statinfo[0];
                    }
                }
                return _emptyArray;
            }
            public int accumulativeCount;
            public int liveEnd;
            public int liveStart;
            public int livingStatus;
            public int maxOnlinenums;
            public int publishSigninCnt;
            public SalesStatisticsInfo salesStatisticsInfo;
            public Statinfo() {
                clear();
            }
            /**
             * Sets the six counters to 0 and drops salesStatisticsInfo by nulling the reference.
             */
            public Statinfo clear() {
                this.accumulativeCount = 0;
                this.liveEnd = 0;
                this.liveStart = 0;
                this.livingStatus = 0;
                this.maxOnlinenums = 0;
                this.publishSigninCnt = 0;
                this.salesStatisticsInfo = null;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.accumulativeCount != 0) output.writeInt32(1, this.accumulativeCount);
                if (this.liveEnd != 0) output.writeInt32(2, this.liveEnd);
                if (this.liveStart != 0) output.writeInt32(3, this.liveStart);
                if (this.livingStatus != 0) output.writeInt32(4, this.livingStatus);
                if (this.maxOnlinenums != 0) output.writeInt32(5, this.maxOnlinenums);
                if (this.publishSigninCnt != 0) output.writeInt32(6, this.publishSigninCnt);
                // The nested SalesStatisticsInfo goes out last, as field 7, after all six
                // counters.
                if (this.salesStatisticsInfo != null) output.writeMessage(7, this.salesStatisticsInfo);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.accumulativeCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.accumulativeCount);
                if (this.liveEnd != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveEnd);
                if (this.liveStart != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveStart);
                if (this.livingStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.livingStatus);
                if (this.maxOnlinenums != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.maxOnlinenums);
                if (this.publishSigninCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.publishSigninCnt);
                // Example: maxOnlinenums 1000 (two varint bytes) and an empty but non-null
                // salesStatisticsInfo give (1 + 2) + (1 + 1 + 0) = 5 bytes.
                if (this.salesStatisticsInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.salesStatisticsInfo);
                return size;
            }
            @Override
            public Statinfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.accumulativeCount = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.liveEnd = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.liveStart = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.livingStatus = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.maxOnlinenums = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.publishSigninCnt = input.readInt32();
                            break;
                        }
                        case 58: {
                            // A repeated tag 58 merges into the existing SalesStatisticsInfo
                            // instead of replacing it.
                            if (this.salesStatisticsInfo == null) this.salesStatisticsInfo = new SalesStatisticsInfo();
                            input.readMessage(this.salesStatisticsInfo);
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Statinfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Statinfo(), data);
            }
            public static Statinfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Statinfo().mergeFrom(input);
            }
        }
    }

    /**
     * Has two int64 varints: id (field 1, tag 8) and livingid (field 2, tag 16).
     */
    public static final class GetLivingDetailReq extends MessageNano {
        private static volatile GetLivingDetailReq[] _emptyArray;
        public static GetLivingDetailReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetLivingDetailReq[0];
                }
            }
            return _emptyArray;
        }
        public long id;
        public long livingid;
        public GetLivingDetailReq() {
            clear();
        }
        public GetLivingDetailReq clear() {
            this.id = 0L;
            this.livingid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero value is the default and is not sent, so a request with both fields zero
            // encodes to no bytes at all.
            if (this.id != 0) output.writeInt64(1, this.id);
            if (this.livingid != 0) output.writeInt64(2, this.livingid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: livingid 1000000 needs 20 bits, which is three 7-bit groups, so it costs 1
            // + 3 = 4 bytes.
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            if (this.livingid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.livingid);
            return size;
        }
        @Override
        public GetLivingDetailReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.livingid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Rejects, with InvalidProtocolBufferNanoException, bytes that are malformed or whose
         * parse stops before the end.
         */
        public static GetLivingDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLivingDetailReq(), data);
        }
        public static GetLivingDetailReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLivingDetailReq().mergeFrom(input);
        }
    }

    /**
     * Has four fields: liveConfig (field 1, LivingConfig, tag 10), subscribeInfo (field 2, tag
     * 18), summaryInfo (field 3, tag 26) and sortStartTime (field 4, int32, tag 32). The message
     * types match GetLivingDetailRsp's but under other numbers: summaryInfo is field 3 here and
     * field 4 there.
     */
    public static final class SubscribeItem extends MessageNano {
        private static volatile SubscribeItem[] _emptyArray;
        public static SubscribeItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SubscribeItem[0];
                }
            }
            return _emptyArray;
        }
        public LivingConfig liveConfig;
        public SubscribeInfo subscribeInfo;
        public SummaryInfo summaryInfo;
        public int sortStartTime;
        public SubscribeItem() {
            clear();
        }
        /**
         * Nulls the three message references and zeroes sortStartTime. cachedSize -1 forces a
         * fresh size on the next query.
         */
        public SubscribeItem clear() {
            this.liveConfig = null;
            this.subscribeInfo = null;
            this.summaryInfo = null;
            this.sortStartTime = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each nested message is written only when non-null, with its cached size as the
            // length prefix, so the size pass must come after the last change to it.
            if (this.liveConfig != null) output.writeMessage(1, this.liveConfig);
            if (this.subscribeInfo != null) output.writeMessage(2, this.subscribeInfo);
            if (this.summaryInfo != null) output.writeMessage(3, this.summaryInfo);
            if (this.sortStartTime != 0) output.writeInt32(4, this.sortStartTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: an 8-byte liveConfig plus sortStartTime 1 give (1 + 1 + 8) + (1 + 1) = 12
            // bytes.
            if (this.liveConfig != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.liveConfig);
            if (this.subscribeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.subscribeInfo);
            if (this.summaryInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.summaryInfo);
            if (this.sortStartTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.sortStartTime);
            return size;
        }
        @Override
        public SubscribeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing liveConfig, so two tag-10 records combine into
                        // one LivingConfig.
                        if (this.liveConfig == null) this.liveConfig = new LivingConfig();
                        input.readMessage(this.liveConfig);
                        break;
                    }
                    case 18: {
                        if (this.subscribeInfo == null) this.subscribeInfo = new SubscribeInfo();
                        input.readMessage(this.subscribeInfo);
                        break;
                    }
                    case 26: {
                        if (this.summaryInfo == null) this.summaryInfo = new SummaryInfo();
                        input.readMessage(this.summaryInfo);
                        break;
                    }
                    case 32: {
                        this.sortStartTime = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SubscribeItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubscribeItem(), data);
        }
        public static SubscribeItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubscribeItem().mergeFrom(input);
        }
    }

    /**
     * Declares no fields. writeTo and computeSerializedSize add nothing of their own, and
     * mergeFrom skips every field it meets. Nested in another message, it would cost only a tag
     * and a zero length byte.
     */
    public static final class ShowLiveSalesMessage extends MessageNano {
        private static volatile ShowLiveSalesMessage[] _emptyArray;
        public static ShowLiveSalesMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ShowLiveSalesMessage[0];
                }
            }
            return _emptyArray;
        }
        public ShowLiveSalesMessage() {
            clear();
        }
        /**
         * Only resets the cached size, as there are no fields to reset.
         */
        public ShowLiveSalesMessage clear() {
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
        public ShowLiveSalesMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every tag is unknown here, so the loop only steps past fields until it meets tag 0
            // or an end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Accepts any well-formed input and discards its contents. Malformed bytes still throw
         * InvalidProtocolBufferNanoException.
         */
        public static ShowLiveSalesMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShowLiveSalesMessage(), data);
        }
        public static ShowLiveSalesMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShowLiveSalesMessage().mergeFrom(input);
        }
    }

    /**
     * Has three fields: signinInfo (field 1, LiveSignInInfo, tag 10), readCnt (field 2, int32, tag
     * 16) and unreadCnt (field 3, int32, tag 24). SummaryInfo keeps a repeated list of these as
     * its field 4.
     */
    public static final class LiveSignInStat extends MessageNano {
        private static volatile LiveSignInStat[] _emptyArray;
        /**
         * The shared empty array here seeds SummaryInfo.signinStatList on construction and
         * clear().
         */
        public static LiveSignInStat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LiveSignInStat[0];
                }
            }
            return _emptyArray;
        }
        public LiveSignInInfo signinInfo;
        public int readCnt;
        public int unreadCnt;
        public LiveSignInStat() {
            clear();
        }
        public LiveSignInStat clear() {
            this.signinInfo = null;
            this.readCnt = 0;
            this.unreadCnt = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // signinInfo is written when non-null, even if empty. Null leaves it out entirely.
            if (this.signinInfo != null) output.writeMessage(1, this.signinInfo);
            if (this.readCnt != 0) output.writeInt32(2, this.readCnt);
            if (this.unreadCnt != 0) output.writeInt32(3, this.unreadCnt);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.signinInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.signinInfo);
            // Example: readCnt 10 and unreadCnt 200 give (1 + 1) + (1 + 2) = 5 bytes.
            if (this.readCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.readCnt);
            if (this.unreadCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.unreadCnt);
            return size;
        }
        @Override
        public LiveSignInStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing signinInfo, so a later tag-10 record only
                        // overwrites the fields it carries.
                        if (this.signinInfo == null) this.signinInfo = new LiveSignInInfo();
                        input.readMessage(this.signinInfo);
                        break;
                    }
                    case 16: {
                        this.readCnt = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.unreadCnt = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LiveSignInStat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveSignInStat(), data);
        }
        public static LiveSignInStat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveSignInStat().mergeFrom(input);
        }
    }

    /**
     * infoType is field 1 (int32, tag 8), and salesItemInfo is a repeated LivingSalesItemInfo list
     * under field 2 (tag 18).
     */
    public static final class LivingSalesInfoInfo extends MessageNano {
        private static volatile LivingSalesInfoInfo[] _emptyArray;
        public static LivingSalesInfoInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LivingSalesInfoInfo[0];
                }
            }
            return _emptyArray;
        }
        public int infoType;
        public LivingSalesItemInfo[] salesItemInfo;
        public LivingSalesInfoInfo() {
            clear();
        }
        public LivingSalesInfoInfo clear() {
            this.infoType = 0;
            // Starts the list at the shared empty array, so the field is not null after
            // construction or clear().
            this.salesItemInfo = LivingSalesItemInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.infoType != 0) output.writeInt32(1, this.infoType);
            // Each non-null element becomes its own tag-18 record. Array order is wire order,
            // which mergeFrom keeps when appending.
            if (this.salesItemInfo != null) for (LivingSalesItemInfo e : this.salesItemInfo) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.infoType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.infoType);
            // Example: two elements encoding to 5 and 130 bytes add (1 + 1 + 5) + (1 + 2 + 130) =
            // 140. The second needs a two-byte length varint.
            if (this.salesItemInfo != null) for (LivingSalesItemInfo e : this.salesItemInfo) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public LivingSalesInfoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.infoType = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Counts this tag-18 record and every one directly after it, then rewinds,
                        // so the array is sized once for the whole run. Records separated by
                        // another field form separate runs, each appended in turn.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.salesItemInfo == null ? 0 : this.salesItemInfo.length;
                        LivingSalesItemInfo[] a = new LivingSalesItemInfo[i + len];
                        // Keeps the existing elements at the front, so parsing into a filled
                        // message appends. Example: 2 existing elements and a run of 3 yield 5.
                        if (i != 0) System.arraycopy(this.salesItemInfo, 0, a, 0, i);
                        // After each element but the last, readTag consumes the next tag 18 that
                        // the count promised. The last element skips it, so the outer loop's
                        // readTag sees the tag after the run.
                        for (; i < a.length - 1; i++) { a[i] = new LivingSalesItemInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new LivingSalesItemInfo(); input.readMessage(a[i]);
                        this.salesItemInfo = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LivingSalesInfoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivingSalesInfoInfo(), data);
        }
        public static LivingSalesInfoInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivingSalesInfoInfo().mergeFrom(input);
        }
    }

    /**
     * Has four fields: commodityId (field 1, int64, tag 8), payInfo (field 2,
     * Externalpay.PayProjectInfoWithId, tag 18), wxaInfo (field 3, WxaAppInfo, tag 26) and
     * productDetail (field 4, ProductAlbum.ProductPictureAlbumDetail, tag 34).
     */
    public static final class LivingSalesItemInfo extends MessageNano {
        private static volatile LivingSalesItemInfo[] _emptyArray;
        /**
         * This shared empty array seeds LivingSalesInfoInfo.salesItemInfo on construction and
         * clear().
         */
        public static LivingSalesItemInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LivingSalesItemInfo[0];
                }
            }
            return _emptyArray;
        }
        public long commodityId;
        public Externalpay.PayProjectInfoWithId payInfo;
        public WxaAppInfo wxaInfo;
        public ProductAlbum.ProductPictureAlbumDetail productDetail;
        public LivingSalesItemInfo() {
            clear();
        }
        /**
         * Resets wxaInfo first, then the others. The assignments are independent, so the order has
         * no effect.
         */
        public LivingSalesItemInfo clear() {
            this.wxaInfo = null;
            this.commodityId = 0L;
            this.payInfo = null;
            this.productDetail = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // wxaInfo is field 3 but is written before fields 1 and 2, so the output is not in
            // field-number order. Readers match by tag and accept it.
            if (this.wxaInfo != null) output.writeMessage(3, this.wxaInfo);
            if (this.commodityId != 0) output.writeInt64(1, this.commodityId);
            if (this.payInfo != null) output.writeMessage(2, this.payInfo);
            if (this.productDetail != null) output.writeMessage(4, this.productDetail);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.wxaInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.wxaInfo);
            // Example: commodityId 1 and a 6-byte wxaInfo give (1 + 1) + (1 + 1 + 6) = 10 bytes.
            if (this.commodityId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.commodityId);
            if (this.payInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.payInfo);
            if (this.productDetail != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.productDetail);
            return size;
        }
        @Override
        public LivingSalesItemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 26: {
                        if (this.wxaInfo == null) this.wxaInfo = new WxaAppInfo();
                        input.readMessage(this.wxaInfo);
                        break;
                    }
                    case 8: {
                        this.commodityId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Parsed with Externalpay.PayProjectInfoWithId. An existing instance is
                        // merged into, not replaced.
                        if (this.payInfo == null) this.payInfo = new Externalpay.PayProjectInfoWithId();
                        input.readMessage(this.payInfo);
                        break;
                    }
                    case 34: {
                        // productDetail follows the same merge rule, using
                        // ProductAlbum.ProductPictureAlbumDetail.
                        if (this.productDetail == null) this.productDetail = new ProductAlbum.ProductPictureAlbumDetail();
                        input.readMessage(this.productDetail);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LivingSalesItemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivingSalesItemInfo(), data);
        }
        public static LivingSalesItemInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivingSalesItemInfo().mergeFrom(input);
        }
    }

    /**
     * Has four bytes fields: pageName (field 1, tag 10), appid (field 2, tag 18), realPath (field
     * 3, tag 26) and pageFileid (field 4, tag 34). It is field 3 of LivingSalesItemInfo.
     */
    public static final class WxaAppInfo extends MessageNano {
        private static volatile WxaAppInfo[] _emptyArray;
        public static WxaAppInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WxaAppInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] pageName;
        public byte[] appid;
        public byte[] realPath;
        public byte[] pageFileid;
        public WxaAppInfo() {
            clear();
        }
        /**
         * Points all four fields at the shared EMPTY_BYTES, the value writeTo treats as absent.
         */
        public WxaAppInfo clear() {
            this.appid = WireFormatNano.EMPTY_BYTES;
            this.realPath = WireFormatNano.EMPTY_BYTES;
            this.pageFileid = WireFormatNano.EMPTY_BYTES;
            this.pageName = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.appid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.appid);
            if (!java.util.Arrays.equals(this.realPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.realPath);
            if (!java.util.Arrays.equals(this.pageFileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.pageFileid);
            // pageName is field 1 but is written last, after fields 2, 3 and 4. Readers match
            // tags, so the order only shapes the byte layout.
            if (!java.util.Arrays.equals(this.pageName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.pageName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 5-byte appid and a 10-byte pageName give (1 + 1 + 5) + (1 + 1 + 10) = 19
            // bytes.
            if (!java.util.Arrays.equals(this.appid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.appid);
            if (!java.util.Arrays.equals(this.realPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.realPath);
            if (!java.util.Arrays.equals(this.pageFileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.pageFileid);
            if (!java.util.Arrays.equals(this.pageName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.pageName);
            return size;
        }
        @Override
        public WxaAppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 18: {
                        this.appid = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.realPath = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.pageFileid = input.readBytes();
                        break;
                    }
                    // The pageName case sits last to mirror writeTo. The switch order does not
                    // affect which case matches.
                    case 10: {
                        this.pageName = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WxaAppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WxaAppInfo(), data);
        }
        public static WxaAppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WxaAppInfo().mergeFrom(input);
        }
    }

    /**
     * Has three fields: id (field 1, uint64, tag 8), profile (field 2, MICMember.Profile, tag 18)
     * and type (field 3, int32, tag 24). GetLivingOnlineRsp and LiveWatcherList keep arrays of
     * these.
     */
    public static final class Watcher extends MessageNano {
        private static volatile Watcher[] _emptyArray;
        /**
         * This shared empty array seeds both GetLivingOnlineRsp.watchers and
         * LiveWatcherList.watchers.
         */
        public static Watcher[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Watcher[0];
                }
            }
            return _emptyArray;
        }
        public long id;
        public MICMember.Profile profile;
        public int type;
        public Watcher() {
            clear();
        }
        public Watcher clear() {
            this.id = 0L;
            this.profile = null;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Uses writeUInt64. For a Java long the uint64 and int64 encodings are the same varint
            // bytes, so a negative value still takes ten bytes.
            if (this.id != 0L) output.writeUInt64(1, this.id);
            if (this.profile != null) output.writeMessage(2, this.profile);
            if (this.type != 0) output.writeInt32(3, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: id 1 and type 2 with no profile give 2 + 2 = 4 bytes.
            if (this.id != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.id);
            if (this.profile != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.profile);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            return size;
        }
        @Override
        public Watcher mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readUInt64 returns the 64-bit varint in a signed long, so a value above
                        // Long.MAX_VALUE comes back negative.
                        this.id = input.readUInt64();
                        break;
                    }
                    case 18: {
                        // profile uses the Profile class nested in MICMember, the same type
                        // MICMember.profile holds, and merges into an existing one.
                        if (this.profile == null) this.profile = new MICMember.Profile();
                        input.readMessage(this.profile);
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Watcher parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Watcher(), data);
        }
        public static Watcher parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Watcher().mergeFrom(input);
        }
    }

    /**
     * Has four varints: id (field 1, int64, tag 8), livingId (field 2, int64, tag 16), op (field
     * 3, int32, tag 24) and type (field 4, int32, tag 32).
     */
    public static final class ControlMICReq extends MessageNano {
        private static volatile ControlMICReq[] _emptyArray;
        public static ControlMICReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ControlMICReq[0];
                }
            }
            return _emptyArray;
        }
        public long id;
        public long livingId;
        public int op;
        public int type;
        public ControlMICReq() {
            clear();
        }
        public ControlMICReq clear() {
            this.id = 0L;
            this.livingId = 0L;
            this.op = 0;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field-number order. Each zero field is left out, so an all-zero request
            // encodes to no bytes.
            if (this.id != 0L) output.writeInt64(1, this.id);
            if (this.livingId != 0L) output.writeInt64(2, this.livingId);
            if (this.op != 0) output.writeInt32(3, this.op);
            if (this.type != 0) output.writeInt32(4, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: livingId 1000000 adds 4 bytes and type 1 adds 2, for 6 in all when the
            // other fields are zero.
            if (this.id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            if (this.livingId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.livingId);
            if (this.op != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.op);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            return size;
        }
        @Override
        public ControlMICReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 24: {
                        // Tag 24 is field 3, read as a 32-bit varint. A value sent as ten
                        // sign-extended bytes comes back as the same negative int.
                        this.op = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ControlMICReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ControlMICReq(), data);
        }
        public static ControlMICReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ControlMICReq().mergeFrom(input);
        }
    }

    /**
     * Has three varints: livingid (field 1, int64, tag 8), status (field 2, int32, tag 16) and
     * userId (field 3, int64, tag 24).
     */
    public static final class ControlCommentReq extends MessageNano {
        private static volatile ControlCommentReq[] _emptyArray;
        public static ControlCommentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ControlCommentReq[0];
                }
            }
            return _emptyArray;
        }
        public long livingid;
        public int status;
        public long userId;
        public ControlCommentReq() {
            clear();
        }
        public ControlCommentReq clear() {
            this.livingid = 0L;
            this.status = 0;
            this.userId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.livingid != 0) output.writeInt64(1, this.livingid);
            // A status of 0 is not sent, so a reader sees 0 whether or not the sender set it.
            if (this.status != 0) output.writeInt32(2, this.status);
            if (this.userId != 0) output.writeInt64(3, this.userId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: livingid 5, status 1 and userId 300 give 2 + 2 + 3 = 7 bytes.
            if (this.livingid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingid);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            if (this.userId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.userId);
            return size;
        }
        @Override
        public ControlCommentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.livingid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.userId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ControlCommentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ControlCommentReq(), data);
        }
        public static ControlCommentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ControlCommentReq().mergeFrom(input);
        }
    }

    /**
     * Has two int64 varints: livingId (field 1, tag 8) and userId (field 2, tag 16).
     */
    public static final class KickOffReq extends MessageNano {
        private static volatile KickOffReq[] _emptyArray;
        public static KickOffReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new KickOffReq[0];
                }
            }
            return _emptyArray;
        }
        public long livingId;
        public long userId;
        public KickOffReq() {
            clear();
        }
        public KickOffReq clear() {
            this.livingId = 0L;
            this.userId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both fields are left out at 0, so a cleared request writes nothing.
            if (this.livingId != 0) output.writeInt64(1, this.livingId);
            if (this.userId != 0) output.writeInt64(2, this.userId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: livingId 1 and userId 128 give (1 + 1) + (1 + 2) = 5 bytes, since 128 is
            // the first value that needs two varint bytes.
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingId);
            if (this.userId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
            return size;
        }
        @Override
        public KickOffReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.userId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static KickOffReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KickOffReq(), data);
        }
        public static KickOffReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KickOffReq().mergeFrom(input);
        }
    }

    /**
     * Holds one statinfo as field 1 (tag 10), typed GetNativeLivingUrlRsp.Statinfo. Its inner
     * bytes are laid out exactly as field 12 of GetNativeLivingUrlRsp; only the outer tag differs
     * (10 here, 98 there).
     */
    public static final class GetNativeLivingInfoRsp extends MessageNano {
        private static volatile GetNativeLivingInfoRsp[] _emptyArray;
        public static GetNativeLivingInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetNativeLivingInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public GetNativeLivingUrlRsp.Statinfo statinfo;
        public GetNativeLivingInfoRsp() {
            clear();
        }
        public GetNativeLivingInfoRsp clear() {
            this.statinfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when non-null. An empty Statinfo still costs two bytes.
            if (this.statinfo != null) output.writeMessage(1, this.statinfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.statinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.statinfo);
            return size;
        }
        @Override
        public GetNativeLivingInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing statinfo rather than replacing it.
                        if (this.statinfo == null) this.statinfo = new GetNativeLivingUrlRsp.Statinfo();
                        input.readMessage(this.statinfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetNativeLivingInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNativeLivingInfoRsp(), data);
        }
        public static GetNativeLivingInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNativeLivingInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Has fourteen fields numbered 1 to 14 in the alphabetical order of their names. The int32
     * fields are accumulativeCount, delaysec, demoType, livingStatus and total, and the int64
     * fields are currentShowCommodityId and maxSeq. The bools are forbiddenComment and
     * selfForbidComment, and the bytes fields are livingStatusText, selfKickOff and signinInfo.
     * micBigVideoInfo is a message, and watchers is the repeated Watcher list in field 14 (tag
     * 114).
     */
    public static final class GetLivingOnlineRsp extends MessageNano {
        private static volatile GetLivingOnlineRsp[] _emptyArray;
        public static GetLivingOnlineRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetLivingOnlineRsp[0];
                }
            }
            return _emptyArray;
        }
        public int accumulativeCount;
        public long currentShowCommodityId;
        public int delaysec;
        public int demoType;
        public boolean forbiddenComment;
        public int livingStatus;
        public byte[] livingStatusText;
        public long maxSeq;
        public MicBigVideoInfo micBigVideoInfo;
        public boolean selfForbidComment;
        /**
         * selfKickOff and signinInfo are bytes fields 11 and 12, stored exactly as received with
         * no decoding in this class.
         */
        public byte[] selfKickOff;
        public byte[] signinInfo;
        public int total;
        /**
         * Starts as the shared empty array, and mergeFrom grows it by one element per record.
         */
        public Watcher[] watchers;
        public GetLivingOnlineRsp() {
            clear();
        }
        /**
         * Resets all fourteen fields. watchers goes back to the shared empty array, not to null.
         */
        public GetLivingOnlineRsp clear() {
            this.accumulativeCount = 0;
            this.currentShowCommodityId = 0L;
            this.delaysec = 0;
            this.demoType = 0;
            this.forbiddenComment = false;
            this.livingStatus = 0;
            this.livingStatusText = WireFormatNano.EMPTY_BYTES;
            this.maxSeq = 0L;
            this.micBigVideoInfo = null;
            this.selfForbidComment = false;
            this.selfKickOff = WireFormatNano.EMPTY_BYTES;
            this.signinInfo = WireFormatNano.EMPTY_BYTES;
            this.total = 0;
            this.watchers = Watcher.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.accumulativeCount != 0) output.writeInt32(1, this.accumulativeCount);
            if (this.currentShowCommodityId != 0) output.writeInt64(2, this.currentShowCommodityId);
            if (this.delaysec != 0) output.writeInt32(3, this.delaysec);
            if (this.demoType != 0) output.writeInt32(4, this.demoType);
            // The two bools are sent only when true, at two bytes each.
            if (this.forbiddenComment) output.writeBool(5, this.forbiddenComment);
            if (this.livingStatus != 0) output.writeInt32(6, this.livingStatus);
            if (!java.util.Arrays.equals(this.livingStatusText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.livingStatusText);
            if (this.maxSeq != 0) output.writeInt64(8, this.maxSeq);
            if (this.micBigVideoInfo != null) output.writeMessage(9, this.micBigVideoInfo);
            if (this.selfForbidComment) output.writeBool(10, this.selfForbidComment);
            if (!java.util.Arrays.equals(this.selfKickOff, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.selfKickOff);
            if (!java.util.Arrays.equals(this.signinInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.signinInfo);
            if (this.total != 0) output.writeInt32(13, this.total);
            // Indexed loop over watchers. Null slots are skipped, so fewer tag-114 records than
            // watchers.length can be written.
            if (this.watchers != null) for (int i = 0; i < this.watchers.length; i++) if (this.watchers[i] != null) output.writeMessage(14, this.watchers[i]);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.accumulativeCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.accumulativeCount);
            // Example: currentShowCommodityId 300, maxSeq 1 and one Watcher encoding to 4 bytes
            // give (1 + 2) + (1 + 1) + (1 + 1 + 4) = 11 bytes.
            if (this.currentShowCommodityId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.currentShowCommodityId);
            if (this.delaysec != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.delaysec);
            if (this.demoType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.demoType);
            if (this.forbiddenComment) size += CodedOutputByteBufferNano.computeBoolSize(5, this.forbiddenComment);
            if (this.livingStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.livingStatus);
            if (!java.util.Arrays.equals(this.livingStatusText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.livingStatusText);
            if (this.maxSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.maxSeq);
            if (this.micBigVideoInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.micBigVideoInfo);
            if (this.selfForbidComment) size += CodedOutputByteBufferNano.computeBoolSize(10, this.selfForbidComment);
            if (!java.util.Arrays.equals(this.selfKickOff, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.selfKickOff);
            if (!java.util.Arrays.equals(this.signinInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.signinInfo);
            if (this.total != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.total);
            if (this.watchers != null) for (int i = 0; i < this.watchers.length; i++) if (this.watchers[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(14, this.watchers[i]);
            return size;
        }
        @Override
        public GetLivingOnlineRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.accumulativeCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.currentShowCommodityId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.delaysec = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.demoType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.forbiddenComment = input.readBool();
                        break;
                    }
                    case 48: {
                        this.livingStatus = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.livingStatusText = input.readBytes();
                        break;
                    }
                    case 64: {
                        this.maxSeq = input.readInt64();
                        break;
                    }
                    case 74: {
                        if (this.micBigVideoInfo == null) this.micBigVideoInfo = new MicBigVideoInfo();
                        input.readMessage(this.micBigVideoInfo);
                        break;
                    }
                    case 80: {
                        this.selfForbidComment = input.readBool();
                        break;
                    }
                    case 90: {
                        this.selfKickOff = input.readBytes();
                        break;
                    }
                    case 98: {
                        this.signinInfo = input.readBytes();
                        break;
                    }
                    case 104: {
                        this.total = input.readInt32();
                        break;
                    }
                    case 114: {
                        // Each tag-114 record grows the array by exactly one: the old elements are
                        // copied and a new Watcher appended. Example: three records in a row give
                        // lengths 1, 2 and 3 in turn, keeping wire order. Records split by other
                        // fields still end up in one list.
                        Watcher[] old = this.watchers == null ? new Watcher[0] : this.watchers;
                        // copyOf pads the new last slot with null, which is filled at once by a
                        // fresh Watcher. If readMessage throws, watchers still points at the old
                        // array because the assignment comes last.
                        Watcher[] grown = java.util.Arrays.copyOf(old, old.length + 1);
                        grown[old.length] = new Watcher();
                        input.readMessage(grown[old.length]);
                        this.watchers = grown;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetLivingOnlineRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLivingOnlineRsp(), data);
        }
        public static GetLivingOnlineRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLivingOnlineRsp().mergeFrom(input);
        }
    }

    /**
     * Has eight fields numbered 1 to 8 in the alphabetical order of their names: applyTime and id
     * (int64), micBigVideoEncodeParam (message), micBigVideoStatus and micStatus (int32), profile
     * (nested Profile), sdkUserid (bytes, tag 58) and type (int32). Members and MICMemberVec hold
     * lists of these.
     */
    public static final class MICMember extends MessageNano {
        private static volatile MICMember[] _emptyArray;
        /**
         * This shared empty array seeds micList in both Members and MICMemberVec.
         */
        public static MICMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MICMember[0];
                }
            }
            return _emptyArray;
        }
        public long applyTime;
        public long id;
        public MicBigVideoEncodeParam micBigVideoEncodeParam;
        public int micBigVideoStatus;
        public int micStatus;
        public Profile profile;
        public byte[] sdkUserid;
        public int type;
        public MICMember() {
            clear();
        }
        /**
         * Nulls both message references and points sdkUserid at the shared EMPTY_BYTES.
         */
        public MICMember clear() {
            this.applyTime = 0L;
            this.id = 0L;
            this.micBigVideoEncodeParam = null;
            this.micBigVideoStatus = 0;
            this.micStatus = 0;
            this.profile = null;
            this.sdkUserid = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.applyTime != 0) output.writeInt64(1, this.applyTime);
            if (this.id != 0) output.writeInt64(2, this.id);
            // Once non-null, micBigVideoEncodeParam is written even with default contents, costing
            // two bytes.
            if (this.micBigVideoEncodeParam != null) output.writeMessage(3, this.micBigVideoEncodeParam);
            if (this.micBigVideoStatus != 0) output.writeInt32(4, this.micBigVideoStatus);
            if (this.micStatus != 0) output.writeInt32(5, this.micStatus);
            if (this.profile != null) output.writeMessage(6, this.profile);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.sdkUserid);
            if (this.type != 0) output.writeInt32(8, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: applyTime 1 and a 5-byte sdkUserid give (1 + 1) + (1 + 1 + 5) = 9 bytes.
            if (this.applyTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.applyTime);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.id);
            if (this.micBigVideoEncodeParam != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.micBigVideoEncodeParam);
            if (this.micBigVideoStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.micBigVideoStatus);
            if (this.micStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.micStatus);
            if (this.profile != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.profile);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.sdkUserid);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.type);
            return size;
        }
        @Override
        public MICMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.applyTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Merges into an existing micBigVideoEncodeParam, so a second tag-26
                        // record overwrites only the fields it carries.
                        if (this.micBigVideoEncodeParam == null) this.micBigVideoEncodeParam = new MicBigVideoEncodeParam();
                        input.readMessage(this.micBigVideoEncodeParam);
                        break;
                    }
                    case 32: {
                        this.micBigVideoStatus = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.micStatus = input.readInt32();
                        break;
                    }
                    case 50: {
                        // profile, field 6 (tag 50), follows the same merge rule.
                        if (this.profile == null) this.profile = new Profile();
                        input.readMessage(this.profile);
                        break;
                    }
                    case 58: {
                        this.sdkUserid = input.readBytes();
                        break;
                    }
                    case 64: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MICMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MICMember(), data);
        }
        public static MICMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MICMember().mergeFrom(input);
        }

        /**
         * Has six fields: name (1), realName (2), iconurl (3), corpid (4, int64), personalWorkType
         * (5, int32) and job (6); the other four are bytes. The fields are declared alphabetically
         * but numbered differently, so the numbering shows in writeTo and mergeFrom, not in the
         * declaration order. Watcher also uses this class for its profile.
         */
        public static final class Profile extends MessageNano {
            private static volatile Profile[] _emptyArray;
            public static Profile[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Profile[0];
                    }
                }
                return _emptyArray;
            }
            public long corpid;
            public byte[] iconurl;
            public byte[] job;
            public byte[] name;
            public int personalWorkType;
            public byte[] realName;
            public Profile() {
                clear();
            }
            /**
             * Resets the fields in declaration order, which is not field-number order. The
             * assignments are independent.
             */
            public Profile clear() {
                this.corpid = 0L;
                this.iconurl = WireFormatNano.EMPTY_BYTES;
                this.job = WireFormatNano.EMPTY_BYTES;
                this.name = WireFormatNano.EMPTY_BYTES;
                this.personalWorkType = 0;
                this.realName = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written in field-number order, 1 to 6, unlike the alphabetical declarations
                // above.
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.name);
                if (!java.util.Arrays.equals(this.realName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.realName);
                if (!java.util.Arrays.equals(this.iconurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.iconurl);
                if (this.corpid != 0L) output.writeInt64(4, this.corpid);
                if (this.personalWorkType != 0) output.writeInt32(5, this.personalWorkType);
                if (!java.util.Arrays.equals(this.job, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.job);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: a 3-byte name and corpid 1 give (1 + 1 + 3) + (1 + 1) = 7 bytes.
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.name);
                if (!java.util.Arrays.equals(this.realName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.realName);
                if (!java.util.Arrays.equals(this.iconurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.iconurl);
                if (this.corpid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, this.corpid);
                if (this.personalWorkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.personalWorkType);
                if (!java.util.Arrays.equals(this.job, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.job);
                return size;
            }
            @Override
            public Profile mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.name = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.realName = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.iconurl = input.readBytes();
                            break;
                        }
                        // Tag 32 is field 4 as a varint. A corpid sent length-delimited would
                        // carry tag 34 and be skipped as unknown.
                        case 32: {
                            this.corpid = input.readInt64();
                            break;
                        }
                        case 40: {
                            this.personalWorkType = input.readInt32();
                            break;
                        }
                        case 50: {
                            this.job = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Profile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Profile(), data);
            }
            public static Profile parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Profile().mergeFrom(input);
            }
        }
    }

    /**
     * delaysec is field 1 (int32, tag 8), and members is field 2 (tag 18), a nested Members
     * wrapper around the repeated MICMember list.
     */
    public static final class GetMICListRsp extends MessageNano {
        private static volatile GetMICListRsp[] _emptyArray;
        public static GetMICListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMICListRsp[0];
                }
            }
            return _emptyArray;
        }
        public int delaysec;
        public Members members;
        public GetMICListRsp() {
            clear();
        }
        public GetMICListRsp clear() {
            this.delaysec = 0;
            this.members = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.delaysec != 0) output.writeInt32(1, this.delaysec);
            // Written when non-null, even with an empty list, as tag 18 and length 0.
            if (this.members != null) output.writeMessage(2, this.members);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.delaysec != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.delaysec);
            // Example: delaysec 3 and a Members encoding to 20 bytes give (1 + 1) + (1 + 1 + 20) =
            // 24 bytes.
            if (this.members != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.members);
            return size;
        }
        @Override
        public GetMICListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.delaysec = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Merges into an existing members, so the MICMember lists of two tag-18
                        // records concatenate through Members.mergeFrom.
                        if (this.members == null) this.members = new Members();
                        input.readMessage(this.members);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMICListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMICListRsp(), data);
        }
        public static GetMICListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMICListRsp().mergeFrom(input);
        }

        /**
         * Holds one repeated MICMember list as field 1 (tag 10). Inside GetMICListRsp, each member
         * therefore sits behind two length prefixes: the one for Members and its own.
         */
        public static final class Members extends MessageNano {
            private static volatile Members[] _emptyArray;
            public static Members[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Members[0];
                    }
                }
                return _emptyArray;
            }
            public MICMember[] micList;
            public Members() {
                clear();
            }
            public Members clear() {
                // Uses the shared empty array, so micList is not null after construction or
                // clear().
                this.micList = MICMember.emptyArray();
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Null entries are skipped. Every other entry becomes a separate tag-10 record in
                // array order.
                if (this.micList != null) for (MICMember e : this.micList) if (e != null) output.writeMessage(1, e);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: three members encoding to 10 bytes each add 3 * (1 + 1 + 10) = 36
                // bytes.
                if (this.micList != null) for (MICMember e : this.micList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
                return size;
            }
            @Override
            public Members mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Counts how many tag-10 records come back to back from here, then
                            // rewinds. The array grows once per run, not once per record.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.micList == null ? 0 : this.micList.length;
                            MICMember[] a = new MICMember[i + len];
                            if (i != 0) System.arraycopy(this.micList, 0, a, 0, i);
                            // The inner readTag consumes the tag 10 between consecutive members.
                            // The last member skips it, so the outer loop reads the tag after the
                            // run.
                            for (; i < a.length - 1; i++) { a[i] = new MICMember(); input.readMessage(a[i]); input.readTag(); }
                            a[i] = new MICMember(); input.readMessage(a[i]);
                            this.micList = a;
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Members parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Members(), data);
            }
            public static Members parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Members().mergeFrom(input);
            }
        }
    }

    /**
     * interval is field 1 (int64, tag 8), and signinInfo is field 2 (LiveSignInInfo, tag 18).
     */
    public static final class GetLivingSignInTaskInfoRsp extends MessageNano {
        private static volatile GetLivingSignInTaskInfoRsp[] _emptyArray;
        public static GetLivingSignInTaskInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetLivingSignInTaskInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public long interval;
        public LiveSignInInfo signinInfo;
        public GetLivingSignInTaskInfoRsp() {
            clear();
        }
        public GetLivingSignInTaskInfoRsp clear() {
            this.interval = 0L;
            this.signinInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // interval is left out at 0. A set signinInfo is written even when all its fields are
            // zero.
            if (this.interval != 0) output.writeInt64(1, this.interval);
            if (this.signinInfo != null) output.writeMessage(2, this.signinInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: interval 60 and a signinInfo encoding to 2 bytes give (1 + 1) + (1 + 1 + 2)
            // = 6 bytes.
            if (this.interval != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.interval);
            if (this.signinInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.signinInfo);
            return size;
        }
        @Override
        public GetLivingSignInTaskInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.interval = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Merges into an existing signinInfo rather than replacing it.
                        if (this.signinInfo == null) this.signinInfo = new LiveSignInInfo();
                        input.readMessage(this.signinInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetLivingSignInTaskInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLivingSignInTaskInfoRsp(), data);
        }
        public static GetLivingSignInTaskInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLivingSignInTaskInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Has two int32 fields: commodityCount (field 1, tag 8) and infoType (field 2, tag 16).
     * LivingConfig nests it as field 4, and GetNativeLivingUrlRsp.Info as field 5.
     */
    public static final class SalesMetaInfo extends MessageNano {
        private static volatile SalesMetaInfo[] _emptyArray;
        public static SalesMetaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SalesMetaInfo[0];
                }
            }
            return _emptyArray;
        }
        public int commodityCount;
        public int infoType;
        public SalesMetaInfo() {
            clear();
        }
        public SalesMetaInfo clear() {
            this.commodityCount = 0;
            this.infoType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both fields are left out at 0, so a default instance nested elsewhere costs only its
            // tag and a zero length byte.
            if (this.commodityCount != 0) output.writeInt32(1, this.commodityCount);
            if (this.infoType != 0) output.writeInt32(2, this.infoType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: commodityCount 3 and infoType 1 give 2 + 2 = 4 bytes.
            if (this.commodityCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.commodityCount);
            if (this.infoType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.infoType);
            return size;
        }
        @Override
        public SalesMetaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.commodityCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.infoType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SalesMetaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SalesMetaInfo(), data);
        }
        public static SalesMetaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SalesMetaInfo().mergeFrom(input);
        }
    }

    /**
     * Has four fields: groupId (field 1, int64, tag 8), isVisitor (field 2, bool, tag 16),
     * livingId (field 3, int64, tag 24) and startSeq (field 4, int64, tag 32).
     */
    public static final class GetCommentListReq extends MessageNano {
        private static volatile GetCommentListReq[] _emptyArray;
        public static GetCommentListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCommentListReq[0];
                }
            }
            return _emptyArray;
        }
        public long groupId;
        public boolean isVisitor;
        public long livingId;
        public long startSeq;
        public GetCommentListReq() {
            clear();
        }
        public GetCommentListReq clear() {
            this.groupId = 0L;
            this.isVisitor = false;
            this.livingId = 0L;
            this.startSeq = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.groupId != 0) output.writeInt64(1, this.groupId);
            // isVisitor is sent only when true, so false and absent are the same on the wire.
            if (this.isVisitor) output.writeBool(2, this.isVisitor);
            if (this.livingId != 0) output.writeInt64(3, this.livingId);
            if (this.startSeq != 0) output.writeInt64(4, this.startSeq);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: groupId 7, isVisitor true and startSeq 1000 give 2 + 2 + (1 + 2) = 7 bytes.
            if (this.groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupId);
            if (this.isVisitor) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isVisitor);
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.livingId);
            if (this.startSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.startSeq);
            return size;
        }
        @Override
        public GetCommentListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.groupId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.isVisitor = input.readBool();
                        break;
                    }
                    case 24: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 32: {
                        // startSeq is read as a signed 64-bit varint. A negative value arrives as
                        // ten bytes and reads back intact.
                        this.startSeq = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCommentListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCommentListReq(), data);
        }
        public static GetCommentListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCommentListReq().mergeFrom(input);
        }
    }

    /**
     * comments is a repeated LivingComment list under field 1 (tag 10). It is followed by hasMore
     * (field 2, bool, tag 16) and maxTravelSeq (field 3, int64, tag 24).
     */
    public static final class GetCommentListRsp extends MessageNano {
        private static volatile GetCommentListRsp[] _emptyArray;
        public static GetCommentListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCommentListRsp[0];
                }
            }
            return _emptyArray;
        }
        public LivingComment[] comments;
        public boolean hasMore;
        public long maxTravelSeq;
        public GetCommentListRsp() {
            clear();
        }
        public GetCommentListRsp clear() {
            // Starts comments at the shared empty array, so the field is non-null after
            // construction or clear().
            this.comments = LivingComment.emptyArray();
            this.hasMore = false;
            this.maxTravelSeq = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null comment is its own tag-10 record, in array order. Null slots are
            // skipped.
            if (this.comments != null) for (LivingComment c : this.comments) if (c != null) output.writeMessage(1, c);
            if (this.hasMore) output.writeBool(2, this.hasMore);
            if (this.maxTravelSeq != 0) output.writeInt64(3, this.maxTravelSeq);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: two comments of 12 bytes each and hasMore true give 2 * (1 + 1 + 12) + 2 =
            // 30 bytes.
            if (this.comments != null) for (LivingComment c : this.comments) if (c != null) size += CodedOutputByteBufferNano.computeMessageSize(1, c);
            if (this.hasMore) size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
            if (this.maxTravelSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.maxTravelSeq);
            return size;
        }
        @Override
        public GetCommentListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records starting here, then
                        // rewinds, so the array is sized once for the run.
                        int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.comments == null ? 0 : this.comments.length;
                        LivingComment[] a = new LivingComment[i + n];
                        // Existing comments stay at the front, so parsing into a filled message
                        // appends. Example: 4 existing comments and a run of 2 give 6.
                        if (i != 0) System.arraycopy(this.comments, 0, a, 0, i);
                        // readTag after each element but the last consumes the tag 10 that starts
                        // the next one. The last element leaves the following tag for the outer
                        // loop.
                        for (; i < a.length - 1; i++) { a[i] = new LivingComment(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new LivingComment(); input.readMessage(a[i]);
                        this.comments = a;
                        break;
                    }
                    case 16: {
                        this.hasMore = input.readBool();
                        break;
                    }
                    case 24: {
                        this.maxTravelSeq = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCommentListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCommentListRsp(), data);
        }
        public static GetCommentListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCommentListRsp().mergeFrom(input);
        }
    }

    /**
     * Has six fields: comment (field 1, bytes, tag 10), commentType (field 2, int64, tag 16), name
     * (field 3, bytes, tag 26), seq (field 4, int64, tag 32), userId (field 5, int64, tag 40) and
     * userType (field 6, int32, tag 48). GetCommentListRsp holds a list of these.
     */
    public static final class LivingComment extends MessageNano {
        private static volatile LivingComment[] _emptyArray;
        /**
         * This shared empty array seeds GetCommentListRsp.comments on construction and clear().
         */
        public static LivingComment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LivingComment[0];
                }
            }
            return _emptyArray;
        }
        public byte[] comment;
        /**
         * A long sent as int64. For small non-negative values it takes the same varint bytes an
         * int32 field would.
         */
        public long commentType;
        public byte[] name;
        public long seq;
        public long userId;
        public int userType;
        public LivingComment() {
            clear();
        }
        public LivingComment clear() {
            // Sets both bytes fields to the shared EMPTY_BYTES and every number to 0, the values
            // writeTo omits.
            this.comment = WireFormatNano.EMPTY_BYTES;
            this.commentType = 0L;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.seq = 0L;
            this.userId = 0L;
            this.userType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // comment and name are compared by content, so any zero-length array is treated as
            // absent.
            if (!java.util.Arrays.equals(this.comment, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.comment);
            if (this.commentType != 0) output.writeInt64(2, this.commentType);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.name);
            if (this.seq != 0) output.writeInt64(4, this.seq);
            if (this.userId != 0) output.writeInt64(5, this.userId);
            if (this.userType != 0) output.writeInt32(6, this.userType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 10-byte comment, seq 1 and userType 2 give (1 + 1 + 10) + 2 + 2 = 16
            // bytes.
            if (!java.util.Arrays.equals(this.comment, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.comment);
            if (this.commentType != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.commentType);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.name);
            if (this.seq != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.seq);
            if (this.userId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.userId);
            if (this.userType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.userType);
            return size;
        }
        @Override
        public LivingComment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Replaces comment with the bytes of the last tag-10 record. The bytes are
                        // not decoded here.
                        this.comment = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.commentType = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.seq = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.userId = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.userType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LivingComment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivingComment(), data);
        }
        public static LivingComment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivingComment().mergeFrom(input);
        }
    }

    /**
     * Has no fields and encodes to nothing. ControlLivingConfigReq uses it as visibleRange, where
     * a non-null instance still shows up as tag 26 with length 0.
     */
    public static final class LivingWhiteList extends MessageNano {
        private static volatile LivingWhiteList[] _emptyArray;
        public static LivingWhiteList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LivingWhiteList[0];
                }
            }
            return _emptyArray;
        }
        public LivingWhiteList() {
            clear();
        }
        /**
         * Only marks the size as unknown, since there are no fields to reset.
         */
        public LivingWhiteList clear() {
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
        public LivingWhiteList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Steps past every field of the incoming bytes, since none are known here, until tag 0
            // or an end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LivingWhiteList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivingWhiteList(), data);
        }
        public static LivingWhiteList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivingWhiteList().mergeFrom(input);
        }
    }

    /**
     * Has five fields with tags 8 to 40: corpid (field 1, int64), id (field 2, int64), isWatcher
     * (field 3, bool), livingStatus (field 4, int32) and livingid (field 5, int64).
     */
    public static final class GetLivingOnlineReq extends MessageNano {
        private static volatile GetLivingOnlineReq[] _emptyArray;
        public static GetLivingOnlineReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetLivingOnlineReq[0];
                }
            }
            return _emptyArray;
        }
        public long corpid;
        public long id;
        public boolean isWatcher;
        public int livingStatus;
        public long livingid;
        public GetLivingOnlineReq() {
            clear();
        }
        public GetLivingOnlineReq clear() {
            this.corpid = 0L;
            this.id = 0L;
            this.isWatcher = false;
            this.livingStatus = 0;
            this.livingid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpid != 0) output.writeInt64(1, this.corpid);
            if (this.id != 0) output.writeInt64(2, this.id);
            // isWatcher is sent only when true, as tag 24 followed by the byte 1.
            if (this.isWatcher) output.writeBool(3, this.isWatcher);
            if (this.livingStatus != 0) output.writeInt32(4, this.livingStatus);
            if (this.livingid != 0) output.writeInt64(5, this.livingid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: corpid 1, isWatcher true and livingid 1000000 give 2 + 2 + 4 = 8 bytes.
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpid);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.id);
            if (this.isWatcher) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isWatcher);
            if (this.livingStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.livingStatus);
            if (this.livingid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.livingid);
            return size;
        }
        @Override
        public GetLivingOnlineReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 24: {
                        // readBool takes any non-zero varint as true.
                        this.isWatcher = input.readBool();
                        break;
                    }
                    case 32: {
                        this.livingStatus = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.livingid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetLivingOnlineReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLivingOnlineReq(), data);
        }
        public static GetLivingOnlineReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLivingOnlineReq().mergeFrom(input);
        }
    }

    /**
     * A single livingId as field 1 (int64, tag 8). A zero livingId makes the whole request encode
     * to no bytes.
     */
    public static final class GetLivingSignInTaskInfoReq extends MessageNano {
        private static volatile GetLivingSignInTaskInfoReq[] _emptyArray;
        public static GetLivingSignInTaskInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetLivingSignInTaskInfoReq[0];
                }
            }
            return _emptyArray;
        }
        public long livingId;
        public GetLivingSignInTaskInfoReq() {
            clear();
        }
        public GetLivingSignInTaskInfoReq clear() {
            this.livingId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.livingId != 0) output.writeInt64(1, this.livingId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: livingId 100 adds 1 + 1 = 2 bytes. 16384, the first value that needs three
            // varint bytes, adds 4.
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingId);
            return size;
        }
        @Override
        public GetLivingSignInTaskInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetLivingSignInTaskInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLivingSignInTaskInfoReq(), data);
        }
        public static GetLivingSignInTaskInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLivingSignInTaskInfoReq().mergeFrom(input);
        }
    }

    /**
     * Has two fields: livingid (field 1, int64, tag 8) and seq (field 2, int32, tag 16).
     */
    public static final class GetMICListReq extends MessageNano {
        private static volatile GetMICListReq[] _emptyArray;
        public static GetMICListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMICListReq[0];
                }
            }
            return _emptyArray;
        }
        public long livingid;
        public int seq;
        public GetMICListReq() {
            clear();
        }
        public GetMICListReq clear() {
            this.livingid = 0L;
            this.seq = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.livingid != 0) output.writeInt64(1, this.livingid);
            // seq is an int32 here, so a negative seq still costs a ten-byte varint.
            if (this.seq != 0) output.writeInt32(2, this.seq);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.livingid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingid);
            // Example: livingid 1 and seq 5 give 2 + 2 = 4 bytes.
            if (this.seq != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.seq);
            return size;
        }
        @Override
        public GetMICListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.livingid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.seq = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMICListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMICListReq(), data);
        }
        public static GetMICListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMICListReq().mergeFrom(input);
        }
    }

    /**
     * Has no fields. Writing adds nothing, and parsing skips every field and keeps nothing, so any
     * well-formed bytes parse to an instance equal to a fresh one.
     */
    public static final class ControlCommentRsp extends MessageNano {
        private static volatile ControlCommentRsp[] _emptyArray;
        public static ControlCommentRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ControlCommentRsp[0];
                }
            }
            return _emptyArray;
        }
        public ControlCommentRsp() {
            clear();
        }
        public ControlCommentRsp clear() {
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
        public ControlCommentRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Only unknown tags can arrive, and each is skipped until tag 0 or an end-group tag
            // stops the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ControlCommentRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ControlCommentRsp(), data);
        }
        public static ControlCommentRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ControlCommentRsp().mergeFrom(input);
        }
    }

    /**
     * Has three fields: livingid (field 1, int64, tag 8), notopen (field 2, int32, tag 16) and
     * visibleRange (field 3, LivingWhiteList, tag 26).
     */
    public static final class ControlLivingConfigReq extends MessageNano {
        private static volatile ControlLivingConfigReq[] _emptyArray;
        public static ControlLivingConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ControlLivingConfigReq[0];
                }
            }
            return _emptyArray;
        }
        public long livingid;
        public int notopen;
        public LivingWhiteList visibleRange;
        public ControlLivingConfigReq() {
            clear();
        }
        public ControlLivingConfigReq clear() {
            this.livingid = 0L;
            this.notopen = 0;
            // visibleRange goes to null, which writeTo leaves out. An empty LivingWhiteList would
            // instead be written.
            this.visibleRange = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.livingid != 0) output.writeInt64(1, this.livingid);
            if (this.notopen != 0) output.writeInt32(2, this.notopen);
            // visibleRange has no fields, so it is written as just tag 26 and a zero length, two
            // bytes. Null and an empty instance therefore differ on the wire.
            if (this.visibleRange != null) output.writeMessage(3, this.visibleRange);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.livingid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingid);
            // Example: livingid 1, notopen 1 and a non-null visibleRange give 2 + 2 + 2 = 6 bytes.
            if (this.notopen != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.notopen);
            if (this.visibleRange != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.visibleRange);
            return size;
        }
        @Override
        public ControlLivingConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.livingid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.notopen = input.readInt32();
                        break;
                    }
                    case 26: {
                        // The instance is created on the first tag-26 record. Since
                        // LivingWhiteList keeps no fields, later records only have their contents
                        // skipped.
                        if (this.visibleRange == null) this.visibleRange = new LivingWhiteList(); input.readMessage(this.visibleRange);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ControlLivingConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ControlLivingConfigReq(), data);
        }
        public static ControlLivingConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ControlLivingConfigReq().mergeFrom(input);
        }
    }

    /**
     * Has no fields. It writes nothing of its own, and its parse discards whatever fields arrive.
     */
    public static final class ControlLivingConfigRsp extends MessageNano {
        private static volatile ControlLivingConfigRsp[] _emptyArray;
        public static ControlLivingConfigRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ControlLivingConfigRsp[0];
                }
            }
            return _emptyArray;
        }
        public ControlLivingConfigRsp() {
            clear();
        }
        public ControlLivingConfigRsp clear() {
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
        public ControlLivingConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops until readTag gives 0 or an unknown field turns out to be an end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ControlLivingConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ControlLivingConfigRsp(), data);
        }
        public static ControlLivingConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ControlLivingConfigRsp().mergeFrom(input);
        }
    }

    /**
     * Has no fields, so any well-formed input parses to an instance that writes no bytes.
     */
    public static final class KickOffRsp extends MessageNano {
        private static volatile KickOffRsp[] _emptyArray;
        public static KickOffRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new KickOffRsp[0];
                }
            }
            return _emptyArray;
        }
        public KickOffRsp() {
            clear();
        }
        public KickOffRsp clear() {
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
        public KickOffRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every incoming field is skipped, so only the end of input or an end-group tag ends
            // the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static KickOffRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KickOffRsp(), data);
        }
        public static KickOffRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KickOffRsp().mergeFrom(input);
        }
    }

    /**
     * Has four fields: micBigVideoInfo (field 1, tag 10), pushType (field 2, int32, tag 16),
     * sdkUserid (field 3, bytes, tag 26) and signinInfo (field 4, bytes, tag 34).
     */
    public static final class MICPushMessage extends MessageNano {
        private static volatile MICPushMessage[] _emptyArray;
        public static MICPushMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MICPushMessage[0];
                }
            }
            return _emptyArray;
        }
        public MicBigVideoInfo micBigVideoInfo;
        public int pushType;
        public byte[] sdkUserid;
        /**
         * signinInfo is bytes here, as field 4, stored exactly as received.
         */
        public byte[] signinInfo;
        public MICPushMessage() {
            clear();
        }
        public MICPushMessage clear() {
            this.micBigVideoInfo = null;
            this.pushType = 0;
            this.sdkUserid = WireFormatNano.EMPTY_BYTES;
            this.signinInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // micBigVideoInfo is written whenever it is non-null. The two bytes fields are written
            // only when non-empty by content.
            if (this.micBigVideoInfo != null) output.writeMessage(1, this.micBigVideoInfo);
            if (this.pushType != 0) output.writeInt32(2, this.pushType);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.sdkUserid);
            if (!java.util.Arrays.equals(this.signinInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.signinInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: pushType 2 and a 4-byte sdkUserid give 2 + (1 + 1 + 4) = 8 bytes.
            if (this.micBigVideoInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.micBigVideoInfo);
            if (this.pushType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.pushType);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.sdkUserid);
            if (!java.util.Arrays.equals(this.signinInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.signinInfo);
            return size;
        }
        @Override
        public MICPushMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing micBigVideoInfo, so two tag-10 records combine.
                        if (this.micBigVideoInfo == null) this.micBigVideoInfo = new MicBigVideoInfo();
                        input.readMessage(this.micBigVideoInfo);
                        break;
                    }
                    case 16: {
                        this.pushType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.sdkUserid = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.signinInfo = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MICPushMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MICPushMessage(), data);
        }
        public static MICPushMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MICPushMessage().mergeFrom(input);
        }
    }

    /**
     * Has no fields. An instance encodes to zero bytes, and parsing keeps nothing from its input.
     */
    public static final class BroadCaster_Invite_MicBigVideo extends MessageNano {
        private static volatile BroadCaster_Invite_MicBigVideo[] _emptyArray;
        public static BroadCaster_Invite_MicBigVideo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BroadCaster_Invite_MicBigVideo[0];
                }
            }
            return _emptyArray;
        }
        public BroadCaster_Invite_MicBigVideo() {
            clear();
        }
        public BroadCaster_Invite_MicBigVideo clear() {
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
        public BroadCaster_Invite_MicBigVideo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Skips each incoming field until the end of input or an end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BroadCaster_Invite_MicBigVideo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BroadCaster_Invite_MicBigVideo(), data);
        }
        public static BroadCaster_Invite_MicBigVideo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BroadCaster_Invite_MicBigVideo().mergeFrom(input);
        }
    }

    /**
     * Has no fields, like BroadCaster_Invite_MicBigVideo; the two differ only as classes, not on
     * the wire.
     */
    public static final class BroadCaster_Set_MicBigVideo extends MessageNano {
        private static volatile BroadCaster_Set_MicBigVideo[] _emptyArray;
        public static BroadCaster_Set_MicBigVideo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BroadCaster_Set_MicBigVideo[0];
                }
            }
            return _emptyArray;
        }
        public BroadCaster_Set_MicBigVideo() {
            clear();
        }
        public BroadCaster_Set_MicBigVideo clear() {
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
        public BroadCaster_Set_MicBigVideo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Skips each incoming field until the end of input or an end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BroadCaster_Set_MicBigVideo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BroadCaster_Set_MicBigVideo(), data);
        }
        public static BroadCaster_Set_MicBigVideo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BroadCaster_Set_MicBigVideo().mergeFrom(input);
        }
    }

    /**
     * One int32 micStatus as field 1 (tag 8).
     */
    public static final class AskMICRsp extends MessageNano {
        private static volatile AskMICRsp[] _emptyArray;
        public static AskMICRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AskMICRsp[0];
                }
            }
            return _emptyArray;
        }
        public int micStatus;
        public AskMICRsp() {
            clear();
        }
        public AskMICRsp clear() {
            this.micStatus = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Left out at 0, so a default reply encodes to no bytes.
            if (this.micStatus != 0) output.writeInt32(1, this.micStatus);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: micStatus 1 gives 2 bytes, and a negative micStatus gives 11.
            if (this.micStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.micStatus);
            return size;
        }
        @Override
        public AskMICRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.micStatus = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AskMICRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AskMICRsp(), data);
        }
        public static AskMICRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AskMICRsp().mergeFrom(input);
        }
    }

    /**
     * Has no fields, so every field in its input is skipped and dropped.
     */
    public static final class ReportMICStatusRsp extends MessageNano {
        private static volatile ReportMICStatusRsp[] _emptyArray;
        public static ReportMICStatusRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ReportMICStatusRsp[0];
                }
            }
            return _emptyArray;
        }
        public ReportMICStatusRsp() {
            clear();
        }
        public ReportMICStatusRsp clear() {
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
        public ReportMICStatusRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The loop only advances past unknown fields until readTag gives 0 or an end-group tag
            // appears.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ReportMICStatusRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportMICStatusRsp(), data);
        }
        public static ReportMICStatusRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportMICStatusRsp().mergeFrom(input);
        }
    }

    /**
     * Has three fields: svrStatus (field 1, int32, tag 8), hideUnreadCnt (field 2, bool, tag 16)
     * and beginSvrTime (field 3, int32, tag 24). LiveSignInStat and GetLivingSignInTaskInfoRsp
     * nest it.
     */
    public static final class LiveSignInInfo extends MessageNano {
        private static volatile LiveSignInInfo[] _emptyArray;
        public static LiveSignInInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LiveSignInInfo[0];
                }
            }
            return _emptyArray;
        }
        public int svrStatus;
        public boolean hideUnreadCnt;
        public int beginSvrTime;
        public LiveSignInInfo() {
            clear();
        }
        public LiveSignInInfo clear() {
            this.svrStatus = 0;
            this.hideUnreadCnt = false;
            this.beginSvrTime = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.svrStatus != 0) output.writeInt32(1, this.svrStatus);
            // hideUnreadCnt is sent only when true, so a false value cannot be told from an absent
            // one.
            if (this.hideUnreadCnt) output.writeBool(2, this.hideUnreadCnt);
            if (this.beginSvrTime != 0) output.writeInt32(3, this.beginSvrTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: svrStatus 1, hideUnreadCnt true and beginSvrTime 1000 give 2 + 2 + 3 = 7
            // bytes.
            if (this.svrStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.svrStatus);
            if (this.hideUnreadCnt) size += CodedOutputByteBufferNano.computeBoolSize(2, this.hideUnreadCnt);
            if (this.beginSvrTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.beginSvrTime);
            return size;
        }
        @Override
        public LiveSignInInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.svrStatus = input.readInt32();
                        break;
                    }
                    case 16: {
                        // Any non-zero varint reads as true.
                        this.hideUnreadCnt = input.readBool();
                        break;
                    }
                    case 24: {
                        this.beginSvrTime = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LiveSignInInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveSignInInfo(), data);
        }
        public static LiveSignInInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveSignInInfo().mergeFrom(input);
        }
    }

    /**
     * Has four fields: livingId (field 1, int64, tag 8), op (field 2, int32, tag 16), scene (field
     * 3, int32, tag 24) and sdkUserid (field 4, bytes, tag 34).
     */
    public static final class AskMICReq extends MessageNano {
        private static volatile AskMICReq[] _emptyArray;
        public static AskMICReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AskMICReq[0];
                }
            }
            return _emptyArray;
        }
        public long livingId;
        public int op;
        public int scene;
        public byte[] sdkUserid;
        public AskMICReq() {
            clear();
        }
        public AskMICReq clear() {
            this.livingId = 0L;
            this.op = 0;
            this.scene = 0;
            this.sdkUserid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.livingId != 0) output.writeInt64(1, this.livingId);
            if (this.op != 0) output.writeInt32(2, this.op);
            if (this.scene != 0) output.writeInt32(3, this.scene);
            // sdkUserid is compared by content, so any zero-length array is left out.
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.sdkUserid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: livingId 1, scene 2 and a 6-byte sdkUserid give 2 + 2 + (1 + 1 + 6) = 12
            // bytes.
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingId);
            if (this.op != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.op);
            if (this.scene != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.scene);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.sdkUserid);
            return size;
        }
        @Override
        public AskMICReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.op = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.scene = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Tag 34 is field 4 with wire type 2 (4 * 8 + 2).
                        this.sdkUserid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AskMICReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AskMICReq(), data);
        }
        public static AskMICReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AskMICReq().mergeFrom(input);
        }
    }

    /**
     * Has four fields: cameraStatus (field 1, int32, tag 8), livingId (field 2, int64, tag 16),
     * micStatus (field 3, int32, tag 24) and sdkUserid (field 4, bytes, tag 34).
     */
    public static final class ReportMICStatusReq extends MessageNano {
        private static volatile ReportMICStatusReq[] _emptyArray;
        public static ReportMICStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ReportMICStatusReq[0];
                }
            }
            return _emptyArray;
        }
        public int cameraStatus;
        public long livingId;
        public int micStatus;
        public byte[] sdkUserid;
        public ReportMICStatusReq() {
            clear();
        }
        public ReportMICStatusReq clear() {
            this.cameraStatus = 0;
            this.livingId = 0L;
            this.micStatus = 0;
            this.sdkUserid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each status is sent only when non-zero, so 0 and absent cannot be told apart.
            if (this.cameraStatus != 0) output.writeInt32(1, this.cameraStatus);
            if (this.livingId != 0) output.writeInt64(2, this.livingId);
            if (this.micStatus != 0) output.writeInt32(3, this.micStatus);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.sdkUserid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: cameraStatus 1, livingId 300 and micStatus 1 give 2 + 3 + 2 = 7 bytes.
            if (this.cameraStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.cameraStatus);
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.livingId);
            if (this.micStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.micStatus);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.sdkUserid);
            return size;
        }
        @Override
        public ReportMICStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.cameraStatus = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.micStatus = input.readInt32();
                        break;
                    }
                    case 34: {
                        // sdkUserid uses the same field number and tag here as in AskMICReq.
                        this.sdkUserid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ReportMICStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportMICStatusReq(), data);
        }
        public static ReportMICStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportMICStatusReq().mergeFrom(input);
        }
    }

    /**
     * Has two fields: livingId (field 1, int64, tag 8) and sdkUserid (field 2, bytes, tag 18).
     * sdkUserid is field 2 here, not 4 as in AskMICReq.
     */
    public static final class GetMICStatusReq extends MessageNano {
        private static volatile GetMICStatusReq[] _emptyArray;
        public static GetMICStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMICStatusReq[0];
                }
            }
            return _emptyArray;
        }
        public long livingId;
        public byte[] sdkUserid;
        public GetMICStatusReq() {
            clear();
        }
        public GetMICStatusReq clear() {
            this.livingId = 0L;
            this.sdkUserid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.livingId != 0) output.writeInt64(1, this.livingId);
            // sdkUserid is compared by content, so any zero-length array is left out.
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.sdkUserid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: livingId 1 and a 3-byte sdkUserid give 2 + 5 = 7 bytes.
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingId);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.sdkUserid);
            return size;
        }
        @Override
        public GetMICStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.sdkUserid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMICStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMICStatusReq(), data);
        }
        public static GetMICStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMICStatusReq().mergeFrom(input);
        }
    }

    /**
     * Has six fields: cameraControlStatus (1), delaysec (2), micBigVideoInfo (3, message, tag 26),
     * micBigVideoStatus (4), micControlStatus (5) and micStatus (6). All but field 3 are int32.
     */
    public static final class GetMICStatusRsp extends MessageNano {
        private static volatile GetMICStatusRsp[] _emptyArray;
        public static GetMICStatusRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMICStatusRsp[0];
                }
            }
            return _emptyArray;
        }
        public int cameraControlStatus;
        public int delaysec;
        public MicBigVideoInfo micBigVideoInfo;
        public int micBigVideoStatus;
        public int micControlStatus;
        public int micStatus;
        public GetMICStatusRsp() {
            clear();
        }
        public GetMICStatusRsp clear() {
            this.cameraControlStatus = 0;
            this.delaysec = 0;
            // micBigVideoInfo goes to null, and the other five fields become 0.
            this.micBigVideoInfo = null;
            this.micBigVideoStatus = 0;
            this.micControlStatus = 0;
            this.micStatus = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cameraControlStatus != 0) output.writeInt32(1, this.cameraControlStatus);
            if (this.delaysec != 0) output.writeInt32(2, this.delaysec);
            // The nested micBigVideoInfo sits between the varints as field 3. Any non-null
            // instance is written, empty or not.
            if (this.micBigVideoInfo != null) output.writeMessage(3, this.micBigVideoInfo);
            if (this.micBigVideoStatus != 0) output.writeInt32(4, this.micBigVideoStatus);
            if (this.micControlStatus != 0) output.writeInt32(5, this.micControlStatus);
            if (this.micStatus != 0) output.writeInt32(6, this.micStatus);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: delaysec 5 and an empty micBigVideoInfo give 2 + 2 = 4 bytes.
            if (this.cameraControlStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.cameraControlStatus);
            if (this.delaysec != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.delaysec);
            if (this.micBigVideoInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.micBigVideoInfo);
            if (this.micBigVideoStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.micBigVideoStatus);
            if (this.micControlStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.micControlStatus);
            if (this.micStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.micStatus);
            return size;
        }
        @Override
        public GetMICStatusRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.cameraControlStatus = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.delaysec = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Merges into an existing micBigVideoInfo rather than replacing it.
                        if (this.micBigVideoInfo == null) this.micBigVideoInfo = new MicBigVideoInfo();
                        input.readMessage(this.micBigVideoInfo);
                        break;
                    }
                    case 32: {
                        this.micBigVideoStatus = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.micControlStatus = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.micStatus = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMICStatusRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMICStatusRsp(), data);
        }
        public static GetMICStatusRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMICStatusRsp().mergeFrom(input);
        }
    }

    /**
     * Has four fields of one type, LiveTRTCEncodeParam: anchorParam (1, tag 10),
     * anchorSmallVideoParam (2, tag 18), audienceBigVideoParam (3, tag 26) and audienceParam (4,
     * tag 34). Only the field number tells them apart on the wire. GetNativeLivingUrlRsp holds one
     * of these as field 1.
     */
    public static final class LiveTRTCEncodeConf extends MessageNano {
        private static volatile LiveTRTCEncodeConf[] _emptyArray;
        public static LiveTRTCEncodeConf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LiveTRTCEncodeConf[0];
                }
            }
            return _emptyArray;
        }
        public LiveTRTCEncodeParam anchorParam;
        public LiveTRTCEncodeParam anchorSmallVideoParam;
        public LiveTRTCEncodeParam audienceBigVideoParam;
        public LiveTRTCEncodeParam audienceParam;
        public LiveTRTCEncodeConf() {
            clear();
        }
        public LiveTRTCEncodeConf clear() {
            // All four references go to null, so none of the four is written until set.
            this.anchorParam = null;
            this.anchorSmallVideoParam = null;
            this.audienceBigVideoParam = null;
            this.audienceParam = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each slot is written only when non-null. An empty parameter still costs two bytes.
            if (this.anchorParam != null) output.writeMessage(1, this.anchorParam);
            if (this.anchorSmallVideoParam != null) output.writeMessage(2, this.anchorSmallVideoParam);
            if (this.audienceBigVideoParam != null) output.writeMessage(3, this.audienceBigVideoParam);
            if (this.audienceParam != null) output.writeMessage(4, this.audienceParam);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: an anchorParam encoding to 6 bytes and an audienceParam encoding to 2 give
            // (1 + 1 + 6) + (1 + 1 + 2) = 12 bytes.
            if (this.anchorParam != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.anchorParam);
            if (this.anchorSmallVideoParam != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.anchorSmallVideoParam);
            if (this.audienceBigVideoParam != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.audienceBigVideoParam);
            if (this.audienceParam != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.audienceParam);
            return size;
        }
        @Override
        public LiveTRTCEncodeConf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Each tag merges into its own field only. Because the tags differ, a
                        // record for one slot never lands in another.
                        if (this.anchorParam == null) this.anchorParam = new LiveTRTCEncodeParam();
                        input.readMessage(this.anchorParam);
                        break;
                    }
                    case 18: {
                        if (this.anchorSmallVideoParam == null) this.anchorSmallVideoParam = new LiveTRTCEncodeParam();
                        input.readMessage(this.anchorSmallVideoParam);
                        break;
                    }
                    case 26: {
                        if (this.audienceBigVideoParam == null) this.audienceBigVideoParam = new LiveTRTCEncodeParam();
                        input.readMessage(this.audienceBigVideoParam);
                        break;
                    }
                    case 34: {
                        if (this.audienceParam == null) this.audienceParam = new LiveTRTCEncodeParam();
                        input.readMessage(this.audienceParam);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LiveTRTCEncodeConf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveTRTCEncodeConf(), data);
        }
        public static LiveTRTCEncodeConf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveTRTCEncodeConf().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated Watcher list as field 1 (tag 10), grown by one element per record as in
     * GetLivingOnlineRsp.watchers.
     */
    public static final class LiveWatcherList extends MessageNano {
        private static volatile LiveWatcherList[] _emptyArray;
        public static LiveWatcherList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LiveWatcherList[0];
                }
            }
            return _emptyArray;
        }
        public Watcher[] watchers;
        public LiveWatcherList() {
            clear();
        }
        public LiveWatcherList clear() {
            // Starts at the shared empty array, so watchers is non-null after construction or
            // clear().
            this.watchers = Watcher.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped. Each remaining Watcher becomes its own tag-10 record in
            // array order.
            if (this.watchers != null) for (int i = 0; i < this.watchers.length; i++) if (this.watchers[i] != null) output.writeMessage(1, this.watchers[i]);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: two Watchers of 4 bytes each give 2 * (1 + 1 + 4) = 12 bytes.
            if (this.watchers != null) for (int i = 0; i < this.watchers.length; i++) if (this.watchers[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.watchers[i]);
            return size;
        }
        @Override
        public LiveWatcherList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // clear() never sets watchers to null, but a null assigned from outside is
                        // treated as an empty list before the array grows by one.
                        Watcher[] old = this.watchers == null ? new Watcher[0] : this.watchers;
                        Watcher[] grown = java.util.Arrays.copyOf(old, old.length + 1);
                        grown[old.length] = new Watcher();
                        input.readMessage(grown[old.length]);
                        // Assigned only after readMessage succeeds, so a failure partway through
                        // leaves the previous list in place.
                        this.watchers = grown;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LiveWatcherList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveWatcherList(), data);
        }
        public static LiveWatcherList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveWatcherList().mergeFrom(input);
        }
    }

    /**
     * Has two fields: videoBitrate (field 1, bytes, tag 10) and videoResolution (field 2, int32,
     * tag 16).
     */
    public static final class LiveTRTCEncodeParam extends MessageNano {
        private static volatile LiveTRTCEncodeParam[] _emptyArray;
        public static LiveTRTCEncodeParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LiveTRTCEncodeParam[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Held as raw bytes, not as a number; this class does no conversion.
         */
        public byte[] videoBitrate;
        public int videoResolution;
        public LiveTRTCEncodeParam() {
            clear();
        }
        public LiveTRTCEncodeParam clear() {
            this.videoBitrate = WireFormatNano.EMPTY_BYTES;
            this.videoResolution = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Compared by content, so any zero-length videoBitrate is left out.
            if (!java.util.Arrays.equals(this.videoBitrate, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.videoBitrate);
            if (this.videoResolution != 0) output.writeInt32(2, this.videoResolution);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 4-byte videoBitrate and videoResolution 200 give (1 + 1 + 4) + (1 + 2) =
            // 9 bytes.
            if (!java.util.Arrays.equals(this.videoBitrate, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.videoBitrate);
            if (this.videoResolution != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.videoResolution);
            return size;
        }
        @Override
        public LiveTRTCEncodeParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.videoBitrate = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.videoResolution = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LiveTRTCEncodeParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveTRTCEncodeParam(), data);
        }
        public static LiveTRTCEncodeParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveTRTCEncodeParam().mergeFrom(input);
        }
    }

    /**
     * Has two fields: micBigVideoSeq (field 1, int64, tag 8) and sdkUserid (field 2, bytes, tag
     * 18). GetLivingOnlineRsp, MICPushMessage and GetMICStatusRsp nest it.
     */
    public static final class MicBigVideoInfo extends MessageNano {
        private static volatile MicBigVideoInfo[] _emptyArray;
        public static MicBigVideoInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MicBigVideoInfo[0];
                }
            }
            return _emptyArray;
        }
        public long micBigVideoSeq;
        public byte[] sdkUserid;
        public MicBigVideoInfo() {
            clear();
        }
        public MicBigVideoInfo clear() {
            this.micBigVideoSeq = 0L;
            this.sdkUserid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field-number order. A zero micBigVideoSeq and an empty sdkUserid leave
            // nothing.
            if (this.micBigVideoSeq != 0) output.writeInt64(1, this.micBigVideoSeq);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.sdkUserid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: micBigVideoSeq 129 and a 2-byte sdkUserid give (1 + 2) + (1 + 1 + 2) = 7
            // bytes.
            if (this.micBigVideoSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.micBigVideoSeq);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.sdkUserid);
            return size;
        }
        @Override
        public MicBigVideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.micBigVideoSeq = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.sdkUserid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MicBigVideoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MicBigVideoInfo(), data);
        }
        public static MicBigVideoInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MicBigVideoInfo().mergeFrom(input);
        }
    }

    /**
     * Has two fields: videoAspectRatio (field 1, float, tag 13) and videoBitrate (field 2, bytes,
     * tag 18). MICMember and AcceptMicBigVideoReq nest it.
     */
    public static final class MicBigVideoEncodeParam extends MessageNano {
        private static volatile MicBigVideoEncodeParam[] _emptyArray;
        public static MicBigVideoEncodeParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MicBigVideoEncodeParam[0];
                }
            }
            return _emptyArray;
        }
        public float videoAspectRatio;
        public byte[] videoBitrate;
        public MicBigVideoEncodeParam() {
            clear();
        }
        public MicBigVideoEncodeParam clear() {
            // 0F is the default that writeTo omits, matched by bit pattern.
            this.videoAspectRatio = 0F;
            this.videoBitrate = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Compares bit patterns rather than using !=. As a result, -0.0f, which has other bits
            // than 0.0f, is written, and so is NaN, whose bits never match those of 0.0f.
            if (Float.floatToIntBits(this.videoAspectRatio) != Float.floatToIntBits(0F)) output.writeFloat(1, this.videoAspectRatio);
            if (!java.util.Arrays.equals(this.videoBitrate, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.videoBitrate);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A float always costs 5 bytes here, one tag byte and four fixed little-endian bytes,
            // whatever its value.
            if (Float.floatToIntBits(this.videoAspectRatio) != Float.floatToIntBits(0F)) size += CodedOutputByteBufferNano.computeFloatSize(1, this.videoAspectRatio);
            if (!java.util.Arrays.equals(this.videoBitrate, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.videoBitrate);
            return size;
        }
        @Override
        public MicBigVideoEncodeParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 13 is field 1 with wire type 5, fixed 32-bit (1 * 8 + 5). A float sent
                    // under another wire type would carry a different tag and be skipped.
                    case 13: {
                        this.videoAspectRatio = input.readFloat();
                        break;
                    }
                    case 18: {
                        this.videoBitrate = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MicBigVideoEncodeParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MicBigVideoEncodeParam(), data);
        }
        public static MicBigVideoEncodeParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MicBigVideoEncodeParam().mergeFrom(input);
        }
    }

    /**
     * Has three fields: bigVideoEncodeParam (field 1, MicBigVideoEncodeParam, tag 10), livingId
     * (field 2, int64, tag 16) and sdkUserid (field 3, bytes, tag 26).
     */
    public static final class AcceptMicBigVideoReq extends MessageNano {
        private static volatile AcceptMicBigVideoReq[] _emptyArray;
        public static AcceptMicBigVideoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AcceptMicBigVideoReq[0];
                }
            }
            return _emptyArray;
        }
        public MicBigVideoEncodeParam bigVideoEncodeParam;
        public long livingId;
        public byte[] sdkUserid;
        public AcceptMicBigVideoReq() {
            clear();
        }
        public AcceptMicBigVideoReq clear() {
            this.bigVideoEncodeParam = null;
            this.livingId = 0L;
            this.sdkUserid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // bigVideoEncodeParam is written whenever it is non-null. With only a non-zero
            // videoAspectRatio it takes 1 + 1 + 5 = 7 bytes.
            if (this.bigVideoEncodeParam != null) output.writeMessage(1, this.bigVideoEncodeParam);
            if (this.livingId != 0) output.writeInt64(2, this.livingId);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.sdkUserid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bigVideoEncodeParam != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.bigVideoEncodeParam);
            // Example: livingId 1 and a 4-byte sdkUserid add 2 + 6 = 8 bytes on top of the nested
            // parameter's share.
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.livingId);
            if (!java.util.Arrays.equals(this.sdkUserid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.sdkUserid);
            return size;
        }
        @Override
        public AcceptMicBigVideoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing bigVideoEncodeParam rather than replacing it.
                        if (this.bigVideoEncodeParam == null) this.bigVideoEncodeParam = new MicBigVideoEncodeParam();
                        input.readMessage(this.bigVideoEncodeParam);
                        break;
                    }
                    case 16: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.sdkUserid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AcceptMicBigVideoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AcceptMicBigVideoReq(), data);
        }
        public static AcceptMicBigVideoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AcceptMicBigVideoReq().mergeFrom(input);
        }
    }

    /**
     * Has livingId (field 1, int64, tag 8) plus two LivingOpenRsp values, subscribeOpenRsp (field
     * 2, tag 18) and normalOpenRsp (field 3, tag 26). Each wraps a LivingConfig, so a config sits
     * behind two length prefixes.
     */
    public static final class ReenterContextInfo extends MessageNano {
        private static volatile ReenterContextInfo[] _emptyArray;
        public static ReenterContextInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ReenterContextInfo[0];
                }
            }
            return _emptyArray;
        }
        public long livingId;
        public LivingOpenRsp subscribeOpenRsp;
        public LivingOpenRsp normalOpenRsp;
        public ReenterContextInfo() {
            clear();
        }
        public ReenterContextInfo clear() {
            this.livingId = 0L;
            // Nulls both references. The LivingOpenRsp objects themselves are not cleared, so
            // callers holding them keep their values.
            this.subscribeOpenRsp = null;
            this.normalOpenRsp = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.livingId != 0) output.writeInt64(1, this.livingId);
            // The two responses share a type and differ only by field number. Each is written only
            // when non-null.
            if (this.subscribeOpenRsp != null) output.writeMessage(2, this.subscribeOpenRsp);
            if (this.normalOpenRsp != null) output.writeMessage(3, this.normalOpenRsp);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingId);
            if (this.subscribeOpenRsp != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.subscribeOpenRsp);
            // Example: livingId 1 and a 14-byte subscribeOpenRsp give 2 + (1 + 1 + 14) = 18 bytes.
            if (this.normalOpenRsp != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.normalOpenRsp);
            return size;
        }
        @Override
        public ReenterContextInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.livingId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Merges into an existing subscribeOpenRsp, which in turn merges into its
                        // LivingConfig.
                        if (this.subscribeOpenRsp == null) this.subscribeOpenRsp = new LivingOpenRsp();
                        input.readMessage(this.subscribeOpenRsp);
                        break;
                    }
                    case 26: {
                        // normalOpenRsp follows the same merge rule under tag 26.
                        if (this.normalOpenRsp == null) this.normalOpenRsp = new LivingOpenRsp();
                        input.readMessage(this.normalOpenRsp);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ReenterContextInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReenterContextInfo(), data);
        }
        public static ReenterContextInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReenterContextInfo().mergeFrom(input);
        }
    }

    /**
     * Has five fields: liveCoverUrl (field 1, bytes, tag 10), startTime (field 2), subscribeStatus
     * (field 3), realStartTime (field 4) and liveTime (field 5); the last four are int32.
     * GetLivingDetailRsp and SubscribeItem nest it.
     */
    public static final class SubscribeInfo extends MessageNano {
        private static volatile SubscribeInfo[] _emptyArray;
        public static SubscribeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SubscribeInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] liveCoverUrl;
        public int startTime;
        public int subscribeStatus;
        public int realStartTime;
        public int liveTime;
        public SubscribeInfo() {
            clear();
        }
        public SubscribeInfo clear() {
            this.liveCoverUrl = WireFormatNano.EMPTY_BYTES;
            this.startTime = 0;
            this.subscribeStatus = 0;
            this.realStartTime = 0;
            this.liveTime = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // liveCoverUrl is left out when null or zero-length, so assigning null is also a way
            // to omit it.
            if (this.liveCoverUrl != null && this.liveCoverUrl.length > 0) output.writeBytes(1, this.liveCoverUrl);
            if (this.startTime != 0) output.writeInt32(2, this.startTime);
            if (this.subscribeStatus != 0) output.writeInt32(3, this.subscribeStatus);
            if (this.realStartTime != 0) output.writeInt32(4, this.realStartTime);
            if (this.liveTime != 0) output.writeInt32(5, this.liveTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 20-byte liveCoverUrl and subscribeStatus 1 give (1 + 1 + 20) + 2 = 24
            // bytes.
            if (this.liveCoverUrl != null && this.liveCoverUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.liveCoverUrl);
            if (this.startTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.startTime);
            if (this.subscribeStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.subscribeStatus);
            if (this.realStartTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.realStartTime);
            if (this.liveTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveTime);
            return size;
        }
        @Override
        public SubscribeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Replaced whole by the last tag-10 record.
                        this.liveCoverUrl = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.startTime = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.subscribeStatus = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.realStartTime = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.liveTime = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SubscribeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubscribeInfo(), data);
        }
        public static SubscribeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubscribeInfo().mergeFrom(input);
        }
    }

    /**
     * Has seven fields: startTime (1), endTime (2), roomid (3, int64), signinStatList (4, repeated
     * LiveSignInStat, tag 34), replyAddr (5, string, tag 42), watcherCount (6) and salesStatisInfo
     * (7, SalesStatisticsInfo, tag 58). startTime, endTime and watcherCount are int32.
     * GetLivingDetailRsp and SubscribeItem nest it.
     */
    public static final class SummaryInfo extends MessageNano {
        private static volatile SummaryInfo[] _emptyArray;
        public static SummaryInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SummaryInfo[0];
                }
            }
            return _emptyArray;
        }
        public int startTime;
        public int endTime;
        public long roomid;
        public LiveSignInStat[] signinStatList;
        /**
         * The only String field here. writeString stores its UTF-8 bytes behind a byte-length
         * prefix, so its size follows the UTF-8 length, not the char count.
         */
        public String replyAddr;
        public int watcherCount;
        public SalesStatisticsInfo salesStatisInfo;
        public SummaryInfo() {
            clear();
        }
        public SummaryInfo clear() {
            this.startTime = 0;
            this.endTime = 0;
            this.roomid = 0L;
            // signinStatList starts at the shared empty array, so it is non-null after
            // construction or clear().
            this.signinStatList = LiveSignInStat.emptyArray();
            this.replyAddr = "";
            this.watcherCount = 0;
            this.salesStatisInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.startTime != 0) output.writeInt32(1, this.startTime);
            if (this.endTime != 0) output.writeInt32(2, this.endTime);
            if (this.roomid != 0) output.writeInt64(3, this.roomid);
            // Each non-null LiveSignInStat becomes its own tag-34 record in array order.
            if (this.signinStatList != null) for (LiveSignInStat e : this.signinStatList) if (e != null) output.writeMessage(4, e);
            // replyAddr is written only when it differs from the value clear() assigns.
            if (!this.replyAddr.equals("")) output.writeString(5, this.replyAddr);
            if (this.watcherCount != 0) output.writeInt32(6, this.watcherCount);
            if (this.salesStatisInfo != null) output.writeMessage(7, this.salesStatisInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.startTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.startTime);
            if (this.endTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.endTime);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.roomid);
            if (this.signinStatList != null) for (LiveSignInStat e : this.signinStatList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            // Example: replyAddr "é" is one char but two UTF-8 bytes, so it adds 1 + 1 + 2 = 4
            // bytes.
            if (!this.replyAddr.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.replyAddr);
            if (this.watcherCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.watcherCount);
            if (this.salesStatisInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.salesStatisInfo);
            return size;
        }
        @Override
        public SummaryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.startTime = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.endTime = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 34: {
                        // Counts the run of consecutive tag-34 records starting here, then
                        // rewinds, so the array grows once per run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.signinStatList == null ? 0 : this.signinStatList.length;
                        LiveSignInStat[] a = new LiveSignInStat[i + len];
                        if (i != 0) System.arraycopy(this.signinStatList, 0, a, 0, i);
                        // readTag after each element but the last consumes the tag 34 that opens
                        // the next. The final element leaves the following tag for the outer loop.
                        for (; i < a.length - 1; i++) { a[i] = new LiveSignInStat(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new LiveSignInStat(); input.readMessage(a[i]);
                        this.signinStatList = a;
                        break;
                    }
                    case 42: {
                        // readString decodes the bytes as UTF-8.
                        this.replyAddr = input.readString();
                        break;
                    }
                    case 48: {
                        this.watcherCount = input.readInt32();
                        break;
                    }
                    case 58: {
                        // Merges into an existing salesStatisInfo rather than replacing it.
                        if (this.salesStatisInfo == null) this.salesStatisInfo = new SalesStatisticsInfo();
                        input.readMessage(this.salesStatisInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SummaryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SummaryInfo(), data);
        }
        public static SummaryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SummaryInfo().mergeFrom(input);
        }
    }

    /**
     * One int64 field, wait, as field 1 (tag 8).
     */
    public static final class ControlMICRsp extends MessageNano {
        private static volatile ControlMICRsp[] _emptyArray;
        public static ControlMICRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ControlMICRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * A field named wait can sit beside the inherited Object.wait() methods because Java keeps
         * field and method names apart. Calls such as wait() still reach the Object method.
         */
        public long wait;
        public ControlMICRsp() {
            clear();
        }
        public ControlMICRsp clear() {
            this.wait = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Left out at 0, so a default reply writes nothing.
            if (this.wait != 0) output.writeInt64(1, this.wait);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: wait 30 adds 2 bytes, and 200 adds 3.
            if (this.wait != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.wait);
            return size;
        }
        @Override
        public ControlMICRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.wait = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ControlMICRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ControlMICRsp(), data);
        }
        public static ControlMICRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ControlMICRsp().mergeFrom(input);
        }
    }

    /**
     * Has micList (field 1, repeated MICMember, tag 10) and seq (field 2, int64, tag 16). Unlike
     * GetMICListRsp, which wraps the list in Members, this message holds the list directly beside
     * seq.
     */
    public static final class MICMemberVec extends MessageNano {
        private static volatile MICMemberVec[] _emptyArray;
        public static MICMemberVec[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MICMemberVec[0];
                }
            }
            return _emptyArray;
        }
        public MICMember[] micList;
        public long seq;
        public MICMemberVec() {
            clear();
        }
        public MICMemberVec clear() {
            // micList returns to the shared empty array and seq goes to 0.
            this.micList = MICMember.emptyArray();
            this.seq = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Members are written first, each as a tag-10 record, then seq. Null entries are
            // skipped.
            if (this.micList != null) for (MICMember e : this.micList) if (e != null) output.writeMessage(1, e);
            if (this.seq != 0) output.writeInt64(2, this.seq);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.micList != null) for (MICMember e : this.micList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            // Example: two members of 10 bytes each and seq 1 give 2 * (1 + 1 + 10) + 2 = 26
            // bytes.
            if (this.seq != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.seq);
            return size;
        }
        @Override
        public MICMemberVec mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts this tag-10 record and every one directly after it, then rewinds.
                        // A tag 16 between members splits them into separate runs, and both are
                        // appended.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.micList == null ? 0 : this.micList.length;
                        MICMember[] a = new MICMember[i + len];
                        if (i != 0) System.arraycopy(this.micList, 0, a, 0, i);
                        // Each element but the last is followed by readTag, which consumes the
                        // next tag 10. The last element leaves the following tag for the outer
                        // loop.
                        for (; i < a.length - 1; i++) { a[i] = new MICMember(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new MICMember(); input.readMessage(a[i]);
                        this.micList = a;
                        break;
                    }
                    case 16: {
                        this.seq = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MICMemberVec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MICMemberVec(), data);
        }
        public static MICMemberVec parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MICMemberVec().mergeFrom(input);
        }
    }

    /**
     * Has no fields, so parsing skips every field it meets and keeps nothing.
     */
    public static final class AcceptMicBigVideoRsp extends MessageNano {
        private static volatile AcceptMicBigVideoRsp[] _emptyArray;
        public static AcceptMicBigVideoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AcceptMicBigVideoRsp[0];
                }
            }
            return _emptyArray;
        }
        public AcceptMicBigVideoRsp() {
            clear();
        }
        public AcceptMicBigVideoRsp clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public AcceptMicBigVideoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops until readTag gives 0 or an unknown field turns out to be an end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException if the bytes are malformed or the parse stops
         * on an end-group tag.
         */
        public static AcceptMicBigVideoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AcceptMicBigVideoRsp(), data);
        }
    }
}
