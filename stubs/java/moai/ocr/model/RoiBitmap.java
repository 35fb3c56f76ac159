// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: a scanned page: its bitmap's cache id, the four corners
// of the document in it and the filter chosen.
package moai.ocr.model;

import android.graphics.Point;

import moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter;

public class RoiBitmap {
    private final String bmpId;
    private final Point[] points;
    private BitmapFilter filter = BitmapFilter.ORIGIN;

    public RoiBitmap(String bmpId, Point[] points) {
        this.bmpId = bmpId;
        this.points = points;
    }

    public String getBmpId() {
        return bmpId;
    }

    public String getBmpUprightId() {
        return bmpId + "_upright";
    }

    public Point[] getPoints() {
        return points;
    }

    public BitmapFilter getFilter() {
        return filter;
    }

    public void setFilter(BitmapFilter filter) {
        this.filter = filter;
    }

    /** The cache id of the page with a filter (the upright page for ORIGIN). */
    public String filterId(BitmapFilter filter) {
        return filter == BitmapFilter.ORIGIN ? getBmpUprightId() : bmpId + "_" + filter.name();
    }

    /** The cache id of the upright page with its chosen filter. */
    public String getBmpUpright_filter_sharpen_id() {
        return filterId(filter);
    }
}
