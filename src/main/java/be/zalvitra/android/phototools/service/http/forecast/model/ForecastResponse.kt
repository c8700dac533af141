package be.zalvitra.android.phototools.service.http.forecast.model

/**
 * The forecast service's answer: the weather now and the days to come.
 */
class ForecastResponse {
    var currently: WeatherData? = null
    var daily: Daily? = null

    class Daily {
        var summary: String? = null
        var icon: String? = null
        var data: List<DailyWeatherData>? = null
    }
}
