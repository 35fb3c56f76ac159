/*
 * startSnapshot draws the rows through drawRows, saves the result and passes a path to the
 * callback set beforehand, empty when drawing or writing failed. Nothing is reported if no
 * callback was set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out every row of the list's adapter at the list's width, stacks them (header and footer views
 * included, as the adapter holds them) into one bitmap and writes it as a PNG in the cache folder; the
 * callback hears the file's path ("" when nothing could be drawn).
 */
public class ListViewSnapshotHelper implements IListViewSnapshotHelper {
    private BitmapCreateCallback callback;

    @Override
    public void setBitmapCreateCallback(BitmapCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startSnapshot(ListView listView) {
        String path = "";
        // A null list skips drawing, so the path stays empty.
        Bitmap bitmap = listView == null ? null : drawRows(listView);
        if (bitmap != null) {
            // The current millisecond time in the name keeps snapshots taken at different moments
            // from overwriting each other.
            File file = new File(FileUtil.getCacheDirPath("snapshot"), "list_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The path is set only after compress returns, so an IOException leaves the
                // callback with an empty path.
                path = file.getAbsolutePath();
            } catch (IOException e) {
                WwLog.e("ListViewSnapshotHelper", "startSnapshot", e);
            }
            // The bitmap is recycled whether or not writing succeeded, since nothing uses it after
            // this method.
            bitmap.recycle();
        }
        if (callback != null) {
            callback.onBitmapCreateCallback(path);
        }
    }

    private static Bitmap drawRows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int width = listView.getWidth();
        // A list that has not been laid out yet has width 0 and gives nothing to draw.
        if (adapter == null || width <= 0) {
            return null;
        }
        List<View> rows = new ArrayList<>();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a fresh view per row instead of
            // reusing one shown on screen.
            View row = adapter.getView(i, null, listView);
            // The width is fixed to the list's and the height is left unspecified, so each row
            // takes its natural height. For example, rows of 120 and 80 px make a 200 px bitmap.
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, width, row.getMeasuredHeight());
            height += row.getMeasuredHeight();
            rows.add(row);
        }
        // An empty adapter, or rows that are all 0 px high, leaves nothing to draw.
        if (height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps transparent rows from coming out see-through in the PNG.
        canvas.drawColor(Color.WHITE);
        for (View row : rows) {
            // Each row draws at the canvas origin, and the translate then moves the origin down by
            // that row's height so the next row lands below it.
            row.draw(canvas);
            canvas.translate(0, row.getMeasuredHeight());
        }
        return bitmap;
    }
}
