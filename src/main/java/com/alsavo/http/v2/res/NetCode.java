package com.alsavo.http.v2.res;

/** Why a request failed. */
public class NetCode {
	public final int code;
	public final String msg;

	public NetCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
