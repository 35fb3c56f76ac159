package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The launch settings of the image viewer in one object; each field is the argument of the same
 * name the viewer reads, and imageDataList the items staged for its launch type.
 */
public class ImageShowParam {
    public boolean popupAnimation;
    public int launchActionType;
    public int imageMessageFromType = 1;
    public int offScreenPageLimit = 1;
    public String originalFileName = "";
    public boolean hasTopBar;
    public int animateType;
    public boolean waterMask;
    public boolean showIndex = true;
    public boolean videoShowDeleteBtn;
    public boolean videoShowDeleteConfirmDialog;
    public boolean hideCloudDiskFileDescTips;
    public String bottomBtnTitle = "";
    public boolean showLongClickMenu;
    public BottomButtonCallback<ImageDataItem, Activity> bottomBtnActionCallback;
    public boolean navToEdit;
    public int imageMessageActionType;
    public int imageUrlArrayInitIndex;
    public List<ImageDataItem> imageDataList;
}
