package com.tencent.wework.common.web.api;

import android.os.Parcel;
import android.os.Parcelable;

/** Names one web window: its path (the window's key, e.g. a zip app's prefix and agent id) and the url it shows. */
public class MultiWindows_WindowUri implements Parcelable {
    public final String path;
    public final String url;

    public MultiWindows_WindowUri(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
    }

    public static final Creator<MultiWindows_WindowUri> CREATOR = new Creator<MultiWindows_WindowUri>() {
        @Override
        public MultiWindows_WindowUri createFromParcel(Parcel in) {
            return new MultiWindows_WindowUri(in.readString(), in.readString());
        }

        @Override
        public MultiWindows_WindowUri[] newArray(int size) {
            return new MultiWindows_WindowUri[size];
        }
    };
}
