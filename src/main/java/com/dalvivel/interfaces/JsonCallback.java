/*
 * Callback that passes one JSON object back to its caller.
 */
package com.dalvivel.interfaces;

import org.json.JSONObject;

public interface JsonCallback {
	void onCallback(JSONObject json);
}
