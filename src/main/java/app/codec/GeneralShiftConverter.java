package app.codec;

/**
 * Stage between mask layouts where some fields widen and others narrow: each channel is masked by
 * its source field, moved to the destination field's top and masked by the destination field. A
 * zero mask on either side drops the channel.
 * The From and To values of each channel count the bits above its field in the source and in the
 * destination: shifting left by From puts the field's top bit at bit 31, shifting right by To
 * then puts it at the destination field's top bit. Example: red 0xF800 to 0xFF0000 is From 16,
 * To 8, so 0xF800 gives 0xF80000; low bits of a widened field stay zero.
 */
class GeneralShiftConverter extends QuantizingConverter
{
    private int redFrom;
    private int redTo;
    private int greenFrom;
    private int greenTo;
    private int blueFrom;
    private int blueTo;
    private int alphaFrom;
    private int alphaTo;
    private int sourceRedMask;
    private int sourceGreenMask;
    private int sourceBlueMask;
    private int sourceAlphaMask;
    private int destRedMask;
    private int destGreenMask;
    private int destBlueMask;
    private int destAlphaMask;

    public GeneralShiftConverter(
        int redFrom,
        int redTo,
        int greenFrom,
        int greenTo,
        int blueFrom,
        int blueTo,
        int alphaFrom,
        int alphaTo,
        int sourceRedMask,
        int sourceGreenMask,
        int sourceBlueMask,
        int sourceAlphaMask,
        int destRedMask,
        int destGreenMask,
        int destBlueMask,
        int destAlphaMask)
    {
        this.redFrom = redFrom;
        this.redTo = redTo;
        this.greenFrom = greenFrom;
        this.greenTo = greenTo;
        this.blueFrom = blueFrom;
        this.blueTo = blueTo;
        this.alphaFrom = alphaFrom;
        this.alphaTo = alphaTo;
        this.sourceRedMask = sourceRedMask;
        this.sourceGreenMask = sourceGreenMask;
        this.sourceBlueMask = sourceBlueMask;
        this.sourceAlphaMask = sourceAlphaMask;
        this.destRedMask = destRedMask;
        this.destGreenMask = destGreenMask;
        this.destBlueMask = destBlueMask;
        this.destAlphaMask = destAlphaMask;
    }

    public final int nearestIndex(int color)
    {
        return ((color & sourceRedMask) << redFrom >>> redTo) & destRedMask
            | ((color & sourceGreenMask) << greenFrom >>> greenTo) & destGreenMask
            | ((color & sourceBlueMask) << blueFrom >>> blueTo) & destBlueMask
            | ((color & sourceAlphaMask) << alphaFrom >>> alphaTo) & destAlphaMask;
    }
}
