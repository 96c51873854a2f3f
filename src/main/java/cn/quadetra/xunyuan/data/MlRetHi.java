/*
 * Immutable record of one returned hi. FrameActivity builds it on a quick reply, and RetHiDao
 * stores it in the rethi table's matching columns.
 */
package cn.quadetra.xunyuan.data;

/**
 * A returned hi: user uid answered user tuid at timestamp (ms).
 */
public class MlRetHi {

	private final int uid;
	private final int tuid;
	private final long timestamp;

	public MlRetHi(int uid, int tuid, long timestamp) {
		this.uid = uid;
		this.tuid = tuid;
		this.timestamp = timestamp;
	}

	public int getUid() {
		return uid;
	}

	public int getTuid() {
		return tuid;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
