/*
 * One serializable resource entry inside a PackageList, filled by PackageResult.parse. Amounts are
 * ints, while the owner and resource ids are longs read with optLong.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class PackageBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public int balanceAmount;
	public String beginTime;
	public String endTime;
	public long ownerID;
	public String ownerType;
	public int ratableAmount;
	public long ratableResourceID;
	public String ratableResourcename;
	public int unitTypeId;
	public String nameType;
}
