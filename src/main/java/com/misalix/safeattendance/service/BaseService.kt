package com.misalix.safeattendance.service

import android.app.Service
import com.misalix.safeattendance.network.APIInterface
import com.misalix.safeattendance.network.RetrofitClient
import com.misalix.safeattendance.utils.SafeAttendancePref

abstract class BaseService : Service() {

    fun getApiService(): APIInterface =
        RetrofitClient.getClient(this).create(APIInterface::class.java)

    /**
     * The backend refused the token: it is dropped, so the next screen asks to register again.
     */
    fun sessionExpired() {
        // Only the token goes. The stored student, faculty and college records stay.
        SafeAttendancePref.getInstance(this)!!.removeToken()
    }
}
