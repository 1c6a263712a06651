/*
 * Turns a raw response string into observer callbacks: a JSON envelope with resultCode "0" and
 * non-empty data is parsed by Gson into dataType and passed to onNext, and every other case
 * reaches onError.
 */
package com.ralbetec.jalnoren.pc.core.network

import android.text.TextUtils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type
import org.json.JSONObject

class RequestInfo<T>(
    private val dataType: Type,
    private val observer: BaseObserver<T>?,
) {
    companion object {
        const val RESPONSE_RESULT_CODE_SUCCESS = "0"

        const val RESPONSE_RESULT_CODE = "resultCode"

        const val RESPONSE_RESULT_MESSAGE = "resultMessage"

        const val RESPONSE_DATA = "data"
    }

    fun onSubscribe(d: Disposable) {
        observer?.onSubscribe(d)
    }
    
    fun onSuccess(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // getString throws when a key is missing, which lands in the catch and becomes onFail.
            val resultCode = jsonObject.getString(RESPONSE_RESULT_CODE)
            val resultMessage = jsonObject.getString(RESPONSE_RESULT_MESSAGE)
            if (TextUtils.equals(resultCode, RESPONSE_RESULT_CODE_SUCCESS)) {
                val data = jsonObject.getString(RESPONSE_DATA)
                if (!TextUtils.isEmpty(data)) {
                    val t = Gson().fromJson<T>(data, dataType)
                    observer?.onNext(t)
                } else {
                    // A success code with empty data still counts as failure, carrying the server
                    // message.
                    onFail(Throwable(resultMessage))
                }
            } else {
                onFail(Throwable(resultMessage))
            }
        } catch (e: Throwable) {
            // Also catches anything thrown by observer.onNext, which then reaches onError.
            onFail(e)
        }
    }

    fun onFail(e: Throwable) {
        observer?.onError(e)
    }

    fun onComplete() {
        observer?.onComplete()
    }
}
