// Stand-in for the YouMe Talk (voice engine) SDK loader; there is no native engine to load.
package com.youme.voiceengine.mgr;

import android.content.Context;

public class YouMeManager {
	public static void Init(Context context) {
	}
}
