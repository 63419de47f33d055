package app.codec;

/**
 * Stage from any mask layout to another whose fields are each as wide or wider: each channel is
 * masked by its source field, then moved to the destination field's top. A zero mask drops the
 * channel.
 * From and To as in GeneralShiftConverter.
 */
final class ShiftDownConverter extends GeneralShiftConverter
{
    /** The masks are the source fields; nothing is masked after the shift. */
    public ShiftDownConverter(int redFrom, int redTo, int greenFrom, int greenTo, int blueFrom, int blueTo,
        int alphaFrom, int alphaTo, int redMask, int greenMask, int blueMask, int alphaMask)
    {
        super(redFrom, redTo, greenFrom, greenTo, blueFrom, blueTo, alphaFrom, alphaTo,
            redMask, greenMask, blueMask, alphaMask, -1, -1, -1, -1);
    }
}
