/*
 * Thin wrapper that writes info-level lines tagged with the simple name of a given class, so each
 * class's output can be filtered by that name.
 */
package cn.quadetra.xunyuan.logging;

import android.util.Log;

/**
 * Writes to android.util.Log under the simple name of the class it was made for.
 */
public class Logger {

	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(Class<?> cls) {
		return new Logger(cls.getSimpleName());
	}

	public void info(String msg) {
		Log.i(tag, msg);
	}
}
