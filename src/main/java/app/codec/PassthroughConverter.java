package app.codec;

/**
 * Stage between 24 and 32-bit formats whose colour bytes are in reversed order: swaps bits 0-7
 * with bits 16-23 and keeps green and the top byte in place. Example: 0x00FF0000 gives 0x000000FF.
 */
final class PassthroughConverter extends QuantizingConverter
{
    public final int nearestIndex(int color)
    {
        return (color & 0xFF00FF00) | (color & 0xFF) << 16 | (color >>> 16) & 0xFF;
    }
}
