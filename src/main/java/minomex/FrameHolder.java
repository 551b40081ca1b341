/*
 * Holds one FrameLayout, fixed at construction and returned by the getter.
 */
package minomex;

import android.widget.FrameLayout;

public final class FrameHolder
{
	public final FrameLayout frameLayout;

	public FrameHolder(FrameLayout frameLayout)
	{
		this.frameLayout=frameLayout;
	}

	public final FrameLayout getFrameLayout(){return frameLayout;}

}
