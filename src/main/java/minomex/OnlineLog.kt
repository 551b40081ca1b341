package minomex

/** Page statistics: a page or part shown, or clicked, with its from, type and action; written through AdAnalytics. */
object OnlineLog {
    @JvmStatic
    fun logShow(name: String, from: String? = null, type: String? = null, action: String? = null) {
        AdAnalytics.trackView(name, from, type, action)
    }

    @JvmStatic
    fun logClick(name: String, from: String? = null, type: String? = null, action: String? = null) {
        AdAnalytics.trackClick(name, from, type, action)
    }
}
