/*
 * Empty callbacks meant to be overridden; HttpUntil calls onResult, then onSuccess or onFail, then
 * onFinish.
 */
package com.dalvivel.net;

/**
 * Response回调帮助
 * 
 */
public class ResponseHandler {
	public void onStart() {

	}

	public void onSuccess(Response mResponse) {

	}

	public void onResult(String content) {

	}

	public void onFail(Response mResponse) {

	}

	public void onFinish() {

	}

}
