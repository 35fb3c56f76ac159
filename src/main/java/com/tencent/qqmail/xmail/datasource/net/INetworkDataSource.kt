/*
 * Base for network sources tied to one account, supplying an API client and a login-wrapping
 * helper for observables.
 */
package com.tencent.qqmail.xmail.datasource.net

import com.tencent.qqmail.xmail.datasource.model.XMailAccount
import unnamed.BaseApiClient
import unnamed.TaskObservable
import unnamed.XmtlsCookieClient

abstract class INetworkDataSource(val account: XMailAccount) {
    var dataSource: BaseApiClient = XmtlsCookieClient(account)

    fun <R> TaskObservable<R>.observeLogin(): TaskObservable<R> {
        // Hands the receiver observable to the account's xmailAutoLogin2 as a lambda.
        return account.xmailAutoLogin2<R> { this@observeLogin }
    }

}
