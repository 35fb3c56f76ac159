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
 * Groups the message classes as nested types of one interface, so code refers to them as
 * WwUser.User, WwUser.UserExtras and so on. User embeds AddFriendSourceInfo, UserExtras and a list
 * of UserDepartmentInfo, and nests its own LocalExtras type. Every class here follows the same
 * cycle: clear sets defaults, writeTo and computeSerializedSize emit only non-default fields, and
 * mergeFrom reads tags until the input ends.
 */
public interface WwUser {

    /**
     * Each field keeps its cleared default until a caller or mergeFrom sets it. Defaults are never
     * written, so after a write-and-parse round trip a value of 0, false, "" or an empty byte
     * array reads back exactly like a field that was never sent.
     */
    public static final class User extends MessageNano {
        /**
         * Shared zero-length array, built at most once. It is volatile so that a thread which
         * reads it as non-null also sees the finished array object.
         */
        private static volatile User[] _emptyArray;
        /**
         * Checks, locks on the library's shared lazy-init lock, and checks again, so two racing
         * threads still build only one array. Callers can use the result to reset a repeated User
         * field without allocating. Sharing one instance is harmless because a zero-length array
         * has no slots that anyone could write into.
         */
        public static User[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new User[0];
                }
            }
            return _emptyArray;
        }
        /**
         * String fields such as this one must stay non-null. writeTo and computeSerializedSize
         * call equals on them, so assigning null makes both methods throw NullPointerException.
         */
        public String acctid;
        /**
         * A bool is written only when true, so false and absent decode to the same value.
         */
        public boolean addContactDirectly;
        public long addContactRoomId;
        /**
         * Message-typed fields start as null. Null means absent and is skipped when writing, and
         * mergeFrom creates the instance on the first matching tag.
         */
        public AddFriendSourceInfo addFriendSourceInfo;
        /**
         * Int32 fields are written as varints. A negative value is sign-extended on the wire and
         * takes ten bytes, while 0 is not written at all.
         */
        public int addFriendSourceType;
        public String alias;
        /**
         * Byte array fields are compared by content with WireFormatNano.EMPTY_BYTES. Any
         * zero-length array therefore counts as unset, not only that exact shared instance.
         */
        public byte[] applyContent;
        public com.tencent.weworklocal.foundation.model.pb.CliArch.ArchInfo archInfo;
        public long attr;
        public byte[] avatorUrl;
        public String birthday;
        public byte[] bizMail;
        public byte[] colleagueRemark;
        public byte[] corpAddress;
        public byte[] corpName;
        /**
         * Int64 fields are skipped when 0. Any other value, including a negative one, is written
         * as a varint; a negative value always takes ten bytes.
         */
        public long corpid;
        public byte[] crossDeployCorpName;
        public int customerAddTime;
        public byte[] description;
        public byte[] email;
        public String emailAddr;
        public byte[] englishName;
        public long extraAttr;
        public long extraAttr2;
        public UserExtras extras;
        public byte[] fullJob;
        public byte[] fullJobDept;
        /**
         * Field 48 on the wire. The field declared after it uses number 200, not 49, so the
         * numbers in this class are not contiguous.
         */
        public int gender;
        public String gonganParty;
        public byte[] groupUnitPath;
        public long infoItemHide;
        public String internationCode;
        public boolean isValid;
        public String job;
        public LocalExtras localExtras;
        public byte[] mainDeptPath;
        public Common.GovUnitInfo mainUnit;
        public long mainUnitPartyid;
        public String mobile;
        public byte[] name;
        public int onlineStatus;
        public long opvid;
        public int personalWorkType;
        public String phone;
        public byte[] realName;
        public int recommendContactSource;
        public String recommendNickName;
        public long remoteId;
        /** The member whose card the user was met through (0: none). */
        public long cardSourceVid;
        public RobotProfileProtocol.RobotProfile robotProfile;
        public long saasCorpId;
        public long saasVid;
        public AppletAttrProto.SelfAttrInfo selfAttrInfo;
        public byte[] ticket;
        public byte[] underVerifyName;
        /**
         * Repeated field held as a plain array. A null array or null elements are skipped when
         * writing, and mergeFrom appends parsed entries after the existing ones instead of
         * replacing them.
         */
        public UserDepartmentInfo[] userDeptInfoList;
        public int workCondition;
        public byte[] workConditionText;
        public Common.AccountWxFinder wxFinder;
        public byte[] zhName;
        /**
         * Delegates to clear, so a fresh instance and a reset instance always hold identical
         * defaults.
         */
        public User() {
            clear();
        }
        /**
         * Resets every field and returns this, so calls can chain or one instance can be reused
         * before another mergeFrom. Nested messages are dropped by setting them to null rather
         * than cleared in place, so any other holder of an old nested instance keeps its contents.
         */
        public User clear() {
            this.acctid = "";
            this.addContactDirectly = false;
            this.addContactRoomId = 0L;
            this.addFriendSourceInfo = null;
            this.addFriendSourceType = 0;
            this.alias = "";
            // The shared EMPTY_BYTES instance is the default for every byte field. It must not be
            // written into, because all cleared messages point at it.
            this.applyContent = WireFormatNano.EMPTY_BYTES;
            this.archInfo = null;
            this.attr = 0L;
            this.avatorUrl = WireFormatNano.EMPTY_BYTES;
            this.birthday = "";
            this.bizMail = WireFormatNano.EMPTY_BYTES;
            this.colleagueRemark = WireFormatNano.EMPTY_BYTES;
            this.corpAddress = WireFormatNano.EMPTY_BYTES;
            this.corpName = WireFormatNano.EMPTY_BYTES;
            this.corpid = 0L;
            this.crossDeployCorpName = WireFormatNano.EMPTY_BYTES;
            this.customerAddTime = 0;
            this.description = WireFormatNano.EMPTY_BYTES;
            this.email = WireFormatNano.EMPTY_BYTES;
            this.emailAddr = "";
            this.englishName = WireFormatNano.EMPTY_BYTES;
            this.extraAttr = 0L;
            this.extraAttr2 = 0L;
            this.extras = null;
            this.fullJob = WireFormatNano.EMPTY_BYTES;
            this.fullJobDept = WireFormatNano.EMPTY_BYTES;
            this.gender = 0;
            this.gonganParty = "";
            this.groupUnitPath = WireFormatNano.EMPTY_BYTES;
            this.infoItemHide = 0L;
            this.internationCode = "";
            this.isValid = false;
            this.job = "";
            this.localExtras = null;
            this.mainDeptPath = WireFormatNano.EMPTY_BYTES;
            this.mainUnit = null;
            this.mainUnitPartyid = 0L;
            this.mobile = "";
            this.name = WireFormatNano.EMPTY_BYTES;
            this.onlineStatus = 0;
            this.opvid = 0L;
            this.personalWorkType = 0;
            this.phone = "";
            this.realName = WireFormatNano.EMPTY_BYTES;
            this.recommendContactSource = 0;
            this.recommendNickName = "";
            this.remoteId = 0L;
            this.cardSourceVid = 0L;
            this.robotProfile = null;
            this.saasCorpId = 0L;
            this.saasVid = 0L;
            this.selfAttrInfo = null;
            this.ticket = WireFormatNano.EMPTY_BYTES;
            this.underVerifyName = WireFormatNano.EMPTY_BYTES;
            // Uses the shared empty array, so clearing allocates nothing. The merge path copies
            // out of this array into a new one and never stores into it.
            this.userDeptInfoList = UserDepartmentInfo.emptyArray();
            this.workCondition = 0;
            this.workConditionText = WireFormatNano.EMPTY_BYTES;
            this.wxFinder = null;
            this.zhName = WireFormatNano.EMPTY_BYTES;
            // Minus one tells MessageNano that no size is known, so the next size request
            // recomputes it from the fields just reset. A stale cached size would make an
            // enclosing message write a wrong length prefix.
            cachedSize = -1;
            return this;
        }
        /**
         * Writes each set field as a tag followed by its value, skipping defaults, then calls the
         * base class last. Each condition here must match its twin in computeSerializedSize one
         * for one. If a field is written but not counted, or counted but not written, the length
         * an enclosing message records no longer matches the bytes that follow it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1, written as a length-prefixed UTF-8 string. An empty string is treated as
            // unset and produces no bytes.
            if (!this.acctid.equals("")) output.writeString(1, this.acctid);
            if (this.addContactDirectly) output.writeBool(2, this.addContactDirectly);
            // Field 3, written as an int64 varint. A room id of 0 is indistinguishable from no
            // room after parsing.
            if (this.addContactRoomId != 0) output.writeInt64(3, this.addContactRoomId);
            // Nested messages are written as a tag, the nested message's size, then its body. The
            // size comes from the nested message's cached size, so computeSerializedSize on this
            // message must run before writing.
            if (this.addFriendSourceInfo != null) output.writeMessage(4, this.addFriendSourceInfo);
            if (this.addFriendSourceType != 0) output.writeInt32(5, this.addFriendSourceType);
            if (!this.alias.equals("")) output.writeString(6, this.alias);
            // Field 7. The content comparison means a non-empty array is written whatever instance
            // it is, and an empty one never is.
            if (!java.util.Arrays.equals(this.applyContent, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.applyContent);
            if (this.archInfo != null) output.writeMessage(8, this.archInfo);
            if (this.attr != 0) output.writeInt64(9, this.attr);
            if (!java.util.Arrays.equals(this.avatorUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.avatorUrl);
            if (!this.birthday.equals("")) output.writeString(11, this.birthday);
            if (!java.util.Arrays.equals(this.bizMail, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.bizMail);
            if (!java.util.Arrays.equals(this.colleagueRemark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.colleagueRemark);
            if (!java.util.Arrays.equals(this.corpAddress, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, this.corpAddress);
            if (!java.util.Arrays.equals(this.corpName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(15, this.corpName);
            if (this.corpid != 0) output.writeInt64(16, this.corpid);
            if (!java.util.Arrays.equals(this.crossDeployCorpName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.crossDeployCorpName);
            if (this.customerAddTime != 0) output.writeInt32(18, this.customerAddTime);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(19, this.description);
            if (!java.util.Arrays.equals(this.email, WireFormatNano.EMPTY_BYTES)) output.writeBytes(20, this.email);
            if (!this.emailAddr.equals("")) output.writeString(21, this.emailAddr);
            if (!java.util.Arrays.equals(this.englishName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(22, this.englishName);
            if (this.extraAttr != 0) output.writeInt64(23, this.extraAttr);
            if (this.extraAttr2 != 0) output.writeInt64(24, this.extraAttr2);
            if (this.extras != null) output.writeMessage(25, this.extras);
            if (!java.util.Arrays.equals(this.fullJob, WireFormatNano.EMPTY_BYTES)) output.writeBytes(26, this.fullJob);
            if (!java.util.Arrays.equals(this.fullJobDept, WireFormatNano.EMPTY_BYTES)) output.writeBytes(27, this.fullJobDept);
            if (this.gender != 0) output.writeInt32(28, this.gender);
            if (!this.gonganParty.equals("")) output.writeString(29, this.gonganParty);
            if (!java.util.Arrays.equals(this.groupUnitPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(30, this.groupUnitPath);
            if (this.infoItemHide != 0) output.writeInt64(31, this.infoItemHide);
            if (!this.internationCode.equals("")) output.writeString(32, this.internationCode);
            // Field 33 follows the same rule as every bool here: only true is emitted.
            if (this.isValid) output.writeBool(33, this.isValid);
            if (!this.job.equals("")) output.writeString(34, this.job);
            if (this.localExtras != null) output.writeMessage(35, this.localExtras);
            if (!java.util.Arrays.equals(this.mainDeptPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(36, this.mainDeptPath);
            if (this.mainUnit != null) output.writeMessage(37, this.mainUnit);
            if (this.mainUnitPartyid != 0) output.writeInt64(38, this.mainUnitPartyid);
            if (!this.mobile.equals("")) output.writeString(39, this.mobile);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(40, this.name);
            if (this.onlineStatus != 0) output.writeInt32(41, this.onlineStatus);
            if (this.opvid != 0) output.writeInt64(42, this.opvid);
            if (this.personalWorkType != 0) output.writeInt32(43, this.personalWorkType);
            if (!this.phone.equals("")) output.writeString(44, this.phone);
            if (!java.util.Arrays.equals(this.realName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(45, this.realName);
            if (this.recommendContactSource != 0) output.writeInt32(46, this.recommendContactSource);
            if (!this.recommendNickName.equals("")) output.writeString(47, this.recommendNickName);
            if (this.remoteId != 0) output.writeInt64(48, this.remoteId);
            // Field 200 is written between fields 48 and 49. Protobuf readers accept fields in any
            // order, and mergeFrom matches it by tag, so its position only changes the byte
            // layout. Its tag, 200 times 8, needs two varint bytes.
            if (this.cardSourceVid != 0) output.writeInt64(200, this.cardSourceVid);
            if (this.robotProfile != null) output.writeMessage(49, this.robotProfile);
            if (this.saasCorpId != 0) output.writeInt64(50, this.saasCorpId);
            if (this.saasVid != 0) output.writeInt64(51, this.saasVid);
            if (this.selfAttrInfo != null) output.writeMessage(52, this.selfAttrInfo);
            if (!java.util.Arrays.equals(this.ticket, WireFormatNano.EMPTY_BYTES)) output.writeBytes(53, this.ticket);
            if (!java.util.Arrays.equals(this.underVerifyName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(54, this.underVerifyName);
            // Each non-null element becomes its own field-55 record, in array order. A zero-length
            // array writes nothing, and a null element is dropped without leaving a gap on the
            // wire.
            if (this.userDeptInfoList != null) for (UserDepartmentInfo e : this.userDeptInfoList) if (e != null) output.writeMessage(55, e);
            if (this.workCondition != 0) output.writeInt32(56, this.workCondition);
            if (!java.util.Arrays.equals(this.workConditionText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(57, this.workConditionText);
            if (this.wxFinder != null) output.writeMessage(58, this.wxFinder);
            if (!java.util.Arrays.equals(this.zhName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(59, this.zhName);
            // Runs after the fields above so any base-class output follows them.
            // computeSerializedSize starts from the matching super call, so the two methods stay
            // in step.
            super.writeTo(output);
        }
        /**
         * Adds up the tag-plus-value size of each field under the same conditions writeTo uses.
         * For example, an acctid of "ab" costs 1 tag byte, 1 length byte and 2 data bytes, for 4
         * in total. A cardSourceVid of 5 costs 2 tag bytes and 1 value byte, for 3.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.acctid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.acctid);
            if (this.addContactDirectly) size += CodedOutputByteBufferNano.computeBoolSize(2, this.addContactDirectly);
            if (this.addContactRoomId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.addContactRoomId);
            // The nested size counts its tag, its length varint and the nested body. The
            // computation also refreshes the nested message's cached size, which writeTo then
            // reads.
            if (this.addFriendSourceInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.addFriendSourceInfo);
            if (this.addFriendSourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.addFriendSourceType);
            if (!this.alias.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.alias);
            if (!java.util.Arrays.equals(this.applyContent, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.applyContent);
            if (this.archInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.archInfo);
            if (this.attr != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.attr);
            if (!java.util.Arrays.equals(this.avatorUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.avatorUrl);
            if (!this.birthday.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, this.birthday);
            if (!java.util.Arrays.equals(this.bizMail, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.bizMail);
            if (!java.util.Arrays.equals(this.colleagueRemark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.colleagueRemark);
            if (!java.util.Arrays.equals(this.corpAddress, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, this.corpAddress);
            if (!java.util.Arrays.equals(this.corpName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(15, this.corpName);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(16, this.corpid);
            if (!java.util.Arrays.equals(this.crossDeployCorpName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.crossDeployCorpName);
            if (this.customerAddTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(18, this.customerAddTime);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(19, this.description);
            if (!java.util.Arrays.equals(this.email, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(20, this.email);
            if (!this.emailAddr.equals("")) size += CodedOutputByteBufferNano.computeStringSize(21, this.emailAddr);
            if (!java.util.Arrays.equals(this.englishName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(22, this.englishName);
            if (this.extraAttr != 0) size += CodedOutputByteBufferNano.computeInt64Size(23, this.extraAttr);
            if (this.extraAttr2 != 0) size += CodedOutputByteBufferNano.computeInt64Size(24, this.extraAttr2);
            if (this.extras != null) size += CodedOutputByteBufferNano.computeMessageSize(25, this.extras);
            if (!java.util.Arrays.equals(this.fullJob, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(26, this.fullJob);
            if (!java.util.Arrays.equals(this.fullJobDept, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(27, this.fullJobDept);
            if (this.gender != 0) size += CodedOutputByteBufferNano.computeInt32Size(28, this.gender);
            if (!this.gonganParty.equals("")) size += CodedOutputByteBufferNano.computeStringSize(29, this.gonganParty);
            if (!java.util.Arrays.equals(this.groupUnitPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(30, this.groupUnitPath);
            if (this.infoItemHide != 0) size += CodedOutputByteBufferNano.computeInt64Size(31, this.infoItemHide);
            if (!this.internationCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(32, this.internationCode);
            if (this.isValid) size += CodedOutputByteBufferNano.computeBoolSize(33, this.isValid);
            if (!this.job.equals("")) size += CodedOutputByteBufferNano.computeStringSize(34, this.job);
            if (this.localExtras != null) size += CodedOutputByteBufferNano.computeMessageSize(35, this.localExtras);
            if (!java.util.Arrays.equals(this.mainDeptPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(36, this.mainDeptPath);
            if (this.mainUnit != null) size += CodedOutputByteBufferNano.computeMessageSize(37, this.mainUnit);
            if (this.mainUnitPartyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(38, this.mainUnitPartyid);
            if (!this.mobile.equals("")) size += CodedOutputByteBufferNano.computeStringSize(39, this.mobile);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(40, this.name);
            if (this.onlineStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(41, this.onlineStatus);
            if (this.opvid != 0) size += CodedOutputByteBufferNano.computeInt64Size(42, this.opvid);
            if (this.personalWorkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(43, this.personalWorkType);
            if (!this.phone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(44, this.phone);
            if (!java.util.Arrays.equals(this.realName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(45, this.realName);
            if (this.recommendContactSource != 0) size += CodedOutputByteBufferNano.computeInt32Size(46, this.recommendContactSource);
            if (!this.recommendNickName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(47, this.recommendNickName);
            if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(48, this.remoteId);
            // Counted in the same relative position as in writeTo. The order of additions does not
            // change the total, but keeping the two lists parallel makes it easy to check that
            // they match.
            if (this.cardSourceVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(200, this.cardSourceVid);
            if (this.robotProfile != null) size += CodedOutputByteBufferNano.computeMessageSize(49, this.robotProfile);
            if (this.saasCorpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(50, this.saasCorpId);
            if (this.saasVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(51, this.saasVid);
            if (this.selfAttrInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(52, this.selfAttrInfo);
            if (!java.util.Arrays.equals(this.ticket, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(53, this.ticket);
            if (!java.util.Arrays.equals(this.underVerifyName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(54, this.underVerifyName);
            // Adds one record per non-null element, which matches the loop in writeTo exactly.
            if (this.userDeptInfoList != null) for (UserDepartmentInfo e : this.userDeptInfoList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(55, e);
            if (this.workCondition != 0) size += CodedOutputByteBufferNano.computeInt32Size(56, this.workCondition);
            if (!java.util.Arrays.equals(this.workConditionText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(57, this.workConditionText);
            if (this.wxFinder != null) size += CodedOutputByteBufferNano.computeMessageSize(58, this.wxFinder);
            if (!java.util.Arrays.equals(this.zhName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(59, this.zhName);
            return size;
        }
        /**
         * Reads tag by tag until the input ends and assigns each known field. Scalars, strings and
         * byte arrays are overwritten, so when a field appears twice the last value wins. Nested
         * messages are merged into any existing instance, and repeated fields grow. Call clear
         * first to parse into a reused object without keeping its old contents.
         */
        @Override
        public User mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag packs the field number and wire type as number times 8 plus type. So 10
                // is field 1 with type 2 (length-delimited), and 16 is field 2 with type 0
                // (varint). A known field number sent with an unexpected wire type matches no case
                // and is skipped by the default branch.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the readable input, which ends this message.
                    case 0:
                        return this;
                    case 10: {
                        this.acctid = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 as a varint. Any non-zero varint reads as true.
                    case 16: {
                        this.addContactDirectly = input.readBool();
                        break;
                    }
                    case 24: {
                        this.addContactRoomId = input.readInt64();
                        break;
                    }
                    case 34: {
                        // Reuses an existing instance, so a second field-4 record merges into the
                        // first instead of replacing it. A new instance is created only when the
                        // field is still null.
                        if (this.addFriendSourceInfo == null) this.addFriendSourceInfo = new AddFriendSourceInfo();
                        input.readMessage(this.addFriendSourceInfo);
                        break;
                    }
                    case 40: {
                        this.addFriendSourceType = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.alias = input.readString();
                        break;
                    }
                    case 58: {
                        // Tag 58 is field 7, length-delimited. The bytes replace any earlier value
                        // rather than being appended to it.
                        this.applyContent = input.readBytes();
                        break;
                    }
                    case 66: {
                        if (this.archInfo == null) this.archInfo = new com.tencent.weworklocal.foundation.model.pb.CliArch.ArchInfo();
                        input.readMessage(this.archInfo);
                        break;
                    }
                    case 72: {
                        this.attr = input.readInt64();
                        break;
                    }
                    case 82: {
                        this.avatorUrl = input.readBytes();
                        break;
                    }
                    case 90: {
                        this.birthday = input.readString();
                        break;
                    }
                    case 98: {
                        this.bizMail = input.readBytes();
                        break;
                    }
                    case 106: {
                        this.colleagueRemark = input.readBytes();
                        break;
                    }
                    case 114: {
                        this.corpAddress = input.readBytes();
                        break;
                    }
                    case 122: {
                        this.corpName = input.readBytes();
                        break;
                    }
                    // Field 16 needs a two-byte tag, 16 times 8, which is 128. The switch compares
                    // the full tag value, so the byte count does not matter here.
                    case 128: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 138: {
                        this.crossDeployCorpName = input.readBytes();
                        break;
                    }
                    case 144: {
                        this.customerAddTime = input.readInt32();
                        break;
                    }
                    case 154: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 162: {
                        this.email = input.readBytes();
                        break;
                    }
                    case 170: {
                        this.emailAddr = input.readString();
                        break;
                    }
                    case 178: {
                        this.englishName = input.readBytes();
                        break;
                    }
                    case 184: {
                        this.extraAttr = input.readInt64();
                        break;
                    }
                    case 192: {
                        this.extraAttr2 = input.readInt64();
                        break;
                    }
                    case 202: {
                        if (this.extras == null) this.extras = new UserExtras();
                        input.readMessage(this.extras);
                        break;
                    }
                    case 210: {
                        this.fullJob = input.readBytes();
                        break;
                    }
                    case 218: {
                        this.fullJobDept = input.readBytes();
                        break;
                    }
                    case 224: {
                        this.gender = input.readInt32();
                        break;
                    }
                    case 234: {
                        this.gonganParty = input.readString();
                        break;
                    }
                    case 242: {
                        this.groupUnitPath = input.readBytes();
                        break;
                    }
                    case 248: {
                        this.infoItemHide = input.readInt64();
                        break;
                    }
                    case 258: {
                        this.internationCode = input.readString();
                        break;
                    }
                    case 264: {
                        this.isValid = input.readBool();
                        break;
                    }
                    case 274: {
                        this.job = input.readString();
                        break;
                    }
                    case 282: {
                        if (this.localExtras == null) this.localExtras = new LocalExtras();
                        input.readMessage(this.localExtras);
                        break;
                    }
                    case 290: {
                        this.mainDeptPath = input.readBytes();
                        break;
                    }
                    case 298: {
                        if (this.mainUnit == null) this.mainUnit = new Common.GovUnitInfo();
                        input.readMessage(this.mainUnit);
                        break;
                    }
                    case 304: {
                        this.mainUnitPartyid = input.readInt64();
                        break;
                    }
                    case 314: {
                        this.mobile = input.readString();
                        break;
                    }
                    case 322: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 328: {
                        this.onlineStatus = input.readInt32();
                        break;
                    }
                    case 336: {
                        this.opvid = input.readInt64();
                        break;
                    }
                    case 344: {
                        this.personalWorkType = input.readInt32();
                        break;
                    }
                    case 354: {
                        this.phone = input.readString();
                        break;
                    }
                    case 362: {
                        this.realName = input.readBytes();
                        break;
                    }
                    case 368: {
                        this.recommendContactSource = input.readInt32();
                        break;
                    }
                    case 378: {
                        this.recommendNickName = input.readString();
                        break;
                    }
                    case 384: {
                        this.remoteId = input.readInt64();
                        break;
                    }
                    // Field 200 as a varint: 200 times 8 plus 0 is 1600. Where this case sits in
                    // the switch makes no difference, since tags are matched by value.
                    case 1600: {
                        this.cardSourceVid = input.readInt64();
                        break;
                    }
                    // Tag 394 is field 49, length-delimited (49 times 8 plus 2). It merges into an
                    // existing robotProfile as the other message cases do.
                    case 394: {
                        if (this.robotProfile == null) this.robotProfile = new RobotProfileProtocol.RobotProfile();
                        input.readMessage(this.robotProfile);
                        break;
                    }
                    case 400: {
                        this.saasCorpId = input.readInt64();
                        break;
                    }
                    case 408: {
                        this.saasVid = input.readInt64();
                        break;
                    }
                    case 418: {
                        if (this.selfAttrInfo == null) this.selfAttrInfo = new AppletAttrProto.SelfAttrInfo();
                        input.readMessage(this.selfAttrInfo);
                        break;
                    }
                    case 426: {
                        this.ticket = input.readBytes();
                        break;
                    }
                    case 434: {
                        this.underVerifyName = input.readBytes();
                        break;
                    }
                    case 442: {
                        // getRepeatedFieldArrayLength counts how many field-55 records follow back
                        // to back, starting with the one just tagged, then rewinds the input to
                        // that record. For example, if the list already holds 2 entries and 3
                        // records are adjacent, len is 3 and a 5-slot array is built: slots 0 and
                        // 1 are copied, and slots 2 to 4 are read.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 442);
                        int i = this.userDeptInfoList == null ? 0 : this.userDeptInfoList.length;
                        // Always at least one slot larger than before, because the current record
                        // is counted in len.
                        UserDepartmentInfo[] a = new UserDepartmentInfo[i + len];
                        if (i != 0) System.arraycopy(this.userDeptInfoList, 0, a, 0, i);
                        // Every record except the last is followed by a readTag. That tag is known
                        // to be 442, because the count covered only adjacent records, and reading
                        // it moves the input to the next record's body.
                        for (; i < a.length - 1; i++) { a[i] = new UserDepartmentInfo(); input.readMessage(a[i]); input.readTag(); }
                        // The last record is read without a following readTag, so the outer loop's
                        // readTag sees whatever comes next. Field-55 records separated by other
                        // fields arrive in separate passes and are appended in arrival order.
                        a[i] = new UserDepartmentInfo(); input.readMessage(a[i]);
                        // Swaps in the new array. The previous array, possibly the shared empty
                        // one, is left untouched.
                        this.userDeptInfoList = a;
                        break;
                    }
                    case 448: {
                        this.workCondition = input.readInt32();
                        break;
                    }
                    case 458: {
                        this.workConditionText = input.readBytes();
                        break;
                    }
                    case 466: {
                        if (this.wxFinder == null) this.wxFinder = new Common.AccountWxFinder();
                        input.readMessage(this.wxFinder);
                        break;
                    }
                    case 474: {
                        this.zhName = input.readBytes();
                        break;
                    }
                    default:
                        // Unmatched tags are skipped by parseUnknownField, and their content is
                        // not kept anywhere, so writing the message again drops them. The call
                        // returns false on an end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh User through MessageNano.mergeFrom. Malformed
         * input raises InvalidProtocolBufferNanoException.
         */
        public static User parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new User(), data);
        }
        /**
         * Parses from an input that is already positioned, reading until readTag returns 0 or an
         * end-group tag. A new User is built each time, so no earlier data leaks in.
         */
        public static User parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new User().mergeFrom(input);
        }

        /**
         * Holds User field 35: a single repeated list of GovUnitInfo, written as field 1. Being
         * nested in User does not change its wire format; it is serialized as an ordinary embedded
         * message.
         */
        public static final class LocalExtras extends MessageNano {
            /**
             * Same once-only, double-checked empty array as in User.
             */
            private static volatile LocalExtras[] _emptyArray;
            public static LocalExtras[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new LocalExtras[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Never null after clear. A caller that assigns null gets no output, because writeTo
             * and computeSerializedSize check for null before looping.
             */
            public Common.GovUnitInfo[] unitInfo;
            public LocalExtras() {
                clear();
            }
            public LocalExtras clear() {
                // Resets to the shared empty array of GovUnitInfo, so a cleared LocalExtras
                // allocates nothing for its list.
                this.unitInfo = Common.GovUnitInfo.emptyArray();
                // Forces the size to be recomputed after reset, so User sizes this embedded
                // message from its current contents.
                cachedSize = -1;
                return this;
            }
            /**
             * Writes one field-1 record per non-null unit, in array order. An empty list produces
             * a zero-length body, yet User still writes the field as long as localExtras is
             * non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.unitInfo != null) for (Common.GovUnitInfo e : this.unitInfo) if (e != null) output.writeMessage(1, e);
                super.writeTo(output);
            }
            /**
             * Adds one message size per non-null unit under the same conditions as writeTo. For
             * zero units it returns only the base size.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.unitInfo != null) for (Common.GovUnitInfo e : this.unitInfo) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
                return size;
            }
            /**
             * Reads field-1 records and appends them to unitInfo. Every other tag is skipped and
             * discarded.
             */
            @Override
            public LocalExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1, length-delimited.
                        case 10: {
                            // Counts the adjacent field-1 records and rewinds. For example, with 0
                            // existing units and 2 adjacent records, a 2-slot array is built and
                            // both slots are read.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.unitInfo == null ? 0 : this.unitInfo.length;
                            Common.GovUnitInfo[] a = new Common.GovUnitInfo[i + len];
                            if (i != 0) System.arraycopy(this.unitInfo, 0, a, 0, i);
                            // Between records, readTag consumes the next tag, which is known to be
                            // 10. That keeps the input aligned on each record body.
                            for (; i < a.length - 1; i++) { a[i] = new Common.GovUnitInfo(); input.readMessage(a[i]); input.readTag(); }
                            // The final record is read without a trailing readTag, leaving the
                            // next tag for the outer loop.
                            a[i] = new Common.GovUnitInfo(); input.readMessage(a[i]);
                            // Swaps in the grown array and leaves the shared empty array
                            // unchanged.
                            this.unitInfo = a;
                            break;
                        }
                        default:
                            // Unknown tags are skipped and dropped. An end-group tag returns at
                            // once.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Parses a complete byte array into a new LocalExtras. Malformed data raises
             * InvalidProtocolBufferNanoException.
             */
            public static LocalExtras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LocalExtras(), data);
            }
            public static LocalExtras parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LocalExtras().mergeFrom(input);
            }
        }
    }

    /**
     * Message held in User field 4 when set. Its six fields are numbered 1 to 6 in declaration
     * order, and each is written only when it differs from its default.
     */
    public static final class AddFriendSourceInfo extends MessageNano {
        /**
         * Same lazy, shared zero-length array pattern as the other classes.
         */
        private static volatile AddFriendSourceInfo[] _emptyArray;
        public static AddFriendSourceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AddFriendSourceInfo[0];
                }
            }
            return _emptyArray;
        }
        public int applyMode;
        /**
         * Byte field, compared by content with EMPTY_BYTES, so an empty array is never written.
         */
        public byte[] mobile;
        public long sourceRoomid;
        public int sourceType;
        public long vid;
        public byte[] wxFriendName;
        public AddFriendSourceInfo() {
            clear();
        }
        /**
         * Resets all six fields and the cached size, then returns this for chaining.
         */
        public AddFriendSourceInfo clear() {
            this.applyMode = 0;
            this.mobile = WireFormatNano.EMPTY_BYTES;
            this.sourceRoomid = 0L;
            this.sourceType = 0;
            this.vid = 0L;
            this.wxFriendName = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 6 in number order, skipping zeros and empty arrays, then runs the
         * base step.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 as an int32 varint. A negative mode is sign-extended to ten bytes.
            if (this.applyMode != 0) output.writeInt32(1, this.applyMode);
            if (!java.util.Arrays.equals(this.mobile, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.mobile);
            if (this.sourceRoomid != 0) output.writeInt64(3, this.sourceRoomid);
            if (this.sourceType != 0) output.writeInt32(4, this.sourceType);
            if (this.vid != 0) output.writeInt64(5, this.vid);
            if (!java.util.Arrays.equals(this.wxFriendName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.wxFriendName);
            super.writeTo(output);
        }
        /**
         * Matches writeTo condition by condition. For example, with only sourceType set to 3, the
         * size is 1 tag byte plus 1 value byte, for 2 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.applyMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.applyMode);
            if (!java.util.Arrays.equals(this.mobile, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.mobile);
            if (this.sourceRoomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.sourceRoomid);
            if (this.sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.sourceType);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.vid);
            if (!java.util.Arrays.equals(this.wxFriendName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.wxFriendName);
            return size;
        }
        /**
         * Reads tags until 0 or an end-group tag. The last value wins for every field here,
         * because none of them is repeated or nested.
         */
        @Override
        public AddFriendSourceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint, and 18 is field 2 length-delimited; each later
                    // case follows number times 8 plus type.
                    case 8: {
                        this.applyMode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.mobile = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.sourceRoomid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.sourceType = input.readInt32();
                        break;
                    }
                    // Tag 40 is field 5 as a varint, read into the 64-bit vid.
                    case 40: {
                        this.vid = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.wxFriendName = input.readBytes();
                        break;
                    }
                    default:
                        // Unknown tags are skipped and not kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new AddFriendSourceInfo, throwing
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static AddFriendSourceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddFriendSourceInfo(), data);
        }
        public static AddFriendSourceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddFriendSourceInfo().mergeFrom(input);
        }
    }

    /**
     * One entry of User.userDeptInfoList. Each entry is its own embedded message with its own
     * cached size, so each one's size must be computed before User writes it.
     */
    public static final class UserDepartmentInfo extends MessageNano {
        /**
         * Shared, lazily built zero-length array. User.clear uses it as the default list, so it
         * must never be written into.
         */
        private static volatile UserDepartmentInfo[] _emptyArray;
        public static UserDepartmentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserDepartmentInfo[0];
                }
            }
            return _emptyArray;
        }
        public long attr;
        /**
         * Must stay non-null: writeTo and computeSerializedSize call equals on it.
         */
        public String job;
        public long multiPartyOrder;
        public long partyid;
        public long unitId;
        public UserDepartmentInfo() {
            clear();
        }
        /**
         * Resets the five fields and invalidates the cached size.
         */
        public UserDepartmentInfo clear() {
            this.attr = 0L;
            this.job = "";
            this.multiPartyOrder = 0L;
            this.partyid = 0L;
            this.unitId = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 5 in number order, skipping zero longs and an empty job string.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attr != 0) output.writeInt64(1, this.attr);
            if (!this.job.equals("")) output.writeString(2, this.job);
            if (this.multiPartyOrder != 0) output.writeInt64(3, this.multiPartyOrder);
            if (this.partyid != 0) output.writeInt64(4, this.partyid);
            if (this.unitId != 0) output.writeInt64(5, this.unitId);
            super.writeTo(output);
        }
        /**
         * Uses the same conditions as writeTo. For example, a partyid of 300 costs 1 tag byte plus
         * 2 varint bytes, for 3 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attr != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.attr);
            if (!this.job.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.job);
            if (this.multiPartyOrder != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.multiPartyOrder);
            if (this.partyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.partyid);
            if (this.unitId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.unitId);
            return size;
        }
        /**
         * Reads the five fields, with the last occurrence winning for each. Unknown tags are
         * discarded.
         */
        @Override
        public UserDepartmentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint, and 18 is field 2 length-delimited; the rest
                    // follow the same formula.
                    case 8: {
                        this.attr = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.job = input.readString();
                        break;
                    }
                    case 24: {
                        this.multiPartyOrder = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.partyid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.unitId = input.readInt64();
                        break;
                    }
                    default:
                        // Skipped tags are not kept, and an end-group tag ends the message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new UserDepartmentInfo. Malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static UserDepartmentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserDepartmentInfo(), data);
        }
        public static UserDepartmentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserDepartmentInfo().mergeFrom(input);
        }
    }

    /**
     * Message held in User field 25. It mixes scalars, byte fields, three nested messages and two
     * repeated lists, and one field uses number 30.
     */
    public static final class UserExtras extends MessageNano {
        /**
         * Same once-only empty array pattern as the other classes.
         */
        private static volatile UserExtras[] _emptyArray;
        public static UserExtras[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserExtras[0];
                }
            }
            return _emptyArray;
        }
        public int attribute;
        public byte[] companyRemark;
        public byte[] contactKey;
        public AppletAttrProto.CustomAttrInfo customInfo;
        public String externPosition;
        public long inviteVid;
        /**
         * Repeated list. Parsed entries are appended after existing ones, and null elements are
         * skipped when writing.
         */
        public WwUserLabelid.ContactCustomerLabelId[] labelIds;
        public String nationCode;
        public byte[] openid;
        public byte[] realRemark;
        /**
         * Repeated list that follows the same append and skip rules as labelIds.
         */
        public Common.RemarkPhoneInfo[] remarkPhone;
        public byte[] remarkUrl;
        public String remarks;
        public Common.SuperoirList superoirs;
        public Common.VirtualRecommendInfo vRecommendInfo;
        public RobotProfileProtocol.RobotProfile robotProfile;
        /**
         * Stored apart from User.customerAddTime. The two are written and parsed independently,
         * and nothing here copies one to the other.
         */
        public int customerAddTime;
        public UserExtras() {
            clear();
        }
        /**
         * Resets every field and returns this. Both repeated lists go back to their types' shared
         * empty arrays, and nested messages go back to null.
         */
        public UserExtras clear() {
            this.attribute = 0;
            this.companyRemark = WireFormatNano.EMPTY_BYTES;
            this.contactKey = WireFormatNano.EMPTY_BYTES;
            this.customInfo = null;
            this.externPosition = "";
            this.inviteVid = 0L;
            // The shared empty array from the label-id type, so clear allocates nothing.
            this.labelIds = WwUserLabelid.ContactCustomerLabelId.emptyArray();
            this.nationCode = "";
            this.openid = WireFormatNano.EMPTY_BYTES;
            this.realRemark = WireFormatNano.EMPTY_BYTES;
            this.remarkPhone = Common.RemarkPhoneInfo.emptyArray();
            this.remarkUrl = WireFormatNano.EMPTY_BYTES;
            this.remarks = "";
            this.superoirs = null;
            this.vRecommendInfo = null;
            this.robotProfile = null;
            this.customerAddTime = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 16 in number order, then field 30, skipping defaults, null nested
         * messages and null list elements.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attribute != 0) output.writeInt32(1, this.attribute);
            if (!java.util.Arrays.equals(this.companyRemark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.companyRemark);
            if (!java.util.Arrays.equals(this.contactKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.contactKey);
            if (this.customInfo != null) output.writeMessage(4, this.customInfo);
            if (!this.externPosition.equals("")) output.writeString(5, this.externPosition);
            if (this.inviteVid != 0) output.writeInt64(6, this.inviteVid);
            // One field-7 record per non-null label id, in array order.
            if (this.labelIds != null) for (WwUserLabelid.ContactCustomerLabelId e : this.labelIds) if (e != null) output.writeMessage(7, e);
            if (!this.nationCode.equals("")) output.writeString(8, this.nationCode);
            if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.openid);
            if (!java.util.Arrays.equals(this.realRemark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.realRemark);
            if (this.remarkPhone != null) for (Common.RemarkPhoneInfo e : this.remarkPhone) if (e != null) output.writeMessage(11, e);
            if (!java.util.Arrays.equals(this.remarkUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.remarkUrl);
            if (!this.remarks.equals("")) output.writeString(13, this.remarks);
            if (this.superoirs != null) output.writeMessage(14, this.superoirs);
            if (this.vRecommendInfo != null) output.writeMessage(15, this.vRecommendInfo);
            if (this.robotProfile != null) output.writeMessage(16, this.robotProfile);
            // Field 30 as a varint with a one-byte tag, 30 times 8, which is 240.
            if (this.customerAddTime != 0) output.writeInt32(30, this.customerAddTime);
            super.writeTo(output);
        }
        /**
         * Must list the same fields under the same conditions as writeTo. Otherwise User's
         * computed size for field 25 disagrees with the bytes actually written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attribute != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.attribute);
            if (!java.util.Arrays.equals(this.companyRemark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.companyRemark);
            if (!java.util.Arrays.equals(this.contactKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.contactKey);
            if (this.customInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.customInfo);
            if (!this.externPosition.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.externPosition);
            if (this.inviteVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.inviteVid);
            // Adds the size of each non-null label id record, matching the loop in writeTo.
            if (this.labelIds != null) for (WwUserLabelid.ContactCustomerLabelId e : this.labelIds) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(7, e);
            if (!this.nationCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.nationCode);
            if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.openid);
            if (!java.util.Arrays.equals(this.realRemark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.realRemark);
            if (this.remarkPhone != null) for (Common.RemarkPhoneInfo e : this.remarkPhone) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(11, e);
            if (!java.util.Arrays.equals(this.remarkUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.remarkUrl);
            if (!this.remarks.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, this.remarks);
            if (this.superoirs != null) size += CodedOutputByteBufferNano.computeMessageSize(14, this.superoirs);
            if (this.vRecommendInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(15, this.vRecommendInfo);
            if (this.robotProfile != null) size += CodedOutputByteBufferNano.computeMessageSize(16, this.robotProfile);
            if (this.customerAddTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(30, this.customerAddTime);
            return size;
        }
        /**
         * Reads tags until 0 or an end-group tag. Scalars and byte fields are overwritten, nested
         * messages are merged in place, and both repeated lists grow.
         */
        @Override
        public UserExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.attribute = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.companyRemark = input.readBytes();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited.
                    case 26: {
                        this.contactKey = input.readBytes();
                        break;
                    }
                    case 34: {
                        // Creates customInfo on its first record and merges later records into it.
                        if (this.customInfo == null) this.customInfo = new AppletAttrProto.CustomAttrInfo();
                        input.readMessage(this.customInfo);
                        break;
                    }
                    case 42: {
                        this.externPosition = input.readString();
                        break;
                    }
                    case 48: {
                        this.inviteVid = input.readInt64();
                        break;
                    }
                    case 58: {
                        // Counts the adjacent field-7 records and rewinds the input. For example,
                        // 1 existing label and 4 adjacent records give a 5-slot array: 1 slot
                        // copied and 4 read.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.labelIds == null ? 0 : this.labelIds.length;
                        WwUserLabelid.ContactCustomerLabelId[] a = new WwUserLabelid.ContactCustomerLabelId[i + len];
                        if (i != 0) System.arraycopy(this.labelIds, 0, a, 0, i);
                        // Reads each record and then the next tag, which is known to be 58. The
                        // last record is read without a tag so the outer loop resumes correctly.
                        for (; i < a.length - 1; i++) { a[i] = new WwUserLabelid.ContactCustomerLabelId(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WwUserLabelid.ContactCustomerLabelId(); input.readMessage(a[i]);
                        this.labelIds = a;
                        break;
                    }
                    case 66: {
                        this.nationCode = input.readString();
                        break;
                    }
                    case 74: {
                        this.openid = input.readBytes();
                        break;
                    }
                    case 82: {
                        this.realRemark = input.readBytes();
                        break;
                    }
                    case 90: {
                        // Counts the adjacent field-11 records (tag 90, which is 11 times 8 plus
                        // 2) and rewinds to the first of them.
                        int n = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = this.remarkPhone == null ? 0 : this.remarkPhone.length;
                        // New array sized for the old entries plus the new records. It always has
                        // at least one slot, because the record just tagged is included in the
                        // count.
                        Common.RemarkPhoneInfo[] grown = new Common.RemarkPhoneInfo[i + n];
                        if (i != 0) System.arraycopy(this.remarkPhone, 0, grown, 0, i);
                        for (; i < grown.length - 1; i++) {
                            grown[i] = new Common.RemarkPhoneInfo();
                            input.readMessage(grown[i]);
                            // Consumes the next tag, known to be 90, so the following readMessage
                            // starts on that record's body.
                            input.readTag();
                        }
                        grown[i] = new Common.RemarkPhoneInfo();
                        // Reads the last record without a trailing readTag, so the outer readTag
                        // sees the next field.
                        input.readMessage(grown[i]);
                        this.remarkPhone = grown;
                        break;
                    }
                    case 98: {
                        this.remarkUrl = input.readBytes();
                        break;
                    }
                    case 106: {
                        this.remarks = input.readString();
                        break;
                    }
                    case 114: {
                        // Merges repeated field-14 records into one instance instead of keeping
                        // only the last.
                        if (this.superoirs == null) this.superoirs = new Common.SuperoirList();
                        input.readMessage(this.superoirs);
                        break;
                    }
                    case 122: {
                        if (this.vRecommendInfo == null) this.vRecommendInfo = new Common.VirtualRecommendInfo();
                        input.readMessage(this.vRecommendInfo);
                        break;
                    }
                    // Tag 130 is field 16, length-delimited (16 times 8 plus 2), and needs two tag
                    // bytes.
                    case 130: {
                        if (this.robotProfile == null) this.robotProfile = new RobotProfileProtocol.RobotProfile();
                        input.readMessage(this.robotProfile);
                        break;
                    }
                    // Tag 240 is field 30 as a varint. As with other scalars, a later occurrence
                    // overwrites an earlier one.
                    case 240: this.customerAddTime = input.readInt32(); break;
                    default:
                        // Unknown tags are skipped and not kept, so writing again drops them. An
                        // end-group tag returns at once.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new UserExtras. Malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static UserExtras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserExtras(), data);
        }
        /**
         * Parses from a positioned input into a new UserExtras, reading until the end tag or the
         * end of the input.
         */
        public static UserExtras parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserExtras().mergeFrom(input);
        }
    }
}
