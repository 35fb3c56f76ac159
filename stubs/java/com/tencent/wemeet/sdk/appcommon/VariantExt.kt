// Stand-in for the meeting SDK's conversions to Variant.
@file:JvmName("VariantExt")
package com.tencent.wemeet.sdk.appcommon

import android.os.Bundle

/** The bundle's values as a Variant map (nested bundles become maps). */
fun Bundle.toVariant(): Variant.Map {
    val map = Variant.newMap()
    for (key in keySet()) {
        @Suppress("DEPRECATION")
        val v = get(key)
        map[key] = if (v is Bundle) v.toVariant() else v
    }
    return map
}
