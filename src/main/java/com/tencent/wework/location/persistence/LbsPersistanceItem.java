/*
 * Holds one continuous-location subscription, identified by agent, location type, app id and
 * interval, and turns each location fix into a report for that agent's app. toKey and parse
 * convert the item to and from a comma-separated string of those four numbers. equals and hashCode
 * use agentId alone, so list lookups match on the agent. locationListener posts every callback
 * into locationData for observers, and on success builds a WwOpenapi.LocationItem and reports it
 * through AppEventReporter. A 105007 result sets reportFailed and notifies PersistenceLbsManager,
 * which stops all later reports from this item.
 */
package com.tencent.wework.location.persistence;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.callback.ReportAppEventCallback;

import unnamed.PersistenceLbsManager;
import unnamed.ThreadUtil;
import unnamed.AppEventReporter;
import unnamed.AccountManager2;
import unnamed.Logger3;
import unnamed.AttendanceHelper;

public class LbsPersistanceItem {

    public static final String TAG = "JsLbsPersistanceManager_" + LbsPersistanceItem.class.getSimpleName();

    public int agentId;
    public int lbsType;
    public long appid;
    public String title; // 界面UI所需的内容
    public String detail;
    public long interval;

    /**
     * Only the 105007 report callback sets this, and nothing in this class clears it, so once true
     * every later fix for this item skips reporting.
     */
    public boolean reportFailed = false;
    /**
     * Gets a value for every listener callback, error or success; postValue hands it over
     * asynchronously, so an observer may see only the latest of several quick updates.
     */
    public MutableLiveData<LocationChangeData> locationData = new MutableLiveData<>();


    public LbsPersistanceItem() {}
    public LbsPersistanceItem(int agentId) {
        this.agentId = agentId;
    }
    public LbsPersistanceItem(int agentId, int lbsType) {
        this.agentId = agentId;
        this.lbsType = lbsType;
    }
    public LbsPersistanceItem(int agentId, int lbsType, long appid) {
        this.agentId = agentId;
        this.lbsType = lbsType;
        this.appid = appid;
    }

    public LbsPersistanceItem(int agentId, int lbsType, long appid, long interval) {
        this.agentId = agentId;
        this.lbsType = lbsType;
        this.appid = appid;
        this.interval = interval;
    }

    public LbsPersistanceItem(int agentId, int lbsType, long appid, String title, String detail, long interval) {
        this.agentId = agentId;
        this.lbsType = lbsType;
        this.appid = appid;
        this.title = title;
        this.detail = detail;
        this.interval = interval;
    }

    /**
     * Title and detail are left out. Example: agentId 7, lbsType 1, appid 300, interval 60 gives
     * "7,1,300,60", which parse turns back into an equal item.
     */
    public String toKey() {
        return agentId + "," + lbsType + "," + appid + "," + interval;
    }

    @Override
    public String toString() {
        return "LbsPersistanceItem{" +
                "agentId=" + agentId +
                ", lbsType=" + lbsType +
                ", appid=" + appid +
                ", interval=" + interval +
                '}';
    }

    /**
     * Parts missing from the key keep their default of 0, parts beyond the fourth are ignored, and
     * any non-numeric part gives null. Example: "7,1" gives agentId 7, lbsType 1, appid 0,
     * interval 0, while "7,x" gives null. A key made only of commas splits to an empty array and
     * gives an all-default item.
     */
    public static LbsPersistanceItem parse(String key) {
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        String[] values = key.split(",");
        try {
            if(values.length == 0) {
                return new LbsPersistanceItem();
            } else if(values.length == 1) {
                return new LbsPersistanceItem(Integer.parseInt(values[0]));
            } else if(values.length == 2) {
                return new LbsPersistanceItem(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
            } else if(values.length == 3) {
                return new LbsPersistanceItem(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Long.parseLong(values[2]));
            } else {
                return new LbsPersistanceItem(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Long.parseLong(values[2]), Long.parseLong(values[3]));
            }
        } catch (NumberFormatException e) {
            return null;
        }

    }

    /**
     * Two items for the same agent with a different type, app or interval count as equal, so
     * List.contains and similar lookups match by agent.
     */
    @Override
    public boolean equals(Object obj) {
        // 仅以agentId判断是否为同一项
        if (obj instanceof LbsPersistanceItem) {
            return agentId == ((LbsPersistanceItem)obj).agentId;
        }
        return false;
    }

    /**
     * Matches equals, which compares only agentId, so hash-based collections also group items by
     * agent.
     */
    @Override
    public int hashCode() {
        return agentId;
    }

    /**
     * An inner, non-static class, so each instance also holds a reference to the item that created
     * it.
     */
    public class LocationChangeData {

        public TencentLocation location;
        public int errorCode;
        public String reason;

        public LocationChangeData(TencentLocation location, int errorCode, String reason) {
            this.location = location;
            this.errorCode = errorCode;
            this.reason = reason;
        }
    }

    public TencentLocationListener locationListener = new TencentLocationListener() {

        @Override
        public void onLocationChanged(TencentLocation location, int errcode, String reason) {
            // The manager's flag is set before the value is posted, so an observer that reads
            // isLocationOk during the posted update already sees this result.
            PersistenceLbsManager.getInstance().setLocationOk(errcode == 0);
            locationData.postValue(new LocationChangeData(location, errcode, reason));

            // On error, observers still get the error data, but nothing is built or reported.
            if (errcode != 0) {
                Logger3.error(TAG, "onLocationChanged errcode=" + errcode + ",reason=" + reason);
                return ;
            }
            WwOpenapi.LocationItem locationItem = new WwOpenapi.LocationItem();
            // The shared helper converts the raw fix into coordinates, title, detail and scale.
            // Title and detail are sent as bytes.
            LocationDataItem locationDataItem = AttendanceHelper.getInstance().newInstance_LocationListManager(location);
            locationItem.lat = locationDataItem.getLatitude();
            locationItem.lng = locationDataItem.getLongitude();
            String title = locationDataItem.getTitle();
            locationItem.locTitle = StringUtil.toBytes(title);
            String detail = locationDataItem.getDetail();
            locationItem.locDetail = StringUtil.toBytes(detail);
            locationItem.scale = locationDataItem.getScale();

            Logger3.info(TAG, "onLocationChanged 上报持续定位", "agentId", agentId, "lat", locationItem.lat,
                    "lng", locationItem.lng, "title", title, "detail", detail);

            AppItemData appEvent = AppEventReporter.getInstance().getAppInfoFromAgentId(agentId);
            // The removal is only queued through ThreadUtil.post, and this method does not return
            // here, so the report below is still tried in this same call.
            if (!AccountManager2.isLoggedIn()) {
                // 用户未登录
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger3.warn(TAG, "onLocationChanged 用户未登陆，移除持续上报，agentId=" + agentId);
                        PersistenceLbsManager.getInstance().removeItem(agentId);
                    }
                });
            }
            // Reports only when the agent maps to a known app and no earlier 105007 failure has
            // happened for this item.
            if(appEvent != null && !reportFailed) {
                AppEventReporter.getInstance().reportAppEvent(appEvent.getAppId(), "", 12, locationItem, new ReportAppEventCallback() {
                    @Override
                    public void onResult(final int err) {
                        // Only 105007 changes state. Any other result is ignored, so reporting
                        // continues on the next fix.
                        if(err == 105007) {
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger3.warn(TAG, "reportAppEvent" + " 上报持续定位" + " err=" + err + "，agentId=" + agentId);
                                    reportFailed = true;
                                    PersistenceLbsManager.getInstance().onReportFailed(agentId);
                                }
                            });
                        }
                    }
                });
            }
        }

        // Status changes from the location service are ignored; only fixes drive this item.
        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };
}
