package com.tencent.wework.office.view

/** The soft keyboard's state as the document page is told it (by ordinal). */
enum class KeyboardStatus {
    notSet,
    hidden,
    fromHiddenToDisplayed,
    fromDisplayedToHidden,
}
