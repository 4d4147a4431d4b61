package com.alsavo.commons.v2.bean;

/** Value of a date range field. */
public class DDDatearea {
	public String start, end;
}
