/**
 * Holds four fixed byte tracks. Each playTrack method hands one track to the inherited playSound
 * together with its own track number, 1 to 4.
 */
class SoundManager extends SoundPlayer {

	private volatile boolean playing = false;

	private volatile int position = 0;

	public boolean enabled2 = true;

	/**
	 * Passed to playSound as is.
	 */
	private static final byte[] track1Data = { 2, 74, 58, -128, 64, 0, -109,
			-114, 65, 41, -128, 0 };

	private static final byte[] track3Data = { 2, 74, 58, -128, 64, 1, 19,
			-120, 39, 114, 55, 39, 114, 55, 39, 114, 55, 0 };

	private static final byte[] track2Data = { 2, 74, 58, -128, 64, 0, -13,
			-118, 35, 50, 115, 43, 50, -45, 53, 48, 0 };

	private static final byte[] track4Data = { 2, 74, 58, -128, 64, 1, 105,
			-115, -66, -125, 108, 55, 3, 112, 73, 22, 17, 97, 98, 0, 0 };

	void playTrack1() {
		playSound(1, track1Data);
	}

	void playTrack2() {
		playSound(2, track2Data);
	}

	void playTrack3() {

		playSound(3, track3Data);
	}

	void playTrack4() {
		playSound(4, track4Data);
	}

}
