package com.misalix.safeattendance.network

import android.content.Context

import com.misalix.safeattendance.utils.SafeAttendancePref

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor constructor(private val mContext: Context) : Interceptor {


    /**
     * Adds the stored token when one exists; otherwise sends the request once to harvest a token
     * from the response headers, then sends it again.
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

            // Without a stored token the first reply is used only for its headers.
            var request = chain.request().newBuilder().build()
            var responsex = chain.proceed(request)

            if (responsex.headers["Authorization"] != null){
                SafeAttendancePref.getInstance(mContext)!!.saveToken(
                    responsex.headers["Authorization"]!!)
            }

            // The first response must be closed before proceeding again, or its connection is held
            // open.
            responsex.close()
            // The retry carries no Authorization header either, even if a token was just saved.
            response = chain.proceed(request)
        }
        return response
    }


}
