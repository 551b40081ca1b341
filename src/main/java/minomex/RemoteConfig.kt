package minomex

/**
 * Cloud-controlled values (ad position ids, timeouts), read from the app's settings file like the
 * feature flags; a key that was never set reads as null.
 */
object RemoteConfig {

    /** The fallback network for the splash ad; none unless one is set up. */
    @JvmStatic
    var thirdPartyAdapter: RequestAdapter? = null

    /** The cloud-given refund page address; none unless one is set up. */
    @JvmStatic
    var refundUrl: String? = null

    @JvmStatic
    fun getString(key: String): String? = PrefsStore.getString(key, null)

    @JvmStatic
    fun getLong(key: String): Long? = getString(key)?.toLongOrNull()

    /** The ad platform of the native placements; GroMore unless another is set. */
    @JvmStatic
    fun getAdPlatform(): SourceInfo = SourceInfo(getString("adPlatform") ?: "groMore")
}
