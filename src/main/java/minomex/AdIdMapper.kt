/*
 * Function object that returns the response's adapter, possibly null.
 */
package minomex

object AdIdMapper : (AdResponse) -> RequestAdapter? {

  override fun invoke(adResponse: AdResponse): RequestAdapter? {
    return adResponse.adapter
  }
}
