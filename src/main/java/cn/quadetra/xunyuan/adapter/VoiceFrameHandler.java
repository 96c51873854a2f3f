/*
 * Drives the voice icon's animation on the main thread. Each message shows one frame from the
 * adapter's voiceFrames, and the adapter queues the next message, until playback stops.
 */
package cn.quadetra.xunyuan.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.quadetra.xunyuan.R;

class VoiceFrameHandler extends Handler {

	final MsgListAdapter adapter;

	VoiceFrameHandler(MsgListAdapter adapter)
	{
		// The main looper makes handleMessage run on the thread where the icon view may be
		// changed.
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	/**
	 * what 1 shows frame arg1 and asks for the next one while a clip plays. Once playing is
	 * false the icon is left at frame 0.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (adapter.playing) {
				// arg1 indexes voiceFrames, so it must stay below that array's length.
				adapter.playingImage.setImageResource(adapter.voiceFrames[msg.arg1]);
				adapter.advanceVoiceFrame();
			} else {
				adapter.playingImage.setImageResource(R.drawable.gif_voice_0);
			}
		}
	}
}
