/*
 * Converts between dates and "yyyy-MM-dd HH:mm:ss" text using the device's default time zone and
 * locale, and finds month lengths; a parse failure is logged and replaced by a default rather than
 * thrown.
 */
package com.galrolix.whatsthis.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

	public static int getActualMaximumOfMonth(String date) {
		// Stays 31 if the date does not parse; for example "2024-02-10" yields 29.
		int val = 31;

		Calendar c = Calendar.getInstance();
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		try {
			c.setTime(s.parse(date));
			val = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return val;
	}

	public static String getCurrentTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return s.format(c.getTime());
	}

	/**
	 * month is zero-based as in GregorianCalendar, so (2024, 0, 5, 9, 0, 0) gives "2024-01-05
	 * 09:00:00".
	 */
	public static String getTimeString(int year, int month, int day, int hour, int minute, int second) {
		GregorianCalendar c = new GregorianCalendar(year, month, day, hour, minute, second);
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return s.format(c.getTime());
	}

	public static Date getDateFromString(String date_time) {
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current moment is returned when date_time cannot be parsed.
		Date date = Calendar.getInstance().getTime();
		try {
			date = s.parse(date_time);
		}catch (Exception ex) {
			ex.printStackTrace();
		}

		return date;
	}

}
