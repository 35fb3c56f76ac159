package com.tencent.wework.common.compose.view

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import unnamed.FontShiftUtil

/**
 * This size at a font level (1 smallest … 5 standard … 8 largest, each level 10% from the standard one, as
 * FontShiftUtil scales the views); a null level takes the one the user chose. Only sp sizes scale.
 */
fun TextUnit.getLevelTextSize(level: Int?): TextUnit {
    if (!isSp) {
        return this
    }
    val fontLevel = level ?: FontShiftUtil.getInstance().level
    return (value * (1f + (fontLevel - FontShiftUtil.STANDARD_LEVEL) * 0.1f)).sp
}
