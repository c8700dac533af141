package be.zalvitra.android.phototools.service.http.weblinks

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WebLinksServiceImpl(
        private val baseUrl: String) {

    /**
     * The service is rebuilt on each access, so hold on to it for repeated calls.
     */
    val service: WebLinksService
        get() = getRetrofit(baseUrl).create(WebLinksService::class.java)


    private fun getRetrofit(url: String): Retrofit {
        val gson = GsonBuilder()
                .setLenient()
                .create()

        // Callbacks run on the main thread, as Retrofit does on a phone, so they may show messages.
        return Retrofit.Builder().baseUrl(url)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

}
