package com.tencent.wework.homeschool;

import com.tencent.wework.common.web.JsWebActivity;

/** The home-school page for sending a message to parents (its title and url in the intent, as the web page's). */
public class HomeSchoolSendMsgJsWebActivity extends JsWebActivity {
}
