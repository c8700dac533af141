/*
 * Declares the Retrofit endpoints for community lens types: fetch the list, post a new entry as a
 * JSON body, and report one entry by id with a GET.
 */
package be.zalvitra.android.phototools.service.http.lenstypes

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LensTypeService {
    @GET("/lenses/json/")
    fun listItems(): Call<Lenses>

    @POST("/lenses/add/")
    fun shareItem(@Body lensType: CommunityLensType): Call<CommunityLensType>

    @GET("/lenses/json/{itemId}/report")
    fun reportItem(@Path("itemId") itemId: String): Call<Void>
}
