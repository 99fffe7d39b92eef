/*
 * Robolectric tests of the activity lists and their detail pages, run on the state that startStub
 * and installed from Support prepare before each test. Lists are read row by row with rows from
 * MenuScreensTest. A row is tapped through tap, and the intent it starts is fed to a freshly built
 * detail activity whose last loadDataWithBaseURL call page returns. The checks cover which flag
 * each list shows, the extras a tap passes on, how HTML picture paths are rewritten to local
 * files, and what happens when a picture is missing locally.
 */
package com.tallatia.Shaklee;

import static com.tallatia.Shaklee.MenuScreensTest.*;
import static com.tallatia.Shaklee.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.utils.Constant;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivityListsTest {

	/**
	 * Both helpers run before every test, so each test begins from the same prepared state rather
	 * than what an earlier test left.
	 */
	@Before
	public void installedApp() throws Exception {
		startStub();
		installed();
	}

	/** Taps the row and returns the intent it starts. */
	static Intent tap(Activity a, int list, int position) {
		// performItemClick fires the list's item click listener as a tap would;
		// getNextStartedActivity then removes and returns the intent that was started.
		ListView lv = a.findViewById(list);
		shadowOf(lv).performItemClick(position);
		return shadowOf(a).getNextStartedActivity();
	}

	static ShadowWebView.LoadDataWithBaseURL page(Intent it) {
		// setup() drives the activity through create, start and resume, so the page has been
		// loaded by the time the WebView is read.
		Activity detail = Robolectric.buildActivity(IntroduceDetailActivity.class, it).setup().get();
		WebView web = detail.findViewById(R.id.introduce_detail_webview);
		// Only the latest load is returned; an earlier load in the same activity is not seen.
		return shadowOf(web).getLastLoadDataWithBaseURL();
	}

	@Test
	public void detailedListsShowTheActivitiesOfTheirFlagAndOpenThem() {
		// Each entry is the type extra, followed by the titles rows 0 and 1 must show for that
		// flag.
		String[][] expected = {{"greenchina", "活动5", "活动6"}, {"goodlife", "活动7", "活动8"}, {"king", "活动12", "活动13"}};
		for (String[] e : expected) {
			Activity list = open(GreenChinaDetailedActivity.class, e[0]);
			assertArrayEquals(new String[] {e[1], e[2]}, rows(list, R.id.green_china_listView, R.id.green_chian_name));
			// Row 1 is tapped so the test proves the intent carries that row's bean and not the
			// first one.
			Intent it = tap(list, R.id.green_china_listView, 1);
			assertEquals(IntroduceDetailActivity.class.getName(), it.getComponent().getClassName());
			// frient is used as it stands for both key and value, the same extra the hand-built
			// intent below sends.
			assertEquals("frient", it.getStringExtra("frient"));
			assertEquals(e[2], ((ActivityBean) it.getSerializableExtra("list")).getTitle());
		}
	}

	@Test
	public void htmlPageShowsLocalPicturesAndFetchesMissingOnes() {
		Activity list = open(GreenChinaDetailedActivity.class, "greenchina");
		Intent it = tap(list, R.id.green_china_listView, 0);
		ShadowWebView.LoadDataWithBaseURL loaded = page(it);
		assertEquals("file://" + Constant.PATH, loaded.baseUrl);
		// The server path form /app/upload/ must be gone, replaced by the bare file name written
		// as src = activity5.png.
		assertTrue(loaded.data, loaded.data.contains("活动5的详细介绍") && loaded.data.contains("src = activity5.png"));
		assertFalse(loaded.data.contains("/app/upload/"));

		ActivityBean fresh = new ActivityBean();
		fresh.setTitle("new");
		fresh.setHtmlDesc("<p>x</p><img src=\"/app/upload/activity14.png\">");
		// Deleting the file first forces the detail screen to fetch it; a non-empty file once
		// setup returns shows the fetch finished before the page was built.
		new File(Constant.PATH + "activity14.png").delete();
		Intent byFriend = new Intent(app(), IntroduceDetailActivity.class).putExtra("frient", "frient")
				.putExtra("list", fresh).putExtra("title", "given");
		Activity detail = Robolectric.buildActivity(IntroduceDetailActivity.class, byFriend).setup().get();
		// The header shows the title extra rather than the bean's own title "new".
		assertEquals("given", text(detail, R.id.title));
		assertTrue(new File(Constant.PATH + "activity14.png").length() > 0);
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.introduce_detail_webview)).getLastLoadDataWithBaseURL().data.contains("src = activity14.png"));

		// A picture that cannot be fetched leaves no file, and the original quoted src stays in
		// the page unchanged.
		fresh.setHtmlDesc("<img src=\"/app/upload/none.png\">");
		// putExtra replaces list in the same intent, so frient and title stay set.
		detail = Robolectric.buildActivity(IntroduceDetailActivity.class, byFriend.putExtra("list", fresh)).setup().get();
		assertFalse(new File(Constant.PATH + "none.png").exists());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.introduce_detail_webview)).getLastLoadDataWithBaseURL().data.contains("src=\"/app/upload/none.png\""));
	}

	@Test
	public void friendTilesSetTheTextAndTheScrollTypePassedOn() {
		Activity friend = open(ShakleeFriendActivity.class, null);
		// Before any tap, the text shows the first tile's string.
		assertEquals(friend.getString(R.string.shaklee_friend_one), text(friend, R.id.shaklee_friend_text));
		// Tapping the sixth tile swaps the text; tapping the text then starts a screen with
		// type_height 6, the chosen bean and the friend title.
		friend.findViewById(R.id.shaklee_img6).performClick();
		assertEquals(friend.getString(R.string.shaklee_friend_six), text(friend, R.id.shaklee_friend_text));
		friend.findViewById(R.id.shaklee_friend_text).performClick();
		Intent it = shadowOf(friend).getNextStartedActivity();
		assertEquals(6, it.getIntExtra("type_height", 0));
		assertEquals("活动9", ((ActivityBean) it.getSerializableExtra("list")).getTitle());
		assertEquals(friend.getString(R.string.shaklee_friend), it.getStringExtra("title"));
	}

	@Test
	public void yearbookFriendAndInterestListsShowTheirFlags() {
		Activity yearbook = open(YearbookActivity.class, null);
		// Row 0 has an empty time and rows 1 and 2 show theirs; the next line checks row 1's
		// content.
		assertArrayEquals(new String[] {"", "2013-05-27", "2013-05-26"}, rows(yearbook, R.id.yearbook_list, R.id.item_year));
		assertEquals("活动3的简介。", rows(yearbook, R.id.yearbook_list, R.id.item_year_content)[1]);

		Activity friends = open(GreenFriendActivity.class, null);
		assertArrayEquals(new String[] {"活动10", "活动11"}, rows(friends, R.id.green_china_listView, R.id.green_chian_name));
		Intent it = tap(friends, R.id.green_china_listView, 1);
		// The friend list opens InterestChinaDetailActivity, unlike the detailed lists tested
		// above.
		assertEquals(InterestChinaDetailActivity.class.getName(), it.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(InterestChinaDetailActivity.class, it).setup().get();
		assertEquals("活动11", text(detail, R.id.title));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.introduce_detail_webview)).getLastLoadDataWithBaseURL().data.contains("活动11的详细介绍"));
		// Home starts the main screen and finishes the detail activity.
		detail.findViewById(R.id.home).performClick();
		assertEquals(ShakleeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());

		Activity interest = open(InterestChinaActivity.class, null);
		// The interest list binds green_chian_name rows inside corporatec_culture_list.
		assertArrayEquals(new String[] {"活动1", "活动2"}, rows(interest, R.id.corporatec_culture_list, R.id.green_chian_name));
	}
}
