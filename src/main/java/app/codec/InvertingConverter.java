package app.codec;

/**
 * Stage from a format without alpha to the same colour layout with alpha: sets the alpha field
 * of the given destination to all ones (opaque). Example: alpha 0xFF000000 turns 0x123456 into
 * 0xFF123456.
 */
final class InvertingConverter extends QuantizingConverter
{
    private int alphaMask;

    public InvertingConverter(PixelFormat destination)
    {
        this.alphaMask = destination.alphaMask;
    }

    public final int nearestIndex(int color)
    {
        return color | alphaMask;
    }
}
