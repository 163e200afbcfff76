/*
 * Returns one page of message center entries. The field is declared as ArrayList rather than List,
 * so the setter accepts only ArrayList instances.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 根据消息类型分页获取消息 - 响应实体
 * 
 */
public class MessageTypePageListResponse extends HttpBaseResponse {
	//消息列表
	private ArrayList<MessageCenterVO> messageCenterVOList;

	public ArrayList<MessageCenterVO> getMessageCenterVOList() {
		return messageCenterVOList;
	}

	public void setMessageCenterVOList(
			ArrayList<MessageCenterVO> messageCenterVOList) {
		this.messageCenterVOList = messageCenterVOList;
	}
	
	
}
