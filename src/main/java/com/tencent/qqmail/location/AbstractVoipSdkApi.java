package com.tencent.qqmail.location;

import com.tencent.map.geolocation.sapp.TencentLocation;

import java.util.Locale;

/** Location text for the logs. */
public final class AbstractVoipSdkApi {

    private AbstractVoipSdkApi() {
    }

    /** "(lat, lng, accuracy m, provider)"; "null" for no location. */
    public static String formatLocation(TencentLocation location) {
        if (location == null) {
            return "null";
        }
        return String.format(Locale.US, "(%.6f, %.6f, %.1fm, %s)", location.getLatitude(), location.getLongitude(),
                location.getAccuracy(), location.getProvider());
    }
}
