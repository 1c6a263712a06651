/*
 * Posts JSON strings through a RequestService created lazily from BBNetwork, runs the call on the
 * io scheduler and delivers the Retrofit Response to the given observer on the main thread.
 */
package com.ralbetec.jalnoren.pc.core.network

import com.ralbetec.jalnoren.network.BBNetwork
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Response

object RequestManager {
    private var service: RequestService? = null
    get() {
        if (field == null) {
            synchronized(RequestService::class.java) {
                // The second check inside the lock stops a thread that waited on it from creating
                // another service.
                if (field == null) {
                    field = BBNetwork.getInstance().create(RequestService::class.java)
                }
            }
        }
        return field
    }

    fun postRequest(url: String, params: String, observer: Observer<Response<String>>) {
        val body = RequestBody.create(
            "application/json;charset=utf-8".toMediaTypeOrNull(), params
        )
        service!!.postRequest(url, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
