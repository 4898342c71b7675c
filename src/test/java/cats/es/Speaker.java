package cats.es;

import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/** The speaker: keeps every sample written to an AudioTrack, which ShadowAudioTrack does not pass on. */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack {
	static final List<Short> played = new ArrayList<>();

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
		synchronized (played) {
			for (int i = offsetInShorts; i < offsetInShorts + sizeInShorts; i++) {
				played.add(audioData[i]);
			}
		}
		return sizeInShorts;
	}

	/** What was played since the last call. */
	static short[] heard() {
		synchronized (played) {
			short[] all = new short[played.size()];
			for (int i = 0; i < all.length; i++) {
				all[i] = played.get(i);
			}
			played.clear();
			return all;
		}
	}
}
