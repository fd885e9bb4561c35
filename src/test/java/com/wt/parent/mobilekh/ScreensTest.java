/*
 * Robolectric tests that drive the launched main screen by clicks and check what it shows: tab
 * switching, image sizing and coloured phrases on the home page, the news list and its detail
 * screen, the free page's menus and screens, and how the dialogs close. Each test gets a fresh
 * activity from Start.launch. next and pick are static so that SubmitTest can share them.
 */
package com.wt.parent.mobilekh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wt.parent.mobilekh.core.WGlobal;
import com.wt.parent.mobilekh.ui.WMainActivity;
import com.wt.parent.mobilekh.ui.WMessageActivity;
import com.wt.parent.mobilekh.ui.WNewDetail;
import com.wt.parent.mobilekh.ui.WRecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private WMainActivity mMain;

	@Before
	public void launch() throws Exception {
		// Launching through the manifest's launcher entry also checks that WMainActivity is the
		// activity the launcher starts; any other class fails the cast.
		mMain = Start.launch();
	}

	/** Starts the activity that the last click asked for, with the intent it was given. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity is null when the click started nothing, and then getComponent
		// throws before the name check.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume so the target's views exist, and the target gets the
		// same intent, so extras such as the tapped news item reach it.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Opens the button's pop menu and taps the item at that position. */
	static PopupWindow pick(Activity main, int button, int position) {
		main.findViewById(button).performClick();
		// The latest pop-up window is this button's menu only if the click showed one, which
		// isShowing then confirms.
		PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		((ListView) menu.getContentView().findViewById(R.id.pop_menu_listView)).performItemClick(null, position, position);
		return menu;
	}

	@Test
	public void tabsShowTheirScreens() {
		assertTrue(WGlobal.isAppRunning());
		// Each marker view sits inside one page, and isShown is false when any ancestor is hidden,
		// so it tracks that page's visibility.
		View home = mMain.findViewById(R.id.img_top), free = mMain.findViewById(R.id.lay_appointment);
		View news = mMain.findViewById(R.id.list_news);
		assertTrue(home.isShown() && !free.isShown() && !news.isShown());
		mMain.findViewById(R.id.free_appointment).performClick();
		assertTrue(!home.isShown() && free.isShown() && !news.isShown());
		mMain.findViewById(R.id.news).performClick();
		assertTrue(!home.isShown() && !free.isShown() && news.isShown());
		mMain.findViewById(R.id.home_page).performClick();
		assertTrue(home.isShown());
	}

	@Test
	public void homePageScalesItsImagesAndColoursThePhrases() {
		// The top image must match the screen width and each lower image half of it less 30, so a
		// 480-wide screen expects 210.
		int screen = mMain.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals(screen, imageWidth(R.id.img_top));
		assertEquals(screen / 2 - 30, imageWidth(R.id.img_left));
		assertEquals(screen / 2 - 30, imageWidth(R.id.img_right));
		Spanned text = (Spanned) ((TextView) mMain.findViewById(R.id.txt_index_info1)).getText();
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// Exactly two coloured spans are expected, in text order, each checked for its exact
		// phrase and ARGB colour.
		assertEquals(2, spans.length);
		assertEquals("1000多名优秀名师", spanned(text, spans[0]));
		assertEquals(0xFFFC6E51, spans[0].getForegroundColor());
		assertEquals("100000名学生", spanned(text, spans[1]));
		assertEquals(0xFF4FC1E9, spans[1].getForegroundColor());
	}

	@Test
	public void newsListOpensTheTappedItem() {
		String[] titles = mMain.getResources().getStringArray(R.array.title);
		String[] infos = mMain.getResources().getStringArray(R.array.info);
		ListView list = (ListView) mMain.findViewById(R.id.list_news);
		assertEquals(titles.length, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(titles[1], ((TextView) row.findViewById(R.id.txt_news_title)).getText().toString());
		assertEquals(infos[1], ((TextView) row.findViewById(R.id.txt_news_info)).getText().toString());

		// Clicking row 1 must start WNewDetail, which then shows that row's title and info.
		list.performItemClick(row, 1, 1);
		WNewDetail detail = next(mMain, WNewDetail.class);
		assertEquals(titles[1], ((TextView) detail.findViewById(R.id.txt_new_title)).getText().toString());
		assertEquals(infos[1], ((TextView) detail.findViewById(R.id.txt_new_info)).getText().toString());
		assertBackCloses(detail, "最新资讯");
	}

	@Test
	public void freePagePicksFromItsMenusAndOpensItsScreens() {
		Button grade = (Button) mMain.findViewById(R.id.btn_grade);
		// Picking index 2 must put that grade text on the button, switch it to the txt colour and
		// dismiss the menu.
		PopupWindow menu = pick(mMain, R.id.btn_grade, 2);
		assertEquals(mMain.getResources().getStringArray(R.array.grade_item)[2], grade.getText().toString());
		assertEquals(mMain.getResources().getColor(R.color.txt), grade.getCurrentTextColor());
		assertFalse(menu.isShowing());

		mMain.findViewById(R.id.lay_message).performClick();
		assertBackCloses(next(mMain, WMessageActivity.class), "家长留言");
		mMain.findViewById(R.id.lay_recommend).performClick();
		WRecommendActivity recommend = next(mMain, WRecommendActivity.class);
		assertEquals(mMain.getWindowManager().getDefaultDisplay().getWidth(),
				((BitmapDrawable) ((ImageView) recommend.findViewById(R.id.img_recommend_bg)).getDrawable()).getBitmap().getWidth());
		assertBackCloses(recommend, "应用推荐");
	}

	@Test
	public void dialogsCloseOnCancelAndOutside() {
		int[] openers = { R.id.btn_join, R.id.btn_appointment, R.id.txt_package, R.id.btn_consultation,
				R.id.lay_appointment, R.id.lay_consultation };
		for (int opener : openers) {
			// Each opener is tried twice, so that both the cancel button and the outside area
			// view_other are shown to close a freshly opened dialog.
			for (int closer : new int[] { R.id.btn_cancel, R.id.view_other }) {
				mMain.findViewById(opener).performClick();
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertTrue(dialog.isShowing());
				dialog.findViewById(closer).performClick();
				assertFalse(dialog.isShowing());
			}
		}
	}

	private int imageWidth(int id) {
		return ((BitmapDrawable) ((ImageView) mMain.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	private static String spanned(Spanned text, Object span) {
		return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
	}

	/**
	 * Checks that a screen's title bar shows the expected title and that its back image finishes
	 * the activity.
	 */
	private static void assertBackCloses(Activity activity, String title) {
		assertEquals(title, ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
		activity.findViewById(R.id.img_title).performClick();
		assertTrue(activity.isFinishing());
	}
}
