package com.tencent.wework.common.cell.cellstyle

import unnamed.MarginDecoration
import unnamed.RoundSectionCellStyle

/**
 * A row of a rounded section: rows of one [sectionKey] are drawn as one section, each [cellHeight]
 * high with corners of [cornerRadius]; [topMargin] is the room above the row.
 */
class RoundSectionStyle(sectionKey: Number, val cellHeight: Int, val cornerRadius: Int) :
    RoundSectionCellStyle(sectionKey.toInt()) {
    val sectionKey: Long = sectionKey.toLong()

    var topMargin: Int = 0
        set(value) {
            field = value
            setItemDecoration(MarginDecoration(top = value))
        }
}
