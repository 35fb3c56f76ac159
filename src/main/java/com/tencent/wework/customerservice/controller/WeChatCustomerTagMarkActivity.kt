package com.tencent.wework.customerservice.controller

/** Marks a WeChat customer's tags: the tag marking page, opened for a WeChat customer. */
class WeChatCustomerTagMarkActivity : CustomerTagMarkSettingActivity()
