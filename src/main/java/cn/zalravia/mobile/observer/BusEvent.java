/*
 * Names an event; two BusEvents are equal when both names are non-null and equal, and hashCode
 * follows the name so events can serve as hash keys.
 */
package cn.zalravia.mobile.observer;

/**
 * BusEvent 用以表示事件
 * 
 */
public class BusEvent {
	
	// 名称
	private String name;
	
	/** 构造函数 */
	public BusEvent(String name) {
		setName(name);
	}

	
	/** GET/SET  */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	/** OVERRIDE */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof BusEvent)) {
			return false;
		}
		String other = ((BusEvent)obj).getName();
		if (other == null || !other.equals(getName())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return (name != null ? name.hashCode() : 0);
	}
}
