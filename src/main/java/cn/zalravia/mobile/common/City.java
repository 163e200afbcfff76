/*
 * Carries a chosen province, city and district, with their codes, the two parent codes and the
 * last selected region id, between address editing and city picking through Android Parcelable.
 * writeToParcel writes all nine strings in a fixed order and CREATOR reads them back in the same
 * order into a new City, so any added field has to go into both at the same position. All fields
 * are Strings, and writeString and readString carry null values through unchanged.
 */
package cn.zalravia.mobile.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 *
 * 选择的省、市、区/县，在地址编辑页与选择城市页之间传递
 * 
 */
public class City implements Parcelable {
	//省名称
	private String province;
	//市名称
	private String city;
	//区/县名称
	private String district;
	//省编码
	private String provinceCode;
	//市编码
	private String cityCode;
	//区/县编码
	private String districtCode;
	//所选市的上级（省）编码
	private String cityParentCode;
	//所选区/县的上级（市）编码
	private String districtParentCode;
	//最后选中的地区ID
	private String regionId;

	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getDistrictCode() {
		return districtCode;
	}
	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}
	public String getCityParentCode() {
		return cityParentCode;
	}
	public void setCityParentCode(String cityParentCode) {
		this.cityParentCode = cityParentCode;
	}
	public String getDistrictParentCode() {
		return districtParentCode;
	}
	public void setDistrictParentCode(String districtParentCode) {
		this.districtParentCode = districtParentCode;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(provinceCode);
		dest.writeString(cityCode);
		dest.writeString(districtCode);
		dest.writeString(cityParentCode);
		dest.writeString(districtParentCode);
		dest.writeString(regionId);
	}

	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
		@Override
		public City createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through setters; each readString must line
			// up with the writeString at the same position, or values shift into the wrong fields.
			City city = new City();
			city.province = source.readString();
			city.city = source.readString();
			city.district = source.readString();
			city.provinceCode = source.readString();
			city.cityCode = source.readString();
			city.districtCode = source.readString();
			city.cityParentCode = source.readString();
			city.districtParentCode = source.readString();
			city.regionId = source.readString();
			return city;
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
