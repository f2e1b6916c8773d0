/*
 * Success-only callback taking a JSON object response; it has no failure method.
 */
package com.dalvivel.interfaces;

import org.json.JSONObject;

public interface VolleyCallback {
	void onSuccess(JSONObject response);

}
