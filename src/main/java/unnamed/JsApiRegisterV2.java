package unnamed;

import android.app.Activity;

import com.tencent.wework.common.web.AgentConfigManager;

/** Another module's JS APIs with the page's agent config (JsApiRegistry.setRegisterV2). */
public interface JsApiRegisterV2 {
    void register(Activity activity, JsApiHandler handler, AgentConfigManager agentConfig);
}
