package com.ralbetec.jalnoren.bbmarket.manager;

import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.bbmarket.util.AppUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

/** Finds whether some app on the device opens market:// links. */
public class DefaultMethodCheckTask implements Runnable {
    private final DefaultMethodConfig config;

    public DefaultMethodCheckTask(DefaultMethodConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ConfigManager.getInstance().packageName));
        // No store package is set on the intent, so any handler counts. The flag is volatile, so a
        // result written on a worker thread is seen by readers on other threads.
        config.supportDefaultMethod = !BBMCoreUtil.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        AppUtil.log("d", "BBM_跳转市场", "supportDefaultMethod:" + config.supportDefaultMethod);
    }
}
