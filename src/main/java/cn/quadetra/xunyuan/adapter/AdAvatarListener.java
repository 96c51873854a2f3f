/*
 * Click listener for an ad row's logo, holding the AdListAdapter whose row it serves.
 */
package cn.quadetra.xunyuan.adapter;

import android.view.View;

/**
 * Takes the tap on an ad's logo. It is handed no ad, so the tap goes no further; the download
 * text opens the ad (AdDownloadListener).
 */
class AdAvatarListener implements View.OnClickListener {

	final AdListAdapter adapter;

	AdAvatarListener(AdListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
