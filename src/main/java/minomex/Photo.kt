package minomex

/** A photo of the device's gallery, found by PhotoQuery. */
data class Photo(val path: String)
