package com.tencent.qqmail.thirdpartycall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tencent.qqmail.model.FileInfo;

import java.util.List;

/** The dialog of files another app hands to the mail app: the icon that stands for them. */
public class ThirdPartyCallDialog {

    /** The icon of the one file's kind; several files show the icon of a folder of files. */
    public static Drawable getFileIcon(List<FileInfo> fileInfos, Context context) {
        String name = fileInfos.size() == 1 ? fileInfos.get(0).getFilePath() : "files.zip";
        return context.getResources().getDrawable(com.tencent.wework.common.utils.WeworkUtil2.getFileIconResId(name));
    }

    /** The drawable drawn at its own size (24dp when it has none). */
    public static Bitmap toBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : unnamed.DensityUtil.dp2px(24);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : unnamed.DensityUtil.dp2px(24);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
