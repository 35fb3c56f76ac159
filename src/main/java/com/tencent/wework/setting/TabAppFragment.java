package com.tencent.wework.setting;

import com.tencent.wework.common.web.JsWebFragment;

/** An app shown as a tab of the main screen (the web page fragment; its page in the arguments, JsWebFragment.obtainBundle). */
public class TabAppFragment extends JsWebFragment {
}
