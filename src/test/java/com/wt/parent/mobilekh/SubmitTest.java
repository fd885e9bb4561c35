/*
 * End-to-end tests that fill the app's forms, submit them to a WParentServer on a local port, and
 * check the records it stored, the toasts shown and the intents started. The app finds the server
 * and the download URL through the wparent.server and wparent.download system properties, which
 * are set once before any test launches the activity. Requests and downloads report back through
 * the main looper, so tests wait with await, which idles that looper until a condition holds.
 */
package com.wt.parent.mobilekh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wt.parent.mobilekh.core.WGlobal;
import com.wt.parent.mobilekh.ui.WMainActivity;
import com.wt.parent.mobilekh.ui.WMessageActivity;
import com.wt.parent.mobilekh.ui.WRecommendActivity;
import com.wt.parent.model.WParent;
import com.wt.parent.server.WParentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.vwork.comm.request.AVReqTaskListener;
import org.vwork.comm.request.VReqResultContext;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What the app sends and downloads, run against the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {
	private static final String NAME = "张三";
	private static final String PHONE = "13800000000";
	/** The app file's name on the server, which the download takes on. */
	private static final String APP = "mo_v2.apk";
	private static File sFolder;
	private static WParentServer sServer;

	private WMainActivity mMain;

	@BeforeClass
	public static void startServer() throws Exception {
		// The temporary folder is the server's app directory; it holds one file named APP whose
		// content the download test checks.
		sFolder = Files.createTempDirectory("app").toFile();
		Files.write(new File(sFolder, APP).toPath(), "new app".getBytes());
		sServer = new WParentServer(0, sFolder);
		// The URLs use getPort, so they name whatever port the server actually took for the 0
		// passed in.
		String address = "http://127.0.0.1:" + sServer.getPort();
		System.setProperty("wparent.server", address + "/WParent/vwork");
		System.setProperty("wparent.download", address + "/app/" + APP);
	}

	@AfterClass
	public static void stopServer() {
		sServer.stop();
	}

	@Before
	public void launch() throws Exception {
		mMain = Start.launch();
	}

	@Test
	public void orderDialogSendsTheChannelOfWhereItWasOpened() throws Exception {
		// openers and channels run in parallel: the button that opened the dialog decides the
		// channel, so btn_appointment must send "3".
		int[] openers = { R.id.btn_join, R.id.btn_appointment, R.id.lay_appointment };
		String[] channels = { "1", "3", "4" };
		for (int i = 0; i < openers.length; i++) {
			mMain.findViewById(openers[i]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			enter(dialog.getWindow().getDecorView(), R.id.edit_name, R.id.edit_phone, NAME, PHONE);
			awaitToast("提交成功");
			// ShadowToast keeps every toast since the reset in enter, so the earlier "正在提交" toast
			// can be checked after the final one.
			assertTrue(ShadowToast.showedToast("正在提交"));
			// With Map.of equality, the server must have stored exactly these fields and nothing
			// more.
			assertEquals(Map.of("name", NAME, "phone", PHONE, "channel", channels[i]), lastParent());
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void giftDialogSendsChannel2() throws Exception {
		mMain.findViewById(R.id.txt_package).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		enter(dialog.getWindow().getDecorView(), R.id.edit_name, R.id.edit_phone, NAME, PHONE);
		awaitToast("恭喜您，已成功领取礼包，工作人员会尽快与您联系！");
		assertEquals(Map.of("name", NAME, "phone", PHONE, "channel", "2"), lastParent());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void callDialogDials() {
		mMain.findViewById(R.id.btn_consultation).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_submit).performClick();
		Intent call = shadowOf(mMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// ACTION_CALL means the dialog places the call itself and does not open the dialler.
		assertEquals(Uri.parse("tel:4000000000"), call.getData());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void freeFormSendsWhatWasPickedAndResets() throws Exception {
		View free = mMain.getWindow().getDecorView();
		enter(free, R.id.edt_name, R.id.edt_phone, NAME, PHONE);
		awaitToast("提交成功");
		assertEquals(Map.of("name", NAME, "phone", PHONE, "channel", "6"), lastParent());

		ScreensTest.pick(mMain, R.id.btn_grade, 1);
		enter(free, R.id.edt_name, R.id.edt_phone, NAME, PHONE);
		awaitToast("提交成功");
		// Only grade index 1 was picked, so a grade field is added and no subject is sent.
		assertEquals(Map.of("name", NAME, "phone", PHONE, "channel", "6", "grade", "初一"), lastParent());
		Button grade = (Button) mMain.findViewById(R.id.btn_grade);
		// After a successful submit the form resets: the grade button gets its placeholder text
		// and hint colour back, and the name field is cleared.
		assertEquals("辅导年级", grade.getText().toString());
		assertEquals(mMain.getResources().getColor(R.color.info_color), grade.getCurrentTextColor());
		assertEquals("", ((EditText) mMain.findViewById(R.id.edt_name)).getText().toString());

		ScreensTest.pick(mMain, R.id.btn_subject, 1);
		enter(free, R.id.edt_name, R.id.edt_phone, NAME, PHONE);
		awaitToast("提交成功");
		// The previous submit reset the grade, so this time only the subject is sent.
		assertEquals(Map.of("name", NAME, "phone", PHONE, "channel", "6", "subject", "数学"), lastParent());
	}

	@Test
	public void parentMessageSendsChannel5AndCloses() throws Exception {
		// An empty message is tried first, to show that content is then left out of the stored
		// map; a real message adds it.
		for (String content : new String[] { "", "想了解数学辅导" }) {
			mMain.findViewById(R.id.lay_message).performClick();
			WMessageActivity message = ScreensTest.next(mMain, WMessageActivity.class);
			((EditText) message.findViewById(R.id.edit_content)).setText(content);
			enter(message.getWindow().getDecorView(), R.id.edit_name, R.id.edit_phone, NAME, PHONE);
			awaitToast("提交成功");
			assertEquals(content.isEmpty() ? Map.of("name", NAME, "phone", PHONE, "channel", "5")
					: Map.of("name", NAME, "phone", PHONE, "channel", "5", "content", content), lastParent());
			assertTrue(message.isFinishing());
		}
	}

	@Test
	public void recommendDownloadsAndInstallsTheApp() throws Exception {
		// A stale copy is planted at the download path. Afterwards that path must be gone, and the
		// server's content must sit under the server's file name APP.
		File target = new File(Environment.getExternalStorageDirectory(), "ed09/mo.apk");
		target.getParentFile().mkdirs();
		Files.write(target.toPath(), "old copy".getBytes());
		WRecommendActivity recommend = openRecommend();
		Button download = (Button) recommend.findViewById(R.id.btn_download);
		download.performClick();
		// While the download runs, the button must be unclickable and grey; both are restored once
		// it ends.
		assertFalse(download.isClickable());
		assertEquals(Color.LTGRAY, ((ColorDrawable) download.getBackground()).getColor());
		awaitToast("下载完成");
		assertFalse(target.exists());
		File named = new File(target.getParentFile(), APP);
		assertEquals("new app", new String(Files.readAllBytes(named.toPath())));
		Intent install = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(named), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(download.isClickable());
		assertEquals(0xff8cc152, ((ColorDrawable) download.getBackground()).getColor());
	}

	@Test
	public void eachFormRefusesBadEntries() {
		// No bad entry may reach the server: the stored count must be the same after all four
		// forms refuse.
		int stored = sServer.parents.size();
		mMain.findViewById(R.id.btn_join).performClick();
		assertRefused(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.edit_name, R.id.edit_phone);
		mMain.findViewById(R.id.txt_package).performClick();
		assertRefused(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.edit_name, R.id.edit_phone);
		assertRefused(mMain.getWindow().getDecorView(), R.id.edt_name, R.id.edt_phone);
		mMain.findViewById(R.id.lay_message).performClick();
		assertRefused(ScreensTest.next(mMain, WMessageActivity.class).getWindow().getDecorView(),
				R.id.edit_name, R.id.edit_phone);
		assertEquals(stored, sServer.parents.size());
	}

	@Test
	public void refusalsAndFailuresAreReported() throws Exception {
		final AtomicReference<String> answer = new AtomicReference<String>();
		WParent nameless = new WParent();
		nameless.setPhone(PHONE);
		// Calling the request manager directly with no name gets the server's own refusal, which
		// arrives in taskFailed as its code and message.
		WGlobal.getRequestManager().addParent(nameless, new AVReqTaskListener() {
			@Override
			public void taskStarted() {
			}

			@Override
			protected void taskSucceed(VReqResultContext context) {
				answer.set("succeeded");
			}

			@Override
			protected void taskFailed(int errorCode, String errorMessage, VReqResultContext context) {
				answer.set(errorCode + " " + errorMessage);
			}
		});
		// The listener runs on the request's thread, and the AtomicReference makes its answer
		// visible to the test thread.
		await(() -> answer.get() != null);
		assertEquals("1 name and phone are required", answer.get());

		int port = sServer.getPort();
		// With the server stopped, the next submit cannot connect and must show the failure toast.
		sServer.stop();
		try {
			enter(mMain.getWindow().getDecorView(), R.id.edt_name, R.id.edt_phone, NAME, PHONE);
			awaitToast("提交失败");
		} finally {
			// The server is restarted on the same port in finally, because the system properties
			// name that port and later tests reuse it.
			sServer = new WParentServer(port, sFolder);
		}

		File app = new File(sFolder, APP);
		File away = new File(sFolder, "away");
		// With the app file moved away, the download fails, so the failure toast must show and the
		// button must be clickable again; finally puts the file back.
		assertTrue(app.renameTo(away));
		try {
			Button download = (Button) openRecommend().findViewById(R.id.btn_download);
			download.performClick();
			awaitToast("下载失败");
			assertTrue(download.isClickable());
		} finally {
			away.renameTo(app);
		}
	}

	private WRecommendActivity openRecommend() {
		mMain.findViewById(R.id.lay_recommend).performClick();
		return ScreensTest.next(mMain, WRecommendActivity.class);
	}

	private static void enter(View form, int nameId, int phoneId, String name, String phone) {
		// Clearing recorded toasts first means each check sees only the toasts caused by this
		// submit.
		ShadowToast.reset();
		((EditText) form.findViewById(nameId)).setText(name);
		((EditText) form.findViewById(phoneId)).setText(phone);
		form.findViewById(R.id.btn_submit).performClick();
	}

	private static void assertRefused(View form, int nameId, int phoneId) {
		// Each entry holds a name, a phone and the expected toast: a missing name, a missing
		// phone, a non-Chinese name, and a 7-digit phone where 11 are needed.
		String[][] entries = { { "", PHONE, "请输入您的名字和电话" }, { NAME, "", "请输入您的名字和电话" },
				{ "Tom", PHONE, "请输入汉字" }, { NAME, "1380000", "请输入11位手机号码" } };
		for (String[] entry : entries) {
			enter(form, nameId, phoneId, entry[0], entry[1]);
			assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
		}
	}

	/** Runs the main looper until the condition holds; requests run on threads of their own. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds of a 10 ms sleep bound the wait at roughly ten seconds. On timeout it
		// returns quietly, and the caller's assertion reports the failure.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static Map<String, String> lastParent() {
		// Needs at least one stored record; with none the index is -1 and get throws.
		return sServer.parents.get(sServer.parents.size() - 1);
	}
}
