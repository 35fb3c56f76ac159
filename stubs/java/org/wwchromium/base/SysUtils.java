// Stand-in for the web-view engine's system helper (the engine library is not available here): the device's
// memory as the kernel reports it.
package org.wwchromium.base;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SysUtils {
    /** MemTotal of /proc/meminfo, in KB; 0 when it can't be read. */
    public static int amountOfPhysicalMemoryKB() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Integer.parseInt(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }
}
