package com.tencent.qqmail.xmail.datasource.net.exception.handler

import com.tencent.qqmail.xmail.datasource.model.XMailAccount
import com.tencent.qqmail.xmail.datasource.net.exception.XMailCgiException
import com.tencent.qqmail.xmail.datasource.net.exception.XMailException
import com.tencent.qqmail.xmail.datasource.net.exception.XMailLoginException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * A retryWhen step of an xmail call: when the error is one of [codes], the account renews what [renew] gives
 * (its sid, its password or its token) and the call runs once more; any other error, or a second one, passes on.
 */
open class RetryOnCodes(private val codes: Set<Int>, private val renew: () -> Observable<XMailAccount>) :
    Function<Observable<Throwable>, ObservableSource<*>> {
    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        var retried = false
        return errors.flatMap { e ->
            if (!retried && e is XMailException && e.errCode in codes) {
                retried = true
                renew()
            } else {
                Observable.error<XMailAccount>(e)
            }
        }
    }
}

/** Session errors (the sid is no longer good): sign in again for a new sid. */
class RetryLogin(account: XMailAccount) :
    RetryOnCodes(setOf(-5220, -5001, -7, -5209), { account.refreshSidObservable })

/** The app password is missing or refused: ask for a new one, then a new sid. */
class RetryRefreshPwd(account: XMailAccount) :
    RetryOnCodes(setOf(-12), { account.refreshPwdObservable })

/** The token has run out: renew it, then the password and the sid. */
class RetryRefreshToken(account: XMailAccount) :
    RetryOnCodes(setOf(-13, -3), { account.refreshTokenObservable })
