package com.tencent.wework.setting.controller.debug.list.demo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** The admin demo list: a few rows of [DemoAdminItem], each ticking on its own. */
internal fun LazyListScope.demoListPreviewContent() {
    items(5) { index ->
        var select by remember { mutableStateOf(false) }
        DemoAdminItem(name = "Admin ${index + 1}", headUrl = "", select = select, onSelectChange = { select = it })
    }
}
