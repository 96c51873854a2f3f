/*
 * Holds every view a chat row may use, with its MsgListAdapter. These are the quick-reply button,
 * the text with its voice icon, the time and avatar, and an image layout whose play icon shows
 * over video thumbnails.
 */
package cn.quadetra.xunyuan.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vikinginc.library.ui.view.CircleImageView;

class MsgViewHolder {

	final MsgListAdapter adapter;
	Button quickReply;
	LinearLayout contentLayout;
	ImageView voiceImage;
	TextView text;
	TextView time;
	CircleImageView avatar;
	RelativeLayout imageLayout;
	ImageView image;
	ImageView playImage;

	MsgViewHolder(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
