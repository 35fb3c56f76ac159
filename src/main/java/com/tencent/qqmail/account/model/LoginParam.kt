package com.tencent.qqmail.account.model

/** Where a mail sign-in was started from (from) and the banner that led there (bar_type). */
class LoginParam(var from: Int, var bar_type: Int = 0) {
    private var prefill = false

    /** The address was prefilled for the user (the sign-in came from a prefill prompt). */
    fun setPrefillLogin(prefill: Boolean) {
        this.prefill = prefill
    }

    /** A sign-in of a client transfer (from 17: the admin moves the client's mail in). */
    fun isClientTransferMailLogin(): Boolean = from == 17
}
