package com.tencent.wework.manufacturer

/** The maker of this phone, by the name the phone reports. */
open class Manufacturer(val name: String) {
    /** A foldable phone (its window can be wider than its shorter side); makers of foldables say so. */
    open fun isFoldable(): Boolean = false
}
