package com.tencent.wework.contact.controller;

import unnamed.ExternalContactBase;

/** An external contact opened from group management: the detail screen. */
public class GroupAppExternalContactDetailActivity extends ExternalContactBase {
}
