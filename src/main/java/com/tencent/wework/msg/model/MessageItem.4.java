package com.tencent.wework.msg.model;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import unnamed.ContactInfo;
import unnamed.DebugToggles;
import unnamed.FileCacheManager;
import unnamed.FileCacheManager2;
import unnamed.Logger3;
import unnamed.MessageContentProvider;
import unnamed.AccountManager2;
import unnamed.PstnCardParser;
import unnamed.StringChecks;
import unnamed.StringRes10;
import unnamed.AccountManager3;

/**
 * Message model that also observes message updates and supplies display content; the static
 * helpers build system-message text from raw protobuf messages and treat null input as "no match"
 * or an empty string.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {
    public static int[] formatArgs;
    public String fileId;
    public String thumbnailFileId;
    public byte[] rawContent;
    public String ftnUrl;
    public WwLocalRichMesage.TemplateCard templateCard;

    /**
     * Bit set tested by the static flag helpers below, such as hasForceReceipt and isAvailable.
     */
    public int extraFlags = 0;
    public long devInfo = 0l;

    /**
     * Must be set before getRedEnvelopeAckSysMessageContent is called; while it is null, that
     * method returns an empty string.
     */
    public WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent = null;
    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;

    /**
     * Side output of getModifyRoomMemberMessage. The code tells the caller which extra tip
     * applies: 103 and 104 for WeChat and tag invites by the login user, 106 when time holds
     * fromVid, and 107 when text holds an alternative corp text.
     */
    public static class RoomInviteInfo {
        public int code;
        public CharSequence text;
        public boolean enabled;
        public long time;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;

        public int getCode() {
            return code;
        }

        public CharSequence getText() {
            return text;
        }

        public long getTime() {
            return time;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }


    /**
     * Builds the system text for room member changes (1002, 1003, 1004, 1006, 1020, 1021, 1095)
     * and may fill roomInviteInfo as a side effect. Any other content type yields an empty string.
     */
    private static CharSequence getModifyRoomMemberMessage(final long emsgRId, final long senderId,
                                                           final int contentType, final String content, final boolean keepHiddenCardMessage,
                                                           RoomInviteInfo roomInviteInfo, String senderName) {
        String[] contents = splitMsgContent(content);
        int inviteType = 0;
        long fromVid = 0L;
        WwMessage.ExtraInviteRoomMessage extraInviteRoomMessage = null;
        // Invite details are read only for 1002 and 1006. For every other type, inviteType and
        // fromVid stay 0, so the invite-type branches below never match.
        if ((contentType == 1002 || contentType == 1006) && roomInviteInfo != null) {
            extraInviteRoomMessage = roomInviteInfo.inviteRoomMessage;
            if (extraInviteRoomMessage != null) {
                inviteType = extraInviteRoomMessage.inviteType;
                fromVid = extraInviteRoomMessage.vid;
            }
        }
        String userNames = parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), null);
        Logger3.log(3, "MessageItem", "getModifyRoomMemberMessage contents: " + WwUtil.joinToString(contents) + " userNames: " + userNames);
        String wxName = "";
        // The WeChat nickname is kept for the text below. Code 103 is set only when the login user
        // sent the invite and isWxInstalled returns true.
        if (null != roomInviteInfo && null != roomInviteInfo.inviteRoomMessage && inviteType == 1) {
            wxName = roomInviteInfo.inviteRoomMessage.wxNickName;
            if (isLoginUser(senderId) && WXSDKEngine.getInstance().isWxInstalled()) {
                roomInviteInfo.setText(WwUtil.getStringRes(StringRes10.wxInviteTip));
                roomInviteInfo.setCode(103);
            }
        } else if (null != roomInviteInfo && inviteType == 2 && isLoginUser(senderId)) {
            ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(emsgRId);

            // The tag-invite tip is shown only to a manager, matched by login user id or local
            // vid. Other senders get an empty text but still get code 104.
            if (conversationItem != null && (conversationItem.isManager(AccountManager3.getInstance().getLoginUserId())
                    || conversationItem.isManager(AccountManager2.getLocalVid()))) {
                roomInviteInfo.setText(WwUtil.getStringRes(StringRes10.mccTagInviteTip));
            } else {
                roomInviteInfo.setText("");
            }
            roomInviteInfo.setCode(104);
        } else if (null != roomInviteInfo && inviteType == 3 && isLoginUser(senderId)) {
            // For invite type 3, the vid field carries a time value, so it is stored as time, not
            // as a member.
            roomInviteInfo.setTime(fromVid);
            roomInviteInfo.setCode(106);
        }

        Logger3.d("MessageItem", "getModifyRoomMemberMessage", "inviteType", inviteType, "fromVid", fromVid, contentType);

        ConversationItem item = ConversationEngine.getInstance().getConversationItem(emsgRId);
        boolean isRedPackageEnable = null != item && item.isRedEnvelopeEnabled();

        // External builds may get their text from ExternalGroupBaseMessageItem. An empty result
        // falls through to the regular text below.
        if (WwUtil.buildInfo.isExternalVersion()) {
            if (null != item && (item.isExternal() || item.getRemoteId() == 11002L) && contents != null && contents.length > 0) {
                Conversation mode;
                mode = item.getConversation();
                String externalMessage;
                externalMessage = ExternalGroupBaseMessageItem.getExternalModifyRoomMemberMessage(contentType, inviteType, mode, contents, senderId);
                if (!TextUtils.isEmpty(externalMessage)) {
                    Logger3.d("MessageItem", "externalMessage: " + externalMessage);
                    return externalMessage;
                }
            }
        }

        CharSequence retValue;
        // Type 1006 is handled by the outer else branches further down, not by this switch.
        if (contentType != 1006) {
            if (contentType == 1095) {
                CharSequence corpName = formatExternalUserCorpNames(emsgRId, contents, false, 32767);
                String names = parseSystemMsgUserName(contents, emsgRId, null, null);
                retValue = TextUtils.concat(WwUtil.getStringRes(StringRes10.corpMemberJoinPrefix), corpName,
                        WwUtil.getStringRes(StringRes10.corpMemberJoinMiddle), names,
                        WwUtil.getStringRes(StringRes10.corpMemberJoinSuffix));
            } else if (contentType == 1020) {
                if (WwUtil.arrayContains(contents, String.valueOf(AccountManager3.getInstance().getCurrentVid()))) {
                    retValue = WwUtil.getStringRes(StringRes10.roomMemberChangeSelfTip);
                } else {
                    retValue = WwUtil.formatStringRes(StringRes10.roomMemberChangeFormat, userNames);
                }
            } else if (contentType == 1021) {
                retValue = WwUtil.formatStringRes(StringRes10.roomMemberUpdateFormat, userNames);
            } else {
                switch (contentType) {
                    case 1002: {
                        // Self-join: joining is allowed, contents holds exactly one id, and that
                        // id equals the sender. This also enables the invite info.
                        if (ConversationEngine.getInstance().isSelfJoinAllowed(emsgRId) && 1 == contents.length
                                && StringUtil.isDigits(contents[0]) && Long.valueOf(contents[0]) == senderId) {
                            retValue = WwUtil.formatStringRes(StringRes10.selfJoinFormat, userNames);
                            if (roomInviteInfo != null) {
                                roomInviteInfo.setEnabled(true);
                            }
                            break;
                        }
                        // Two corp-name forms: limit 32767 for the message text, and limit 3 for
                        // the shorter corp info handed to generateCommonExternalCorpInfo.
                        CharSequence corpName = formatExternalUserCorpNames(emsgRId, contents, true, 32767);
                        CharSequence elseCorpName = formatExternalUserCorpNames(emsgRId, contents, true, 3);
                        final boolean containsMe = WwUtil.arrayContains(contents,
                                String.valueOf(AccountManager3.getInstance().getVid()));
                        if (inviteType == 1) {
                            // set when the text has to be built from the external corp info
                            boolean needCorpText;
                            // An empty content sent by the login user means the user joined by
                            // themselves, so the self-join tip is used.
                            if (!TextUtils.isEmpty(content) || !isLoginUser(senderId)) {
                                if (isLoginUser(senderId) && !TextUtils.isEmpty(wxName)) {
                                    if (TextUtils.isEmpty(corpName)) {
                                        retValue = WwUtil.formatStringRes(StringRes10.wxInviteFormat, senderName,
                                                WwUtil.formatStringRes(StringRes10.wxNickNameFormat, userNames, wxName));
                                        needCorpText = false;
                                    } else {
                                        retValue = "";
                                        needCorpText = true;
                                    }
                                } else if (TextUtils.isEmpty(corpName) || containsMe) {
                                    retValue = WwUtil.formatStringRes(StringRes10.wxInviteFormat, senderName, userNames);
                                    if (containsMe) {
                                        generateCommonExternalCorpInfo(roomInviteInfo, elseCorpName);
                                    }
                                    needCorpText = false;
                                } else {
                                    retValue = "";
                                    needCorpText = true;
                                }
                            } else {
                                retValue = WwUtil.getStringRes(StringRes10.wxSelfJoinTip);
                                needCorpText = false;
                            }
                            // The corp form replaces retValue completely. The external-member
                            // notice is appended only when red envelopes are disabled in this
                            // conversation.
                            if (needCorpText) {
                                retValue = TextUtils.concat(senderName, WwUtil.getStringRes(StringRes10.wxInviteCorpPrefix),
                                        formatExternalUserInfo(corpName, userNames, emsgRId),
                                        WwUtil.getStringRes(StringRes10.wxInviteCorpSuffix),
                                        isRedPackageEnable ? "" : WwUtil.getStringRes(StringRes10.externalMemberNotice));
                            }
                        } else if (inviteType == 2) {
                            // Self detection here uses the vid list in contents. The 1006 branch
                            // below uses a substring search of content instead.
                            if (null != content && containsMe) {
                                retValue = WwUtil.getStringRes(StringRes10.mccTagSelfJoinTip);
                                if (!TextUtils.isEmpty(corpName)) {
                                    generateCommonExternalCorpInfo(roomInviteInfo, elseCorpName);
                                }
                            } else if (TextUtils.isEmpty(corpName)) {
                                retValue = WwUtil.formatStringRes(StringRes10.mccTagInviteFormat, senderName, userNames);
                            } else {
                                retValue = TextUtils.concat(
                                        WwUtil.getStringRes(StringRes10.mccTagCorpPrefix),
                                        corpName,
                                        userNames,
                                        WwUtil.formatStringRes(StringRes10.mccTagInviteFormat, senderName, ", "),
                                        WwUtil.getStringRes(StringRes10.externalMemberNotice));
                            }
                        } else if (containsMe) {
                            retValue = WwUtil.formatStringRes(StringRes10.inviteFormat, senderName, userNames);
                            generateCommonExternalCorpInfo(roomInviteInfo, elseCorpName);
                        } else {
                            final String tmpNames = parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), Boolean.TRUE);
                            final String inviteFromAppText = WwUtil.formatStringRes(StringRes10.inviteFormat, senderName, tmpNames);
                            String pendingText = "";
                            if (!TextUtils.isEmpty(tmpNames)) {
                                pendingText = inviteFromAppText;
                            }
                            // 生成roomInviteInfo.text
                            if (null != roomInviteInfo && !TextUtils.isEmpty(SpannableStringBuilder.valueOf(corpName))) {
                                CharSequence corpInfo = formatExternalUserInfo(corpName,
                                        parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), Boolean.FALSE), emsgRId);
                                retValue = TextUtils.concat(senderName, WwUtil.getStringRes(StringRes10.inviteCorpPrefix), corpInfo,
                                        WwUtil.getStringRes(StringRes10.inviteCorpSuffix));
                                if (!TextUtils.isEmpty(corpName) && !isRedPackageEnable) {
                                    retValue = TextUtils.concat(retValue, WwUtil.getStringRes(StringRes10.externalMemberNotice));
                                }
                                // When a plain invite text exists, it stays the message text, and
                                // the corp text moves to roomInviteInfo under code 107.
                                if (!TextUtils.isEmpty(pendingText)) {
                                    roomInviteInfo.setCode(107);
                                    roomInviteInfo.setText(retValue);
                                    retValue = pendingText;
                                }
                            } else {
                                retValue = pendingText;
                            }
                            // Never returns empty for an ordinary invite. When no names were
                            // resolved, it falls back to the format filled with the filtered
                            // names.
                            if (TextUtils.isEmpty(retValue)) {
                                retValue = inviteFromAppText;
                            }
                        }
                        // Hidden card messages get plain text, so any spans from the concatenated
                        // parts are dropped.
                        if (keepHiddenCardMessage) {
                            retValue = StringUtil.toPlainText(retValue);
                        }
                        break;
                    }
                    case 1003:
                        // String.format is used here, unlike the WwUtil format helpers elsewhere
                        // in this method.
                        retValue = String.format(WwUtil.getStringRes(StringRes10.roomManagerChangeFormat), senderName, userNames);
                        break;
                    case 1004:
                        retValue = String.format(WwUtil.getStringRes(StringRes10.roomOwnerChangeFormat), senderName, userNames);
                        break;
                    default:
                        retValue = "";
                        break;
                }
            }
        } else if (!TextUtils.isEmpty(userNames)) {
            if (inviteType == 1) {
                if (isLoginUser(senderId) && !TextUtils.isEmpty(wxName)) {
                    retValue = WwUtil.formatStringRes(StringRes10.wxInviteFormat, senderName,
                            WwUtil.formatStringRes(StringRes10.wxNickNameFormat, userNames, wxName));
                } else {
                    retValue = WwUtil.formatStringRes(StringRes10.wxInviteFormat, senderName, userNames);
                }
            } else if (inviteType == 2) {
                // The message counts as self-joined when content contains the login user id or the
                // local vid as a substring.
                if (null == content || !(content.contains("" + AccountManager3.getInstance().getLoginUserId()) ||
                        content.contains("" + AccountManager2.getLocalVid()))) {
                    retValue = WwUtil.formatStringRes(StringRes10.mccTagInviteFormat, senderName, userNames);
                } else {
                    retValue = WwUtil.getStringRes(StringRes10.mccTagSelfJoinTip);
                }
            } else {
                retValue = "";
                String inviteFromAppText = WwUtil.formatStringRes(StringRes10.inviteFormat, senderName, userNames);
                final String tmpNames = parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), Boolean.TRUE);
                if (!TextUtils.isEmpty(tmpNames)) {
                    // A positive fromVid adds the inviting member's display name to the text.
                    if (fromVid > 0L) {
                        inviteFromAppText = WwUtil.formatStringRes(StringRes10.inviteFromMemberFormat, senderName, tmpNames,
                                ConversationEngine.getInstance().getDisplayName(fromVid, emsgRId));
                    } else {
                        inviteFromAppText = WwUtil.formatStringRes(StringRes10.inviteFormat, senderName, tmpNames);
                    }
                    retValue = inviteFromAppText;
                }

                if (null != roomInviteInfo) {
                    CharSequence corpName = formatExternalUserCorpNames(emsgRId, contents, true, 32767);
                    if (!TextUtils.isEmpty(SpannableStringBuilder.valueOf(corpName))) {
                        String names = parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), Boolean.FALSE);
                        CharSequence corpInfo = formatExternalUserInfo(corpName, names, emsgRId);
                        CharSequence generateText = TextUtils.concat(senderName, WwUtil.getStringRes(StringRes10.inviteCorpPrefix),
                                corpInfo, WwUtil.getStringRes(StringRes10.inviteCorpSuffix));
                        if (!TextUtils.isEmpty(corpName) && !isRedPackageEnable) {
                            generateText = TextUtils.concat(generateText, WwUtil.getStringRes(StringRes10.externalMemberNotice));
                        }

                        // The corp text becomes the message only when no plain invite text exists.
                        // Otherwise it is kept as the code 107 alternative.
                        if (TextUtils.isEmpty(retValue)) {
                            retValue = generateText;
                        } else {
                            roomInviteInfo.setCode(107);
                            roomInviteInfo.setText(generateText);
                        }
                    }
                }

                if (TextUtils.isEmpty(retValue)) {
                    retValue = inviteFromAppText;
                }
            }
        } else if (TextUtils.isEmpty(content) && inviteType == 1 && isLoginUser(senderId)) {
            retValue = WwUtil.getStringRes(StringRes10.wxSelfJoinTip);
        } else {
            retValue = "";
        }

        Logger3.d("MessageItem", "getModifyRoomMemberMessage, ret: " + retValue);
        return retValue;
    }

    /**
     * Messages sent by the current user show the fixed self name instead of a display name.
     */
    private static String getMsgSendName(long conversationRemoteId,
                                         WwMessage.Message message) {
        final boolean isSelf = MessageItem.isSelfSend(message);
        return isSelf ? WwUtil.getStringRes(StringRes10.selfName) : ConversationEngine.getInstance().getDisplayName(message.sender, conversationRemoteId);
    }

    /**
     * Never returns null. A null message or null content gives an empty array.
     */
    public static
    byte[] getOriginalContent(final
                              WwMessage.Message message) {
        byte[] content = (null != message) ? message.content : null;
        if (content == null) {
            content = new byte[0];
        }
        return content;
    }

    /**
     * Returns an empty string unless this is a PV-merge system message whose info parses.
     * Otherwise it returns the record wording.
     */
    private CharSequence getPVMergeMultiMessageContent() {
        if (!isSystemPVMergeMultiMessage()) {
            return "";
        }
        final WwPvmerge.PVMergeMultiConvMsg conversationMsgParam =
                MessageItem.parsePVMergeMultiConvMessage(message.getInfo());
        if (null == conversationMsgParam) {
            return "";
        }
        return conversationMsgParam.recordwording;
    }


    /**
     * Lookup order is the image URL, then the video URL, then the voice URL. The first non-empty
     * cached path wins.
     */
    public static String getPathFromGlideCache(String srcUrl, String videoSrcUrl, String voiceSrcUrl) {
        String existingPath = FileCacheManager.getInstance().getCachedPath(srcUrl);
        if (TextUtils.isEmpty(existingPath)) {
            existingPath = FileCacheManager.getInstance().getCachedPath(videoSrcUrl);
        }
        if (TextUtils.isEmpty(existingPath)) {
            existingPath = FileCacheManager.getInstance().getCachedPath(voiceSrcUrl);
        }
        return existingPath;
    }

    public static String getPathFromGlideCacheByPath(String existingPath) {
        // A missing or empty file, with length 0 or less, is returned unchanged without any
        // decryption.
        if (FileUtil.getFileLength(existingPath) <= 0) {
            return existingPath;
        }
        final String imageCacheDirPath = FileUtilLocal.getImageCacheDirName();
        // Each decrypt step takes the previous step's output as its input: image cache dir, then
        // "cps_video", then "voicemsg". The last path is returned.
        final String imageCachePath = WwFileCrypto.decryptFileToDir(imageCacheDirPath,
                FileUtil.getFileName(existingPath), existingPath);
        final String videoCacheDirPath = "cps_video";
        final String videoCachePath = WwFileCrypto.decryptFileToDir(videoCacheDirPath,
                FileUtil.getFileName(imageCachePath), imageCachePath);
        final String voicemsgCacheDirPath = "voicemsg";
        final String voicemsgCachePath = WwFileCrypto.decryptFileToDir(voicemsgCacheDirPath,
                FileUtil.getFileName(videoCachePath), videoCachePath);
        return voicemsgCachePath;
    }

    /**
     * Lookup order is fileId, then ftnUrl, then thumbnailFileId. The first non-empty local path
     * wins.
     */
    private String getPathFromImageCacheEngine() {
        String existingPath = FileCacheManager2.getInstance().getLocalPath(fileId, 0, true);
        if (TextUtils.isEmpty(existingPath)) {
            existingPath = FileCacheManager2.getInstance().getLocalPath(ftnUrl, 0, true);
        }
        if (TextUtils.isEmpty(existingPath)) {
            existingPath = FileCacheManager2.getInstance().getLocalPath(thumbnailFileId, 0, true);
        }
        return existingPath;
    }

    public static String getPstnCardNoticeDescription(final WwMessage.Message message) {
        if (null != message && isPstn(message)) {
            // Any failure while parsing the card or reading its fields gives an empty description
            // instead of throwing.
            try {
                return PstnCardParser.parse(message.content).notice.description;
            } catch (Exception e) {
                Logger3.v("MessageItem", "getPstnCardNoticeDescription", e);
                return "";
            }
        }

        return "";
    }


    /**
     * Converts a link item range into char offsets within text. endPos is inclusive, so 1 is
     * added, and the end is capped at length. Leading and trailing newlines are then trimmed off
     * the range.
     */
    private Pair<Integer, Integer> getRealPos(final ExtraLinkProto.ExtraMessageLink.Item item, final String text, int length) {
        int start = item.startPos;
        int end = 0;
        end = Math.min(item.endPos + 1, length);
        if (item.startPos < end) {

            // startPos counts code points, so each surrogate pair before it adds one char.
            // Example: one emoji in the first five chars gives codePointCount(0, 5) = 4, so start
            // and end both shift right by 1.
            if (item.startPos > text.codePointCount(0, item.startPos)) {
                start += (item.startPos - text.codePointCount(0, item.startPos));
                end += (item.startPos - text.codePointCount(0, item.startPos));
            }

            final CharSequence tmp = TextUtils.substring(text, start, end);
            int len = tmp.length();
            // Skips newlines at the front of the range so the link span does not begin on a line
            // break.
            for (int tmpStart = 0; tmpStart < len; ++tmpStart) {
                if (tmp.charAt(tmpStart) != '\n') {
                    break;
                }
                start++;
            }

            // Skips newlines at the back of the range, in the same way.
            for (int tmpEnd = len - 1; tmpEnd >= 0; --tmpEnd) {
                if (tmp.charAt(tmpEnd) != '\n') {
                    break;
                }
                end--;
            }
        }
        return new Pair<Integer, Integer>(start, end);
    }

    /**
     * Receiver side of a 1013 red-envelope ack. If the current user sent the ack, or subtype is 1,
     * the self name is used. Otherwise the sender's display name is used, falling back to
     * extras.sendername when blank.
     */
    private static CharSequence getRedEnvelopeAckMsgReceiverName(WwMessage.Message message, final long
            conversationId) {
        if (null != message && message.contentType == 1013) {
            final boolean isSelf = message.sender == AccountManager3.getInstance().getVid();

            if (isSelf) {
                return WwUtil.getStringRes(StringRes10.selfName);
            } else {
                // A parse failure leaves the content null, which is handled like any subtype other
                // than 1.
                WwRedenvelopes.HongBaoAckedMsgContent acknowledgedMsgContent = null;
                try {
                    acknowledgedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(message.content);
                } catch (Exception e) {
                    Logger3.error("MessageItem", e.getMessage());
                    acknowledgedMsgContent = null;
                }
                String receiverRawName = ConversationEngine.getInstance().getDisplayName(message.sender, conversationId);
                if (StringUtil.isBlank(receiverRawName) && null != message.extras) {
                    receiverRawName = message.extras.sendername;
                }
                if (null != acknowledgedMsgContent && acknowledgedMsgContent.subtype == 1) {
                    return WwUtil.getStringRes(StringRes10.selfName);
                } else {
                    return receiverRawName;
                }
            }
        }
        return "";
    }

    /**
     * Sender side of the same ack, mirroring the receiver rule. Subtype 1 names the message
     * sender, any other subtype uses the self name, and the current user as sender gets
     * selfSenderName.
     */
    private static CharSequence getRedEnvelopeAckMsgSenderName(WwMessage.Message message,
                                                               final long conversationId) {
        if (null != message && message.contentType == 1013) {
            final boolean isSelf = message.sender == AccountManager3.getInstance().getVid();

            if (isSelf) {
                return WwUtil.getStringRes(StringRes10.selfSenderName);
            } else {
                WwRedenvelopes.HongBaoAckedMsgContent acknowledgedMsgContent = null;
                try {
                    acknowledgedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(message.content);
                } catch (Exception e) {
                    Logger3.error("MessageItem", e.getMessage());
                    acknowledgedMsgContent = null;
                }
                if (null != acknowledgedMsgContent && acknowledgedMsgContent.subtype == 1) {
                    String senderRawName = ConversationEngine.getInstance().getDisplayName(message.sender, conversationId);
                    if (StringUtil.isBlank(senderRawName) && null != message.extras) {
                        senderRawName = message.extras.sendername;
                    }
                    return senderRawName;
                } else {
                    return WwUtil.getStringRes(StringRes10.selfName);
                }
            }
        }
        return "";
    }

    private CharSequence getRedEnvelopeAckSysMessageContent(long conversationId) {
        if (!isSystemRedEnvelopeAckMessage() || null == hongBaoAckedContent) {
            return "";
        }
        final CharSequence senderName = getRedEnvelopeAckMsgSenderName(message.getInfo(), conversationId);
        final CharSequence receiverName = getRedEnvelopeAckMsgReceiverName(message.getInfo(), conversationId);

        CharSequence link = TextUtils.concat(
                "",
                WwUtil.formatStringRes(StringRes10.redEnvelopeLinkFormat, WwUtil.processPackageName, getConversationId(), getLocalId()));
        // Each name is limited to 34 by StringChecks.truncate before formatting, so long names do
        // not stretch the line.
        CharSequence content =
                new SpannableStringBuilder(WwUtil.formatStringRes(StringRes10.redEnvelopeAckFormat,
                        StringChecks.truncate(((String) receiverName),
                                34),
                        StringChecks.truncate(((String) senderName),
                                34), link));

        // The extra tip is appended only for ack subtype 3 when the envelope subtype is not 3.
        if (hongBaoAckedContent.subtype == 3
                && hongBaoAckedContent.subhongbaotype != 3) {
            ((SpannableStringBuilder) content).append(", ");
            ((SpannableStringBuilder) content).append(WwUtil.getStringRes(StringRes10.redEnvelopeAckExtraTip));
        }
        return content;
    }

    /**
     * Summary form of the ack text. Names are not truncated, and a fixed red-envelope label
     * replaces the link.
     */
    private static CharSequence getRedEnvelopeAckSysMessageSummary(WwMessage.Message message, final long
            conversationId) {
        if (null != message && message.contentType == 1013) {
            final CharSequence senderName = getRedEnvelopeAckMsgSenderName(message, conversationId);
            final CharSequence receiverName = getRedEnvelopeAckMsgReceiverName(message, conversationId);

            CharSequence content =
                    WwUtil.formatStringRes(StringRes10.redEnvelopeAckFormat, receiverName, senderName, WwUtil.getStringRes(StringRes10.redEnvelopeLabel));

            return content;
        } else {
            return "";
        }
    }

    private CharSequence getRoomDismissMessageContent() {
        if (!isSystemRoomDismissMessage()) {
            return "";
        }
        return MessageItem.generateRoomDismissMsg(message.getInfo());
    }

    /**
     * Returns 0 for a null message.
     */
    public static long getSenderId(final Message message) {
        long senderId = 0;
        if (null != message) {
            senderId = getSenderId(message.getInfo());
        }
        return senderId;
    }

    /**
     * Uses the engine's tip for the type when it has one. Otherwise a generic tip is used, and
     * non-publish builds also append the numeric content type.
     */
    public static String getUnsupportMessageTip(final int
                                                        contentType) {
        String tipText = ConversationEngine.getUnsupportedTip(contentType);
        if (TextUtils.isEmpty(tipText)) {
            tipText = TextUtils.concat(WwUtil.getStringRes(StringRes10.unsupportedMessageTip),
                    (DebugToggles.isPublish) ? "" : String.valueOf(contentType)).toString();
        }
        return tipText;
    }

    public static boolean hasForceReceipt(final int extraFlags) {
        // 131072 is bit 17 (1 << 17).
        return WwUtil.hasBitFlag(extraFlags, 131072);
    }

    public static boolean isAnnounce(final Message message) {
        if (null == message) {
            return false;
        }
        return isAnnounce(message.getInfo());
    }

    private static boolean isAnonymousMessage(int extFlag, long senderId) {
        // Anonymous when bit 11 (2048) is set, or when the sender id itself is anonymous.
        return WwUtil.hasBitFlag(extFlag, 2048)
                || ContactInfo.isAnonymous(senderId);
    }

    public static boolean isAppAdmin(final Message message) {
        if (null == message) {
            return false;
        }
        return isAppAdmin(message.getInfo());
    }

    public static boolean isApply(final Message message) {
        if (null == message) {
            return false;
        }
        return isApply(message.getInfo());
    }

    /**
     * True only for envelope type 3 whose target list contains the current user's vid.
     */
    public static boolean isAtMeIncentiveRedEnvelope(final WwRedenvelopes.HongBaoMsgContent hongbaoContent) {
        if (null == hongbaoContent || null == hongbaoContent.tovidlist) {
            return false;
        }
        if (hongbaoContent.hongbaotype != 3) {
            return false;
        }
        for (int i = 0; i < hongbaoContent.tovidlist.length; ++i) {
            if (hongbaoContent.tovidlist[i] == AccountManager3.getInstance().getVid()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAtMeIncentiveRedEnvelopeMsg(final WwMessage.Message message) {
        if (null == message) {
            return false;
        }
        // Only content type 26 carries a red envelope here. A parse failure returns false.
        if (message.contentType != 26) {
            return false;
        }
        WwRedenvelopes.HongBaoMsgContent hongbaoMsgContent = null;
        try {
            hongbaoMsgContent = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "generateRedEnvelopeSummary error", e.getMessage());
        }
        if (null == hongbaoMsgContent) {
            return false;
        }
        return isAtMeIncentiveRedEnvelope(hongbaoMsgContent);
    }

    public static boolean isAvailable(int extFlag) {
        // Available only while bit 0 is clear.
        return !WwUtil.hasBitFlag(extFlag, 1);
    }

    public static boolean isBizMail(final Message message) {
        if (null == message) {
            return false;
        }
        return isBizMail(message.getInfo());
    }

    public static boolean isCalendarSchedule(final Message message) {
        if (null == message) {
            return false;
        }
        return isCalendarSchedule(message.getInfo());
    }

    public static boolean isCard(final Message message) {
        if (null == message) {
            return false;
        }
        // Content types 31, 32 and 33 are the card types.
        return message.getInfo().contentType == 33 ||
                message.getInfo().contentType == 32 ||
                message.getInfo().contentType == 31;
    }

    public static boolean isClockReminder(final WwMessage.Message message) {
        if (null == message) {
            return false;
        }
        return isClockReminder(message.contentType);
    }

}
