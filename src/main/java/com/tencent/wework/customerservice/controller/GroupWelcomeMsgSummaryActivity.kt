package com.tencent.wework.customerservice.controller

/** The corp's group welcome messages, as admins and group owners reach them from the group page's tools. */
class GroupWelcomeMsgSummaryActivity : CustomerServicePage()
