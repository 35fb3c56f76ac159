/*
 * A shared place given by a title, an address, coordinates and a zoom level, all round-tripped
 * through the bundle. It adds no checkArgs of its own, so none of these values are checked beyond
 * the inherited checks.
 */
package com.tencent.wework.api.model;

public class WWMediaLocation extends WWMediaMessage {
    public String title;
    public String address;
    public double latitude;
    public double longitude;
    public double zoom;

    @Override
    public int getType() {
        return TYPE_LOCATION;
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwlocobject_title", title);
        b.putString("_wwlocobject_address", address);
        b.putDouble("_wwlocobject_latitude", latitude);
        b.putDouble("_wwlocobject_longitude", longitude);
        b.putDouble("_wwlocobject_zoom", zoom);
    }

    @Override
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        title = b.getString("_wwlocobject_title");
        address = b.getString("_wwlocobject_address");
        // Missing keys read back as 0.0, so an absent position looks the same as latitude 0 and
        // longitude 0.
        latitude = b.getDouble("_wwlocobject_latitude");
        longitude = b.getDouble("_wwlocobject_longitude");
        zoom = b.getDouble("_wwlocobject_zoom");
    }
}
