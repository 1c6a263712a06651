/*
 * Scans cpu0, cpu1 and so on under sysfs and keeps the largest cpuinfo_max_freq it finds.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** Device facts the device level is worked out from. */
public class DeviceInfoUtil {
    /** The highest max frequency of the CPU's cores in kHz, read from sysfs; 0 when unreadable. */
    public static long getCPUMaxFreqKHz() {
        long max = 0;
        for (int i = 0; ; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            // The first missing file ends the scan, so cores after a gap are not read. Example:
            // values 1800000 and 2400000 give 2400000.
            if (!file.exists()) {
                break;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    // A read or parse error skips only that core.
                    max = Math.max(max, Long.parseLong(line.trim()));
                }
            } catch (Exception ignore) {
            }
        }
        return max;
    }
}
