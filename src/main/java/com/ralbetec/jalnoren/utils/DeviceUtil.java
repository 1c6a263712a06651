/*
 * Reads device hardware facts, such as memory, CPU frequency and cores, storage, brand, model and
 * supported ABIs, mostly through DeviceInfoHelper. Most values are read once and kept in static
 * fields that start at -1, which marks a value not yet read; available storage and the build
 * strings are read on every call. getCpuArch reduces an ABI list to one of two architecture names.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

public class DeviceUtil {

    //RAM 单位MB
    private static int ram = -1;

    //CPU 最大频率 单位KHz
    private static float cpuMaxFreqKHz = -1;

    private static int availableProcessors = -1;
    private static int NumberOfCPUCores = -1;
    private static final int INITIAL_VALUE = -1;
    private static long totalMem = -1L;
    private static long totalStorage = -1L;

    public static final String CPU_ARM64_V8A = "arm64-v8a";
    public static final String CPU_ARMEABI_V7A = "armeabi-v7a";

    /**
     * 获取 RAM（按MB）
     */
    public static int getRam() {
        if (ram != INITIAL_VALUE) {
            return ram;
        }
        // Converts bytes to whole MB, rounding down; e.g. 4294967296 bytes divided by 1048576
        // gives 4096.
        ram = (int) (DeviceInfoHelper.getTotalMemory(BBHelper.getAppContext()) / (1024 * 1024));
        return ram;
    }

    /**
     * 获取CPU 最大频率 （按KHz）
     */
    public static float getCpuMaxFreqKHz() {
        // A helper result of -1 looks the same as the unset marker, so such a value is fetched
        // again on each call.
        if (cpuMaxFreqKHz != INITIAL_VALUE) {
            return cpuMaxFreqKHz;
        }
        cpuMaxFreqKHz = DeviceInfoHelper.getCPUMaxFreqKHz();
        return cpuMaxFreqKHz;
    }

    /**
     * 获取CPU 可用的数量
     */
    public static int availableProcessors() {
        if (availableProcessors == INITIAL_VALUE) {
            availableProcessors = Runtime.getRuntime().availableProcessors();
        }
        return availableProcessors;
    }

    /**
     * 获取CPU 可用的核心数
     */
    public static int getNumberOfCPUCores() {
        if (NumberOfCPUCores == INITIAL_VALUE) {
            NumberOfCPUCores = DeviceInfoHelper.getNumberOfCPUCores();
        }
        return NumberOfCPUCores;
    }


    /**
     * 获取设备品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取设备总内存，字节为单位
     */
    public static long getTotalMem() {
        // Holds bytes, unlike getRam, and uses the same -1 marker.
        if (totalMem == -1) {
            totalMem = DeviceInfoHelper.getTotalMemory(BBHelper.getAppContext());
        }
        return totalMem;
    }

    /**
     * 获取总存储卡空间
     */
    public static long getTotalStorage() {
        if (totalStorage == -1) {
            totalStorage = DeviceInfoHelper.getTotalStorage();
        }
        return totalStorage;
    }

    /**
     * 获取 存储卡可用空间
     */
    public static long getAvailableStorage() {
        return DeviceInfoHelper.getAvailableStorage();
    }

    /**
     * 获取设备的cpu架构
     */
    public static String[] getDeviceCpuArchitecture() {
        String[] abis;
        // SUPPORTED_ABIS exists from API 21; older devices report only CPU_ABI, wrapped as a
        // one-element array.
        if (Build.VERSION.SDK_INT >= 21) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI};
        }
        return abis;
    }

    /**
     * Returns arm64-v8a when any entry matches exactly; a null, empty or non-matching list, e.g.
     * {"x86_64"}, yields armeabi-v7a.
     */
    public static String getCpuArch(String[] abis) {
        try {
            if (abis != null && abis.length != 0) {
                for (String abi : abis) {
                    if (TextUtils.equals(CPU_ARM64_V8A, abi)) {
                        return CPU_ARM64_V8A;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CPU_ARMEABI_V7A;
    }
}
