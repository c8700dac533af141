/*
 * Builds a Retrofit client on the given base URL with a lenient Gson converter and returns a
 * TipsService proxy from it. Each read of service builds a fresh Retrofit and Gson.
 */
package be.zalvitra.android.phototools.service.http.tips

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TipsServiceImpl(
        private val baseUrl: String) {

    val service: TipsService
        get() = getRetrofit(baseUrl).create(TipsService::class.java)


    private fun getRetrofit(url: String): Retrofit {
        val gson = GsonBuilder()
                .setLenient()
                .create()

        return Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

}
