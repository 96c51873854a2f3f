/*
 * Opens FrameActivity with FRAGMENT 10 to preview the picture whose URL getView stored in the
 * tapped view's tag, passing fixed thumbnail and target sizes and two flags as extras.
 */
package cn.quadetra.xunyuan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.quadetra.xunyuan.FrameActivity;

class ImagePreviewListener implements View.OnClickListener {
	
	final MsgListAdapter adapter;

	ImagePreviewListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent().setClass(
				adapter.activity, FrameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("FRAGMENT", 10);
		// The tag holds the URL without the thumbnail query, so the preview receives the full
		// image address.
		String url = (String) v.getTag();
		bundle.putString("URL", url);
		bundle.putInt("THUMB_SIZE", 200);
		bundle.putInt("TARGET_SIZE", 480);
		bundle.putBoolean("LOAD_ORIGINAL_PIC", true);
		bundle.putBoolean("IS_KEEP_SCALE", true);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
