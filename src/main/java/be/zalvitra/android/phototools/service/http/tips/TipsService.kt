/*
 * Declares the Retrofit endpoints for shared tips: list them, post a Tip as a JSON body, and
 * report one by id through a GET whose body is ignored.
 */
package be.zalvitra.android.phototools.service.http.tips

import be.zalvitra.android.phototools.domain.Tip
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TipsService {
    @GET("/tips/json/")
    fun listItems(): Call<TipsData>

    @POST("/tips/add/")
    fun shareItem(@Body item: Tip): Call<Tip>

    @GET("/tips/json/{itemId}/report")
    fun reportItem(@Path("itemId") itemId: String): Call<Void>
}
