/*
 * Manages the emoji picker's group list and the steps for adding emojis to the user's collection.
 * Groups are built lazily from a custom group plus preset groups parsed from the collection
 * protocol's bytes. They are filtered against the visible emoticon ids from the profile settings,
 * and rebuilt when a visible id has no group. An add inserts into storage, may download and upload
 * the file, then sends an add request to the collection service; favoriteObserver, registered by
 * each add or cancel, finishes the pending callback or refreshes the custom group when the
 * collection changes. The fields addingEmoji, pendingAdd and changeListener carry state from the
 * add or cancel call to that observer event, and static settings must be set before any hidden-id
 * check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.callback.IFetchPresetGrpsCallack;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;
import com.tencent.weworklocal.foundation.observer.ICollectionFavoriteServiceObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class EmotionCollectionManager
{
    /**
     * Log tag used by the log calls here; the anonymous callbacks read it through getTag.
     */
    public static final String TAG;
    /**
     * Largest width or height in pixels that a built message or info may carry. It is computed
     * once in the static block and used to scale down oversized emojis in both builders.
     */
    public static final int EMOJI_MAX_SIZE;
    /**
     * Emoticon id checked by isHideEmoticonDefault; it and the three ids below are assigned in the
     * static block.
     */
    public static String DEFAULT_EMOTICON_ID;
    public static String EMOTICON_ID_30;
    public static String EMOTICON_ID_100;
    /**
     * The only emoticon id that getEmoticonIdSet drops unless the settings report hasHongBao.
     */
    public static String HONG_BAO_EMOTICON_ID;
    /**
     * Cached groups shown to the picker. Null means not yet loaded or cleared by clearGroupCache,
     * and getGroupList rebuilds it on its next call.
     */
    public List<EmojiGroup> groupList;
    /**
     * Monitor guarding groupList in getGroupCount, buildGroupList, refreshAddGroup,
     * isCustomEmojiCached and clearGroupCache.
     */
    public final Object lock;
    /**
     * True while an add request is outstanding. The add paths set it and only cancelEmojiItems
     * clears it, which switches favoriteObserver from notifying the pending add to refreshing the
     * custom group.
     */
    public boolean addingEmoji;
    /**
     * One-shot listener set by cancelEmojiItems and fired by favoriteObserver, which clears it
     * after every event.
     */
    public ChangeListener changeListener;
    /**
     * Md5 of the emoji being added and the callback to report to. favoriteObserver hands both to
     * CustomEmojiGroup.notifyEmojiAdded, and finishPendingCallback clears the pair on failure.
     */
    public Pair<String, AddEmojiCallback> pendingAdd;
    /**
     * Registered with the collection protocol by each add or cancel call; only the emotion-changed
     * event does any work.
     */
    public final ICollectionFavoriteServiceObserver favoriteObserver;
    /**
     * Static source for the hide list and hasHongBao. It stays null until setEmoticonSettings or
     * setEnterpriseInjector runs, so isHiddenEmoticon and getEmoticonIdSet need it set first.
     */
    public static EmoticonSettings sEmoticonSettings;
    
    public EmotionCollectionManager() {
        this.groupList = null;
        this.lock = new Object();
        this.addingEmoji = false;
        this.changeListener = null;
        this.favoriteObserver = new ICollectionFavoriteServiceObserver() {
            @Override
            public void OnCollectionEmotionChanged() {
                WwLog.info(EmotionCollectionManager.getTag(), "addCustomEmojiInfo OnCollectionEmotionChanged");
                // While an add is in flight, this event is treated as the server confirming it, so
                // the pending md5 and callback are passed on instead of rebuilding groups.
                if (EmotionCollectionManager.this.addingEmoji) {
                    if (EmotionCollectionManager.this.pendingAdd != null && !StringUtil.isNullOrEmpty(EmotionCollectionManager.this.pendingAdd.first)) {
                        CustomEmojiGroup.notifyEmojiAdded(EmotionCollectionManager.this.pendingAdd.first, EmotionCollectionManager.this.pendingAdd.second);
                    }
                } else {
                    // Outside an add, as after cancelEmojiItems, the type 3 group is replaced by a
                    // fresh CustomEmojiGroup before the listener is told.
                    EmotionCollectionManager.this.refreshAddGroup();
                    if (EmotionCollectionManager.this.changeListener != null) {
                        EmotionCollectionManager.this.changeListener.onChanged();
                    }
                }
                // Cleared after every event, so a listener set by one cancel fires at most once.
                EmotionCollectionManager.this.changeListener = null;
            }
            
            @Override
            public void OnCollectionFavoriteUsageChanged() {
            }
            
            @Override
            public void OnCollectionFavoriteDataChanged() {
            }
            
            @Override
            public void OnGetServerHistoryFinished() {
            }
        };
    }
    
    /**
     * True when the settings' hide list contains the id; it needs sEmoticonSettings to be set.
     */
    public static boolean isHiddenEmoticon(final String emoticonId) {
        return sEmoticonSettings.getHideEmoticonList().contains(emoticonId);
    }
    
    public boolean isCustomEmojiSupported() {
        return false;
    }
    
    public static boolean isHideEmoticonDefault() {
        return EmotionCollectionManager.sEmoticonSettings.getHideEmoticonList().contains(EmotionCollectionManager.DEFAULT_EMOTICON_ID);
    }
    
    /**
     * Converts a stored emoji into its outgoing message form. Returns null for a null info or one
     * with neither md5 nor url.
     */
    public static WwRichmessage.EmotionMessage buildEmotionMessage(final EmojiInfo emojiInfo) {
        if (emojiInfo == null || (StringUtil.isNullOrEmpty(emojiInfo.getMd5()) && StringUtil.isNullOrEmpty(emojiInfo.getEmoUrl()))) {
            return null;
        }
        final WwRichmessage.EmotionMessage emotionMessage = new WwRichmessage.EmotionMessage();
        emotionMessage.url = emojiInfo.getEmoUrl().getBytes();
        // Type codes: 3 for game emojis, otherwise 2 for GIFs and 1 for the rest.
        if (emojiInfo.isGame()) {
            emotionMessage.type = 3;
        }
        else {
            emotionMessage.type = (emojiInfo.isGif() ? 2 : 1);
        }
        String emoUrl;
        // Prefers the info's file id and falls back to the emoji url when it has none.
        if (TextUtils.isEmpty(emojiInfo.getFileId())) {
            emoUrl = emojiInfo.getEmoUrl();
        }
        else {
            emoUrl = emojiInfo.getFileId();
        }
        if (emotionMessage.fileId.length == 0) {
            emotionMessage.fileId = emotionMessage.url;
        }
        // Both url and fileId end up as the bytes of the value chosen above, so a message for an
        // info with file id F carries F in both fields.
        emotionMessage.url = (emotionMessage.fileId = emoUrl.getBytes());
        emotionMessage.size = emojiInfo.getSize();
        emotionMessage.aesKey = emojiInfo.getAeskey();
        emotionMessage.md5 = emojiInfo.getMd5().getBytes();
        int width;
        // A width or height of zero or less is replaced by EmojiInfo's default dynamic size.
        if (emojiInfo.getImageWidth() > 0) {
            width = emojiInfo.getImageWidth();
        }
        else {
            width = EmojiInfo.getDefaultDynamicEmojiSize();
        }
        emotionMessage.width = width;
        int height;
        if (emojiInfo.getImageHeight() > 0) {
            height = emojiInfo.getImageHeight();
        }
        else {
            height = EmojiInfo.getDefaultDynamicEmojiSize();
        }
        emotionMessage.height = height;
        // Dimensions over EMOJI_MAX_SIZE on either side are passed through computeScaledSize. With
        // a limit of 240, a 480 by 300 emoji is rescaled while a 200 by 200 one keeps its size.
        if (emotionMessage.width > EmotionCollectionManager.EMOJI_MAX_SIZE || height > EmotionCollectionManager.EMOJI_MAX_SIZE) {
            final Point scaledSize = ImageUtils.computeScaledSize(emotionMessage.width, height, EmotionCollectionManager.EMOJI_MAX_SIZE, true);
            emotionMessage.width = scaledSize.x;
            emotionMessage.height = scaledSize.y;
        }
        String description;
        // An empty description is replaced by the default description string resource, so the
        // message always carries text.
        if (TextUtils.isEmpty(emojiInfo.getDesc())) {
            description = WwUtil.getStringRes(EmojiStrings.defaultDescription);
        }
        else {
            description = emojiInfo.getDesc();
        }
        emotionMessage.description = StringUtil.toBytes(description);
        emotionMessage.staticUrl = emojiInfo.getCoverUrl().getBytes();
        WwLog.info(EmotionCollectionManager.TAG, "buildEmotionMessage coverUrl", emojiInfo.getCoverUrl(), "desc", description);
        // Source type follows the group: 5 maps to 1, 3 to 2, 7 to 103, and any other group keeps
        // the info's own source type.
        if (emojiInfo.getGroup() == 5) {
            emotionMessage.sourceType = 1;
        }
        else if (emojiInfo.getGroup() == 3) {
            emotionMessage.sourceType = 2;
        }
        else if (emojiInfo.getGroup() == 7) {
            emotionMessage.sourceType = 103;
        }
        else {
            emotionMessage.sourceType = emojiInfo.getSourceType();
        }
        // Group id is set only when the info has one: group 5 copies it, and for a game emoji the
        // generated id is written last and wins.
        if (emojiInfo.getGroupId() != null) {
            if (emojiInfo.getGroup() == 5) {
                emotionMessage.groupId = emojiInfo.getGroupId().getBytes();
            }
            if (emojiInfo.isGame()) {
                emotionMessage.groupId = emojiInfo.genGroupId().getBytes();
            }
        }
        // The from-description and from-url are copied as UTF-8 bytes only when present.
        if (!StringUtil.isNullOrEmpty(emojiInfo.getFromDesc())) {
            emotionMessage.fromDes = StringUtil.toUtf8Bytes(emojiInfo.getFromDesc());
        }
        if (!StringUtil.isNullOrEmpty(emojiInfo.getFromUrl())) {
            emotionMessage.fromUrl = StringUtil.toUtf8Bytes(emojiInfo.getFromUrl());
        }
        return emotionMessage;
    }
    
    /**
     * Builds a group 3 info from a received file message. Returns null when the message is null or
     * has neither md5 nor url.
     */
    public static EmojiInfo buildEmojiInfo(final WwRichmessage.FileMessage fileMessage) {
        if (fileMessage == null) {
            return null;
        }
        if ((fileMessage.md5 == null || fileMessage.md5.length <= 0) && (fileMessage.url == null || fileMessage.url.length <= 0)) {
            return null;
        }
        final EmojiInfo emojiInfo = new EmojiInfo();
        emojiInfo.setGroup(3);
        // Without an md5, the hex md5 of the url bytes becomes the key, so storage lookups and
        // duplicate checks still have one.
        if (fileMessage.md5 != null && fileMessage.md5.length > 0) {
            emojiInfo.setMd5(StringUtil.bytesToString(fileMessage.md5));
        }
        else {
            emojiInfo.setMd5(Md5Util.md5Hex(fileMessage.url));
        }
        // The file name serves as both the name and the description.
        final String fileName = StringUtil.bytesToString(fileMessage.fileName);
        emojiInfo.setName(fileName);
        emojiInfo.setEmoUrl(StringUtil.bytesToString(fileMessage.url));
        emojiInfo.setDesc(fileName);
        emojiInfo.setSize((int)fileMessage.size);
        emojiInfo.setFileId(StringUtil.bytesToString(fileMessage.fileId));
        emojiInfo.setAeskey(fileMessage.aesKey);
        emojiInfo.setState(0);
        // Dimensions are capped the same way as in buildEmotionMessage, so neither side of a built
        // info exceeds EMOJI_MAX_SIZE.
        Point point = new Point(fileMessage.width, fileMessage.height);
        if (point.x > EmotionCollectionManager.EMOJI_MAX_SIZE || point.y > EmotionCollectionManager.EMOJI_MAX_SIZE) {
            point = ImageUtils.computeScaledSize(point.x, point.y, EmotionCollectionManager.EMOJI_MAX_SIZE, true);
        }
        emojiInfo.setImageWidth(point.x);
        emojiInfo.setImageHeight(point.y);
        // The thumbnail file id becomes the cover url that getEmojiBitmap and
        // preloadCustomEmojiCovers later read.
        emojiInfo.setCoverUrl(StringUtil.bytesToString(fileMessage.thumbnailFileId));
        WwLog.debug(EmotionCollectionManager.TAG, "buildEmojiInfo " + emojiInfo.toString());
        return emojiInfo;
    }
    
    /**
     * Finds the stored info matching a received message; the result is null when storage has no
     * match.
     */
    public EmojiInfo findEmojiInfo(final WwRichmessage.EmotionMessage emotionMessage) {
        EmojiInfo emojiInfo;
        if (emotionMessage.type == 3) {
            // Game messages take game emoji 1 when the md5 bytes equal the fixed string and game
            // emoji 2 for any other value.
            if (StringUtil.bytesToString(emotionMessage.md5).equals("234567890")) {
                emojiInfo = EmojiManager.getStorage().getGameEmoji(1);
            }
            else {
                emojiInfo = EmojiManager.getStorage().getGameEmoji(2);
            }
        }
        else {
            // Other messages are looked up by the hex form of their md5 bytes.
            emojiInfo = EmojiManager.getStorage().getEmojiByMd5(HexUtil.toHexString(emotionMessage.md5));
        }
        if (emojiInfo != null) {
            // The message's source type is written onto the found info before it is returned.
            emojiInfo.setSourceType(emotionMessage.sourceType);
        }
        return emojiInfo;
    }
    
    /**
     * Loads groups under the lock when none are cached, then returns their count, which is 0 if
     * loading left the list null.
     */
    public int getGroupCount() {
        synchronized (this.lock) {
            if (this.groupList == null) {
                this.getGroupList();
            }
        }
        return WwUtil.getCollectionSize(this.groupList);
    }
    
    /**
     * Returns the cached groups, rebuilding when none are cached or a visible emoticon id has no
     * group. It takes no lock itself; getGroupCount calls it while holding the lock.
     */
    public List<EmojiGroup> getGroupList() {
        final HashSet<String> emoticonIdSet = this.getEmoticonIdSet();
        if (this.groupList == null) {
            this.loadGroups(emoticonIdSet);
        }
        else if (this.isGroupListStale(emoticonIdSet)) {
            // Nulled before loading because buildGroupList returns an empty list whenever
            // groupList is already set.
            this.groupList = null;
            this.loadGroups(emoticonIdSet);
        }
        return this.groupList;
    }
    
    /**
     * Finds the preset group whose id equals the info's group id. Returns null when the preset
     * bytes are absent, fail to parse or hold no match.
     */
    public WwCollection.EmotionGroupInfo getPresetGroupInfo(final EmojiInfo emojiInfo) {
        final byte[] emotionGrpPreset = this.getCollectionProtocol().getEmotionGrpPreset();
        if (emotionGrpPreset == null) {
            WwLog.info(EmotionCollectionManager.TAG, "getGrpPresetEmojiPromotionInfo", (emotionGrpPreset != null) ? emotionGrpPreset.length : 0);
            return null;
        }
        WwCollection.EmotionGroupList presetGroups = null;
        try {
            presetGroups = WwCollection.EmotionGroupList.parseFrom(emotionGrpPreset);
        }
        catch (Exception ex) {
            WwLog.error(EmotionCollectionManager.TAG, "getGrpPresetEmojiPromotionInfo exception", ex.getMessage());
        }
        if (presetGroups != null && presetGroups.emotionGroupList != null) {
            for (final WwCollection.EmotionGroupInfo emotionGroupInfo : presetGroups.emotionGroupList) {
                final String groupId = StringUtil.bytesToString(emotionGroupInfo.groupId);
                if (!TextUtils.isEmpty(groupId) && groupId.equals(emojiInfo.getGroupId())) {
                    return emotionGroupInfo;
                }
            }
        }
        return null;
    }
    
    /**
     * Collects the emoticon ids from the current profile's settings that the picker may show.
     * Returns null when the profile has no emotion list setting.
     */
    public HashSet<String> getEmoticonIdSet() {
        final HashSet<String> set = new HashSet<String>();
        final Common.GlobalEmotionList emotionListSetting = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getEmotionListSetting();
        if (emotionListSetting == null) {
            return null;
        }
        for (final byte[] emoticonIdBytes : emotionListSetting.emotionid) {
            final String emoticonId = StringUtil.bytesToString(emoticonIdBytes);
            // Hidden ids are dropped, and HONG_BAO_EMOTICON_ID is dropped unless hasHongBao holds.
            // With ids 10 and 101, neither hidden and no hasHongBao, the set is just {10}.
            if (!isHiddenEmoticon(emoticonId)) {
                if (isHongBaoEmoticon(emoticonId) && !EmotionCollectionManager.sEmoticonSettings.hasHongBao()) {
                    continue;
                }
                set.add(emoticonId);
            }
        }
        return set;
    }
    
    /**
     * Reports a failed add with the given code and a null info. pendingAdd is cleared only when a
     * callback was given.
     */
    public final void finishPendingCallback(final int errorCode, final AddEmojiCallback callback) {
        if (callback != null) {
            callback.onResult(false, errorCode, null);
            this.pendingAdd = null;
        }
    }
    
    /**
     * Replaces groupList with the groups that may be shown, keeping their order. Does nothing when
     * either argument is null, leaving groupList as it was.
     */
    public final void filterGroups(final ArrayList<EmojiGroup> groups, final HashSet<String> visibleIds) {
        if (groups != null && visibleIds != null) {
            this.groupList = new ArrayList<EmojiGroup>();
            for (final EmojiGroup group : groups) {
                // Type 5 groups are kept only if their id is visible, and every other type is
                // always kept. With visible {10}, a type 5 group 10 stays and a type 5 group 30 is
                // dropped.
                if (group.type == 5) {
                    if (!visibleIds.contains(group.groupId)) {
                        continue;
                    }
                    this.groupList.add(group);
                }
                else {
                    this.groupList.add(group);
                }
            }
        }
    }
    
    /**
     * Builds, filters and caches the groups, then queues cover preloading of type 3 emojis on
     * ThreadUtil's queue with no listener.
     */
    public final void loadGroups(final HashSet<String> set) {
        final ArrayList<EmojiGroup> groups = this.buildGroupList();
        WwLog.debug(EmotionCollectionManager.TAG, "grpToShow size:" + groups.size());
        this.filterGroups(groups, set);
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                EmotionCollectionManager.this.preloadCustomEmojiCovers(null);
            }
        });
    }
    
    /**
     * True when a cached group other than type 5 already contains the info. The add paths use it
     * to reject duplicates with -1001, and an info without md5 returns false.
     */
    public boolean isCustomEmojiCached(final EmojiInfo emojiInfo) {
        if (emojiInfo == null || TextUtils.isEmpty(emojiInfo.getMd5())) {
            WwLog.error(EmotionCollectionManager.TAG, "isCustomEmojiInfoCached", "emojiInfo is invalid");
            return false;
        }
        synchronized (this.lock) {
            final int groupCount = WwUtil.getCollectionSize(this.groupList);
            WwLog.info(EmotionCollectionManager.TAG, "isCustomEmojiInfoCached", "groupCount", groupCount);
            if (groupCount > 0) {
                for (final EmojiGroup group : this.groupList) {
                    // Type 5 groups are skipped, so an emoji present only in such a group does not
                    // count as cached.
                    if (group.type == 5 || !WwUtil.containsElement(group.emojiList, emojiInfo)) {
                        continue;
                    }
                    WwLog.info(EmotionCollectionManager.TAG, "isCustomEmojiInfoCached", "emojiInfo", emojiInfo);
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * Stale means some visible id has no group with that id, while extra shown groups never count.
     * Visible {10, 30} with shown {10} is stale; visible {10} with shown {10, 30} is not; null
     * visibleIds returns false.
     */
    public final boolean isGroupListStale(final HashSet<String> visibleIds) {
        final HashSet<String> shownIds = new HashSet<String>();
        for (final EmojiGroup group : this.groupList) {
            shownIds.add(group.groupId);
        }
        boolean stale = false;
        if (visibleIds != null) {
            final String[] visibleIdArray = visibleIds.toArray(new String[visibleIds.size()]);
            for (final String groupId : visibleIdArray) {
                if (!shownIds.contains(groupId)) {
                    return true;
                }
            }
            stale = false;
        }
        return stale;
    }
    
    /**
     * Under the lock, builds a fresh list: a CustomEmojiGroup first, then one EmojiGroup per
     * preset group in parse order. Returns an empty list when groupList is already set.
     */
    public final ArrayList<EmojiGroup> buildGroupList() {
        final ArrayList<EmojiGroup> list = new ArrayList<EmojiGroup>();
        synchronized (this.lock) {
            if (this.groupList == null) {
                list.add(new CustomEmojiGroup());
                final byte[] emotionGrpPreset = this.getCollectionProtocol().getEmotionGrpPreset();
                if (emotionGrpPreset == null) {
                    WwLog.info(EmotionCollectionManager.TAG, "getGroupInfoList", "getEmotionGrpPreset null");
                }
                else {
                    WwCollection.EmotionGroupList presetGroups = null;
                    try {
                        presetGroups = WwCollection.EmotionGroupList.parseFrom(emotionGrpPreset);
                    }
                    catch (InvalidProtocolBufferNanoException ex) {}
                    if (presetGroups != null && presetGroups.emotionGroupList != null) {
                        // Queues the storage sync of preset emojis on ThreadUtil's queue; the
                        // groups are built without waiting for it.
                        this.batchCompareDbInfo(presetGroups);
                        final WwCollection.EmotionGroupInfo[] emotionGroupList = presetGroups.emotionGroupList;
                        for (int length = emotionGroupList.length, index = 0; index < length; ++index) {
                            list.add(new EmojiGroup(emotionGroupList[index]));
                        }
                    }
                }
            }
            return list;
        }
    }
    
    /**
     * Swaps the first type 3 group for a new CustomEmojiGroup at the same position. When there is
     * none, the index reaches the list size and the new group is appended; a null or empty list is
     * left alone.
     */
    public void refreshAddGroup() {
        synchronized (this.lock) {
            if (this.groupList == null || this.groupList.size() <= 0) {
                return;
            }
            int index = 0;
            for (final EmojiGroup group : this.groupList) {
                if (group.type == 3) {
                    // The break right after removal stops the iteration before the iterator sees
                    // the changed list.
                    this.groupList.remove(group);
                    break;
                }
                ++index;
            }
            this.groupList.add(index, new CustomEmojiGroup());
        }
    }
    
    /**
     * Warms the image cache with the covers of every type 3 emoji. A given listener is told per
     * emoji when its load callback fires, and any throwable is swallowed.
     */
    public void preloadCustomEmojiCovers(final CoverLoadListener coverLoadListener) {
        try {
            final ArrayList<EmojiInfo> list = new ArrayList<EmojiInfo>();
            if (this.groupList == null || this.groupList.size() <= 0) {
                return;
            }
            for (final EmojiGroup group : this.groupList) {
                if (group != null) {
                    if (group.type != 3) {
                        continue;
                    }
                    list.addAll(group.emojiList);
                }
            }
            if (list.size() <= 0) {
                return;
            }
            for (final EmojiInfo emojiInfo : list) {
                if (emojiInfo != null) {
                    if (TextUtils.isEmpty(emojiInfo.getCoverUrl())) {
                        continue;
                    }
                    final ImageLoadCallback loadCallback = new ImageLoadCallback() {
                        @Override
                        public void onCallBack(final Object o, final int n, final BitmapDrawable bitmapDrawable) {
                            if (coverLoadListener != null) {
                                coverLoadListener.onCoverLoaded(emojiInfo);
                            }
                        }
                    };
                    final String coverPath = StringUtil.normalizePath(emojiInfo.getCoverUrl());
                    final String baseName = StringUtil.getFileNameWithoutExtension(coverPath);
                    // A cover whose base name is a number from 1 to 998 goes through loadImage. A
                    // base name of 12 loads that way, while 999, 0 or a non-numeric name falls
                    // through to downloadImage.
                    if (StringUtil.isNumeric(baseName)) {
                        final int number = WwUtil.parseIntSafe(baseName);
                        if (number > 0 && number < 999) {
                            WwLog.warn(EmotionCollectionManager.TAG, "tryToLoadAllCustomEmojis num", Integer.valueOf(number));
                            final boolean startsWith = coverPath.startsWith("/");
                            ImageLoader.getInstance().loadImage(coverPath, "", 0L, "", "", new byte[0], new byte[0], new byte[0], new byte[0], loadCallback, true, !startsWith, false, ThreadUtil.backgroundHandler);
                            continue;
                        }
                    }
                    ImageLoader.getInstance().downloadImage(coverPath, 3, null, loadCallback);
                }
            }
        }
        catch (Throwable t) {}
    }
    
    /**
     * Queues the download of every preset and collected emoji that storage does not hold decoded.
     * Returns at once when no network is available.
     */
    public void preloadAllEmoGifs() {
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        final byte[] presetData = this.getCollectionProtocol().getEmotionGrpPreset();
        // Missing preset or collection data is only logged; the background task is still queued.
        if (presetData == null || presetData.length <= 0) {
            WwLog.info(EmotionCollectionManager.TAG, "tryToLoadAllEmoGifs", "getEmotionGrpPreset null");
        }
        final byte[] collectionData = this.getCollectionProtocol().getEmotionCollection();
        if (collectionData == null || collectionData.length <= 0) {
            WwLog.info(EmotionCollectionManager.TAG, "tryToLoadAllEmoGifs", "getEmotionCollection null");
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, EmojiInfo> emojiMap = new HashMap<String, EmojiInfo>();
                final ArrayList<EmojiInfo> toDownload = new ArrayList<EmojiInfo>();
                try {
                    final WwCollection.EmotionGroupList presetGroups = WwCollection.EmotionGroupList.parseFrom(presetData);
                    if (presetGroups != null) {
                        final WwCollection.EmotionGroupInfo[] emotionGroupList = presetGroups.emotionGroupList;
                        if (emotionGroupList != null && emotionGroupList.length > 0) {
                            for (final WwCollection.EmotionGroupInfo groupInfo : emotionGroupList) {
                                final WwCollection.EmotionInfo[] infoList = groupInfo.infoList;
                                if (infoList != null && infoList.length > 0) {
                                    for (final WwCollection.EmotionInfo emotionInfo : infoList) {
                                        // Preset emojis are created in group 5 and keyed by md5,
                                        // so an md5 repeated across groups keeps the last one
                                        // parsed.
                                        final EmojiInfo emojiInfo = EmojiManager.getStorage().createEmojiInfo(5, StringUtil.bytesToString(emotionInfo.md5), StringUtil.bytesToStringSafe(emotionInfo.description), "", StringUtil.bytesToStringSafe(emotionInfo.coverUrl), StringUtil.bytesToStringSafe(emotionInfo.emoUrl), StringUtil.bytesToStringSafe(groupInfo.groupId), emotionInfo.width, emotionInfo.height);
                                        emojiMap.put(emojiInfo.getMd5(), emojiInfo);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Throwable t) {
                    // A parse failure is logged, and the collected items are still merged below.
                    WwLog.error(EmotionCollectionManager.getTag(), "tryToLoadAllEmoGifs exception", t);
                }
                WwLog.info(EmotionCollectionManager.getTag(), "tryToLoadAllEmoGifs, all preset grp gif size:", emojiMap.size());
                // Collected items are merged after the presets, so a collected emoji replaces a
                // preset one with the same md5.
                final WwCollection.WWCollectionItem[] items = CustomEmojiGroup.parseCollectionItems(collectionData);
                if (items != null && items.length > 0) {
                    for (final WwCollection.WWCollectionItem item : items) {
                        if (item != null) {
                            final EmojiInfo emojiInfo = EmojiCollectionService.getInstance().getEmojiInfo(item);
                            if (emojiInfo != null) {
                                emojiMap.put(emojiInfo.getMd5(), emojiInfo);
                            }
                        }
                    }
                }
                WwLog.info(EmotionCollectionManager.getTag(), "tryToLoadAllEmoGifs, all gif preset and collect", emojiMap.size());
                if (emojiMap.size() <= 0) {
                    return;
                }
                final Set<String> keySet = emojiMap.keySet();
                // Stored rows are fetched in one query over all md5s, so each candidate is checked
                // without a per-emoji lookup.
                final HashMap<String, EmojiInfo> storedEmojis = EmojiManager.getStorage().queryByMd5s(keySet);
                for (final EmojiInfo emojiInfo : emojiMap.values()) {
                    final EmojiInfo storedEmoji = storedEmojis.get(emojiInfo.getMd5());
                    // already decoded locally, nothing to download
                    if (storedEmoji != null && storedEmoji.isDecoded()) {
                        continue;
                    }
                    // Missing or undecoded emojis are gathered first and downloaded after the
                    // loop.
                    toDownload.add(emojiInfo);
                }
                for (final EmojiInfo emojiInfo : toDownload) {
                    EmojiDownloader.getInstance().download(emojiInfo);
                }
            }
        });
    }
    
    /**
     * Uploads the emoji file under a random task id for the current user. EmojiUploadCallback gets
     * this manager, the info, the message, the callback and the file type.
     */
    public final void addCustomEmojiViaUpload(final EmojiInfo emojiInfo, final WwRichmessage.EmotionMessage emotionMessage, final AddEmojiCallback callback) {
        WwLog.info(EmotionCollectionManager.TAG, "addCustomEmojiInfo FileMessage custom collect", emojiInfo.getMd5());
        final int fileType = FileTransferEngine.getFileType(29);
        FileTransferEngine.getInstance().uploadFile(UUID.randomUUID().toString(), fileType, emojiInfo.getFullFormatedPath(), String.valueOf(AccountUtil.getCurrentUserId()), true, new EmojiUploadCallback(this, emojiInfo, emotionMessage, callback, fileType));
    }
    
    /**
     * Saves frame 0 of the emoji as a PNG at quality 100 into the thumbnail path and uploads it
     * encrypted with a key encoded from the message's AES key. On success the returned url becomes
     * the static url and the item is submitted to the collection.
     */
    public final void uploadEmojiCover(final int errorCode, final EmojiInfo emojiInfo, final int fileType, final WwRichmessage.EmotionMessage emotionMessage, final AddEmojiCallback callback) {
        final Bitmap bitmap = this.loadEmojiBitmap(WwUtil.appContext, 0, emojiInfo, false, true);
        try {
            BitmapUtil.saveBitmap(bitmap, 100, Bitmap.CompressFormat.PNG, emojiInfo.getThumbPathName(), false);
            FileTransferEngine.getInstance().uploadEncryptedFile(UUID.randomUUID().toString(), KeyEncoder.encode(emotionMessage.aesKey, 2), fileType, emojiInfo.getThumbPathName(), String.valueOf(AccountUtil.getCurrentUserId()), true, new FileTransferEngine.UploadCallback() {
                @Override
                public void onUploadCompleted(final int resultCode, final String url, final byte[] key, final String md5) {
                    if (resultCode == 0) {
                        emotionMessage.staticUrl = url.getBytes();
                        EmotionCollectionManager.this.addEmojiItemToCollect(emojiInfo, emotionMessage);
                    }
                    else {
                        // A failed cover upload reports its own result code, while a failure to
                        // save the thumbnail reports the errorCode passed in.
                        EmotionCollectionManager.this.finishPendingCallback(resultCode, callback);
                    }
                }
                
                @Override
                public void onProgressChanged(final int progress, final int total) {
                }
            });
        }
        catch (IOException ex) {
            this.finishPendingCallback(errorCode, callback);
            WwLog.error(EmotionCollectionManager.TAG, "addCustomEmojiInfo", ex.toString());
        }
    }
    
    /**
     * Adds a received file message to the collection. Builds the info, rejects duplicates with
     * -1001, then inserts into storage and sends the add request; returns silently when the
     * message yields no info.
     */
    public void addFileMessageEmoji(final WwRichmessage.FileMessage fileMessage, final AddEmojiCallback callback) {
        final EmojiInfo builtEmojiInfo = buildEmojiInfo(fileMessage);
        if (builtEmojiInfo == null) {
            return;
        }
        final boolean customEmojiCached = this.isCustomEmojiCached(builtEmojiInfo);
        WwLog.info(EmotionCollectionManager.TAG, "addCustomEmojiInfo FileMessage:", customEmojiCached, " md5:", StringUtil.bytesToString(fileMessage.md5));
        if (customEmojiCached) {
            if (callback != null) {
                callback.onResult(false, -1001, builtEmojiInfo);
            }
            return;
        }
        EmojiCollectionService.getInstance().prepareFileMessageAdd();
        final WwRichmessage.EmotionMessage builtEmotionMessage = buildEmotionMessage(builtEmojiInfo);
        builtEmojiInfo.setGroup(3);
        // Registration, pendingAdd and the request happen only when storage accepts the row and a
        // message was built; otherwise the callback is never called.
        if (EmojiManager.getStorage().insert(builtEmojiInfo) && builtEmotionMessage != null) {
            this.getCollectionProtocol().AddFavoriteServiceObserver(this.favoriteObserver);
            // Recorded before the request so the observer's change event can reach this md5 and
            // callback.
            this.pendingAdd = new Pair<String, AddEmojiCallback>(builtEmojiInfo.getMd5(), callback);
            this.addingEmoji = true;
            EmojiCollectionService.getInstance().addEmojiItem(builtEmotionMessage, false, false);
        }
    }
    
    /**
     * Adds a stored emoji, returning false with -1001 for a duplicate and true otherwise. An emoji
     * outside group 3 is moved into it and submitted directly; one already in group 3 is uploaded
     * first.
     */
    public boolean addEmojiInfoToCollect(final EmojiInfo emojiInfo, final AddEmojiCallback callback) {
        final boolean customEmojiCached = this.isCustomEmojiCached(emojiInfo);
        WwLog.info(EmotionCollectionManager.TAG, "addCustomEmojiInfo EmojiInfo:", customEmojiCached, " md5:", emojiInfo.getMd5());
        if (customEmojiCached) {
            if (callback != null) {
                callback.onResult(false, -1001, emojiInfo);
            }
            return false;
        }
        EmojiCollectionService.getInstance().prepareEmojiAdd();
        final WwRichmessage.EmotionMessage builtEmotionMessage = buildEmotionMessage(emojiInfo);
        if (emojiInfo.getGroup() != 3) {
            WwLog.info(EmotionCollectionManager.TAG, "addCustomEmojiInfo FileMessage not custom collect:", emojiInfo.getGroup(), emojiInfo.getMd5());
            emojiInfo.setGroup(3);
            EmojiManager.getStorage().insert(emojiInfo);
            this.getCollectionProtocol().AddFavoriteServiceObserver(this.favoriteObserver);
            this.addingEmoji = true;
            EmojiCollectionService.getInstance().addEmojiItem(builtEmotionMessage, false, false);
            // Success is reported right after the request is sent, without waiting for the
            // observer, and pendingAdd is not set on this path.
            if (callback != null) {
                callback.onResult(true, 0, emojiInfo);
            }
            return true;
        }
        // The observer and pendingAdd are set up only when a callback exists; the upload runs
        // either way.
        if (callback != null) {
            this.getCollectionProtocol().AddFavoriteServiceObserver(this.favoriteObserver);
            this.pendingAdd = new Pair<String, AddEmojiCallback>(emojiInfo.getMd5(), callback);
        }
        this.addCustomEmojiViaUpload(emojiInfo, builtEmotionMessage, callback);
        return true;
    }
    
    /**
     * Always moves the emoji into group 3 and uploads it, downloading the file first when it is
     * not on disk. Returns true once past the duplicate check, even if storage refuses the insert.
     */
    public boolean addEmojiInfoWithDownload(final EmojiInfo emojiInfo, final AddEmojiCallback callback) {
        final boolean customEmojiCached = this.isCustomEmojiCached(emojiInfo);
        WwLog.info(EmotionCollectionManager.TAG, "addCustomEmojiInfo EmojiInfo:", customEmojiCached, " md5:", emojiInfo.getMd5());
        if (customEmojiCached) {
            if (callback != null) {
                callback.onResult(false, -1001, emojiInfo);
            }
            return false;
        }
        final WwRichmessage.EmotionMessage builtEmotionMessage = buildEmotionMessage(emojiInfo);
        WwLog.info(EmotionCollectionManager.TAG, "addCustomEmojiInfo FileMessage not custom collect:", emojiInfo.getGroup(), emojiInfo.getMd5());
        emojiInfo.setGroup(3);
        EmojiCollectionService.getInstance().prepareDownloadAdd();
        if (EmojiManager.getStorage().insert(emojiInfo) && builtEmotionMessage != null) {
            this.getCollectionProtocol().AddFavoriteServiceObserver(this.favoriteObserver);
            this.pendingAdd = new Pair<String, AddEmojiCallback>(emojiInfo.getMd5(), callback);
            if (FileUtil.fileExists(emojiInfo.getFullFormatedPath())) {
                this.addCustomEmojiViaUpload(emojiInfo, builtEmotionMessage, callback);
            }
            else {
                // download the emoji file first, then upload it
                EmojiDownloader.getInstance().downloadWithCallback(emojiInfo, new EmojiLoadCallback() {
                    @Override
                    public void onProgress(final EmojiInfo info, final int progress, final int total) {
                    }
                    
                    @Override
                    public void onLoaded(final EmojiInfo loadedInfo, final boolean success) {
                        if (!success || loadedInfo == null) {
                            // A failed or empty download reports -1 and clears pendingAdd.
                            EmotionCollectionManager.this.finishPendingCallback(-1, callback);
                            return;
                        }
                        EmotionCollectionManager.this.addCustomEmojiViaUpload(loadedInfo, builtEmotionMessage, callback);
                    }
                });
            }
        }
        return true;
    }
    
    /**
     * Removes items from the collection. Calls the cancel hook, deletes stored rows by md5, clears
     * addingEmoji so the next change event rebuilds the custom group, then asks the service to
     * cancel the local ids.
     */
    public void cancelEmojiItems(final Set<Integer> localIds, final ArrayList<String> md5s, final ChangeListener listener) {
        WwLog.error(EmotionCollectionManager.TAG, "cancelEmojiItems", localIds, md5s);
        this.onEmojiItemsCancelled(localIds);
        EmojiManager.getStorage().deleteByMd5s(md5s);
        this.addingEmoji = false;
        if (listener != null) {
            // A null listener keeps any listener that is already waiting.
            this.changeListener = listener;
        }
        this.getCollectionProtocol().AddFavoriteServiceObserver(this.favoriteObserver);
        EmojiCollectionService.getInstance().cancelEmojiItems(localIds);
    }
    
    /**
     * Empty hook called before stored rows are deleted; public and non-final, so a subclass can
     * react to the cancelled ids.
     */
    public void onEmojiItemsCancelled(final Set<Integer> localIds) {
    }
    
    /**
     * Last step of the upload path. It saves the updated info and sends the add request with both
     * flags true, where the direct paths pass false.
     */
    public final void addEmojiItemToCollect(final EmojiInfo emojiInfo, final WwRichmessage.EmotionMessage emotionMessage) {
        EmojiManager.getStorage().update(emojiInfo);
        this.addingEmoji = true;
        EmojiCollectionService.getInstance().addEmojiItem(emotionMessage, true, true);
    }
    
    /**
     * Makes the next getGroupList or getGroupCount rebuild from the preset data.
     */
    public void clearGroupCache() {
        synchronized (this.lock) {
            this.groupList = null;
        }
    }
    
    /**
     * Resolved from the current profile on every call; nothing is cached.
     */
    public final CollectionProtocol getCollectionProtocol() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCollectionProtocol();
    }
    
    /**
     * Asks the protocol to refresh the preset groups. On success it downloads group icons at once,
     * queues cover downloads, then runs preloadAllEmoGifs.
     */
    public void fetchEmotionGrpPreset() {
        this.getCollectionProtocol().tryToFetchEmotionGrpPreset(new IFetchPresetGrpsCallack() {
            @Override
            public void onResult(final int errorCode) {
                WwLog.info(EmotionCollectionManager.getTag(), "tryToFetchEmotionGrpPreset", "onResult", "errorCode", errorCode);
                if (errorCode == 0) {
                    final byte[] emotionGrpPreset = EmotionCollectionManager.this.getCollectionProtocol().getEmotionGrpPreset();
                    if (emotionGrpPreset == null) {
                        WwLog.error(EmotionCollectionManager.getTag(), "tryToFetchEmotionGrpPreset srv return null data");
                        return;
                    }
                    WwCollection.EmotionGroupList presetGroups = null;
                    try {
                        presetGroups = WwCollection.EmotionGroupList.parseFrom(emotionGrpPreset);
                    }
                    catch (InvalidProtocolBufferNanoException ex) {}
                    // A parse failure skips the image downloads, but preloadAllEmoGifs still runs.
                    if (presetGroups != null) {
                        final ArrayList<String> list = new ArrayList<String>();
                        for (final WwCollection.EmotionGroupInfo emotionGroupInfo : presetGroups.emotionGroupList) {
                            final String iconUrl = StringUtil.bytesToStringSafe(emotionGroupInfo.groupiconUrl);
                            if (!StringUtil.isNullOrEmpty(iconUrl)) {
                                WwLog.info(EmotionCollectionManager.getTag(), "tryToFetchEmotionGrpPreset iconurl download direct", iconUrl);
                                ImageLoader.getInstance().downloadImage(iconUrl, 3, null, null);
                            }
                            final WwCollection.EmotionInfo[] infoList = emotionGroupInfo.infoList;
                            if (infoList != null) {
                                for (final WwCollection.EmotionInfo emotionInfo : infoList) {
                                    final String coverUrl = StringUtil.bytesToString(emotionInfo.coverUrl);
                                    if (StringUtil.isNullOrEmpty(coverUrl)) {
                                        continue;
                                    }
                                    list.add(coverUrl);
                                }
                            }
                        }
                        // A copy is what the queued task iterates over.
                        final ArrayList<String> coverUrls = new ArrayList<String>(list);
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                WwLog.error(EmotionCollectionManager.getTag(), "tryToFetchEmotionGrpPreset coverurl :", coverUrls.size());
                                for (final String coverUrl : coverUrls) {
                                    ImageLoader.getInstance().downloadImage(coverUrl, 3, null, null);
                                }
                            }
                        });
                    }
                    EmotionCollectionManager.this.preloadAllEmoGifs();
                }
                else {
                    WwLog.error(EmotionCollectionManager.getTag(), "tryToFetchEmotionGrpPreset srv return err:", errorCode);
                }
            }
        });
    }
    
    /**
     * On ThreadUtil's queue, inserts every preset emoji whose md5 is not among the stored preset
     * emojis. Stored ones no longer in any preset group are collected and logged.
     */
    public final void batchCompareDbInfo(final WwCollection.EmotionGroupList groupList) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (groupList != null) {
                    if (groupList.emotionGroupList != null) {
                        if (groupList.emotionGroupList.length > 0) {
                            final HashMap<String, EmojiInfo> dbEmojis = EmojiManager.getStorage().getPresetEmojis();
                            final HashMap<String, WwCollection.EmotionInfo> presetInfos = new HashMap<String, WwCollection.EmotionInfo>();
                            final HashMap<String, EmojiInfo> newEmojis = new HashMap<String, EmojiInfo>();
                            final ArrayList<String> staleMd5List = new ArrayList<String>();
                            final WwCollection.EmotionGroupInfo[] emotionGroupList = groupList.emotionGroupList;
                            for (int length = emotionGroupList.length, groupIndex = 0; groupIndex < length; ++groupIndex) {
                                final WwCollection.EmotionGroupInfo emotionGroupInfo = emotionGroupList[groupIndex];
                                final WwCollection.EmotionInfo[] infoList = emotionGroupInfo.infoList;
                                if (infoList != null && infoList.length > 0) {
                                    for (int length2 = infoList.length, infoIndex = 0; infoIndex < length2; ++infoIndex) {
                                        final WwCollection.EmotionInfo emotionInfo = infoList[infoIndex];
                                        final String md5 = StringUtil.bytesToString(emotionInfo.md5);
                                        // With no stored presets, every preset emoji counts as
                                        // new: 3 presets and 0 stored rows insert 3 rows.
                                        if (dbEmojis == null || !dbEmojis.containsKey(md5)) {
                                            newEmojis.put(md5, EmojiManager.getStorage().fromEmotionInfo(emotionInfo, StringUtil.bytesToString(emotionGroupInfo.groupId)));
                                        }
                                        presetInfos.put(StringUtil.bytesToString(emotionInfo.md5), emotionInfo);
                                    }
                                }
                            }
                            // Stored md5s missing from the current presets are logged with their
                            // url and group id.
                            if (dbEmojis != null && dbEmojis.size() > 0) {
                                for (final EmojiInfo emojiInfo : dbEmojis.values()) {
                                    if (!presetInfos.containsKey(emojiInfo.getMd5())) {
                                        WwLog.error(EmotionCollectionManager.getTag(), "batchCompareDbInfo delete old invalid gif", emojiInfo.getMd5(), emojiInfo.getEmoUrl(), emojiInfo.getGroupId());
                                        staleMd5List.add(emojiInfo.getMd5());
                                    }
                                }
                            }
                            if (newEmojis.size() > 0) {
                                EmojiManager.getStorage().insertAll(newEmojis);
                            }
                            if (staleMd5List.size() > 0) {}
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Detaches favoriteObserver; the next add or cancel call registers it again.
     */
    public void removeFavoriteObserver() {
        this.getCollectionProtocol().RemoveFavoriteServiceObserver(this.favoriteObserver);
    }
    
    /**
     * Queues decoding of the file at path with EmojiDecodeCache, which reports through the
     * callback.
     */
    public void downloadEmojiFile(final EmojiInfo emojiInfo, final Context context, final String path, final EmojiLoadCallback callback) {
        EmojiDecodeCache.enqueueDecode(emojiInfo, context, path, callback);
    }
    
    /**
     * Decodes bytes already held in memory through EmojiDecodeCache and notifies the callback.
     */
    public void downloadEmojiFileBytes(final EmojiInfo emojiInfo, final Context context, final byte[] data, final EmojiLoadCallback callback) {
        EmojiDecodeCache.decodeAndNotify(emojiInfo, context, data, callback);
    }
    
    /**
     * Delegates to storage; callers here pass frameIndex 0 for thumbnails and for GIFs without a
     * cover.
     */
    public Bitmap loadEmojiBitmap(final Context context, final int frameIndex, final EmojiInfo emojiInfo, final boolean scale, final boolean fromFile) {
        return EmojiManager.getStorage().loadBitmap(context, frameIndex, emojiInfo, scale, fromFile);
    }
    
    /**
     * Compares with the fixed id, so a null id throws.
     */
    public static boolean isHongBaoEmoticon(final String anObject) {
        return anObject.equals(EmotionCollectionManager.HONG_BAO_EMOTICON_ID);
    }
    
    /**
     * Picks a preview bitmap by group: 3 covers the add icon, static images, GIFs with a cover and
     * GIFs without one; 4 uses the cover only; 1 and 2 use the game cover; any other group yields
     * null.
     */
    public Bitmap getEmojiBitmap(final EmojiInfo emojiInfo, final EmojiInfo.BitmapLoadListener listener) {
        Bitmap bitmap = null;
        final int group = emojiInfo.getGroup();
        switch (group) {
            case 3: {
                if (emojiInfo.getType() == EmojiInfo.TYPE_ADD_ICON) {
                    bitmap = emojiInfo.getCustomAddIcon();
                    break;
                }
                // Non-GIFs and GIFs with a cover both use the static bitmap, and the listener is
                // passed so a later load can notify the caller.
                if (!emojiInfo.isGif()) {
                    bitmap = emojiInfo.getStaticBitmap(WwUtil.appContext, true, listener, false, true);
                    if (bitmap == null) {
                        WwLog.info(EmotionCollectionManager.TAG, "bindView no bitmap valid temp null not gif", bitmap == null);
                    }
                    break;
                }
                if (!StringUtil.isNullOrEmpty(emojiInfo.getCoverUrl())) {
                    bitmap = emojiInfo.getStaticBitmap(WwUtil.appContext, true, listener, false, true);
                    if (bitmap == null) {
                        WwLog.info(EmotionCollectionManager.TAG, "bindView no bitmap valid temp null gif cover", bitmap == null);
                    }
                    break;
                }
                // A GIF without a cover falls back to frame 0 of the animation through
                // EmojiManager's collection manager.
                bitmap = EmojiManager.getCollectionManager().loadEmojiBitmap(WwUtil.appContext, 0, emojiInfo, false, true);
                if (bitmap == null) {
                    WwLog.info(EmotionCollectionManager.TAG, "bindView no bitmap valid temp null gif ani first", bitmap == null);
                }
                break;
            }
            case 4: {
                if (!StringUtil.isNullOrEmpty(emojiInfo.getCoverUrl())) {
                    bitmap = emojiInfo.getStaticBitmap(WwUtil.appContext, true, listener, false, true);
                    if (bitmap == null) {
                        WwLog.info(EmotionCollectionManager.TAG, "bindView no bitmap valid temp null gif cover", bitmap == null);
                    }
                }
                break;
            }
            case 1:
            case 2:
                bitmap = emojiInfo.getGameBitmapCover();
                break;
        }
        return bitmap;
    }
    
    /**
     * Has to run before isHiddenEmoticon, isHideEmoticonDefault or getEmoticonIdSet.
     */
    public static void setEmoticonSettings(final EmoticonSettings settings) {
        EmotionCollectionManager.sEmoticonSettings = settings;
    }
    
    public static String getTag() {
        return EmotionCollectionManager.TAG;
    }
    
    static {
        TAG = "hz0";
        // Twice the emoji message size in density-independent units, as pixels; 150 px at density
        // 3.0 gives 150 / 3 * 2 = 100.
        EMOJI_MAX_SIZE = Math.round(WwUtil.getDimensionPixelSize(EmojiDimens.emojiMessageSize) / WwUtil.getDensity() * 2.0f);
        EmotionCollectionManager.DEFAULT_EMOTICON_ID = "10";
        EmotionCollectionManager.EMOTICON_ID_30 = "30";
        EmotionCollectionManager.EMOTICON_ID_100 = "100";
        EmotionCollectionManager.HONG_BAO_EMOTICON_ID = "101";
    }
    
    /**
     * Receives each type 3 emoji when its cover load callback fires in preloadCustomEmojiCovers.
     */
    public interface CoverLoadListener
    {
        void onCoverLoaded(EmojiInfo emojiInfo);
    }
    
    /**
     * Fired by favoriteObserver after a change event that arrives while no add is in flight.
     */
    public interface ChangeListener
    {
        void onChanged();
    }

    /** Start-up hands the corp facts over here: their expression settings are what this class reads. */
    public static void setEnterpriseInjector(final EnterpriseInfoInjector injector) {
        // The injector is handed on unchanged as the EmoticonSettings source.
        setEmoticonSettings(injector);
    }
}
