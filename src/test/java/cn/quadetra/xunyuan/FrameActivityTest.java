/*
 * Robolectric tests that launch FrameActivity with each FRAGMENT value and check the view that
 * fills the window, plus the chat page's quick-reply path into RetHiDao. launch drives the
 * activity through setup. content reads the first child of the window's content frame. loadingUri
 * reads what ImageLoader is fetching for a view, and the adapter tests import it too.
 */
package cn.quadetra.xunyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import cn.quadetra.xunyuan.adapter.AdListAdapter;
import cn.quadetra.xunyuan.adapter.LifePhotoAdapter;
import cn.quadetra.xunyuan.adapter.MsgListAdapter;
import cn.quadetra.xunyuan.app.AppState;
import cn.quadetra.xunyuan.beens.UserBeen;
import cn.quadetra.xunyuan.data.MlMsg;
import cn.quadetra.xunyuan.database.RetHiDao;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

	private static FrameActivity launch(Intent extras) {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtras(extras);
		// setup() runs create, start and resume, so onCreate's view is in place when it returns.
		return Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
	}

	@Test
	public void launchedPlainShowsTheChatPage() {
		// No extras, so FRAGMENT reads -1 and the chat page is shown.
		FrameActivity activity = launch(new Intent());
		ListView messages = (ListView) activity.findViewById(R.id.frame_lv_msg);
		ListView ads = (ListView) activity.findViewById(R.id.frame_lv_ad);
		assertTrue(messages.getAdapter() instanceof MsgListAdapter);
		assertTrue(ads.getAdapter() instanceof AdListAdapter);
	}

	@Test
	public void quickReplyRecordsTheReturnedHi() {
		UserBeen me = new UserBeen();
		me.setUid(7);
		// The signed-in uid 7 and the chat uid 42 are the pair the stored record must hold.
		AppState.setUser(RuntimeEnvironment.getApplication(), me);
		FrameActivity activity = launch(new Intent().putExtra("UID", 42));
		ListView messages = (ListView) activity.findViewById(R.id.frame_lv_msg);
		MlMsg quickReply = new MlMsg();
		// 271321 is the quick-reply row's message type.
		quickReply.setMsgtype(271321);
		MsgListAdapter adapter = (MsgListAdapter) messages.getAdapter();
		adapter.addMessage(quickReply);
		adapter.getView(0, null, messages).performClick();
		// Passes only if onQuickReply ran and stored uid 7 with tuid 42.
		assertTrue(RetHiDao.exists(activity, 7, 42));
	}

	@Test
	public void userPageShowsTheLifePhotos() {
		String[] urls = { "http://photos.invalid/1.jpg", "http://photos.invalid/2.jpg" };
		ViewPager pager = (ViewPager) content(launch(new Intent().putExtra("FRAGMENT", 0)
				.putExtra("URLS", urls)));
		assertTrue(pager.getAdapter() instanceof LifePhotoAdapter);
		// The underscore follows the url because the loading key has the view's size appended.
		assertTrue(loadingUri(pager.getChildAt(0)).startsWith(urls[0] + "_"));
	}

	@Test
	public void imagePageShowsTheUrl() {
		View image = content(launch(new Intent().putExtra("FRAGMENT", 10)
				.putExtra("URL", "http://photos.invalid/big.jpg")));
		assertTrue(loadingUri(image).startsWith("http://photos.invalid/big.jpg_"));
	}

	@Test
	public void videoPagePlaysTheUrl() {
		ShadowVideoView video = shadowOf((VideoView) content(launch(new Intent()
				.putExtra("FRAGMENT", 11).putExtra("URL", "http://videos.invalid/v.mp4"))));
		// FRAGMENT 11 both sets the url and starts playback.
		assertEquals("http://videos.invalid/v.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	private static View content(Activity activity) {
		// android.R.id.content is the frame that holds whatever setContentView put in, here the
		// page's root view.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The url that ImageLoader shows in the view, with the view's size after it. */
	public static String loadingUri(View image) {
		return ImageLoader.getInstance().getLoadingUriForView((ImageView) image);
	}
}
