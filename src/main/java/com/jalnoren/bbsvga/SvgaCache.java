/*
 * Decodes SVGA animations from assets through one shared SVGAParser and keeps the results so later
 * requests for the same name can reuse them. loadSvga first asks getCachedEntity, which checks the
 * strong map and then the soft references. A hit is handed back through HandlerUtil's queue. If a
 * decode for that name is already running, the new completion joins its pending list, so no second
 * decode starts. Otherwise loadSvga opens the list and starts a decode; its outcome goes to every
 * completion in the list, and then the list is removed.
 */
package com.jalnoren.bbsvga;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SVGA 缓存类
 */
public class SvgaCache {

    /**
     * Created when the class loads; getInstance returns this object, so every caller shares its
     * parser and maps.
     */
    private static SvgaCache sInstance = new SvgaCache();

    private final SVGAParser parser = SVGAParser.Companion.shareParser();

    // 软引用缓存
    private final Map<String, SoftReference<SVGAVideoEntity>> softEntries = new HashMap<>();
    // 内存缓存
    private final Map<String, SVGAVideoEntity> entities = new HashMap<>();
    // 等待加载完成 map 列表
    private final Map<String, List<SVGAParser.ParseCompletion>> pendingCallbacks = new HashMap<>();

    /**
     * Binds the shared parser to the application context before any decode is requested through
     * this object.
     */
    public SvgaCache() {
        parser.init(BBHelper.getAppContext());
    }

    public static SvgaCache getInstance() {
        return sInstance;
    }

    /**
     * 从 assets 中加载 SVGA
     */
    public void loadFromAssets(String svgaName, SVGAParser.ParseCompletion completion) {
        // Skips every map: each call decodes again, and nothing is stored or deduplicated.
        parser.decodeFromAssets(svgaName, completion, null);
    }

    /**
     * 加载 SVGA 数据
     *
     * @param svgaName   svga 名字
     * @param completion 加载完成回调
     * @param allow      是否开启缓存
     */
    public synchronized void loadSvga(String svgaName,
                                      SVGAParser.ParseCompletion completion, boolean allow) {
        // A null or empty name fails at once, inside this call, without touching any map.
        if (TextUtils.isEmpty(svgaName)) {
            if (completion != null) {
                completion.onError();
            }
            return;
        }
        // With caching off the call goes straight to a plain asset decode, so the result is
        // neither stored nor shared with other waiters.
        if (!allow) {
            loadFromAssets(svgaName, completion);
            return;
        }
        SVGAVideoEntity entity = getCachedEntity(svgaName);
        if (entity != null) {
            LogUtil.printBorder().e("BBSVGA", "SVGA 使用缓存数据：" + svgaName);
            if (completion != null) {
                // The cached entity is delivered through HandlerUtil's queue rather than invoked
                // directly inside this synchronized call.
                HandlerUtil.postEnqueue(new Runnable() {
                    @Override
                    public void run() {
                        // 通过消息队列回调缓存数据
                        completion.onComplete(entity);
                    }
                });
            }
            return;
        }
        // A decode for this name is in flight. The completion is added only if it is non-null and
        // not already in the list, so the same object is never called twice for one decode.
        if (pendingCallbacks.containsKey(svgaName)) {
            try {
                List<SVGAParser.ParseCompletion> callbacks = pendingCallbacks.get(svgaName);
                if (completion != null && !callbacks.contains(completion)) {
                    callbacks.add(completion);
                }
            } catch (Exception ignored) {
                // If reading or extending the existing list throws, the entry is replaced with a
                // fresh list that holds just this completion.
                ignored.printStackTrace();
                List<SVGAParser.ParseCompletion> callbacks = new CopyOnWriteArrayList<>();
                if (completion != null) {
                    callbacks.add(completion);
                }
                pendingCallbacks.put(svgaName, callbacks);
            }
            return;
        }

        // CopyOnWriteArrayList lets new completions be appended while onComplete or onError
        // iterates the list, without a ConcurrentModificationException.
        List<SVGAParser.ParseCompletion> callbacks = new CopyOnWriteArrayList<>();
        if (completion != null) {
            callbacks.add(completion);
        }
        // Registered before the decode starts, so requests that arrive meanwhile take the pending
        // branch above.
        pendingCallbacks.put(svgaName, callbacks);
        parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Held only softly, so the garbage collector may clear it under memory pressure;
                // getCachedEntity then drops the key and the next request decodes again.
                softEntries.put(svgaName, new SoftReference<>(videoItem));
                List<SVGAParser.ParseCompletion> callbacks = pendingCallbacks.get(svgaName);
                if (callbacks != null && callbacks.size() > 0) {
                    for (SVGAParser.ParseCompletion call : callbacks) {
                        // Each callback is guarded so that one that throws does not stop the rest
                        // from being notified.
                        try {
                            call.onComplete(videoItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Removing the list ends the in-flight state for this name.
                pendingCallbacks.remove(svgaName);
            }

            @Override
            public void onError() {
                // The error path stores nothing, so a later loadSvga for the same name starts a
                // new decode.
                List<SVGAParser.ParseCompletion> callbacks = pendingCallbacks.get(svgaName);
                if (callbacks != null && callbacks.size() > 0) {
                    for (SVGAParser.ParseCompletion call : callbacks) {
                        try {
                            call.onError();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                pendingCallbacks.remove(svgaName);
            }
        }, null);
    }

    /**
     * 获得缓存中的 SVGAVideoEntity 对象
     */
    public SVGAVideoEntity getCachedEntity(String svgaName) {
        // Lookup order is strong map, then soft reference. Example: the soft entry's referent was
        // collected, so get() yields null, the key is removed, and null is returned, which makes
        // loadSvga decode afresh.
        if (TextUtils.isEmpty(svgaName)) {
            return null;
        }
        SVGAVideoEntity entity = entities.get(svgaName);
        if (entity != null) {
            return entity;
        }
        if (softEntries.containsKey(svgaName)) {
            entity = softEntries.get(svgaName).get();
        }
        if (entity == null) {
            softEntries.remove(svgaName);
        } else {
            LogUtil.printBorder().e("Test331", "SVGA 使用缓存数据：" + svgaName);
        }
        return entity;
    }
}
