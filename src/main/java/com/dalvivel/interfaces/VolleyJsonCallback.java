/*
 * Request callback pair: JSON object on success, VolleyError on failure.
 */
package com.dalvivel.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyJsonCallback {
	void onSuccess(JSONObject response);

	void onFailure(VolleyError error);

}
