/*
 * Callback that hands a single true-or-false result back to its caller.
 */
package com.dalvivel.interfaces;

public interface BooleanCallback {
	void onResult(boolean b);
}
