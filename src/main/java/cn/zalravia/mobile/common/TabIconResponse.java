/*
 * The response itself is an ArrayList of TabIcon, so callers iterate it directly instead of
 * reading a list field.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

public class TabIconResponse extends ArrayList<TabIconResponse.TabIcon> {
	/**
	 * Static nested class, so it needs no outer instance; each entry holds the selected and
	 * unselect strings.
	 */
	public static class TabIcon extends HttpBaseResponse {
		private String selected;
		private String unselect;
		public String getSelected() {
			return selected;
		}
		public void setSelected(String selected) {
			this.selected = selected;
		}
		public String getUnselect() {
			return unselect;
		}
		public void setUnselect(String unselect) {
			this.unselect = unselect;
		}
		
	}
}
