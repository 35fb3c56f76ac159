package com.tencent.qqmail.account.model

/** Where a mail sign-in was started from (from) and the banner that led there (bar_type). */
class LoginParam(var from: Int, var bar_type: Int = 0) {
    private var prefill = false

    /** The address was prefilled for the user (the sign-in came from a prefill prompt). */
    fun setPrefillLogin(prefill: Boolean) {
        this.prefill = prefill
    }

    /** A sign-in that moves a client's mail in (the migrate froms 16-18; 17 is the admin's transfer). */
    fun isClientTransferMailLogin(): Boolean = from == 16 || from == 17 || from == 18
}
