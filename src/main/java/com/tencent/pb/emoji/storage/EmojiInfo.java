package com.tencent.pb.emoji.storage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * A stored expression (emoji picture): where its file lives, where it is fetched from, its size
 * and the group it belongs to. The picture itself sits at dirPath/md5, its cover at
 * dirPath/md5_thumb.
 */
public class EmojiInfo implements java.io.Serializable {
    /** File types the decoder tells apart. */
    public static final int TYPE_PNG = 1;
    public static final int TYPE_GIF = 2;
    /** The "add" tile at the head of the custom group. */
    public static final int TYPE_ADD_ICON = 3;

    /** Groups: 3 custom (collected), 5 preset store, 7 game. */
    public static final int GROUP_CUSTOM = 3;
    public static final int GROUP_STORE = 5;
    public static final int GROUP_GAME = 7;

    /** Size in dp of a dynamic expression whose picture size is unknown. */
    private static final int DEFAULT_DYNAMIC_SIZE_DP = 120;

    public interface BitmapLoadListener {
        void onLoaded(EmojiInfo info, Bitmap bitmap);
    }

    private String md5 = "";
    public String emoUrl = "";
    private String coverUrl = "";
    private int group;
    private String groupId;
    private int size;
    private int imageWidth;
    private int imageHeight;
    private String desc = "";
    private String name = "";
    private String fileId = "";
    private byte[] aeskey = new byte[0];
    private int state;
    private int sourceType;
    private String fromDesc = "";
    private String fromUrl = "";
    private int type;
    private String dirPath = "";
    private String framesInfo = "";
    public int file_state;
    public long mCollectionId;
    public boolean isFromSaas;

    public static int getDefaultDynamicEmojiSize() {
        return Math.round(DEFAULT_DYNAMIC_SIZE_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5 == null ? "" : md5;
    }

    public String getEmoUrl() {
        return emoUrl;
    }

    public void setEmoUrl(String emoUrl) {
        this.emoUrl = emoUrl == null ? "" : emoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl == null ? "" : coverUrl;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** The group id a game expression is sent with: its group and type. */
    public String genGroupId() {
        return group + "_" + type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getDisplayWidth() {
        return imageWidth > 0 ? imageWidth : getDefaultDynamicEmojiSize();
    }

    public int getDisplayHeight() {
        return imageHeight > 0 ? imageHeight : getDefaultDynamicEmojiSize();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId == null ? "" : fileId;
    }

    public byte[] getAeskey() {
        return aeskey;
    }

    public void setAeskey(byte[] aeskey) {
        this.aeskey = aeskey == null ? new byte[0] : aeskey;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFileState(int fileState) {
        this.file_state = fileState;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isGif() {
        return type == TYPE_GIF;
    }

    public boolean isGame() {
        return group == GROUP_GAME;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath == null ? "" : dirPath;
    }

    /** Frames info is written by the decoder once the picture has been decoded. */
    public void setFramesInfo(String framesInfo) {
        this.framesInfo = framesInfo == null ? "" : framesInfo;
    }

    public boolean isDecoded() {
        return !TextUtils.isEmpty(framesInfo);
    }

    public String getFullFormatedPath() {
        return new File(dirPath, md5).getPath();
    }

    public String getThumbPathName() {
        return new File(dirPath, md5 + "_thumb").getPath();
    }

    /** Takes what the stored copy knows that this one lacks: decode state, place and size. */
    public void mergeFormDatabaseItem(EmojiInfo stored) {
        if (stored == null) {
            return;
        }
        if (TextUtils.isEmpty(framesInfo)) {
            framesInfo = stored.framesInfo;
        }
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = stored.dirPath;
        }
        if (type == 0) {
            type = stored.type;
        }
        if (imageWidth <= 0) {
            imageWidth = stored.imageWidth;
        }
        if (imageHeight <= 0) {
            imageHeight = stored.imageHeight;
        }
    }

    /**
     * The still picture: the cover when useThumb is set and it exists, else the first frame of the
     * picture file. The listener, when given, hears the result too. Null when neither file is
     * there.
     */
    public Bitmap getStaticBitmap(Context context, boolean useThumb, BitmapLoadListener listener, boolean scale, boolean notify) {
        String path = useThumb && new File(getThumbPathName()).exists() ? getThumbPathName() : getFullFormatedPath();
        Bitmap bitmap = new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null && scale && (imageWidth > 0 && imageHeight > 0)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
        }
        if (listener != null && notify) {
            listener.onLoaded(this, bitmap);
        }
        return bitmap;
    }

    /** The "add" tile picture, drawn from the cover file the custom group keeps for it. */
    public Bitmap getCustomAddIcon() {
        String path = getThumbPathName();
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    /** A game expression shows its cover until the game result is drawn. */
    public Bitmap getGameBitmapCover() {
        return getCustomAddIcon();
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFramesInfo() {
        return framesInfo;
    }

    public static String getMd5(EmojiInfo emojiInfo) {
        return emojiInfo == null ? null : emojiInfo.getMd5();
    }

    /** One expression is one picture: two infos with the same md5 are the same expression. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof EmojiInfo && !md5.isEmpty() && md5.equals(((EmojiInfo) o).md5);
    }

    @Override
    public int hashCode() {
        return md5.hashCode();
    }

    @Override
    public String toString() {
        return "EmojiInfo{md5=" + md5 + ", group=" + group + ", type=" + type + ", size=" + size
                + ", w=" + imageWidth + ", h=" + imageHeight + ", url=" + emoUrl + "}";
    }
}
