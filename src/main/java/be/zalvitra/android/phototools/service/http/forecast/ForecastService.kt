/*
 * Retrofit interface for a single forecast request. The API key and the coordinates fill the path,
 * in the order key, latitude, longitude, and the units value marked with @Units goes in the query
 * string.
 */
package be.zalvitra.android.phototools.service.http.forecast

import be.zalvitra.android.phototools.service.http.forecast.model.ForecastResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ForecastService {

    //https://api.forecast.io/forecast/<<API_KEY>>/<<latitude>>,<<longitude>>

    @GET("/forecast/{API_KEY}/{LATITUDE},{LONGITUDE}")
    fun forecast(@Path("API_KEY")  apiKey: String?,
                 @Path("LATITUDE") lat: Double?,
                 @Path("LONGITUDE")lon: Double?,
                 @Query("units")   @Units units: String?)
            : Call<ForecastResponse>
}
