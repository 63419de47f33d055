package hob.audio;

import javax.sound.sampled.AudioFormat;

/** A javax.sound format kept by a recorder for its later opens; marked while a line opens with it. */
final class FormatWrapper extends AudioFormat
{
	private boolean inUse;

	FormatWrapper(AudioFormat format)
	{
		super(format.getEncoding(), format.getSampleRate(), format.getSampleSizeInBits(), format.getChannels(),
			format.getFrameSize(), format.getFrameRate(), format.isBigEndian());
	}

	void setInUse(boolean inUse)
	{
		this.inUse = inUse;
	}
}
