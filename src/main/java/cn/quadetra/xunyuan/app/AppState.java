/*
 * Stores the signed-in user's uid and sex in a private preferences file and rebuilds a UserBeen on
 * each read. All methods are static and take a Context.
 */
package cn.quadetra.xunyuan.app;

import android.content.Context;
import android.content.SharedPreferences;

import cn.quadetra.xunyuan.beens.UserBeen;

/**
 * The signed-in user, kept in the app's SharedPreferences. Signing in itself is not part of this
 * code: whatever signs the user in calls setUser.
 */
public class AppState {

	private static final String PREFS = "app_state";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setUser(Context context, UserBeen user) {
		// apply writes to disk in the background, but later reads in this process already see the
		// new values.
		prefs(context).edit().putInt("uid", user.getUid())
				.putInt("sex", user.getSex()).apply();
	}

	/**
	 * Returns the signed-in user, or null when nobody is signed in.
	 */
	public static UserBeen getUser(Context context) {
		SharedPreferences prefs = prefs(context);
		// The uid key alone marks a signed-in user; a missing sex then reads as 0.
		if (!prefs.contains("uid")) {
			return null;
		}
		UserBeen user = new UserBeen();
		user.setUid(prefs.getInt("uid", 0));
		user.setSex(prefs.getInt("sex", 0));
		return user;
	}

	/**
	 * Returns the signed-in user's uid, or 0 when nobody is signed in.
	 */
	public static int getUserId(Context context) {
		UserBeen user = getUser(context);
		// Callers cannot tell a signed-out user from a user whose uid is 0.
		return user != null ? user.getUid() : 0;
	}
}
