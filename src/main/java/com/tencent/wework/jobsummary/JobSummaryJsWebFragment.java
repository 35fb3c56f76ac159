package com.tencent.wework.jobsummary;

import com.tencent.wework.common.web.JsWebFragment;

/** The job summary screen's page: the web page fragment, fed by the screen's intent (title, subtitle, file URL). */
public class JobSummaryJsWebFragment extends JsWebFragment {
}
