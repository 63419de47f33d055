/*
 * Recorder that hands each call to a cn_mmsupport instance built with argument 2. It calls the
 * RecorderBase versions only for open, reopenLine and getBorder.
 */
package hob.audio;

final class MMSupportRecorder extends RecorderBase
{
	private cn_mmsupport recorder = new cn_mmsupport(2);

	public MMSupportRecorder(AudioFormat2 audioFormat, AudioFormat2 audioFormatList, AudioCodec codec)
			throws Exception
	{
		super(audioFormat, audioFormatList, codec);
	}

	/**
	 * The base open runs first; if recorder.open then returns false, an Exception is thrown.
	 */
	public final void open(int bufferSize) throws Exception
	{
		super.open(bufferSize);

		if (!recorder.open(audioFormat))
		{
			throw new Exception("The recorder could not be opened.");
		}
	}

	public final int read(byte[] buffer, int offset, int length)
	{
		return recorder.read(buffer, offset, length);
	}

	public final void startRecording()
	{
		recorder.start();
	}

	public final void stopRecording()
	{
		recorder.stop();
	}

	public final void discardBuffered()
	{
		recorder.flush();
	}

	/**
	 * reset runs before the base reopenLine, just as getBorder closes the recorder before its base
	 * call.
	 */
	public final void reopenLine() throws Exception
	{
		recorder.reset();
		super.reopenLine();
	}

	public final void getBorder()
	{
		recorder.close();
		super.getBorder();
	}
}
