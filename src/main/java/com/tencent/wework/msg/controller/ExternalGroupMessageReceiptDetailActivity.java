package com.tencent.wework.msg.controller;

/** The read receipts of a message of an external group: the same screen as a group's. */
public class ExternalGroupMessageReceiptDetailActivity extends MessageReceiptDetailActivity {
}
