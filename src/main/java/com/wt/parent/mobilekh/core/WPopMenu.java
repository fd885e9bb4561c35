/*
 * Shows a list of strings in a PopupWindow as a drop-down menu. The constructor inflates the
 * layout and attaches an ArrayAdapter to its ListView, and addItems appends entries to that
 * adapter. Item clicks go to the caller's listener. showAsDropDown opens the menu under an anchor
 * at the anchor's width, and closing it after a pick is left to the caller through dismiss.
 */
package com.wt.parent.mobilekh.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wt.parent.mobilekh.R;

/**
 * 下拉菜单
 */
public class WPopMenu {
	private PopupWindow mPopupWindow;
	private ListView mListView;
	private ArrayAdapter<String> mAdapter;

	public WPopMenu(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
		mListView = (ListView) view.findViewById(R.id.pop_menu_listView);
		mAdapter = new ArrayAdapter<String>(context, R.layout.pop_menu_item, R.id.textView);
		mListView.setAdapter(mAdapter);
		// The final true makes the window focusable, so while it is shown it takes touches and key
		// events away from the activity.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景时点击菜单外可关闭
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
	}

	public void addItems(String[] items) {
		for (String item : items) {
			mAdapter.add(item);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	/**
	 * 在按钮下方显示，与按钮同宽
	 */
	public void showAsDropDown(View anchor) {
		mPopupWindow.setWidth(anchor.getWidth());
		mPopupWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
