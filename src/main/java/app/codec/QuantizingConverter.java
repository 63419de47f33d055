package app.codec;

/**
 * Base of stages that turn colour values into palette indices (NearestColorConverter). The
 * subclass finds the index of one value in nearestIndex; the in-place byte and short forms and
 * the int-to-short form here convert one value at a time through it.
 */
abstract class QuantizingConverter extends PixelConverter
{
    public void convertBytes(byte[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = (byte)nearestIndex(data[i] & 0xFF);
        }
    }

    public void convertShorts(short[] data, int start, int end)
    {
        for(int i = start; i < end; i++) {
            data[i] = (short)nearestIndex(data[i] & 0xFFFF);
        }
    }

    public void intsToShorts(int[] input, int start, int end, short[] output, int offset)
    {
        for(int i = start; i < end; i++) {
            output[offset++] = (short)nearestIndex(input[i]);
        }
    }
}
