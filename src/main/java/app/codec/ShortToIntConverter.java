package app.codec;

/**
 * Stage from 16-bit 5-6-5 to 24-bit: the fields at bits 11-15, 5-10 and 0-4 go to bits 16-23,
 * 8-15 and 0-7, their top bits repeated into the low bits so 0x1F and 0x3F become 0xFF. Example:
 * 0xF800 gives 0xFF0000.
 */
final class ShortToIntConverter extends QuantizingConverter
{
    public final int nearestIndex(int color)
    {
        return ((color & 0xF800) << 8 | (color & 0xE000) << 3)
            | ((color & 0x07E0) << 5 | (color & 0x0600) >>> 1)
            | ((color & 0x001F) << 3 | (color & 0x001C) >>> 2);
    }
}
