/*
 * Checks the cat's spoken answers by feeding a scripted microphone through ShadowAudioRecord and
 * collecting each sample written to AudioTrack through the Speaker shadow. talk shows a slide,
 * double-taps it, waits on the AsyncTask serial executor for recording and playback to end, and
 * returns what Speaker heard. setUp clears that record along with cats_2's statics. Takes saved as
 * .pcm files in the Cat folder are read back as big-endian shorts and compared sample by sample
 * with raw resources, pinning the exact transforms: repeats per word, speech sped up by dropping
 * samples, and replay at three quarters.
 */
package cats.es;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioRecord;
import android.os.Environment;
import android.widget.Gallery;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 6, 7 and 8: talk to the cat, greeting slides, earlier takes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Speaker.class)
public class SoundTest {
	/**
	 * Cat folder where takes such as aaa.pcm are saved.
	 */
	File cat;

	@Before
	public void setUp() {
		cat = Phone.reset();
		// The played list is static, so samples from an earlier test are drained here.
		Speaker.heard();
	}

	/** A microphone that hears the given number of words, four loud blocks each, quiet between. */
	static class Mic implements ShadowAudioRecord.AudioRecordSource {
		final int words;
		/**
		 * Counts calls to readInShortArray; each call is one block.
		 */
		int block;

		Mic(int words) {
			this.words = words;
		}

		@Override
		public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
			// Blocks come in groups of ten, and in group n blocks 5 to 8 are loud while n is below
			// words; with words = 2 the loud blocks are 5 to 8 and 15 to 18, silence from block 19
			// on.
			boolean loud = block % 10 >= 5 && block % 10 <= 8 && block / 10 < words;
			for (int i = 0; i < sizeInShorts; i++) {
				// Loud samples form a square wave switching between 8000 and -8000 every ten
				// samples; quiet ones are zero.
				audioData[offsetInShorts + i] = (short) (loud ? ((i / 10) % 2 == 0 ? 8000 : -8000) : 0);
			}
			block++;
			// Every read fills the whole request, so the recorder never sees a short read.
			return sizeInShorts;
		}
	}

	/**
	 * Sized from available(), so it relies on that reporting every remaining byte; an odd last
	 * byte is dropped by the halving.
	 */
	static short[] read(InputStream in) throws Exception {
		try (DataInputStream data = new DataInputStream(in)) {
			short[] s = new short[in.available() / 2];
			for (int i = 0; i < s.length; i++) {
				s[i] = data.readShort();
			}
			return s;
		}
	}

	static short[] raw(int id) throws Exception {
		return read(RuntimeEnvironment.getApplication().getResources().openRawResource(id));
	}

	short[] take(String name) throws Exception {
		return read(new FileInputStream(new File(cat, name)));
	}

	/**
	 * Repeats the sound n times end to end; n of 0 gives an empty array.
	 */
	static short[] times(short[] sound, int n) {
		short[] all = new short[sound.length * n];
		for (int i = 0; i < n; i++) {
			System.arraycopy(sound, 0, all, i * sound.length, sound.length);
		}
		return all;
	}

	/** Shows the slide, double-taps it with the microphone hearing the given words, waits for the answer. */
	static short[] talk(Gallery g, int slide, int words) throws Exception {
		// A one-element array lets the lambda hand out the AudioRecord it was given.
		AudioRecord[] recorder = new AudioRecord[1];
		Mic mic = new Mic(words);
		// The provider is called for each new AudioRecord, and all of them in this take read from
		// the same Mic.
		ShadowAudioRecord.setSourceProvider(record -> {
			recorder[0] = record;
			return mic;
		});
		Phone.show(g, slide);
		Phone.doubleTap(g);
		Phone.finishTasks();
		// recorder[0] stays null when no AudioRecord was created during the take.
		if (recorder[0] != null) {
			// the microphone is let go, so the next take can start
			assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder[0].getState());
		}
		return Speaker.heard();
	}

	@Test
	public void theCatMeowsOncePerWordAndKeepsTheLoudPartOfTheTake() throws Exception {
		Gallery g = Phone.gallery(Phone.start().get());
		// Three words on slide 2 give three copies of the mc sound.
		assertArrayEquals(times(raw(R.raw.mc), 3), talk(g, 2, 3));
		short[] take = take("aaa.pcm");
		int loud = 24 * 5512;
		assertTrue(take.length >= loud && take.length < loud + 1000);
		assertEquals(0, take[0]);
		assertTrue(take[200] != 0);

		// Zero words on slide 5 still give one mf sound, while nine words on slide 6 give seven mg
		// sounds.
		assertArrayEquals(times(raw(R.raw.mf), 1), talk(g, 5, 0));
		assertArrayEquals(times(raw(R.raw.mg), 7), talk(g, 6, 9));
		// The third take adds aac.pcm after aaa.pcm and aab.pcm.
		assertTrue(new File(cat, "aac.pcm").isFile());
	}

	@Test
	public void slidesSevenAndEightAnswerMeowSpeechSpedUpMeow() throws Exception {
		Gallery g = Phone.gallery(Phone.start().get());
		short[] heard = talk(g, 8, 2);
		short[] meow = raw(R.raw.ma);
		short[] take = take("aaa.pcm");
		// The sped-up speech keeps five of every six take samples: heard speech sample j is take[j
		// + j/5], so j = 0 to 4 read take 0 to 4 and j = 5 reads take 6, skipping take 5.
		int speech = take.length - take.length / 6;
		assertEquals(2 * meow.length + speech, heard.length);
		assertArrayEquals(meow, Arrays.copyOfRange(heard, 0, meow.length));
		for (int j = 0; j < speech; j++) {
			assertEquals(take[j + j / 5], heard[meow.length + j]);
		}
		assertArrayEquals(meow, Arrays.copyOfRange(heard, meow.length + speech, heard.length));
	}

	@Test
	public void withoutStorageNothingIsSavedAndTheCatStillAnswers() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Gallery g = Phone.gallery(Phone.start().get());
		// With storage removed, slide 1 plays mb once per word and slide 8 plays only its two ma
		// sounds, with no speech between them, and no Cat folder is made.
		assertArrayEquals(times(raw(R.raw.mb), 2), talk(g, 1, 2));
		assertArrayEquals(times(raw(R.raw.ma), 2), talk(g, 8, 2));
		assertFalse(cat.exists());
	}

	@Test
	public void greetingSlidesPlayTheirSong() throws Exception {
		Gallery g = Phone.gallery(Phone.start().get());
		// With no words heard, each greeting slide plays its raw song once, in full.
		assertArrayEquals(raw(R.raw.sdnemrozhdenia), talk(g, 9, 0));
		assertArrayEquals(raw(R.raw.feliznavidad), talk(g, 10, 0));
		assertArrayEquals(raw(R.raw.snovimgodom), talk(g, 11, 0));
	}

	@Test
	public void whileTheCatListensADoubleTapOrLongPressDoesNothing() throws Exception {
		CountDownLatch speaking = new CountDownLatch(1);
		// The Mic waits on the latch, so the first take stays in progress until countDown.
		ShadowAudioRecord.setSource(new Mic(1) {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				try {
					speaking.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return super.readInShortArray(audioData, offsetInShorts, sizeInShorts, isBlocking);
			}
		});
		Activity main = Phone.start().get();
		Gallery g = Phone.gallery(main);
		// Clears the splash intent so a picker started by the long press would show up below.
		shadowOf(main).clearNextStartedActivities();
		Phone.doubleTap(g);
		assertTrue(cats_2.recordingInProgress);
		Phone.idle(Duration.ofSeconds(1));
		Phone.doubleTap(g);
		Phone.longPress(g);
		// Neither the second double-tap nor the long press started anything while recording.
		assertNull(shadowOf(main).getNextStartedActivity());
		speaking.countDown();
		Phone.finishTasks();
		// Only one take ran: one word gave one ma sound, and aab.pcm never appeared.
		assertEquals(raw(R.raw.ma).length, Speaker.heard().length);
		assertTrue(new File(cat, "aaa.pcm").isFile());
		assertFalse(new File(cat, "aab.pcm").exists());
	}

	@Test
	public void aLongVerticalSwipeReplaysTheNextOrPreviousTakeOfTheRing() throws Exception {
		Gallery g = Phone.gallery(Phone.start().get());
		// Takes are named in a ring of seven, aaa to aag, so the eighth take, the longest,
		// overwrites aaa.
		for (int words = 1; words <= 8; words++) {
			talk(g, 0, words);
		}
		short[] newest = take("aaa.pcm");
		assertTrue(newest.length > take("aag.pcm").length);

		// A 250-pixel swipe replays nothing while 350 does, so a replay needs a swipe longer than
		// some length between them.
		Phone.swipe(g, 250);
		Phone.finishTasks();
		assertEquals(0, Speaker.heard().length);

		Phone.swipe(g, 350);
		Phone.finishTasks();
		// Swiping down from the newest take replays aag, the one before it; swiping up then
		// returns to aaa and on to aab.
		assertAboutThreeQuarters(take("aag.pcm"), Speaker.heard());
		Phone.swipe(g, -350);
		Phone.finishTasks();
		assertAboutThreeQuarters(newest, Speaker.heard());
		Phone.swipe(g, -350);
		Phone.finishTasks();
		assertAboutThreeQuarters(take("aab.pcm"), Speaker.heard());
	}

	/** Three of every four samples are played, in blocks of 256. */
	static void assertAboutThreeQuarters(short[] take, short[] heard) {
		// The heard length must be between 74% and 76% of the take.
		assertTrue(heard.length > take.length * 0.74 && heard.length < take.length * 0.76);
		// Each 341 take samples give 256 heard, compared over full blocks only; heard x maps to
		// take x/256*341 + x%256 + x%256/3, so heard 0, 1, 2, 3 read take 0, 1, 2, 4.
		for (int x = 0; x < take.length / 341 * 256; x++) {
			assertEquals(take[x / 256 * 341 + x % 256 + x % 256 / 3], heard[x]);
		}
	}
}
