package app.codec;

/**
 * Stage from any mask layout to another whose fields are each as narrow or narrower: each channel
 * is moved to the destination field's top (bits above it fall off on the left), then masked by
 * the destination field, which drops the low bits that do not fit. A zero mask drops the channel.
 * From and To as in GeneralShiftConverter.
 */
final class ShiftUpConverter extends GeneralShiftConverter
{
    /** The masks are the destination fields; nothing is masked before the shift. */
    public ShiftUpConverter(int redFrom, int redTo, int greenFrom, int greenTo, int blueFrom, int blueTo,
        int alphaFrom, int alphaTo, int redMask, int greenMask, int blueMask, int alphaMask)
    {
        super(redFrom, redTo, greenFrom, greenTo, blueFrom, blueTo, alphaFrom, alphaTo,
            -1, -1, -1, -1, redMask, greenMask, blueMask, alphaMask);
    }
}
