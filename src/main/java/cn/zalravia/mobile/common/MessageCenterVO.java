/*
 * Serializable message shown in the message center, with type, title, content, an image and a
 * creation time. messageContent keeps the raw pushed JSON alongside the separate title and content
 * fields.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 消息中心的消息
 */
public class MessageCenterVO implements Serializable {
	private static final long serialVersionUID = 1L;

	//消息类型，1：促销
	private int type;
	//标题
	private String title;
	//内容
	private String content;
	//推送原文（json）
	private String messageContent;
	//图片
	private String imageUrl;
	//创建时间
	private long createdTime;

	public int getType() {
		return type;
	}

	/**
	 * Only type 1 is described, and other ints are stored as given.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessageContent() {
		return messageContent;
	}

	/**
	 * The JSON text is stored as a string and is not parsed by this class.
	 */
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}
}
