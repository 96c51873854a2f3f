/*
 * Click listener bound to one ad and its AdListAdapter. A tap on the download text hands the ad's
 * link to whatever activity handles a VIEW intent.
 */
package cn.quadetra.xunyuan.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.quadetra.xunyuan.beens.AdBean;

class AdDownloadListener implements View.OnClickListener {

	final AdListAdapter adapter;
	final AdBean ad;

	AdDownloadListener(AdListAdapter adapter, AdBean ad)
	{
		this.adapter = adapter;
		this.ad = ad;
	}

	/**
	 * Opens the ad's download link; an empty link opens nothing.
	 */
	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(ad.getDownUrl())) {
			// The intent is started from the adapter's activity, because a click listener has no
			// context of its own.
			adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(ad.getDownUrl())));
		}
	}
}
