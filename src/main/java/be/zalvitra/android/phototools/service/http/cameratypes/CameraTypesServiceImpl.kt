/*
 * Builds a new Retrofit client for the base URL on each getService call, decoding JSON with a
 * lenient Gson, and returns a CameraTypesService proxy from that client.
 */
package be.zalvitra.android.phototools.service.http.cameratypes

import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CameraTypesServiceImpl(private val baseUrl: String) {

    fun getService(): CameraTypesService = getRetrofit(baseUrl).create(CameraTypesService::class.java)

    private fun getRetrofit(url: String): Retrofit {
        val gson = GsonBuilder()
                .setLenient()
                .create()

        return Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

}
