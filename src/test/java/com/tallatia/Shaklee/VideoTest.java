/*
 * Drives the video list, the download service and the player under Robolectric against the local
 * server, whose files in stubs/files are also read here to compare downloads byte by byte. Each
 * test replays the first launch, removes any local copy of video1.mp4 and sets up rows of video.db
 * directly with video(). It then taps a list row and follows what the screen started: a
 * DownloadService run to completion by runService, or a player activity. Results are read back
 * through row counts; as these tests show, state '0' is untouched, '1' downloading, '4' waiting
 * and '2' downloaded, and video_ing.db holds the queue of unfinished downloads.
 */
package com.tallatia.Shaklee;

import static com.tallatia.Shaklee.ActivityListsTest.*;
import static com.tallatia.Shaklee.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.tallatia.Shaklee.Bean.VideoBean;
import com.tallatia.Shaklee.service.DownloadService;
import com.tallatia.Shaklee.utils.Constant;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	/**
	 * The bytes the server sends for the first video, read once per class as the reference for
	 * downloaded files.
	 */
	static final byte[] SERVED = read(Path.of("stubs/files/upload/video/video1.mp4"));
	static final File LOCAL = new File(Constant.PATH + "video1.mp4");

	static byte[] read(Path p) {
		try {
			return Files.readAllBytes(p);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Before
	public void installedApp() throws Exception {
		startStub();
		installed();
		// Deleting the local file means a file left by an earlier test cannot be taken for a
		// finished download.
		LOCAL.delete();
	}

	static void video(String set, String id) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(app().getDatabasePath("video.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// set is pasted in as a raw SET clause, while id is bound as a parameter.
		d.execSQL("UPDATE video SET " + set + " WHERE id = ?", new Object[] {id});
		d.close();
	}

	static ShakleeVideoActivity screen() {
		return Robolectric.buildActivity(ShakleeVideoActivity.class).setup().get();
	}

	/** Runs the DownloadService that the screen started, as Android would, until its task is done. */
	static DownloadService runService(ShakleeVideoActivity list) {
		Intent it = shadowOf(list).getNextStartedService();
		assertEquals(DownloadService.class.getName(), it.getComponent().getClassName());
		// Starts the service once with flags 0 and start id 1; drainTasks then waits until its
		// AsyncTask, and any task it queued, has run.
		DownloadService service = Robolectric.buildService(DownloadService.class, it).create().startCommand(0, 1).get();
		drainTasks();
		return service;
	}

	static boolean sent(String action) {
		// True when any broadcast sent through the application so far had this action.
		return shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
	}

	@Test
	public void downloadQueuesAndFinishesTheWholeFile() {
		ShakleeVideoActivity list = screen();
		tap(list, R.id.video_list, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog marks the video downloading, records the size the server reports
		// and queues the video in video_ing.db.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, count("video.db", "video", "id = 1 AND state = '1' AND videoSize = '" + SERVED.length + "'"));
		assertEquals(1, count("video_ing.db", "video", "id = 1"));

		// The second tap is not confirmed here, yet video 2 still becomes waiting ('4') and joins
		// the queue as a second row.
		tap(list, R.id.video_list, 1);
		assertEquals(1, count("video.db", "video", "id = 2 AND state = '4'"));
		assertEquals(2, count("video_ing.db", "video", null));

		runService(list);
		assertArrayEquals(SERVED, read(LOCAL.toPath()));
		assertEquals(1, count("video.db", "video", "id = 1 AND state = '2' AND downloadSize = '" + SERVED.length + "'"));
		assertEquals(0, count("video_ing.db", "video", "id = 1"));
		// When video 1 is done, the service takes it off the queue and broadcasts DOWNLOAD_DONE.
		// It then goes on to video 2 by itself, which the test waits for until the queue is empty.
		assertTrue(sent(Constant.DOWNLOAD_DONE));
		waitFor(() -> count("video_ing.db", "video", null) == 0);
		assertArrayEquals(read(Path.of("stubs/files/upload/video/video2.mp4")), read(Path.of(Constant.PATH + "video2.mp4")));
		assertEquals(1, count("video.db", "video", "id = 2 AND state = '2'"));
	}

	@Test
	public void stopMarksTheVideoWaitingAndANewStartResumesFromTheStoredSize() {
		// Video 1 is set up as already downloading, so the tap stops it: DOWNLOAD_STOP is sent and
		// the row becomes waiting.
		video("state = '1', videoSize = '" + SERVED.length + "'", "1");
		ShakleeVideoActivity list = screen();
		tap(list, R.id.video_list, 0);
		assertTrue(sent(Constant.DOWNLOAD_STOP));
		assertEquals(1, count("video.db", "video", "id = 1 AND state = '4'"));

		int kept = 40000;
		byte[] part = Arrays.copyOf(SERVED, kept);
		// The first byte is flipped so the end result shows whether the service kept the local
		// bytes: a fresh fetch from zero would restore the served byte, while an appended download
		// from offset 40000 keeps it.
		part[0] ^= 1;
		try {
			Files.write(LOCAL.toPath(), part);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		video("downloadSize = '" + kept + "'", "1");
		list = screen();
		ListView lv = list.findViewById(R.id.video_list);
		ProgressBar bar = lv.getAdapter().getView(0, null, lv).findViewById(R.id.video_list_bar);
		// Progress is the integer percentage downloadSize * 100 / videoSize; with a 200000-byte
		// file, 40000 kept bytes give 20.
		assertEquals(kept * 100 / SERVED.length, bar.getProgress());
		tap(list, R.id.video_list, 0);
		assertEquals(1, count("video.db", "video", "id = 1 AND state = '1'"));
		runService(list);
		byte[] expected = SERVED.clone();
		expected[0] ^= 1;
		assertArrayEquals(expected, read(LOCAL.toPath()));
		assertEquals(1, count("video.db", "video", "id = 1 AND state = '2'"));
	}

	@Test
	public void aFileAlreadyWholeIsMarkedDownloadedWithoutFetchingItAgain() throws Exception {
		byte[] whole = SERVED.clone();
		whole[0] ^= 1;
		Files.write(LOCAL.toPath(), whole);
		// The row claims the whole file is stored. The flipped first byte surviving below shows
		// the service marked the video done without fetching it.
		video("state = '4', videoSize = '" + SERVED.length + "', downloadSize = '" + SERVED.length + "'", "1");
		ShakleeVideoActivity list = screen();
		tap(list, R.id.video_list, 0);
		runService(list);
		assertArrayEquals(whole, read(LOCAL.toPath()));
		assertEquals(1, count("video.db", "video", "id = 1 AND state = '2'"));
		assertEquals(0, count("video_ing.db", "video", null));
	}

	@Test
	public void serviceStopsWhenItHasNothingToFetch() {
		// The URL points to a path the server answers with 404.
		video("state = '4', videoSize = '100', videoUrl = '/upload/video/none.mp4'", "1");
		ShakleeVideoActivity list = screen();
		tap(list, R.id.video_list, 0);
		DownloadService failed = runService(list);
		assertTrue(shadowOf(failed).isStoppedBySelf());
		// The failed video stays queued in video_ing.db after the service stops.
		assertEquals(1, count("video_ing.db", "video", "id = 1"));

		DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
		// Started again with a null intent, as after a restart by the system, the service returns
		// START_NOT_STICKY and stops itself.
		assertEquals(android.app.Service.START_NOT_STICKY, restarted.onStartCommand(null, 0, 2));
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}

	@Test
	public void downloadedVideoPlaysItsFile() {
		video("state = '2'", "1");
		ShakleeVideoActivity list = screen();
		Intent it = tap(list, R.id.video_list, 0);
		assertEquals(VideoPlayActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1", ((VideoBean) it.getSerializableExtra("video")).getVideoID());
		VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, it).setup().get();
		// The player is given the local file under Constant.PATH.
		assertEquals(Constant.PATH + "video1.mp4", shadowOf((VideoView) play.findViewById(R.id.video_view)).getVideoPath());
	}

	@Test
	public void withoutNetworkATapOnlyWarns() {
		// Clearing the active network info makes the screen see no connection.
		shadowOf((ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShakleeVideoActivity list = screen();
		tap(list, R.id.video_list, 0);
		assertEquals("请先检查网络连接", ShadowToast.getTextOfLatestToast());
		// Without a network the tap shows only the toast: no dialog opens and the row keeps state
		// '0'.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, count("video.db", "video", "id = 1 AND state = '0'"));
	}
}
