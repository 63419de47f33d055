/*
 * Captures audio for RecorderBase through a Java Sound TargetDataLine. The constructor converts
 * the AudioFormat2, wraps the result, finds a line from one of three sources and registers itself
 * as that line's listener. Open, start, stop and close all go through runLineCommand, which for
 * open and close then waits briefly for update to record the matching line event. reopenLine swaps
 * in a fresh line while keeping the buffered count.
 */
package hob.audio;

import java.io.UnsupportedEncodingException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

final class JavaSoundRecorder extends RecorderBase implements LineListener
{
	private static String LOG_TAG = "c_audiorecorder_jsnd";

	/**
	 * Replaced by reopenLine, so methods copy it into a local before use.
	 */
	private TargetDataLine line = null;

	/**
	 * Last state code that update wrote under lock: 1 open, 2 start, 3 stop, 4 close, and 0 for
	 * other events.
	 */
	private int lineState;

	private int bufferSize;

	/**
	 * Holds the FormatWrapper around the converted format; opens and reopenLine use this wrapped
	 * value.
	 */
	private AudioFormat format;

	private final Object lock = new Object();

	public static boolean isPcmFormat(AudioFormat2 format) throws Exception
	{
		if (format.getFormatTag() == 1)
			return true;
		else
			return false;
	}

	public JavaSoundRecorder(AudioFormat2 audioFormat, AudioFormat2 audioFormatList, AudioCodec codec)
			throws Exception
	{
		super(audioFormat, audioFormatList, codec);

		// A null conversion means the tag has no Java Sound format, and construction fails before
		// any line is touched.
		AudioFormat javaSoundFormat = c_multimediaapi_jsnd.toJavaFormat(audioFormat);
		if (javaSoundFormat == null)
		{
			throw new UnsupportedEncodingException(new StringBuffer("c_audiorecorder_jsnd: Unsupported format tag ")
					.append(audioFormat.getFormatTag()).toString());
		}
		this.format = javaSoundFormat;
		this.format = new FormatWrapper(this.format);
		// The first line is looked up with the unwrapped format.
		DataLine.Info lineInfo = new DataLine.Info(TargetDataLine.class, javaSoundFormat);
		line = obtainLine(lineInfo, false);
		line.addLineListener(this);
		initialize();
	}

	/**
	 * Tries three sources in order: c_multimediaapi_jsnd.findLine, then AudioSystem when it
	 * reports the line as supported, then the AudioLineProvider instance asked with the average
	 * byte rate. Failures of the last two are only logged. If none gives a line, an Exception
	 * naming the format is thrown.
	 */
	private TargetDataLine obtainLine(DataLine.Info lineInfo, boolean testOnly) throws Exception
	{
		TargetDataLine dataLine = (TargetDataLine) c_multimediaapi_jsnd.findLine(lineInfo, false);
		if (dataLine != null)
		{
			return dataLine;
		}

		if (AudioSystem.isLineSupported(lineInfo))
		{
			try
			{
				dataLine = (TargetDataLine) AudioSystem.getLine(lineInfo);
				return dataLine;
			}
			catch (Exception e)
			{
				if (AudioTrace.log.isEnabled())
				{
					AudioTrace.log.warn(LOG_TAG, "getDataLine", "AudioSystem failed", e);
				}
			}
		}
		AudioLineProvider lineProvider1 = AudioLineProvider.getInstance();
		if (lineProvider1 != null)
		{
			try
			{
				return lineProvider1.openLine(audioFormat.getAvgBytesPerSec());
			}
			catch (Throwable e)
			{
				if (AudioTrace.log.isEnabled())
				{
					AudioTrace.log.warn(LOG_TAG, "getDataLine", "QTJava failed", e);
				}
			}
		}
		throw new Exception(new StringBuffer("c_audiorecorder_jsnd: Format not supported ").append(format).toString());
	}

	public final void open(int bufferSize) throws Exception, LineUnavailableException
	{
		// -1 keeps the line's default size. Any other size passes through alignLength, and the
		// stored value applies to this open and to each later one.
		if (bufferSize != -1)
		{
			bufferSize = audioFormat.alignLength(bufferSize, false);
		}
		this.bufferSize = bufferSize;
		TargetDataLine myLine = line;
		if (!myLine.isOpen())
		{
			runLineCommand(myLine, 1);
		}
		super.open(bufferSize);
	}

	/**
	 * Reads in chunks of at most half the line buffer, aligned by alignLength. Example: with an
	 * 8192-byte buffer and 4096 after alignment, a 10000-byte request is read as 4096, 4096 and
	 * 1808 bytes. A negative count is returned at once, and a zero count ends the loop with the
	 * partial total.
	 */
	public final int read(byte buff[], int offset, int length)
	{
		TargetDataLine myLine = line;
		int lineBufferSize = myLine.getBufferSize();
		int maxReadSize = 0;
		maxReadSize = getAudioFormat().alignLength((lineBufferSize >> 1), true);
		int targetLen = length;
		int readOffs = offset;
		int totalRead = 0;
		while (targetLen > 0)
		{
			int readSize = targetLen;
			if (readSize > maxReadSize)
			{
				readSize = maxReadSize;
			}
			int count = myLine.read(buff, readOffs, readSize);
			if (count < 0)
			{
				return count;
			}
			else if (count == 0)
			{
				break;
			}
			readOffs += count;
			targetLen -= count;
			totalRead += count;
		}
		return totalRead;
	}

	/**
	 * Start failures are only logged; restoreBuffered runs in any case with the current
	 * getBufferedCount.
	 */
	public final void startRecording()
	{
		TargetDataLine myLine = line;
		try
		{
			runLineCommand(myLine, 2);
		}
		catch (LineUnavailableException e)
		{
			if (AudioTrace.log.isEnabled())
			{
				AudioTrace.log.error(LOG_TAG, "start", "failed", e);
			}
		}
		restoreBuffered(getBufferedCount());
	}

	public final void stopRecording()
	{
		TargetDataLine myLine = line;
		try
		{
			runLineCommand(myLine, 3);
		}
		catch (LineUnavailableException e)
		{
			if (AudioTrace.log.isEnabled())
			{
				AudioTrace.log.error(LOG_TAG, "stop", "failed", e);
			}
		}
	}

	public final void discardBuffered()
	{
		if (line != null)
		{
			line.flush();
		}
		super.discardBuffered();
	}

	/**
	 * Captures the buffered count before super.reopenLine. The old line is then stopped, flushed,
	 * closed and detached, and a new line is obtained with the wrapped format and opened at the
	 * stored bufferSize. Finally restoreBuffered gets the count saved at the start.
	 */
	public final void reopenLine() throws Exception
	{

		int currentBufferCount = getBufferedCount();
		TargetDataLine oldLine = line;

		super.reopenLine();

		stopRecording();

		oldLine.flush();

		runLineCommand(oldLine, 4);

		oldLine.removeLineListener(this);

		DataLine.Info lineInfo = new DataLine.Info(TargetDataLine.class, format);

		line = obtainLine(lineInfo, false);
		line.addLineListener(this);

		runLineCommand(line, 1);

		restoreBuffered(currentBufferCount);
	}

	public final void getBorder()
	{
		TargetDataLine myLine = line;
		if (myLine != null && myLine.isOpen())
		{
			if (myLine.isOpen())
			{
				try
				{
					runLineCommand(myLine, 4);
				}
				catch (LineUnavailableException e)
				{
				}
			}
		}
		super.getBorder();
	}

	/**
	 * Commands 1 to 4 open, start, stop and close the line, and any other number does nothing.
	 * Start and stop return at once; open and close then wait for update.
	 */
	private void runLineCommand(TargetDataLine myline, int command) throws LineUnavailableException
	{
		int expectedState = 0;
		AudioFormat format2 = format;
		switch (command)
		{
		case 1:
			expectedState = 1;
			if (format2 instanceof FormatWrapper)
			{
				((FormatWrapper) format2).setInUse(true);
			}
			if (this.bufferSize != -1)
				myline.open(format2, this.bufferSize);
			else
			{
				myline.open(format2);
			}
			if (format2 instanceof FormatWrapper)
			{
				((FormatWrapper) format2).setInUse(false);
			}
			break;
		case 2:
			expectedState = 2;
			myline.start();
			return;
		case 3:
			expectedState = 3;
			myline.stop();
			return;
		case 4:
			expectedState = 4;
			myline.close();
			break;
		default:
			return;
		}

		synchronized (lock)
		{
			int oldState = lineState;

			// Waits at most 250 ms for lineState to differ from its value on entry. Any change
			// ends the wait, whether or not it is expectedState. No change is logged as a timeout,
			// and an interrupt ends the wait the same way.
			while (lineState == oldState)
			{
				try
				{
					lock.wait(250);
				}
				catch (InterruptedException ie)
				{
					if (AudioTrace.log.isEnabled())
					{
						AudioTrace.log.error(LOG_TAG, "waitOnLineEvent", "interrupted", ie);
					}
				}

				if (oldState == lineState)
				{
					if (AudioTrace.log.isDetailed())
					{
						String message = new StringBuffer().append("command ").append(command)
								.append(" current state ").append(lineState).append(" timeout!").toString();

						AudioTrace.log.detail(LOG_TAG, "waitOnLineEvent", message);
					}
					break;
				}

				if (lineState == expectedState)
					break;
			}
		}
	}

	/**
	 * Maps OPEN, START, STOP and CLOSE to 1 to 4 and any other type to 0. It stores the code under
	 * lock and notifies one waiter in runLineCommand.
	 */
	public final void update(LineEvent event)
	{

		int state = 0;
		LineEvent.Type eventType = event.getType();
		if (eventType.equals(LineEvent.Type.OPEN))
		{
			state = 1;
		}
		else if (eventType.equals(LineEvent.Type.START))
		{
			state = 2;
		}
		else if (eventType.equals(LineEvent.Type.STOP))
		{
			state = 3;
		}
		else if (eventType.equals(LineEvent.Type.CLOSE))
		{
			state = 4;
		}
		synchronized (lock)
		{
			lineState = state;

			lock.notify();
		}
	}
}
