package be.zalvitra.android.phototools.service.http.moonphase

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MoonPhaseServiceImpl(
        private val baseUrl: String) {

    /**
     * A new Retrofit and service proxy are built on every access.
     */
    val service: MoonPhaseService
        get() = getRetrofit(baseUrl).create(MoonPhaseService::class.java)


    private fun getRetrofit(url: String): Retrofit {
        val gson = GsonBuilder()
                .setLenient()
                .create()

        // A baseUrl with a path must end in '/', and the leading '/' in each endpoint resolves it
        // against the host root.
        // Retrofit calls back on the main thread on a phone; this keeps it so on any JVM.
        val mainThread = Handler(Looper.getMainLooper())
        return Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor { mainThread.post(it) }
                .build()
    }

}
