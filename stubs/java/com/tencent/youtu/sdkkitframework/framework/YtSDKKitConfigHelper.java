/* Stand-in for the face SDK's pipeline table: the states a check of each mode goes through. */
package com.tencent.youtu.sdkkitframework.framework;

import java.util.ArrayList;
import java.util.Arrays;

public final class YtSDKKitConfigHelper {
    private YtSDKKitConfigHelper() {
    }

    public static ArrayList<String> getPipleStateNames(YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode) {
        switch (mode) {
            case YT_FW_ACTION_TYPE:
                return new ArrayList<>(Arrays.asList("timeout_state", "silent_state", "action_state", "net_req_result_state"));
            case YT_FW_REFLECT_TYPE:
                return new ArrayList<>(Arrays.asList("timeout_state", "silent_state", "reflect_state", "net_req_result_state"));
            case YT_FW_ACTREFLECT_TYPE:
                return new ArrayList<>(Arrays.asList("timeout_state", "silent_state", "action_state", "reflect_state",
                        "net_req_result_state"));
            case YT_FW_LIPREAD_TYPE:
                return new ArrayList<>(Arrays.asList("timeout_state", "silent_state", "lipread_state", "net_req_result_state"));
            default:
                return new ArrayList<>(Arrays.asList("timeout_state", "silent_state", "net_req_result_state"));
        }
    }
}
