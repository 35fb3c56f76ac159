/*
 * Two states of a top bar button: shown or hidden.
 */
package com.tencent.wework.office.editor.topbar

enum class TopBarButtonState {
    Show,
    Hide,
}
