/*
 * Holds the image and text views of one ad row, with the AdListAdapter that owns it.
 */
package cn.quadetra.xunyuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {

	final AdListAdapter adapter;
	ImageView avatar;
	TextView name;
	TextView msg;
	TextView time;
	TextView download;

	AdViewHolder(AdListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
