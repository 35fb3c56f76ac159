/*
 * Ignores the incoming Long and returns the AccountRefresh produced by
 * XmtlsTest.instance.observeLoadDeletedMail().
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTestLoadDeleted31 : (Long) -> AccountRefresh<out Boolean>
{
	override fun invoke(p1 : Long) : AccountRefresh<out Boolean>
	{
		return XmtlsTest.instance.observeLoadDeletedMail()
	}
}
