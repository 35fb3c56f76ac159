/*
 * A stateless function object that unpacks a pair and requests tokens through
 * getMSRefreshCodeAndAccessCode. It passes first where the one-argument variants pass the code,
 * and second where they pass the type.
 */
package com.tencent.qqmail.account.fragment

import android.util.Pair
import com.tencent.qqmail.account.VidCgiManager
import unnamed.AccountRefresh
import unnamed.TokenResponse

internal object ProtocolLoginModuleOauthRelogin2 :
    (Pair<String, String>) -> AccountRefresh<out TokenResponse> {
    override fun invoke(result: Pair<String, String>): AccountRefresh<out TokenResponse> {
        return VidCgiManager.instance.getMSRefreshCodeAndAccessCode(result.first, result.second)
    }
}
