package com.tencent.qqmail.fragment.base

/** The screen that a mail opened from a push goes to (the sign-in forwards to it once signed in). */
class MailFragmentActivity : BaseFragmentActivity()
