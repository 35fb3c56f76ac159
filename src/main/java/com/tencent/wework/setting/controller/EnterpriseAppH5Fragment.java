package com.tencent.wework.setting.controller;

import com.tencent.wework.common.web.JsWebFragment;

/** The enterprise apps' H5 page in a tab (the web page fragment; its page in the arguments, JsWebFragment.obtainBundle). */
public class EnterpriseAppH5Fragment extends JsWebFragment {
}
