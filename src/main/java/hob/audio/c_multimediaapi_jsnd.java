package hob.audio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

/** The javax.sound side of the sound code: wave formats as javax.sound formats, lines by format. */
final class c_multimediaapi_jsnd
{
	private c_multimediaapi_jsnd()
	{
	}

	/**
	 * The javax.sound format of a wave format: PCM (tag 1; 8-bit unsigned, else signed little
	 * endian), A-law (6) and mu-law (7); null for any other tag.
	 */
	static AudioFormat toJavaFormat(AudioFormat2 format)
	{
		AudioFormat.Encoding encoding;
		switch (format.getFormatTag())
		{
			case 1:
				encoding = format.getBitsPerSample() == 8 ? AudioFormat.Encoding.PCM_UNSIGNED : AudioFormat.Encoding.PCM_SIGNED;
				break;
			case 6:
				encoding = AudioFormat.Encoding.ALAW;
				break;
			case 7:
				encoding = AudioFormat.Encoding.ULAW;
				break;
			default:
				return null;
		}
		return new AudioFormat(encoding, format.getSampleRate(), format.getBitsPerSample(), format.getChannels(),
			format.getBlockAlign(), format.getSampleRate(), false);
	}

	/**
	 * A line of the first mixer that has one for info, not yet open; null when no mixer has one.
	 * With stopOnError a mixer that fails to give its line ends the search.
	 */
	static Line findLine(DataLine.Info info, boolean stopOnError)
	{
		Mixer.Info[] mixers = AudioSystem.getMixerInfo();
		for (int i = 0; i < mixers.length; i++)
		{
			try
			{
				Mixer mixer = AudioSystem.getMixer(mixers[i]);
				if (mixer.isLineSupported(info))
					return mixer.getLine(info);
			}
			catch (Exception e)
			{
				if (stopOnError)
					return null;
			}
		}
		return null;
	}
}
