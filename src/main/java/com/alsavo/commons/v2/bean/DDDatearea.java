package com.alsavo.commons.v2.bean;

/** Value of a date range field, both ends ISO 8601 times. */
public class DDDatearea {
	public String start;
	public String end;
}
