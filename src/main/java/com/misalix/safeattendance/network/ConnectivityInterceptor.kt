package com.misalix.safeattendance.network

import android.content.Context

import com.misalix.safeattendance.utils.SafeAttendancePref

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor constructor(private val mContext: Context) : Interceptor {


    /**
     * Adds the stored token when one exists; otherwise sends the request once and keeps a token
     * that the response headers carry.
     */
    override fun intercept(chain: Interceptor.Chain): Response {

        val instance = SafeAttendancePref.getInstance(mContext)!!
        val response: Response
        if (instance.getToken() != null) {
            val request =
                chain.request().newBuilder().addHeader("Authorization",
                    instance.getToken()!!).build()
            response = chain.proceed(request)
        }else{

            response = chain.proceed(chain.request())

            if (response.headers["Authorization"] != null){
                instance.saveToken(response.headers["Authorization"]!!)
            }
        }
        return response
    }


}
