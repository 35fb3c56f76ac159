package unnamed;

import com.tencent.wework.statistics.SS;

/** Counts a JS API call a page was refused (the app and corp it runs for, the function, the page url). */
public class JsApiFailReport {
    public static final String KEY = "jsapi_refused";

    private long appId;
    private long corpId;
    private String jsApi;
    private String url;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setCorpId(long corpId) {
        this.corpId = corpId;
    }

    public void setJsApi(String jsApi) {
        this.jsApi = jsApi;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void report() {
        SS.reportKv(SS.COUNT_ITEM_ID, KEY, 1, this.jsApi, this.appId, this.corpId, this.url);
    }
}
