package be.zalvitra.android.phototools.service.http.forecast

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ForecastServiceImpl(private val baseUrl: String) {

    /**
     * Each call builds a new Gson and Retrofit instance.
     */
    fun getService(): ForecastService = getRetrofit(baseUrl).create(ForecastService::class.java)

    private fun getRetrofit(url: String): Retrofit {
        // Lenient parsing lets slightly malformed JSON responses still be read.
        val gson = GsonBuilder()
                .setLenient()
                .create()

        // Retrofit calls back on the main thread on a phone; this keeps it so on any JVM.
        val mainThread = Handler(Looper.getMainLooper())
        return Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor { mainThread.post(it) }
                .build()
    }

}
