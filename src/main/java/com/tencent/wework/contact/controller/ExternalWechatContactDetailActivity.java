package com.tencent.wework.contact.controller;

import unnamed.ExternalContactBase;

/** A WeChat user's details: the detail screen. */
public class ExternalWechatContactDetailActivity extends ExternalContactBase {
}
