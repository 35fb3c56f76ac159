/*
 * Wraps one cloud disk entry for list display and for the rename, delete and permission actions,
 * holding the CloudEntry, its extension info, a cached owner User and transfer progress. Instances
 * come from fromEntry, and syncFrom later swaps in fresh entry, extension and user references, as
 * applyChmod does with the server's reply. Permission checks all read getPermissionBits, where a
 * value given to setPermissions wins over the entry's own bits. Any change reported through
 * setProgress or notifyChanged reaches the AzIndexer only after bindObserver has been called.
 * Corp-space entries keep their whole name, while other names split into base name and suffix at
 * the last dot.
 */
package com.tencent.wework.clouddisk.model;

import android.app.Activity;
import android.text.InputType;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.CloudDiskService;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;

import unnamed.AccountManager2;
import unnamed.Callback22;
import unnamed.Callback3;
import unnamed.ChatBriefHelper;
import unnamed.ChmodRequest;
import unnamed.CloudDiskStringIds;
import unnamed.CloudEntry;
import unnamed.CloudObjectEntry;
import unnamed.ColorIds2;
import unnamed.ColorResources;
import unnamed.ContactNavigator;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.EntryExtensions;
import unnamed.Logger3;
import unnamed.MemberList;
import unnamed.OwnerInfo;
import unnamed.StringChecks;
import unnamed.TimeFormatUtil2;
import unnamed.ToastUtil;
import unnamed.UserService;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * 文件条目
 */
public class CloudDiskFile implements AzIndexer.Observer<CloudDiskFile>, ICloudDiskFile {
    /**
     * Shared by reference: syncFrom and syncFromDiskFile assign this object rather than copying
     * it, so two wrappers can point at one entry.
     */
    public CloudEntry  entry;
    /**
     * Cache filled by loadUser; null means the owner has not been fetched yet.
     */
    public User        user;
    public EntryExtensions.ExtensionInfo extension;
    /**
     * Null until bindObserver; notifyChanged does nothing while it is null.
     */
    public AzIndexer<CloudDiskFile>      observer;

    /**
     * Written together by setProgress, which then notifies the observer.
     */
    public float           progress;
    public long            transferred;
    public long            total;
    /**
     * Local override of entry.permissionBits; null means the entry's bits are used.
     */
    public Long            permissions;

    /**
     * Identity is the entry id alone, matching hashCode, so two wrappers of the same entry with
     * different names or permissions are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && o instanceof CloudDiskFile) {
            return this.entry.entryId.equals(((CloudDiskFile) o).entry.entryId);
        }
        return false;
    }

    /**
     * Yields 0 when there is no entry or id, so such wrappers share one hash bucket.
     */
    @Override
    public int hashCode() {
        return entry == null || entry.entryId == null ? 0 : entry.entryId.hashCode();
    }

    /**
     * Copies only entry, extension and user; progress, the permissions override and the observer
     * stay as they were, and no notification is sent. Returns false only for null input.
     */
    public boolean syncFrom(CloudDiskFile model) {
        if (null == model) {
            return false;
        } else if (this == model) {
            return true;
        } else {
            this.entry = model.entry;
            this.extension = model.extension;
            this.user = model.user;
            return true;
        }
    }

    /**
     * Same copy as syncFrom, but returns false for an ICloudDiskFile that is not a CloudDiskFile.
     */
    public boolean syncFromDiskFile(ICloudDiskFile diskFile) {
        if (diskFile == null || !(diskFile instanceof CloudDiskFile)) {
            return false;
        } else if (this == diskFile) {
            return true;
        } else {
            CloudDiskFile cloudDiskFile = (CloudDiskFile) diskFile;
            this.entry = cloudDiskFile.entry;
            this.extension = cloudDiskFile.extension;
            this.user = cloudDiskFile.user;
            return true;
        }
    }

    /**
     * The field is prefilled with getBaseName, so the suffix is kept out of editing;
     * RenameListener receives the result. Corp-space entries get the folder title and confirm
     * text.
     */
    public void showRenameDialog(Activity activity, final Callback22<ICloudDiskFile, Integer>
            callback2) {
        CustomInputDialog dialog = DialogHelper.showInputDialog(activity,
                WwUtil.getStringRes(CloudDiskStringIds.RENAME_TITLE),
                WwUtil.getStringRes(isCorpSpace() ? CloudDiskStringIds.FOLDER_RENAME_HINT : CloudDiskStringIds.FILE_RENAME_HINT),
                WwUtil.getStringRes(CloudDiskStringIds.INPUT_LABEL),
                WwUtil.getStringRes(CloudDiskStringIds.BUTTON_CANCEL),
                WwUtil.getStringRes(isCorpSpace() ? CloudDiskStringIds.FOLDER_RENAME_CONFIRM : CloudDiskStringIds.FILE_RENAME_CONFIRM),
                getBaseName(), InputType.TYPE_CLASS_TEXT, new RenameListener(this, activity,
                        callback2));
        // The input filter is attached only when a dialog was actually created.
        if (dialog != null) {
            ViewUtil.setInputFilter(dialog.getEditText(),
                    InputLimitFilterFactory.create(new InputLimitFilterFactory.Listener() {
                        @Override
                        public void onFilter(int state) {
                            WwLog.logWarnDev("CloudDiskFile", "mEditText onFilter: ", state);
                            // Filter states 1 and 2 show the name-limit toast; the limit is 50
                            // characters in corp space and 200 elsewhere, with spaces trimmed.
                            if (state == 1 || state == 2) {
                                if (isCorpSpace()) {
                                    ToastUtil.showToastResourceWithDuration(CloudDiskStringIds.FOLDER_NAME_LIMIT_TOAST, Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtil.showToastResourceWithDuration(CloudDiskStringIds.FILE_NAME_LIMIT_TOAST, Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }).setMaxLength(isCorpSpace() ? 50 : 200).trimSpaces().build());
        }
    }

    /**
     * Stores all three values before notifying, so an observer reading the file sees a consistent
     * set.
     */
    public void setProgress(float progress, long transferred, long total) {
        this.progress = progress;
        this.transferred = transferred;
        this.total = total;
        notifyChanged();
    }

    public final void notifyChanged() {
        if (this.observer != null) {
            this.observer.notifyItem(this);
        }
    }

    @Override
    public void bindObserver(AzIndexer<CloudDiskFile> observer) {
        this.observer = observer;
    }

    /**
     * Example: name "a.txt", entryId "e1", current user key "u" and permission bits 0x1f give
     * "a.txt@e1/u*1f". The key changes when the name or bits change, and it tags the chmod request
     * and the hasNoPerm log.
     */
    public String getUniqueKey() {
        return getName() + "@" + entry.entryId + "/" +
                AccountManager2.getCurrentUserKey() + '*' + Long.toHexString(entry
                .permissionBits);
    }

    /**
     * A null member list is passed on as null. Otherwise the members are converted, and the owner
     * type is copied from the current entry because toPbList always sets it to 0. On error code 0
     * the entry is replaced by the first returned entry. The callback then gets the server's error
     * code, or 1000 at once if execute returns false.
     */
    public void applyChmod(ArrayList<CloudDiskMember> members, final Callback22<CloudDiskFile, Integer> callback2) {
        final String tag = "chmod " + getUniqueKey();
        ChmodRequest request = new ChmodRequest(tag);
        MemberList memberList;
        if (members != null) {
            memberList = CloudDiskMember.toPbList(members);
            if (memberList != null) {
                memberList.ownerType = entry.memberList.ownerType;
            }
        } else {
            memberList = null;
        }
        if (!request.prepare(entry, memberList).build()
                .execute(new CloudDiskService
                        .IOnOpCloudObjectEntryListCallback() {
                    @Override
                    public void onOpCloudObjectEntryList(int errorCode, EntryExtensions.OpResponse
                            opCloudObjectEntryListResponse) {
                        Logger3.verbose("CloudDiskFile", "chmod onOpCloudObjectEntryList errorCode=", errorCode, " message=", tag);
                        if (0 == errorCode) {
                            try {
                                // A reply with no entries throws here; the exception is logged and
                                // the callback still runs with error code 0. The permissions
                                // override is not reset.
                                syncFrom(CloudDiskFile.fromEntry(opCloudObjectEntryListResponse.entries[0]));
                            } catch (Exception e) {
                                Logger3.verbose("CloudDiskFile", "chmod onOpCloudObjectEntryList err: ", e);
                            }
                        }
                        if (callback2 != null) {
                            callback2.call(CloudDiskFile.this, errorCode);
                        }
                    }
                }) && callback2 != null) {
            callback2.call(this, 1000);
        }
    }

    /**
     * Delegates straight to applyChmod with the same members and callback.
     */
    public void changePermission(Activity activity, ArrayList<CloudDiskMember> cloudDiskMembers,
                                 Callback22<CloudDiskFile, Integer> callback2) {
        applyChmod(cloudDiskMembers, callback2);
    }

    /**
     * Needs an attached fragment with an activity; otherwise it only logs and the callback is
     * never called. External entries get a fixed warning, and other entries get a message naming
     * the file. DeleteListener handles the confirmation.
     */
    public void delete(SuperFragment fragment, Callback22<CloudDiskFile, Boolean> callback) {
        if (fragment != null && !fragment.isDetached()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                Logger3.verbose("CloudDiskFile", "delete activity is null");
                return;
            }
            String message = WwUtil.getStringResFormat(isCorpSpace()
                    ? CloudDiskStringIds.DELETE_FOLDER_CONFIRM_MESSAGE
                    : CloudDiskStringIds.DELETE_FILE_CONFIRM_MESSAGE, getName());
            DialogHelper2.showConfirmDialog(activity, null,
                    isExternal() ? WwUtil.getStringRes(CloudDiskStringIds.DELETE_EXTERNAL_CONFIRM_MESSAGE) : message,
                    WwUtil.getStringRes(CloudDiskStringIds.BUTTON_DELETE),
                    WwUtil.getStringRes(CloudDiskStringIds.BUTTON_CANCEL),
                    new DeleteListener(this, callback, fragment));
            return;
        }
        Logger3.verbose("CloudDiskFile", "delete fg is null or isDetached");
    }

    /**
     * The user is left null, so the first loadUser call fetches it.
     */
    public static CloudDiskFile fromEntry(CloudEntry cloudEntry) {
        if (cloudEntry == null) {
            return null;
        } else {
            CloudDiskFile file = new CloudDiskFile();
            file.entry = cloudEntry;
            file.extension = cloudEntry.getExtension(EntryExtensions.EXTENSION_KEY);
            return file;
        }
    }

    /** The disk object as a file: an engine entry as it is, another object as an entry of its ids. */
    public static CloudDiskFile fromEntry(CloudObjectEntry objectEntry) {
        // Null and real CloudEntry inputs go straight to the CloudEntry overload, which returns
        // null for null.
        if (objectEntry == null || objectEntry instanceof CloudEntry) {
            return fromEntry((CloudEntry) objectEntry);
        }
        CloudEntry entry = new CloudEntry();
        // The object id also becomes the entry id, so equals and hashCode work on the built entry.
        entry.objectId = entry.entryId = objectEntry.objectId;
        entry.spaceId = objectEntry.spaceId;
        entry.parentId = objectEntry.parentId;
        entry.fileKey = objectEntry.fileKey;
        // The size goes into both fields so that getSizeText, which reads size, shows it.
        entry.fileSize = entry.size = objectEntry.fileSize;
        entry.folderAttr = objectEntry.folderAttr;
        return fromEntry(entry);
    }

    /**
     * Returns 0 when the entry has no owner info.
     */
    public int getSpaceId() {
        OwnerInfo ownerInfo = entry.ownerInfo;
        return ownerInfo == null ? 0 : ownerInfo.spaceId;
    }

    public String getSizeText() {
        return FileUtil.formatSizeWithUnit(entry.size);
    }

    /**
     * Example output: "1.2M/10M", using whatever units FileUtil picks for each value.
     */
    public static String formatSizeRange(long used, long total) {
        return String.format("%1$s/%2$s", FileUtil.formatSizeWithUnit(used), FileUtil
                .formatSizeWithUnit(total));
    }

    /**
     * Every permission predicate below reads this value.
     */
    public long getPermissionBits() {
        return null != permissions ? permissions : entry.permissionBits;
    }

    public boolean isLocked() {
        return 0L != (this.getPermissionBits() & 8L);
    }

    public boolean isSpecialFolder() {
        return 0L != (this.getPermissionBits() & 0x10L);
    }

    /**
     * True only when the low five bits are exactly 0b00101. Example: 0x25 & 0x1f = 5 gives true,
     * while 0x07 gives false because bit 1 is also set.
     */
    public boolean isPartialAccess() {
        return 5L == (this.getPermissionBits() & 0x1fL);
    }

    public void setPermissions(long permissions) {
        this.permissions = permissions;
    }

    public boolean isCorpSpace() {
        return entry.spaceType == 1;
    }

    /**
     * A corp directory must be in corp space and also have dirType "corp_dir".
     */
    public boolean isCorpDir() {
        return isCorpSpace() && StringChecks.equals("corp_dir", entry.dirType);
    }

    /**
     * Only a value of exactly zero counts, whether it comes from the override or from the entry;
     * the unique key is logged.
     */
    public boolean hasNoPerm() {
        if (0L == getPermissionBits()) {
            Logger3.verbose("CloudDiskFile", "hasNoPerm: ", getUniqueKey());
            return true;
        }

        return false;
    }

    public boolean isDownloadable() {
        return 0L != (this.getPermissionBits() & 2L);
    }

    /**
     * extension.location is read as 3 for folder, 2 for recycled and 1 for external, so at most
     * one of these three holds. Without an extension, none of them holds.
     */
    public boolean isFolder() {
        return extension != null && 3 == extension.location;
    }

    public boolean isRecycled() {
        return extension != null && 2 == extension
                .location;
    }

    public boolean isExternal() {
        return extension != null && 1 == extension
                .location;
    }

    public String getName() {
        return StringChecks.nullToEmpty(entry.name);
    }

    /**
     * A null callback means no lookup is made. A failed user lookup yields "" rather than null.
     */
    public void loadDisplayName(final Callback3<String> displayNameCallback) {
        if (null == displayNameCallback) {
            return;
        }
        loadUser(new Callback3<User>() {
            @Override
            public void call(User user) {
                if (null == user) {
                    displayNameCallback.call("");
                } else {
                    String displayName = ContactNavigator.getInstance().getExtraContactRecommendDisplayName(user);
                    displayNameCallback.call(displayName);
                }
            }
        });
    }

    /**
     * A cached user is returned synchronously; otherwise entry.userId is looked up and the first
     * user returned is cached before the callback runs. On an error or an empty result the
     * callback gets null and nothing is cached, so the next call asks again.
     */
    public void loadUser(final Callback3<User> callback) {
        if (null == callback) {
            return;
        }

        if (null != this.user) {
            callback.call(this.user);
            return;
        }

        UserService.getInstance().getUserByIdWithScene(new long[]{entry.userId},
                4, 0L, new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int errorCode, User[] users) {
                        if (errorCode != 0 || users == null || users.length < 1) {
                            callback.call(null);
                        } else {
                            setUser(CloudDiskFile.this, users[0]);
                            callback.call(getUser(CloudDiskFile.this));
                        }
                    }
                });
    }

    public static User getUser(final CloudDiskFile cloudDiskFile) {
        return cloudDiskFile.user;
    }

    public static void setUser(final CloudDiskFile cloudDiskFile, final User user) {
        cloudDiskFile.user = user;
    }

    /**
     * False when there is no extension or path; otherwise the answer depends on the file existing
     * on disk.
     */
    public boolean hasLocalFile() {
        String localPath = getLocalPath();
        if (StringChecks.isNullOrEmpty(localPath)) {
            return false;
        } else {
            return FileUtil.fileExists(localPath);
        }
    }

    /**
     * The order matters: a special corp directory is checked before a plain corp directory, then
     * any other corp-space entry. Only non-corp entries get an icon chosen from the file name.
     */
    public int getIconResource() {
        if (isCorpDir() && isSpecialFolder()) {
            return ColorResources.CORP_SPECIAL_ICON;
        } else if (isCorpDir()) {
            return ColorResources.CORP_DIR_ICON;
        } else if (!isCorpDir() && isCorpSpace()) {
            return ColorResources.CORP_ICON;
        } else {
            return ChatBriefHelper.getInstance().getPopFileTypeImageResource(getName());
        }
    }

    /**
     * Only entries of kind 1 get an item; every other kind gets null, and id is left at 0.
     */
    public ActionItem createActionItem() {
        if (1 == entry.kind) {
            ActionItem item = new ActionItem();
            item.iconRes = ColorIds2.ACTION_ICON;
            item.colorRes = ColorIds2.ACTION_COLOR;
            item.title = WwUtil.getStringRes(CloudDiskStringIds.ACTION_TITLE);
            return item;
        }

        return null;
    }

    public boolean isFavorite() {
        if (extension == null) {
            return false;
        }

        return extension.favoriteState == 1;
    }

    /**
     * Example: "report.final.pdf" gives ".pdf", a name without a dot gives "", and ".bashrc" gives
     * the whole name. Corp-space names never have a suffix.
     */
    public String getSuffix() {
        if (isCorpSpace()) {
            return "";
        }

        String name = getName();
        int at = name.lastIndexOf('.');
        return at < 0 ? "" : name.substring(at);
    }

    /**
     * The counterpart of getSuffix: "report.final.pdf" gives "report.final", ".bashrc" gives "",
     * and corp-space names come back whole.
     */
    public String getBaseName() {
        if (isCorpSpace()) {
            return getName();
        }

        String name = getName();
        int at = name.lastIndexOf('.');
        return at < 0 ? name : name.substring(0, at);
    }

    public String getModifiedTimeText() {
        // Uses the later of the two timestamps, which are in seconds. Example: created 100 and
        // modified 90 give 100, formatted as 100000 ms.
        long updated = entry.createdTime > entry.modifiedTime ? entry.createdTime : entry.modifiedTime;
        return TimeFormatUtil2.formatTime(updated * 1000, false, true);
    }

    /**
     * An entry without extension info reports zero items.
     */
    public int getItemCount() {
        if (null == extension) {
            return 0;
        }
        return extension.itemCount;
    }

    public String getLocalPath() {
        if (null == extension) {
            return "";
        }
        return StringChecks.nullToEmpty(extension.localPath);
    }

    public static class ActionItem {
        public int id;
        public int iconRes;
        public int colorRes;
        public String title;
    }
}
