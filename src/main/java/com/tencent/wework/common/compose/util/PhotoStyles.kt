package com.tencent.wework.common.compose.util

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import unnamed.PhotoStyle

/** The photos' rounded corner. */
fun getLocalDefaultSpacing(): Shape = LocalDefaultSpacing

/** A list photo: 40dp, the photos' rounded corner. */
fun defaultPhotoStyle(): PhotoStyle = PhotoStyle(40.dp, LocalDefaultSpacing)
