package unnamed;

import java.util.List;

/** Tablet models known to the app itself (PadModelList), in addition to what the server hands out. */
public class PadDeviceList {
    public static List<String> getDefaultPadModels() {
        return PadModelList.getModels();
    }

    public static boolean isPadByHardCodeDevice(String model) {
        return PadModelList.isHardcodedPad(model);
    }
}
