/*
 * Walks the app's screens the way a user would, under Robolectric, with one WParentServer shared
 * by all tests. Each test begins in startApp, which runs the splash and builds the main screen
 * from the intent the splash starts. The tab helper switches to a page and returns it. The form
 * helpers type into fields and tap submit, then idle the main looper until the server keeps a
 * record. That record is read back as JSON and compared with what was typed, alongside the toasts,
 * dialogs, started intents and closing screens.
 */
package com.wt.parent.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.ui.WBaseActivity;
import com.wt.parent.mobile.ui.WEvaluationActivity;
import com.wt.parent.mobile.ui.WMessageActivity;
import com.wt.parent.mobile.ui.WNewDetail;
import com.wt.parent.mobile.ui.WRecommendActivity;
import com.wt.parent.mobile.ui.WSplashActivity;
import com.wt.parent.protocol.WRequestManager;
import com.wt.parent.server.WParentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilarex.comm.request.VHttpPostRequester;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's screens and dialogs, each reached from the launcher as a user goes, against the
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WScreensTest {
	/**
	 * The server is never stopped, so its records pile up across tests; the helpers read only the
	 * records added after the count they take before their own submit.
	 */
	private static WParentServer sServer;
	private WBaseActivity mMain;

	@Before
	public void startApp() throws Exception {
		// The server is started only while sServer is still null, so it is shared rather than
		// started for each test.
		if (sServer == null) {
			sServer = new WParentServer();
			sServer.start();
		}
		// The flag is cleared so the splash goes through its start each time instead of finding a
		// running app left by an earlier test.
		setStatic("hasAppRunning", false);
		Activity splash = Robolectric.buildActivity(WSplashActivity.class).setup().get();
		// The splash's content holds exactly one child, the picture it shows.
		assertEquals("the splash picture", 1, ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
		// Advancing the looper by SPLASH_TIME runs the splash's delayed step, which marks the app
		// running, finishes the splash and starts the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WSplashActivity.SPLASH_TIME));
		assertTrue(WGlobal.isAppRunning());
		assertTrue(splash.isFinishing());
		// The main screen is built from the intent the splash started, as the system would launch
		// it.
		mMain = Robolectric.buildActivity(WBaseActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	private static void setStatic(String name, Object value) throws Exception {
		// getDeclaredField reaches private statics of WGlobal; setAccessible lifts the access
		// check, and the null target passed to set stands for a static field.
		Field field = WGlobal.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static void await(String what, Callable<Boolean> condition) throws Exception {
		// Polls for up to 10000 ms, sleeping 10 ms between checks; the condition is tested before
		// the timeout, so one that already holds returns at once.
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// Idling the main looper on each pass runs what background work posted there, such as
			// toasts and callbacks, so the condition can see their effects.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Shows the tab by touching its button and returns its page.
	 */
	private AVVirtualActivity tab(int index, int buttonId) {
		// Only a down event is sent, at (1, 1) inside the button; the assert on the pager's item
		// then shows that the tab switches on touch down rather than on a click.
		mMain.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		VViewPager pager = (VViewPager) mMain.findViewById(R.id.pager);
		assertEquals(index, pager.getCurrentItem());
		// The page is taken from the pager's adapter at the same index, and its views are looked
		// up from it.
		return (AVVirtualActivity) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	private static Dialog dialog() {
		// The latest dialog is the one the previous click opened; it must be showing, or that
		// click opened nothing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Submits the form with each of its three wrong inputs, then a right one, and returns what the
	 * server kept.
	 */
	private static JSONObject submit(View form, int nameId, int phoneId, String channel) throws Exception {
		View submit = form.findViewById(R.id.btn_submit);
		// Each row holds a name, a phone and the expected toast: both fields empty, a Latin name
		// with a valid phone, then a Chinese name with a seven-digit phone, so each check of the
		// form is hit once.
		String[][] wrong = { { "", "", "请输入您的名字和电话" }, { "Tom", "13800000000", "请输入汉字" }, { "张三", "1380000", "请输入11位手机号码" } };
		for (String[] input : wrong) {
			type(form, nameId, input[0]);
			type(form, phoneId, input[1]);
			submit.performClick();
			assertEquals(input[2], ShadowToast.getTextOfLatestToast());
		}
		// After the wrong rows the form still holds the last wrong input; submitRight overwrites
		// both fields before the good submit.
		return submitRight(form, nameId, phoneId, channel);
	}

	private static JSONObject submitRight(View form, int nameId, int phoneId, String channel) throws Exception {
		// The record count before submitting marks where the new record will land, since the
		// shared server keeps records from earlier tests.
		final int kept = sServer.getRecords().length();
		type(form, nameId, "张三");
		type(form, phoneId, "13800000000");
		// Resetting the toasts makes the toast count in the wait below start from this submit
		// only.
		ShadowToast.reset();
		form.findViewById(R.id.btn_submit).performClick();
		// Two toasts are awaited, the submitting notice shown at once and the outcome shown when
		// the reply comes; waiting on the record alone could return before the outcome toast.
		await("the server", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return sServer.getRecords().length() > kept && ShadowToast.shownToastCount() >= 2;
			}
		});
		assertTrue(ShadowToast.showedToast("正在提交"));
		// The record at index kept is the first one added after this submit.
		JSONObject record = sServer.getRecords().getJSONObject(kept);
		JSONObject parent = record.getJSONObject("parent");
		assertEquals("张三", parent.getString("name"));
		assertEquals("13800000000", parent.getString("phone"));
		assertEquals(channel, parent.getString("channel"));
		return record;
	}

	private static void assertCallDialog() {
		Dialog dialog = dialog();
		// The dialog's confirm button places the call: the started intent carries ACTION_CALL and
		// the number, and the dialog closes.
		dialog.findViewById(R.id.btn_submit).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	private static Activity next(Class<? extends Activity> cls) {
		// Reads the intent the application started last and builds that activity from it, after
		// checking that it targets cls.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void assertColoured(TextView text, String phrase) {
		Spanned spanned = (Spanned) text.getText();
		int start = spanned.toString().indexOf(phrase);
		// Exactly one foreground colour span may overlap the phrase, and it must start and end
		// with the phrase, so a span that covers more than the phrase fails.
		ForegroundColorSpan[] spans = spanned.getSpans(start, start + phrase.length(), ForegroundColorSpan.class);
		assertEquals(phrase, 1, spans.length);
		assertEquals(start, spanned.getSpanStart(spans[0]));
		assertEquals(start + phrase.length(), spanned.getSpanEnd(spans[0]));
	}

	private static void assertScaled(AVVirtualActivity page, int id, boolean small) {
		int width = page.getResources().getDisplayMetrics().widthPixels;
		// A full image is as wide as the screen; a small one is half the width less 30, so a
		// 480-pixel wide screen gives 210.
		assertEquals(small ? width / 2 - 30 : width, ((ImageView) page.findViewById(id)).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void screenOpenedWithoutStartFinishesEmpty() throws Exception {
		// With the running flag cleared and no splash, both screens finish while being created and
		// inflate nothing, so their views are absent.
		setStatic("hasAppRunning", false);
		Activity main = Robolectric.buildActivity(WBaseActivity.class).setup().get();
		assertTrue(main.isFinishing());
		assertNull(main.findViewById(R.id.pager));
		Activity message = Robolectric.buildActivity(WMessageActivity.class).setup().get();
		assertTrue(message.isFinishing());
		assertNull(message.findViewById(R.id.btn_submit));
	}

	@Test
	public void tabsFollowTouchAndSwipe() {
		assertEquals("在线家教", ((TextView) mMain.findViewById(R.id.txt_name)).getText().toString());
		assertEquals(View.GONE, mMain.findViewById(R.id.img_title).getVisibility());
		int[] buttons = { R.id.home_page, R.id.free_appointment, R.id.detail, R.id.news };
		int[] views = { R.id.view_one, R.id.view_two, R.id.view_three, R.id.view_four };
		tab(2, R.id.detail);
		VViewPager pager = (VViewPager) mMain.findViewById(R.id.pager);
		for (int chosen : new int[] { 2, 3 }) {
			if (chosen == 3)
				pager.setCurrentItem(3);
			for (int i = 0; i < 4; ++i) {
				// The chosen tab's button takes the theme colour and shows its indicator; the
				// other three take info_color and hide theirs.
				int colour = mMain.getResources().getColor(i == chosen ? R.color.theme : R.color.info_color);
				assertEquals("tab " + i, colour, ((Button) mMain.findViewById(buttons[i])).getCurrentTextColor());
				assertEquals("tab " + i, i == chosen ? View.VISIBLE : View.GONE, mMain.findViewById(views[i]).getVisibility());
			}
		}
	}

	@Test
	public void homeTabDialogsSendTheParent() throws Exception {
		AVVirtualActivity home = tab(0, R.id.home_page);
		assertScaled(home, R.id.img_top, false);
		assertScaled(home, R.id.img_left, true);
		assertScaled(home, R.id.img_right, true);
		TextView intro = (TextView) home.findViewById(R.id.txt_index_info1);
		assertColoured(intro, "1000多名优秀名师");
		assertColoured(intro, "100000名学生");

		home.findViewById(R.id.btn_join).performClick();
		Dialog order = dialog();
		// Each dialog sends its own channel value, which the server record must carry: the join
		// dialog sends 1 and the gift dialog 2.
		submit(order.findViewById(R.id.llay_content), R.id.edit_name, R.id.edit_phone, "1");
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertFalse(order.isShowing());
		// The join submit also logs an event under the tag checked here.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("onEvent 首页-立即加入"));

		home.findViewById(R.id.txt_package).performClick();
		Dialog gift = dialog();
		submit(gift.findViewById(R.id.llay_content), R.id.edit_name, R.id.edit_phone, "2");
		assertEquals("恭喜您，已成功领取礼包，工作人员会尽快与您联系！", ShadowToast.getTextOfLatestToast());
		assertFalse(gift.isShowing());

		home.findViewById(R.id.btn_consultation).performClick();
		assertCallDialog();

		home.findViewById(R.id.btn_appointment).performClick();
		// The appointment dialog is checked with right input only, sending channel 3.
		submitRight(dialog().findViewById(R.id.llay_content), R.id.edit_name, R.id.edit_phone, "3");
	}

	@Test
	public void orderDialogFailsAndCloses() throws Exception {
		AVVirtualActivity home = tab(0, R.id.home_page);
		WRequestManager unreachable = new WRequestManager();
		unreachable.add("p", new VHttpPostRequester("http://127.0.0.1:1/WParent/prilarex"));
		// WGlobal's request manager is swapped so that the order dialog sends through the failing
		// one.
		setStatic("REQUEST_MANAGER", unreachable);
		try {
			home.findViewById(R.id.btn_join).performClick();
			Dialog order = dialog();
			type(order.findViewById(R.id.llay_content), R.id.edit_name, "张三");
			type(order.findViewById(R.id.llay_content), R.id.edit_phone, "13800000000");
			order.findViewById(R.id.btn_submit).performClick();
			await("the failure", new Callable<Boolean>() {
				public Boolean call() {
					return ShadowToast.showedToast("提交失败");
				}
			});
			// A failed submit leaves the dialog open for another try; only cancel closes it.
			assertTrue(order.isShowing());
			order.findViewById(R.id.btn_cancel).performClick();
			assertFalse(order.isShowing());
		} finally {
			// The field is cleared in finally, so the failing manager does not outlive this test
			// even when an assert above fails.
			setStatic("REQUEST_MANAGER", null);
		}
		home.findViewById(R.id.txt_package).performClick();
		Dialog gift = dialog();
		// Tapping view_other closes the gift dialog without submitting anything.
		gift.findViewById(R.id.view_other).performClick();
		assertFalse(gift.isShowing());
		home.findViewById(R.id.btn_consultation).performClick();
		dialog().findViewById(R.id.btn_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void freeTabFormWithAndWithoutMenus() throws Exception {
		AVVirtualActivity free = tab(1, R.id.free_appointment);
		// The free tab's page view is itself the form, with edt_name and edt_phone, which are
		// separate from the dialogs' edit_name fields.
		View form = free.getView();
		free.findViewById(R.id.lay_appointment).performClick();
		submitRight(dialog().findViewById(R.id.llay_content), R.id.edit_name, R.id.edit_phone, "4");
		free.findViewById(R.id.lay_consultation).performClick();
		assertCallDialog();
		free.findViewById(R.id.lay_message).performClick();
		assertEquals(WMessageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		free.findViewById(R.id.lay_recommend).performClick();
		assertEquals(WRecommendActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		Button grade = (Button) free.findViewById(R.id.btn_grade);
		grade.performClick();
		// Tapping the grade button opens a popup menu of the grade_item entries.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ListView items = (ListView) menu.getContentView().findViewById(R.id.pop_menu_listView);
		// Choosing item 2 puts that entry's text on the button, turns the button to the txt colour
		// and closes the menu.
		items.performItemClick(null, 2, 2);
		String chosen = free.getResources().getStringArray(R.array.grade_item)[2];
		assertEquals(chosen, grade.getText().toString());
		assertEquals(free.getResources().getColor(R.color.txt), grade.getCurrentTextColor());
		assertFalse(menu.isShowing());
		// The demand sent with channel 6 carries only the chosen grade; subject was never picked
		// and is left out.
		JSONObject demand = submit(form, R.id.edt_name, R.id.edt_phone, "6").getJSONObject("extra");
		assertEquals(chosen, demand.getString("grade"));
		assertFalse(demand.has("subject"));

		// A successful submit clears the form: the name is emptied and the grade goes back to its
		// placeholder text and colour.
		assertEquals("", ((EditText) free.findViewById(R.id.edt_name)).getText().toString());
		assertEquals("辅导年级", grade.getText().toString());
		assertEquals(free.getResources().getColor(R.color.info_color), grade.getCurrentTextColor());
		// With nothing picked, the record holds the parent alone and no extra.
		assertFalse("a cleared form sends the parent alone", submitRight(form, R.id.edt_name, R.id.edt_phone, "6").has("extra"));
	}

	@Test
	public void detailTabAndEvaluation() throws Exception {
		AVVirtualActivity detail = tab(2, R.id.detail);
		assertScaled(detail, R.id.img_detail_top, false);
		assertColoured((TextView) detail.findViewById(R.id.txt_detail_info1), "请立即咨询，给孩子一个通往未来的宽阔之路！");
		detail.findViewById(R.id.btn_consultation).performClick();
		assertCallDialog();
		detail.findViewById(R.id.btn_appointment).performClick();
		// The detail tab's appointment dialog sends channel 8.
		submitRight(dialog().findViewById(R.id.llay_content), R.id.edit_name, R.id.edit_phone, "8");

		detail.findViewById(R.id.txt_detail_eva).performClick();
		Activity evaluation = next(WEvaluationActivity.class);
		assertEquals("综合评测", ((TextView) evaluation.findViewById(R.id.txt_name)).getText().toString());
		View form = evaluation.findViewById(android.R.id.content);
		// An evaluation with no boxes checked sends the parent alone with channel 7, and success
		// finishes the screen.
		assertFalse(submit(form, R.id.edit_name, R.id.edit_phone, "7").has("extra"));
		assertTrue("success closes the screen", evaluation.isFinishing());

		detail.findViewById(R.id.txt_detail_eva).performClick();
		evaluation = next(WEvaluationActivity.class);
		form = evaluation.findViewById(android.R.id.content);
		// Checking grade1 and then grade3 leaves only grade3, since grades exclude one another;
		// the other groups keep every box that was checked.
		for (int id : new int[] { R.id.chk_attitude2, R.id.chk_subject1, R.id.chk_subject3, R.id.chk_grade1, R.id.chk_grade3, R.id.chk_coach4 })
			((CheckBox) evaluation.findViewById(id)).setChecked(true);
		assertFalse("grades are exclusive", ((CheckBox) evaluation.findViewById(R.id.chk_grade1)).isChecked());
		JSONObject sent = submitRight(form, R.id.edit_name, R.id.edit_phone, "7").getJSONObject("extra");
		// Multi-choice groups are sent as their labels, each followed by a comma, while the single
		// grade is sent bare.
		assertEquals("基础薄弱,", sent.getString("attitude"));
		assertEquals("语文,英语,", sent.getString("subject"));
		assertEquals("高中", sent.getString("grade"));
		assertEquals("不知道什么方法好,", sent.getString("coach_type"));
		assertTrue(evaluation.isFinishing());
	}

	@Test
	public void messageScreenSendsTheMessage() throws Exception {
		// The message screen is reached from the free tab's message entry.
		tab(1, R.id.free_appointment).findViewById(R.id.lay_message).performClick();
		Activity message = next(WMessageActivity.class);
		assertEquals("家长留言", ((TextView) message.findViewById(R.id.txt_name)).getText().toString());
		View form = message.findViewById(android.R.id.content);
		assertFalse(submit(form, R.id.edit_name, R.id.edit_phone, "5").has("extra"));
		assertTrue(message.isFinishing());
		// This time the screen is built directly; startApp has left the app marked running, so it
		// opens instead of finishing as in screenOpenedWithoutStartFinishesEmpty.
		message = Robolectric.buildActivity(WMessageActivity.class).setup().get();
		type(message.findViewById(android.R.id.content), R.id.edit_content, "周末上课");
		JSONObject sent = submitRight(message.findViewById(android.R.id.content), R.id.edit_name, R.id.edit_phone, "5");
		// The typed content is sent in extra, which is absent when the content is empty, as the
		// first submit showed.
		assertEquals("周末上课", sent.getJSONObject("extra").getString("content"));
		assertTrue(message.isFinishing());
	}

	@Test
	public void newsListOpensTheTappedItem() {
		AVVirtualActivity news = tab(3, R.id.news);
		ListView list = (ListView) news.findViewById(R.id.list_news);
		String[] titles = news.getResources().getStringArray(R.array.title);
		String[] infos = news.getResources().getStringArray(R.array.info);
		assertEquals(titles.length, list.getAdapter().getCount());
		// Row 1 is built by the adapter directly, so its title can be checked without laying out
		// the list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(titles[1], ((TextView) row.findViewById(R.id.txt_news_title)).getText().toString());
		// Tapping row 1 opens the detail screen with the title and info found at index 1 of the
		// title and info arrays.
		list.performItemClick(row, 1, 1);
		Activity detail = next(WNewDetail.class);
		assertEquals(titles[1], ((TextView) detail.findViewById(R.id.txt_new_title)).getText().toString());
		assertEquals(infos[1], ((TextView) detail.findViewById(R.id.txt_new_info)).getText().toString());
		View back = detail.findViewById(R.id.img_title);
		// The back arrow, hidden on the main screen, is shown here and finishes the screen when
		// tapped.
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue("the back arrow closes the screen", detail.isFinishing());
	}

	@Test
	public void recommendDownloadsTheApp() throws Exception {
		// The download writes to external storage, so the storage state is set to mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		byte[] app = "app file".getBytes("UTF-8");
		// The server replacement serves these bytes as the app file.
		sServer.setAppFile(app);
		tab(1, R.id.free_appointment).findViewById(R.id.lay_recommend).performClick();
		final Activity recommend = next(WRecommendActivity.class);
		assertNotNull(((ImageView) recommend.findViewById(R.id.img_recommend_bg)).getDrawable());
		final Button download = (Button) recommend.findViewById(R.id.btn_download);
		download.performClick();
		// The button stays unclickable until the download ends, with success or failure, and the
		// waits below poll for that.
		assertFalse("disabled while downloading", download.isClickable());
		await("the download", new Callable<Boolean>() {
			public Boolean call() {
				return download.isClickable();
			}
		});
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		// The file lands at ed09/mo.apk under external storage and must hold exactly the bytes
		// served.
		File file = new File(Environment.getExternalStorageDirectory(), "ed09/mo.apk");
		assertEquals(new String(app, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// On success the screen starts a view of the file with the package archive MIME type.
		Intent install = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// With no app file set, the second download fails and the button becomes clickable again.
		sServer.setAppFile(null);
		download.performClick();
		await("the failure", new Callable<Boolean>() {
			public Boolean call() {
				return download.isClickable();
			}
		});
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}
}
