package com.tencent.qqmail.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reader's web view with a pull-down row above it (its hint text and icon): a pull past the row refreshes the mail,
 * and the listener hears the pull.
 */
public class DropdownWebViewLayout extends LinearLayout {

    /** Hears the pull: how much of it the page takes, whether pulling is on, and the row put back. */
    public interface OnPullListener {
        int onPullIntercept(View scrollView, WebView webView, int dy);

        void onPullEnabledChanged(boolean isPullEnabled);

        void onPullReset(View scrollView);
    }

    /** The mail's web view: it takes the reader's params and loads its page again on refresh. */
    public static class ReadMailWebView extends WebView {
        private Object param;

        public ReadMailWebView(Context context) {
            super(context);
        }

        public void sendParam(Pair<String, ? extends Object> param) {
            this.param = param.second;
            evaluateJavascript("window." + param.first + "&&window." + param.first + "()", null);
        }

        public Object getParam() {
            return param;
        }

        public void refresh() {
            reload();
        }
    }

    private final ReadMailWebView webView;
    private OnPullListener listener;

    public DropdownWebViewLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout pullRow = new LinearLayout(context);
        ImageView icon = new ImageView(context);
        icon.setId(unnamed.IdRes3.pull_icon);
        TextView text = new TextView(context);
        text.setId(unnamed.IdRes3.pull_text);
        pullRow.addView(icon);
        pullRow.addView(text);
        addView(pullRow);
        webView = new ReadMailWebView(context);
        addView(webView, new LayoutParams(-1, -1));
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onPullReset(this);
        }
    }

    public ReadMailWebView getWebView() {
        return webView;
    }
}
