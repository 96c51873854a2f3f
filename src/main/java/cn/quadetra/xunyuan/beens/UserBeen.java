/*
 * Plain data holder for a user, filled from preferences by AppState.
 */
package cn.quadetra.xunyuan.beens;

/**
 * A user: uid and sex (1 is male).
 */
public class UserBeen {

	private int uid;
	private int sex;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
