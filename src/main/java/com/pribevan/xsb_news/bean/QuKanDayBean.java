/*
 * One selectable day, with its display names, date strings and an active flag.
 */
package com.pribevan.xsb_news.bean;

public class QuKanDayBean {
    public String week_day_name;
    public String day;
    public String day_year;
    public boolean active;//当天
}
