package be.zalvitra.android.phototools.service.http.forecast.model

/**
 * The weather of one day; time is the day's start in seconds since the epoch.
 */
class DailyWeatherData : WeatherData() {
    var time: Long = 0
    var temperatureMin: Double? = null
    var temperatureMax: Double? = null
}
