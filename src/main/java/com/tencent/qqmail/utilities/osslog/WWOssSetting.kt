package com.tencent.qqmail.utilities.osslog

/** The group of the mail setting reports (the mails opened from an app, replied to or forwarded). */
class WWOssSetting
