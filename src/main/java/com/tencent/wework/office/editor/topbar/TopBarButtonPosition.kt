/*
 * The two ends of the top bar a button can sit at.
 */
package com.tencent.wework.office.editor.topbar

enum class TopBarButtonPosition {
    Left,
    Right,
}
