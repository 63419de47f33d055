package hob.audio;

/**
 * A codec step of a stream: turns the bytes of an input buffer into the output buffer. process
 * returns flags: 1 or 2 when only part of the input was taken (the input offset tells how far),
 * 4 when the output is withheld, 8 on an abort; 0 when all went through.
 */
public abstract class AudioCodec
{
	/** Opens the codec; may be called again while open. */
	public abstract boolean open();

	public abstract void close();

	/** Forgets any state kept between calls. */
	public abstract boolean reset();

	public abstract int process(AudioBuffer in, AudioBuffer out);
}
