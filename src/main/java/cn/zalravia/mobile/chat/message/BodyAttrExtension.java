/*
 * Carries per-message attributes of a chat stanza as a Smack packet extension: a numeric content
 * type, an optional remark, and the sender's photo URL, user name and shop name. A sender builds
 * it with one of the constructors, and Smack calls toXML to write it as a bodyAttr element in the
 * urn:xmpp:bodyAttr namespace. BodyAttrProvider does the reverse: it starts from the no-argument
 * constructor and fills fields through the setters as child elements arrive. The string constants
 * are the child element names that both sides use.
 */
package cn.zalravia.mobile.chat.message;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 描述：bodyAttr 扩展，携带消息类型、备注及发送方信息
 */
public class BodyAttrExtension implements PacketExtension {

	/**
	 * getNamespace and getElementName return these two values, and toXML writes them on the outer
	 * element.
	 */
	public static final String NAMESPACE = "urn:xmpp:bodyAttr";

	public static final String ELEMENT_NAME = "bodyAttr";

	/**
	 * Child element names; BodyAttrProvider compares incoming tag names against them ignoring
	 * case.
	 */
	public static final String TYPE = "type";

	public static final String REMARK = "remark";

	public static final String HEAD_PHOTO_URL = "head_photo_url";

	public static final String USER_NAME = "user_name";

	public static final String SHOP_NAME = "shop_name";

	/**
	 * toXML writes no merchant_id child, so merchantId gets a value only through setMerchantId,
	 * which the provider calls when such a child arrives.
	 */
	public static final String MERCHANT_ID = "merchant_id";

	/**
	 * 聊天内容类型
	 */
	private int type;

	/**
	 * 对应类型的附加值
	 */
	private String remark;

	private String headPhotoUrl;

	private String userName;

	private String shopName;

	private String merchantId;

	/**
	 * Creates a new BodyAttrExtension with the specified type and sender attributes.
	 */
	public BodyAttrExtension(int type, String headPhotoUrl, String userName,
			String shopName) {
		this.type = type;
		this.headPhotoUrl = headPhotoUrl;
		this.userName = userName;
		this.shopName = shopName;
	}

	public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}

	public void setHeadPhotoUrl(String headPhotoUrl) {
		this.headPhotoUrl = headPhotoUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Creates a new BodyAttrExtension with the specified type and remark.
	 */
	public BodyAttrExtension(int type, String remark) {
		this.type = type;
		this.remark = remark;
	}

	/**
	 * Used by BodyAttrProvider; type stays 0 and every string stays null until the matching child
	 * is parsed.
	 */
	public BodyAttrExtension() {

	}

	@Override
	public String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public CharSequence toXML() {
		// Children are written in a fixed order: type, the optional remark, then photo URL, user
		// name and shop name; type is written as a decimal number, so 3 gives <type>3</type>,
		// while text values pass through escapeForXML.
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(ELEMENT_NAME).append(" xmlns='").append(NAMESPACE).append("'");
		buf.append(">");

		buf.append("<").append(TYPE).append(">").append(type).append("</")
				.append(TYPE).append(">");
		// Only remark is guarded against null; the three sender fields below are written
		// unconditionally, so with the (type, remark) constructor they reach escapeForXML as null.
		if (remark != null) {
			buf.append("<").append(REMARK).append(">").append(StringUtils.escapeForXML(remark))
					.append("</").append(REMARK).append(">");
		}

		buf.append("<").append(HEAD_PHOTO_URL).append(">")
				.append(StringUtils.escapeForXML(headPhotoUrl)).append("</").append(HEAD_PHOTO_URL)
				.append(">");

		buf.append("<").append(USER_NAME).append(">").append(StringUtils.escapeForXML(userName))
				.append("</").append(USER_NAME).append(">");

		buf.append("<").append(SHOP_NAME).append(">").append(StringUtils.escapeForXML(shopName))
				.append("</").append(SHOP_NAME).append(">");

		buf.append("</").append(ELEMENT_NAME).append(">");
		return buf.toString();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// getter and setter

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
