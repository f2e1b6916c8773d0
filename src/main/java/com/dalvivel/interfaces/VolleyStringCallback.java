/*
 * Request callback pair: plain string on success, VolleyError on failure.
 */
package com.dalvivel.interfaces;

import com.android.volley.VolleyError;

public interface VolleyStringCallback {
	void onSuccess(String result);

	void onFailure(VolleyError error);

}
