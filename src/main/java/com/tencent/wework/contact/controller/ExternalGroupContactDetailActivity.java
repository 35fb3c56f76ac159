package com.tencent.wework.contact.controller;

import unnamed.ExternalContactBase;

/** The own profile opened from an external group: the detail screen. */
public class ExternalGroupContactDetailActivity extends ExternalContactBase {
}
