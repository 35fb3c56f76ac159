/*
 * Discards the Long argument and returns the AccountRefresh from
 * XmtlsTest.instance.observeLoadMore().
 */
package com.tencent.wework.mailplugin.test

import unnamed.AccountRefresh

internal object RunAllTestLoadMore9 : (Long) -> AccountRefresh<out Boolean>
{
	override fun invoke(p1 : Long) : AccountRefresh<out Boolean>
	{
		return XmtlsTest.instance.observeLoadMore()
	}
}
