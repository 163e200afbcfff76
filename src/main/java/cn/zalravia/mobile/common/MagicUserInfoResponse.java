/*
 * Response with a user's profile for skin measurement: sex as text, age, and a skin type code.
 */
package cn.zalravia.mobile.common;

/**
 * 魔力用户资料 - 响应实体
 */
public class MagicUserInfoResponse extends HttpBaseResponse {
	//性别
	private String sex;
	//年龄
	private int age;
	//肤质，1-5
	private int skin;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getSkin() {
		return skin;
	}

	/**
	 * No check keeps skin within 1 to 5.
	 */
	public void setSkin(int skin) {
		this.skin = skin;
	}
}
