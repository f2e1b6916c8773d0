/*
 * Callback that hands a dialog's chosen string back to its caller.
 */
package com.dalvivel.interfaces;

public interface DialogCallback {
	void onClick(String str);
}
