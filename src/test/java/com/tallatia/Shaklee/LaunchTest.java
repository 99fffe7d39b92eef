/*
 * Robolectric tests of launching: the splash screen unpacking pictures into Constant.PATH, the
 * write service filling the databases from shaklee.txt, and the main screen importing the bundled
 * data exactly once. Row counts come from Support's count and the launch stage from isFirst, while
 * waitFor polls until background work is done.
 */
package com.tallatia.Shaklee;

import static com.tallatia.Shaklee.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tallatia.Shaklee.service.Write2DBService;
import com.tallatia.Shaklee.utils.Constant;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchUnzipsPicturesAndOpensTheMainScreen() {
		// Clearing every file in Constant.PATH makes this look like a fresh install; listFiles is
		// null when the folder is missing, which the loop condition guards.
		File[] stored = new File(Constant.PATH).listFiles();
		for (int i = 0; stored != null && i < stored.length; i++) {
			stored[i].delete();
		}
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// The splash finishes on its own once unpacking ends; waitFor blocks until isFinishing
		// turns true.
		waitFor(splash::isFinishing);
		// isFirst reads 2 after the splash, and 3 after the main screen's import in
		// mainScreenImportsTheBundledDataOnce.
		assertEquals(2, isFirst());
		assertTrue(new File(Constant.PATH + "activity1.png").length() > 0);
		assertTrue(new File(Constant.PATH + "video2.png").length() > 0);
		assertEquals(ShakleeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// A second splash is already finishing when setup returns and has started the main screen,
		// with no wait for unpacking.
		LoadingActivity second = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertTrue(second.isFinishing());
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(ShakleeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashGoesOnWhenItsPicturesCannotBeUnpacked() {
		// A directory where activity1.png would go makes writing that picture fail; finally
		// deletes it so later tests unpack normally.
		File blocked = new File(Constant.PATH + "activity1.png");
		blocked.delete();
		blocked.mkdirs();
		try {
			LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
			waitFor(splash::isFinishing);
			assertEquals(ShakleeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			blocked.delete();
		}
	}

	@Test
	public void writeServiceStoresTheBundledData() throws Exception {
		Write2DBService service = Robolectric.buildService(Write2DBService.class).create().get();
		// The asset is read as UTF-8 and passed straight to Write2DB2 on a service that was only
		// created, never started.
		service.Write2DB2(new String(app().getAssets().open("shaklee.txt").readAllBytes(), "UTF-8"));
		assertEquals(13, count("activity.db", "activity", null));
		assertEquals(8, count("product.db", "product", null));
		assertEquals(16, count("image.db", "image", null));
	}

	@Test
	public void mainScreenImportsTheBundledDataOnce() {
		importBundled();
		// Polled because the import runs in the background; the other tables are checked only once
		// both videos are stored.
		waitFor(() -> count("video.db", "video", null) == 2);
		assertEquals(3, isFirst());
		assertEquals(13, count("activity.db", "activity", null));
		assertEquals(8, count("product.db", "product", null));
		assertEquals(3, count("specialproduct.db", "product", null));
		assertEquals(16, count("image.db", "image", null));
		assertEquals(3, count("specialimage.db", "image", null));
		assertTrue(new File(Constant.PATH + "product1_s.png").length() > 0);
	}
}
