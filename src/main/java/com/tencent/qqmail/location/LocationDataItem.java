package com.tencent.qqmail.location;

import org.json.JSONObject;

/** A place on the map: its id, name, address and coordinates (a place search's row, or a map link's marker). */
public class LocationDataItem {

    private String id = "";
    private String name = "";
    private String address = "";
    private double latitude;
    private double longitude;

    /** A row of the place search's answer: id, title, address and location {lat, lng}. */
    public static LocationDataItem fromJson(JSONObject json) {
        LocationDataItem item = new LocationDataItem();
        item.id = json.optString("id");
        item.name = json.optString("title");
        item.address = json.optString("address");
        JSONObject location = json.optJSONObject("location");
        if (location != null) {
            item.latitude = location.optDouble("lat");
            item.longitude = location.optDouble("lng");
        }
        return item;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
