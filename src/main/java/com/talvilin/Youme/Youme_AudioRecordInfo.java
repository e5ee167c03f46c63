/*
 * Measures microphone loudness and reports it through YouMeInterface's IM callback as "7;__;" plus
 * the level. The rate is about one report per 100 ms. getNoiseLevel(true) starts a thread that
 * records 8 kHz 16-bit PCM and turns each read into 10·log10 of the mean squared sample.
 * getNoiseLevel(false) clears the volatile run flag; the loop then exits, and the thread stops and
 * releases its recorder.
 */
package com.talvilin.Youme;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class Youme_AudioRecordInfo {
	static final int SAMPLE_RATE_IN_HZ = 8000;
	static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
			AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
	AudioRecord mAudioRecord;
	Object mLock = new Object();
	
	private static Youme_AudioRecordInfo instance = null;
	
	public static Youme_AudioRecordInfo getInstance(){
		if(instance == null){
			instance = new Youme_AudioRecordInfo();
		}
		return instance;
	}
	
	private void beginGetNoiseLevel() {
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
		// Each thread keeps its own recorder, so a thread still finishing after a stop can't
		// release the one a new start made.
		final AudioRecord audioRecord = mAudioRecord;

		// Clearing the flag on a failed init lets a later getNoiseLevel(true) try again.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			Log.e("sound", "mAudioRecord初始化失败");
			isGetVoiceRun = false;
		}else {
			new Thread(new Runnable() {
				@Override
				public void run() {

					audioRecord.startRecording();
					short[] buffer = new short[BUFFER_SIZE];
					while (isGetVoiceRun) {
						//r是实际读取的数据长度，一般而言r会小于buffersize
						int r = audioRecord.read(buffer, 0, BUFFER_SIZE);
						long v = 0;
						// 将 buffer 内容取出，进行平方和运算
						for (int i = 0; i < r; i++) {
							// Each product is at most 32768², which is 1,073,741,824 and fits an
							// int. The sum is kept in a long so many samples can add up without
							// overflow.
							v += buffer[i] * buffer[i];
						}
						// 平方和除以读取长度，得到音量大小。
						int db = ( int ) (10 * Math.log10(( double ) v / ( double ) r));
						
						// A read of no samples, or an error code, gives no level.
						if (r > 0) {
							YouMeInterface.getInstance().Youme_IM_SDKCallBack("7;__;"+db);
						}
						
						synchronized (mLock) {
							try {
								// Nothing in this class notifies mLock, so each pause lasts the
								// full 100 ms unless the thread is interrupted.
								mLock.wait(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					audioRecord.stop();
					audioRecord.release();

					mAudioRecord = null;
				}
			}).start();
		}
	}

	volatile boolean isGetVoiceRun;

	/**
	 * A true value starts a thread only when none is flagged as running, so repeated starts add no
	 * second thread. A false value always clears the flag.
	 */
	public void getNoiseLevel(boolean _isGetVoiceRun) {
		if (_isGetVoiceRun && !isGetVoiceRun) {
			isGetVoiceRun = _isGetVoiceRun;
			beginGetNoiseLevel();
		}else if(!_isGetVoiceRun) {
			isGetVoiceRun = false;
		}
	} 
}
