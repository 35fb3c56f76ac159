package unnamed;

import com.tencent.wework.foundation.model.pb.CliInfoProtocol;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.engine.EngineStore;

/** The devices signed in to the account (table "account.device", CliInfo rows), as last asked of the engine. */
public class DeviceManager {
    public static final String TABLE = "account.device";
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final List<CliInfoProtocol.CliInfo> devices = new ArrayList<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestDeviceList() {
        devices.clear();
        devices.addAll(EngineStore.get().<CliInfoProtocol.CliInfo>list(TABLE));
    }

    public synchronized List<CliInfoProtocol.CliInfo> getDeviceList() {
        return new ArrayList<>(devices);
    }

    public static String getDeviceId(CliInfoProtocol.CliInfo info) {
        return info == null ? "" : info.deviceid;
    }

    public static String getDeviceName(CliInfoProtocol.CliInfo info) {
        return info == null ? "" : info.devicename;
    }

    /** When the device last signed in (seconds) as "yyyy-MM-dd HH:mm"; "" when never. */
    public static String getLastLoginTime(CliInfoProtocol.CliInfoExtend info) {
        if (info == null || info.lastlogintime == 0L) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(info.lastlogintime * 1000L));
    }
}
