/*
 * A Retrofit service that posts a body to a full URL given per call and returns the body as raw
 * text inside Response.
 */
package com.ralbetec.jalnoren.pc.core.network

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface RequestService {

    @POST
    fun postRequest(@Url url: String, @Body body: RequestBody): Observable<Response<String>>
}
