/*
 * Robolectric tests of the menu and about screens, plus the helpers ActivityListsTest imports
 * statically. open builds a screen with an optional type extra, opens taps a view and checks the
 * screen it starts, text reads a TextView, and rows renders every row of a list through its
 * adapter. The tests go through each menu's buttons, the texts and bundled font of the about
 * screens, the row counts of the fixed lists, and the home button closing open menus.
 */
package com.tallatia.Shaklee;

import static com.tallatia.Shaklee.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	static <T extends Activity> T open(Class<T> screen, String type) {
		Intent it = new Intent(app(), screen);
		// A null type sends no extra, so the screen sees the type as missing.
		if (type != null) {
			it.putExtra("type", type);
		}
		// setup() drives create through resume, so views and adapters exist when the test reads
		// them.
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	/** Taps the view and checks the screen, and the "type" extra, that it starts. */
	static void opens(Activity from, int id, Class<?> screen, String type) {
		from.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call to opens sees only
		// the screen its own tap started.
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		// With a null type this asserts that the intent carries no type extra.
		assertEquals(type, it.getStringExtra("type"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the view id in every row of the list. */
	static String[] rows(Activity a, int list, int id) {
		ListView lv = a.findViewById(list);
		ListAdapter adapter = lv.getAdapter();
		String[] out = new String[adapter.getCount()];
		for (int i = 0; i < out.length; i++) {
			// A null convertView makes the adapter inflate a fresh row for every position, so the
			// result does not depend on what is on screen.
			View row = adapter.getView(i, null, lv);
			TextView t = row.findViewById(id);
			// A hidden view gives null, which the public list test uses to mark rows without
			// content.
			out[i] = t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
		}
		return out;
	}

	@Test
	public void comeInMenuOpensItsScreens() {
		ComeInActivity menu = open(ComeInActivity.class, null);
		opens(menu, R.id.us_shaklee, ShakleeChinaActivity.class, "us");
		opens(menu, R.id.china_shaklee, ShakleeComeActivity.class, "china");
		opens(menu, R.id.window_of_world, WindowOfWorldActivity.class, null);
		opens(menu, R.id.company_yearbook, CompanyYearbookActivity.class, null);
		opens(menu, R.id.shaklee_video, ShakleeVideoActivity.class, null);
		// corporate_culture exists in the layout but is hidden on this menu.
		assertEquals(View.GONE, menu.findViewById(R.id.corporate_culture).getVisibility());
		menu.findViewById(R.id.come_in_back).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void careerAndGreenChinaMenusOpenTheirScreens() {
		ShakleeCareerActivity career = open(ShakleeCareerActivity.class, null);
		opens(career, R.id.product_recommendation, ShakleeFriendActivity.class, null);
		// One screen serves three buttons, told apart only by the type extra.
		opens(career, R.id.star_product, GreenChinaDetailedActivity.class, "goodlife");
		opens(career, R.id.all_people, GreenChinaDetailedActivity.class, "greenchina");
		opens(career, R.id.slimming_super_king, GreenChinaDetailedActivity.class, "king");

		GreenChinaActivity green = open(GreenChinaActivity.class, null);
		// GreenChinaActivity reuses the come-in menu's view ids for different targets.
		opens(green, R.id.us_shaklee, GreenActionActivity.class, null);
		opens(green, R.id.china_shaklee, ChinaPublicActivity.class, null);
		opens(green, R.id.window_of_world, YearbookActivity.class, null);
		opens(green, R.id.company_yearbook, GreenFriendActivity.class, null);
		opens(green, R.id.corporate_culture, GreenOlympicsActivity.class, null);
	}

	@Test
	public void aboutScreensShowTheirTexts() {
		Activity us = open(ShakleeChinaActivity.class, "us");
		assertEquals(us.getString(R.string.shaklee_us), text(us, R.id.content));
		assertEquals(us.getString(R.string.us_shaklee), text(us, R.id.title_two));
		Activity china = open(ShakleeComeActivity.class, "china");
		assertEquals(china.getString(R.string.shaklee_china), text(china, R.id.content));
		assertEquals(china.getString(R.string.china_shaklee), text(china, R.id.title_two));
		Activity world = open(WindowOfWorldActivity.class, null);
		assertEquals(world.getString(R.string.world_of_windos), text(world, R.id.content));
		Activity action = open(GreenActionActivity.class, null);
		assertEquals(action.getString(R.string.green_action_three), text(action, R.id.green_action_content3));
	}

	@Test
	public void titlesTakeTheBundledFont() {
		// A plain TextView has the default typeface, so a different one on the titles shows the
		// bundled font was applied.
		android.graphics.Typeface plain = new TextView(app()).getTypeface();
		assertNotEquals(plain, ((TextView) open(CorporatecCultureActivity.class, null).findViewById(R.id.title_two)).getTypeface());
		assertNotEquals(plain, ((TextView) open(GreenActionActivity.class, null).findViewById(R.id.title_text)).getTypeface());
	}

	@Test
	public void listScreensShowAllTheirRows() {
		Activity yearbook = open(CompanyYearbookActivity.class, null);
		String[] years = rows(yearbook, R.id.yearbook_list, R.id.item_year);
		// The list holds 17 rows; the last row's content must be the thirteen_content string.
		assertEquals(17, years.length);
		assertEquals("1915", years[0]);
		assertEquals("2013", years[16]);
		assertEquals(yearbook.getString(R.string.thirteen_content), rows(yearbook, R.id.yearbook_list, R.id.item_year_content)[16]);

		Activity culture = open(CorporatecCultureActivity.class, null);
		String[] titles = rows(culture, R.id.corporatec_culture_list, R.id.item_content);
		assertEquals(4, titles.length);
		assertEquals(culture.getString(R.string.conrporate_culture_content_four_title), titles[3]);

		Activity pub = open(ChinaPublicActivity.class, null);
		String[] content = rows(pub, R.id.china_public_list, R.id.content);
		// Rows 0, 1 and 4 hide their content view, while rows 2 and 3 show text.
		assertArrayEquals(new String[] {null, null, pub.getString(R.string.china_public_three_content), pub.getString(R.string.china_public_five_content), null}, content);
		ListView list = pub.findViewById(R.id.china_public_list);
		// Row 3 also carries a picture.
		assertNotNull(((android.widget.ImageView) list.getAdapter().getView(3, null, list).findViewById(R.id.china_public_img)).getDrawable());

		Activity olympics = open(GreenOlympicsActivity.class, null);
		assertEquals(olympics.getString(R.string.olympics_one_content), text(olympics, R.id.green_olympics_text));
		String[] events = rows(olympics, R.id.yearbook_list, R.id.item_year_content);
		assertEquals(13, events.length);
		// 13 event rows, the last using olympics_fourteen_content, while olympics_one_content sits
		// in the text above the list.
		assertEquals(olympics.getString(R.string.olympics_fourteen_content), events[12]);
	}

	@Test
	public void homeButtonClosesOpenMenusAndOpensTheMainScreen() {
		// Two menus are left open first, so the test can see the home button finish them as well
		// as the screen it was pressed on.
		ComeInActivity menu = open(ComeInActivity.class, null);
		GreenChinaActivity green = open(GreenChinaActivity.class, null);
		Activity world = open(WindowOfWorldActivity.class, null);
		world.findViewById(R.id.home).performClick();
		// Idling runs the posted work, so the other screens have finished before the asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(ShakleeActivity.class.getName(), shadowOf(world).getNextStartedActivity().getComponent().getClassName());
		assertTrue(world.isFinishing());
		assertTrue(menu.isFinishing());
		assertTrue(green.isFinishing());
	}
}
