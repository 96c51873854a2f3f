/*
 * Builds the app's single screen from the launching intent's extras. The image loader is set up
 * once per process, and then one of four views fills the window. Three of the pages are built in
 * code; the chat page inflates a layout. On the chat page, a message list adapter reports
 * quick-reply taps back to this activity, and an ad list adapter reads the shared ads list. The
 * quick-reply callback stores a returned hi through RetHiDao.
 */
package cn.quadetra.xunyuan;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import cn.quadetra.xunyuan.adapter.AdListAdapter;
import cn.quadetra.xunyuan.adapter.LifePhotoAdapter;
import cn.quadetra.xunyuan.adapter.MsgActionListener;
import cn.quadetra.xunyuan.adapter.MsgListAdapter;
import cn.quadetra.xunyuan.app.AppState;
import cn.quadetra.xunyuan.beens.AdBean;
import cn.quadetra.xunyuan.data.MlRetHi;
import cn.quadetra.xunyuan.database.RetHiDao;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one activity, its launcher. The FRAGMENT extra picks the page: none is the chat page,
 * 0 the user page for UID, 10 the image at URL, 11 the video at URL.
 */
public class FrameActivity extends Activity implements MsgActionListener {

	/** The uid of the user this chat is with. */
	int uid;
	/** The ad list's rows: AdListAdapter holds this list, so ads added to it show on refresh. */
	final List<AdBean> ads = new ArrayList<AdBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ImageLoader is a process-wide singleton, so only the first launch configures it and
		// later launches reuse that configuration.
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		// A missing UID reads as 0.
		uid = getIntent().getIntExtra("UID", 0);
		String url = getIntent().getStringExtra("URL");
		// A missing FRAGMENT reads as -1. That value, and any other value not listed, falls
		// through to the chat page.
		switch (getIntent().getIntExtra("FRAGMENT", -1)) {
		case 0:
			ViewPager pager = new ViewPager(this);
			// A missing URLS extra passes null here. The adapter test shows that a null array only
			// logs.
			pager.setAdapter(new LifePhotoAdapter(this, getIntent().getStringArrayExtra("URLS")));
			setContentView(pager);
			break;
		case 10:
			ImageView image = new ImageView(this);
			imageLoader.displayImage(url, image);
			setContentView(image);
			break;
		case 11:
			VideoView video = new VideoView(this);
			setContentView(video);
			video.setVideoURI(Uri.parse(url));
			video.start();
			break;
		default:
			setContentView(R.layout.activity_frame);
			// The null passes no avatar url for the other user, so that row shows a default image.
			MsgListAdapter msgAdapter = new MsgListAdapter(this, uid, null, 0);
			// Without this listener, quick-reply taps would not reach onQuickReply.
			msgAdapter.setListener(this);
			((ListView) findViewById(R.id.frame_lv_msg)).setAdapter(msgAdapter);
			((ListView) findViewById(R.id.frame_lv_ad)).setAdapter(new AdListAdapter(this, ads));
		}
	}

	/**
	 * Records that the signed-in user said hi back to this chat's user, now.
	 */
	@Override
	public void onQuickReply() {
		// When nobody is signed in, the stored record's uid is 0.
		RetHiDao.insert(this, new MlRetHi(AppState.getUserId(this), uid,
				System.currentTimeMillis()));
	}
}
