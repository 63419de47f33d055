/*
 * Abstract base for per-pixel converters: it declares the bulk conversion methods each subclass
 * supplies, plus an enabled flag that PixelFormat.findConverter checks when building a chain of
 * stages.
 */
package app.codec;

public abstract class PixelConverter
{
    // reads three bytes per pixel, low byte first, and converts each pixel
    public void bytesToInts(byte[] input, int start, int end, int[] output, int offset)
    {
        int i = start;
        while(i < end) {
            // Example: bytes 0x10, 0x20, 0x30 give 0x302010, which nearestIndex then converts. A
            // range whose length is not a multiple of 3 reads up to two bytes past end.
            output[offset] = nearestIndex(input[i] & 0xFF | (input[i + 1] & 0xFF) << 8 | (input[i + 2] & 0xFF) << 16);
            i += 3;
            offset++;
        }
    }

    public abstract void convertBytes(byte[] data, int start, int end);

    public abstract void convertShorts(short[] data, int start, int end);

    /**
     * When false, findConverter adds no stage after this one, and drops this one if an earlier
     * stage exists.
     */
    public boolean enabled;

    public abstract int nearestIndex(int color);

    public abstract void mapNearest(int[] values, int start, int end);

    public abstract void nearestIndicesToBytes(int[] values, int start, int end, byte[] output, int offset);

    public abstract void intsToShorts(int[] values, int start, int end, short[] output, int offset);

    public abstract void nearestIndicesToPackedBytes(int[] values, int start, int end, byte[] output, int offset);

    public abstract void unsupportedWrite(byte[] output, int start, int end);

    /**
     * Converters built through this constructor start disabled; those built through the
     * no-argument one start enabled.
     */
    protected PixelConverter(byte marker)
    {
        this.enabled = false;
    }

    protected PixelConverter()
    {
        this.enabled = true;
    }
}
