package com.tencent.wework.manufacturer

/** The maker of this phone, by the name the phone reports. */
open class Manufacturer(val name: String)
