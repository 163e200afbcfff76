/*
 * Orders chat sessions by their last message's create time, newest first.
 */
package cn.zalravia.mobile;

import cn.zalravia.mobile.chat.message.ChatSession;

import java.util.Comparator;

class ChatSessionTimeComparator implements Comparator<Object> {

	final MallApplication app;

	ChatSessionTimeComparator(MallApplication mallApplication) {
		app = mallApplication;
	}

	@Override
	public int compare(Object object, Object object1) {
		// Casts both arguments, so anything other than a ChatSession raises ClassCastException.
		return compareItems((ChatSession) object, (ChatSession) object1);
	}

	public int compareItems(ChatSession item, ChatSession item1) {
		// For example, times 200 and 100 give -1, which places the session at 200 first.
		long itemTime = item.getLastMessage().getCreateTime();
		long item1Time = item1.getLastMessage().getCreateTime();
		// newest first; compared without casting the difference to avoid overflow
		return item1Time < itemTime ? -1 : (item1Time == itemTime ? 0 : 1);
	}
}
