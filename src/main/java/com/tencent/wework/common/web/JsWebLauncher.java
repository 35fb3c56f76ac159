package com.tencent.wework.common.web;

/** How the app's web page is opened. */
public class JsWebLauncher {
    /** The page to open: its address and, when known, its title. */
    public static class Params {
        public String url;
        public String title;
    }
}
