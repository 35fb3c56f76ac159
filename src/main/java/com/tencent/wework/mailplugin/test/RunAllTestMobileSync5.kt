/*
 * Ignores the Long, runs setErrorSid() on XmtlsTest.instance before returning that instance's
 * observeMobileSync().
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTestMobileSync5 : (Long) -> AccountRefresh<out Boolean>
{
	override fun invoke(p1 : Long) : AccountRefresh<out Boolean>
	{
		return XmtlsTest.instance
			.apply { setErrorSid() }
			.observeMobileSync()
	}
}
