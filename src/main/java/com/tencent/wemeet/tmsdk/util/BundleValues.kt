@file:JvmName("BundleValues")
package com.tencent.wemeet.tmsdk.util

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Puts a call argument into the bundle under key, by its runtime type; null is stored as null. */
fun <T> Bundle.putBundleValue(key: String, value: T) {
    when (value) {
        null -> putString(key, null)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Boolean -> putBoolean(key, value)
        is Double -> putDouble(key, value)
        is Float -> putFloat(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalArgumentException("unsupported value type:${(value as Any).javaClass.simpleName}")
    }
}
