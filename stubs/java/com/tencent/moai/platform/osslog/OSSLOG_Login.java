// Stand-in for the mail platform's sign-in statistics (not served by any registry).
package com.tencent.moai.platform.osslog;

public class OSSLOG_Login {
    public static final OSSLOG_Login INSTANCE = new OSSLOG_Login();

    public OssLogItem switchCorpClick() {
        return new OssLogItem("Login.switchCorpClick");
    }
}
