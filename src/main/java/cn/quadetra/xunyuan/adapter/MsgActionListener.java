package cn.quadetra.xunyuan.adapter;

/**
 * What the chat page does for the actions of a message row.
 */
public interface MsgActionListener {

	/**
	 * The quick-reply row's button was tapped.
	 */
	void onQuickReply();
}
