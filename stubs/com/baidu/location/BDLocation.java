// Stand-in for Baidu location SDK's com.baidu.location.BDLocation: one location result as
// MallApplication reads it (city, coordinates, address, kind of fix).
package com.baidu.location;

public class BDLocation {

	/** result of a satellite fix */
	public static final int TypeGpsLocation = 1;
	/** result of a network (cell / wifi) fix */
	public static final int TypeNetWorkLocation = 2;

	private String time;
	private int locType;
	private double latitude;
	private double longitude;
	private float radius;
	private float speed;
	private int satelliteNumber;
	private String addrStr;
	private float direction;
	private int operators;
	private String city;

	BDLocation(String time, int locType, double latitude, double longitude, String city) {
		this.time = time;
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = city;
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public float getDirection() {
		return direction;
	}

	public int getOperators() {
		return operators;
	}

	public String getCity() {
		return city;
	}
}
