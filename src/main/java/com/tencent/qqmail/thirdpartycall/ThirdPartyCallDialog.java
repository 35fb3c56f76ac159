/*
 * Builds a dialog for files another app passes in, laid out in code as a vertical column: a merged
 * icon image, a text of the file names with their count and total size, and a list of action rows.
 * Builder collects the parts through chained setters, and create assembles them. The static
 * helpers turn files into icon bitmaps (getThumbnails, toBitmap) and stack up to three of them
 * (mergeThumbnails). Count and size are shown as given to the builder, not derived from fileInfos.
 */
package com.tencent.qqmail.thirdpartycall;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqmail.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog of files another app hands to the mail app: their thumbnail, names, count and total size over the list of
 * what can be done with them (ActionItem rows; a tap goes to the item click listener).
 */
public class ThirdPartyCallDialog extends Dialog {

    public ThirdPartyCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** A row of the dialog: its icon and text. */
    public static class ActionItem {
        public final int iconRes;
        public final String text;

        public ActionItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * These defaults keep create working when a setter is never called: no names, an empty
         * file list (so no thumbnail) and no action rows.
         */
        private String[] fileNames = new String[0];
        private boolean cancelable = true;
        private int style;
        private int fileCount;
        private List<FileInfo> fileInfos = new ArrayList<>();
        private long totalFileSize;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private AdapterView.OnItemClickListener onItemClickListener;
        private List<ActionItem> actionItems = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFileNames(String[] fileNames) {
            this.fileNames = fileNames;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The dialog's theme; 0 is the default one. */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setFileCount(int fileCount) {
            this.fileCount = fileCount;
            return this;
        }

        public Builder setFileInfos(List<FileInfo> fileInfos) {
            this.fileInfos = fileInfos;
            return this;
        }

        public Builder setTotalFileSize(long totalFileSize) {
            this.totalFileSize = totalFileSize;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public Builder setActionItems(List<ActionItem> actionItems) {
            this.actionItems = actionItems;
            return this;
        }

        public ThirdPartyCallDialog create() {
            ThirdPartyCallDialog dialog = new ThirdPartyCallDialog(context, style);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);

            ImageView thumbnail = new ImageView(context);
            // Each view gets a fixed id, so its parts can be looked up by id in the finished
            // dialog.
            thumbnail.setId(unnamed.IdRes3.file_thumbnail);
            Bitmap[] thumbs = getThumbnails(fileInfos, context);
            // getThumbnails gives null for a missing or empty list; the image view then stays
            // empty, and mergeThumbnails, which needs at least one bitmap, is not called.
            if (thumbs != null) {
                thumbnail.setImageBitmap(mergeThumbnails(thumbs));
            }
            root.addView(thumbnail);

            TextView names = new TextView(context);
            names.setId(unnamed.IdRes3.attach_names);
            // For names {"a.pdf", "b.png"}, count 2 and 2048 bytes, this is both names on their
            // own lines, then the formatted count, " · ", and the size in short form (about 2 kB).
            names.setText(TextUtils.join("\n", fileNames) + "\n"
                    + String.format(context.getString(unnamed.StringRes7.file_count_format), fileCount)
                    + " · " + Formatter.formatShortFileSize(context, totalFileSize));
            root.addView(names);

            ListView list = new ListView(context);
            list.setId(unnamed.IdRes3.third_party_action_list);
            // The layout resource 0 is never inflated, because getView is overridden and builds or
            // reuses a plain TextView itself.
            list.setAdapter(new ArrayAdapter<ActionItem>(context, 0, actionItems) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled row is reused only if it is a TextView, otherwise a new one is
                    // made; text and left icon are set every time, so no content from an earlier
                    // position remains.
                    TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                    ActionItem item = getItem(position);
                    row.setText(item.text);
                    row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                    return row;
                }
            });
            // The listener gets the row position, which is the index into actionItems; with null,
            // taps do nothing.
            list.setOnItemClickListener(onItemClickListener);
            root.addView(list);

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }

        /**
         * Makes a new dialog on each call and shows it; the caller gets it back to dismiss later.
         */
        public ThirdPartyCallDialog show() {
            ThirdPartyCallDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /** The icon of the one file's kind; several files show the icon of a folder of files. */
    public static Drawable getFileIcon(List<FileInfo> fileInfos, Context context) {
        // With one file its path picks the icon; for any other count, an empty list included, the
        // name "files.zip" is passed to getFileIconResId instead.
        String name = fileInfos.size() == 1 ? fileInfos.get(0).getFilePath() : "files.zip";
        return context.getResources().getDrawable(com.tencent.wework.common.utils.WeworkUtil2.getFileIconResId(name));
    }

    /** The drawable drawn at its own size (24dp when it has none). */
    public static Bitmap toBitmap(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, which would make createBitmap throw, so
        // 24dp is used for that side instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : unnamed.DensityUtil.dp2px(24);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : unnamed.DensityUtil.dp2px(24);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The icons of the first three files, each of its own kind; null when there is no file. */
    public static Bitmap[] getThumbnails(List<FileInfo> fileInfos, Context context) {
        if (fileInfos == null || fileInfos.isEmpty()) {
            return null;
        }
        // At most three icons: five files give an array of three, and one file gives one.
        Bitmap[] thumbs = new Bitmap[Math.min(3, fileInfos.size())];
        for (int i = 0; i < thumbs.length; i++) {
            // The file name picks the icon when set; otherwise the path is passed to the icon
            // lookup.
            String name = fileInfos.get(i).getFileName() != null ? fileInfos.get(i).getFileName() : fileInfos.get(i).getFilePath();
            thumbs[i] = toBitmap(context.getResources().getDrawable(com.tencent.wework.common.utils.WeworkUtil2.getFileIconResId(name)));
        }
        return thumbs;
    }

    /** The thumbnails stacked, each a quarter of the first's width further right and down. */
    public static Bitmap mergeThumbnails(Bitmap[] thumbs) {
        // A single bitmap is returned as it is, and nothing new is drawn.
        if (thumbs.length == 1) {
            return thumbs[0];
        }
        // Offsets come from the first bitmap's width: three 96-pixel icons give step 24, a canvas
        // of max(96, 120, 144) = 144 each way, and icons at 0, 24 and 48.
        int step = thumbs[0].getWidth() / 4;
        int w = 0;
        int h = 0;
        for (int i = 0; i < thumbs.length; i++) {
            w = Math.max(w, thumbs[i].getWidth() + step * i);
            h = Math.max(h, thumbs[i].getHeight() + step * i);
        }
        Bitmap merged = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        // Drawn last to first, so the first icon lands on top at the top-left, and later ones show
        // below and to the right.
        for (int i = thumbs.length - 1; i >= 0; i--) {
            canvas.drawBitmap(thumbs[i], step * i, step * i, null);
        }
        return merged;
    }
}
