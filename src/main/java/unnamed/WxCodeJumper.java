/*
 * Resolves a scanned code URL through WxAppAccountService's A8Key request and launches the Router
 * target named in the resolved URL's query. It reports success or failure counts by scene.
 * jumpToWxCodeScan returns at once, and everything after the request happens in its callbacks.
 * fallback runs when the request fails, when the launch reports error 503, or when the system
 * version is unsupported.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.tencent.mm.api.FailFutureCallback;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.statistics.SS;

public class WxCodeJumper {

    /**
     * Default fallback, so fallback.run() has a target until a caller replaces the public field.
     */
    public static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {

        }
    };

    public Runnable fallback = NO_OP;

    /**
     * Returns false only for an unsupported system version; otherwise it returns true once the
     * request is sent, before its outcome is known. callback runs only if handling the resolved
     * URL throws, and isBlock finishes context after a launch is posted.
     */
    public boolean jumpToWxCodeScan(final Activity context, String appId, String url, final boolean isBlock, final Runnable callback, final int scene) {
        //是否是系统版本不支持
        if (ActivityStack.get().isSystemVersionNotSupport()) {
            fallback.run();
            return false;
        }

        // Taken from the original arguments before the request: appId wx_code (any case) with a
        // non-http URL makes this false.
        final boolean isAppClip = !needsWxCodeRedirect(appId, url);

        WxAppAccountService.get().WxAppAccount_getA8Key(context, url).done(new DoneCallback<String>() {
            @Override
            public void onDone(final String url) {
                boolean result = false;

                try {
                    Uri uri = Uri.parse(url);
                    String username = uri.getQueryParameter("username");
                    String appid = uri.getQueryParameter("appid");
                    // When WxCodeRedirector takes the URL, the method logs and returns with no
                    // launch, no finish and no statistics report.
                    if (!WxCodeRedirector.instance.tryRedirect(username, appid, uri)) {

                        int version = NumberParser.toInt(uri.getQueryParameter("version"));
                        String path = uri.getQueryParameter("path");
                        String type = uri.getQueryParameter("type");
                        // A missing or unparsable type falls back to package type 0.
                        final int pkgType = NumberParser.toIntOrDefault(type, 0);

                        final int visitScene;
                        // Scene 1 and unknown scenes share one pair, and scenes 3 and 4 share
                        // another. Example: scene 2 with isAppClip false gives 1049.
                        switch (scene) {
                            case 1:
                                visitScene = isAppClip ? 1011 : 1047;
                                break;
                            case 2:
                                visitScene = isAppClip ? 1013 : 1049;
                                break;
                            case 3:
                            case 4:
                                visitScene = isAppClip ? 1012 : 1048;
                                break;
                            default:
                                visitScene = isAppClip ? 1011 : 1047;
                                break;
                        }

                        // The launch is posted to the main thread. Only error 503 from it runs
                        // fallback; other errors are ignored.
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                Router
                                        .get()
                                        .obtain(username, appid)
                                        .pkgType(pkgType)
                                        .version(version)
                                        .enterPath(path)
                                        .visitScene(visitScene)
                                        .fromScene(IdKey_78503230.FromScene.WXCODE)
                                        .observeOn(new FailFutureCallback() {
                                            @Override
                                            public void onError(int errCode, String errMsg) {
                                                if (errCode == 503) {
                                                    fallback.run();
                                                }
                                            }
                                        })
                                        .launch(context.getApplicationContext());

                            }
                        });

                        result = true;
                    } else {
                        WwLog.logWarnDev("WxCodeLuanchRelease", "redirWxCodeResult, which url=", url);
                        return;
                    }
                    if (isBlock) {
                        context.finish();
                    }
                } catch (Throwable t) {
                    // Any exception while parsing or posting ends up here and leaves result false,
                    // so the fail count is reported.
                    WwLog.logWarnDev("WxCodeLuanchRelease", "jumpWxCodeScan getA8Key onDone, err: ", t);
                    if (callback != null) {
                        callback.run();
                    }
                }

                // Success counts exist only for scenes 1 to 4, so a successful launch from any
                // other scene reports nothing.
                if(result)  {
                    switch (scene) {
                        case 1:
                            SS.report(79503255, "miniprogram_code_scan_suc_from_qrscan", 1);
                            break;
                        case 2:
                            SS.report(79503255, "miniprogram_code_scan_suc_from_qrscan_album", 1);
                            break;
                        case 3:
                            SS.report(79503255, "miniprogram_code_scan_suc_from_picpress_meg", 1);
                            break;
                        case 4:
                            SS.report(79503255, "miniprogram_code_scan_suc_from_picpress_web", 1);
                            break;
                    }
                } else {
                    SS.report(79503255, "miniprogram_code_scan_fail", 1);
                }
            }
        }).fail(new FailCallback<CgiError>() {
            @Override
            public void onFail(CgiError cgiError) {
                // A failed A8Key request runs fallback; callback is not run and nothing is
                // reported.
                fallback.run();
            }
        });

        return true;
    }

    public static boolean needsWxCodeRedirect(String appId, String url) {
        if (appId == null || !appId.toLowerCase().equals("wx_code")) {
            return false;
        }

        if (StringChecks.isEmpty(url)) {
            return false;
        }

        try {
            if (url.toLowerCase().startsWith("http")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
