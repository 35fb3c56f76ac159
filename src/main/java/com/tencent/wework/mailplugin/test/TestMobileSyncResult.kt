/*
 * Logs the nullable Boolean at level 4 as "testMobileSync ret", using XmtlsTest's tag.
 */
package com.tencent.wework.mailplugin.test

import unnamed.Log

internal object TestMobileSyncResult : (Boolean?) -> Unit
{
	override fun invoke(p1 : Boolean?)
	{
		Log.log(4, XmtlsTest.instance.logTag, "testMobileSync ret: $p1")
	}
}
