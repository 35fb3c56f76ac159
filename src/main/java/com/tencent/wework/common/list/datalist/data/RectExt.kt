/*
 * Tests whether a Rect's four sides are all zero.
 */
package com.tencent.wework.common.list.datalist.data

import android.graphics.Rect

/** All four sides are 0. */
fun isZero(rect: Rect): Boolean = rect.left == 0 && rect.top == 0 && rect.right == 0 && rect.bottom == 0

/**
 * Only all-zero counts: Rect(5,5,5,5) has no area yet returns false.
 */
fun Rect.isEmptyRect(): Boolean = isZero(this)
