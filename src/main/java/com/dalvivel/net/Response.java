/*
 * Holds one parsed reply. HttpUntil sets Return to 0, 1 or -1 from the server's result field, to
 * -4 on network failure and to -5 when the body is not JSON.
 */
package com.dalvivel.net;

public class Response {
	private int Return;// 状态码

	private String Detail;// 错误内容

	private String Data;// 结果



	public int getReturn() {
		return Return;
	}

	public void setReturn(int returnValue) {
		this.Return = returnValue;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		this.Detail = detail;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		this.Data = data;
	}

}
