/*
 * Serializable so a city can be put into an Intent extra; it carries only the display name.
 */
package cn.zalravia.mobile.activity.home.selectcity;

import java.io.Serializable;

/**
 * 选择城市页面的一个城市，选中后经 Intent 的 "city" 返回给首页
 */
public class CityInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	//城市名称
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
