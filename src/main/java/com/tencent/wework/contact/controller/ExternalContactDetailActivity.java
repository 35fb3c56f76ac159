package com.tencent.wework.contact.controller;

import unnamed.ExternalContactBase;

/** An external contact's details (from another corp): the detail screen without the superiors row. */
public class ExternalContactDetailActivity extends ExternalContactBase {
}
