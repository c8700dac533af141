/*
 * Declares the moon phase endpoints. One is a deprecated form-encoded POST. The other is
 * newMoonphase, a GET that adds month and year as query parameters next to the fixed lang and size
 * ones. Both replies are parsed into MoonPhaseResult.
 */
package be.zalvitra.android.phototools.service.http.moonphase

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MoonPhaseService {
    @Deprecated("don't use this one, this is no longer working")
    @FormUrlEncoded
    @POST("/cgi-bin/vphase-post.sh")
    fun moonphase(@Field("cn") cn: String, @Field("yy") yy: String,
                  @Field("mm") mm: String, @Field("dd") dd: String,
                  @Field("hh") hh: String, @Field("tzone") tzone: String): Call<MoonPhaseResult>

    /**
     * @param month - e.g. 03
     * @param year  - e.g. 2022
     */
    @GET("/lunar/api?lang=en&size=100")
    fun newMoonphase(@Query("month") month: String, @Query("year") year: String): Call<MoonPhaseResult>
}
