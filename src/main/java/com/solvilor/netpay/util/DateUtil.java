package com.solvilor.netpay.util;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.a.a.a.x;

/**
 * 功能：日期操作类
 */
public class DateUtil {

	// 定义日期的格式
	/** 日期格式：yyyy-MM-dd HH:mm:ss */
	public static final String DATAFORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	/** 日期格式：yyyyMMddHHmmss */
	public static final String DATAFORMAT_YYYYMMDDHHMMSSSSSS = "yyyyMMddHHmmss";
	/** 日期格式：yyyy-MM-dd */
	public static final String DATAFORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	/** 日期格式：yyyyMMdd */
	public static final String DATAFORMAT_YYYYMMDD = "yyyyMMdd";
	/** 日期格式：HH:mm:ss */
	public static final String DATAFORMAT_HH_MM_SS = "HH:mm:ss";
	/** 日期格式：HHmmss */
	public static final String DATAFORMAT_HHMMSS = "HHmmss";
	/**日期格式化异常*/
	public static final String DATETIME_FORMAT_ERROR = "日期格式错误!";
	
	/**
	 * Returns the first day of the month after the given date, as yyyy-MM-dd, or "" when the date
	 * does not parse. For example, "2012-01-31" gives "2012-02-01".
	 */
	public static String dateToNextMonthDate(String date) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String result = "";
		try {
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			return result;
		}

		// 读取到最近的一个月
		cal.add(Calendar.MONTH, 1);
		Calendar cal2 = Calendar.getInstance();
		// Only year and month are taken from cal, and the day is forced to 1. The time of day left
		// in cal2 is dropped by the date-only format.
		cal2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
		result = sdf.format(cal2.getTime());
		return result;
	}

	/**
	 * 计算两个日期间隔几月
	 * 
	 * @param date1
	 *            时间1
	 * @param date2
	 *            时间2
	 * @return 月份差
	 * @throws Exception
	 */
	public static int date1MinusDate2ForMonth(String date1, String date2)
			throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// 获取date1的月
		Calendar calendar1 = Calendar.getInstance();
		// A ParseException from either date is not caught and reaches the caller.
		calendar1.setTime(format.parse(date1));
		// Month index is year*12 + zero-based month, and the day is ignored. For example,
		// 2012-01-31 gives 24144 and 2012-03-01 gives 24146, so the difference is 2.
		int month1 = calendar1.get(Calendar.YEAR) * 12 + calendar1.get(Calendar.MONTH);	
		calendar1.clear();
		// 获取date2的月
		calendar1.setTime(format.parse(date2));
		int month2 = calendar1.get(Calendar.YEAR) * 12 + calendar1.get(Calendar.MONTH);
		int result = month2 - month1;
		// When both dates fall in the same month the result is 1, not 0. It is negative when date2
		// is in an earlier month.
		return (result == 0) ? 1 : result;
	}

	/**
	 * 方法说明 : 日期加天数
	 * 
	 * @param date
	 *            日期
	 * @param day
	 *            天数
	 * @return Date 日期
	 */
	public static Date dateAddDay(Date date, int day) {
		GregorianCalendar gc = null;
		// A null date gives null, whereas getNextDay and getBeforeDay throw on null.
		if (date == null) {
			return null;
		}
		gc = new GregorianCalendar();
		gc.setTime(date);
		// Calendar.add carries into month and year, so 2012-02-28 plus 1 gives 2012-02-29.
		gc.add(GregorianCalendar.DATE, day);
		return gc.getTime();
	}

	/**
	 * 方法说明 : 日期转字符串
	 * 
	 * @param dt
	 *            日期
	 * @return String yyyyMMddHHmmss
	 */
	public static String dateToStryyyyMMddHHmmss(Date dt) {
		// Any exception, including one from a null date, is swallowed and null is returned. The
		// other dateToStr methods follow the same rule.
		String rtnVal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					DATAFORMAT_YYYYMMDDHHMMSSSSSS);
			rtnVal = sdf.format(dt);
		} catch (Exception ex) {
		}
		return rtnVal;
	}

	/**
	 * 方法说明 : 日期转字符串
	 * 
	 * @param dt
	 *            日期
	 * @return String yyyy-MM-dd HH:mm:ss
	 */
	public static String dateToStryyyy_MM_ddHH_mm_ss(Date dt) {
		String rtnVal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					DATAFORMAT_YYYY_MM_DD_HH_MM_SS);
			rtnVal = sdf.format(dt);
		} catch (Exception ex) {
		}
		return rtnVal;
	}

	/**
	 * 方法说明 : 日期转字符串
	 * 
	 * @param dt
	 *            日期
	 * @return String YYYYMMDD
	 */
	public static String dateToStrYYYYMMDD(Date dt) {
		String rtnVal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATAFORMAT_YYYYMMDD);
			rtnVal = sdf.format(dt);
		} catch (Exception ex) {
		}
		return rtnVal;
	}
	
	/**
	 * 方法说明 : 日期转字符串
	 * 
	 * @param dt
	 *            日期
	 * @return String YYYYMM
	 */
	public static String dateToStrYYYYMM(Date dt) {
		String rtnVal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			rtnVal = sdf.format(dt);
		} catch (Exception ex) {
		}
		return rtnVal;
	}

	/**
	 * 方法说明 : 日期转字符串
	 * 
	 * @param dt
	 *            日期
	 * @return String yyyy-MM-dd
	 */
	public static String dateToStrYYYY_MM_DD(Date dt) {
		String rtnVal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATAFORMAT_YYYY_MM_DD);
			rtnVal = sdf.format(dt);
		} catch (Exception ex) {
		}
		return rtnVal;
	}

	/**
	 * 方法说明 : 日期转字符串
	 * 
	 * @param dt
	 *            日期
	 * @return String HH
	 */
	public static String dateToStrHH(Date dt) {
		String rtnVal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH");
			rtnVal = sdf.format(dt);
		} catch (Exception ex) {
		}
		return rtnVal;
	}


	/**
	 * 方法说明 : 日期转字符串
	 * 
	 * @param dt
	 *            日期
	 * @return String HHMMSS
	 */
	public static String dateToStrHHMMSS(Date dt) {
		String rtnVal = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATAFORMAT_HHMMSS);
			rtnVal = sdf.format(dt);
		} catch (Exception ex) {
		}
		return rtnVal;
	}

	/**
	 * 方法说明 : 两个日期相差几天
	 * 
	 * @param date1
	 *            日期1
	 * @param date2
	 *            日期2
	 * @param days
	 *            相差天数
	 * @return boolean true或false
	 * 
	 */
	public static boolean compareDate(Date date1, Date date2, int days) {
		// True when date1 is strictly later than date2 plus days, or when date2 is null. False
		// when date1 is null or the two are equal.
		boolean rstFlg = false;
		if (date1 != null) {
			if (date2 == null) {
				rstFlg = true;
			} else {
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(date2);
				gc.add(GregorianCalendar.DATE, days);
				if (date1.compareTo(gc.getTime()) > 0) {
					rstFlg = true;
				}
			}
		}
		return rstFlg;
	}

	/**
	 * 
	 * 方法说明 : 两个日期相差几分钟
	 * 
	 * @param date1
	 *            日期1
	 * @param date2
	 *            日期2
	 * @param minute
	 * @return boolean true或false
	 * 
	 */
	public static boolean compareDateForMinute(Date date1, Date date2,
			int minute) {
		// Same rule as compareDate, with the offset in minutes.
		boolean rstFlg = false;
		if (date1 != null) {
			if (date2 == null) {
				rstFlg = true;
			} else {
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(date2);
				gc.add(GregorianCalendar.MINUTE, minute);
				if (date1.compareTo(gc.getTime()) > 0) {
					rstFlg = true;
				}
			}
		}
		return rstFlg;
	}

	/**
	 * 方法说明 : 两个日期相差几秒
	 * 
	 * @param date1
	 *            日期1
	 * @param date2
	 *            日期2
	 * @param second
	 * @return boolean true或false
	 * 
	 */
	public static boolean compareDateForSecond(Date date1, Date date2,
			int second) {
		// Same rule as compareDate, with the offset in seconds.
		boolean rstFlg = false;
		if (date1 != null) {
			if (date2 == null) {
				rstFlg = true;
			} else {
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(date2);
				gc.add(GregorianCalendar.SECOND, second);
				if (date1.compareTo(gc.getTime()) > 0) {
					rstFlg = true;
				}
			}
		}
		return rstFlg;
	}

	/**
	 * 方法说明 : 取得日期字符串
	 * 
	 * @param date
	 *            日期
	 * @return 日期字符串yyyyMMdd形式
	 */
	public static String getDateStr(Date date) {
		return date == null ? null
				: new SimpleDateFormat(DATAFORMAT_YYYYMMDD).format(date);
	}

	/**
	 * 方法说明 : 取得时间字符串
	 * 
	 * @param time
	 *            日期
	 * @return 时间字符串HHmmss形式
	 */
	public static String getTimeStr(Date time) {
		return time == null ? null
				: new SimpleDateFormat("HHmmss").format(time);
	}

	/**
	 * 方法说明 : 按指定格式取得日期字符串
	 * 
	 * @param date
	 *            日期
	 * @return 日期字符串
	 */
	public static String getFormatStrByDate(Date date, String strFormat) {
		if (date == null) {
			return null;
		}
		// A null pattern falls back to yyyyMMddHHmmss. An invalid pattern makes the
		// SimpleDateFormat constructor throw IllegalArgumentException.
		if (null == strFormat) {
			strFormat = "yyyyMMddHHmmss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		return sdf.format(date);
	}

	/**
	 * 方法说明 : 返回当前时间(HHmmss形式)
	 * 
	 * 
	 * @return 时间String 形式(HHmmss)
	 */
	public static String getCurrentTime() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		return sdf.format(date);
	}

	/**
	 * 方法说明 : 将时间加上指定的时间
	 * 
	 * @param date
	 *            时间
	 * @param min
	 *            分
	 * @return 时间
	 */
	public static Date addMinute(Date date, int min) {
		GregorianCalendar gc = null;
		if (date == null) {
			return null;
		}
		gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(GregorianCalendar.MINUTE, min);
		return gc.getTime();
	}

	/**
	 * 方法说明: String 转换成 yyyy-MM-dd HH:mm:ss 类型的日期
	 * 
	 * @param timestamp
	 * @return date
	 * 
	 */
	public static Date stringToDateSDF_YYYY_MM_DD_HH_MM_SS(String timestamp) {
		Date date = null;
		// Only ParseException is caught, and it gives null. The default SimpleDateFormat is
		// lenient, so out-of-range fields roll over: "2012-13-01 00:00:00" parses as a January
		// 2013 date.
		try {
			date = new SimpleDateFormat(DATAFORMAT_YYYY_MM_DD_HH_MM_SS)
					.parse(timestamp);// 日期转换
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 方法说明: String 转换成 yyyyMMddHHmmss 类型的日期
	 * 
	 * @param timestamp
	 * @return date
	 * 
	 */
	public static Date stringToDateSDF_YYYYMMDDHHMMSS(String timestamp) {
		Date date = null;
		try {
			date = new SimpleDateFormat(DATAFORMAT_YYYYMMDDHHMMSSSSSS)
					.parse(timestamp);// 日期转换
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 方法说明: String 转换成 yyyy-MM-dd 类型的日期
	 * 
	 * @param timestamp
	 * @return date
	 * 
	 */
	public static Date stringToDateSDF_YYYY_MM_DD(String timestamp) {
		Date date = null;
		try {
			date = new SimpleDateFormat(DATAFORMAT_YYYY_MM_DD)
					.parse(timestamp);// 日期转换
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 方法说明: String 转换成 yyyy-MM 类型的日期
	 * 
	 * @param timestamp
	 * @return date
	 * 
	 */
	public static Date stringToDateSDF_YYYY_MM(String timestamp) {
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM").parse(timestamp);// 日期转换
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 方法说明: String 转换成 yyyyMMdd 类型的日期
	 * 
	 * @param timestamp
	 * @return date
	 * 
	 */
	public static Date stringToDateSDF_YYYYMMDD(String timestamp) {
		Date date = null;
		try {
			date = new SimpleDateFormat(DATAFORMAT_YYYYMMDD).parse(timestamp);// 日期转换
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 方法说明: String 转换成 HH 类型的日期
	 * 
	 * @param timestamp
	 * @return date
	 * 
	 */
	public static Date stringToDateSDF_HH(String timestamp) {
		Date date = null;
		try {
			// With only hours parsed, the date part is 1970-01-01 in the default time zone. The
			// same holds for the HHmmss parser.
			date = new SimpleDateFormat("HH").parse(timestamp);// 日期转换
		} catch (ParseException e) {
		}
		return date;
	}
	
	/**
	 * 方法说明: String 转换成 HHmmss 类型的日期
	 * 
	 * @param timestamp
	 * @return date
	 * 
	 */
	public static Date stringToDateSDF_HHMMSS(String timestamp) {
		Date date = null;
		try {
			date = new SimpleDateFormat(DATAFORMAT_HHMMSS).parse(timestamp);// 日期转换
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 方法说明: 将Float类型数据根据指定格式转换成String
	 * 
	 * @param cps_fmt
	 *            数值的格式
	 * @param float_num
	 *            Float型数据
	 * @return
	 */
	public static String formatFloatToStr(String cps_fmt, Float float_num) {
		// A null number gives "", while an invalid or null pattern gives null.
		if (float_num == null) {
			return "";
		}
		String result = null;
		DecimalFormat decimalformat = null;
		try {
			decimalformat = new DecimalFormat(cps_fmt);
		} catch (Exception e) {
			return result;
		}
		result = decimalformat.format(float_num);
		return result;
	}

	/**
	 * 方法说明 : 把日期格式为20120101132334的字符串转化为2012年01月01日 13:23:34
	 * 
	 * @param dateTime
	 * @return 2012年01月01日 13:23:34
	 */
	public static String formatUserTime(String dateTime) {
		// When x.c holds, an empty string is returned. Strings shorter than 14 characters are
		// returned unchanged.
		if (x.c(dateTime)) {
			dateTime = "";
		} else if (dateTime.length() >= 14) {

			StringBuilder sb = new StringBuilder();
			sb.append(dateTime.substring(0, 4))
					.append("年")
					.append(dateTime.substring(4, 6))
					.append("月")
					.append(dateTime.substring(6, 8))
					.append("日 ")
					.append(dateTime.substring(8, 10)).append(":")
					.append(dateTime.substring(10, 12)).append(":")
					.append(dateTime.substring(12));
			dateTime = sb.toString();
		}
		return dateTime;
	}

	/**
	 * 方法说明 : 将字符日期时间字符串直接加上小时到秒
	 * 
	 * @param date
	 *            起始时间
	 * @param limitTime
	 *            有效时间,为空时为235959
	 * @return String
	 */
	public static String addHHmmssToTime(Date date, Long limitTime) {
		// A null date gives a null string here. Long.valueOf then throws NumberFormatException, so
		// null is returned.
		String currentDate = DateUtil.dateToStryyyyMMddHHmmss(date);
		try{
			if (limitTime == null) {
				// A missing limit defaults to 235959.
				limitTime = 235959L;
			}
			Long limitTimeL = Long.valueOf(limitTime);
			Long currentDateL = Long.valueOf(currentDate);
			// The digit strings are added as plain longs, with no calendar arithmetic.
			return (currentDateL+limitTimeL)+"";
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return currentDate;
	}

	public static String transDateFormatStrToChar(String dateFormatStr) {
		// Today's yyyyMMdd is the result for null input, an unmatched length or a parse failure.
		String result = displayDateTimeForUser(new Date(),"yyyyMMdd");
		if(dateFormatStr!=null){
			try {
				// Length 10 with '-' becomes yyyyMMdd. Length 19 with '-' and ':' becomes
				// yyyyMMddHHmmss.
				if (dateFormatStr.length()==10&&dateFormatStr.indexOf("-")!=-1) {
					Date date = new SimpleDateFormat(DATAFORMAT_YYYY_MM_DD).parse(dateFormatStr);
					result = new SimpleDateFormat("yyyyMMdd").format(date);
				} else if(dateFormatStr.length()==19&&dateFormatStr.indexOf("-")!=-1&&dateFormatStr.indexOf(":")!=-1){
					Date date = new SimpleDateFormat(DATAFORMAT_YYYY_MM_DD_HH_MM_SS).parse(dateFormatStr);
					result = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
				}
			} catch (ParseException e) {
				
			}
		}
		return result;
	}
	
	/**
	 * 方法说明: String 转换成 yyyy-MM-dd HH:mm:ss 类型的String
	 * 
	 * @param dateTimeStr
	 * @return 
	 * 
	 */
	public static String displayDateTimeForUser(String dateTimeStr) {
		if(dateTimeStr==null){
			return "";
		}
		// Lengths other than 6, 8 or 14, and parse failures, return this error text. A null string
		// returns "".
		String result = DATETIME_FORMAT_ERROR;
		try {
			Date date;
			if (dateTimeStr.length()==6) {
				date  = new SimpleDateFormat(DATAFORMAT_HHMMSS).parse(dateTimeStr);// 日期转换
				result = new SimpleDateFormat(DATAFORMAT_HH_MM_SS).format(date);
			} else if(dateTimeStr.length()==8){
				date = new SimpleDateFormat(DATAFORMAT_YYYYMMDD).parse(dateTimeStr);// 日期转换
				result = new SimpleDateFormat(DATAFORMAT_YYYY_MM_DD).format(date);
			}else if(dateTimeStr.length()==14){
				// For example, "20120101132334" becomes "2012-01-01 13:23:34".
				date = new SimpleDateFormat(DATAFORMAT_YYYYMMDDHHMMSSSSSS).parse(dateTimeStr);// 日期转换
				result = new SimpleDateFormat(DATAFORMAT_YYYY_MM_DD_HH_MM_SS).format(date);
			}
		} catch (ParseException e) {
		}
		return result;
	}
	
	/**
	 * 把Date类型转换为String类型
	 * @param date	Date型日期
	 * @param strFormat 日期格式
	 * @return date  String型日期 
	 */
	public static String displayDateTimeForUser(Date date, String strFormat) {
		if(date==null){
			return "";
		}
		String result;
		if (null == strFormat) {
			strFormat = DATAFORMAT_YYYY_MM_DD_HH_MM_SS;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		result = sdf.format(date);
		return result;
	}

	/**
	 * 方法说明: Timestamp 转换成 yyyy-MM-dd HH:mm:ss 类型的String
	 * 
	 * @param timestamp
	 * @return date
	 * 
	 */
	public static String timestampToStringSDF_YYYY_MM_DD_HH_MM_SS(
			Timestamp timestamp) {
		String result = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					DATAFORMAT_YYYY_MM_DD_HH_MM_SS);
			result = sdf.format(timestamp);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 方法说明：String 转换成 yyyy-MM-dd HH:mm:ss 类型的Timestamp
	 * 
	 * @param timestampString
	 *            String型时间戳(yyyy-MM-dd HH:mm:ss)
	 * @return Timestamp
	 */
	public static Timestamp stringToTimestampSDF_YYYY_MM_DD_HH_MM_SS(
			String timestampString) {
		// A date-only string of length 8 or 10 (e.g. "2012-1-1" or "2012-01-01") is padded to
		// midnight. Timestamp.valueOf throws IllegalArgumentException for any text not in
		// yyyy-[m]m-[d]d hh:mm:ss[.f] form. A null argument throws NullPointerException here.
		if (timestampString.length()==8 || timestampString.length()==10)
			timestampString = timestampString + " 00:00:00";
		Timestamp timestamp = Timestamp.valueOf(timestampString);
		return timestamp;

	}

	/**
	 * 方法说明：将传入页面的时间（yyyy-MM-dd）字符串，转化成定时任务的时间格式yyyyMMdd。
	 * 
	 * @param dateString
	 *            传入页面的时间字符串
	 * @return String 定时任务的时间字符串
	 */
	public static String changePageDateTpLocalBgDate(String dateString) {
		String localBgDateString = null;
		if (dateString != null) {
			// Every hyphen is removed, so "2012-01-01" becomes "20120101". A null input stays
			// null.
			dateString = dateString.replace("-", "");
			localBgDateString = dateString;
		} else {
			localBgDateString = dateString;
		}
		return localBgDateString;
	}

	/**
	 * 获取下一日
	 * @param date
	 * @return
	 */
	public static Date getNextDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE,   1);
		return calendar.getTime();
	}

	/**
	 * 获取前一日
	 * @param date
	 * @return
	 */
	public static Date getBeforeDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE,-1);
		return calendar.getTime();
	}
	
	/**
	 * 方法说明：传入字符串长度不为14时返回"0000-00-00 00:00:00"，否则返回null
	 * 
	 * @param dateString
	 *            传入页面的时间字符串
	 * @return String
	 */
	public static String StringFormate(String dateString) {
		String formateString = null;
		if (dateString.length() != 14) {
			formateString = "0000-00-00 00:00:00";
		}
		return formateString;
	}
	
	public static String getPreMonth() {
	    Calendar now = Calendar.getInstance();
	    now.add(Calendar.MONTH, -1);
	    // Calendar.MONTH is zero-based, hence the +1. In January, the add above rolls back to
	    // December of the previous year, e.g. "2011-12".
	    Integer month = now.get(Calendar.MONTH) + 1;
	    Integer year = now.get(Calendar.YEAR);
	    String monthStr = month.toString();
	    if (month<10) {
	    	monthStr = "0"+month;
		}	    
	    return year+"-"+monthStr;
	}
	public static String getPreYear() {
	    Calendar now = Calendar.getInstance();  
	    Integer year = now.get(Calendar.YEAR)-1;
	    return year.toString();
	}
	
	public static boolean isSaOrSu(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// 7 and 1 are Calendar.SATURDAY and Calendar.SUNDAY.
		if (calendar.get(Calendar.DAY_OF_WEEK)==7||calendar.get(Calendar.DAY_OF_WEEK)==1) {
			return true;
		}else {
			return false;
		}
 	}
	
}
