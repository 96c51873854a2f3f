/*
 * Binds a list of AdBean items to rows of the item_ad layout for a list view. getView reuses a
 * recycled row through the holder kept in its tag, then fills the name, download description and
 * description text. It loads the logo through the ImageLoader instance and attaches new click
 * listeners for the avatar and the download text. The list is held by the reference passed to the
 * constructor, so changes made to it show once the owning view redraws.
 */
package cn.quadetra.xunyuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quadetra.xunyuan.R;
import cn.quadetra.xunyuan.beens.AdBean;
import cn.quadetra.xunyuan.logging.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdListAdapter extends BaseAdapter {

	Activity activity;
	private final Logger log = Logger.getLogger(AdListAdapter.class);
	/**
	 * Shows emptyImageRes when a logo URI is empty or fails to load, and caches loaded images in
	 * memory and on disk.
	 */
	private DisplayImageOptions imageOptions;
	int emptyImageRes;
	private List<AdBean> ads;
	
	public AdListAdapter(Activity activity,List<AdBean> ads) {
		this.activity = activity;
		this.ads = ads;
		this.emptyImageRes = R.drawable.img_empty_photo;
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(emptyImageRes)
				.showImageOnFail(emptyImageRes)
				.cacheInMemory(true)
				.cacheOnDisk(true).build();
	}
	
	/**
	 * Returns null rather than throwing when there is no list or the index is at or past its end;
	 * getItem goes through here too.
	 */
	public AdBean getAd(int index) {
		if (ads != null && index < ads.size())
			return ads.get(index);
		else
			return null;
	}
	
	@Override
	public int getCount() {
		return ads != null ? ads.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return getAd(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		AdViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ad, null);
			viewHolder = new AdViewHolder(this);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_ad_avator);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_ad_tv_name);
			viewHolder.msg = (TextView) convertView.findViewById(R.id.item_ad_tv_msg);
			viewHolder.time = (TextView) convertView.findViewById(R.id.item_ad_tv_time);
			viewHolder.download = (TextView) convertView.findViewById(R.id.item_ad_tv_download);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AdViewHolder) convertView.getTag();
			// A recycled row is reset to the empty image first, so a row whose ad has no logo URL
			// doesn't keep showing the previous ad's logo.
			viewHolder.avatar.setImageResource(emptyImageRes);
		}

		AdBean ad = getAd(pos);
		if (ad != null){
			// Every field is written, so an empty one clears what a recycled row showed.
			viewHolder.name.setText(ad.getName());
			viewHolder.time.setText(ad.getDownDesc());
			viewHolder.msg.setText(ad.getDesc());
			if (!TextUtils.isEmpty(ad.getLogoUrl())) {
				// A fixed image-processing query is appended to every logo URL before it is
				// loaded.
				String url = ad.getLogoUrl()+ "?imageMogr2/thumbnail/200x/crop/x200";
				ImageLoader.getInstance().displayImage(url, viewHolder.avatar,
						imageOptions);
			}
			// New listeners are attached on each bind, and the download listener gets the ad now
			// shown, so a recycled row never acts on the ad it was first built for.
			viewHolder.avatar.setOnClickListener(new AdAvatarListener(this));
			viewHolder.download.setOnClickListener(new AdDownloadListener(this, ad));
		}
		return convertView;
	}


}
