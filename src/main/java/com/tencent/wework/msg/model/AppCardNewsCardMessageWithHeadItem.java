package com.tencent.wework.msg.model;

/** An app news card shown under the app's head. */
public class AppCardNewsCardMessageWithHeadItem extends AppCardMessageWithHeadItem {
}
