/*
 * Response carrying a user's real-name verification details for cross-border purchases: name, id
 * number, phone and email. All are held in full and returned unmasked by the getters.
 */
package cn.zalravia.mobile.common;

/**
 * 跨境购实名认证信息 - 响应实体
 */
public class KjgAuthenticatInfoResponse extends HttpBaseResponse {
	//真实姓名
	private String realName;
	//证件号码
	private String idNum;
	//电话
	private String phone;
	//邮箱
	private String email;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
