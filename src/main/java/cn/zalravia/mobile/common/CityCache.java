/*
 * Response holding the province, city and district dictionary together with a version string. Each
 * CityInfo carries an id, a code, a grade level, a name, a parent id and parent and child path
 * strings, linking each entry to its parent through parentId. CityInfo is an inner, non-static
 * class, so each instance holds a reference to an enclosing CityCache and cannot be created
 * without one.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 * 省、市、县/区字典 - 响应实体
 * 
 */
public class CityCache extends HttpBaseResponse {
	//字典版本
	private String version;
	//省、市、县/区列表
	private List<CityInfo> cityDict;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public List<CityInfo> getCityDict() {
		return cityDict;
	}
	public void setCityDict(List<CityInfo> cityDict) {
		this.cityDict = cityDict;
	}

	/**
	 * 一个省、市或县/区
	 */
	public class CityInfo implements Serializable {
		/**
		 * Because the class is inner, Java serialization also writes the hidden reference to the
		 * enclosing CityCache, which must itself be serializable for this to succeed.
		 */
		private static final long serialVersionUID = 1L;

		//ID
		private String id;
		//编码
		private String code;
		//级别
		private short grade;
		//名称
		private String name;
		//上级ID
		private String parentId;
		//上级路径
		private String parentMap;
		//下级路径
		private String childMap;

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public short getGrade() {
			return grade;
		}
		public void setGrade(short grade) {
			this.grade = grade;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getParentId() {
			return parentId;
		}
		public void setParentId(String parentId) {
			this.parentId = parentId;
		}
		public String getParentMap() {
			return parentMap;
		}
		public void setParentMap(String parentMap) {
			this.parentMap = parentMap;
		}
		public String getChildMap() {
			return childMap;
		}
		public void setChildMap(String childMap) {
			this.childMap = childMap;
		}
	}
}
