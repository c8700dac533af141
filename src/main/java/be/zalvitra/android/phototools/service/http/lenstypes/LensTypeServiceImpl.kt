/*
 * Builds a Retrofit client on the given base URL with a lenient Gson converter and returns a
 * LensTypeService proxy from it. Each read of service builds a fresh Retrofit and Gson. Lenient
 * mode lets Gson accept JSON that strict parsing rejects.
 */
package be.zalvitra.android.phototools.service.http.lenstypes

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LensTypeServiceImpl(
        private val baseUrl: String) {

    val service: LensTypeService
        get() = getRetrofit(baseUrl).create(LensTypeService::class.java)


    private fun getRetrofit(url: String): Retrofit {
        val gson = GsonBuilder()
                .setLenient()
                .create()

        return Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

}
