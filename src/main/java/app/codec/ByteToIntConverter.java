package app.codec;

/**
 * Stage from 15-bit 5-5-5 to 24-bit: the fields at bits 10-14, 5-9 and 0-4 go to bits 16-23,
 * 8-15 and 0-7, their top bits repeated into the low bits so 0x1F becomes 0xFF. Example: 0x7C00
 * gives 0xFF0000.
 */
final class ByteToIntConverter extends QuantizingConverter
{
    public final int nearestIndex(int color)
    {
        return ((color & 0x7C00) << 9 | (color & 0x7000) << 4)
            | ((color & 0x03E0) << 6 | (color & 0x0380) << 1)
            | ((color & 0x001F) << 3 | (color & 0x001C) >>> 2);
    }
}
