/*
 * Launches the app as the launcher would, checks the main screen and folder it starts with, then
 * checks that an installed no-ads package leaves the ad view empty. setUp resets storage and
 * cats_2's statics, so each test begins as a fresh install.
 */
package cats.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1 (start) and job 10 (ads). Its first test is also the README's start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	File cat;

	@Before
	public void setUp() {
		cat = Phone.reset();
	}

	@Test
	public void launcherOpensTheGalleryOfTwelveSlides() throws Exception {
		Activity main = Phone.start().get();
		Gallery g = Phone.gallery(main);
		// Prints the started class and slide count, so a run shows the app came up.
		System.out.println("started " + main.getClass().getName() + ": gallery of " + g.getCount() + " slides");
		assertEquals(cats_2.class, main.getClass());
		assertEquals(12, g.getCount());
		ImageView shown = (ImageView) g.getSelectedView();
		assertEquals(R.drawable.ka, shadowOf(shown.getDrawable()).getCreatedFromResId());
		assertTrue(g.getHeight() > 0);
		// The main screen asks for the splash at start; Robolectric records the request rather
		// than running it.
		assertEquals(splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cat.isDirectory());
		// AdView only shows Ad once loadAd is called, so the text tells whether cats_2 asked for
		// an ad.
		assertEquals("Ad", ((TextView) main.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void noAdWithTheNoAdsPackage() throws Exception {
		Phone.installNoAdsPackage();
		Activity main = Phone.start().get();
		// Empty text means no ad was loaded while the no-ads package is installed.
		assertEquals("", ((TextView) main.findViewById(R.id.adView)).getText().toString());
	}
}
