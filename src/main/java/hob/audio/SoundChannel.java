package hob.audio;

import app.codec.ByteChunk;
import app.codec.ByteWriter;
import hob.rdp.ca_virtualchannel;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

/**
 * A sound channel of the session (all fields little-endian, each message starting with its type).
 * Playback, "rdpsnd" (MS-RDPSND): the server offers its formats (0x07), the client answers with
 * those it has a javax.sound line for; training (0x06) is answered in kind; each wave block (0x0D,
 * WAVE2) is played through a line of the format the block names from the client's list and
 * confirmed (0x05); 0x03 sets the volume, 0x01 ends the playback. Recording, "AUDIO_INPUT"
 * (MS-RDPEAI's messages, here on a static channel): version (0x01) and formats (0x02) are answered,
 * the formats with those the client can capture (PCM with a capture line, mu-law over a 16-bit PCM
 * line); open (0x03) starts a recorder in the open's capture format that sends the chosen format
 * (mu-law encoded by MuLawEncoder) in data messages (0x05 then 0x06) until the server sends 0x00.
 */
public final class SoundChannel extends ca_virtualchannel
{
	/** Wakes readers of a WaitingInputStream when data or a state change comes. */
	static final Waiter waiter = new Waiter();

	/** Playback suspended: readers get silence at once. */
	static volatile boolean suspended;

	/** G.711: the linear value of each mu-law byte; the segment of each biased magnitude >> 7. */
	static final int[] muLawDecode = new int[256], muLawSegment = new int[256];

	static
	{
		for (int i = 0; i < 256; i++)
		{
			int u = ~i & 0xff, t = ((u & 0x0f) << 3) + 0x84 << (u >> 4 & 7);
			muLawDecode[i] = (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
			muLawSegment[i] = i < 2 ? 0 : 31 - Integer.numberOfLeadingZeros(i);
		}
	}

	int[] scratch = new int[8192];
	int volumeLeft = 0xffff, volumeRight = 0xffff;
	boolean muted;
	long idleMillis, lastActiveTime;
	int logLevel;

	private final boolean input;
	private ByteArrayOutputStream message;
	// the client's list of formats, which the server's numbers index
	private AudioFormat2[] formats = new AudioFormat2[0];
	private LineStream stream;
	private int streamFormat = -1;
	private volatile RecorderBase recorder;

	/** The playback channel "rdpsnd", or with record the recording channel "AUDIO_INPUT". */
	public static SoundChannel create(boolean record)
	{
		return new SoundChannel(record);
	}

	private SoundChannel(boolean record)
	{
		super(record ? "AUDIO_INPUT" : "rdpsnd", 0xC0000000);
		input = record;
	}

	/** One chunk of a message; the whole message is handled with its last chunk. */
	public int data_received(byte[] data, int offset, int length, int total, int flags)
	{
		if ((flags & 1) != 0 || message == null)
			message = new ByteArrayOutputStream(Math.max(total, 16));
		message.write(data, offset, length);
		if ((flags & 2) == 0)
			return 0;
		byte[] m = message.toByteArray();
		message = null;
		if (m.length == 0)
			return 0;
		try
		{
			if (input)
				handleInput(m);
			else
				handlePlayback(m);
		}
		catch (Exception e)
		{
			AudioTrace.log.error(input ? "AUDIO_INPUT" : "rdpsnd", "received", "message " + (m[0] & 0xff), e);
		}
		return 0;
	}

	protected void event_disconnected()
	{
		stopRecording();
		closeStream();
	}

	// ---- playback

	private void handlePlayback(byte[] m) throws Exception
	{
		switch (m[0] & 0xff)
		{
			case 0x07:
			{
				ByteChunk bc = new ByteChunk(m, 18, m.length);
				int count = bc.readWord();
				bc.readByte();
				int version = bc.readWord();
				bc.readByte();
				Vector playable = new Vector();
				for (int i = 0; i < count; i++)
				{
					AudioFormat2 f = AudioFormat2.read(bc, true);
					AudioFormat jf = c_multimediaapi_jsnd.toJavaFormat(f);
					if (jf != null && AudioSystem.isLineSupported(new DataLine.Info(SourceDataLine.class, jf)))
						playable.addElement(f);
				}
				formats = new AudioFormat2[playable.size()];
				playable.copyInto(formats);
				byte[] reply = formatsMessage(24, formats);
				ByteWriter.putIntLE(reply, 4, 3);
				ByteWriter.putIntLE(reply, 8, volumeLeft | volumeRight << 16);
				ByteWriter.putShortLE(reply, 18, formats.length);
				ByteWriter.putShortLE(reply, 21, version);
				send(reply, 0x07);
				break;
			}
			case 0x06:
			{
				byte[] reply = new byte[8];
				System.arraycopy(m, 4, reply, 4, 4);
				send(reply, 0x06);
				break;
			}
			case 0x0D:
			{
				int format = m[6] & 0xff | (m[7] & 0xff) << 8;
				play(format, m, 16, m.length - 16);
				byte[] reply = new byte[8];
				reply[4] = m[4];
				reply[5] = m[5];
				reply[6] = m[8];
				send(reply, 0x05);
				break;
			}
			case 0x03:
				volumeLeft = m[4] & 0xff | (m[5] & 0xff) << 8;
				volumeRight = m[6] & 0xff | (m[7] & 0xff) << 8;
				break;
			case 0x01:
				closeStream();
				break;
			default:
				break;
		}
	}

	/** Plays a block in the client's format number format, opening its line on a change of format. */
	private void play(int format, byte[] data, int offset, int length) throws Exception
	{
		if (format < 0 || format >= formats.length)
			throw new IllegalArgumentException("no format " + format);
		if (stream == null || streamFormat != format)
		{
			closeStream();
			stream = new LineStream(formats[format], format);
			streamFormat = format;
			stream.start();
		}
		stream.process(data, offset, length);
	}

	private void closeStream()
	{
		LineStream s = stream;
		stream = null;
		streamFormat = -1;
		if (s != null)
			s.close();
	}

	/** A message of type with head bytes before the formats, the formats written with their size word. */
	private static byte[] formatsMessage(int head, AudioFormat2[] list)
	{
		int size = head;
		for (int i = 0; i < list.length; i++)
			size += list[i].getHeaderSize(true);
		byte[] m = new byte[size];
		for (int i = 0, at = head; i < list.length; i++)
			at += list[i].writeTo(m, at, true);
		return m;
	}

	/** Sends m with its type and body size in the first four bytes. */
	private void send(byte[] m, int type)
	{
		m[0] = (byte) type;
		send(m);
	}

	private void send(byte[] m)
	{
		if (!input)
			ByteWriter.putShortLE(m, 2, m.length - 4);
		sendData(m, 0, m.length, 0);
	}

	// ---- recording

	private void handleInput(byte[] m) throws Exception
	{
		switch (m[0] & 0xff)
		{
			case 0x01:
			{
				byte[] reply = new byte[5];
				reply[0] = 0x01;
				reply[1] = 1;
				send(reply);
				break;
			}
			case 0x02:
			{
				ByteChunk bc = new ByteChunk(m, 1, m.length);
				int count = bc.readDword();
				bc.readDword();
				Vector usable = new Vector();
				for (int i = 0; i < count; i++)
				{
					AudioFormat2 f = AudioFormat2.read(bc, true);
					if (captureFormat(f) != null)
						usable.addElement(f);
				}
				formats = new AudioFormat2[usable.size()];
				usable.copyInto(formats);
				byte[] reply = formatsMessage(9, formats);
				reply[0] = 0x02;
				ByteWriter.putIntLE(reply, 1, formats.length);
				ByteWriter.putIntLE(reply, 5, reply.length);
				send(reply);
				break;
			}
			case 0x03:
			{
				ByteChunk bc = new ByteChunk(m, 1, m.length);
				int frames = bc.readDword();
				int chosen = bc.readDword();
				AudioFormat2 captured = AudioFormat2.read(bc, true);
				byte[] reply = new byte[5];
				reply[0] = 0x04;
				if (!startRecording(frames, chosen, captured))
					ByteWriter.putIntLE(reply, 1, 0x80004005);
				send(reply);
				break;
			}
			case 0x00:
				stopRecording();
				break;
			default:
				break;
		}
	}

	/**
	 * The PCM format to capture for sending f: f itself for PCM, 16-bit PCM of its rate and
	 * channels for mu-law; null when no capture line has it.
	 */
	private static AudioFormat2 captureFormat(AudioFormat2 f)
	{
		AudioFormat2 pcm;
		if (f.getFormatTag() == 1)
			pcm = f;
		else if (f.getFormatTag() == 7 && f.getBitsPerSample() == 8)
			pcm = new AudioFormat2(1, f.getChannels(), f.getSampleRate(), 2 * f.getChannels() * f.getSampleRate(),
				2 * f.getChannels(), 16, 0, new byte[0]);
		else
			return null;
		AudioFormat jf = c_multimediaapi_jsnd.toJavaFormat(pcm);
		return AudioSystem.isLineSupported(new DataLine.Info(TargetDataLine.class, jf)) ? pcm : null;
	}

	/** Starts recording in the captured format, sending the chosen one; false when that cannot be. */
	private boolean startRecording(int frames, int chosen, AudioFormat2 captured)
	{
		stopRecording();
		if (chosen < 0 || chosen >= formats.length || captured.getFormatTag() != 1)
			return false;
		AudioFormat2 sent = formats[chosen];
		AudioCodec codec;
		if (sent.matches(captured))
			codec = null;
		else if (sent.getFormatTag() == 7 && captured.getBitsPerSample() == 16 && captured.getChannels() == sent.getChannels()
			&& captured.getSampleRate() == sent.getSampleRate())
			codec = new MuLawEncoder();
		else
			return false;
		RecorderBase r;
		try
		{
			if (AudioSupport.isLibraryAvailable("hobjnimms"))
				r = new MMSupportRecorder(captured, sent, codec);
			else
				r = new JavaSoundRecorder(captured, sent, codec);
			r.open(4 * captured.alignLength(frames * captured.getBlockAlign(), true));
		}
		catch (Exception e)
		{
			AudioTrace.log.error("AUDIO_INPUT", "open", "no recorder", e);
			return false;
		}
		recorder = r;
		byte[] raw = new byte[captured.alignLength(frames * captured.getBlockAlign(), true)];
		Thread t = new Thread(() -> record(r, raw), "sound recorder");
		t.setDaemon(true);
		t.start();
		return true;
	}

	/** Sends what the recorder captures, one data message per packet, while it is the current one. */
	private void record(RecorderBase r, byte[] raw)
	{
		AudioBuffer out = new AudioBuffer();
		r.startRecording();
		while (recorder == r)
		{
			int n = r.capture(raw, out);
			if (n < 0 || recorder != r)
				break;
			byte[] data = new byte[1 + n];
			data[0] = 0x06;
			System.arraycopy(out.data, out.offset, data, 1, n);
			send(new byte[] { 0x05 });
			send(data);
		}
	}

	private void stopRecording()
	{
		RecorderBase r = recorder;
		recorder = null;
		if (r != null)
		{
			r.stopRecording();
			r.getBorder();
		}
	}

	/** G.711 mu-law of a 16-bit linear sample. */
	static int muLawEncode(int sample)
	{
		int sign = sample < 0 ? 0x7f : 0xff;
		if (sample < 0)
			sample = -sample;
		if (sample > 32635)
			sample = 32635;
		sample += 132;
		int segment = muLawSegment[sample >> 7];
		return (segment << 4 | sample >> segment + 3 & 0xf) ^ sign;
	}

	/** 16-bit little-endian PCM to 8-bit mu-law, all of the input at once. */
	static final class MuLawEncoder extends AudioCodec
	{
		public boolean open()
		{
			return true;
		}

		public void close()
		{
		}

		public boolean reset()
		{
			return true;
		}

		public int process(AudioBuffer in, AudioBuffer out)
		{
			int n = in.length / 2;
			if (out.data == null || out.data.length < out.offset + n)
				return 8;
			for (int i = 0; i < n; i++)
			{
				int at = in.offset + 2 * i;
				out.data[out.offset + i] = (byte) muLawEncode((short) (in.data[at] & 0xff | in.data[at + 1] << 8));
			}
			in.offset += 2 * n;
			out.length = n;
			return 0;
		}
	}

	/** A playback stream into a javax.sound line of its format (the data comes decoded). */
	private static final class LineStream extends AudioStream
	{
		private final SourceDataLine line;

		LineStream(AudioFormat2 format, int id) throws Exception
		{
			super(format, format, null, id);
			AudioFormat jf = c_multimediaapi_jsnd.toJavaFormat(format);
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, jf);
			SourceDataLine l = (SourceDataLine) c_multimediaapi_jsnd.findLine(info, false);
			line = l != null ? l : (SourceDataLine) AudioSystem.getLine(info);
			line.open(jf);
		}

		public int getAvailable()
		{
			return line.available();
		}

		public int readDecoded(byte[] target, int offset, int len)
		{
			int n = line.write(target, offset, len);
			advancePosition(n);
			return n;
		}

		public void close()
		{
			line.drain();
			line.close();
		}

		public void stop()
		{
			line.stop();
		}

		public void start()
		{
			line.start();
		}

		public long getDuration()
		{
			return line.getLongFramePosition() * outFormat.getBlockAlign();
		}

		public boolean isFinished()
		{
			return !line.isActive();
		}

		public long getCurrentTime()
		{
			return line.getMicrosecondPosition() / 1000;
		}

		public long getTotalTime()
		{
			return 1000L * processed / outFormat.getAvgBytesPerSec();
		}
	}

	/** Counts signals; a reader waits until one is pending. */
	static final class Waiter
	{
		private int pending;

		synchronized void signal()
		{
			pending++;
			notifyAll();
		}

		synchronized int pendingCount()
		{
			return pending;
		}

		synchronized void waitForData() throws InterruptedException
		{
			while (pending == 0)
				wait();
			pending--;
		}
	}
}
