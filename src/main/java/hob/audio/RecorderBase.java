package hob.audio;

/**
 * A recorder: captures from a device in the captured format (audioFormat) and hands what it read
 * through the codec, which gives the format sent to the server; without a codec the bytes go as
 * captured. The subclasses hold the device (JavaSoundRecorder, MMSupportRecorder).
 */
abstract class RecorderBase
{
	protected final AudioFormat2 audioFormat;

	private final AudioCodec codec;

	private final AudioBuffer in = new AudioBuffer(), out = new AudioBuffer();

	// bytes captured since the recorder opened
	private int buffered;

	/** sentFormat: the format the codec gives (the captured one when codec is null). */
	RecorderBase(AudioFormat2 audioFormat, AudioFormat2 sentFormat, AudioCodec codec)
	{
		this.audioFormat = audioFormat;
		this.codec = codec;
	}

	/** Sets the counts back and the codec's state, before the first open. */
	void initialize()
	{
		buffered = 0;
		if (codec != null)
			codec.reset();
	}

	/** Opens the codec; the subclass opens its device with a buffer of bufferSize bytes (-1: its default). */
	void open(int bufferSize) throws Exception
	{
		if (codec != null && !codec.open())
			throw new Exception("The codec could not be opened");
	}

	/** The subclass replaces its device; the codec starts afresh. */
	void reopenLine() throws Exception
	{
		if (codec != null && !codec.reset())
			throw new Exception("The codec failed on reset");
	}

	/** Closes the recorder (the subclass closes its device first). */
	void getBorder()
	{
		if (codec != null)
			codec.close();
	}

	/** Drops what is captured but not yet handed on. */
	void discardBuffered()
	{
		if (codec != null)
			codec.reset();
	}

	final AudioFormat2 getAudioFormat()
	{
		return audioFormat;
	}

	final int getBufferedCount()
	{
		return buffered;
	}

	final void restoreBuffered(int count)
	{
		buffered = count;
	}

	abstract int read(byte[] buffer, int offset, int length);

	abstract void startRecording();

	abstract void stopRecording();

	/**
	 * Captures up to raw.length bytes and gives them in the sent format in target (data, offset 0,
	 * length); returns that length, or -1 when the device gave nothing.
	 */
	final int capture(byte[] raw, AudioBuffer target)
	{
		int n = read(raw, 0, raw.length);
		if (n <= 0)
			return -1;
		buffered += n;
		if (codec == null)
		{
			target.data = raw;
			target.offset = 0;
			target.length = n;
			return n;
		}
		in.data = raw;
		in.offset = 0;
		in.length = n;
		if (out.data == null || out.data.length < n)
			out.data = new byte[n];
		out.offset = 0;
		out.length = 0;
		if ((codec.process(in, out) & 8) != 0)
			return -1;
		target.data = out.data;
		target.offset = out.offset;
		target.length = out.length;
		return out.length;
	}
}
