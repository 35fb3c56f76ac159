package com.tencent.wework.common.controller;

/** A page that only carries a dialog over whatever is below it (see-through); the app lock looks for it. */
public class DialogActivityUtil extends SuperActivity {
}
