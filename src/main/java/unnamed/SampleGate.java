/*
 * Decides per call whether a named sample point is recorded, with the probability taken from the
 * shared AttaConfig. sample loads the "atta" config lazily once the SDK is initialized. After one
 * successful load or setConfig call, enabled stays true and no reload happens.
 */
package unnamed;

import com.tencent.rmonitor.base.config.ConfigProxy;

public class SampleGate {
  public boolean enabled = false;
  public final AttaConfig config = new AttaConfig();

  public static class InstanceHolder {
    public static final SampleGate INSTANCE = new SampleGate();

    public static SampleGate get() {
      return INSTANCE;
    }
  }

  public void setConfig(AttaConfig cfg)
  {
    config.update(cfg);
    enabled = true;
  }

  public void refreshConfig()
  {
    BaseConfig loaded;
    if (!SdkState.isInitialized()) {
      return;
    }
    if (enabled) {
      return;
    }
    loaded = ConfigProxy.INSTANCE.getConfig().h("atta");
    if ((loaded instanceof AttaConfig)) {
      setConfig((AttaConfig)loaded);
    }
  }

  public boolean sample(String point) {
    refreshConfig();
    return Math.random() < config.getSampleRate(point);
  }

  public static SampleGate getInstance() {
    return InstanceHolder.get();
  }
}
