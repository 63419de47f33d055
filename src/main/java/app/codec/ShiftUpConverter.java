package app.codec;

/**
 * Stage from any mask layout to another whose fields are each as narrow or narrower: each channel
 * is moved to the destination field's top (bits above it fall off on the left), then masked by
 * the destination field, which drops the low bits that do not fit. A zero mask drops the channel.
 * The From and To values of each channel count the bits above its field in the source and in the
 * destination: shifting left by From puts the field's top bit at bit 31, shifting right by To
 * then puts it at the destination field's top bit. Example: red 0xF800 to 0xFF0000 is From 16,
 * To 8, so 0xF800 gives 0xF80000; low bits of a widened field stay zero.
 * Where an output type is narrower than a result, the result's low bits are written, as in
 * PaletteConverter.
 */
final class ShiftUpConverter extends PixelConverter
{
    private int redFrom;
    private int redTo;
    private int greenFrom;
    private int greenTo;
    private int blueFrom;
    private int blueTo;
    private int alphaFrom;
    private int alphaTo;
    private int redMask;
    private int greenMask;
    private int blueMask;
    private int alphaMask;

    public ShiftUpConverter(
        int redFrom,
        int redTo,
        int greenFrom,
        int greenTo,
        int blueFrom,
        int blueTo,
        int alphaFrom,
        int alphaTo,
        int redMask,
        int greenMask,
        int blueMask,
        int alphaMask)
    {
        this.redFrom = redFrom;
        this.redTo = redTo;
        this.greenFrom = greenFrom;
        this.greenTo = greenTo;
        this.blueFrom = blueFrom;
        this.blueTo = blueTo;
        this.alphaFrom = alphaFrom;
        this.alphaTo = alphaTo;
        this.redMask = redMask;
        this.greenMask = greenMask;
        this.blueMask = blueMask;
        this.alphaMask = alphaMask;
    }

    public final int nearestIndex(int color)
    {
        return (color << redFrom >>> redTo) & redMask
            | (color << greenFrom >>> greenTo) & greenMask
            | (color << blueFrom >>> blueTo) & blueMask
            | (color << alphaFrom >>> alphaTo) & alphaMask;
    }

    public final void convertBytes(byte[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = (byte)nearestIndex(data[i] & 0xFF);
        }
    }

    public final void convertShorts(short[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = (short)nearestIndex(data[i] & 0xFFFF);
        }
    }

    public final void mapNearest(int[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = nearestIndex(data[i]);
        }
    }

    public final void nearestIndicesToBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (byte)nearestIndex(input[i]);
        }
    }

    public final void intsToShorts(int[] input, int start, int end, short[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (short)nearestIndex(input[i]);
        }
    }

    /**
     * Converts each three-byte group, lowest byte first, in place; end - start should be a
     * multiple of 3.
     */
    public final void unsupportedWrite(byte[] output, int start, int end)
    {
        int i = start;
        while(i < end) {
            int c = nearestIndex(output[i] & 0xFF | (output[i + 1] & 0xFF) << 8 | (output[i + 2] & 0xFF) << 16);
            output[i++] = (byte)c;
            output[i++] = (byte)(c >> 8);
            output[i++] = (byte)(c >> 16);
        }
    }

    /**
     * Writes three bytes per input value, lowest byte first.
     */
    public final void nearestIndicesToPackedBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            int c = nearestIndex(input[i]);
            output[offset++] = (byte)c;
            output[offset++] = (byte)(c >> 8);
            output[offset++] = (byte)(c >> 16);
        }
    }
}
