package be.zalvitra.android.phototools.service.http.forecast.model

/**
 * Weather at one moment, as the forecast service sends it; Gson fills the keys present.
 */
open class WeatherData {
    var summary: String? = null
    var temperature: Double? = null
    var windSpeed: Double? = null
    var windBearing: Double? = null
    var cloudCover: Double? = null
}
