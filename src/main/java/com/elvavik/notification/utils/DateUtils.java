package com.elvavik.notification.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * A null date gives null.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String today() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * True when the "yyyy-MM-dd" text is today's date.
     */
    public static boolean isToday(String date) {
        return today().equals(date);
    }

    /**
     * Birth years for the birthday picker, oldest first: from 70 to 18 years ago.
     */
    public static List<String> getYearList() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int y = year - 70; y <= year - 18; y++) {
            years.add(String.valueOf(y));
        }
        return years;
    }

    /**
     * Each month of the year ("01" to "12") with its days ("01" to the month's last day).
     */
    public static LinkedHashMap<String, List<String>> getMonthAndDay(int year) {
        LinkedHashMap<String, List<String>> months = new LinkedHashMap<>();
        Calendar calendar = Calendar.getInstance();
        for (int month = 0; month < 12; month++) {
            calendar.set(year, month, 1);
            List<String> days = new ArrayList<>();
            for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                days.add(String.format(Locale.US, "%02d", day));
            }
            months.put(String.format(Locale.US, "%02d", month + 1), days);
        }
        return months;
    }

    /**
     * The year in which someone of the given age was born.
     */
    public static int getBirthdayYear(int age) {
        return Calendar.getInstance().get(Calendar.YEAR) - age;
    }
}
