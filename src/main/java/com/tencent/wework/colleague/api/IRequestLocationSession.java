package com.tencent.wework.colleague.api;

import com.tencent.map.geolocation.TencentLocation;

/** A request for the device's location; its results come to a LocationCallback. */
public interface IRequestLocationSession {
    /** Hears a location request's result: the fix (null on failure), an error code (0: none) and its reason. */
    interface LocationCallback {
        void onLocationResult(TencentLocation location, int error, String reason);
    }
}
