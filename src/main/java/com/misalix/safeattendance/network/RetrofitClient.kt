package com.misalix.safeattendance.network

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.misalix.safeattendance.utils.DateTimeAdapter

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {

    /**
     * Paths in APIInterface all begin with "/", so any path added here would be dropped.
     */
    private const val BASE_URL = "https://backend.example"

    fun getClient(context: Context): Retrofit {

        val BASE = System.getProperty("safeattendance.base_url", BASE_URL)


        val logging = HttpLoggingInterceptor()
        // HEADERS level logs request lines and headers only: no body, so neither the token nor
        // images and feature arrays reach the log.
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // keep the session token out of the logs
        logging.redactHeader("Authorization")

        // Interceptor order matters: the connectivity interceptor runs before logging, so the
        // logged request already carries the Authorization header.
        val client = OkHttpClient.Builder()
            .addInterceptor(ConnectivityInterceptor(context))
            .retryOnConnectionFailure(true)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .connectTimeout(120, TimeUnit.SECONDS)

        client.addInterceptor(logging)

        // Lenient parsing accepts non-strict JSON; the registered Date adapter takes over from the
        // date format pattern for Date fields.
        val gson: Gson = GsonBuilder()
            .setLenient()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapter(Date::class.java, DateTimeAdapter())
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(BASE)
            // Scalars first: it takes only String and primitive bodies (plain text such as the
            // token), Gson the rest.
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client.build())
            .build()

        return retrofit
    }
}
