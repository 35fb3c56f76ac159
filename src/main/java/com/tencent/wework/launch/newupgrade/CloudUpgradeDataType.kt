package com.tencent.wework.launch.newupgrade

/** How a cloud upgrade reaches the user: shown at once (EXPLICIT_*) or downloaded quietly first (SILENT). */
enum class CloudUpgradeDataType {
    EXPLICIT_NORMAL,
    EXPLICIT_FORCE,
    SILENT
}
