package app.codec;

/**
 * Stage from any mask layout to another whose fields are each as wide or wider: each channel is
 * masked by its source field, then moved to the destination field's top. A zero mask drops the
 * channel.
 * The From and To values of each channel count the bits above its field in the source and in the
 * destination: shifting left by From puts the field's top bit at bit 31, shifting right by To
 * then puts it at the destination field's top bit. Example: red 0xF800 to 0xFF0000 is From 16,
 * To 8, so 0xF800 gives 0xF80000; low bits of a widened field stay zero.
 */
final class ShiftDownConverter extends QuantizingConverter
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

    public ShiftDownConverter(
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
        return ((color & redMask) << redFrom) >>> redTo
            | ((color & greenMask) << greenFrom) >>> greenTo
            | ((color & blueMask) << blueFrom) >>> blueTo
            | ((color & alphaMask) << alphaFrom) >>> alphaTo;
    }
}
