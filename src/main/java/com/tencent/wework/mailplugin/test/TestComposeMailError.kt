/*
 * Logs the possibly null throwable at level 6 with "testComposeMail error" under XmtlsTest's tag.
 */
package com.tencent.wework.mailplugin.test

import unnamed.Log

internal object TestComposeMailError : (Throwable?) -> Unit
{
	override fun invoke(p1 : Throwable?)
	{
		Log.logWithThrowable(6, XmtlsTest.instance.logTag, "testComposeMail error", p1)
	}
}
