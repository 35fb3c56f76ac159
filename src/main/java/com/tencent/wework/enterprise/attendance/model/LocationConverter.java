package com.tencent.wework.enterprise.attendance.model;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.wework.msg.api.LocationDataItem;

/** The check-in page's place from a location fix: its coordinates, and the nearest named place when the fix has one. */
public final class LocationConverter {
    private LocationConverter() {
    }

    public static LocationDataItem toLocationDataItem(TencentLocation location) {
        LocationDataItem item = new LocationDataItem();
        if (location == null) {
            return item;
        }
        item.setLatitude(location.getLatitude());
        item.setLongitude(location.getLongitude());
        if (!location.getPoiList().isEmpty()) {
            TencentPoi poi = location.getPoiList().get(0);
            item.setName(poi.getName());
            item.setAddress(poi.getAddress());
        }
        return item;
    }
}
