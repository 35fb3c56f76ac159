/*
 * Ignores its Boolean argument and returns TaskObservable.timer, whose delay is
 * XmtlsTest.instance.randomShortDelay() read in milliseconds.
 */
package com.tencent.wework.mailplugin.test

import java.util.concurrent.TimeUnit
import unnamed.AccountRefresh
import unnamed.TaskObservable

internal object RunAllTestDelay30 : (Boolean) -> AccountRefresh<out Long>
{
	override fun invoke(p1 : Boolean) : AccountRefresh<out Long>
	{
		return TaskObservable.timer(XmtlsTest.instance.randomShortDelay(), TimeUnit.MILLISECONDS)
	}
}
