/*
 * Holds the steps every test repeats: getting the application, waiting on background work while
 * the main looper keeps running, reading the ISFIRST preference, counting rows, replaying the
 * first launch and starting the local HTTP server.
 */
package com.tallatia.Shaklee;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tallatia.Shaklee.utils.Constant;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the app's context, waiting on its background work, the stub server. */
final class Support {

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; the app's AsyncTasks and timers run on real threads. */
	static void waitFor(BooleanSupplier done) {
		// Polls every 50 ms for at most 30 seconds. Each pass idles the main looper first, so
		// results posted back from background threads are delivered before the condition is
		// checked.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the AsyncTasks queued so far, and those they queue, have run. */
	static void drainTasks() {
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so the latch task counts down
		// only after everything queued before it. The second pass catches tasks that those queued,
		// but goes no deeper.
		for (int i = 0; i < 2; i++) {
			java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
			android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			waitFor(() -> done.getCount() == 0);
		}
	}

	static int isFirst() {
		// Reads 1 when the value has never been written.
		return app().getSharedPreferences("ISFIRST", 0).getInt("is_first", 1);
	}

	static void setIsFirst(int value) {
		app().getSharedPreferences("ISFIRST", 0).edit().putInt("is_first", value).commit();
	}

	static int count(String db, String table, String where) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(app().getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// where is pasted in as raw SQL, and null counts the whole table.
		try (Cursor c = d.rawQuery("SELECT * FROM " + table + (where == null ? "" : " WHERE " + where), null)) {
			return c.getCount();
		} finally {
			d.close();
		}
	}

	/** The first launch as the device runs it: the splash unpacks its pictures, then the main screen imports the data. */
	static void installed() {
		LoadingActivity splash = org.robolectric.Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitFor(splash::isFinishing);
		importBundled();
		drainTasks();
		// The empty loop pops every activity the launch started, so a test's first
		// getNextStartedActivity sees only its own starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** Imports assets/shaklee.txt as the launch after the splash does, and waits until it is stored. */
	static void importBundled() {
		setIsFirst(2);
		org.robolectric.Robolectric.buildActivity(ShakleeActivity.class).setup();
		// Waiting for both product1.png under Constant.PATH and video.db shows that the pictures
		// and the data are in place.
		waitFor(() -> new File(Constant.PATH + "product1.png").exists() && app().getDatabasePath("video.db").exists());
	}

	/** Starts stubs/Server.java on the port of Constant.TEST_HTTP2 unless it already answers. */
	static void startStub() throws Exception {
		// Only the port of the URI is used; the server always binds to loopback.
		int port = URI.create(Constant.TEST_HTTP2).getPort();
		if (answers(port)) {
			return;
		}
		// The java launcher of the running JDK runs the single source file directly, with paths
		// relative to the working directory, so tests must run from the project root.
		String java = System.getProperty("java.home") + "/bin/java";
		Process p = new ProcessBuilder(java, "stubs/Server.java", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// The process outlives the test class and is stopped only when the JVM exits; later
		// classes find it answering and reuse it.
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		long end = System.currentTimeMillis() + 60000;
		while (!answers(port)) {
			// Gives up after 60 seconds, or as soon as the process has died.
			if (System.currentTimeMillis() > end || !p.isAlive()) {
				throw new AssertionError("stub server did not start");
			}
			Thread.sleep(100);
		}
	}

	/**
	 * True when a TCP connection to loopback on that port succeeds.
	 */
	private static boolean answers(int port) {
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
