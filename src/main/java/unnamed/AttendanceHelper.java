package unnamed;

import android.content.Context;
import android.location.LocationManager;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Location state the attendance check-in needs.
 */
public class AttendanceHelper {
    private static final AttendanceHelper INSTANCE = new AttendanceHelper();

    public static AttendanceHelper getInstance() {
        return INSTANCE;
    }

    /** A location permission is held and the GPS provider is on. */
    public boolean hasGPSPermissionAndGPSAvailable() {
        Context context = WwUtil.appContext;
        if (context == null) {
            return false;
        }
        boolean permitted = PermissionCheck.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                || PermissionCheck.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        if (!permitted) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static AttendanceHelper get() {
        return INSTANCE;
    }

    /**
     * The coming check-in times (the engine's "attendance.nextCheckinTime", ms) get a local reminder:
     * the time is kept as "attendance.localPushTime" when it is still ahead (refresh: even if one is set).
     */
    public void requestFutureCheckinTimeAndSetLocalPush(boolean refresh) {
        stubs.engine.EngineStore store = stubs.engine.EngineStore.get();
        long next = store.getLong("attendance.nextCheckinTime", 0);
        if (next > System.currentTimeMillis() && (refresh || store.getLong("attendance.localPushTime", 0) == 0)) {
            store.putSetting("attendance.localPushTime", String.valueOf(next));
        }
    }

    /** The attendance app's user id: its check-in pushes and shared results come from it. */
    public static final long ATTENDANCE_APP_VID = 10015L;

    public boolean isAttendanceMessage(com.tencent.wework.foundation.model.pb.WwMessage.Message msg) {
        return msg != null && msg.sender == ATTENDANCE_APP_VID;
    }

    public boolean isAttendanceMessage(com.tencent.weworklocal.foundation.model.Message message) {
        return message != null && isAttendanceMessage(message.getInfo());
    }

    /** A shared check-in result: a link to the check-in page. */
    public boolean isCheckInResultShareLinkMessage(com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage link) {
        return link != null && StringUtil2.bytesToString(link.linkUrl).contains("/checkin");
    }

    /** The conversation of the remote id is the attendance app's. */
    public boolean isAttendanceMessage(long remoteId) {
        return remoteId == ATTENDANCE_APP_VID;
    }

    /** Whether the GPS provider is switched on in the system settings. */
    public boolean isGPSSettingOpen() {
        Context context = WwUtil.appContext;
        LocationManager manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The fix as a place to show and report (its position; no name or address without a geocoder). */
    public com.tencent.wework.msg.api.LocationDataItem newInstance_LocationListManager(com.tencent.map.geolocation.TencentLocation location) {
        com.tencent.wework.msg.api.LocationDataItem item = new com.tencent.wework.msg.api.LocationDataItem();
        if (location != null) {
            item.setLatitude(location.getLatitude());
            item.setLongitude(location.getLongitude());
        }
        return item;
    }

    /** The map screen opened from a page's JS API (openLocation). */
    public static final int FROM_JSAPI_SHOW_LOCATION = 4;

    public int get_FROM_JSAPI_ShowLocationActivity() {
        return FROM_JSAPI_SHOW_LOCATION;
    }

    /** A page's map zoom (1 = the world) as the map's zoom, which goes from 3 to 19. */
    public int mapZoomMapController2TencentMap_ShowLocationActivity(int scale) {
        return Math.max(3, Math.min(19, scale));
    }

    /** Shows the place on a map: the device's map app opens a geo address (where, zoom, and its name as the query). */
    public android.content.Intent obtainIntent_ShowLocationActivity(android.content.Context context, int from,
            com.tencent.wework.msg.api.ShowLocationActivity_OpenLocation location) {
        String label = location.name == null || location.name.isEmpty() ? location.address : location.name;
        String point = location.latitude + "," + location.longitude;
        android.net.Uri uri = android.net.Uri.parse("geo:" + point + "?z=" + location.scale + "&q=" + android.net.Uri.encode(
                point + (label == null || label.isEmpty() ? "" : "(" + label + ")")));
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_info_url", location.infoUrl);
        return intent;
    }

    /**
     * Shows the place of a location message of a merged record on the map (the same geo address as above; from
     * says where it was opened from). A message without a place shows nothing.
     */
    public void startMultipleMessageShowLocationActivity(android.app.Activity activity,
            com.tencent.wework.msg.model.LocationMessageItem item, int from, com.tencent.wework.msg.api.LocationDataItem location) {
        if (activity == null || location == null) {
            return;
        }
        com.tencent.wework.msg.api.ShowLocationActivity_OpenLocation open = new com.tencent.wework.msg.api.ShowLocationActivity_OpenLocation();
        open.latitude = (float) location.getLatitude();
        open.longitude = (float) location.getLongitude();
        open.name = location.getName();
        open.address = location.getAddress();
        open.scale = location.getScale() > 0 ? location.getScale() : 15;
        com.tencent.wework.common.utils.WwUtil.startActivity(activity, obtainIntent_ShowLocationActivity(activity, from, open));
    }

    /** Shows a kept place on the map (from says where it was opened from; the ids name the message it came from). */
    public void startShowLocationActivity(android.content.Context context, long conversationId, long messageId, long subId, int from,
            com.tencent.wework.msg.api.LocationDataItem location) {
        if (context == null || location == null) {
            return;
        }
        com.tencent.wework.msg.api.ShowLocationActivity_OpenLocation open = new com.tencent.wework.msg.api.ShowLocationActivity_OpenLocation();
        open.latitude = (float) location.getLatitude();
        open.longitude = (float) location.getLongitude();
        open.name = location.getName();
        open.address = location.getAddress();
        open.scale = location.getScale() > 0 ? location.getScale() : 15;
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(context, obtainIntent_ShowLocationActivity(context, from, open));
    }

    /** Drops the local check-in reminder (at sign-in and sign-out). */
    public void clearCheckinLocalPush() {
        stubs.engine.EngineStore.get().putSetting("attendance.localPushTime", "0");
    }

    /** Forgets the people the check-in reports went to (the signed-out account's). */
    public void clearReportPeople() {
        stubs.engine.EngineStore.get().putSetting("attendance.reportPeople", "");
    }
}
