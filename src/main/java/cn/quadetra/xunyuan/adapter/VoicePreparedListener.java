package cn.quadetra.xunyuan.adapter;

import android.media.MediaPlayer;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

	final MsgListAdapter adapter;

	VoicePreparedListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Starts the clip once it is ready. A clip that another tap replaced while it prepared is
	 * released and not started.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != adapter.player) {
			mp.release();
			return;
		}
		adapter.log.info("voice duration:" + mp.getDuration());
		mp.start();
	}
}
