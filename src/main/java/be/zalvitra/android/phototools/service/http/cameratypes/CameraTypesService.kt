/*
 * Retrofit interface for the shared camera-type endpoints: list, add and report.
 */
package be.zalvitra.android.phototools.service.http.cameratypes

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Service for the community shared camera types.
 */
interface CameraTypesService {

    @GET("/cameras/json/")
    fun listItems(): Call<Cameras>

    @POST("/cameras/add/")
    fun shareItem(@Body cameraType: CommunityCameraType) : Call<CommunityCameraType>

    /**
     * The report is sent as a GET, and its response body is read as Void.
     */
    @GET("/cameras/json/{itemId}/report")
    fun reportItem(@Path("itemId")itemId: String?) : Call<Void>
}
