/*
 * Provides location services for the app through one enum singleton. It records the device's
 * coordinates into a static cache, and finds the SDK key in the application meta-data. It renders
 * a decorated static-map image for a LocationDataItem and parses a marker link back into an item.
 * It also pages through nearby-place searches. getLocationMap and searchWithHttp do their network
 * work inside runnables handed to BackgroundExecutor.runInBackground, using the shared OkHttp
 * client. getLocationMap calls its callback from inside that runnable, while searchWithHttp posts
 * its results through BackgroundExecutor.runOnMainThread. The marker-link format built in
 * getLocationMap is the one resolveFromUrl parses.
 */
package com.tencent.qqmail.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.map.geolocation.sapp.TencentLocation;
import com.tencent.qqmail.activity.compose.ComposeMailActivity;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.OKHttpClientFactory;
import com.tencent.qqmail.xmail.datasource.net.model.xmqqad_ams.QQAdGet;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConfig2;
import unnamed.BackgroundExecutor;
import unnamed.BitmapUtil3;
import unnamed.ColorRes5;
import unnamed.DimenRes;
import unnamed.DrawableRes3;
import unnamed.ErrorReporter2;
import unnamed.StringUtils2;

/**
 * With a single constant, INSTANCE is the only object, so mOkHttpClient is created once and shared
 * by every map and search request.
 */
public enum LocationHelper {

    INSTANCE;

    private static final String TAG = "LocationHelper";

    /**
     * Filled lazily by getTencentMapSdkKey. It stays null after a failed lookup, so the next call
     * tries the lookup again.
     */
    private static String sTencentMapSdkKey = null;

    /**
     * getLocationMap builds marker links on the HTTPS prefix, while resolveFromUrl accepts links
     * starting with either prefix.
     */
    public static final String URL_HTTPS_PREFIX = "https://apis.map.qq.com/uri/v1/marker?";
    public static final String URL_HTTP_PREFIX = "http://apis.map.qq.com/uri/v1/marker?";

    private OkHttpClient mOkHttpClient;

    /**
     * Static cache shared by queryLocation, getCachedLocation, setCachedLocation and getLocation.
     * It is null until the first successful fix or an explicit set.
     */
    private static QQAdGet.DeviceInfo.Location mLocation = null;

    LocationHelper() {
        mOkHttpClient = OKHttpClientFactory.Companion.getOkHttpClient();
    }

    /**
     * Starts a RequestLocationSession on the application context, with results delivered on the
     * main looper. Only a callback with error 0 changes the cache, and any other error code leaves
     * the cached value untouched.
     */
    public static void queryLocation() {
        RequestLocationSession session =
                new RequestLocationSession(WwUtil.appContext);
        session.startLocationUpdates(new RequestLocationSession.LocationCallback() {
            @Override
            public void onLocationResult(TencentLocation location, int error, String reason) {
                if (error == 0) {
                    // The cache object is created lazily on the first successful fix, with
                    // coordinates type 0. Later fixes overwrite the coordinates on that same
                    // object.
                    if (null == getCachedLocation()) {
                        setCachedLocation(new QQAdGet.DeviceInfo.Location());
                        getCachedLocation().setCoordinates_type(0L);
                    }
                    // Degrees are stored as integer micro-degrees. For example, 116.397128 becomes
                    // 116397128. Since any latitude or longitude is at most 180 in magnitude, the
                    // product is at most 180,000,000 and fits in an int.
                    getCachedLocation().setLongitude((int) (location.getLongitude() * 1e6));
                    getCachedLocation().setLatitude((int) (location.getLatitude() * 1e6));
                    QMLog.log(Log.INFO,
                            TAG,
                            "location " + location.getLatitude() + ", " +
                                    location.getLongitude() + ", provider: " + location.getProvider());
                }
            }
        }, WwUtil.appContext.getMainLooper());
    }

    /**
     * Callers receive a local image path or null, the marker title, and the marker web link. All
     * three are null when getLocationMap fails.
     */
    public interface LocationMapCallback {
        void onResult(String imagePathOrUrl, String markerTitle, String markerWebUrl);
    }

    /**
     * 获取指定坐标的地图
     */
    public void getLocationMap(final Context context, final LocationDataItem item,
                               final LocationMapCallback callback) {
        // All work happens on the background runnable. hasShow records whether the callback has
        // already been given a result, so that the null fallback at the end fires only when
        // nothing else did.
        BackgroundExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean hasShow = false;
                Response response = null;
                try {
                    WindowManager windowManager = (WindowManager) WwUtil.appContext.getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    // The center coordinates are cast to float before being appended, which
                    // shortens their decimal text. The key comes from getTencentMapSdkKey.
                    String url = "https://apis.map.qq.com/ws/staticmap/v2/?center=" +
                            (float) item.getLatitude() + "," +
                            (float) item.getLongitude() +
                            "&zoom=16&size=425*250&scale=2" +
                            "&maptype=roadmap&key=" +
                            getTencentMapSdkKey();
                    // Only the part before "&key=" is logged, so the SDK key does not appear in
                    // the log.
                    QMLog.log(Log.INFO, TAG, "request url: " + url.substring(0, url.indexOf("&key=")));
                    long t = SystemClock.elapsedRealtime();
                    Request request = new Request.Builder().url(url).build();
                    response = mOkHttpClient.newCall(request).execute();
                    // A status other than 200 skips all rendering and falls through to the null
                    // callback. A missing or empty body is turned into an IOException so that it
                    // takes the same failure path.
                    if (response.code() == 200) {
                        byte[] bytes = null;
                        ResponseBody body = response.body();
                        if (null != body) {
                            try {
                                bytes = body.bytes();
                            } finally {
                                body.close();
                            }
                        }
                        if (null == bytes) {
                            throw new IOException("img bytes is null!");
                        }
                        // The name and address are URL-encoded because they are embedded between
                        // the ";title:" and ";addr:" separators that resolveFromUrl later splits
                        // on.
                        final String webUrl = URL_HTTPS_PREFIX
                                + "referer=qqmail&marker=coord:" + item.getLatitude() + "," + item
                                .getLongitude() + ";title:" + StringUtils2.urlEncode(item.getName())
                                + ";addr:" + StringUtils2.urlEncode(item.getAddress());
                        // A compose screen gets only the title and link, with a null image path.
                        // The method returns before any bitmap is decoded or saved, and the return
                        // still runs the finally block that closes the response.
                        if (context instanceof ComposeMailActivity) {
                            hasShow = true;
                            callback.onResult(null, item.getName(), webUrl);
                            return;
                        }
                        Bitmap bitmap = BitmapFactory
                                .decodeByteArray(bytes, 0, bytes.length);
                        QMLog.log(Log.INFO, TAG, "getLocationMap, bitmap: "
                                + bitmap.getWidth()
                                + "*"
                                + bitmap.getHeight()
                                + ", cost: "
                                + (SystemClock.elapsedRealtime() - t)
                                + "ms");
                        // Copies the decoded map into a mutable ARGB_8888 bitmap the same size as
                        // the source, so that the marker, mask and text can be drawn over it.
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(newBitmap);
                        Paint paint = new Paint();
                        paint.setFilterBitmap(true);
                        paint.setDither(true);
                        paint.setAntiAlias(true);
                        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),
                                bitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(),
                                bitmap.getHeight()), paint);
                        // The marker is scaled to 0.8 of its resource size and centered on the
                        // image. For example, on an 850x500 map with a 60x80 marker, the
                        // destination rectangle is left 395, top 210, right 455, bottom 290.
                        Bitmap markerBitmap = BitmapFactory.decodeResource(context.getResources(),
                                DrawableRes3.location_map_marker);
                        float ratio = 0.8f;
                        markerBitmap = BitmapUtil3.scale(markerBitmap, ratio);
                        QMLog.log(Log.INFO, TAG,
                                "marker: " + markerBitmap.getWidth() + "*" + markerBitmap
                                        .getHeight());
                        canvas.drawBitmap(markerBitmap, new Rect(0, 0,
                                        markerBitmap.getWidth(), markerBitmap.getHeight()),
                                new Rect(bitmap.getWidth() / 2 - markerBitmap.getWidth() / 2,
                                        bitmap.getHeight() / 2 - markerBitmap.getHeight() / 2,
                                        bitmap.getWidth() / 2 - markerBitmap.getWidth() / 2
                                                + markerBitmap.getWidth(),
                                        bitmap.getHeight() / 2 - markerBitmap.getHeight() / 2
                                                + markerBitmap.getHeight()), paint);
                        // The mask drawable is sized to the full image width and a quarter of its
                        // height, then given bounds along the bottom edge. This produces the band
                        // where the title and address are drawn.
                        GradientDrawable mask = (GradientDrawable) context.getResources()
                                .getDrawable(DrawableRes3.location_map_mask);
                        mask.setSize(bitmap.getWidth(), bitmap.getHeight() / 4);
                        QMLog.log(Log.INFO, TAG,
                                "mask: " + mask.getClass() + ", "
                                        + mask.getIntrinsicWidth()
                                        + "*"
                                        + mask.getIntrinsicHeight());
                        mask.setBounds(0,
                                bitmap.getHeight() - mask.getIntrinsicHeight(),
                                bitmap.getWidth(), bitmap.getHeight());
                        mask.draw(canvas);
                        TextPaint textPaint = new TextPaint();
                        textPaint.setAntiAlias(true);
                        textPaint.setDither(true);
                        textPaint.setFilterBitmap(true);
                        textPaint.setColor(context.getResources().getColor(ColorRes5.location_map_title_color));
                        textPaint.setTextSize(context.getResources().getDimension(DimenRes.location_map_title_text_size));
                        textPaint.setFakeBoldText(true);
                        // The title baseline sits the title top margin below the top of the mask
                        // band. Its text is cut by trunctText to fit the image width.
                        canvas.drawText(
                                trunctText(
                                        item.getName(),
                                        textPaint,
                                        newBitmap.getWidth()
                                ),
                                context.getResources().getDimension(DimenRes.location_map_title_margin_left),
                                (float) (bitmap.getHeight() - mask.getIntrinsicHeight()
                                        + WwUtil.appContext.getResources()
                                        .getDimension(DimenRes.location_map_title_margin_top)),
                                textPaint);
                        textPaint.setColor(context.getResources()
                                .getColor(ColorRes5.location_map_address_color));
                        textPaint.setTextSize(context.getResources()
                                .getDimension(DimenRes.location_map_address_text_size));
                        textPaint.setFakeBoldText(false);
                        // The address uses its own color and size with bold turned off. Its
                        // baseline sits the bottom margin above the image's lower edge.
                        canvas.drawText(trunctText(
                                        item.getAddress(),
                                        textPaint,
                                        newBitmap.getWidth()
                                ),
                                context.getResources()
                                        .getDimension(DimenRes.location_map_address_margin_left),
                                bitmap.getHeight() - context.getResources()
                                        .getDimension(DimenRes.location_map_address_margin_bottom),
                                textPaint);
                        // Rounds the corners. The rounded rectangle is drawn first, and then
                        // SRC_IN draws newBitmap so that only the pixels inside the rounded shape
                        // are kept.
                        Bitmap tmpBitmap = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap
                                .getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(tmpBitmap);
                        float rounded = context.getResources()
                                .getDimension(DimenRes.location_map_corner_radius);
                        canvas.drawRoundRect(new RectF(0, 0, newBitmap.getWidth(),
                                        newBitmap.getHeight()),
                                rounded, rounded, paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(newBitmap, 0, 0, paint);
                        // The transfer mode is cleared here because the same paint is reused for
                        // the border, which must draw normally.
                        paint.setXfermode(null);
                        // draw border
                        final float borderWidth = context.getResources()
                                .getDimension(DimenRes.location_map_border_width);
                        // The bordered canvas is larger than the rounded image by the border
                        // width, rounded to the nearest pixel. For example, 850 + 3.0 + 0.5
                        // truncates to 853.
                        final int width = (int) (tmpBitmap.getWidth() + borderWidth + 0.5f);
                        final int height = (int) (tmpBitmap.getHeight() + borderWidth + 0.5f);
                        newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(newBitmap);
                        paint.setColor(context.getResources()
                                .getColor(ColorRes5.location_map_border_color));
                        canvas.drawRoundRect(
                                new RectF(0, 0, width, height),
                                context.getResources()
                                        .getDimension(DimenRes.location_map_border_corner_radius),
                                context.getResources()
                                        .getDimension(DimenRes.location_map_border_corner_radius),
                                paint);
                        // The division is done in integers before conversion to float. For
                        // example, (853 - 850) / 2 gives 1, so the image is offset by one pixel on
                        // each axis and the border color shows around it.
                        float left = ((width - tmpBitmap.getWidth()) / 2);
                        float top = ((height - tmpBitmap.getHeight()) / 2);
                        canvas.drawBitmap(
                                tmpBitmap,
                                left,
                                top,
                                paint);
                        // The file name comes from the item's latitude, longitude and id, so
                        // rendering the same item again writes to the same cache file.
                        final String path = AppConfig2.getCachePath() +
                                item.getLatitude() +
                                "-" +
                                item.getLongitude() +
                                "-" +
                                item.getId() +
                                ".png";
                        // For PNG output, Bitmap.compress ignores the quality argument, so the 0
                        // passed here does not lower the image quality.
                        final boolean save = BitmapUtil3.saveBitmap(
                                newBitmap,
                                Bitmap.CompressFormat.PNG,
                                0,
                                path
                        );
                        QMLog.log(Log.INFO, TAG, "getLocationMap, newBitmap: " +
                                newBitmap.getWidth() + "*" + newBitmap.getHeight() +
                                ", save: " + save + ", size: " + new File(path).length());
                        // If the save fails, or no callback was given, hasShow stays false and the
                        // null fallback below runs instead.
                        if (save && callback != null) {
                            hasShow = true;
                            callback.onResult(path, item.getName(), webUrl);
                        }
                    }
                } catch (Exception e) {
                    QMLog.logThrowable(Log.WARN, TAG, "getLocationMap failed", e);
                } finally {
                    try {
                        if (null != response) {
                            response.close();
                        }
                    } catch (Throwable t) {
                    }
                }
                // This fallback covers a status other than 200, any thrown exception and a failed
                // save. In each of those cases the callback receives three nulls.
                if (!hasShow && null != callback) {
                    callback.onResult(null, null, null);
                }
            }
        });
    }

    /**
     * 裁剪文字
     */
    private String trunctText(String origin, Paint paint, int widthPixel) {
        // Null or empty input is returned unchanged, and the width limit is never measured.
        if (TextUtils.isEmpty(origin)) {
            return origin;
        }
        // The limit is 97% of the given width, rounded. For example, a width of 853 gives 827.41 +
        // 0.5, which truncates to 827.
        int maxWidth = (int) (widthPixel * 0.97 + 0.5f);
        float originWidth = paint.measureText(origin);
        QMLog.log(Log.INFO, TAG, "trunctText, origin: " + origin +
                ", width: " + originWidth + ", limit: " + maxWidth);
        if (originWidth <= maxWidth) {
            return origin;
        }
        int index;
        String dots = "...";
        float dotsWidth = paint.measureText(dots);
        float width = dotsWidth;
        int length = origin.length();
        float[] widths = new float[origin.length()];
        paint.getTextWidths(origin, widths);
        for (index = 0; index < length; index++) {
            // Each character's width is rounded up, and the running total starts at the width of
            // "...". The kept prefix therefore leaves room for the dots.
            float ceilWidth = (int) Math.ceil(widths[index]);
            width += ceilWidth;
            // An exact fit stops the loop on the current index, so the character that made the
            // total equal the limit is kept.
            if (width == maxWidth) {
                break;
            } else if (width > maxWidth) {
                // 超出不到 2% 时保留当前字符
                if ((width - maxWidth) / maxWidth > 0.02f) {
                    index--;
                    width -= ceilWidth;
                }
                break;
            }
        }
        // Reaching here without a break means every character fitted. Resetting index to -1 makes
        // the result just the dots.
        if (index >= length) {
            index = -1;
        }
        // With index below 0, only "..." is returned, with no prefix.
        if (index >= 0) {
            dots = origin.substring(0, index + 1) + dots;
        }
        QMLog.log(Log.INFO, TAG, "trunctText, result: " + dots +
                ", index: " + index + ", width: " + width);
        return dots;
    }

    /**
     * 获取腾讯地图SDK KEY
     */
    public String getTencentMapSdkKey() {
        // The lookup happens only while the cached key is null or empty. After the first
        // successful read, the cached static value is returned directly.
        if (TextUtils.isEmpty(sTencentMapSdkKey)) {
            try {
                ApplicationInfo appInfo = WwUtil.appContext.getPackageManager()
                        .getApplicationInfo(WwUtil.appContext.getPackageName(),
                                PackageManager.GET_META_DATA);
                // Reads the key from the meta-data of the app's own package. If the package is not
                // found, the exception is swallowed and the method returns the previous value,
                // which is null or empty.
                sTencentMapSdkKey = appInfo.metaData.getString("TencentMapSDK");
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return sTencentMapSdkKey;
    }

    /**
     * 从地图链接中解析坐标点信息
     */
    public LocationDataItem resolveFromUrl(String url) {
        // Only links beginning with the HTTP or HTTPS marker prefix are parsed. Anything else,
        // including null or empty input, returns null without logging.
        if (TextUtils.isEmpty(url) ||
                !(url.startsWith(URL_HTTPS_PREFIX) || url.startsWith(URL_HTTP_PREFIX))) {
            return null;
        }
        try {
            // coordinate
            int len = 6; // "coord:".length()
            // Each field runs from the end of its tag to the next ";" or, if none follows, to the
            // end of the string. For example, "coord:39.9,116.4;title:A;addr:B" gives latitude
            // 39.9 and longitude 116.4.
            int index = url.indexOf("coord:");
            int comma = url.indexOf(",", index);
            int semicolon = url.indexOf(";", comma);
            double latitude = Double.parseDouble(url.substring(index + len, comma));
            double longitude = Double.parseDouble(url.substring(comma + 1,
                    semicolon < 0 ? url.length() : semicolon));
            // title
            len = 6; // "title:".length()
            index = url.indexOf("title:");
            semicolon = url.indexOf(";", index);
            String title = url.substring(index + len,
                    semicolon < 0 ? url.length() : semicolon);
            // The title is first percent-decoded to raw bytes and checked as UTF-8. If the check
            // fails, the text is decoded again as GBK, which also accepts links whose text was
            // encoded in that charset.
            byte[] titleValue = StringUtils2.urlDecodeBytes(title, "UTF-8");
            if (!StringUtils2.isUtf8(titleValue, titleValue.length)) {
                QMLog.log(Log.WARN, TAG, "title is not utf-8, try GBK");
                title = StringUtils2.urlDecode(title, "GBK");
            } else {
                title = new String(titleValue);
            }
            // address
            len = 5; // "addr:".length()
            // The address is decoded the same way as the title, first as UTF-8 and then as GBK if
            // the bytes are not valid UTF-8.
            index = url.indexOf("addr:");
            semicolon = url.indexOf(";", index);
            String address = url.substring(index + len,
                    semicolon < 0 ? url.length() : semicolon);
            byte[] addressValue = StringUtils2.urlDecodeBytes(address, "UTF-8");
            if (!StringUtils2.isUtf8(addressValue, addressValue.length)) {
                QMLog.log(Log.WARN, TAG, "addr is not utf-8, try GBK");
                address = StringUtils2.urlDecode(address, "GBK");
            } else {
                address = new String(addressValue);
            }
            // The returned item carries coordinates, name and address only. Its id stays unset
            // because the link holds no id.
            LocationDataItem item = new LocationDataItem();
            item.setLatitude(latitude);
            item.setLongitude(longitude);
            item.setName(title);
            item.setAddress(address);
            QMLog.log(Log.INFO, TAG, "resolveFromUrl, lat: " + latitude
                    + ", lng: " + longitude
                    + ", name: " + title
                    + ", addr: " + address);
            return item;
        } catch (Exception e) {
            // Any parse failure, such as a missing comma or a number that cannot be parsed, is
            // logged, reported through ErrorReporter2, and results in null.
            QMLog.logThrowable(Log.ERROR, TAG, "resolve location url failed, url: " + url, e);
            ErrorReporter2.report("resolve location url failed, url: " + url, false, e);
        }
        return null;
    }

    /**
     * The error argument is 1 on success with a list, and 2 on failure with a null list and
     * finished set to false.
     */
    public interface SearchCallback {
        void onSearchResult(int error, boolean finished,
                            List<LocationDataItem> list);
    }

    /**
     * 通过HTTP方式进行搜索
     */
    public void searchWithHttp(final double latitude, final double longitude,
                               final int radius,
                               final int page_index, final int page_size,
                               final SearchCallback callback) {
        QMLog.log(Log.INFO, TAG, "searchWithHttp, latitude: " + latitude +
                ", longitude: " + longitude + ", radius: " + radius +
                ", pageIndex: " + page_index +
                ", pageSize: " + page_size);
        // boundary=nearby(lat,lng,radius)&orderby
        // =_distance&key=YOURKEY&page_size=size&page_index=index
        final String url = "https://apis.map.qq.com/ws/place/v1/search?" +
                "boundary=nearby(" + (float) latitude + "," + (float) longitude + "," + radius + ")" +
                "&page_size=" + page_size + "&page_index=" + page_index +
                "&orderby=_distance&key=" + getTencentMapSdkKey();
        BackgroundExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                Response response = null;
                boolean hasShow = false;
                try {
                    long start = SystemClock.elapsedRealtime();
                    // The request runs synchronously inside the background runnable, and the
                    // elapsed time is logged with the key removed from the URL.
                    response = mOkHttpClient.newCall(request).execute();
                    int code = response.code();
                    boolean succeed = code == 200;
                    QMLog.log(succeed ?
                            Log.INFO : Log.WARN, TAG, "searchWithHttp done, code: " + code
                            + ", cost: " + (SystemClock.elapsedRealtime() - start)
                            + "ms, url: " + url.substring(0, url.indexOf("&key=")));
                    if (succeed) {
                        String json = null;
                        ResponseBody body = response.body();
                        if (null != body) {
                            try {
                                json = body.string();
                            } finally {
                                body.close();
                            }
                        }
                        // A missing or empty body becomes an IOException and is reported through
                        // the failure path. A response without a "data" array fails in the same
                        // way, through the JSONException from getJSONArray.
                        if (TextUtils.isEmpty(json)) {
                            throw new IOException("json is empty!");
                        }
                        final JSONObject root = new JSONObject(json);
                        final JSONArray jsonArray = root.getJSONArray("data");
                        final List<LocationDataItem> mLocationDataItems = new ArrayList<>();
                        // Each element of "data" is converted by LocationDataItem.fromJson, in
                        // response order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LocationDataItem item = LocationDataItem.fromJson(jsonArray
                                    .getJSONObject(i));
                            mLocationDataItems.add(item);
                        }
                        if (callback != null) {
                            // The value passed as finished is true when the number of returned
                            // items differs from page_size. For example, 7 items with a page_size
                            // of 10 gives true, and exactly 10 items gives false.
                            final boolean hasMore = jsonArray.length() != page_size;
                            // 通知调用者
                            BackgroundExecutor.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is handed over on the main thread, after the
                                    // background task has finished filling it.
                                    callback.onSearchResult(1, hasMore, mLocationDataItems);
                                }
                            });
                        }
                        hasShow = true;
                    }
                } catch (Exception e) {
                    QMLog.logThrowable(Log.WARN, TAG, "searchWithHttp failed", e);
                } finally {
                    try {
                        if (null != response) {
                            response.close();
                        }
                    } catch (Exception e) {
                    }
                }
                // This fallback covers a status other than 200 and any exception. Failure is also
                // posted to the main thread, so the callback always runs on the same thread.
                if (!hasShow && callback != null) {
                    // 通知调用者
                    BackgroundExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSearchResult(2, false, null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the shared static cache, which is null until queryLocation succeeds or
     * setCachedLocation is called.
     */
    public static QQAdGet.DeviceInfo.Location getCachedLocation() {
        return mLocation;
    }

    public static void setCachedLocation(QQAdGet.DeviceInfo.Location location) {
        mLocation = location;
    }

    /**
     * Returns the same static field as getCachedLocation.
     */
    public static QQAdGet.DeviceInfo.Location getLocation() {
        return mLocation;
    }
}
