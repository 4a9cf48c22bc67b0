/*
 * Reuses ReadedMessageFragment unchanged, except that its constructor sets the inherited MsgType
 * to 2.
 */
package com.evmelor.view.membercenter;

/**
 * 未读消息列表页面：与已读列表相同，只是取未读消息
 */
public class NoReadMessageFragment extends ReadedMessageFragment {
	public NoReadMessageFragment() {
		MsgType = 2;
	}
}
