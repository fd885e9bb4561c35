/*
 * Fills the shared title bar of an activity whose layout contains txt_name and img_title: it sets
 * the title text, then either makes the back image finish the activity or hides that image.
 */
package com.wt.parent.mobilekh.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.wt.parent.mobilekh.R;

/**
 * 标题栏
 */
public class WTitleLayoutController {
	/**
	 * 设置标题；back 为 true 时显示返回，点击关闭活动
	 */
	public static void initTitle(final Activity activity, String title, boolean back) {
		((TextView) activity.findViewById(R.id.txt_name)).setText(title);
		View imgBack = activity.findViewById(R.id.img_title);
		if (back) {
			imgBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		} else {
			imgBack.setVisibility(View.GONE);
		}
	}
}
