/*
 * Works out the device's manufacturer and unique id lazily and caches both. Subclasses supply the
 * raw values. Each getter returns its cached value if it is non-empty, otherwise asks the raw
 * method, and falls back to a platform source when that result is empty.
 */
package com.huawei.updatesdk.device;

import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import unnamed.SensitiveInfoHook;

public abstract class DeviceInfo2 {
    private String uniqueId;
    private String manufacturer;

    public abstract List<String> getDeviceTags();

    public abstract String getManufacturerRaw();

    public abstract String getModelName();

    public abstract String getUniqueIdRaw();

    public abstract int getPlatformType();

    public String getManufacturer() {
        if (!TextUtils.isEmpty(this.manufacturer)) {
            return this.manufacturer;
        }
        this.manufacturer = getManufacturerRaw();
        // If the fallback is also empty, nothing useful is cached, so the next call repeats the
        // whole lookup.
        if (TextUtils.isEmpty(this.manufacturer)) {
            this.manufacturer = Build.MANUFACTURER;
        }
        return this.manufacturer;
    }

    public String getUniqueId() {
        if (!TextUtils.isEmpty(this.uniqueId)) {
            return this.uniqueId;
        }
        this.uniqueId = getUniqueIdRaw();
        if (TextUtils.isEmpty(this.uniqueId)) {
            this.uniqueId = SensitiveInfoHook.getDeviceModel();
        }
        return this.uniqueId;
    }
}
