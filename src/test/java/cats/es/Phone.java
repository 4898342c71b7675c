package cats.es;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A person's use of the app, played through Robolectric: storage, the launcher, touches. */
final class Phone {

	private Phone() {
	}

	/** Storage mounted with room to spare, and cats_2's statics as a new process has them. */
	static File reset() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(storage, 10000, 10000, 10000);
		cats_2.path = new File(storage.getAbsolutePath() + "/Cat/");
		cats_2.pathFolder = storage.getAbsolutePath() + "/Cat/";
		Arrays.fill(cats_2.slideFileName, "empty");
		cats_2.slideposition = 1;
		cats_2.SelectedPosition = 100;
		cats_2.recordingInProgress = false;
		cats_2.incomingSpeechFileNumber = 0;
		cats_2.playTaskPreviousTrackNumber = 0;
		return new File(storage, "Cat");
	}

	/** What the launcher does: the manifest's MAIN/LAUNCHER activity, created and shown. */
	static ActivityController<? extends Activity> start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cats.es");
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Class<? extends Activity> main = Class.forName(found.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(main, launch.setClassName("cats.es", found.activityInfo.name)).setup();
	}

	static void installNoAdsPackage() {
		PackageInfo noAds = new PackageInfo();
		noAds.packageName = "ict.full.distrib";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(noAds);
	}

	static Gallery gallery(Activity main) {
		return main.findViewById(R.id.Gallery);
	}

	/** Brings the slide to the middle of the gallery, as a sideways swipe does, and lays it out. */
	static void show(Gallery g, int slide) {
		g.setSelection(slide);
		idle(Duration.ZERO);
	}

	static void touch(View v, long down, long at, int action, float y) {
		MotionEvent e = MotionEvent.obtain(down, at, action, v.getWidth() / 2f, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		touch(v, t, t, MotionEvent.ACTION_DOWN, 100);
		touch(v, t, t + 50, MotionEvent.ACTION_UP, 100);
	}

	static void doubleTap(View v) {
		long t = SystemClock.uptimeMillis();
		touch(v, t, t, MotionEvent.ACTION_DOWN, 100);
		touch(v, t, t + 50, MotionEvent.ACTION_UP, 100);
		touch(v, t + 150, t + 150, MotionEvent.ACTION_DOWN, 100);
		touch(v, t + 150, t + 200, MotionEvent.ACTION_UP, 100);
	}

	static void longPress(View v) {
		long t = SystemClock.uptimeMillis();
		touch(v, t, t, MotionEvent.ACTION_DOWN, 100);
		idle(Duration.ofSeconds(1));
		touch(v, t, t + 1000, MotionEvent.ACTION_UP, 100);
	}

	/** A vertical swipe of dy pixels, down when dy is positive. */
	static void swipe(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		touch(v, t, t, MotionEvent.ACTION_DOWN, 50);
		touch(v, t, t + 100, MotionEvent.ACTION_MOVE, 50 + dy);
		touch(v, t, t + 200, MotionEvent.ACTION_UP, 50 + dy);
	}

	static void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	/** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
	static void finishTasks() throws Exception {
		FutureTask<Void> after = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(60, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
