/*
 * Forwards a quick-reply tap to the adapter's MsgActionListener and then makes the button
 * unclickable, so each button fires once; with no listener set, the tap does nothing and the
 * button stays clickable.
 */
package cn.quadetra.xunyuan.adapter;

import android.view.View;

class QuickReplyListener implements View.OnClickListener {
	
	final MsgListAdapter adapter;

	QuickReplyListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null){
			adapter.listener.onQuickReply();
			// getView inflates a new button on each bind, so the button is clickable again after
			// the list redraws.
			v.setClickable(false);
		}
	}
}
