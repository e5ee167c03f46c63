// Stand-in for the YouMe IM SDK audio player: plays nothing, keeps whether YIMService started playing.
package com.youme.imsdk;

public class AudioPlayer {
	private static AudioPlayer instance = null;
	boolean playing = false;

	public static AudioPlayer GetInstance() {
		if (instance == null)
			instance = new AudioPlayer();
		return instance;
	}

	public boolean IsPlaying() {
		return playing;
	}
}
