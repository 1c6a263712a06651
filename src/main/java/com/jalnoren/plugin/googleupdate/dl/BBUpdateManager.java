/*
 * Creates one shared manager on first use. Its Retrofit service, built by NetworkManager, posts a
 * form to a URL the caller supplies, with the update type, package name, version code and channel.
 * The reply comes back as an RxJava Observable of the raw Retrofit Response, so callers see the
 * HTTP status as well as the parsed body.
 */
package com.jalnoren.plugin.googleupdate.dl;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Asks the app server whether this app version must update.
 */
public class BBUpdateManager {

    private static BBUpdateManager instance;

    private final UpdateService service = NetworkManager.create(UpdateService.class);

    interface UpdateService {
        @FormUrlEncoded
        @POST
        Observable<Response<BaseNetBean<UpdateDataBean>>> postUpdateInfo(@Url String url, @Field("type") String type,
                @Field("package") String packageName, @Field("versionCode") String versionCode,
                @Field("channel") String channel);
    }

    /**
     * Synchronized so that two threads making the first call at the same time still build only one
     * instance.
     */
    public static synchronized BBUpdateManager get() {
        if (instance == null) {
            instance = new BBUpdateManager();
        }
        return instance;
    }

    /**
     * @param type the kind of update asked about ("3" is the Play store's)
     */
    public Observable<Response<BaseNetBean<UpdateDataBean>>> postUpdateInfo(String url, String type, String packageName,
            String versionCode, String channel) {
        // Nothing is sent until the returned Observable is subscribed.
        return service.postUpdateInfo(url, type, packageName, versionCode, channel);
    }
}
