@file:JvmName("LastVersion")

package com.tencent.wework.common.utils

import unnamed.InstallState

/** The version the app ran as before this install; "" on a fresh install. */
fun getLastVersion(): String = InstallState.lastVersion()
