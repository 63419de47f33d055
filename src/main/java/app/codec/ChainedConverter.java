package app.codec;

/**
 * Two stages one after the other: each value goes through the first stage, then the second. The
 * value between them can be wider than the data type, so every method except mapNearest converts
 * one value at a time through both (QuantizingConverter's forms).
 */
final class ChainedConverter extends QuantizingConverter
{
    private PixelConverter first;
    private PixelConverter second;

    public ChainedConverter(
        PixelConverter first,
        PixelConverter second)
    {
        this.first = first;
        this.second = second;
    }

    public final int nearestIndex(int color)
    {
        return second.nearestIndex(first.nearestIndex(color));
    }

    public final void mapNearest(int[] data, int start, int end)
    {
        first.mapNearest(data, start, end);
        second.mapNearest(data, start, end);
    }
}
