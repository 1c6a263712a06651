/*
 * Posts and updates one progress notification per download id. Each Notification.Builder is cached
 * in a map of weak references, so later progress calls only change the text and the bar. A new
 * builder starts with the launcher icon and asks Glide for the download's icon, then posts again
 * when the icon arrives if that id still maps to a live builder. Every posted id is offset by 256,
 * and the ids sent are recorded so cancelAllNotification can remove them together.
 */
package com.jalnoren.plugin.downloadmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.jalnoren.app.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.core.DownloadInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载通知管理类 支持8.0以上通知管理
 */
public class DownloadNotificationManager {

    public DownloadNotificationManager() {
    }

    private static final String NotificationChannelID = "Download";
    private static DownloadNotificationManager instance;

    /**
     * Created once on Android O and later and reused for every new builder.
     */
    NotificationChannel channel;
    NotificationManager notificationManager;

    private final String ChannelNamne = "示例应用下载管理";

    /**
     * Keyed by the caller's download id. A builder that has been garbage-collected counts as
     * absent and is rebuilt from scratch on the next send.
     */
    Map<Integer, WeakReference<Notification.Builder>> builderMap = new HashMap<>();

    /**
     * Ids ever sent, with no duplicates; cancelNotification leaves this list alone, and only
     * cancelAllNotification clears it.
     */
    List<Integer> notificationIdList = new ArrayList<>();

    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            instance = new DownloadNotificationManager();
        }
        return instance;
    }

    public void sendNotification(Context context, final int notificationId, final DownloadInfo downloadInfo) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        try {
            if (!notificationIdList.contains(notificationId)) {
                notificationIdList.add(notificationId);
            }
            Notification.Builder builder = null;
            if (notificationManager == null) {
                // Fetched from the application context on first use; publish and
                // cancelNotification rely on it being set.
                notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            WeakReference<Notification.Builder> builderWeakReference = builderMap.get(notificationId);
            if (builderWeakReference != null) {
                builder = builderWeakReference.get();
            }
            if (builder == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (channel == null) {
                        // The channel id is the package name plus "_Download", with default
                        // importance and no sound.
                        channel = new NotificationChannel(context.getPackageName() + "_Download", ChannelNamne, NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setSound(null, null);
                    }
                    // Called for each new builder; creating a channel again with unchanged values
                    // has no effect.
                    notificationManager.createNotificationChannel(channel);
                    builder = new Notification.Builder(context, context.getPackageName() + "_Download");
                } else {
                    builder = new Notification.Builder(context);
                }
                //不设置声音
                builder.setSound(null);
                //只提示一次
                builder.setOnlyAlertOnce(true);
                builder.setWhen(System.currentTimeMillis());
                builder.setContentTitle("正在下载" + downloadInfo.getTitle());
                builder.setContentText(downloadInfo.getProgress() + "%");
                // A new builder shows the percent in its text while its bar starts at 0; the bar
                // follows the progress only from the next call that finds the cached builder.
                builder.setProgress(100, 0, false);
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                builder.setLargeIcon(getIconBitmap());
                String iconUrl = downloadInfo.getIconPath();
                LogUtil.e("BaseDownloadManager", "DownloadNotificationManager iconPath = " + iconUrl);
                if (iconUrl != null) {
                    // The callback looks the builder up by id again instead of using this one, so
                    // nothing is posted again if the notification was cancelled or its builder
                    // collected in the meantime.
                    Glide.with(App.get()).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            LogUtil.e("BaseDownloadManager", "DownloadNotificationManager onResourceReady ");
                            if (resource == null) {
                                return;
                            }
                            WeakReference<Notification.Builder> builderWeakReference = builderMap.get(notificationId);
                            if (builderWeakReference != null) {
                                Notification.Builder builder = builderWeakReference.get();
                                if (builder == null) {
                                    return;
                                }
                                builder.setLargeIcon(resource);
                                publish(builder, notificationId);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            LogUtil.e("BaseDownloadManager", "DownloadNotificationManager onLoadFailed ");
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            LogUtil.e("BaseDownloadManager", "DownloadNotificationManager onStart ");
                        }
                    });
                }
                // Cached only after the Glide request is made; the callback applies the icon only
                // if this entry exists when it runs.
                builderMap.put(notificationId, new WeakReference<>(builder));
            } else {
                // A reused builder keeps the title and icons from when it was created and updates
                // only the percent text and the bar, e.g. progress 45 shows "45%" with the bar at
                // 45 of 100.
                LogUtil.e("BaseDownloadManager", "DownloadNotificationManager Use Cache Progress = " + downloadInfo.getProgress());
                builder.setContentText(downloadInfo.getProgress() + "%");
                builder.setProgress(100, downloadInfo.getProgress(), false);
            }
            publish(builder, notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void publish(Notification.Builder builder, int notificationId) {
        Notification notification = builder.build();
        // Auto-cancel removes the notification when it is tapped, and only-alert-once keeps
        // repeated progress updates silent.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // The posted id is the download id plus 256, e.g. 3 posts as 259; cancelNotification
        // applies the same offset.
        notificationManager.notify(notificationId + 256, notification);
    }

    /**
     * Returns the app launcher icon as a bitmap.
     */
    public static synchronized Bitmap getIconBitmap() {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = App.get().getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(App.get().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A BitmapDrawable's own bitmap is returned as it is, without drawing.
        Drawable icon = packageManager.getApplicationIcon(applicationInfo);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // An adaptive launcher icon is drawn into a bitmap of its own size.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // The bounds must cover the whole bitmap for draw to fill it.
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public void cancelNotification(int notificationId) {
        // Before any send the manager is null, so no notification can be showing.
        if (notificationManager == null) return;
        notificationManager.cancel(notificationId + 256);
        // Dropping the builder makes the next send rebuild it and makes a pending icon load skip
        // posting again.
        builderMap.remove(notificationId);
    }

    /**
     * 取消所有下载通知
     */
    public void cancelAllNotification() {
        try {
            if (notificationIdList == null || notificationIdList.size() == 0) return;
            // The loop can cancel as it iterates because cancelNotification never changes this
            // list; the list is cleared only after every id is cancelled.
            for (Integer integer : notificationIdList) {
                cancelNotification(integer);
            }
            notificationIdList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
