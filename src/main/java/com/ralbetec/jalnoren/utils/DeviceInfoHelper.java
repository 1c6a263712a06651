/*
 * Reads hardware figures afresh on each call, with no caching. RAM comes from ActivityManager, CPU
 * core count and top frequency from the sysfs cpu folders, and storage sizes from StatFs on the
 * data partition. The frequency reader depends on the core counter to know how many cpuN folders
 * to try.
 */
package com.ralbetec.jalnoren.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备信息: memory, CPU and storage as the system reports them.
 */
public class DeviceInfoHelper {

    /** Total RAM in bytes. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is the memory the kernel can use, which can be less than the installed size.
        return info.totalMem;
    }

    /** The highest maximum frequency of the CPU's cores in KHz; -1 when the system hides it. */
    public static float getCPUMaxFreqKHz() {
        float max = -1;
        // Cores are probed as cpu0 up to the count minus one, and a missing or unreadable folder
        // is skipped.
        for (int i = 0; i < getNumberOfCPUCores(); i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // readLine returns null on an empty file, which the NullPointerException branch
                // absorbs. With cores reading 1800000 and 2400000 the result is 2400000, and if
                // every read fails it stays -1.
                max = Math.max(max, Float.parseFloat(reader.readLine().trim()));
            } catch (IOException | NumberFormatException | NullPointerException ignored) {
            }
        }
        return max;
    }

    /** The number of CPU cores the system has, online or not. */
    public static int getNumberOfCPUCores() {
        // The pattern keeps cpu0, cpu1 and so on, and drops sibling entries such as cpufreq and
        // cpuidle.
        File[] cores = new File("/sys/devices/system/cpu/").listFiles((dir, name) -> name.matches("cpu[0-9]+"));
        // An unlistable folder, or one with no match, falls back to the processor count the
        // runtime reports.
        return cores == null || cores.length == 0 ? Runtime.getRuntime().availableProcessors() : cores.length;
    }

    /** Bytes of the data partition. */
    public static long getTotalStorage() {
        // Counts the data partition only, not external storage.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Bytes free on the data partition. */
    public static long getAvailableStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
