package com.tencent.wecall.voip.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/** The phone's processor as the call SDK is told of it: its features, its top frequency and its cores. */
public final class CpuChecker {
    private CpuChecker() {
    }

    /** Feature bits (bits 8-15: the architecture: 1 arm, 2 arm64, 3 x86, 4 x86_64). */
    public static int getCpuFlag() {
        String abi = android.os.Build.SUPPORTED_ABIS.length > 0 ? android.os.Build.SUPPORTED_ABIS[0] : "";
        int arch = abi.startsWith("arm64") ? 2 : abi.startsWith("arm") ? 1 : abi.equals("x86_64") ? 4 : abi.equals("x86") ? 3 : 0;
        return arch << 8;
    }

    public static int getCPUMaxFreqKHz() {
        try (BufferedReader r = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Integer.parseInt(r.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
