package com.tencent.wework.msg.api;

/** A place the page asks the map screen to show: where, its name and address, zoom and a link for more. */
public class ShowLocationActivity_OpenLocation {
    public float latitude;
    public float longitude;
    public String name;
    public String address;
    public int scale;
    public String infoUrl;

    /** Outside the earth's coordinates, or no zoom. */
    public boolean isInvalid() {
        return latitude < -90f || latitude > 90f || longitude < -180f || longitude > 180f || scale <= 0;
    }
}
