/*
 * Wraps either a disk file item or a space item behind one object, and itemKind (0 for a file, 1
 * for a space) decides which proto the getters read, with 0, "" or null returned when the needed
 * proto is missing. Folder-level values such as authority, corp id, share count and external flag
 * come from the space item itself, or from the service's space cache keyed by getSpaceIdStr().
 * User actions (delete, recycle delete, restore, rename) show a dialog on an Activity and hand
 * confirmed choices to small listener classes, which call the disk service and report back through
 * IQyDiskFile.Callback. Creator details are fetched lazily and cached in owner and the contact
 * fields. Progress updates and successful renames are pushed to the single registered listener.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Base64;
import android.widget.EditText;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.office.api.ITencentOffice;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.User;

import java.util.List;

import kotlin.Unit;

/**
 * 这是一个类型安全的封装，封装了对外部FileItem/SpaceItem文件的访问
 */
public class QyDiskFile implements Notifier.Listener<QyDiskFile>, IQyDiskFile {

    public static boolean globalFlag;

    /**
     * Set for file items (itemKind 0). Most file getters test it for null and fall back to 0, ""
     * or the space values.
     */
    public QyDiskProto.FileItem fileItem;

    /**
     * Set for spaces (itemKind 1). Some getters also read it when itemKind is 0; for example
     * getModifiedTime falls back to it when fileItem is null.
     */
    public QyDiskProto.SpaceItem spaceItem;

    // FileItem = 0, SpaceItem = 1
    public int itemKind;
    /**
     * Nonzero marks a special entry. The value 1 overrides both getName and getIconResId before
     * the item kind is looked at.
     */
    public int specialKind;

    /**
     * Upload progress. updateProgress writes these three fields together. totalSize is also seeded
     * from the item size by fromFileItem and after a successful rename.
     */
    public long uploadedSize;
    public long totalSize;
    public float progress;

    /**
     * Creator cached by fetchUserById. Once it is set, fetchOwner answers from it without another
     * lookup, and copyFrom carries it over.
     */
    public User owner;

    /**
     * Read by getFileFlag (1 when set) and passed to the download manager by getParentPath.
     */
    public boolean isLocked;

    public Long extraId;

    /**
     * When non-empty, getStoreId returns this instead of the item's store id. After
     * prepareForForward, a fileItem replaced later by rename, syncState or copyFrom no longer
     * changes the store id reported.
     */
    public String storeIdCache;
    /**
     * Holds one listener only: setListener replaces any earlier one, and notifyListener calls it.
     */
    public Notifier<QyDiskFile> listener;

    // for contact info
    public String displayName;
    public String contactName;
    public boolean weixinXid;

    /**
     * When true, non-space items get the pending-sync icon and isSynced returns false. syncState
     * clears it only after a successful fetch.
     */
    public boolean pendingSync;

    /**
     * Evaluated once per instance, when it is constructed. getIconResId uses it to choose between
     * its two icon sets, so instances built earlier keep the value they read.
     */
    public boolean tencentOfficeEnabled = ITencentOffice.Companion.get().isTencentOfficeEnabled();

    /**
     * Only a file with its item present reports a size. Spaces and unset items give 0, independent
     * of the totalSize field that updateProgress rewrites.
     */
    @Override
    public long getTotalSize() {
        if (itemKind == 0 && fileItem != null) {
            return fileItem.size;
        }
        return 0;
    }

    /**
     * The cache wins over the item. For example, with storeIdCache "abc" the item's bytes are
     * ignored; with a null or empty cache the bytes of fileItem.storeId are converted, so fileItem
     * must be set in that case.
     */
    @Override
    public String getStoreId() {
        if (!StringUtil.isEmpty(storeIdCache)) {
            return storeIdCache;
        }
        return StringUtil.bytesToString(fileItem.storeId);
    }

    public void setStoreIdCache(String storeId) {
        storeIdCache = storeId;
    }

    /**
     * A space reads its own createCorpId. A folder (a file item of fileType 1) looks up its space
     * in the service cache by space id. Plain files, and folders whose space is not cached, give
     * 0.
     */
    public long getCreateCorpId() {
        if (isSpaceDirectory()) {
            return spaceItem != null ? spaceItem.createCorpId : 0;
        } else if (isDirectory()) {
            final QyDiskProto.SpaceItem spaceItem = QyDiskService.getService().GetSpaceByIdFromCache(this.getSpaceIdStr());
            if (spaceItem != null) {
                return spaceItem.createCorpId;
            }
        }

        return 0;
    }

    /**
     * Walks the space's auth entries in order and returns the id of the first entry with type 1
     * and auth 3. Files, spaces without an auth list, and lists with no such entry give 0.
     */
    public long getAuthorizedId() {
        if (itemKind == 1 && spaceItem != null && spaceItem.authList != null) {
            for (QyDiskProto.AuthInfo info : spaceItem.authList.info) {
                if (1 == info.type && info.auth == 3) {
                    return info.id;
                }
            }
        }

        return 0;
    }

    /**
     * Goes through getAuthInfo, which applies the same type 1 / auth 3 match, so this returns the
     * same id as getAuthorizedId, or 0.
     */
    public long getAuthInfoUserId() {
        final FolderInfo authInfo = getAuthInfo();
        if (authInfo != null && authInfo.getInfo() != null) {
            return authInfo.getInfo().id;
        }
        return 0;
    }

    /**
     * A space reports its own auth value. A file asks the service for the auth of the space named
     * by its delOriSpaceId.
     */
    public int getDeleteOriginSpaceAuth() {
        if (itemKind == 1) {
            return spaceItem.auth;
        }
        return QyDiskService.getService().GetSpaceAuthById(StringChecks.safeString(fileItem.delOriSpaceId));
    }

    /**
     * True only for a file whose delOriSpaceId is non-empty. getRecycleSpaceId relies on this to
     * tell recycled files apart.
     */
    public boolean hasDeleteOriginSpace() {
        if (itemKind == 0 && fileItem != null) {
            return !StringUtil.isEmpty(StringChecks.safeString(fileItem.delOriSpaceId));
        }
        return false;
    }

    /**
     * Returns the later of ctime and mtime. For example, ctime 100 and mtime 90 give 100, and
     * ctime 100 and mtime 150 give 150. A file item takes precedence; otherwise the space item is
     * used, and 0 is returned when neither is set.
     */
    public long getModifiedTime() {
        if (itemKind == 0 && fileItem != null) {
            // 如果文件的更新时间小于创建时间，用创建时间做为更新时间
            long ctime = fileItem.ctime;
            long mtime = fileItem.mtime;
            return mtime > ctime ? mtime : ctime;
        } else if (spaceItem != null) {
            long ctime = spaceItem.ctime;
            long mtime = spaceItem.mtime;
            return mtime > ctime ? mtime : ctime;
        } else {
            return 0;
        }
    }

    /**
     * Files report openTime directly, without comparing it to other times. Otherwise the later of
     * the space's ctime and mtime is used, and with no space item both stay 0, so the result is 0.
     */
    public final long getLastOpenTime() {
        if (itemKind == 0 && fileItem != null) {
            return fileItem.openTime;
        }

        long ctime = 0;
        long mtime = 0;

        if (spaceItem != null) {
            ctime = spaceItem.ctime;
            mtime = spaceItem.mtime;
        }

        return mtime > ctime ? mtime : ctime;
    }

    /**
     * Preview mode uses the last open time and wraps the formatted text in the last-open format
     * string; otherwise the modified time is used unwrapped. A time of 0 or less gives "" without
     * calling the formatter.
     */
    public String getTimeText(boolean isPreview) {
        final long updateTime = isPreview ? getLastOpenTime() : getModifiedTime();
        if (updateTime > 0) {
            // The stored time is multiplied by 1000 before formatting; an mtime of 1200 reaches
            // the formatter as 1200000.
            String timeText = TimeFormatter.format(updateTime * 1000, false, true, true, false, true,
                    true, false, 0, false, false, false);
            if (isPreview) {
                timeText = WwUtil.getFormattedString(StringRes2.lastOpenTimeFormat, timeText);
            }
            return timeText;
        } else {
            return "";
        }
    }

    public long getDeleteRemainTime() {
        if (itemKind == 0 && fileItem != null) {
            return fileItem.delRemainTime;
        }

        return 0;
    }

    /**
     * Follows the same lookup as getCreateCorpId: the space's own count, the cached space of a
     * folder, or 0 for files and uncached spaces.
     */
    public int getShareCorpCount() {
        if (isSpaceDirectory()) {
            return spaceItem != null ? spaceItem.shareCorpCnt : 0;
        } else if (isDirectory()) {
            final QyDiskProto.SpaceItem spaceItem = QyDiskService.getService().GetSpaceByIdFromCache(this.getSpaceIdStr());
            if (spaceItem != null) {
                return spaceItem.shareCorpCnt;
            }
        }

        return 0;
    }

    /**
     * Unlike the other space type checks below, this one also requires itemKind 1; a space item of
     * type 3 qualifies.
     */
    @Deprecated
    public boolean isSpecialSpace() {
        return itemKind == 1 && spaceItem != null && spaceItem.type == 3;
    }

    public boolean isSpecialSpaceCompat() {
        return isSpecialSpace();
    }

    /**
     * These type checks look only at spaceItem and its type (1, 2 and 4 here). They are false
     * whenever spaceItem is null, as it is for items built by fromFileItem.
     */
    public boolean isPersonalSpace() {
        return spaceItem != null && spaceItem.type == 1;
    }

    public boolean isGroupSpace() {
        return spaceItem != null && spaceItem.type == 2;
    }

    public boolean isTeamSpace() {
        return spaceItem != null && spaceItem.type == 4;
    }

    /**
     * Requires itemKind 1 through isSpaceDirectory, then the space's isExternal flag.
     */
    public boolean isExternalSpace() {
        return isSpaceDirectory() && spaceItem != null && spaceItem.isExternal;
    }

    /**
     * A file item is a directory when its fileType is 1. Otherwise the answer is itemKind == 1, so
     * an item of kind 0 with no fileItem is not a directory.
     */
    @Override
    public boolean isDirectory() {
        return itemKind == 0 && fileItem != null ? fileItem.fileType == 1 : itemKind == 1;
    }

    /**
     * isDirectory is already true for every itemKind 1, so this reduces to itemKind == 1.
     */
    public boolean isSpaceDirectory() {
        return isDirectory() && itemKind == 1;
    }

    /**
     * Kind 1 gives the space type, kind 0 gives the file type, and any other kind returns the
     * itemKind value itself. The matching proto must be set for kinds 0 and 1.
     */
    public int getFileType() {
        return itemKind == 1 ? spaceItem.type : itemKind == 0 ? fileItem.fileType : itemKind;
    }

    /**
     * A file qualifies when its fileType is 2, or when its fileType falls in any of the category
     * checks that isOfficeType combines.
     */
    public boolean isPreviewable() {
        return itemKind == 0 && fileItem != null && (fileItem.fileType == 2 || isOfficeType());
    }

    /**
     * Decides by the file name's extension through FileUtil, not by fileType.
     */
    public boolean isImageFile() {
        return itemKind == 0 && fileItem != null
                && FileUtil.FileType.image == FileUtil.getFileType(StringChecks.safeString(fileItem.name));
    }

    /** Where the file's local copy is kept: under its store id and name, as the disk's download writes it. */
    public String getDownloadPath() {
        return FileDownloadManager.getInstance().getDownloadFilePath(getStoreId(), getFileName());
    }

    /**
     * Asks the download manager for the state of this file. The store id is passed twice, along
     * with the name, size and key, and only state 257 counts as ready.
     */
    public boolean isLocalFileReady() {
        return itemKind == 0 && fileItem != null && 257 == FileDownloadManager.get().getFileState(getStoreId(), getStoreId(),
                StringChecks.safeString(fileItem.name), fileItem.size, getEncryptKey());
    }

    /**
     * Names pass through StringUtil.normalize. With specialKind 0 and neither proto set, the
     * result is "".
     */
    @Override
    public String getName() {
        if (specialKind == 1) {
            return WwUtil.getString(StringRes2.specialItemName);
        }

        if (itemKind == 0 && fileItem != null) {
            return StringUtil.normalize(StringChecks.safeString(fileItem.name));
        }

        if (itemKind == 1 && spaceItem != null) {
            return StringUtil.normalize(StringChecks.safeString(spaceItem.name));
        }

        return "";
    }

    /**
     * Spaces are excluded first. Every other item is tested against the picture, text, office,
     * audio, video, document and other type sets, each of which reads fileItem.fileType directly.
     */
    @Override
    public boolean isOfficeType() {
        return itemKind != 1 && (isPictureType() || isTextType() || isOfficeType2() || isAudioFile() || isVideoFile() || isDocumentFile() || isOtherType());
    }

    public String getDescription() {
        return "";
    }

    /**
     * A space gives its space id. Any other item with a fileItem gives the file id, whatever its
     * itemKind. The result is "" when neither is available.
     */
    @Override
    public String getItemId() {
        if (itemKind == 1 && spaceItem != null) {
            return StringChecks.safeString(spaceItem.spaceId);
        }

        if (fileItem != null) {
            return StringChecks.safeString(fileItem.fileId);
        }

        return "";
    }

    /**
     * A file gives its father folder id. A space, or a file without its item, gives the space id,
     * or "" when there is no space item either.
     */
    public String getParentId() {
        if (itemKind == 0 && fileItem != null) {
            return StringChecks.safeString(fileItem.fatherId);
        }

        return spaceItem != null ? StringChecks.safeString(spaceItem.spaceId) : "";
    }

    /**
     * Returns null, not "", for non-files. equals and hashCode depend on this, so every space
     * carries the same null file id.
     */
    @Override
    public String getFileId() {
        if (itemKind == 0 && fileItem != null) {
            return StringChecks.safeString(fileItem.fileId);
        }
        return null;
    }

    public String getDeleteOriginSpaceId() {
        if (itemKind == 0) {
            return StringChecks.safeString(fileItem.delOriSpaceId);
        }
        return "";
    }

    /**
     * Converts through StringUtil.decodeBytes, whereas getParentId converts the same field through
     * StringChecks.safeString.
     */
    @Override
    public String getFatherId() {
        if (itemKind == 0 && fileItem != null) {
            return StringUtil.decodeBytes(fileItem.fatherId);
        }

        return "";
    }

    /**
     * getSpaceId and getSpaceIdStr differ in precedence and conversion. This one prefers the file
     * item when itemKind is 0; getSpaceIdStr prefers the space item for kind 1 and is the key used
     * for service cache lookups.
     */
    @Override
    public String getSpaceId() {
        if (itemKind == 0 && fileItem != null) {
            return StringChecks.safeString(fileItem.spaceId);
        } else if (spaceItem != null) {
            return StringChecks.safeString(spaceItem.spaceId);
        } else {
            return "";
        }
    }

    @Override
    public String getSpaceIdStr() {
        if (itemKind == 1 && spaceItem != null) {
            return StringUtil.decodeBytes(spaceItem.spaceId);
        } else if (fileItem != null) {
            return StringUtil.decodeBytes(fileItem.spaceId);
        } else {
            return "";
        }
    }

    @Override
    public long getFileSize() {
        if (itemKind == 0 && fileItem != null) {
            return fileItem.size;
        }

        return 0;
    }

    /**
     * The result is empty for spaces, so callers can show it unconditionally.
     */
    public String getSizeText() {
        if (itemKind == 0 && fileItem != null) {
            return FileUtil.formatSizeWithUnit(fileItem.size);
        }
        return "";
    }

    /**
     * Reads the space's auth list, so it gives a non-zero flag only for spaces that have one.
     */
    public long getSecureFlag() {
        long secureFlag = 0;
        if (itemKind == 1 && spaceItem.authList != null) {
            secureFlag = spaceItem.authList.secureFlag;
        }

        return secureFlag;
    }

    /**
     * Files get null. needCopy chooses between a copied list and one built directly from the
     * space's authList.
     */
    public List<FolderInfo> getAuthList(boolean needCopy) {
        if (itemKind == 1 && spaceItem != null) {
            return needCopy ? FolderInfo.copyListFromAuthList(spaceItem.authList) : FolderInfo.listFromAuthList(spaceItem.authList);
        } else {
            return null;
        }
    }

    /**
     * The first pass returns the first entry with auth 3, of any type. Only when none exists does
     * the second pass look for a type 1 entry whose id equals the space's creator vid. null is
     * returned when both passes fail.
     */
    public FolderInfo getOwnerAuth() {
        if (itemKind == 1 && spaceItem != null && spaceItem.authList != null) {
            for (QyDiskProto.AuthInfo authInfo : spaceItem.authList.info) {
                if (authInfo.auth == 3) {
                    return FolderInfo.fromAuthInfo(authInfo, false);
                }
            }

            final long user = spaceItem.createrVid;
            for (QyDiskProto.AuthInfo authInfo : spaceItem.authList.info) {
                if (1 == authInfo.type && user == authInfo.id) {
                    return FolderInfo.fromAuthInfo(authInfo, false);
                }
            }
        }

        return null;
    }

    /**
     * Spaces with an auth list return its secure setting; everything else returns null.
     */
    public QyDiskProto.SecureSetting getSecureSetting() {
        QyDiskProto.SecureSetting secureSetting = null;
        if (itemKind == 1 && spaceItem.authList != null) {
            secureSetting = spaceItem.authList.secureSetting;
        }

        return secureSetting;
    }

    /**
     * A space gives its creator, a file gives its item's creator, and 0 is returned when neither
     * is set.
     */
    @Override
    public long getCreaterVid() {
        if (itemKind == 1 && spaceItem != null) {
            return spaceItem.createrVid;
        }

        return fileItem == null ? 0 : fileItem.createrVid;
    }

    /**
     * A space uses its own auth value. A file or folder asks the service for the auth of the space
     * named by getSpaceIdStr. isEditableAuth, isManager, isViewOnly, isRestrictedAuth and
     * hasNoPermission all compare this single value.
     */
    public long getAuthority() {
        return itemKind == 1 ? spaceItem.auth : QyDiskService.getService().GetSpaceAuthById(getSpaceIdStr());
    }

    @Override
    public String getDownloadUrl() {
        return QyDiskService.getService().GetDownloadUrl(getStoreId());
    }

    /** The signed-in member made the file. */
    public boolean isOwner() {
        // The non-zero check keeps an item with no creator (vid 0) from matching an account whose
        // vid is also 0.
        return getCreaterVid() != 0 && getCreaterVid() == MK.service(IAccount.class).getVid();
    }

    /**
     * Two auth values, 3 and 2, count as editable.
     */
    @Override
    public boolean isEditableAuth() {
        final long authority = getAuthority();
        return authority == 3 || authority == 2;
    }

    public boolean isRestrictedAuth() {
        return getAuthority() == 1;
    }

    public boolean isManager() {
        return getAuthority() == 3;
    }

    public boolean isViewOnly() {
        return getAuthority() == 4;
    }

    /**
     * The value 255 is logged with toDebugString2 before true is returned.
     */
    public boolean hasNoPermission() {
        if (255 == getAuthority()) {
            WwLog.logWarnDev("QyDiskFile", "hasNoPerm: ", toDebugString2());
            return true;
        }
        return false;
    }

    /**
     * Same three-way split as getCreateCorpId: the space's own flag, the cached space's flag for a
     * folder, and false for files or uncached spaces.
     */
    public boolean isExternal() {
        if (isSpaceDirectory()) {
            return isExternalSpace();
        } else if (isDirectory()) {
            final QyDiskProto.SpaceItem spaceItem = QyDiskService.getService().GetSpaceByIdFromCache(this.getSpaceIdStr());
            if (spaceItem != null) {
                return spaceItem.isExternal;
            }
        }

        return false;
    }

    /**
     * These four checks each compare fileStatus with a single value (1001, 1002, 1 and 1000), so
     * at most one of them holds at a time.
     */
    public boolean isUploadFailed() {
        return itemKind == 0 && fileItem != null && fileItem.fileStatus == 1001;
    }

    public boolean isUploadAborted() {
        return itemKind == 0 && fileItem != null && fileItem.fileStatus == 1002;
    }

    public boolean isUploading() {
        return itemKind == 0 && fileItem != null && fileItem.fileStatus == 1;
    }

    public boolean isUploadDone() {
        return itemKind == 0 && fileItem != null && fileItem.fileStatus == 1000;
    }

    /**
     * Does nothing unless the upload is in the aborted status. In that status it tells the service
     * to abort, sets fileStatus to 1000 (so isUploadDone becomes true), and reports TRUE to the
     * callback.
     */
    public void cancelUpload(Activity activity, BiCallback<QyDiskFile, Boolean> callback) {
        if (activity == null) {
            WwLog.logWarnDev("QyDiskFile", "cancelUpload activity is null");
            return;
        }

        if (isUploadAborted()) {
            QyDiskService.getService().AbortUpLoad(fileItem);
            fileItem.fileStatus = 1000;
            if (callback != null) {
                callback.call(this, Boolean.TRUE);
            }
        }
    }

    /**
     * Like the other ByFragment variants below, this returns after logging when the fragment is
     * null or detached, and otherwise forwards to the Activity version with
     * fragment.getActivity().
     */
    public void cancelUploadByFragment(SuperFragment fragment, BiCallback<QyDiskFile, Boolean> callback) {
        if (fragment == null || fragment.isDetached()) {
            WwLog.logWarnDev("QyDiskFile", "cancelUpload fg is null or isDetached");
            return;
        }

        cancelUpload(fragment.getActivity(), callback);
    }

    /**
     * The picture set includes 50 and 60, which isSpecialFileType also lists, and 12, 22 and 60,
     * which isCloudFileType also lists. These category checks read fileItem without a null test.
     */
    @Override
    public boolean isPictureType() {
        switch (fileItem.fileType) {
            case 10:
            case 20:
            case 22:
            case 12:
            case 50:
            case 60:
                return true;
        }

        return false;
    }

    /**
     * The text set is disjoint from the picture set, so the order in which getIconResId tests them
     * does not change which icon a type gets.
     */
    public boolean isTextType() {
        switch (fileItem.fileType) {
            case 11:
            case 13:
            case 21:
            case 23:
            case 51:
            case 61:
                return true;
        }

        return false;
    }

    @Override
    public boolean isOfficeType2() {
        return fileItem.fileType == 30 || fileItem.fileType == 31
                || fileItem.fileType == 53 || fileItem.fileType == 63;
    }

    public boolean isDocumentFile() {
        return fileItem.fileType == 52 || fileItem.fileType == 62;
    }

    public boolean isVideoFile() {
        return fileItem.fileType == 54 || fileItem.fileType == 64;
    }

    public boolean isAudioFile() {
        return fileItem.fileType == 55 || fileItem.fileType == 65;
    }

    public boolean isOtherType() {
        return fileItem.fileType == 70 || fileItem.fileType == 80;
    }

    /**
     * Combines six explicit types with the video, audio and document checks, so adding a type to
     * those helpers makes it special as well.
     */
    @Override
    public boolean isSpecialFileType() {
        return fileItem.fileType == 50
                || fileItem.fileType == 60
                || fileItem.fileType == 51
                || fileItem.fileType == 61
                || fileItem.fileType == 53
                || fileItem.fileType == 63
                || isVideoFile()
                || isAudioFile()
                || isDocumentFile();
    }

    public boolean isCloudFileType() {
        return fileItem.fileType == 12
                || fileItem.fileType == 13
                || fileItem.fileType == 22
                || fileItem.fileType == 23
                || fileItem.fileType == 31
                || fileItem.fileType == 60
                || fileItem.fileType == 61
                || fileItem.fileType == 62
                || fileItem.fileType == 63
                || fileItem.fileType == 64
                || fileItem.fileType == 65;
    }

    /**
     * Files without their item get an empty array rather than null. Otherwise the item's key bytes
     * are returned as stored.
     */
    @Override
    public byte[] getEncryptKey() {
        if (fileItem == null) {
            return new byte[0];
        }

        return fileItem.encryKey;
    }

    /**
     * Treats the stored key as Base64 text and returns the decoded bytes using the DEFAULT flags.
     */
    @Override
    public byte[] getDecodedKey() {
        return Base64.decode(getEncryptKey(), Base64.DEFAULT);
    }

    /**
     * All three fields are written before the listener is notified, so the listener reads a
     * consistent progress, uploaded size and total.
     */
    public void updateProgress(float uploadProgress, long uploadedSize, long totalSize) {
        this.progress = uploadProgress;
        this.uploadedSize = uploadedSize;
        this.totalSize = totalSize;
        notifyListener();
    }

    /**
     * The special entry is checked first, then spaces (group space, then topped space, then the
     * default space icon). For other items the order is: document-save folder, pending sync, plain
     * folder, special space, then each file category. Names matching no category fall back to an
     * icon chosen from the file name.
     */
    @Override
    public int getIconResId() {
        if (specialKind == 1) {
            return DrawableRes8.iconSpecialItem;
        }

        if (isSpaceDirectory()) { // 空间或者文档文件夹
            if (isGroupSpace()) {
                return DrawableRes8.iconGroupSpace;
            }

            if (isSpaceTop()) {
                return DrawableRes8.iconTopSpace;
            }

            return DrawableRes8.iconSpace;
        } else {
            if (isDocSaveFolder()) {
                return DrawableRes8.iconDocSaveFolder;
            }

            if (pendingSync) {
                return DrawableRes8.iconPendingSync;
            } else if (isPlainFolder()) {
                return tencentOfficeEnabled ? DrawableRes8.iconPlainFolderTencent : DrawableRes8.iconPlainFolder;
            } else if (isSpecialSpace()) {
                return DrawableRes8.iconSpecialSpace;
            } else if (isTextType()) {
                return tencentOfficeEnabled ? DrawableRes8.iconTextTypeTencent : DrawableRes8.iconTextType;
            } else if (isPictureType()) {
                return tencentOfficeEnabled ? DrawableRes8.iconPictureTypeTencent : DrawableRes8.iconPictureType;
            } else if (isOfficeType2()) {
                return tencentOfficeEnabled ? DrawableRes8.iconOfficeType2Tencent : DrawableRes8.iconOfficeType2;
            } else if (isDocumentFile()) {
                return DrawableRes8.iconDocumentFile;
            } else if (isVideoFile()) {
                return DrawableRes8.iconVideoFile;
            } else if (isAudioFile()) {
                return DrawableRes8.iconAudioFile;
            } else if (isOtherType()) {
                return DrawableRes8.iconOtherType;
            } else {
                return ChatBriefHelper.getInstance().getPopFileTypeImageResource(getName());
            }
        }
    }

    /**
     * A space is topped when its topTime is greater than 0. This is only reached for itemKind 1,
     * so spaceItem must be set.
     */
    public boolean isSpaceTop() {
        return itemKind == 1 && spaceItem.topTime > 0;
    }

    public boolean isSpaceMuted() {
        return itemKind == 1 && spaceItem.isMute;
    }

    /**
     * Directories have no extension. For example, "report.pdf" gives ".pdf" with the dot and "pdf"
     * without it. "notes." and "readme" give "", and ".bashrc" gives "bashrc".
     */
    public String getExtension(boolean includeDot) {
        if (isDirectory()) {
            return "";
        }

        final String name = getName();
        int index = name.lastIndexOf('.');
        if (index < 0 || index + 1 >= name.length()) {
            return "";
        }

        return includeDot ? name.substring(index) : name.substring(index + 1);
    }

    /**
     * Directories and every office-category type keep the full name. Other names lose everything
     * from the last dot: "a.b.c" becomes "a.b", and a name with no dot is returned unchanged.
     */
    public String getBaseName() {
        if (isDirectory() || isOfficeType()) {
            return getName();
        }

        final String name = getName();
        int index = name.lastIndexOf('.');
        if (index < 0) {
            return name;
        }

        return name.substring(0, index);
    }

    /**
     * Compares this file's id with the folder id the service reports for the document save path;
     * spaces always give false.
     */
    public boolean isDocSaveFolder() {
        if (itemKind == 0 && fileItem != null) {
            final String folderId = QyDiskService.getService().GetDocForldFileIdOfSavePath();
            return StringChecks.safeString(fileItem.fileId).equals(folderId);
        }
        return false;
    }

    /**
     * Two wrappers are equal when their kind, file id and item id all match. For spaces the file
     * id is null on both sides, so the space ids decide.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof QyDiskFile) {
            if (this == obj) {
                return true;
            }

            final QyDiskFile other = (QyDiskFile) obj;
            return itemKind == other.itemKind
                    && java.util.Objects.equals(getFileId(), other.getFileId())
                    && java.util.Objects.equals(getItemId(), other.getItemId());
        }

        return false;
    }

    /**
     * Hashing rests on the key "<itemKind>_<getFileId()>". getFileId() is null
     * for anything but a file, so every space hashes from "1_null". equals() compares itemKind,
     * getFileId() and getItemId(), so any change to this key must keep it consistent with equals.
     */
    @Override
    public int hashCode() {
        return (itemKind + "" + "_" + getFileId()).hashCode();
    }

    /**
     * Builds "name@itemId/vid" from the signed-in account's vid. Any exception, including one from
     * the account lookup, is logged and turns the result into "".
     */
    public String toDebugString2() {
        try {
            final long vid = MK.service(IAccount.class).getVid();

            final StringBuilder builder = new StringBuilder();
            return builder.append(getName())
                    .append("@")
                    .append(getItemId())
                    .append("/")
                    .append(vid).toString();
        } catch (Exception e) {
            WwLog.logWarnDev("QyDiskFile", "toDebugString() Exception. ", e);
        }
        return "";
    }

    /**
     * Answers from the cached contact fields when both names are non-null; otherwise it resolves
     * the creator and fills the cache through setContactInfo. A null callback makes this a no-op.
     */
    public void fetchContactInfo(final Callback3<ContactInfo> callback) {
        if (callback == null) {
            return;
        }

        // When the owner lookup fails, this instance is handed back still empty, and nothing is
        // cached in that case.
        final ContactInfo info = new ContactInfo();

        // 缓存
        if (displayName != null && contactName != null) {
            info.setDisplayName(displayName);
            info.setContactName(contactName);
            info.setWeixinXid(weixinXid);

            callback.call(info);
            return;
        }

        // fetchOwner calls back only when a creator vid is known, so for an item without a creator
        // this callback never runs.
        fetchOwner(new Callback3<User>() {
            @Override
            public void call(User owner) {
                if (owner == null) {
                    callback.call(info);
                    return;
                }

                final String displayName = owner.getDisplayName();
                final boolean weixinUser = owner.isWeixinXidUser();

                final long currentCorpId = MK.service(IAccount.class).getCorpId();
                // A creator in the signed-in corp is stored with an empty contact name. "" is
                // non-null, so the next call is served from the cache.
                boolean isCurrentCorp = owner.getCorpId() != 0 && owner.getCorpId() == currentCorpId;
                if (isCurrentCorp) {
                    applyContactInfo(QyDiskFile.this, displayName, "", weixinUser, callback);
                    return;
                }

                // Only file items reach this vid lookup, which supplies both the creator name and
                // the corp name. Spaces, or creators without vid info, go on to the corp-name
                // lookup.
                if (getFileItemOf(QyDiskFile.this) != null &&
                        CorpHelper.hasVidInfo(getFileItemOf(QyDiskFile.this).createrVid)) {
                    CorpHelper.fetchVidInfo(getFileItemOf(QyDiskFile.this).createrVid, (creatorName, corpName) -> applyCreatorName(weixinUser, callback, creatorName, corpName));
                    return;
                }

                CorpHelper.fetchCorpName(owner.getCorpId(), (corpName) -> applyDisplayName(displayName, weixinUser, callback, corpName));
            }

            // The helper lambdas return Unit.INSTANCE because the lookups take Kotlin function
            // types, whose Java implementations must return Unit.
            private Unit applyCreatorName(boolean weixinUser, Callback3<ContactInfo> callback, String creatorName, String corpName) {
                applyContactInfo(QyDiskFile.this, creatorName, corpName, weixinUser, callback);
                return Unit.INSTANCE;
            }

            private Unit applyDisplayName(String displayName, boolean weixinUser, Callback3<ContactInfo> callback, String corpName) {
                applyContactInfo(QyDiskFile.this, displayName, corpName, weixinUser, callback);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Caches the three values before building the result, so a call to fetchContactInfo from
     * inside the callback already sees the cache.
     */
    public final void setContactInfo(String displayName, String contactName, boolean weixinXid, Callback3<ContactInfo> callback) {
        this.displayName = displayName;
        this.contactName = contactName;
        this.weixinXid = weixinXid;

        final ContactInfo info = new ContactInfo(displayName, contactName, weixinXid);
        callback.call(info);
    }

    /**
     * Returns the first type 1 entry with auth 3, or null. Unlike getOwnerAuth, it has no fallback
     * to the creator's entry.
     */
    @Deprecated
    public FolderInfo getAuthInfo() {
        if (itemKind == 1 && spaceItem != null && spaceItem.authList != null) {
            for (QyDiskProto.AuthInfo authInfo : spaceItem.authList.info) {
                if (1 == authInfo.type && authInfo.auth == 3) {
                    return FolderInfo.fromAuthInfo(authInfo, false);
                }
            }
        }

        return null;
    }

    /**
     * Answers from the cached owner first. Otherwise it takes the creator vid from whichever proto
     * matches itemKind. A vid of 0 or less returns without calling the callback.
     */
    public void fetchOwner(Callback3<User> callback) {
        if (callback == null) {
            return;
        }

        if (owner != null) {
            callback.call(owner);
            return;
        }

        long userVid = 0;
        if (itemKind == 0 && fileItem != null) {
            userVid = fileItem.createrVid;
        } else if (itemKind == 1 && spaceItem != null) {
            userVid = spaceItem.createrVid;
        }

        if (userVid <= 0) {
            return;
        }

        fetchUserById(callback, userVid);
    }

    /**
     * Requests the user with scene 4. On an error code, a null result or an empty result the
     * callback receives null. Otherwise the first user is cached as owner and then passed on.
     */
    public void fetchUserById(final Callback3<User> callback, long userVid) {
        if (callback == null) {
            return;
        }

        if (userVid <= 0) {
            return;
        }

        UserService.getInstance().getUserByIdWithScene(new long[]{userVid}, 4, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] users) {
                if (errorCode != 0 || users == null || users.length < 1) {
                    callback.call(null);
                    return;
                }

                setOwnerUser(QyDiskFile.this, users[0]);
                callback.call(getOwnerUser(QyDiskFile.this));
            }
        });
    }

    /**
     * Maps a missing owner to "" so callers always receive a string, as long as fetchOwner calls
     * back at all.
     */
    public void fetchDisplayName(final Callback3<String> callback) {
        if (callback == null) {
            return;
        }

        fetchOwner(new Callback3<User>() {
            @Override
            public void call(User user) {
                if (user == null) {
                    callback.call("");
                    return;
                }

                callback.call(user.getDisplayName());
            }
        });
    }

    /**
     * Builds a file wrapper. inTransferStation is true only when the service reports a non-empty
     * station folder id that equals this file's parent id. A null item gives null.
     */
    public static QyDiskFile fromFileItem(final QyDiskProto.FileItem fileItem) {
        if (fileItem == null) {
            return null;
        }

        final QyDiskFile file = new QyDiskFile();
        file.fileItem = fileItem;
        file.totalSize = fileItem.size;
        file.itemKind = 0;
        file.specialKind = 0;
        String stationId = QyDiskService.getService().GetQyDiskTransferStationFolderId();
        file.inTransferStation = !StringUtil.isEmpty(stationId) && stationId.equals(file.getParentId());
        return file;
    }

    /**
     * Leaves fileItem, the progress fields and inTransferStation at their defaults; a null item
     * gives null.
     */
    public static QyDiskFile fromSpaceItem(final QyDiskProto.SpaceItem spaceItem) {
        if (spaceItem == null) {
            return null;
        }

        final QyDiskFile file = new QyDiskFile();
        file.spaceItem = spaceItem;
        file.itemKind = 1;
        file.specialKind = 0;
        return file;
    }

    /**
     * Shows a confirm dialog whose positive button triggers manageFile through
     * RecycleDeleteListener. A null Activity is logged and ignored.
     */
    public void recycleDelete(final Activity activity, final IQyDiskFile.Callback callback) {
        if (activity == null) {
            WwLog.logWarnDev("QyDiskFile", "recyleDelete activity is null");
            return;
        }

        final String cancelText = WwUtil.getString(StringRes2.recycleDeleteMessage);
        final String text1 = WwUtil.getString(isDirectory() ? StringRes2.recycleDeleteFolderTitle : StringRes2.recycleDeleteFileTitle);
        final String text2 = WwUtil.getString(StringRes2.recycleDeleteConfirm);
        final String testStr = WwUtil.getString(StringRes2.cancel);

        // The arguments follow the same order as in delete: title, message, confirm label, cancel
        // label.
        DialogHelper.showConfirmDialog(activity, text1, cancelText, text2, testStr, new RecycleDeleteListener(this, activity, callback));
    }

    public void recycleDeleteByFragment(SuperFragment fragment, IQyDiskFile.Callback callback) {
        if (fragment == null || fragment.isDetached()) {
            WwLog.logWarnDev("QyDiskFile", "recyleDelete fg is null or isDetached");
            return;
        }

        recycleDelete(fragment.getActivity(), callback);
    }

    /**
     * Chooses the dialog text, and the Delete listener runs handleDelete on confirm. The title and
     * message default to the file or folder wording with the name filled in.
     */
    @Override
    public void delete(final Activity activity, final IQyDiskFile.Callback callback) {
        if (activity == null) {
            WwLog.logWarnDev("QyDiskFile", "delete activity is null");
            return;
        }

        String text1 = WwUtil.getString(isDirectory() ? StringRes2.deleteFolderTitle : StringRes2.deleteFileTitle);
        String text2 = WwUtil.getFormattedString(isDirectory() ? StringRes2.deleteFolderMessage : StringRes2.deleteFileMessage, getName());

        // Only the first matching case applies: space, aborted upload, delete warning, then delete
        // notice. The last two also replace the title with the formatted file message.
        if (isSpaceDirectory()) {
            text2 = WwUtil.getString(StringRes2.deleteSpaceMessage);
        } else if (isUploadAborted()) {
            text2 = WwUtil.getString(StringRes2.deleteUploadingMessage);
        } else if (DiskErrorHandler.needsDeleteWarning(getFileItem())) {
            text1 = WwUtil.getFormattedString(StringRes2.deleteFileMessage, getName());
            text2 = WwUtil.getString(StringRes2.deleteWarningMessage);
        } else if (DiskErrorHandler.needsDeleteNotice(getFileItem())) {
            text1 = WwUtil.getFormattedString(StringRes2.deleteFileMessage, getName());
            text2 = WwUtil.getString(StringRes2.deleteNoticeMessage);
        }

        final String text3 = WwUtil.getString(StringRes2.deleteConfirm);
        final String text4 = WwUtil.getString(StringRes2.cancel);

        DialogHelper.showConfirmDialog(activity, text1, text2, text3, text4, new Delete(this, activity, callback));
    }

    public void deleteByFragment(SuperFragment fragment, IQyDiskFile.Callback callback) {
        if (fragment == null || fragment.isDetached()) {
            WwLog.logWarnDev("QyDiskFile", "delete fg is null or isDetached");
            return;
        }

        delete(fragment.getActivity(), callback);
    }

    /**
     * Static bridge used by RecycleDeleteListener to reach manageFile.
     */
    public static void callManageFile(QyDiskFile qyDiskFile, Activity activity, IQyDiskFile.Callback callback) {
        qyDiskFile.manageFile(activity, callback);
    }

    public static void setOwnerUser(QyDiskFile qyDiskFile, User user) {
        qyDiskFile.owner = user;
    }

    /**
     * Only a space with a secure setting can disable share links, and it does so when
     * enableShareUrl is false.
     */
    public boolean isShareUrlDisabled() {
        if (itemKind == 1 && spaceItem.authList != null && spaceItem.authList.secureSetting != null) {
            return !spaceItem.authList.secureSetting.enableShareUrl;
        }

        return false;
    }

    /**
     * Runs in two steps. canRestoreFile must succeed before restoreFileList is sent for the same
     * id, and RestoreCheckCallback drives both steps. fileItem must be set.
     */
    public void recycleRecovery(Activity activity, final IQyDiskFile.Callback iSimpleCallback) {
        if (activity == null) {
            WwLog.logWarnDev("QyDiskFile", "recyleRecovery activity is null");
            return;
        }

        final String fileId = StringChecks.safeString(fileItem.fileId);
        QyDiskService.getService().canRestoreFile(fileId, new RestoreCheckCallback(this, activity, iSimpleCallback, fileId));
    }

    public void recycleRecoveryByFragment(SuperFragment fragment, IQyDiskFile.Callback iSimpleCallback) {
        if (fragment == null || fragment.isDetached()) {
            WwLog.logWarnDev("QyDiskFile", "recyleRecovery fg is null or isDetached");
            return;
        }

        recycleRecovery(fragment.getActivity(), iSimpleCallback);
    }

    /**
     * 重命名
     */
    @Override
    public void rename(final Activity activity, final IQyDiskFile.Callback callback) {
        // Folders and files use different message and hint strings. The input starts from
        // getBaseName, so a plain file "a.txt" opens as "a", while office-type files keep their
        // full name.
        final String text1 = WwUtil.getString(StringRes2.renameTitle);
        final String text2 = WwUtil.getString(isDirectory() ? StringRes2.renameFolderMessage : StringRes2.renameFileMessage);
        final String test3 = WwUtil.getString(StringRes2.ok);
        final String text4 = WwUtil.getString(StringRes2.cancel);
        final String text5 = WwUtil.getString(isDirectory() ? StringRes2.renameFolderHint : StringRes2.renameFileHint);

        final CustomInputDialog dialog = DialogHelper.showInputDialog(activity, text1, text2, test3, text4, text5, getBaseName(),
                1,
                new RenameListener(this, activity, callback));

        // Only folders get the extra input filter, which caps input at 255 characters and reports
        // rejected input through onFilter.
        if (isDirectory() && dialog != null) {
            final EditText editText = dialog.getEditText();
            final InputLimitFilterFactory.Builder filterFactory = InputLimitFilterFactory.create(new InputLimitFilterFactory.OnFilterListener() {
                @Override
                public void onFilter(int src) {
                    WwLog.logWarnDev("QyDiskFile", "mEditText onFilter: ", src);
                    // Filter results 1 and 2 produce a toast; any other result is only logged.
                    if (src == 1 || src == 2) {
                        if (isDirectory()) {
                            ToastUtil.show(StringRes2.invalidFolderName, 0);
                        } else {
                            ToastUtil.show(StringRes2.invalidFileName, 0);
                        }
                    }
                }
            });
            // return value is not used
            isDirectory();
            ViewUtil.setInputFilter(editText, filterFactory.maxLength(255).build());
        }
    }

    public static void handleDeleteOf(final QyDiskFile qyDiskFile, Activity activity, IQyDiskFile.Callback callback) {
        qyDiskFile.handleDelete(activity, callback);
    }

    /**
     * Turns only the positive button into a recycle delete; dismissing or cancelling does nothing.
     */
    private static class RecycleDeleteListener implements DialogInterface.OnClickListener {
        private final QyDiskFile file;
        private final Activity activity;
        private final IQyDiskFile.Callback callback;

        RecycleDeleteListener(QyDiskFile qyDiskFile, Activity activity, IQyDiskFile.Callback callback) {
            this.file = qyDiskFile;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                QyDiskFile.callManageFile(this.file, this.activity, this.callback);
            }
        }
    }

    /**
     * Only the positive button reaches handleDelete.
     */
    private static class Delete implements DialogInterface.OnClickListener {
        private final Activity activity;
        private final IQyDiskFile.Callback callback;
        private final QyDiskFile file;

        Delete(QyDiskFile qyDiskFile, Activity activity, IQyDiskFile.Callback callback) {
            this.file = qyDiskFile;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                QyDiskFile.handleDeleteOf(this.file, this.activity, this.callback);
            }
        }
    }

    /**
     * Sends the entered text as the new name of this file's id.
     */
    private static class RenameListener implements CustomInputDialog.OnConfirmListener {
        private final Activity activity;
        private final IQyDiskFile.Callback callback;
        private final QyDiskFile file;

        RenameListener(QyDiskFile qyDiskFile, Activity activity, IQyDiskFile.Callback callback) {
            this.file = qyDiskFile;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onClickConfirmEditDialogBtn(CustomInputDialog dialog, final String editText) {
            // An empty name or a missing dialog ends the flow without calling the callback.
            if (dialog == null || StringUtil.isEmpty(editText)) {
                return;
            }
            QyDiskService.getService().renameFileOrDir(this.file.getFileItem().fileId, editText, new QyDiskService.IQyRenameCallback() {
                @Override
                public void onResult(int errorCode, QyDiskProto.FileItem fileItem) {
                    // Only a successful result with an item replaces fileItem and totalSize, and
                    // then notifies the listener so views redraw with the new name.
                    if (errorCode == 0 && fileItem != null) {
                        file.fileItem = fileItem;
                        file.totalSize = fileItem.size;
                        file.notifyListener();
                    }
                    // The callback hears every outcome with an empty message, carrying the wrapper
                    // that was updated only on success.
                    if (callback != null) {
                        callback.onResult(errorCode, "", file);
                    }
                }
            });
        }

        @Override
        public void onClickConfirmEditWithoutCorpFilter(CustomInputDialog dialog, String name) {
        }
    }

    /**
     * Handles the restore check. Success sends the restore request; failure shows the error
     * message in an alert.
     */
    private static class RestoreCheckCallback implements QyDiskService.IQyDiskFileListCallback {
        private final String fileId;
        private final Activity activity;
        private final QyDiskFile file;
        private final IQyDiskFile.Callback callback;

        RestoreCheckCallback(final QyDiskFile qyDiskFile, Activity activity, IQyDiskFile.Callback callback, String fileId) {
            this.file = qyDiskFile;
            this.activity = activity;
            this.callback = callback;
            this.fileId = fileId;
        }

        @Override
        public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
            // The OK label is read once here and shared by both alerts.
            final String text2 = WwUtil.getString(StringRes2.ok);
            if (errorCode == 0) {
                QyDiskService.getService().restoreFileList(new String[]{this.fileId}, new QyDiskService.IQyDiskFileListCallback() {
                    @Override
                    public void onResult(final int errorCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
                        // A supplied callback receives the result, success or error. Without a
                        // callback, only an error is shown, as an alert on the Activity.
                        if (callback != null) {
                            callback.onResult(errorCode, errorMsg, file);
                        } else if (errorCode != 0) {
                            DialogHelper.showAlertDialog(activity, null, errorMsg, text2, null);
                        }
                    }
                });
            } else {
                DialogHelper.showAlertDialog(this.activity, null, errorMsg, text2, null);
            }
        }
    }

    /**
     * Aborted, failed and finished uploads are first stopped locally. isPendingUpload() is always
     * false here, so the flow always goes on to the server delete. Without a network no delete
     * request is sent and the callback is not called.
     */
    public final void handleDelete(final Activity activity, final IQyDiskFile.Callback callback) {
        // These three statuses first abort the local upload in the service; every other status
        // goes straight to the network check.
        if (isUploadAborted() || isUploadFailed() || isUploadDone()) {
            QyDiskService.getService().AbortUpLoad(fileItem);
            if (isPendingUpload()) {
                if (callback != null) {
                    callback.onResult(0, "", this);
                }
                return;
            }
        }
        if (!WeworkUtil.checkNetworkAndWarn(activity)) {
            return;
        }
        // The progress dialog is shown before the request and dismissed in its result handler,
        // whatever the error code.
        DialogHelper.showProgress(activity, WwUtil.getString(StringRes2.deletingProgress));

        QyDiskService.getService().DeleteFileList(new String[]{new String(fileItem.fileId)}, new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
                WwLog.logInfo("QyDiskFile", "handleFileDelete errorCode= ", errorCode);

                DialogHelper.dismissProgress(activity);

                if (callback != null) {
                    callback.onResult(errorCode, errorMsg, QyDiskFile.this);
                }
            }
        });
    }

    public void setExtraId(long extraId) {
        this.extraId = extraId;
    }

    public QyDiskProto.FileItem getFileItem() {
        return fileItem;
    }

    public QyDiskProto.SpaceItem getSpaceItem() {
        return spaceItem;
    }

    public int getItemKind() {
        return itemKind;
    }

    /**
     * A folder inside a space: a file item of fileType 1, as opposed to a space item.
     */
    public boolean isPlainFolder() {
        return !isSpaceDirectory() && isDirectory();
    }

    public boolean isPendingUpload() {
        return false;
    }

    @Override
    public void setListener(Notifier<QyDiskFile> listener) {
        this.listener = listener;
    }

    /**
     * A no-op until setListener has been called.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.onNotify(this);
        }
    }

    /**
     * Static bridge the fetchContactInfo callbacks use to cache and deliver the result.
     */
    public static void applyContactInfo(QyDiskFile qyDiskFile, String displayName, String contactName, boolean weixinXid, Callback3 callback) {
        qyDiskFile.setContactInfo(displayName, contactName, weixinXid, callback);
    }

    public static QyDiskProto.FileItem getFileItemOf(QyDiskFile qyDiskFile) {
        return qyDiskFile.fileItem;
    }

    public static User getOwnerUser(QyDiskFile qyDiskFile) {
        return qyDiskFile.owner;
    }

    /**
     * Joins two sizes with "/"; for example, uploaded and total become "<size1>/<size2>", each
     * formatted with its unit.
     */
    public static String formatSizeRatio(long size1, long size2) {
        return String.format("%1$s/%2$s", FileUtil.formatSizeWithUnit(size1), FileUtil.formatSizeWithUnit(size2));
    }

    /** The file's state is the disk's (no change of it waits to be fetched). */
    public boolean isSynced() {
        return !pendingSync;
    }

    /** Fetches the file's state from the disk again and takes it over. */
    public void syncState() {
        // Fetches the file's info by file id. Only a zero code with an item replaces fileItem and
        // clears pendingSync, and the listener is not notified here. With a null file id (for
        // spaces) the request still goes to the service.
        QyDiskService.getService().FetchFileInfo(getFileId(), 0, (code, msg, rsp) -> {
            if (code == 0 && rsp != null && rsp.item != null) {
                fileItem = rsp.item;
                pendingSync = false;
            }
        });
    }

    /** Takes over the state of the file as the disk answered it. */
    public boolean syncFrom(QyDiskFile other) {
        return copyFrom(other);
    }

    /** Deletes the file from the disk, after the member confirms. */
    public void deleteFromServer(Activity activity, IQyDiskFile.Callback callback) {
        delete(activity, callback);
    }

    /**
     * Accepts only another QyDiskFile and copies fileItem, spaceItem, specialKind and owner.
     * itemKind, progress, the contact cache, storeIdCache and the flags keep their current values.
     */
    @Override
    public boolean copyFrom(IQyDiskFile other) {
        if (other == null || !(other instanceof QyDiskFile)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        QyDiskFile qyDiskFile = (QyDiskFile) other;
        fileItem = qyDiskFile.fileItem;
        spaceItem = qyDiskFile.spaceItem;
        specialKind = qyDiskFile.specialKind;
        owner = qyDiskFile.owner;
        return true;
    }

    public final void manageFile(Activity activity, final IQyDiskFile.Callback callback) {
        // Sends manage operation 6 for this file id. With a callback, the result goes there;
        // otherwise an error becomes an alert and success a long toast.
        QyDiskService.getService().ManagerFile(6, StringChecks.safeString(fileItem.fileId), new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
                if (callback != null) {
                    callback.onResult(errorCode, errorMsg, QyDiskFile.this);
                } else if (errorCode != 0) {
                    DialogHelper.showAlertDialog(activity, null, errorMsg, WwUtil.getString(StringRes2.ok), null);
                } else {
                    ToastUtil.show(StringRes2.recycleDeleteSuccess, 1);
                }
            }
        });
    }

    // ---- what the disk's screens and the engine read of a file ----

    public String getFileName() {
        return getName();
    }

    /** Its object on the disk: the storage id of a file, the id of a folder or space. */
    @Override
    public String getObjectId() {
        // A file whose item has store id bytes reports the store id (preferring storeIdCache).
        // Folders, spaces and files without a store id report getItemId.
        return itemKind == 0 && fileItem != null && fileItem.storeId.length > 0 ? getStoreId() : getItemId();
    }

    /** The space's root folder: the space id. */
    @Override
    public String getRootId() {
        return getSpaceIdStr();
    }

    /** The id the lists key an item by. */
    public String getId() {
        return getItemId();
    }

    public byte[] getAesKey() {
        return getEncryptKey();
    }

    /** The file's item as bytes, as the download screen takes it. */
    public byte[] getBytes() {
        // Serializes the file item with the nano protobuf encoder; spaces and unset items give an
        // empty array.
        return itemKind == 0 && fileItem != null ? com.google.protobuf.nano.MessageNano.toByteArray(fileItem) : new byte[0];
    }

    /** The file's extension, the suffix its local copy is named with. */
    public String getFileDir() {
        return getExtension(false);
    }

    /** The disk file of a file item a disk page hands over. */
    public static QyDiskFile fromPbModelToQyDiskFile(QyDiskProto.FileItem item) {
        return fromFileItem(item);
    }

    public static QyDiskFile fromFile(QyDiskProto.FileItem item) {
        return fromFileItem(item);
    }

    public int getFileKind() {
        return getFileType();
    }

    /** The type its share card's icon is picked by. */
    public int getIconType() {
        return getFileType();
    }

    /** The file message's flag: 1 for a locked (encrypted) file. */
    public int getFileFlag() {
        return isLocked ? 1 : 0;
    }

    /** The local folder the file downloads into. */
    public String getParentPath() {
        // Asks the download manager for the full path built from the lock flag, name and size, and
        // keeps only its parent directory.
        return new java.io.File(FileDownloadManager.get().getDownloadFilePath(isLocked, getName(), getFileSize())).getParent();
    }

    /** Who put the file on the disk. */
    public long getSenderId() {
        return getCreaterVid();
    }

    /** An online document of the disk (it has a document id). */
    public boolean isDocFile() {
        return itemKind == 0 && fileItem != null && !StringUtil.isEmpty(fileItem.docId);
    }

    public boolean isDoc() {
        // A document with a document id that is not a form.
        return isDocFile() && !isForm();
    }

    /** An online document of the word kind (file type 30, as the disk makes them). */
    public boolean isTencentDoc() {
        return itemKind == 0 && fileItem != null && fileItem.fileType == 30;
    }

    /** An online sheet (file type 31). */
    public boolean isTencentDocSheet() {
        return itemKind == 0 && fileItem != null && fileItem.fileType == 31;
    }

    /** A collecting sheet: an online form. */
    public boolean isCollectSheet() {
        return isForm();
    }

    /** An online form (its form address is set). */
    public boolean isForm() {
        // Requires a document id and a non-empty formUrl, so every form also counts as a doc file.
        return isDocFile() && fileItem.formUrl.length > 0;
    }

    public boolean isDownloaded() {
        return isLocalFileReady();
    }

    /** The account's right on it is the restricted one. */
    public boolean isRestricted() {
        return isRestrictedAuth();
    }

    public boolean isSpecialKind() {
        return specialKind != 0;
    }

    public boolean isUploadWaiting() {
        // Waiting and paused compare fileStatus with 3 and 2, values the four upload checks above
        // do not use.
        return itemKind == 0 && fileItem != null && fileItem.fileStatus == 3;
    }

    public boolean isUploadPaused() {
        return itemKind == 0 && fileItem != null && fileItem.fileStatus == 2;
    }

    /** The space that what is added here goes to. */
    public String getTargetSpace() {
        return getSpaceId();
    }

    /** The folder that what is added here goes to: this folder, the space's top for a space, else the file's folder. */
    public String getTargetFolder() {
        // Spaces and items without a file item target the space id; a folder targets itself; a
        // plain file targets its parent.
        if (itemKind != 0 || fileItem == null) {
            return getSpaceId();
        }
        return isDirectory() ? getFileId() : getFatherId();
    }

    /** The item's name, as the add dialog titles its upload. */
    public FileInfoItemExt getExtInfo() {
        // Only the name is filled in; every other field of the extension keeps its default.
        FileInfoItemExt ext = new FileInfoItemExt();
        ext.name = getName();
        return ext;
    }

    /** The type of the space it is in (1 personal, 2 group, 3 special, 4 team), as the list that shows it sets it, else its space's. */
    public int spaceType;

    /**
     * An explicit non-zero spaceType wins. Next comes the space's own type for a space item, then
     * the cached space's type. 0 is returned when none of these is available.
     */
    public int getSpaceType() {
        if (spaceType != 0) {
            return spaceType;
        }
        if (itemKind == 1 && spaceItem != null) {
            return spaceItem.type;
        }
        QyDiskProto.SpaceItem space = QyDiskService.getService().GetSpaceByIdFromCache(getSpaceIdStr());
        return space == null ? 0 : space.type;
    }

    /**
     * Writing 0 here restores the lookup through the space item and the cache.
     */
    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    /** A document whose link is shared (it has a share code). */
    public boolean isLinkShared() {
        // Requires non-null share code bytes of length greater than 0.
        return itemKind == 0 && fileItem != null && fileItem.shareCode != null && fileItem.shareCode.length > 0;
    }

    /** Pauses an upload in progress; the callback hears whether it was paused. */
    public void pauseUpload(SuperFragment fragment, Callback22<QyDiskFile, Boolean> callback) {
        // Only status 1 changes, to 2. For example, an uploading file becomes paused and the
        // callback hears true, while a waiting file (status 3) is left alone and the callback
        // hears false.
        boolean paused = isUploading();
        if (paused) {
            fileItem.fileStatus = 2;
        }
        if (callback != null) {
            callback.call(this, paused);
        }
    }

    /** Keeps the file's storage id, which its forward sends. */
    public void prepareForForward() {
        // Freezes the current store id in the cache, so getStoreId keeps returning it even after
        // fileItem is replaced.
        setStoreIdCache(getStoreId());
    }

    /** The file lies in the transfer station's folder, whose files expire. */
    public boolean inTransferStation;

    public int getIconRes() {
        return getIconResId();
    }

    public int getAuthType() {
        // Narrows getAuthority to int. It is the same value used by the auth checks above.
        return (int) getAuthority();
    }

    public boolean isLocked() {
        return isLocked;
    }

    /** A recycled file names the space it was deleted from; a file in use names none. */
    public String getRecycleSpaceId() {
        // A file with a delete-origin space returns that id; everything else returns "".
        return hasDeleteOriginSpace() ? getDeleteOriginSpaceId() : "";
    }

    /** When a recycled file was deleted (seconds): its last change. */
    public long getRecycleTime() {
        // Files report their mtime as stored; spaces and unset items give 0.
        return itemKind == 0 && fileItem != null ? fileItem.mtime : 0;
    }

    public long getUploadTime() {
        return itemKind == 0 && fileItem != null ? fileItem.ctime : 0;
    }

    /**
     * Prefers the cached contact display name, then the cached owner's name, and gives "" when
     * neither is set.
     */
    public String getCreatorName() {
        if (!StringUtil.isEmpty(displayName)) {
            return displayName;
        }
        return owner == null ? "" : owner.getDisplayName();
    }

    /** The creator's name and corp; the callback hears nothing for a file without a creator. */
    public void loadCreatorInfo(final Callback3<UserNameInfo> callback) {
        // Calls back only for a found user. A missing creator, or a failed lookup that returns
        // null, leaves the callback uncalled.
        fetchOwner(new Callback3<User>() {
            @Override
            public void call(User user) {
                if (user != null) {
                    callback.call(new UserNameInfo(user.getDisplayName(), user.getCorpName(), user.isOutFriend()));
                }
            }
        });
    }
}
