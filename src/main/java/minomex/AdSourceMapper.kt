/*
 * Same as AdIdMapper: returns the response's adapter, possibly null.
 */
package minomex

object AdSourceMapper : (AdResponse) -> RequestAdapter? {

  override fun invoke(adResponse: AdResponse): RequestAdapter? {
    return adResponse.adapter
  }

}
