/*
 * Runs RetHiDao against Robolectric's application context: an inserted (3, 4) record becomes
 * findable, the order of the two ids matters, and a null record is refused.
 */
package cn.quadetra.xunyuan.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.quadetra.xunyuan.data.MlRetHi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetHiDaoTest {

	@Test
	public void insertedPairExistsAndNoOther() {
		Context context = RuntimeEnvironment.getApplication();
		// Checked first, so the later true result can only come from the insert.
		assertFalse(RetHiDao.exists(context, 3, 4));
		assertTrue(RetHiDao.insert(context, new MlRetHi(3, 4, 1700000000000L)));
		assertTrue(RetHiDao.exists(context, 3, 4));
		assertFalse(RetHiDao.exists(context, 4, 3));
		assertFalse(RetHiDao.insert(context, null));
	}
}
