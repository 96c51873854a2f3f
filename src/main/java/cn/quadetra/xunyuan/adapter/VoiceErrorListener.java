/*
 * Error listener for a MsgListAdapter's shared voice player. On failure it clears the adapter's
 * playback state so the next tap starts fresh.
 */
package cn.quadetra.xunyuan.adapter;

import android.media.MediaPlayer;

import cn.quadetra.xunyuan.R;

class VoiceErrorListener implements MediaPlayer.OnErrorListener {

	final MsgListAdapter adapter;

	VoiceErrorListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Clears the playing flag, releases the failed player, which is always the current one, and
	 * resets the clip's icon to frame 0.
	 * The error counts as handled, so the completion listener is not called after it.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Clearing playing first means a frame message still queued resets the icon instead of
		// advancing it.
		adapter.playing = false;
		mp.release();
		// Dropping the reference keeps the released player from being used again.
		adapter.player = null;
		if (adapter.playingImage != null) {
			adapter.log.info("play voice error " + what);
			adapter.playingImage.setImageResource(R.drawable.gif_voice_0);
		}
		return true;
	}
}
