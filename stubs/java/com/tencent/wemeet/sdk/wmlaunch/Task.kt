// Stand-in for the meeting SDK's start-up task.
package com.tencent.wemeet.sdk.wmlaunch

abstract class Task(val name: String) : Runnable
