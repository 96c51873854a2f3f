/*
 * Runs when a voice clip finishes: it clears the adapter's playing flag and resets the playing
 * icon to frame 0. The player is not released here; playVoice releases it before the next clip.
 */
package cn.quadetra.xunyuan.adapter;

import android.media.MediaPlayer;

import cn.quadetra.xunyuan.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final MsgListAdapter adapter;

	VoiceCompletionListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {  
        adapter.playing = false;  
        if (adapter.playingImage != null){
			adapter.log.info(" play voice finish stop");
			adapter.playingImage.setImageResource(R.drawable.gif_voice_0);
        }
    } 
}
