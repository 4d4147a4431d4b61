package com.alsavo.http.v2.res;

/** Why a request failed. */
public class NetCode {
	public final String msg;

	/**
	 * loadData passes 加载失败： followed by the exception's message.
	 */
	public NetCode(String msg) {
		this.msg = msg;
	}
}
