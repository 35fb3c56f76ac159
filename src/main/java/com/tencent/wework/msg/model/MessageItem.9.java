package com.tencent.wework.msg.model;
import android.graphics.Point;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WeDriveCtrlMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;
import unnamed.AudioPlayer;
import unnamed.ColorRes10;
import unnamed.DataHolder;
import unnamed.DrawableRes5;
import unnamed.FeatureToggles;
import unnamed.FileCacheManager;
import unnamed.FileCacheManager2;
import unnamed.IconRes;
import unnamed.LinkTextFormatter;
import unnamed.Logger3;
import unnamed.MessageContentProvider;
import unnamed.StringChecks;
import unnamed.StringRes10;
import unnamed.StringUtil2;
import unnamed.TimeFormatUtil;
import unnamed.VersionChecker2;

/**
 * 消息数据实体类
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {
    public static boolean sKeepSizeText;
    public static int[] sIds;
    public boolean mSystemFlag;
    public long mFileSize;
    public long mEncryptSize;
    public byte[] mSessionId;
    public byte[] mEncryptKey;
    public String mFileId;
    public byte[] mRandomKey;
    public String mThumbnailFileId;
    public byte[] mMd5;
    public String mMidThumbnailFileId;
    public boolean mIsHd;
    public byte[] mAesKey;
    public long mJumpTargetId;
    public int mFileTypeImageRes;
    public int mFileTypeBgRes;
    public WwRichmessage.ChatApplicationMsg mChatApplicationMsg;
    public WwLocalRichMesage.TemplateCard mTemplateCard;
    public WeDriveCtrlMessageProto.WeDriveCtrlMessage mWeDriveCtrlMessage;
    public boolean mHasBackground;
    public int mFileState;
    public DataHolder mDataHolder = new DataHolder();
    public String mUrl = null;
    public Point mPicSize = null;
    public String mFileSizeText = null;
    public boolean mIsComplex = false;
    public byte[] mAppInfo = null;
    // 系统消息的原始内容
    public byte[] mSystemContent = null;
    public boolean mHasExtraData = false;
    public long[] mIdArray = null;
    public int mSubStatus = 0;
    public List<Long> mIdList = null;
    public long mExtraId = 0L;
    /**
     * Set to 256 by the link and system message handling above.
     */
    public int mLinkMask = 0;
    public WwMessage.ExtraInviteRoomMessage mInviteRoomMessage = null;
    public String mLocalFilePath = null;
    /**
     * -1 means no link action has been chosen yet.
     */
    public int mLinkActionType = -1;
    public CharSequence mExtraText = null;
    public boolean mIsHandled = false;

    /**
     * 系统消息解析结果
     */
    public static class SystemMessageResult {
        /**
         * Filled in by the generateSystemMessage overload. inviteMessage is the only field the
         * caller sets beforehand.
         */
        public int type;
        public CharSequence extraText;
        public long targetId;
        public WwMessage.ExtraInviteRoomMessage inviteMessage;
        public boolean flag;

        public int getType() {
            return type;
        }

        public CharSequence getExtraText() {
            return extraText;
        }

        public long getTargetId() {
            return targetId;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setExtraText(CharSequence extraText) {
            this.extraText = extraText;
        }

        public void setTargetId(long targetId) {
            this.targetId = targetId;
        }
    }

    public void generateExtraContent(String text) {
        try {
            ExtraLinkProto.ExtraMessageLink link = parseAsExtraMessageLink(mMessage);
            if (link != null) {
                ExtraLinkProto.ExtraMessageLink.Item[] items = link.items;
                if (items != null && items.length >= 1) {
                    // A null argument means the current content read as a plain string, so any
                    // spans already in mContent are not kept.
                    if (text == null) {
                        text = String.valueOf(this.mContent);
                    }
                    int length = StringUtil.getLength(text);
                    // Empty text has nothing to link, and mContent is left as it was.
                    if (length < 1) {
                        return;
                    }
                    // This is set before any item is handled, so the mask is on whenever the link
                    // list and the text are non-empty, even if no item yields a link.
                    mLinkMask = 256;
                    String[] linkTexts = new String[link.items.length];
                    String[] placeholders = new String[link.items.length];
                    StringBuffer buffer = new StringBuffer(text);
                    // 先把每个链接区间替换为等长的随机占位串
                    for (int i = 0; i < link.items.length; i++) {
                        ExtraLinkProto.ExtraMessageLink.Item item = link.items[i];
                        if (item.endPos > item.startPos) {
                            Pair<Integer, Integer> realPos = getRealPos(link.items[i], text, length);
                            if (realPos.first.intValue() < realPos.second.intValue()) {
                                linkTexts[i] = TextUtils.substring(text, realPos.first.intValue(),
                                        realPos.second.intValue());
                                placeholders[i] = random(linkTexts[i].length());
                                buffer.replace(realPos.first.intValue(), realPos.second.intValue(), placeholders[i]);
                            }
                        }
                    }
                    this.mContent = buffer.toString();
                    for (int i = 0; i < link.items.length; i++) {
                        ExtraLinkProto.ExtraMessageLink.Item item = link.items[i];
                        // Processing stops at the first item that was not cut out in the loop
                        // above, and every later item keeps its placeholder in mContent.
                        if (TextUtils.isEmpty(linkTexts[i])) {
                            return;
                        }
                        int linkType = item.linkType;
                        boolean handled;
                        if (linkType == 8) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(StringChecks.orEmpty(text));
                            String linkText = LinkTextFormatter.formatPlainLink(linkTexts[i]);
                            Pair<Integer, Integer> realPos = getRealPos(link.items[i], text, length);
                            builder.replace(realPos.first.intValue(), realPos.second.intValue(), linkText);
                            this.mContent = builder;
                            // Handling a type 8 link also asks the current profile to update its
                            // corp config.
                            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                                    .UpdateCorpConfig();
                            handled = true;
                        } else if (linkType == 21) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(StringChecks.orEmpty(text));
                            String linkText = LinkTextFormatter.formatPlainLink(linkTexts[i]);
                            Pair<Integer, Integer> realPos = getRealPos(link.items[i], text, length);
                            builder.replace(realPos.first.intValue(), realPos.second.intValue(), linkText);
                            this.mContent = builder;
                            mLinkActionType = 120;
                            mWeDriveCtrlMessage = item.wedriveCtrlMsg;
                            handled = true;
                        } else if (!WwUtil.isEmpty(item.jumpUrl)) {
                            String jumpUrl = StringUtil.toStringSafe(item.jumpUrl);
                            handled = false;
                            if (jumpUrl.length() > 0) {
                                Uri uri = Uri.parse(jumpUrl);
                                String scheme = uri.getScheme();
                                // Schemes and the authority are compared ignoring case, and
                                // "wxwork" also needs the host "jump". Any other scheme leaves
                                // handled false and falls through to highlighting.
                                if (StringUtil.equalsIgnoreCase(scheme, "http")) {
                                    mLinkActionType = 101;
                                    String linkText = LinkTextFormatter.formatLink("", jumpUrl, 1, linkTexts[i]);
                                    this.mContent = StringUtil2.replace(this.mContent, placeholders[i], linkText);
                                    handled = true;
                                } else if (StringUtil.equalsIgnoreCase(scheme, "wework")) {
                                    String authority = uri.getAuthority();
                                    if (StringUtil.equalsIgnoreCase(authority, "notfriend")) {
                                        mLinkActionType = 102;
                                        String linkText = LinkTextFormatter.formatPlainLink(linkTexts[i]);
                                        StringBuilder builder = new StringBuilder(StringChecks.orEmpty(this.mContent));
                                        builder.replace(builder.lastIndexOf(placeholders[i]), builder.length(), linkText);
                                        this.mContent = builder.toString();
                                        handled = true;
                                    } else if (StringUtil.equalsIgnoreCase(authority, "authorization")) {
                                        mLinkActionType = 109;
                                        // The localized authorization text replaces the message's
                                        // own link text only when both checks pass.
                                        if (FeatureToggles.isEnabled() && VersionChecker2.isSupported()) {
                                            linkTexts[i] = WwUtil.getString(StringRes10.authorizationLink);
                                        }
                                        String linkText = LinkTextFormatter.formatPlainLink(linkTexts[i]);
                                        StringBuilder builder = new StringBuilder(StringChecks.orEmpty(this.mContent));
                                        builder.replace(builder.lastIndexOf(placeholders[i]), builder.length(), linkText);
                                        this.mContent = builder.toString();
                                        handled = true;
                                    }
                                } else if (StringUtil.equalsIgnoreCase(scheme, "wwkefu")) {
                                    mLinkActionType = 101;
                                    String linkText = LinkTextFormatter.formatLink("", jumpUrl, 1, linkTexts[i]);
                                    this.mContent = StringUtil2.replace(this.mContent, placeholders[i], linkText);
                                    handled = true;
                                } else if (StringUtil.equalsIgnoreCase(scheme, "wxwork")
                                        && StringUtil.isSame(uri.getHost(), "jump")) {
                                    mLinkActionType = 113;
                                    String linkText = LinkTextFormatter.formatLink("", jumpUrl, 0, linkTexts[i]);
                                    StringBuilder builder = new StringBuilder(StringChecks.orEmpty(this.mContent));
                                    builder.replace(builder.lastIndexOf(placeholders[i]), builder.length(), linkText);
                                    this.mContent = builder.toString();
                                    handled = true;
                                }
                            }
                        } else {
                            handled = false;
                        }
                        // 未识别的链接只做高亮显示
                        if (!handled) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(StringChecks.orEmpty(text));
                            // Content type 1039 gets its own highlight color. An unrecognised link
                            // is only colored, and mLinkActionType keeps whatever value it already
                            // had.
                            CharSequence colored = getContentType() == 1039
                                    ? StringUtil.colorize(linkTexts[i], ColorRes10.linkHighlightAlt)
                                    : StringUtil.colorize(linkTexts[i], ColorRes10.linkHighlight);
                            Pair<Integer, Integer> realPos = getRealPos(link.items[i], text, length);
                            builder.replace(realPos.first.intValue(), realPos.second.intValue(), colored);
                            SpannableStringBuilder result = new SpannableStringBuilder();
                            result.append(builder);
                            this.mContent = result;
                        }
                    }
                }
            }
            return;
        } catch (Throwable e) {
            this.mContent = text;
        }
    }

    public CharSequence generateFileContent(WwRichmessage.FileMessage message) {
        // A null message yields an empty string and leaves every field unchanged.
        if (message == null) {
            return "";
        }
        String url = StringUtil.toStringSafe(message.url);
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
        // A zero size in the message falls back to the size on disk at mUrl when that file exists.
        // mUrl keeps its earlier value when the message carries no url.
        if ((mFileSize = message.size) == 0L && !TextUtils.isEmpty(mUrl) && FileUtil.exists(mUrl)) {
            mFileSize = FileUtil.getFileSize(mUrl);
        }
        mFileId = StringUtil.toStringSafe(message.fileId);
        Logger3.log(3, "MessageItem", "generateFileContent, mFileId: " + mFileId + ", mFileSize: " + mFileSize);
        mEncryptSize = message.encryptSize;
        mEncryptKey = message.encryptKey;
        mRandomKey = message.randomKey;
        mSessionId = message.sessionId;
        mAesKey = message.aesKey;
        mContent = StringUtil.toStringSafe(message.fileName);
        mMd5 = message.md5;
        // Flag bit 1 overrides the extension-based icon and background.
        if (WwUtil.hasFlag(message.flags, 1)) {
            mFileTypeImageRes = IconRes.fileIconSpecial;
            mFileTypeBgRes = DrawableRes5.fileBgSpecial;
        } else {
            mFileTypeImageRes = getFileTypeImageResource(StringUtil.getFileExtension(mContent).toString());
            mFileTypeBgRes = getFileTypeBgResource(StringUtil.getFileExtension(mContent).toString());
        }
        mIsComplex = message.iscomplex;
        mFileState = message.fileState;
        // The file name becomes the content and is returned as the display text.
        return mContent;
    }

    public void generateImageContent(WwRichmessage.FileMessage message) {
        if (message == null) {
            return;
        }
        String url = StringUtil.toStringSafe(message.url);
        if (!TextUtils.isEmpty(url)) {
            updataImageUrl(url);
        }
        mIsHd = message.isHd;
        mFileId = StringUtil.toStringSafe(message.fileId);
        mThumbnailFileId = StringUtil.toStringSafe(message.thumbnailFileId);
        mMidThumbnailFileId = StringUtil.toStringSafe(message.midThumbnailFileId);
        mEncryptSize = message.encryptSize;
        mEncryptKey = message.encryptKey;
        mRandomKey = message.randomKey;
        mSessionId = message.sessionId;
        mAesKey = message.aesKey;
        mFileSize = message.size;
        Logger3.log(3, "MessageItem", "generateImageContent, mFileId: " + mFileId + ", mFileSize: " + mFileSize);
        mMd5 = message.md5;
        // An existing Point is updated in place, so anything holding mPicSize sees the new size.
        Point point = mPicSize;
        if (point == null) {
            mPicSize = new Point(message.width, message.height);
        } else {
            point.x = message.width;
            point.y = message.height;
        }
        // For images the content is the localized image label, and the file name goes to
        // mExtraText.
        mContent = WwUtil.getString(StringRes10.imageMessage);
        mExtraText = StringUtil.toStringSafe(message.fileName);
        mFileSizeText = FileUtil.formatFileSize(message.size);
        mFileState = message.fileState;
        if (!sKeepSizeText) {
            mFileSizeText = FileUtil.formatFileSize(message.size);
        }
    }

    @Override
    public CharSequence generateMessageSummary(WwMessage.Message message, boolean hasReceiption, String sender,
            CharSequence summary, long conversationId, WwConversation.Conversation conversation) {
        // Only conversationId, message, the receipt flag and sender are used; summary and
        // conversation are ignored.
        return generateMessageSummary(conversationId, message, hasReceiption, sender);
    }

    public boolean generateSystemMessage() {
        try {
            boolean clockReminder = isClockReminder();
            String emptySuffix = "";
            WwRichmessage.OutFileSendFailMsg failMsg = null;
            WwRichmessage.CloudServiceOpenTips tips = null;
            boolean result = true;
            String summary;
            // The first chain picks the display type and summary, and the first matching check
            // wins, so a clock reminder is never treated as any later kind.
            if (clockReminder) {
                this.mDisplayType = 29;
                WwRichmessage.ClockArriveMessage clockMessage = null;
                try {
                    clockMessage = WwRichmessage.ClockArriveMessage.parseFrom(mSystemContent);
                } catch (Exception e) {
                    Logger3.error("MessageItem", "generateSystemMessage", e);
                }
                if (clockMessage != null) {
                    mRefMsgId = clockMessage.msgid;
                    summary = StringUtil.toPlainString(generateContent(clockMessage));
                } else {
                    // 解析失败时内容为被提醒消息的id
                    String msgIdText = StringUtil.toStringSafe(mSystemContent);
                    // Only a numeric string is taken as the referenced id; otherwise mRefMsgId
                    // keeps its earlier value.
                    if (StringUtil.isNumeric(msgIdText)) {
                        mRefMsgId = Long.valueOf(msgIdText);
                    }
                    summary = StringUtil.toPlainString(
                            generateClockArriveMessageContent(TimeFormatUtil.convertTime(mMsgTime)));
                }
            } else if (isReceiption()) {
                this.mDisplayType = 8;
                String msgIdText = StringUtil.toStringSafe(mSystemContent);
                if (StringUtil.isNumeric(msgIdText)) {
                    mRefMsgId = Long.valueOf(msgIdText);
                }
                summary = parseAsStringMessage(mSystemContent);
            } else if (isSystemAddMemberMessage()) {
                this.mDisplayType = 16;
                summary = parseAsStringMessage(mSystemContent);
            } else if (isSystemRedEnvelopeAckMessage()) {
                parseRedEnvelopeAckSystemMessage();
                // Red envelope acks get no summary here; their content is built in the second
                // chain.
                summary = "";
            } else if (isRoomChangeTips()) {
                this.mDisplayType = 4;
                RoomTipProto.RoomTipsList list = null;
                try {
                    list = RoomTipProto.RoomTipsList.parseFrom(mSystemContent);
                } catch (Exception e) {
                    Logger3.error("MessageItem", "generateSystemMessage RoomTipsList: ", e);
                }
                CharSequence sequence = generateContent(list, getConversationId());
                summary = StringUtil.toPlainString(sequence);
            } else if (isReceiptModeStartMessage()) {
                this.mDisplayType = 56;
                summary = parseAsStringMessage(mSystemContent);
            } else if (isOutFileSendFail()) {
                this.mDisplayType = 358;
                try {
                    failMsg = WwRichmessage.OutFileSendFailMsg.parseFrom(mSystemContent);
                    setOutFileSendFailMsg(failMsg);
                } catch (Exception e) {
                    Logger3.error("MessageItem", "generateSystemMessage failMsg: ", e);
                }
                summary = StringUtil.toPlainString(generateSummary(failMsg));
            } else if (isCloseCloudServiceOpenTips()) {
                this.mDisplayType = 361;
                try {
                    tips = WwRichmessage.CloudServiceOpenTips.parseFrom(mSystemContent);
                    setCloudServiceOpenTips(tips);
                } catch (Exception e) {
                    Logger3.error("MessageItem", "generateSystemMessage failMsg: ", e);
                }
                summary = StringUtil.toPlainString(generateSummary(tips));
            } else {
                this.mDisplayType = 4;
                summary = parseAsStringMessage(mSystemContent);
            }
            // This second chain sets mContent. Only its last branch can make the method return
            // false, which happens when the built content is empty.
            if (isSystemRedEnvelopeAckMessage()) {
                mContent = getRedEnvelopeAckSysMessageContent(getConversationId());
            } else if (isSystemPVMergeMultiMessage()) {
                mContent = getPVMergeMultiMessageContent();
            } else if (isSystemRoomDismissMessage()) {
                mContent = getRoomDismissMessageContent();
            } else if (isChatApplyMessage(getContentType())) {
                this.mDisplayType = 353;
                mContent = String.valueOf(getContentType());
            } else if (isRoomApplyMessage(getContentType())) {
                this.mDisplayType = 354;
            } else if (isChatDenyMessage(getContentType())) {
                this.mDisplayType = 355;
                mContent = summary;
            } else {
                // inviteMessage goes in. Type, extra text, target id and flag come back filled in
                // by the overload.
                SystemMessageResult messageResult = new SystemMessageResult();
                messageResult.inviteMessage = this.mInviteRoomMessage;
                mContent = generateSystemMessage(getConversationId(), mSenderId, mContentType, summary, false,
                        messageResult);
                mSystemFlag = messageResult.isFlag();
                int type = messageResult.getType();
                String suffix;
                // Types 100 and 104 add a full-width stop "。" unless the content already ends with
                // one, then append the extra text. For example, "A joined" becomes "A joined。"
                // followed by the extra text.
                if (type != 100) {
                    switch (type) {
                        case 104:
                            suffix = !StringUtil.toPlainString(mContent).endsWith("\u3002") ? "\u3002" : emptySuffix;
                            mContent = TextUtils.concat(mContent, suffix, messageResult.getExtraText());
                            mLinkActionType = messageResult.getType();
                            break;
                        case 105:
                            mLinkActionType = messageResult.getType();
                            mLinkMask = 256;
                            break;
                        case 106:
                            mLinkActionType = messageResult.getType();
                            mJumpTargetId = messageResult.getTargetId();
                            this.mDisplayType = 16;
                            break;
                        case 107:
                            // A 107 result is ignored entirely in VIP conversations. A non-zero
                            // target id gives display type 16. Otherwise, only content type 1006
                            // with an invite of type 4 maps to 129, using the invite's room id.
                            if (!isVipConv()) {
                                mExtraText = messageResult.getExtraText();
                                mLinkActionType = messageResult.getType();
                                if (messageResult.getTargetId() != 0L) {
                                    this.mDisplayType = 16;
                                    mJumpTargetId = messageResult.getTargetId();
                                } else if (mContentType == 1006) {
                                    WwMessage.ExtraInviteRoomMessage inviteMessage = messageResult.inviteMessage;
                                    if (inviteMessage != null && inviteMessage.inviteType == 4) {
                                        this.mDisplayType = 129;
                                        mJumpTargetId = inviteMessage.roomId;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    suffix = !StringUtil.toPlainString(mContent).endsWith("\u3002") ? "\u3002" : emptySuffix;
                    mContent = TextUtils.concat(mContent, suffix, messageResult.getExtraText());
                    mLinkActionType = messageResult.getType();
                }
                result = !TextUtils.isEmpty(mContent);
            }
            // Link spans are applied to every system message, using the plain text of the final
            // mContent.
            generateExtraContent(null);
            return result;
        } catch (Throwable undeclared$) {
            // Checked exceptions are passed on through rethrow$ without being declared.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public byte[] getAppInfo() {
        return mAppInfo;
    }

    @Override
    public String getAttachPath() {
        // Null until the file message is finished.
        if (!isFileMessageFinished()) {
            return null;
        }
        String path;
        if (isFileMessageFinished()) {
            String fileId = mFileId;
            boolean useCache = true;
            CharSequence text;
            // The download path for the file id and name counts only if the file there is
            // non-empty.
            if (fileId != null && (text = this.mContent) != null) {
                path = FileDownloadEngine.getDownloadPath(fileId, text.toString(), true);
                if (FileUtil.getFileSize(path) > 0L) {
                    return path;
                }
            } else {
                path = null;
            }
            // A local copy is tried after the download path.
            String localPath = mLocalFilePath;
            if (localPath != null && FileUtil.exists(localPath)) {
                return mLocalFilePath;
            }
            if (isFtnPic(mContentType)) {
                path = getPathFromGlideCache(mFileId, mMidThumbnailFileId, mThumbnailFileId);
                if (!FileUtil.exists(path)) {
                    path = getPathFromImageCacheEngine();
                }
            } else {
                // Type 7 looks up by mUrl and skips the first cache. Other types look up by
                // mFileId in both caches.
                int type = mContentType;
                String key;
                if (type == 7) {
                    key = mUrl;
                } else {
                    key = mFileId;
                }
                if (type == 7) {
                    useCache = false;
                }
                if (useCache) {
                    path = FileCacheManager.getInstance().getCachedPath(key);
                }
                if (!FileUtil.exists(path)) {
                    path = FileCacheManager2.getInstance().getFilePath(key, useCache);
                }
            }
        } else {
            path = null;
        }
        // If nothing is found yet, the video url is tried, then the voice file named by the
        // content.
        if (!FileUtil.exists(path)) {
            path = getVideoUrl();
        }
        if (!FileUtil.exists(path) && this.mContent != null) {
            path = AudioPlayer.getInstance().getVoiceMsgFilePath(this.mContent.toString());
        }
        // Only a non-empty file is returned. Its path goes through getDecryptedPath for the root
        // directory, then "cps_video", then "voicemsg", each step taking the previous result.
        if (FileUtil.getFileSize(path) > 0L) {
            String localPath = WwFileCrypto.getDecryptedPath(FileUtilLocal.getRootDir(), FileUtil.getFileName(path), path);
            String videoPath = WwFileCrypto.getDecryptedPath("cps_video", FileUtil.getFileName(localPath), localPath);
            return WwFileCrypto.getDecryptedPath("voicemsg", FileUtil.getFileName(videoPath), videoPath);
        }
        return null;
    }

    public final int getBackgroundResource() {
        // Zero means no background.
        return mHasBackground ? DrawableRes5.messageBg : 0;
    }

    @Override
    public String getBaseForwardSummary() {
        // When no summary is cached, one is generated with an empty sender.
        return StringUtil.toPlainString(TextUtils.isEmpty(getSummary())
                ? generateMessageSummary(getConversationId(), mMessage.getInfo(), hasReceiption(), "") : getSummary());
    }

    @Override
    public String getDotExtName() {
        int type = mContentType;
        String ext;
        // Types 7, 14, 19 and 48 always give ".png". Types 8, 15, 20 and 49 take the last
        // extension of the file name, dot included; for example, "report.v2.pdf" gives ".pdf".
        // Content without a dot, empty content and any other type give "".
        if (type != 7 && type != 14 && type != 19 && type != 48) {
            if (type != 8 && type != 15 && type != 20 && type != 49 || TextUtils.isEmpty(mContent)) {
                ext = "";
            } else {
                int dotIndex = mContent.toString().lastIndexOf(".");
                ext = dotIndex >= 0 ? mContent.toString().substring(dotIndex, mContent.length()) : "";
            }
        } else {
            ext = ".png";
        }
        Logger3.debug("MessageItem", "NetSceneShareDoc getDotExtName ext: ", ext, " mContentType: ", mContentType);
        return ext;
    }
}
