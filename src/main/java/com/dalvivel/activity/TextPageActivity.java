package com.dalvivel.activity;

import android.view.View;
import android.widget.TextView;

import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.Constants;
import com.dalvivel.net.ResponseHandler;

/**
 * A page of text from the server under a title (the rule, the agreement, the announcements):
 * initData asks for it and shows it with show.
 */
public abstract class TextPageActivity extends BaseOneYActivity {

	/** The page's layout, with a title bar and a TextView content. */
	protected abstract int layout();

	protected abstract String title();

	@Override
	public void initView() {
		setContentView(layout());
		((TextView) findViewById(R.id.layout_title_bar_title_tv)).setText(title());
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
	}

	protected void show(CharSequence text) {
		((TextView) findViewById(R.id.content)).setText(text);
	}

	/** Logs the server's answer, as the app's handlers do. */
	protected abstract static class PageHandler extends ResponseHandler {
		@Override
		public void onResult(String result) {
			Constants.showTag(result);
		}
	}

	@Override
	public void ViewClick(View v) {
		onBackPressed();
	}

	@Override
	public void dataAdd() {
	}
}
