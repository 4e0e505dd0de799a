/*
 * Formats a count of seconds or minutes as zero-padded clock text, treating null or blank input as
 * zero.
 */
package com.valbevel.TqmySN.utils;

public class DateUtil {
	
	/**
	 * 3725 gives 1 h, 2 m and 5 s, so "01:02:05"; hours do not wrap, so 360000 gives "100:00:00";
	 * surrounding spaces or non-digits throw NumberFormatException, because only the emptiness
	 * check trims.
	 */
	public static String getHHMMSS(String secondStr) {
		String h = "00", m = "00", s = "00";
		if (secondStr != null && !secondStr.trim().equals("")) {
			int second = Integer.valueOf(secondStr);
			h = "" + second / 3600;
			m = "" + second % 3600 / 60;
			s = "" + second % 3600 % 60;
		}
		
		StringBuilder sb = new StringBuilder();
		if (h.length() <= 1)
			h = "0" + h;
		sb.append(h).append(":");
		if (m.length() <= 1)
			m = "0" + m;
		sb.append(m).append(":");
		if (s.length() <= 1)
			s = "0" + s;
		sb.append(s);
		return sb.toString();
	}
	
	/**
	 * 125 minutes gives "02:05".
	 */
	public static String getHHMM(String minuteStr) {
		String h = "00", m = "00";
		if (minuteStr != null && !minuteStr.trim().equals("")) {
			int minute = Integer.valueOf(minuteStr);
			h = "" + minute / 60;
			m = "" + minute % 60;
		}
		
		StringBuilder sb = new StringBuilder();
		if (h.length() <= 1)
			h = "0" + h;
		sb.append(h).append(":");
		if (m.length() <= 1)
			m = "0" + m;
		sb.append(m);
		return sb.toString();
	}
	
}
