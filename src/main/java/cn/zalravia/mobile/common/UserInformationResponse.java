/*
 * Holds the user's profile: nickname, avatar, real name, sex, phone, birthday and email, all as
 * Strings. Per the field note, sex is 0 for female, 1 for male and anything else for undisclosed,
 * so a null or empty value also counts as undisclosed.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 用户个人信息 - 响应实体
 * 
 */
public class UserInformationResponse extends HttpBaseResponse {
	//昵称
	private String nickName;
	//头像
	private String headImage;
	//真实姓名
	private String realName;
	//性别：0女 1男 其它保密
	private String sex;
	//手机号
	private String phone;
	//生日
	private String birthday;
	//邮箱
	private String email;
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeadImage() {
		return headImage;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getSex() {
		return sex;
	}
	/**
	 * Stored as given; the code is neither mapped nor checked here.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
}
