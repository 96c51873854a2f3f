package cn.quadetra.xunyuan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.quadetra.xunyuan.FrameActivity;

class AvatarClickListener implements View.OnClickListener {

	final MsgListAdapter adapter;

	AvatarClickListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	/**
	 * userId 10000 opens nothing. Any other id opens FRAGMENT 0 with FROM 3 and the adapter's
	 * userId, the same id for every row.
	 */
	@Override
	public void onClick(View v) {
		if (adapter.userId != 10000) {
			Intent intent = new Intent().setClass(
					adapter.activity, FrameActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("FRAGMENT", 0);
			bundle.putInt("FROM", 3);
			bundle.putInt("UID", adapter.userId);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
		}
	}
}
