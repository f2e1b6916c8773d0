package com.dalvivel.util;

import android.app.FragmentManager;

/**
 * Shows the LoadingDialog while a request of the base classes runs.
 */
public class DialogHelper {

	private final FragmentManager manager;
	private LoadingDialog dialog;

	public DialogHelper(FragmentManager manager) {
		this.manager = manager;
	}

	public void showDialog() {
		if (dialog == null) {
			dialog = new LoadingDialog();
			dialog.show(manager, "loading");
		}
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismissAllowingStateLoss();
			dialog = null;
		}
	}
}
