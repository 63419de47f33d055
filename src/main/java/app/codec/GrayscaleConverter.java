package app.codec;

/**
 * Stage from 24 or 32-bit colour bytes to 15-bit 5-5-5: keeps the top five bits of bits 16-23,
 * 8-15 and 0-7 at bits 10-14, 5-9 and 0-4. Example: 0xFF0000 gives 0x7C00.
 */
final class GrayscaleConverter extends QuantizingConverter
{
    public final int nearestIndex(int color)
    {
        return (color >>> 9) & 0x7C00 | (color >>> 6) & 0x03E0 | (color >>> 3) & 0x001F;
    }
}
