package com.tencent.wework.msg.model;

/** An app text card shown under the app's head. */
public class AppCardTextCardMessageWithHeadItem extends AppCardMessageWithHeadItem {
}
