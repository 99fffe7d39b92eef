/*
 * Robolectric tests of the main screen: its update request on later launches, how each database
 * changes from the answer, its menu buttons, the phone dialog and the back key. Each test first
 * prepares bundled data through startStub and installed. launch builds the main activity and
 * drains pending tasks so the update has finished, and exec edits a database directly to steer
 * what the request asks for. Row counts are checked with Support's count.
 */
package com.tallatia.Shaklee;

import static com.tallatia.Shaklee.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.tallatia.Shaklee.utils.Constant;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void bundled() throws Exception {
		startStub();
		installed();
	}

	private ShakleeActivity launch() {
		ShakleeActivity main = Robolectric.buildActivity(ShakleeActivity.class).setup().get();
		// drainTasks lets the background update finish before the caller reads the databases.
		drainTasks();
		return main;
	}

	private static void exec(String db, String sql) {
		// Opens the file read-write by its path from getDatabasePath, apart from any helper the
		// app holds, and closes it so the next open sees the change.
		SQLiteDatabase d = SQLiteDatabase.openDatabase(app().getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		d.execSQL(sql);
		d.close();
	}

	@Test
	public void laterLaunchAddsChangesAndRemovesRowsFromTheServer() {
		// Deleting these pictures first lets the test prove the launch fetches the picture of
		// every new or changed row.
		for (String name : new String[] {"activity14.png", "product9.png", "product9_s.png", "special4.png", "video3.png"}) {
			new File(Constant.PATH + name).delete();
		}
		// 3 means the bundled import is done, so this launch takes the later-launch path.
		assertEquals(3, isFirst());
		launch();
		// Row 14 added, row 3 retitled and row 4 removed are the three kinds of change the answer
		// carries for activities.
		assertEquals(1, count("activity.db", "activity", "_id = 14"));
		assertEquals(1, count("activity.db", "activity", "_id = 3 AND title = '活动3（更新）'"));
		assertEquals(0, count("activity.db", "activity", "_id = 4"));
		assertEquals(1, count("product.db", "product", "_id = 9"));
		assertEquals(1, count("product.db", "product", "_id = 2 AND price = '¥250'"));
		assertEquals(0, count("product.db", "product", "_id = 3"));
		assertEquals(1, count("specialproduct.db", "product", "_id = 4"));
		// videoSize 48 * 1024 = 49152 is stored as text, with state '0' for a video not yet
		// downloaded.
		assertEquals(1, count("video.db", "video", "id = 3 AND videoSize = '" + 48 * 1024 + "' AND state = '0'"));
		for (String name : new String[] {"activity14.png", "product9.png", "product9_s.png", "special4.png", "video3.png"}) {
			assertTrue(name, new File(Constant.PATH + name).length() > 0);
		}
	}

	@Test
	public void theRequestAsksOnlyForWhatIsNewerThanTheNewestStoredTime() {
		// A newer addTime on activity row 1 makes the answer leave out the activity changes: no
		// row 14, row 3 unchanged, row 4 kept. Products still update, since their times are
		// untouched.
		exec("activity.db", "UPDATE activity SET addTime = '2013-07-01 11:30:00' WHERE _id = 1");
		launch();
		assertEquals(0, count("activity.db", "activity", "_id = 14"));
		assertEquals(1, count("activity.db", "activity", "_id = 3 AND title = '活动3'"));
		assertEquals(0, count("activity.db", "activity", "_id = 4"));
		assertEquals(1, count("product.db", "product", "_id = 9"));
	}

	@Test
	public void anEmptyAnswerLeavesTheDatabasesAsTheyWere() {
		// Every table gets a time later than any change, so the answer is empty and all counts
		// match the bundled data.
		String later = "'2014-01-01 00:00:00'";
		exec("activity.db", "UPDATE activity SET addTime = " + later + " WHERE _id = 1");
		exec("product.db", "UPDATE product SET addTime = " + later + " WHERE _id = 1");
		exec("specialproduct.db", "UPDATE product SET addTime = " + later + " WHERE _id = 1");
		exec("video.db", "UPDATE video SET addTime = " + later + " WHERE id = 1");
		launch();
		assertEquals(13, count("activity.db", "activity", null));
		assertEquals(8, count("product.db", "product", null));
		assertEquals(3, count("specialproduct.db", "product", null));
		assertEquals(2, count("video.db", "video", null));
		assertEquals(1, count("activity.db", "activity", "_id = 3 AND title = '活动3'"));
	}

	@Test
	public void menuEntriesOpenTheirScreens() {
		ShakleeActivity main = launch();
		// ids and screens are parallel arrays: button i must start screens[i].
		int[] ids = {R.id.come_in, R.id.enterprise, R.id.green_china2, R.id.introduce};
		Class<?>[] screens = {ComeInActivity.class, ShakleeCareerActivity.class, GreenChinaActivity.class, IntroduceActivity.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void phoneDialogCallsTheNumberShown() {
		ShakleeActivity main = launch();
		main.findViewById(R.id.main_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click handler before the started intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://" + main.getString(R.string.app_phone), call.getDataString());

		main.findViewById(R.id.main_phone).performClick();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button closes the dialog and starts no call intent.
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(second.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void firstBackPressOnlyWarns() {
		ShakleeActivity main = launch();
		// A single back press: the screen shows its toast and stays open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
