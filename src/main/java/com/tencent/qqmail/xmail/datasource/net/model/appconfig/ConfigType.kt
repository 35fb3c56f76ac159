package com.tencent.qqmail.xmail.datasource.net.model.appconfig

/** The app config types the xmail server keeps a version of per client (value: the number sent). */
enum class ConfigType(val value: Int) {
    KCONFIGTYPEMISCCONFIG(1),
    KCONFIGTYPEPOPULARIZECONFIG(2)
}
