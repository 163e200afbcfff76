/*
 * Mutable city record whose id is read back only through getAreaCode; the name has a setter and no
 * getter.
 */
package cn.zalravia.mobile.activity.home.selectcity;

/**
 * 城市：编号即地区码
 */
public class CityItem {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaCode() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
