/*
 * Clickable span laid over part of a message's text. It carries that message's clickType and
 * clickEvent and routes a tap to its MsgListAdapter.
 */
package cn.quadetra.xunyuan.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

class TextClickSpan extends ClickableSpan {

	final MsgListAdapter adapter;
	final int clickType;
	final String clickEvent;

	TextClickSpan(MsgListAdapter adapter, int clickType, String clickEvent)
	{
		this.adapter = adapter;
		this.clickType = clickType;
		this.clickEvent = clickEvent;
	}

	/**
	 * clickType 1 opens the user page of the uid written in clickEvent.
	 */
	@Override
	public void onClick(View widget) {
		if (clickType == 1) {
			// clickEvent must hold a decimal uid: "55" opens user 55's page.
			adapter.openUserPage(Integer.parseInt(clickEvent));
		}
	}
}
