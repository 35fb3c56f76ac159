package com.tencent.wework.manufacturer

import android.os.Build
import unnamed.VendorManufacturer

/** Tells which maker's phone the app runs on; makers with their own push service get a VendorManufacturer. */
object ManufacturerHelper {
    val manufacturer: Manufacturer by lazy {
        val name = Build.MANUFACTURER ?: ""
        if (VendorManufacturer.isVendor(name)) VendorManufacturer.getInstance() else Manufacturer(name)
    }
}
