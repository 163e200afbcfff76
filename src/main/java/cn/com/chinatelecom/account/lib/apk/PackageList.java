/*
 * Group of PackageBean entries with dates and a product name; the constructor creates an empty
 * list so parse can append directly.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageList implements Serializable{
	public String beginDate;
	public String endDate;
	public String productOFFName;
	public List items;
	
	public PackageList(){
		this.items = new ArrayList();
	}
}
