// Stand-in for cn.vikinginc.library's TimeTool, an outside library that can't be had here: only
// the member the app calls, written from its callers.
package cn.vikinginc.library.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTool {

	/**
	 * Formats a millisecond timestamp as month-day hour:minute, such as "03-07 14:05", in the
	 * machine's time zone.
	 */
	public static String msgTime_MMdd_HHmm(long timestamp) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(timestamp));
	}
}
