/*
 * Exercises the product screens under Robolectric on an app whose first launch has been replayed,
 * so the product and special-product tables already hold the bundled rows that every expected name
 * here comes from. Each test builds an activity from an intent carrying the extras the screens
 * read: "TYPE" for lists, and "type", "list" and "frient" for pages. It then clicks or taps the
 * screen and checks either its views or the intent it started, which is taken from the Robolectric
 * queue and often fed into the next screen. The statically imported open, opens, rows, text and
 * tap, together with waitFor and the helpers below, do the building and reading.
 */
package com.tallatia.Shaklee;

import static com.tallatia.Shaklee.ActivityListsTest.*;
import static com.tallatia.Shaklee.MenuScreensTest.*;
import static com.tallatia.Shaklee.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tallatia.Shaklee.Bean.ProductBean;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

	/**
	 * Robolectric gives every test a fresh application and data directory, so the server is made
	 * reachable and the first launch replayed before each one.
	 */
	@Before
	public void installedApp() throws Exception {
		startStub();
		installed();
	}

	/**
	 * Runs the screen through setup(), so it is created, started and resumed before the test reads
	 * its views.
	 */
	static Activity list(Class<? extends Activity> screen, String type) {
		return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("TYPE", type)).setup().get();
	}

	/**
	 * Gives the drawable resource id that Robolectric recorded for the image, so it can be
	 * compared with R.drawable values.
	 */
	static int image(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Sends only a DOWN at x = from and an UP at x = to, both at y = 10 and time 0, with no MOVE
	 * in between. Idling the main looper afterwards lets anything the gesture posted run before
	 * the caller reads the views; for example swipe(v, 200, 100) is a 100-pixel drag to the left.
	 */
	static void swipe(View v, float from, float to) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void introduceMenuOpensItsScreens() {
		IntroduceActivity menu = open(IntroduceActivity.class, null);
		menu.findViewById(R.id.product_recommendation).performClick();
		// getNextStartedActivity removes the intent from the queue, so each later check, including
		// those inside opens, sees the next start.
		Intent it = shadowOf(menu).getNextStartedActivity();
		assertEquals(IntroduceDetailActivity.class.getName(), it.getComponent().getClassName());
		// The detail page reads a lower-case "type" extra, while the list screens opened below
		// read "TYPE".
		assertEquals("1", it.getStringExtra("type"));
		assertEquals("特惠产品1", ((ProductBean) it.getSerializableExtra("list")).getProductCName());
		opens(menu, R.id.star_product, IntroduceDetailActivity.class, "2");
		opens(menu, R.id.health_and_nutrition, IntroduceListActivity3.class, null);
		opens(menu, R.id.corporate_culture, CorporatecCultureActivity.class, null);
		// types[i] is the TYPE extra expected from the button ids[i], so the two arrays must stay
		// in the same order.
		String[] types = {"4", "5", "6"};
		int[] ids = {R.id.health_and_weight, R.id.health_and_beauty, R.id.health_and_family};
		for (int i = 0; i < ids.length; i++) {
			menu.findViewById(ids[i]).performClick();
			assertEquals(types[i], shadowOf(menu).getNextStartedActivity().getStringExtra("TYPE"));
		}
		menu.findViewById(R.id.introduce_back).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void newArrivalsHiddenWithoutAFlagOneSpecialProduct() {
		// The flag '1' rows are deleted before the menu is built, so it is created against a table
		// that lacks them; the recommendation entry is then GONE while the star product entry
		// stays visible.
		SQLiteDatabase d = SQLiteDatabase.openDatabase(app().getDatabasePath("specialproduct.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		d.execSQL("DELETE FROM product WHERE flag = '1'");
		d.close();
		IntroduceActivity menu = open(IntroduceActivity.class, null);
		assertEquals(View.GONE, menu.findViewById(R.id.product_recommendation).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.star_product).getVisibility());
	}

	@Test
	public void eachListShowsTheProductsOfItsType() {
		// Types 4, 5 and 6 each give two products, type 1 gives 特惠产品1 and 特惠产品2 from the special
		// products, and type 2 gives only 特惠产品3 under the star_product title.
		assertArrayEquals(new String[] {"产品3", "产品4"}, rows(list(IntroduceListActivity.class, "4"), R.id.introduce_list_list, R.id.name));
		assertArrayEquals(new String[] {"产品7", "产品8"}, rows(list(IntroduceListActivity.class, "5"), R.id.introduce_list_list, R.id.name));
		assertArrayEquals(new String[] {"产品5", "产品6"}, rows(list(IntroduceListActivity.class, "6"), R.id.introduce_list_list, R.id.name));
		assertArrayEquals(new String[] {"特惠产品1", "特惠产品2"}, rows(list(IntroduceListActivity.class, "1"), R.id.introduce_list_list, R.id.name));
		Activity star = list(IntroduceListActivity.class, "2");
		assertEquals(star.getString(R.string.star_product), text(star, R.id.title_text));
		assertArrayEquals(new String[] {"特惠产品3"}, rows(star, R.id.introduce_list_list, R.id.name));
		assertArrayEquals(new String[] {"特惠产品3"}, rows(list(IntroduceListActivity2.class, "2"), R.id.introduce_list_list, R.id.name));

		// With a list_bean extra the list shows exactly those beans, here one named "given",
		// instead of the type 3 rows.
		ArrayList<ProductBean> given = new ArrayList<ProductBean>();
		given.add(new ProductBean());
		given.get(0).setProductCName("given");
		Activity extra = Robolectric.buildActivity(IntroduceListActivity.class,
				new Intent(app(), IntroduceListActivity.class).putExtra("TYPE", "3").putExtra("list_bean", given)).setup().get();
		assertArrayEquals(new String[] {"given"}, rows(extra, R.id.introduce_list_list, R.id.name));

		for (Activity health : new Activity[] {list(IntroduceListActivity3.class, "3"), list(IntroduceListActivity2.class, "3")}) {
			assertArrayEquals(new String[] {"产品1", "产品2"}, rows(health, R.id.introduce_list_list, R.id.name));
			ListView lv = health.findViewById(R.id.introduce_list_list);
			// getView with a null convertView inflates a fresh row, so a non-null drawable means
			// the adapter itself set row 1's picture.
			assertNotNull(((ImageView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_img)).getDrawable());
		}
	}

	@Test
	public void healthListShowsItsBottomLineWhileDragged() {
		IntroduceListActivity3 health = (IntroduceListActivity3) list(IntroduceListActivity3.class, "3");
		AbsListView lv = health.findViewById(R.id.introduce_list_list);
		// The listener is called directly rather than by scrolling: a touch scroll shows the
		// bottom line and going idle hides it again.
		health.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertEquals(View.VISIBLE, health.findViewById(R.id.introuce_list3_bottom).getVisibility());
		health.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.GONE, health.findViewById(R.id.introuce_list3_bottom).getVisibility());
	}

	@Test
	public void detailStepsThroughTheListAndOpensTheProductPage() {
		Activity health = list(IntroduceListActivity3.class, "3");
		Intent it = tap(health, R.id.introduce_list_list, 0);
		assertEquals(IntroduceListDetailActivity.class.getName(), it.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(IntroduceListDetailActivity.class, it).setup().get();
		ImageView picture = detail.findViewById(R.id.introducelist_img);
		// The picture is loaded off the main thread, so the test polls until it appears before
		// reading the texts.
		waitFor(() -> picture.getDrawable() != null);
		assertEquals("产品1", text(detail, R.id.name));
		assertEquals("净含量:100g", text(detail, R.id.weight));
		// The first product shows two price lines, list price then member price, and keeps
		// price_two visible.
		assertEquals("¥100\n会员价¥80", text(detail, R.id.price));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.price_two).getVisibility());
		assertEquals(R.drawable.product_press_enable, image(detail.findViewById(R.id.introducelist_detail_left)));

		// The list holds two products, so two clicks on the right arrow stop at 产品2. The extra
		// click shows that stepping halts at the last item, where the right arrow switches to
		// product_next_enable.
		detail.findViewById(R.id.introducelist_detail_right).performClick();
		detail.findViewById(R.id.introducelist_detail_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("产品2", text(detail, R.id.name));
		// 产品2 gives an empty price text, and price_two becomes INVISIBLE, which keeps its space in
		// the layout, rather than GONE.
		assertEquals("", text(detail, R.id.price));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.price_two).getVisibility());
		assertEquals(R.drawable.product_next_enable, image(detail.findViewById(R.id.introducelist_detail_right)));

		View area = detail.findViewById(R.id.introduce_detile);
		// At the last item a leftward drag of 100 changes nothing, a rightward drag of 100 goes
		// back to 产品1, and a 50-pixel drag is too short to move at all.
		swipe(area, 200, 100);
		assertEquals("产品2", text(detail, R.id.name));
		swipe(area, 100, 200);
		assertEquals("产品1", text(detail, R.id.name));
		swipe(area, 100, 150);
		assertEquals("产品1", text(detail, R.id.name));

		detail.findViewById(R.id.detile).performClick();
		Intent page = shadowOf(detail).getNextStartedActivity();
		// The product page is opened with frient = "product", add_type = "add_type" and the bean
		// of the product being shown.
		assertEquals("product", page.getStringExtra("frient"));
		assertEquals("add_type", page.getStringExtra("add_type"));
		assertEquals("产品1", ((ProductBean) page.getSerializableExtra("list")).getProductCName());
	}

	@Test
	public void productPageShowsNameTitleBarAndLocalPictures() {
		// Tapping row 0 of the type 4 list starts an intent whose "listbean" extra is the list of
		// products; its first entry is 产品3.
		ProductBean product = (ProductBean) ((ArrayList<?>) tap(list(IntroduceListActivity.class, "4"), R.id.introduce_list_list, 0)
				.getSerializableExtra("listbean")).get(0);
		Intent it = new Intent(app(), IntroduceDetailActivity.class).putExtra("frient", "product").putExtra("list", product).putExtra("type", "4");
		Activity page = Robolectric.buildActivity(IntroduceDetailActivity.class, it).setup().get();
		assertEquals("产品3", text(page, R.id.title));
		// A product page of type 4 uses product_weight_title as its header background.
		assertEquals(R.drawable.product_weight_title, shadowOf(page.findViewById(R.id.layout).getBackground()).getCreatedFromResId());
		String html = shadowOf((android.webkit.WebView) page.findViewById(R.id.introduce_detail_webview)).getLastLoadDataWithBaseURL().data;
		// The page's HTML holds the product's description and refers to its picture by the bare
		// file name product3.png, resolved against the base URL the page loads it with.
		assertTrue(html, html.contains("产品3的详细介绍") && html.contains("src = product3.png"));
	}
}
