/*
 * Issues HTTP calls through the RequestService from RequestManager and subscribes the caller's
 * observer to each one. Each call first hands its header string to ApiManager. It then runs the
 * request on the RxJava IO scheduler and delivers results on the Android main thread. uploadFile
 * turns a header JSON string into a parameter map and a JSONObject into multipart parts.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.utils.downloadutils.ApiManager;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.jalnoren.utils.network.RequestManager;
import com.jalnoren.utils.network.RequestService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpUtil {

    public static void getRequest(String url, Map<String, String> map,String commonHeader, BBPlatformRequestObserver observer) {
        ApiManager.setCommonHeaderMap(commonHeader);

        // A null map selects the getRequest overload that takes only the URL; otherwise the map is
        // passed along.
        RequestService requestService = RequestManager.get();
        (map == null ? requestService.getRequest(url) : requestService.getRequest(url,map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void postRequest(String url,String commonHeader, String json, BBPlatformRequestObserver observer) {
        ApiManager.setCommonHeaderMap(commonHeader);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        RequestService requestService = RequestManager.get();
        requestService.postRequest(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    private static String getMediaType(String fileType) {
        // Only "png" maps to a specific type, and every other value falls back to the octet-stream
        // default. A null fileType makes the String switch throw NullPointerException, which
        // uploadFile's catch absorbs.
        switch (fileType) {
            case "png":
                return FileMediaType.PNG;
            default:
                return FileMediaType.DEFAULT;
        }
    }

    /**
     * 多文件上传
     *
     * @param url
     * @param apiHeader key:value（参数）
     * @param keyValue  key:file（文件）
     */
    public static void uploadFile(String url, String apiHeader, JSONObject keyValue, String fileType, BBPlatformRequestObserver observer) {
        try {
            // Any exception from here on is caught below and only printed, so the observer is
            // never subscribed and gets no callback.
            String mediaType = HttpUtil.getMediaType(fileType);
            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // Starts empty. An empty apiHeader leaves it empty, and unparsable JSON or a null
            // parse result also end in an empty map.
            Map<String, String> params = new HashMap<>();

            //添加一些基础参数
            if(!TextUtils.isEmpty(apiHeader)){
                try {
                    Gson gson = new Gson();
                    params = gson.fromJson(apiHeader, new TypeToken<Map<String, String>>() {
                    }.getType());
                }catch (Exception e){
                    params = new HashMap<>();
                }
                if(params == null){
                    params = new HashMap<>();
                }
            }

            if (keyValue != null) {

                Iterator<String> iterator = keyValue.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object object = keyValue.get(key);
                    // Every File part uses the one media type chosen from fileType, with the
                    // file's own name as filename; any other value becomes a text part through
                    // toString.
                    if (object instanceof File) {
                        File file = (File) object;
                        RequestBody body = RequestBody.create(MediaType.parse(mediaType), file);
                        requestBody.addFormDataPart(key, file.getName(), body);
                    } else {
                        requestBody.addFormDataPart(key, object.toString());
                    }
                }
            }
            // With a null or empty keyValue the builder has no parts, so OkHttp's build throws
            // IllegalStateException, the outer catch swallows it, and nothing is sent.
            RequestManager
                    .get()
                    .uploadFile(url, params, requestBody.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds media-type strings; getMediaType uses only PNG and DEFAULT.
     */
    public class FileMediaType {
        public static final String JPG = "image/jpeg";
        public static final String PNG = "image/png";
        public static final String WAV = "audio/x-wav";
        public static final String DEFAULT = "application/octet-stream";
    }
}
