package nd.erp.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nd.erp.android.app.NDLog;

/**
 * java.util.Date twin of CalendarHelper: same formats and names, but every call returns a new
 * object instead of a shared Calendar.
 */
public class DateHelper {

	private static final String TAG = "ERPMobile_DateHelper";

	public static SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd");

	public static SimpleDateFormat datetimeSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Accepts "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss" and
	 * "yyyy-MM-dd HH:mm:ss.SSS" (a "T" between date and time is read as a space). Returns null,
	 * after logging, when the text is none of these.
	 */
	public static Date buildDate(String time) {
		if (time == null)
			return null;
		String text = time.trim().replace('T', ' ');
		String pattern;
		if (text.indexOf(' ') < 0) {
			pattern = "yyyy-MM-dd";
		} else if (text.indexOf('.') > 0) {
			pattern = "yyyy-MM-dd HH:mm:ss.SSS";
		} else if (text.split(":").length == 2) {
			pattern = "yyyy-MM-dd HH:mm";
		} else {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		return buildDate(pattern, text);
	}

	public static Date buildDate(String pattern, String time) {
		try {
			return new SimpleDateFormat(pattern).parse(time);
		} catch (ParseException e) {
			NDLog.e(TAG, e.toString());
		}
		return null;
	}

	public static String DateFormat(Date date) {
		return format("yyyy-MM-dd", date);
	}

	public static String DateTimeFormat(Date date) {
		return format("yyyy-MM-dd HH:mm:ss", date);
	}

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Returns a new Date moved by amount units of the Calendar field; the argument is unchanged.
	 */
	public static Date Add(Date date, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(field, amount);
		return c.getTime();
	}

	/**
	 * 取的两日期之间的日期差,按天 (calendar dates only, as CalendarHelper.dateDiff)
	 */
	public static int dateDiff(Date beginTime, Date endTime) {
		Calendar begin = Calendar.getInstance();
		begin.setTime(beginTime);
		Calendar end = Calendar.getInstance();
		end.setTime(endTime);
		return CalendarHelper.dateDiff(begin, end);
	}

	/**
	 * 取的两时间之间的差, in units of field (Calendar.SECOND, MINUTE, HOUR or DATE), as
	 * CalendarHelper.timeDiff.
	 */
	public static double timeDiff(int field, Date beginTime, Date endTime) {
		Calendar begin = Calendar.getInstance();
		begin.setTime(beginTime);
		Calendar end = Calendar.getInstance();
		end.setTime(endTime);
		return CalendarHelper.timeDiff(field, begin, end);
	}
}
