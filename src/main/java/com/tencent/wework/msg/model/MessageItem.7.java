package com.tencent.wework.msg.model;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import unnamed.MessageContentProvider;
import unnamed.TextFormatUtil;
import unnamed.CloudDiskHelperMessage;
import unnamed.NetworkStatusManager;
import unnamed.ActivityTracker;
import unnamed.DebugLog;
import unnamed.DrawableRes5;
import unnamed.Base64Util;
import unnamed.ColorRes9;
import unnamed.UserIdUtil;
import unnamed.MessagePatterns;
import unnamed.CastUtil;
import unnamed.StringRes10;
import unnamed.Logger3;

public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {
    public WwRichmessage.ApplyMessage applyMessage = null;
    public WwRichmessage.ModifyEmailMessage modifyEmailMessage = null;
    public WwRichmessage.Card card = null;
    public MessageNano messageEntity = null;
    public int extraFlags = 0;
    public long devInfo = 0L;
    public int lastIndex = -1;
    public WwRichmessage.BurnMessage burnMessage;
    public WwRichmessage.ChatApplicationMsg chatApplicationMsg;
    public CloudDiskHelperMessage cloudDiskHelperMsg;
    public WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips;
    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;
    public WwLocalRichMesage.TemplateCard templateCard;
    public static int[] formatArgs;
    public byte[] rawContent;
    public int decryptRet2 = 0;
    public WwRichmessage.PersonalCard personalCard;
    public boolean contentRefreshed = false;
    public long deadline = -1L;

    // Tags every forwarded message with the network it came from, when that differs from the target conversation.
    public static byte[] reBuildForwardMessageWithContent(MessageItem item, byte[] content, ConversationItem conversationItem) {
        byte[] result = content;
        if (item != null && content != null && content.length != 0) {
            // When the item's own info already holds forwarded messages, those are rewritten and
            // the base result is the item's original content, not the content argument. Otherwise
            // the content argument is parsed, and a parse failure is ignored.
            ForwardMessageProto.ForwardMessages forwardMessages = parseAsForwardMessages(item.getMessageInfo());
            if (forwardMessages != null && forwardMessages.messages != null && forwardMessages.messages.length != 0) {
                result = getOriginalContent(item.getMessage());
            } else {
                try {
                    forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(content);
                } catch (Exception e) {
                }
            }
            if (forwardMessages != null) {
                ForwardMessageProto.ForwardMessage[] messages = forwardMessages.messages;
                if (messages != null && messages.length != 0) {
                    boolean changed = false;
                    for (int i = 0; i < messages.length; i++) {
                        ForwardMessageProto.ForwardMessage forwardMessage = messages[i];
                        long conversationId = forwardMessage.conversationId;
                        // conversationItem is only read here, so it may be null only when there is
                        // no message to visit.
                        long remoteId = conversationItem.getRemoteId();
                        Integer netStatus;
                        // Local source with a non-zero non-local target gives 1, and non-local
                        // source with a non-zero local target gives 0. A non-local source
                        // otherwise keeps its existing tag, or takes the current network status. A
                        // local source otherwise gets null and is left as is.
                        if (ConversationEngine.getInstance().isLocalConversation(conversationId) && remoteId != 0L
                                && !ConversationEngine.getInstance().isLocalConversation(remoteId)) {
                            netStatus = 1;
                        } else if (!ConversationEngine.getInstance().isLocalConversation(conversationId) && remoteId != 0L
                                && ConversationEngine.getInstance().isLocalConversation(remoteId)) {
                            netStatus = 0;
                        } else if (!ConversationEngine.getInstance().isLocalConversation(conversationId)) {
                            Extension<ForwardMessageProto.ForwardMessage, WwRichmessage.MessageSourceNet> sourceNetExtension = ForwardMessageProto.fORWARDSOURCENET;
                            WwRichmessage.MessageSourceNet sourceNet;
                            if (forwardMessage.hasExtension(sourceNetExtension)) {
                                sourceNet = forwardMessage.getExtension(sourceNetExtension);
                            } else {
                                sourceNet = null;
                            }
                            netStatus = sourceNet == null ? NetworkStatusManager.getInstance().getNetStatus() : sourceNet.netStatus;
                        } else {
                            netStatus = null;
                        }
                        if (netStatus != null) {
                            WwRichmessage.MessageSourceNet net = new WwRichmessage.MessageSourceNet();
                            net.netStatus = netStatus;
                            forwardMessage.setExtension(ForwardMessageProto.fORWARDSOURCENET, net);
                            // Any non-null status counts as a change, even one equal to the
                            // existing tag, so the container is re-serialized whenever a message
                            // is non-local.
                            changed = true;
                        }
                    }
                    if (changed) {
                        result = MessageNano.toByteArray(forwardMessages);
                    }
                }
            }
            return result;
        }
        // Null item, or null or empty content, yields null rather than the input.
        return null;
    }

    public static MessageItem safeCast(final IMsgItem item) {
        return CastUtil.cast(item, MessageItem.class);
    }

    private void removeObserver() {
        // lastIndex starts at -1 and is set to 0 here, so only a positive index removes the
        // observer, and a second call does nothing.
        if (super.message != null && this.lastIndex > 0) {
            super.message.RemoveObserver(this);
            this.lastIndex = 0;
        }
    }

    private static CharSequence replaceDivHtmlBySpan(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        Matcher matcher = MessagePatterns.divPattern.matcher(charSequence);
        CharSequence replace = charSequence;
        while (matcher.find()) {
            try {
                String origin = matcher.group();
                String color = matcher.group(1);
                CharSequence label = matcher.group(2);
                // Groups 1 and 2 are tried first, then 3 for a label without colour, then 4 with 5
                // or 6. If every label group is null, the builder below throws, and that match is
                // logged and skipped.
                if (color == null && label == null) {
                    label = matcher.group(3);
                }
                if (color == null) {
                    if (label == null) {
                        color = matcher.group(4);
                        label = matcher.group(5);
                        if (label == null) {
                            label = matcher.group(6);
                        }
                    }
                }
                if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_underline))) {
                    label = StringUtil.applyColor(label, ColorRes9.first_color);
                } else {
                    if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_italic))) {
                        label = StringUtil.applyColor(label, ColorRes9.second_color);
                    } else {
                        if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_bold))) {
                            label = StringUtil.applyColor(label, ColorRes9.third_color);
                        } else {
                            if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_strike))) {
                                label = StringUtil.applyColor(label, ColorRes9.fifth_color);
                            } else {
                                // A colour matching none of these strings leaves the label
                                // uncoloured.
                                if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_color))) {
                                    label = StringUtil.applyColor(label, ColorRes9.fourth_color);
                                }
                            }
                        }
                    }
                }
                final SpannableStringBuilder ssb = new SpannableStringBuilder(label);
                String[] keys = new String[] { origin };
                // The first occurrence is looked up in the already-edited text. Only a match not
                // at position 0 and not preceded by a space char gets a leading space.
                int index = TextUtils.indexOf(replace, origin);
                if (index > 0) {
                    char prev = replace.charAt(index - 1);
                    int preIndex = StringUtil.getSpaceChars().indexOf(prev);
                    if (preIndex < 0) {
                        ssb.insert(0, StringUtil.getSpaceChars());
                    }
                }
                // matcher.end() is an offset into the original text, so the following character is
                // read from charSequence, not replace.
                if (matcher.end() < charSequence.length()) {
                    char lastChar = charSequence.charAt(matcher.end());
                    int nextIndex = StringUtil.getSpaceChars().indexOf(lastChar);
                    if (nextIndex < 0) {
                        ssb.append(UserIdUtil.getSpace());
                    }
                }
                replace = TextUtils.replace(replace, keys, new CharSequence[] { ssb });
            } catch (Exception e) {
                Logger3.logWarnDev("MessageItem", "replaceDivHtmlBySpan", e);
            }
        }
        return replace;
    }

    public static CharSequence replaceKFMenuByIntentSpan(CharSequence input, boolean enableClick) {
        try {
            Matcher matcher = MessagePatterns.kefuMenuPattern.matcher(StringUtil.toStringSafe(input));
            SpannableStringBuilder builder = null;
            int tag = 0;
            while (matcher.find()) {
                if (builder == null) {
                    builder = new SpannableStringBuilder(input);
                }
                String str1 = matcher.group();
                if (enableClick) {
                    // Only these three attributes are read. A missing one becomes an empty value
                    // in the localjump link.
                    Pair tab = StringUtil.parseHtmlTag(str1, "a", Arrays.asList(new String[]{"data-miniprogram-appid", "data-miniprogram-nickname", "data-miniprogram-path"}));
                    String str2 = TextFormatUtil.format("", String.format("localjump://kefumenu?data-miniprogram-appid=%1$s&data-miniprogram-nickname=%2$s&data-miniprogram-path=%3$s", new Object[]{StringUtil.toStringSafe((CharSequence)((Map) tab.second).get("data-miniprogram-appid")), StringUtil.toStringSafe((CharSequence)((Map) tab.second).get("data-miniprogram-nickname")), StringUtil.toStringSafe((CharSequence)((Map) tab.second).get("data-miniprogram-path"))}).toString(), 0, (String) tab.first);
                    int res = DrawableRes5.kefu_icon_res;
                    SpannableStringBuilder iconSpan = SpannableStringBuilder.valueOf(StringUtil.buildIconText(res, "\ufff8" + res + tag, 1)).append(' ').append(str2);
                    tag++;
                    builder = builder.replace(matcher.start(), matcher.end(), iconSpan);
                } else {
                    Pair tab2 = StringUtil.parseHtmlTag(str1, "a", (List) null);
                    builder = builder.replace(matcher.start(), matcher.end(), (CharSequence) tab2.first);
                }
                // The matcher is rebuilt on the edited text so start() and end() refer to the
                // builder's current offsets. The next find() rescans from the beginning, so the
                // loop only ends if the inserted text does not match kefuMenuPattern again.
                matcher = MessagePatterns.kefuMenuPattern.matcher(StringUtil.toStringSafe(builder));
            }
            // On an exception, builder is never assigned back, so the original input is returned.
            if (builder != null) {
                input = builder;
            }
        } catch (Exception e) {
        }
        return input;
    }

    public static CharSequence replaceLinkHtmlByIntentSpan(CharSequence charSequence, boolean canClick) {
        if (!TextUtils.isEmpty(charSequence)) {
            Pattern[] linkPatterns = new Pattern[2];
            linkPatterns[0] = MessagePatterns.linkPattern1;
            linkPatterns[1] = MessagePatterns.linkPattern2;
            CharSequence replace = charSequence;
            for (final Pattern pattern : linkPatterns) {
                boolean replaced = false;
                Matcher matcher = pattern.matcher(charSequence);
                while (matcher.find()) {
                    replaced = true;
                    Logger3.logVerbose("MessageItem", "replaceLinkHtmlByIntentSpan", "canClick", canClick, "cs", charSequence);
                    Logger3.logVerbose("MessageItem", "replaceLinkHtmlByIntentSpan", "groupCount", matcher.groupCount());
                    String origin = null;
                    String content = null;
                    String link = null;
                    try {
                        origin = matcher.group();
                        link = matcher.group(1);
                        content = matcher.group(2);
                        content = StringUtil.normalizeText(content);
                    } catch (Exception error) {
                        Logger3.logWarnDev("MessageItem", "replaceLinkHtmlByIntentSpan", error);
                    } finally {
                        // This runs even when group extraction failed, so link, content or origin
                        // may be null. A tag is only rewritten when link is non-empty, acceptUrl
                        // returns false, and both content and origin are non-empty.
                        boolean bAllowed = ActivityTracker.getInstance().acceptUrl(link);
                        if (!TextUtils.isEmpty(link) && !bAllowed) {
                            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(origin)) {
                                String intentString = content;
                                // Without canClick the tag is reduced to its plain content text.
                                if (canClick) {
                                    intentString = TextFormatUtil.format("", link, 0, content);
                                }
                                replace = TextUtils.replace(replace, new String[] { origin }, new String[] { intentString });
                                Logger3.logVerbose("MessageItem", "replaceLinkHtmlByIntentSpan", "origin", origin, "link", link, "content", content, "intentString", intentString, "ret", replace);
                            }
                        }
                    }
                }
                // Once one pattern has matched, later patterns are skipped. Every pattern is
                // matched against the original text, while edits go into replace.
                if (replaced) {
                    break;
                }
            }
            // Non-empty results always go through br, nbsp and div handling. Empty input yields
            // "", never null.
            return replaceSpecailHtmlLabel(replace);
        }
        return "";
    }

    public static CharSequence replaceLinkMeetingCodeByIntentSpan(CharSequence charSequence, boolean canClick) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        Pattern pattern = MessagePatterns.meetingCodePattern;
        CharSequence newCs = charSequence;
        try {
            Matcher matcher = pattern.matcher(newCs);
            List<IdCountText> idCountTextList = new LinkedList<>();
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                int groupCount = matcher.groupCount();
                Logger3.logVerbose("MessageItem", "replaceLinkMeetingCodeByIntentSpan", "canClick", canClick, "cs", charSequence, "start", start, "end", end, "groupCount", groupCount);
                String origin = null;
                String link = null;
                try {
                    origin = matcher.group();
                    // Needs capture group 3. If it throws, link stays null and the match is
                    // skipped in the finally block.
                    link = "wwmeetcode://meetinginfo?code=".concat(matcher.group(3));
                } catch (Exception error) {
                    Logger3.logWarnDev("MessageItem", "replaceLinkMeetingCodeByIntentSpan", error.getMessage());
                } finally {
                    if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(link)) {
                        String intentString = origin;
                        if (canClick) {
                            String originBase64 = "";
                            if (origin != null) {
                                try {
                                    // Uses the platform default charset. If encoding fails, the
                                    // empty string is passed on as the key.
                                    originBase64 = Base64Util.encode(origin.getBytes());
                                } catch (Exception exception) {
                                    Logger3.logWarnDev("MessageItem", "replaceLinkMeetingCodeByIntentSpan base64 error", exception.getMessage());
                                }
                            }
                            intentString = TextFormatUtil.format(originBase64, link, 0, origin);
                        }
                        IdCountText intentTemp = new IdCountText(start, end, intentString);
                        idCountTextList.add(intentTemp);
                        Logger3.logVerbose("MessageItem", "replaceLinkMeetingCodeByIntentSpan", "origin", origin, "link", link, "intentString", intentString);
                    }
                }
            }
            // Replacements are applied from the last match backwards so the start/end offsets of
            // earlier matches stay valid. For matches at [2,5) and [10,14), replacing [10,14)
            // first leaves [2,5) unchanged.
            Collections.reverse(idCountTextList);
            for (IdCountText intentTemp : idCountTextList) {
                CharSequence left = newCs.subSequence(0, intentTemp.start);
                CharSequence right = newCs.subSequence(intentTemp.end, newCs.length());
                newCs = TextUtils.concat(new CharSequence[] { left, intentTemp.text, right });
            }
            DebugLog.logDebug("MessageItem", "replaceLinkMeetingCodeByIntentSpan", "ret", newCs);
        } catch (Exception exception) {
            DebugLog.logError("MessageItem", "replaceLinkMeetingCodeByIntentSpan error", exception.getMessage());
            // Any failure returns the input unchanged, discarding replacements already made.
            return charSequence;
        }
        return newCs;
    }

    public static CharSequence replaceSpecailHtmlLabel(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        try {
            String[] brs = new String[] { "<br>", "<br/>", "</br>", "<br />" };
            String[] nbsps = new String[] { "&nbsp;" };
            String sp = StringUtil.getSpaceChars();
            String[] sps = new String[brs.length];
            for (int i = 0; i < sps.length; i++) {
                sps[i] = sp;
            }
            String[] nstp = new String[nbsps.length];
            for (int i = 0; i < nstp.length; i++) {
                nstp[i] = WwUtil.getStringRes(StringRes10.nbsp_text);
            }
            for (int i = 0; i < brs.length; i++) {
                String br = brs[i];
                // Each pass replaces every <br> form at once. The loop repeats until this form no
                // longer occurs.
                while (TextUtils.indexOf(charSequence, br) > -1) {
                    charSequence = TextUtils.replace(charSequence, brs, sps);
                }
            }
            for (int i = 0; i < nbsps.length; i++) {
                String p = nbsps[i];
                while (TextUtils.indexOf(charSequence, p) > -1) {
                    charSequence = TextUtils.replace(charSequence, nbsps, nstp);
                }
            }
        } catch (Throwable throwable) {
            Logger3.logWarnDev("MessageItem", "replaceSpecailHtmlLabel", throwable);
        }
        // Div replacement always runs, even after a failure above, on whatever text was reached.
        return replaceDivHtmlBySpan(charSequence);
    }

    private void setApplyMessage(WwRichmessage.ApplyMessage applyMessage) {
        // Every setter stores its value first so that refreshContent sees it.
        this.applyMessage = applyMessage;
        refreshContent();
    }

    private void setCardContent(WwRichmessage.Card card) {
        this.card = card;
        refreshContent();
    }

    private void setChatApplicationMsg(WwRichmessage.ChatApplicationMsg chatApplicationMsg) {
        this.chatApplicationMsg = chatApplicationMsg;
        refreshContent();
    }

    private void setCloudDiskHelperMsg(CloudDiskHelperMessage cloudDiskHelperMsg) {
        this.cloudDiskHelperMsg = cloudDiskHelperMsg;
        refreshContent();
    }

    private void setCloudServiceOpenTips(WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips) {
        this.cloudServiceOpenTips = cloudServiceOpenTips;
        refreshContent();
    }

    private void setFileUrl(String url) {
        // An empty or null URL leaves the current image URL unchanged.
        if (!TextUtils.isEmpty(url)) {
            updataImageUrl(url);
        }
    }

    private void setModifyMail(WwRichmessage.ModifyEmailMessage modifyEmailMessage) {
        this.modifyEmailMessage = modifyEmailMessage;
        refreshContent();
    }

    private void setPersonalCard(WwRichmessage.PersonalCard personalCard) {
        this.personalCard = personalCard;
        refreshContent();
    }

    private void setReadBurnMsg(WwRichmessage.BurnMessage burnMessage) {
        this.burnMessage = burnMessage;
        refreshContent();
    }

    private void setTaskContent(WwRichmessage.API_TaskCard apiTaskCard) {
        // The task card is kept in messageEntity, not in a dedicated field.
        this.messageEntity = apiTaskCard;
        refreshContent();
    }

    public static String[] splitMsgContent(String input) {
        // Null or empty input gives an empty array. split drops trailing empty parts, so "a;;b;"
        // gives ["a", "", "b"].
        return TextUtils.isEmpty(input) ? new String[0] : input.split(";");
    }

    public static LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.NewsMsg newsMsg) {
        if (newsMsg == null || WwUtil.isEmptyArray(newsMsg.articles)) {
            // Returns null, not an empty array, when there are no articles. Each article becomes
            // one link message at the same index.
            return null;
        }
        int size = WwUtil.getArraySize(newsMsg.articles);
        LinkMessageProto.LinkMessage[] linkMessages = new LinkMessageProto.LinkMessage[size];
        for (int i = 0; i < size; i++) {
            linkMessages[i] = MessageItem.transformMessage(newsMsg.articles[i].title, newsMsg.articles[i].description, newsMsg.articles[i].url, newsMsg.articles[i].picurl);
        }
        return linkMessages;
    }

    public static String trimKFMenuText(CharSequence text) {
        try {
            return StringUtil.toStringSafe(SpannableStringBuilder.valueOf(text)).replaceAll("\ufff8\\d+? ", "");
        } catch (Exception e) {
            return StringUtil.toStringSafe(text);
        }
    }

    private void updateMessageExtraReceiveId() {
        if (super.message == null) {
            return;
        }
        WwMessage.Message message = super.message.getInfo();
        if (message == null) {
            return;
        }
        WwMessage.MessageExtras messageExtras = message.extras;
        if (messageExtras == null) {
            return;
        }
        // When the message, its info or its extras is missing, deadline keeps its previous value,
        // initially -1.
        this.deadline = messageExtras.receiver;
    }

    /**
     * start is inclusive and end exclusive, both offsets into the text the match was made on.
     */
    public static class IdCountText {
        public int end;
        public int start;
        public String text;

        public IdCountText(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }
}
