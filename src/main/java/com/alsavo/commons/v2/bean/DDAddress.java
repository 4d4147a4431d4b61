package com.alsavo.commons.v2.bean;

/** Value of an address field. */
public class DDAddress {
	public String address;
}
