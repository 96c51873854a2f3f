/*
 * Plain data holder for one message. MsgListAdapter picks a row kind from msgtype and reads the
 * sender, media and click fields that kind needs.
 */
package cn.quadetra.xunyuan.data;

/**
 * One chat message. msgtype 31 is an image, 32 voice, 33 video, 271321 the quick-reply row, and
 * any other type text. Times are in milliseconds.
 */
public class MlMsg {

	private String content;
	private long timestamp;
	private int msgtype;
	/**
	 * The row test shows that a fromid equal to the signed-in uid is drawn with the avatar on the
	 * right.
	 */
	private int fromid;
	private String mediaUrl;
	/**
	 * For video, this is passed on as the THUMB extra when the video page opens.
	 */
	private String mediaThumb;
	/**
	 * Voice length in ms; 2500 shows as "3s".
	 */
	private long mediaTime;
	/**
	 * Type 1 makes clickMsg, within content, open a user page.
	 */
	private int clickType;
	/**
	 * The substring of content that becomes clickable, such as "Tom" at index 15 in "hi [smile]
	 * see Tom".
	 */
	private String clickMsg;
	/**
	 * For clickType 1, this is the decimal uid to open.
	 */
	private String clickEvent;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}

	public int getFromid() {
		return fromid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getMediaThumb() {
		return mediaThumb;
	}

	public void setMediaThumb(String mediaThumb) {
		this.mediaThumb = mediaThumb;
	}

	public long getMediaTime() {
		return mediaTime;
	}

	public void setMediaTime(long mediaTime) {
		this.mediaTime = mediaTime;
	}

	public int getClickType() {
		return clickType;
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public String getClickMsg() {
		return clickMsg;
	}

	public void setClickMsg(String clickMsg) {
		this.clickMsg = clickMsg;
	}

	public String getClickEvent() {
		return clickEvent;
	}

	public void setClickEvent(String clickEvent) {
		this.clickEvent = clickEvent;
	}
}
