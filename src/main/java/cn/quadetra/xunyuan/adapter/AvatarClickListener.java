/*
 * Handles a tap on a message row's avatar by opening the adapter's user page for the adapter's
 * userId, skipping it when that id is 10000.
 */
package cn.quadetra.xunyuan.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

	final MsgListAdapter adapter;

	AvatarClickListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.userId != 10000) {
			adapter.openUserPage(adapter.userId);
		}
	}
}
