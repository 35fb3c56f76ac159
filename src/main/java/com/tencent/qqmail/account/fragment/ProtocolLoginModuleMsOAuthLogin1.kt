/*
 * Keeps the type given at construction and, when invoked with an authorization code, returns the
 * token request from getMSRefreshCodeAndAccessCode for that code and type.
 */
package com.tencent.qqmail.account.fragment

import com.tencent.qqmail.account.VidCgiManager
import unnamed.AccountRefresh
import unnamed.TokenResponse

internal class ProtocolLoginModuleMsOAuthLogin1(private val type: String) :
    (String) -> AccountRefresh<out TokenResponse> {
    override fun invoke(authCode: String): AccountRefresh<out TokenResponse> =
        VidCgiManager.instance.getMSRefreshCodeAndAccessCode(authCode, type)
}
