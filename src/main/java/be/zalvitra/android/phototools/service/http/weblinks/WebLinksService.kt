/*
 * Declares the Retrofit endpoints for shared web links: list them, post a WebLink as a JSON body,
 * and report one by id through a GET returning no body.
 */
package be.zalvitra.android.phototools.service.http.weblinks

import be.zalvitra.android.phototools.domain.WebLink
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface WebLinksService {
    @GET("/weblinks/json/")
    fun listItems(): Call<WebLinks>

    @POST("/weblinks/add/")
    fun shareItem(@Body item: WebLink?): Call<WebLink>

    @GET("/weblinks/json/{itemId}/report")
    fun reportItem(@Path("itemId") id: String): Call<Void>
}
