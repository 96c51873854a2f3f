/*
 * Opens the video page for a video row, passing the message's media URL and, as the thumbnail, the
 * URL that getView stored in the tapped image's tag.
 */
package cn.quadetra.xunyuan.adapter;

import android.view.View;

import cn.quadetra.xunyuan.data.MlMsg;

class VideoPlayListener implements View.OnClickListener {

	final MsgListAdapter adapter;
	final MlMsg msg;
	
	VideoPlayListener(MsgListAdapter adapter, MlMsg msg)
	{
		this.adapter = adapter;
		this.msg = msg;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openVideoPage(msg.getMediaUrl(), (String)v.getTag());
	}

}
