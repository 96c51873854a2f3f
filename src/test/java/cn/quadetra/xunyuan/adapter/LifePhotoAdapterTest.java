/*
 * Checks how LifePhotoAdapter makes pages. Each instantiateItem call adds one view to the
 * container and returns it, and only a real url gets loaded.
 */
package cn.quadetra.xunyuan.adapter;

import static cn.quadetra.xunyuan.FrameActivityTest.loadingUri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import cn.quadetra.xunyuan.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifePhotoAdapterTest {

	@Test
	public void eachPageIsAddedAndShowsItsUrl() {
		FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
		String[] urls = { "http://photos.invalid/0.jpg", null };
		LifePhotoAdapter adapter = new LifePhotoAdapter(activity, urls);
		FrameLayout container = new FrameLayout(activity);
		// Two urls give a count of 3, so the last page lies past the array's end.
		assertEquals(3, adapter.getCount());
		for (int i = 0; i < 3; i++) {
			// Pages are appended in order, so page i is the container's child i.
			assertSame(adapter.instantiateItem(container, i), container.getChildAt(i));
		}
		assertTrue(loadingUri(container.getChildAt(0)).startsWith(urls[0] + "_"));
		// A missing url, a page past the array's end, and no array at all only log.
		assertNull(loadingUri(container.getChildAt(1)));
		assertNull(loadingUri(container.getChildAt(2)));
		// A second adapter over no array keeps appending to the same container, so its page is
		// child 3.
		View page = (View) new LifePhotoAdapter(activity, null).instantiateItem(container, 0);
		assertSame(page, container.getChildAt(3));
		assertNull(loadingUri(page));
	}
}
