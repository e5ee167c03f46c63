// Stand-in for the YaYa (Yunva) SDK room mode change: mode type and whether the member leads.
package com.yunva.video.sdk.interfaces.logic.model;

public class TroopsModeChangeNotify {
	private final int modeType;
	private final boolean leader;

	public TroopsModeChangeNotify(int modeType, boolean leader) {
		this.modeType = modeType;
		this.leader = leader;
	}

	public int getModeType() {
		return modeType;
	}

	public boolean isLeader() {
		return leader;
	}
}
