/*
 * Drives the main screen and the activities it opens through Phone's launcher and touch helpers,
 * checking the splash, tap selection, picking a picture for a slide, reloading saved pictures and
 * the feedback screen. Each test starts from Phone.reset, which mounts storage and resets cats_2's
 * static fields, so slideFileName, slideposition and the Cat folder carry nothing between tests.
 * Robolectric records the activities the main screen starts but does not run them, so a test takes
 * the next started intent with shadowOf and builds that activity itself. Around such an activity
 * the test pauses and resumes the main controller, as the system would.
 */
package cats.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4, 5 and 9: splash, tap, own picture, saved pictures, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The Cat folder returned by Phone.reset; tests look inside it for slidefour.png and
	 * configPict.
	 */
	File cat;

	@Before
	public void setUp() {
		// Needed before every test because cats_2 keeps its slides in static fields that outlive
		// one activity, so a picture picked in one test would otherwise show up in the next.
		cat = Phone.reset();
	}

	@Test
	public void splashIsHalfTheScreenAndClosesAfterFiveSecondsOrOnATap() throws Exception {
		Activity main = Phone.start().get();
		// The splash intent the main screen asked for is only recorded, so the test builds the
		// splash from it.
		Intent toSplash = shadowOf(main).getNextStartedActivity();
		View root = main.getWindow().getDecorView();
		Activity shown = Robolectric.buildActivity(splash.class, toSplash).setup().get();
		ImageView image = shown.findViewById(R.id.imageSplash);
		// The two checks together let either side be the one held at exactly half the screen, as
		// shape-keeping scaling gives, while neither side may go past half.
		assertTrue(image.getWidth() == root.getWidth() / 2 || image.getHeight() == root.getHeight() / 2);
		assertTrue(image.getWidth() <= root.getWidth() / 2 && image.getHeight() <= root.getHeight() / 2);
		// Idling 4900 ms and then 200 ms more brackets the five-second close: still open at 4.9 s,
		// finishing by 5.1 s.
		Phone.idle(Duration.ofMillis(4900));
		assertFalse(shown.isFinishing());
		Phone.idle(Duration.ofMillis(200));
		assertTrue(shown.isFinishing());

		// A second splash built from the same intent tests the tap on its own, before any delay
		// has run.
		Activity tapped = Robolectric.buildActivity(splash.class, toSplash).setup().get();
		tapped.findViewById(R.id.imageSplash).performClick();
		assertTrue(tapped.isFinishing());
	}

	@Test
	public void tapMakesTheSlideCurrent() throws Exception {
		Gallery g = Phone.gallery(Phone.start().get());
		// slide 0 is shown, but the gallery built slide 1 after it
		assertEquals(1, cats_2.slideposition);
		// A tap with no sideways movement makes the selected slide current, so slideposition goes
		// from 1 back to 0.
		Phone.tap(g);
		assertEquals(0, cats_2.slideposition);
	}

	/** Long press on slide 3, the picker's answer handed back; returns the main screen. */
	ActivityController<? extends Activity> pick(int resultCode, Intent answer) throws Exception {
		ActivityController<? extends Activity> main = Phone.start();
		Gallery g = Phone.gallery(main.get());
		// Slide 3 is brought to the middle first because the long press acts on the selected
		// slide.
		Phone.show(g, 3);
		// Drops the splash intent from startup, so the next started activity is the one the long
		// press opens.
		shadowOf(main.get()).clearNextStartedActivities();
		Phone.longPress(g);
		Intent toChoose = shadowOf(main.get()).getNextStartedActivity();
		// When the long press starts nothing there is no picker to answer, so the screen is
		// returned as it is and the caller checks toasts or files instead.
		if (toChoose == null) {
			return main;
		}
		// Pausing the main screen before ChoosePicture runs and resuming it afterwards keeps the
		// system's order, so whatever cats_2 does on resume comes after the answer is handled.
		main.pause();
		Activity choose = Robolectric.buildActivity(ChoosePicture.class, toChoose).setup().get();
		// ChoosePicture must ask for a result with ACTION_PICK over the external images; only that
		// request is answered here.
		Intent toPicker = shadowOf(choose).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, toPicker.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, toPicker.getData());
		// Hands the given result code and data to ChoosePicture as the picker would; a cancel
		// passes null data.
		shadowOf(choose).receiveResult(toPicker, resultCode, answer);
		assertTrue(choose.isFinishing());
		main.resume();
		// Runs what the resume posted to the main looper before the caller looks at the screen.
		Phone.idle(Duration.ZERO);
		return main;
	}

	/**
	 * Writes a real 100 by 50 PNG to storage and returns the intent a picker would answer with for
	 * that image.
	 */
	Intent picked() throws Exception {
		File png = new File(Environment.getExternalStorageDirectory(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new Intent().setData(Uri.fromFile(png));
	}

	/**
	 * Phone.show idles after selecting, so the gallery has laid out and getSelectedView returns
	 * the slide's ImageView.
	 */
	static Drawable shownOnSlide(Activity main, int slide) {
		Gallery g = Phone.gallery(main);
		Phone.show(g, slide);
		return ((ImageView) g.getSelectedView()).getDrawable();
	}

	/**
	 * Robolectric records the resource id a drawable was loaded from, which tells a built-in slide
	 * picture apart from one decoded from a file.
	 */
	static int builtIn(Drawable shown) {
		return shadowOf(shown).getCreatedFromResId();
	}

	@Test
	public void longPressPutsThePickedPictureOnTheSlide() throws Exception {
		Activity main = pick(Activity.RESULT_OK, picked()).get();
		// The picture for slide index 3 goes to slidefour.png, and since pathFolder already ends
		// in a slash, the stored path holds a double slash, as in ".../Cat//slidefour.png".
		File saved = new File(cat, "slidefour.png");
		assertTrue(saved.isFile());
		assertEquals(cats_2.pathFolder + "/slidefour.png", cats_2.slideFileName[3]);
		String[] lines = new String(Files.readAllBytes(new File(cat, "configPict").toPath())).split("\r\n");
		assertEquals(12, lines.length);
		assertEquals(":::3:::" + cats_2.pathFolder + "/slidefour.png:::", lines[3]);
		assertEquals(":::4:::empty:::", lines[4]);
		Bitmap shown = ((BitmapDrawable) shownOnSlide(main, 3)).getBitmap();
		// The shown bitmap is 240 by 320, not the picked 100 by 50.
		assertEquals(240, shown.getWidth());
		assertEquals(320, shown.getHeight());
	}

	@Test
	public void savedPicturesComeBackAtTheNextStart() throws Exception {
		pick(Activity.RESULT_OK, picked());
		// Emptying the static names makes the next start depend on configPict alone, as a new
		// process would.
		java.util.Arrays.fill(cats_2.slideFileName, "empty");
		Activity main = Phone.start().get();
		// Slide 3 comes back from the saved file at 320 high, while slide 4, still empty in the
		// config, keeps the built-in ke drawable.
		assertEquals(320, ((BitmapDrawable) shownOnSlide(main, 3)).getBitmap().getHeight());
		assertEquals(R.drawable.ke, builtIn(shownOnSlide(main, 4)));

		// a config file cut short in its last line, as a full card leaves it
		File config = new File(cat, "configPict");
		String text = new String(Files.readAllBytes(config.toPath()));
		// lastIndexOf finds where ":::11:::" starts and adding its 8 characters keeps the marker,
		// so the last line loses its name and closing separator.
		Files.write(config.toPath(), text.substring(0, text.lastIndexOf(":::11:::") + 8).getBytes());
		// The start only has to finish without throwing; nothing is asserted on what the cut line
		// yields.
		Phone.start();
	}

	@Test
	public void cancelLowMemoryAndNoStorageSaveNothing() throws Exception {
		// A path is set first so the test can see that a cancelled pick resets it to empty rather
		// than leaving it.
		cats_2.slideFileName[3] = cats_2.pathFolder + "/slidefour.png";
		Activity main = pick(Activity.RESULT_CANCELED, null).get();
		assertEquals("empty", cats_2.slideFileName[3]);
		assertEquals(R.drawable.kd, builtIn(shownOnSlide(main, 3)));

		// Storage of 10000 blocks with only 10 free and 10 available must be reported as low
		// memory, with no file written.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10, 10);
		pick(Activity.RESULT_OK, picked());
		assertEquals("Low memory on SDCard", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(cat, "slidefour.png").exists());

		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		File notAPicture = new File(Environment.getExternalStorageDirectory(), "note.txt");
		Files.write(notAPicture.toPath(), "meow".getBytes());
		// With invalid image data disallowed, Robolectric's bitmap decoding fails on the text file
		// as it would for a non-picture.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
		assertFalse(new File(cat, "slidefour.png").exists());
		assertEquals("empty", cats_2.slideFileName[3]);

		// With storage removed, the long press must end in a toast beginning with Insert SDCard.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		pick(Activity.RESULT_OK, picked());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Insert SDCard"));
	}

	@Test
	public void menuKeyOpensFeedbackWithBuyLinkUnlessNoAdsPackageIsInstalled() throws Exception {
		Activity main = Phone.start().get();
		shadowOf(main).clearNextStartedActivities();
		// A MENU key press on the main screen is what opens the feedback screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent toFeedback = shadowOf(main).getNextStartedActivity();
		Activity feedback = Robolectric.buildActivity(emailme.class, toFeedback).setup().get();
		// Both texts carry URLSpan links; link reads the first span's URL.
		assertEquals("mailto:feedback@mail.example", link(feedback, R.id.TheTextEmail));
		assertEquals("https://play.google.com/store/apps/details?id=ict.full.distrib", link(feedback, R.id.TXTviewfive));
		assertEquals("Buy No Ads Package", ((TextView) feedback.findViewById(R.id.TXTviewfive)).getText().toString());

		Phone.installNoAdsPackage();
		// A new feedback activity is built after installing the package, because the first one has
		// already set up its views.
		Activity paid = Robolectric.buildActivity(emailme.class, toFeedback).setup().get();
		assertEquals(View.GONE, paid.findViewById(R.id.TXTviewfive).getVisibility());
	}

	/**
	 * Expects Spanned text with at least one URLSpan; plain text throws ClassCastException and no
	 * span throws ArrayIndexOutOfBoundsException.
	 */
	static String link(Activity a, int id) {
		Spanned text = (Spanned) ((TextView) a.findViewById(id)).getText();
		return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
	}
}
