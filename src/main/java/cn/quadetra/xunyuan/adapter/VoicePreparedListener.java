/*
 * Prepared listener for MsgListAdapter's voice player. Preparation runs asynchronously, so
 * playback begins here rather than inside the tap.
 */
package cn.quadetra.xunyuan.adapter;

import android.media.MediaPlayer;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

	final MsgListAdapter adapter;

	VoicePreparedListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Starts the clip once it is ready. A clip that another tap replaced was released by
	 * playVoice and never gets here.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// getDuration reports milliseconds.
		adapter.log.info("voice duration:" + mp.getDuration());
		mp.start();
	}
}
