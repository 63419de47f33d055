package app.codec;

/**
 * The stage for a source whose values already fit the destination: every method copies the
 * values unchanged. It is built disabled, so findConverter drops it behind an earlier stage.
 */
final class IdentityConverter extends PixelConverter
{
    public IdentityConverter()
    {
        super((byte)0);
    }

    public final int nearestIndex(int color)
    {
        return color;
    }

    public final void convertBytes(byte[] data, int start, int end)
    {
    }

    public final void convertShorts(short[] data, int start, int end)
    {
    }

    public final void mapNearest(int[] data, int start, int end)
    {
    }

    public final void unsupportedWrite(byte[] output, int start, int end)
    {
    }

    public final void nearestIndicesToBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (byte)input[i];
        }
    }

    public final void intsToShorts(int[] input, int start, int end, short[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (short)input[i];
        }
    }

    /**
     * Writes three bytes per input value, lowest byte first.
     */
    public final void nearestIndicesToPackedBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            int c = input[i];
            output[offset++] = (byte)c;
            output[offset++] = (byte)(c >> 8);
            output[offset++] = (byte)(c >> 16);
        }
    }
}
