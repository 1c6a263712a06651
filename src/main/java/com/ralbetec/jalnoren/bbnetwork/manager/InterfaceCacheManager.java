/*
 * Implements an MD5-based conditional cache for OkHttp interface responses, stored as files under
 * the app's files directory. Before a request is sent, addClientMd5Header attaches the MD5 of the
 * cached body. When the response arrives, handleCachedResponse compares that cache with the
 * server's ServiceMd5 header and either swaps in the cached body or saves the new body in the
 * background. Entries are keyed by the MD5 of the URL without its signature parameters. The
 * key-to-file index is kept in memory and rewritten as JSON on each save, then loaded once when
 * the singleton is built. After each save, the oldest files are trimmed once the directory passes
 * 30 MB.
 */
package com.ralbetec.jalnoren.bbnetwork.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.bbnetwork.util.HttpBodyReader;
import com.ralbetec.jalnoren.bbnetwork.util.NetLog;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 功能：接口缓存管理类
 */
public class InterfaceCacheManager {

    private final static String LOG_TAG = "[接口缓存]";

    /**
     * 接口缓存目录
     */
    private final static String CACHE_DIR = BBModuleManager.getContext().getFilesDir().getPath() + "/interfacecache/";

    /**
     * 接口缓存索引文件名
     */
    private final static String INDEX_FILE_NAME = "info";

    /**
     * 接口缓存索引文件路径
     */
    private final static String INDEX_FILE_PATH = CACHE_DIR + INDEX_FILE_NAME;

    /**
     * 最大缓存文件大小为30Mb
     */
    private final static long MAX_CACHE_SIZE = 30 * 1024 * 1024;

    /**
     * Keys are MD5 hashes of the URL with the signature parameters removed; each value names a
     * file of the same name under CACHE_DIR. loadIndex may replace this with a copy of the saved index.
     */
    protected Map<String, CacheEntry> entries = new ConcurrentHashMap<>();

    /**
     * Static fields initialise in textual order, and the constructor reads INDEX_FILE_PATH through
     * loadIndex, so this must stay below the path constants or it would read null.
     */
    private static final InterfaceCacheManager INSTANCE = new InterfaceCacheManager();

    private InterfaceCacheManager() {
        // The field initializer has already run here, so entries is non-null before loadIndex
        // replaces it.
        loadIndex();
    }

    public static InterfaceCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 添加客户端的MD5请求头(ClientMd5)
     *
     * 根据请求URL查找对应的缓存条目，如果存在则将缓存内容的MD5值添加到请求头中，
     * 服务端可通过该请求头进行缓存命中判断
     *
     * @param request 原始HTTP请求
     * @return 添加了ClientMd5请求头的新请求（如果缓存不存在则返回原始请求）
     */
    public Request addClientMd5Header(Request request) {
        String cacheKey = buildCacheKey(request.url());
        CacheEntry cacheEntry = findEntry(cacheKey);
        if (cacheEntry == null) {
            return request;
        }
        // 计算缓存内容的MD5值作为客户端标识
        String clientMd5 = MD5.md5(cacheEntry.readContent());
        // With no usable MD5 (for example, no readable cache file), the request is sent unchanged,
        // just as on a cache miss.
        if (TextUtils.isEmpty(clientMd5)) {
            return request;
        }
        NetLog.logDebug(LOG_TAG + "设置缓存请求头,url：" + request.url().toString() + ",Key:" + cacheKey + ",ClientMd5:" + clientMd5);
        // newBuilder gives a new Request, so the caller's original request keeps its headers.
        return request.newBuilder().addHeader("ClientMd5", clientMd5).build();
    }

    /**
     * 处理缓存响应
     *
     * 当服务端返回的ServiceMd5与本地缓存内容的MD5一致时，返回本地缓存内容；
     * 否则保存响应内容到缓存以供后续使用
     *
     * @param response 原始HTTP响应
     * @return 处理后的响应（如果有缓存则返回缓存内容的响应，否则返回原始响应）
     */
    public Response handleCachedResponse(Response response) {
        String serviceMd5 = response.header("ServiceMd5");
        // Without this header, nothing is compared or saved, so an interface whose server never
        // sends it is never cached.
        if (TextUtils.isEmpty(serviceMd5)) {
            return response;
        }
        // 检查当前请求是否存在本地缓存
        String cacheKey = buildCacheKey(response.request().url());
        CacheEntry cacheEntry = findEntry(cacheKey);
        // Responses with no entry are saved for next time and passed through unchanged.
        // readResponseBody reads a buffered copy, so the caller can still read the body.
        if (cacheEntry == null) {
            // 用户第一次访问该接口，不存在缓存，需要临时保存该次的请求结果，提供下次使用
            cacheResponseAsync(cacheKey, HttpBodyReader.readResponseBody(response.body()));
            return response;
        }
        String responseBody = cacheEntry.readContent();
        // MD5小写已统一
        String responseBodyMd5 = MD5.md5(responseBody).toLowerCase(Locale.ENGLISH);
        // The cached MD5 is lowercased, but serviceMd5 is compared exactly as the server sent it.
        NetLog.logDebug(LOG_TAG + "处理返回数据,url:" + response.request().url().toString() + ",responseBodyMd5:" + responseBodyMd5 + ",serviceMd5:" + serviceMd5 + ",responseBody" + responseBody);
        // 如果服务器返回的MD5与本地缓存MD5不一致，则保存服务器返回的最新内容
        if (!TextUtils.equals(responseBodyMd5, serviceMd5)) {
            // 保存最新的内容
            cacheResponseAsync(cacheKey, HttpBodyReader.readResponseBody(response.body()));
            return response;
        }
        // On a match, the cached text is served with the network body's content type, and the
        // network body is then closed because its content is no longer returned.
        ResponseBody responseBodyTmp = ResponseBody.create(response.body() != null ? response.body().contentType() : null, responseBody);
        if (response.body() != null) {
            response.body().close();
        }
        // Status and headers come from the network response; only the body is replaced.
        Response cacheResponse = response
                .newBuilder()
                .body(responseBodyTmp)
                .build();
        return cacheResponse;
    }

    private CacheEntry findEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return entries.get(key);
    }

    /**
     * 以去除签名参数后的URL的MD5值作为缓存key
     */
    private String buildCacheKey(HttpUrl httpUrl) {
        // For example, ?id=1&SignatureStamp=100 and ?id=1&SignatureStamp=200 reduce to the same
        // URL and so share one key.
        HttpUrl newUrl = httpUrl.newBuilder()
                .removeAllEncodedQueryParameters("SignatureStamp")
                .removeAllEncodedQueryParameters("SignatureMD5")
                .build();
        return MD5.md5(newUrl.toString());
    }

    /**
     * It shares the instance lock with trimCache, so a save and a trim never interleave. The entry
     * goes into the map before its file is written.
     */
    private synchronized void saveEntry(String key, String body) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.fileName = key;
        entries.put(key, cacheEntry);
        FileIOUtils.writeFileFromBytesByChannel(cacheEntry.getFilePath(), body.getBytes(), true);
        String jsonObject = GsonUtils.toJson(entries);
        FileIOUtils.writeFileFromBytesByChannel(INDEX_FILE_PATH, jsonObject.getBytes(), true);
    }

    private void cacheResponseAsync(String key, String body) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // Saving runs before trimming in the same task, so the new file counts toward the size
        // check.
        ThreadManager.run(() -> {
            saveEntry(key, body);
            trimCache();
        });
    }

    private synchronized void trimCache() {
        File cacheDir = new File(CACHE_DIR);

        // 获取所有缓存文件
        File[] files = cacheDir.listFiles();
        // listFiles returns null when the directory does not exist yet.
        if (files == null || files.length == 0) {
            return;
        }

        // 先检查总大小
        long totalSize = 0;
        // The index file counts toward the total even though it is never deleted.
        for (File file : files) {
            totalSize += file.length();
        }
        if (totalSize <= MAX_CACHE_SIZE) {
            return;
        }

        // 按修改时间排序并删除最旧的20%文件
        List<File> tmpList = new ArrayList<>();
        for (File file : files) {
            if (!INDEX_FILE_NAME.equals(file.getName())) {
                tmpList.add(file);
            }
        }
        // 按最后修改时间排序
        Collections.sort(tmpList, (o1, o2) -> {
            long l1 = o1.lastModified();
            long l2 = o2.lastModified();
            if (l1 < l2) {
                return -1;
            } else if (l1 > l2) {
                return 1;
            }
            return 0;
        });
        // 删除20%的文件
        int count = (int) (tmpList.size() * 0.2);
        // The count is truncated, so 12 files gives 2 deletions and fewer than 5 files gives none,
        // even when the size limit is exceeded.
        if (count == 0) {
            return;
        }
        List<File> deleteList = tmpList.subList(0, count);
        for (File file : deleteList) {
            boolean deleteRet = false;
            try {
                deleteRet = file.delete();
            } catch (Throwable ex) {
                NetLog.logDebugException(ex);
            }
            // The map entry is dropped only when the file is really gone; cache file names are the
            // keys themselves.
            if (deleteRet) {
                String fileName = FileUtils.getFileNameNoExtension(file);
                entries.remove(fileName);
            }
        }
        NetLog.logDebug(LOG_TAG + "清理成功，共清理" + deleteList.size() + "个缓存接口文件");
    }

    private void loadIndex() {
        String json = FileIOUtils.readFile2String(INDEX_FILE_PATH);
        if (!TextUtils.isEmpty(json)) {
            // The loaded HashMap is copied into a concurrent map. A parse that yields null falls
            // back below.
            HashMap<String, CacheEntry> loaded = GsonUtils.fromJson(json, new TypeToken<HashMap<String, CacheEntry>>() {
            }.getType());
            // A null parse leaves entries null for a moment, and the check below replaces it with
            // an empty map.
            this.entries = loaded != null ? new ConcurrentHashMap<>(loaded) : null;
        }
        if (this.entries == null) {
            this.entries = new ConcurrentHashMap<>();
        }
    }

    /**
     * It is serialised into the index by Gson, and fileName is its only field.
     */
    private static class CacheEntry {

        private String fileName;

        public String getFilePath() {
            return CACHE_DIR + fileName;
        }

        public String readContent() {
            File file = new File(getFilePath());
            if (file.exists()) {
                return FileIOUtils.readFile2String(file);
            }
            return null;
        }
    }
}
