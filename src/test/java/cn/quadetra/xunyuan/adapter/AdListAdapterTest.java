/*
 * Checks AdListAdapter's row binding and download taps against the chat page's ad list view. One
 * ad with a link and one with empty text and link are bound into a fresh row and a recycled row.
 * Started intents are read back from the activity's shadow.
 */
package cn.quadetra.xunyuan.adapter;

import static cn.quadetra.xunyuan.FrameActivityTest.loadingUri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.quadetra.xunyuan.FrameActivity;
import cn.quadetra.xunyuan.R;
import cn.quadetra.xunyuan.beens.AdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdListAdapterTest {

	private static AdBean ad(String name, String desc, String downUrl) {
		AdBean ad = new AdBean();
		ad.setName(name);
		ad.setDesc(desc);
		// Every test ad has the same download description, so the size text always reads "10 MB".
		ad.setDownDesc("10 MB");
		ad.setLogoUrl("http://ads.invalid/" + name + ".png");
		ad.setDownUrl(downUrl);
		return ad;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowTheAdAndTheDownloadOpensItsLink() {
		FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.frame_lv_ad);
		List<AdBean> ads = new ArrayList<AdBean>();
		// The adapter is built before the ads are added, so a count of 2 shows it reads the list
		// live and not a copy.
		AdListAdapter adapter = new AdListAdapter(activity, ads);
		ads.add(ad("Maps", "Find your way", "http://ads.invalid/maps.apk"));
		ads.add(ad("Notes", "", ""));
		assertEquals(2, adapter.getCount());

		View row = adapter.getView(0, null, list);
		assertEquals("Maps", text(row, R.id.item_ad_tv_name));
		assertEquals("Find your way", text(row, R.id.item_ad_tv_msg));
		assertEquals("10 MB", text(row, R.id.item_ad_tv_time));
		// The logo url gains a crop thumbnail query, followed by the loader's size suffix after
		// the underscore.
		assertTrue(loadingUri(row.findViewById(R.id.item_ad_avator))
				.startsWith("http://ads.invalid/Maps.png?imageMogr2/thumbnail/200x/crop/x200_"));
		row.findViewById(R.id.item_ad_tv_download).performClick();
		// getNextStartedActivity also consumes the intent, so the later null check sees only taps
		// on the second row.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://ads.invalid/maps.apk", intent.getDataString());

		// A recycled row shows the next ad's empty text, not the previous ad's.
		row = adapter.getView(1, row, list);
		assertEquals("Notes", text(row, R.id.item_ad_tv_name));
		assertEquals("", text(row, R.id.item_ad_tv_msg));
		row.findViewById(R.id.item_ad_tv_download).performClick();
		row.findViewById(R.id.item_ad_avator).performClick();
		// Neither the empty link nor the logo tap starts an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
