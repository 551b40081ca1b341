/*
 * Records an ad impression when it runs, but only if the ad container exists and is VISIBLE at
 * that moment.
 */
package org.lorvaria.ssplib

import android.view.View
import android.view.ViewGroup
import minomex.StringDecoder

/**
 * Tracks an impression for [offer] if its ad container is visible when run.
 */
class ImpressionRunnable(
    private val offer: SspAdOffer,
    private val adContainer: ViewGroup?
) : Runnable {
    override fun run() {
        if (adContainer != null && adContainer.visibility == View.VISIBLE) {
            // Sets a timestamp macro twice, first in epoch milliseconds and then in epoch seconds,
            // before firing the impression URLs.
            var requestTs = System.currentTimeMillis().toString()

            offer.setUrlMacroMap(StringDecoder.decode(""), requestTs)
            requestTs = (System.currentTimeMillis() / 1000).toString()

            offer.setUrlMacroMap(StringDecoder.decode(""), requestTs)
            SspAdTrack.doTrackImpression(offer, offer.adTrackUrlsImpression)
        }
    }

}
