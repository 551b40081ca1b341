/*
 * Returns the channel id from AppInfo as this source's value.
 */
package minomex;

public class ChannelIdSource extends ValueSource{

	@Override
	public String getValue() {
		return AppInfo.getChannelId();
	}
	
	
}
