// Stand-in for the meeting SDK's view-model property annotation.
package com.tencent.wemeet.sdk.appcommon.mvvm.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class VMProperty(val name: Int)
