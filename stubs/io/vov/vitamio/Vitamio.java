// Stand-in for Vitamio's io.vov.vitamio.Vitamio, the one-time set-up that unpacks the native
// decoder libraries. The stand-in renderer (widget.VideoView) has no native code to unpack, so the
// set-up always succeeds.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean initialize(Context context) {
		return true;
	}
}
