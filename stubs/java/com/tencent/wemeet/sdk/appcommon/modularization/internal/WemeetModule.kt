// Stand-in for the meeting SDK's module annotation.
package com.tencent.wemeet.sdk.appcommon.modularization.internal

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class WemeetModule(val name: String)
