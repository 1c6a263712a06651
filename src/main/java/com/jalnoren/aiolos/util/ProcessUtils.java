/*
 * Finds the name of the running process and lists the app's own native libraries mapped into it.
 * getProcessName tries four lookups in turn and caches the first non-empty answer in a static
 * field, which isMainProcess reuses. getLoadedSoPaths reads /proc/<pid>/maps through
 * collectSoPaths and logs what it keeps. Every lookup swallows its own errors and yields null or
 * an empty result instead of throwing.
 */
package com.jalnoren.aiolos.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * process相关方法
 */
public class ProcessUtils{

    /**
     * 获取进程名称
     *
     * @param context ctx
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
        // 优先获取
        if(!TextUtils.isEmpty(cachedProcessName)){
            // The first non-empty name found is cached for the life of the process; an empty
            // result is retried on the next call.
            return cachedProcessName;
        }
        // Lookups run from cheapest and most reliable to most costly, so each fallback only runs
        // when the earlier ones return null or empty.
        cachedProcessName=getApplicationProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName=getProcessNameByReflection();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // Works on every release but costs a file read, so it comes after the two in-memory
        // lookups.
        cachedProcessName=readProcessCmdline(android.os.Process.myPid());
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // Last resort; this can still return an empty string, which is stored in the cache but
        // does not stop later retries.
        cachedProcessName=getProcessNameFromActivityManager(context);
        return cachedProcessName;
    }

    /**
     * 使用ApplicationAPI获取进程名称 <p>{@link Application#getProcessName()}</p>
     *
     * @return 进程名称
     */
    private static String getApplicationProcessName() {
        // Application.getProcessName exists only from API 28 (P); on older releases this step
        // always yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A static call that answers for the current process, so no Context is needed.
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 反射获取进程名称
     *
     * @return 进程名称
     */
    private static String getProcessNameByReflection() {
        // Stays null unless the call returns a String; instanceof also rejects a null result.
        String processName = null;
        try {
            // Hidden framework API reached by reflection; any failure (missing class, blocked
            // access) is swallowed and gives null.
            @SuppressLint("PrivateApi")
            Class<?> activityThread =
                    Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            @SuppressLint("DiscouragedPrivateApi") @SuppressWarnings("JavaReflectionMemberAccess")
            Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
            // The method is hidden, so access is forced before it is invoked.
            getProcessName.setAccessible(true);
            // Invoked with a null receiver, as for a static method.
            Object o = getProcessName.invoke(null);
            if (o instanceof String) {
                processName = (String) o;
            }
        } catch (Throwable e) {
            // ignore
        }

        return processName;
    }

    /**
     * Not synchronized: concurrent first calls may each run the lookup chain, which is harmless
     * because they all compute the same name.
     */
    private static String cachedProcessName;

    /**
     * @param ctx 上下文
     * @return 是否是主进程
     */
    public static boolean isMainProcess(Context ctx) {
        // ctx must be non-null here, unlike in getProcessName, whose context is used only by the
        // last fallback.
        String packageName = ctx.getPackageName();
        String processName = getProcessName(ctx);
        // The main process name equals the package name; secondary processes carry a suffix such
        // as "pkg:remote". Returns false if no name could be found.
        return TextUtils.equals(packageName, processName);
    }

    /**
     * 获取进程名称 <p>{@link ActivityManager#getRunningAppProcesses()}</p>
     *
     * @param context 上下文
     * @return 进程名称
     */
    private static String getProcessNameFromActivityManager(Context context) {
        // Starts empty, so no matching entry or an exception returns "" rather than null.
        String currentProcessName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pinfo = activityManager.getRunningAppProcesses();
            // No break, so if several entries share the pid, the last one wins; a null list throws
            // and is caught, giving an empty string.
            for (ActivityManager.RunningAppProcessInfo info : pinfo) {
                // Example: pid 4321 with entries "pkg" (pid 4321) and "pkg:push" (pid 4400) gives
                // "pkg".
                if (info.pid == pid) {
                    currentProcessName = info.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

    /**
     * 通过最原始方法获取进程名称
     *
     * @param pid The pid.
     * @return the name of process
     */
    private static String readProcessCmdline(final int pid) {
        BufferedReader cmdlineReader = null;
        try {
            // The cmdline file holds NUL-separated arguments; readLine stops only at a line break,
            // so trailing NULs may remain in the line.
            cmdlineReader = new BufferedReader(new FileReader("/proc/"
                    + pid + "/cmdline"));
            // An empty file makes readLine return null, which is passed back as is.
            String processName = cmdlineReader.readLine();
            if(!TextUtils.isEmpty(processName)){
                // trim removes trailing NUL padding because it strips every character up to and
                // including U+0020.
                processName=processName.trim();
            }
            // May return null or "" unchanged; getProcessName treats both as a miss and moves on.
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, because the try returns on every other path.
        return null;
    }

    /**
     * 获取已经加载的so文件
     */
    public static List<String> getLoadedSoPaths() {
        List<String> soList=new ArrayList<>();
        int pid = android.os.Process.myPid();
        // Built from myPid, so it names this process's map file, e.g. /proc/4321/maps.
        String fileName = "/proc/" + pid + "/maps";
        File mapsFile = new File(fileName);
        // When the maps file is missing, the list comes back empty rather than null.
        if (mapsFile.exists() && mapsFile.isFile()) {
            collectSoPaths(mapsFile.getAbsolutePath(), soList);
        }else {
            LogUtil.log("process: 不存在["+fileName+"] 文件. ");
        }
        // All kept paths are joined into one debug message, one per line, instead of one log call
        // each.
        StringBuilder stringBuilder=new StringBuilder();

        for (int i = 0; i < soList.size(); i++) {
            stringBuilder.append(soList.get(i)).append("\n");
        }
        LogUtil.log("process:"+stringBuilder.toString());
        // The list collectSoPaths filled; a library mapped in several segments appears once per
        // maps line, so entries can repeat.
        return soList;
    }

    /**
     * 从 /proc/pid/maps 文件中提取出所有的.so 文件路径
     */
    public static void collectSoPaths(String mapsPath, List<String> sos) {
        File mapsFile = new File(mapsPath);
        String line;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mapsFile));
            while ((line = reader.readLine()) != null) {
                // Only lines ending in ".so" count; the path starts at the first '/' in the line,
                // after the address, permission and inode fields.
                if(line.endsWith(".so")){
                    // Example: "7a1b000-7a1c000 r-xp 00000000 fd:05 8812
                    // /data/app/pkg-1/lib/arm64/libgame.so" gives
                    // "/data/app/pkg-1/lib/arm64/libgame.so".
                    int index = line.indexOf("/");
                    if (index != -1) {
                        String path = line.substring(index);
                        // Only libraries under /data/app/, the app's own install directory, are
                        // kept; system libraries are skipped.
                        if(path.startsWith("/data/app/")){
                            // Appends to the caller's list, so calling twice with the same list
                            // doubles its entries.
                            sos.add(path);
                            LogUtil.log("process add:"+path);
                        }
                    }
                }
            }
            // The reader is closed here and again in finally; the second close on a BufferedReader
            // is a no-op.
            if(reader!=null){
                reader.close();
            }
        } catch (Exception e) {
            // A read error keeps whatever was added to the list before it.
            e.printStackTrace();
        }finally {
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
