/*
 * Parses, formats and compares dates as Calendar objects. Most builders write into the one static
 * pCalendar and return it, so a result from buildDate(String), buildDate_F, dateDiff, getDate or
 * dateSpell stays valid only until the next such call; copy it before keeping it. Text is read and
 * written as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" through the shared formatters, and differences
 * are taken from millisecond spans.
 */
package nd.erp.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nd.erp.android.app.NDLog;

public class CalendarHelper {

	private static final String TAG = "ERPMobile_CalendarHelper";

	// 星期数组
	public static String[] WEEKDATE = { "日", "一", "二", "三", "四", "五", "六" };

	public static SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd");

	public static SimpleDateFormat datetimeSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static Calendar pCalendar = Calendar.getInstance();

	private static Calendar pCalendar1 = Calendar.getInstance();

	/**
	 * A time with exactly one colon, such as one ending in "08:30", gets ":00" appended so it fits
	 * the seconds pattern. If parsing fails, the error is logged and pCalendar is returned still
	 * holding its previous value.
	 */
	public static Calendar buildDate(String time) {
		String[] temp = time.split(":");
		if (temp.length == 2) {
			time += ":00";
		}
		try {
			pCalendar.setTime(datetimeSDF.parse(time));
		} catch (ParseException e) {
			NDLog.e(TAG, e.toString());
		}
		return pCalendar;
	}

	/**
	 * Splits the text by hand: date parts by '-' and time parts by ':'. The month is reduced by
	 * one because Calendar months start at 0, and seconds default to 0 when only hours and minutes
	 * are given. Malformed text throws from array indexing or parseInt instead of being logged.
	 */
	public static Calendar buildDate_F(String time) {
		String[] l_time = time.split(" ");
		String[] l_date = l_time[0].split("-");
		String[] time_array = l_time[1].split(":");
		pCalendar.set(Integer.parseInt(l_date[0]), Integer.parseInt(l_date[1]) - 1, Integer.parseInt(l_date[2]),
				Integer.parseInt(time_array[0]), Integer.parseInt(time_array[1]),
				time_array.length == 3 ? Integer.parseInt(time_array[2]) : 0);
		return pCalendar;
	}

	/**
	 * Works like buildDate(String) but fills the caller's Calendar, which keeps its old value on a
	 * parse error.
	 */
	public static Calendar buildDate(Calendar c, String time) {
		String[] temp = time.split(":");
		if (temp.length == 2) {
			time += ":00";
		}
		try {
			c.setTime(datetimeSDF.parse(time));
		} catch (ParseException e) {
			NDLog.e(TAG, e.toString());
		}
		return c;
	}
	
	public static String DateFormat(Calendar c){
		return dateSDF.format(c.getTime());
	}
	public static String format(String pattern,Calendar c){
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(c.getTime());
	}
	/**
	 * 取的两日期之间的日期差,按天
	 * @param beginTime 开始时间
	 * @param endTime 结束时间
	 */
	public static int dateDiff(Calendar beginTime ,Calendar endTime){

		// Both days are set to midnight first, so only calendar dates count: 23:59 on one day to
		// 00:01 two days later gives 2. An end before the begin gives a negative count.
		pCalendar.set(beginTime.get(Calendar.YEAR), beginTime.get(Calendar.MONTH), beginTime.get(Calendar.DATE), 0, 0, 0);
		pCalendar1.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get(Calendar.DATE), 0, 0, 0);
		long l = pCalendar1.getTimeInMillis() - pCalendar.getTimeInMillis();
		// Both ends are at midnight, so the span is rounded to the nearest whole day,
		// e.g. a 23-hour or 25-hour day gives 1.
		double dDiff = Math.round(l / (1000.0 * 60 * 60 * 24));
		return (int)(Math.floor(dDiff * 100) / 100);
	}
	/**
	 * 取的两时间之间的日期差,按小时
	 * @param beginTime 开始时间
	 * @param endTime 结束时间
	 */
	public static double hourDiff(Calendar beginTime ,Calendar endTime){
		return timeDiff(Calendar.HOUR, beginTime, endTime);
	}
	/**
	 * 取的两时间之间的日期差
	 */
	public static double timeDiff(int field,Calendar beginTime ,Calendar endTime){
		double dDiff = 0;
		double l = endTime.getTimeInMillis() - beginTime.getTimeInMillis();
		switch (field) {
		case Calendar.SECOND:// 秒
			dDiff = l / 1000;
			break;
		case Calendar.MINUTE:// 分
			dDiff = l / (1000 * 60 );
			break;
		case Calendar.HOUR:// 小时
			dDiff = l / (1000 * 60 * 60 );
			break;
		case Calendar.DATE:// 天
			dDiff = l / (1000 * 60 * 60 * 24);
			break;
		default:
			break;
		}
		return Math.floor(dDiff*100)/100;
		
	}
	
	public static Calendar getDate(Date date){
		// Date.getYear() 返回的是减去1900后的年份
		pCalendar.set(date.getYear() + 1900, date.getMonth(), date.getDate(), 0,0,0);
		return pCalendar;
	}

	/**
	 * Drops the time of day, leaving midnight of the same date in pCalendar.
	 */
	public static Calendar getDate(Calendar date){
		pCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 0,0,0);
		return pCalendar;
	}
	
	/**
	 * Joins the calendar date of the first argument with the clock time of the second;
	 * Date.getHours is already 0–23.
	 */
	public static Calendar dateSpell(Date date,Date time){
		pCalendar.set(date.getYear() + 1900, date.getMonth(), date.getDate(), time.getHours(),time.getMinutes(),time.getSeconds());
		return pCalendar;
	}
	
	/**
	 * HOUR_OF_DAY keeps 24-hour time, so 15:00 stays 15 and is not read as 3.
	 */
	public static Calendar dateSpell(Calendar date,Calendar time){
		pCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 
				time.get(Calendar.HOUR_OF_DAY),time.get(Calendar.MINUTE),time.get(Calendar.SECOND));
		return pCalendar;
	}
}
