/*
 * Turns a tap on a message-list row into a deep-link action by parsing the row's message content
 * as JSON and handing its "custom_content" object, plus the item's content, to DeepLinkRouter.
 */
package cn.zalravia.mobile.activity.message;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.MessageCenterVO;

import org.json.JSONException;
import org.json.JSONObject;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageNotifyListActivity activity;

	MessageItemClickListener(MessageNotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		MessageCenterVO messageCenterVO = (MessageCenterVO) adapterView
				.getAdapter().getItem(position);
		if (messageCenterVO != null) {
			try {
				JSONObject jsonObject = new JSONObject(
						messageCenterVO.getMessageContent());
				if (jsonObject.has("custom_content")) {
					Object object = jsonObject.get("custom_content");
					// If "custom_content" is a string, number or array, it is not routed, so the
					// tap does nothing.
					if (object instanceof JSONObject) {
						DeepLinkRouter.getInstance(activity).openJsonAction(
								((JSONObject)object).toString(), messageCenterVO.getContent());
					}
				}
			} catch (JSONException e) {
				// Content that is not valid JSON is only logged, and the tap is ignored.
				e.printStackTrace();
			}
		}

	}
}
