/*
 * Starts a voice message when its row's text is tapped, handing playVoice the message's media URL
 * and the voice icon of the holder bound with that row, so the animation runs on the tapped row.
 */
package cn.quadetra.xunyuan.adapter;

import android.view.View;

import cn.quadetra.xunyuan.data.MlMsg;

class VoicePlayListener implements View.OnClickListener {
	
	final MsgListAdapter adapter;
	final MsgViewHolder holder;
	final MlMsg msg;
	
	VoicePlayListener(MsgListAdapter adapter, MsgViewHolder holder, MlMsg msg)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.msg = msg;
	}
	
	@Override
	public void onClick(View v) {
		adapter.playVoice(holder.voiceImage, msg.getMediaUrl());
	}
}
