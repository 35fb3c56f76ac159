/*
 * Chain step that ignores its Int input and requests the local mail OAuth info for the schema
 * email and auth code. Either value is passed as an empty string when null.
 */
package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.model.QQMailAuthData
import unnamed.AccountRefresh
import unnamed.QQMailAuthSchemaData

internal class QqmailAuthLoginStep(private val schemaData: QQMailAuthSchemaData): Function1<Int, AccountRefresh<out QQMailAuthData>> {

    override fun invoke(it: Int): AccountRefresh<out QQMailAuthData> {
        return VidCgiManager.instance.getLocalMailOAuthInfo(
            schemaData.email ?: "",
            schemaData.authCode ?: ""
        )
    }

}
