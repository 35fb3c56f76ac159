// Stand-in for the mini-program (luggage) SDK's null-check extensions (not served by any registry): the called members only.
@file:OptIn(kotlin.contracts.ExperimentalContracts::class)

package com.tencent.luggage.util

import kotlin.contracts.contract

fun Any?.isNull(): Boolean {
    contract { returns(false) implies (this@isNull != null) }
    return this == null
}

val Any?.isNull: Boolean
    @JvmName("isNullValue")
    get() = this == null

val Any?.isNotNull: Boolean
    @JvmName("isNotNullValue")
    get() = this != null

fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}
