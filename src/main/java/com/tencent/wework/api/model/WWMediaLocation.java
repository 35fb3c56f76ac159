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
}
