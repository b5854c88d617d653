/*
 * Declares the Retrofit endpoints the app calls on its backend: checking students, colleges and
 * faculty, registering a device, sending face images and feature arrays, signing in to a lecture,
 * posting location trackers and reading timetables and attendance. Suspend methods return a
 * Response that the caller checks for success before reading the body. The other methods return a
 * Call that runs only when the caller executes or enqueues it. Each path begins with a slash, so
 * Retrofit resolves it from the host root of the base URL.
 */
package com.misalix.safeattendance.network

import com.misalix.safeattendance.model.Attendance
import com.misalix.safeattendance.model.AttendanceAttempt
import com.misalix.safeattendance.model.College
import com.misalix.safeattendance.model.Device
import com.misalix.safeattendance.model.Faculty
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.model.LocationTracker
import com.misalix.safeattendance.model.Result
import com.misalix.safeattendance.model.Student

import java.time.LocalDate

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface APIInterface {

    @FormUrlEncoded
    @POST("/verify_student/")
    suspend fun verifyStudent(@Field("reg_no") reg_no: String):Response<Student>

    @POST("/add_device/")
    suspend fun addDevice(@Body device: Device): Response<Device>

    /**
     * Multipart request where the id travels as its own named part; the file part must carry its
     * own name and filename, since the annotation gives none.
     */
    @Multipart
    @POST("/fv/fv_store_user_images/")
    fun uploadTrainingImages(
            @Part("id") id: RequestBody,
            @Part file: MultipartBody.Part): Call<String>

    @FormUrlEncoded
    @POST("/fv/fv_train_user/")
    fun uploadTrainingFeatures(
            @Field("id") id: Int,
            @Field("feats") features: ArrayList<Float>): Call<String>

    @Multipart
    @POST("/upload_attendance_image/")
    fun uploadAttendanceImage(
            @Part file: MultipartBody.Part): Call<String>

    /**
     * Sends one sign-in attempt with the caller's measured position, floor, distance and radius
     * result alongside the face features; feats is expanded into repeated pairs as in
     * uploadTrainingFeatures.
     */
    @FormUrlEncoded
    @POST("/sign_in/")
    fun signIn(
            @Field("user_id") user_id: Int,
            @Field("device_id") device_id: Int,
            @Field("lecture_id") lecture_id: Int,
            @Field("feats") features: ArrayList<Float>,
            @Field("lat") lat: Double,
            @Field("lng") lng: Double,
            @Field("floor") floor: Int,
            @Field("distance") distance: Int,
            @Field("is_within_radius") isWithinRadius: Boolean,
            @Field("timestamp") timestamp: String,
            @Field("image") image: String): Call<Result>

    @FormUrlEncoded
    @POST("/verify_college/")
    suspend fun verifyCollege(@Field("code") code: String?): Response<College>

    @FormUrlEncoded
    @POST("/verify_faculty/")
    suspend fun verifyFaculty(@Field("faculty_id") faculty_id: String?):Response<Faculty>

    @FormUrlEncoded
    @POST("/get_token/")
    suspend fun getToken(@Field("device_id") device_id: Int):Response<String>

    @POST("/add_user_location_tracker/")
    fun addLocationTracker(
            @Body locationTracker: LocationTracker): Call<LocationTracker>


    /**
     * The LocalDate reaches the path through its toString, which gives the ISO year-month-day
     * form.
     */
    @GET("/fetch_attendance_for_user_by_date/{user_id}/{date}")
    suspend fun fetchAttendanceForDate(
        @Path("user_id") user_id: Int,
        @Path("date") date: LocalDate): Response<List<Attendance>>

    @GET("/get_attendance_status/{user_id}/{lecture_id}/")
    suspend fun getAttendanceStatus(
        @Path("user_id") user_id: Int,
        @Path("lecture_id") lecture_id: Int
    ):Response<AttendanceAttempt>


    @GET("/get_student_time_table/{student_id}")
    suspend fun getStudentTimeTable(@Path("student_id") student_id: Int): Response<List<Lecture>>

    @GET("/get_faculty_time_table/{faculty_id}")
    suspend fun getFacultyTimeTable(@Path("faculty_id") faculty_id: Int): Response<List<Lecture>>


    /**
     * Returns a bare integer body that the scalars converter parses.
     */
    @GET("/fv/fv_get_no_of_training_images/")
    suspend fun getNoOfImagesForTraining():Response<Int>

}
