package com.tencent.wework.msg.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.nio.charset.StandardCharsets;

/**
 * A place: latitude and longitude in degrees, its name and address, and the map zoom it was picked
 * at. A location message carries these as text.
 */
public class LocationDataItem implements Parcelable {
    private double latitude;
    private double longitude;
    private String name = "";
    private String address = "";
    private int zoom;

    public LocationDataItem() {
    }

    protected LocationDataItem(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        name = in.readString();
        address = in.readString();
        zoom = in.readInt();
    }

    public static final Creator<LocationDataItem> CREATOR = new Creator<LocationDataItem>() {
        @Override
        public LocationDataItem createFromParcel(Parcel in) {
            return new LocationDataItem(in);
        }

        @Override
        public LocationDataItem[] newArray(int size) {
            return new LocationDataItem[size];
        }
    };

    /**
     * Null for no message. Coordinates or zoom that are missing read as 0.
     */
    public static LocationDataItem fromLocationMessage(WwRichmessage.LocationMessage message) {
        if (message == null) {
            return null;
        }
        LocationDataItem item = new LocationDataItem();
        item.latitude = message.latitude;
        item.longitude = message.longitude;
        item.zoom = (int) message.zoom;
        item.name = text(message.title);
        item.address = text(message.address);
        return item;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }

    public int getZoom() {
        return zoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(zoom);
    }

    @Override
    public String toString() {
        return "LocationDataItem{" + latitude + "," + longitude + " " + name + " " + address + "}";
    }

    /** The place's name (the title of a location report). */
    public String getTitle() {
        return getName();
    }

    /** The place's address (the detail of a location report). */
    public String getDetail() {
        return getAddress();
    }

    /** The map's zoom the place is shown at. */
    public int getScale() {
        return getZoom();
    }

    /** The place as a line of text: its name, else its address. */
    public String getDescription() {
        return name == null || name.isEmpty() ? getAddress() : name;
    }

    /** Stops the location requests still running (nothing more is needed once a place is picked). */
    public static void release() {
        unnamed.LocationRequestEngine.getInstance().removeAllListeners();
    }

    /** The intent extra a place travels under. */
    public static final String EXTRA_LOCATION = "location_data_item";
    /** The place last handed on through an intent. */
    private static LocationDataItem sCached;
    /** A check-in has used this place (it is not offered again). */
    private boolean used;

    /** The place's name. */
    public String getLocationName() {
        return name == null ? "" : name;
    }

    /** A place with coordinates that no check-in has used yet. */
    public boolean isValid() {
        return !used && (latitude != 0 || longitude != 0);
    }

    public void markUsed() {
        used = true;
    }

    public void writeTo(android.content.Intent intent) {
        intent.putExtra(EXTRA_LOCATION, this);
    }

    /** The place an intent carries (an empty one when there is none); it is kept as the cached place. */
    public static LocationDataItem fromIntent(android.content.Intent intent) {
        LocationDataItem item = intent == null ? null : intent.getParcelableExtra(EXTRA_LOCATION);
        if (item == null) {
            item = new LocationDataItem();
        } else {
            sCached = item;
        }
        return item;
    }

    /** The place last handed on (an empty one when there is none). */
    public static LocationDataItem getCached() {
        return sCached == null ? new LocationDataItem() : sCached;
    }

    public static String toLogString(LocationDataItem item) {
        return String.valueOf(item);
    }
}
