package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerInfo;
import unnamed.ConversationState;
import unnamed.QyDiskFile;
import unnamed.WhiteBoardInfo;
import unnamed.WhiteBoardState;

/**
 * The disk's list screen: one QyDiskFragment over a space's folder, opened under a scene (0 browse, 4 the space
 * list, 15/16 pick a file, 8 move …). It keeps what the fragment asks of its host: the space, its whiteboard,
 * the items a save brings, the inner share it was opened for.
 */
public class QyDiskFragmentActivity extends SuperActivity {
    public static final String EXTRA_SCENE = "extra_cloud_disk_scene";
    static final String EXTRA_SPACE_ID = "extra_space_id";
    static final String EXTRA_FATHER_ID = "extra_father_id";
    static final String EXTRA_EXTRA = "extra_extra";
    static final String EXTRA_HIGHLIGHT = "extra_highlight_ids";
    static final String EXTRA_PARAMS = "extra_qy_disk_params";
    public static final String EXTRA_DATA = "extra_data";
    static final String EXTRA_MOVE_FILE = "extra_move_file";
    static final String EXTRA_FUTURE = "extra_select_future_result";

    private boolean mSearchMode;
    private QyDiskFragmentActivity_Params mParams;
    private WhiteBoardState mWhiteBoardState;
    private QyDiskProto.SpaceItem mSpace;
    private String mInnerShareId = "";
    private String mInnerShareName = "";

    public static Intent obtainIntent(int scene, String spaceId, String fatherId, String extra, QyDiskFragmentActivity_Params params) {
        Intent intent = new Intent(WwUtil.APPLICATION_CONTEXT, QyDiskFragmentActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        intent.putExtra(EXTRA_FATHER_ID, fatherId);
        intent.putExtra(EXTRA_EXTRA, extra);
        if (params != null) {
            PendingMethod.putExtra(intent, EXTRA_PARAMS, params);
        }
        return intent;
    }

    public static Intent obtainIntent(int scene, ConversationState futureResult, QyDiskFragmentActivity_Params params) {
        return obtainIntentForResult(scene, futureResult, params, null);
    }

    public static Intent obtainFolderIntent(int scene, String spaceId, String fatherId, String extra, QyDiskFragmentActivity_Params params) {
        return obtainIntent(scene, spaceId, fatherId, extra, params);
    }

    public static Intent obtainIntentForResult(int scene, ConversationState futureResult, QyDiskFragmentActivity_Params params, String extra) {
        Intent intent = obtainIntent(scene, null, null, extra, params);
        if (futureResult != null) {
            PendingMethod.putExtra(intent, EXTRA_FUTURE, futureResult);
        }
        return intent;
    }

    public static Intent createIntent(int scene, String spaceId, String fatherId, String extra) {
        return obtainIntent(scene, spaceId, fatherId, extra, null);
    }

    public static Intent createSelectIntent(int scene, ConversationState futureResult, QyDiskFragmentActivity_Params params, String extra) {
        return obtainIntentForResult(scene, futureResult, params, extra);
    }

    public static Intent createParamsIntent(int scene, ConversationState futureResult, QyDiskFragmentActivity_Params params) {
        return obtainIntent(scene, futureResult, params);
    }

    public static Intent obtainIntentWithData(int scene, byte[] data, QyDiskFragmentActivity_Params params) {
        return obtainIntent(scene, null, null, null, params).putExtra(EXTRA_DATA, data);
    }

    public static Intent obtainJumpToFolderIntent(String spaceId, String fileId, String extra, List<String> highlightIds, int scene, boolean newTask) {
        Intent intent = obtainIntent(scene, spaceId, fileId, extra, null);
        if (highlightIds != null) {
            intent.putStringArrayListExtra(EXTRA_HIGHLIGHT, new ArrayList<>(highlightIds));
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Saves a local file (its path, under the name given) into the space's folder (scene 5). */
    public static Intent createSaveFileIntent(Activity activity, String spaceId, String folderId, String localPath, String fileName) {
        return obtainIntent(5, spaceId, folderId, fileName, null).putExtra(EXTRA_DATA, localPath == null ? null : localPath.getBytes());
    }

    /** The disk list of the scene over the space's folder, with the scene's data (a message forwarded: scene 1). */
    public static Intent createSceneIntent(int scene, String spaceId, String folderId, byte[] data) {
        return obtainIntent(scene, spaceId, folderId, null, null).putExtra(EXTRA_DATA, data);
    }

    /** The file's folder, the file highlighted among the files listed with it (scene 4). */
    public static Intent createFileListIntent(Activity activity, QyDiskFile file, List<QyDiskFile> fileList) {
        return obtainJumpToFolderIntent(file.getSpaceId(), folderOf(file.fileItem), null, java.util.Collections.singletonList(file.getId()), 4, false);
    }

    /** Opens a search's find: a folder shows its files; a file is shown highlighted in its folder. */
    public static Intent createOpenIntent(String spaceId, String fileId, String name, List<String> highlightIds, int scene, boolean newTask) {
        QyDiskProto.FileItem item = com.tencent.weworklocal.foundation.logic.QyDiskService.getService().GetFileByIdFromCache(fileId);
        if (item == null || item.fileType == 1) {
            return obtainJumpToFolderIntent(spaceId, fileId, name, highlightIds, scene, newTask);
        }
        return obtainJumpToFolderIntent(spaceId, folderOf(item), name, java.util.Collections.singletonList(fileId), scene, newTask);
    }

    /** The folder a file is in (a space's top folder is the space's own id). */
    private static String folderOf(QyDiskProto.FileItem item) {
        String father = item == null || item.fatherId == null ? "" : new String(item.fatherId);
        return father.isEmpty() && item != null ? item.spaceId : father;
    }

    /** Picks the folder a file moves to (scene 8): starts at the file's folder. */
    public static Intent obtainMoveIntent(Activity activity, String spaceId, String fatherId, String fatherName, IQyDiskFile file) {
        Intent intent = obtainIntent(8, spaceId, fatherId, fatherName, null);
        if (file != null) {
            PendingMethod.putExtra(intent, EXTRA_MOVE_FILE, file);
        }
        return intent;
    }

    public static Intent createMoveIntent(Activity activity, QyDiskFile folder, QyDiskFile file) {
        return obtainMoveIntent(activity, folder == null ? null : folder.getSpaceId(), folder == null ? null : folder.getId(),
                folder == null ? null : folder.getName(), file);
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        Intent intent = getIntent();
        mParams = PendingMethod.getExtra(intent, EXTRA_PARAMS) instanceof QyDiskFragmentActivity_Params
                ? (QyDiskFragmentActivity_Params) PendingMethod.getExtra(intent, EXTRA_PARAMS) : new QyDiskFragmentActivity_Params();
        String spaceId = intent.getStringExtra(EXTRA_SPACE_ID);
        mSpace = spaceId == null ? null : QyDiskService.getService().GetSpaceByIdFromCache(spaceId);
        String fatherId = intent.getStringExtra(EXTRA_FATHER_ID);
        List<String> highlightIds = intent.getStringArrayListExtra(EXTRA_HIGHLIGHT);
        QyDiskFragment list = highlightIds == null && (fatherId == null || fatherId.equals(spaceId))
                ? QyDiskFragment.newWithSpaceItem(mSpace, null, false, getScene(), spaceId)
                : QyDiskFragment.newWithFileIds(spaceId, fatherId, highlightIds, intent.getStringExtra(EXTRA_EXTRA), getScene());
        list.sceneType = list.spaceType = getScene();
        changeToFragment(list, intent);
    }

    /** The back key asks the list shown last first (a folder goes back to the level it was opened from). */
    @Override
    public void onBackClick() {
        List<androidx.fragment.app.Fragment> shown = getSupportFragmentManager().getFragments();
        if (shown.isEmpty() || !(shown.get(shown.size() - 1) instanceof QyDiskFragment)
                || !((QyDiskFragment) shown.get(shown.size() - 1)).handleBackKeyClicked()) {
            super.onBackClick();
        }
    }

    /** The scene when the intent names none (a screen opened by its class name). */
    protected int defaultScene() {
        return 0;
    }

    public int getScene() {
        return getIntent().getIntExtra(EXTRA_SCENE, defaultScene());
    }

    public QyDiskFragmentActivity_Params getDiskParams() {
        return mParams;
    }

    public boolean isSingleSpace() {
        return QyDiskService.getService().spacesOfAccount().length <= 1;
    }

    public boolean isSearchMode() {
        return mSearchMode;
    }

    public void setSearchMode(boolean searchMode) {
        mSearchMode = searchMode;
    }

    public WhiteBoardState getWhiteBoardState() {
        return mWhiteBoardState;
    }

    /** The whiteboard's read state that the fragment fetched: read or not. */
    public void setWhiteBoardState(boolean read) {
        if (mWhiteBoardState == null) {
            mWhiteBoardState = new WhiteBoardState();
        }
        mWhiteBoardState.setRead(read);
    }

    public void setWhiteBoardInfo(WhiteBoardInfo info) {
        if (mWhiteBoardState == null) {
            mWhiteBoardState = new WhiteBoardState();
        }
        mWhiteBoardState.setInfo(info);
    }

    /** The space's whiteboard shown as a banner: its text, active while unread. */
    public BannerInfo getBannerInfo() {
        if (mWhiteBoardState == null || mWhiteBoardState.getInfo() == null) {
            return null;
        }
        return new BannerInfo(mWhiteBoardState.getInfo().getContent(), !mWhiteBoardState.isRead());
    }

    public QyDiskProto.SpaceItem getSpaceInfo() {
        return mSpace;
    }

    public String getSpaceName() {
        return mSpace == null || mSpace.name == null ? "" : new String(mSpace.name);
    }

    public QyDiskProto.SpaceItem getShareInfo() {
        return mSpace;
    }

    public String getInnerShareId() {
        return mInnerShareId;
    }

    public String getInnerShareName() {
        return mInnerShareName;
    }

    /** The message bytes a save into the disk brings (scene 16's data). */
    public byte[] getSaveItems() {
        return getIntent().getByteArrayExtra(EXTRA_DATA);
    }
}
