// Stand-in for the mini-program (luggage) SDK's utility extension (not served by any registry): the called member only.
package com.tencent.luggage.util

fun Any?.isNotNull(): Boolean = this != null
