/*
 * Wraps one Payload in a final field set at construction.
 */
package minomex;

public final class PayloadHolder
{
	public final Payload payload;
	public PayloadHolder(Payload payload)
	{
		this.payload=payload;
	}
}
