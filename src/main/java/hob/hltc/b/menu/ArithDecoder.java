package hob.hltc.b.menu;

/**
 * Decodes the arithmetic-coded data of the server's icons: an adaptive binary range coder (32-bit
 * range, 11-bit probabilities adapting by 1/32) over the bytes, each byte coded MSB first through
 * a tree of 255 bit contexts. decode mode 1 starts on the input, 2 decodes bytes, 3 checks that
 * the coder ends clean (the input may run on: IconCache hands in its buffer's whole array); false
 * when the input runs out.
 */
public final class ArithDecoder
{
	private byte[] input;
	private int size;
	private int pos;
	private int range;
	private int code;
	private short[] probs = new short[256];

	public void reset()
	{
		input = null;
		size = 0;
		pos = 0;
	}

	public void setInputSize(int size)
	{
		this.size = size;
	}

	public void setInput(byte[] input)
	{
		this.input = input;
	}

	/** A buffer the decoder may work in; the contexts are kept in their own table. */
	public void setWorkBuffer(byte[] buffer)
	{
	}

	public boolean decode(int mode, byte[] out, int length)
	{
		switch (mode)
		{
		case 1:
			if (input == null || size < 5 || size > input.length)
				return false;
			pos = 0;
			range = -1;
			code = 0;
			for (int i = 0; i < 5; i++)
				code = code << 8 | input[pos++] & 0xFF;
			for (int i = 0; i < probs.length; i++)
				probs[i] = 1024;
			return true;
		case 2:
			for (int i = 0; i < length; i++)
			{
				int node = 1;
				while (node < 256)
				{
					int bit = decodeBit(node);
					if (bit < 0)
						return false;
					node = node << 1 | bit;
				}
				out[i] = (byte) node;
			}
			return true;
		case 3:
			return pos <= size && code == 0;
		default:
			return false;
		}
	}

	private int decodeBit(int context)
	{
		int p = probs[context];
		int bound = (range >>> 11) * p;
		int bit;
		if ((code ^ 0x80000000) < (bound ^ 0x80000000))
		{
			range = bound;
			probs[context] = (short) (p + ((2048 - p) >>> 5));
			bit = 0;
		}
		else
		{
			range -= bound;
			code -= bound;
			probs[context] = (short) (p - (p >>> 5));
			bit = 1;
		}
		if ((range & 0xFF000000) == 0)
		{
			if (pos >= size)
				return -1;
			range <<= 8;
			code = code << 8 | input[pos++] & 0xFF;
		}
		return bit;
	}
}
