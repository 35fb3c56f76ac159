/*
 * Holds one screenshot's details, set field by field. report() puts the object itself into the
 * engine store under the id store.nextId() returns, then logs every field.
 */
package unnamed;

import stubs.engine.EngineStore;

/** One screenshot taken in the app: who, where and when; report() hands it to the engine's "screenshot_report" table. */
public class ScreenshotReport {
    private long corpId;
    /**
     * Text fields start empty, so an unset field reports as empty rather than null; a setter given
     * null still stores null.
     */
    private String time = "";
    private String deviceId = "";
    private String sceneType = "";
    private String sceneId = "";
    private String title = "";
    private String userName = "";

    public void setCorpId(long corpId) {
        this.corpId = corpId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void report() {
        EngineStore store = EngineStore.get();
        store.put("screenshot_report", store.nextId(), this);
        Logger3.info("ScreenshotReport", corpId, time, deviceId, sceneType, sceneId, title, userName);
    }
}
