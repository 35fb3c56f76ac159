package com.tencent.wework.contact.controller;

import unnamed.ExternalContactBase;

/** A WeChat user opened from group management: the detail screen. */
public class GroupAppExternalWechatContactDetailActivity extends ExternalContactBase {
}
