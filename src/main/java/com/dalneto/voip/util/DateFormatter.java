/*
 * Every format and parse locks this object, so calls from several threads run one at a time on the
 * single SimpleDateFormat.
 */
package com.dalneto.voip.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date pattern shared by threads: SimpleDateFormat itself is not thread-safe.
 */
public class DateFormatter {

	private final SimpleDateFormat format;

	public DateFormatter(String pattern) {
		format = new SimpleDateFormat(pattern);
	}

	public synchronized String format(Date date) {
		return format.format(date);
	}

	public synchronized Date parse(String text) throws ParseException {
		// Throws ParseException when the text does not match the pattern.
		return format.parse(text);
	}
}
