package com.tencent.tdocsdk.container

/** How the screen showing a container went away. */
enum class DismissType {
    BACK,
    CLOSE,
    SWITCH,
}
