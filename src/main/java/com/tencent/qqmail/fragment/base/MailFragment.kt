package com.tencent.qqmail.fragment.base

/** The base of the mail plug-in's pages of mails (a mailbox's list, a mail read). */
abstract class MailFragment : QMBaseFragment()
