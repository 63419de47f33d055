package app.codec;

/**
 * Stage from 24 or 32-bit colour bytes to 16-bit 5-6-5: keeps the top five, six and five bits of
 * bits 16-23, 8-15 and 0-7 at bits 11-15, 5-10 and 0-4. Example: 0xFF0000 gives 0xF800.
 */
final class Gray16Converter extends QuantizingConverter
{
    public final int nearestIndex(int color)
    {
        return (color >>> 8) & 0xF800 | (color >>> 5) & 0x07E0 | (color >>> 3) & 0x001F;
    }
}
