/*
 * Describes a pixel layout either by bit depth and channel masks or as an 8-bit palette over
 * another format, and builds converters between two layouts. findConverter walks from the source
 * format toward this one a stage at a time. In each pass it tries a fixed order of cases, takes
 * the first whose result fits, records that converter and continues from the format the stage
 * produces. It stops once that format matches this layout or a stage is disabled, and returns one
 * stage or two chained together. The identity and passthrough converters are created on first use
 * and then shared.
 */
package app.codec;

public final class PixelFormat
{
    /**
     * Created lazily; because the getter is synchronized on the class, only one instance is ever
     * made even when several threads ask at once.
     */
    private static IdentityConverter identityCache = null;

    private synchronized static IdentityConverter getIdentityConverter()
    {
        if(identityCache == null) {
            identityCache = new IdentityConverter();
        }
        return identityCache;
    }

    /**
     * Shared in the same way as identityCache, under the same class lock.
     */
    private static PassthroughConverter passthroughCache = null;

    private synchronized static PassthroughConverter getPassthroughConverter()
    {
        if(passthroughCache == null) {
            passthroughCache = new PassthroughConverter();
        }
        return passthroughCache;
    }

    public int depth;
    public int redMask;
    public int greenMask;
    public int blueMask;
    public int alphaMask;
    /**
     * Union of all four masks; findConverter uses it together with depth to recognise 15-bit,
     * 16-bit and 8-bit layouts.
     */
    public int fullMask;
    /**
     * Format the palette entries are stored in; null for direct formats.
     */
    public PixelFormat source;
    /**
     * Palette colours in source's format; null for direct formats, which is what hasPalette tests.
     */
    public int[] palette;

    public PixelFormat(
        int depth,
        int redMask,
        int greenMask,
        int blueMask,
        int alphaMask)
    {
        this.depth = depth;
        this.redMask = redMask;
        this.greenMask = greenMask;
        this.blueMask = blueMask;
        this.alphaMask = alphaMask;
        this.fullMask = redMask | greenMask | blueMask | alphaMask;
    }

    public PixelFormat(
        PixelFormat source,
        int[] palette,
        int start,
        int count)
    {
        this.source = source;
        int[] copy = new int[count];
        // Only count entries from start are copied into a fresh array, so later changes to the
        // caller's array do not reach this format.
        System.arraycopy(palette, start, copy, 0, count);
        this.palette = copy;
        // Palette formats leave every channel mask at 0, so matchesLayout treats any two of them
        // as the same layout whatever their palettes hold.
        this.depth = 8;
        this.fullMask = 0xFF;
    }

    private boolean matchesLayout(PixelFormat other)
    {
        // Only depth and the four masks are compared; palettes and fullMask play no part.
        return depth == other.depth
            && redMask == other.redMask
            && greenMask == other.greenMask
            && blueMask == other.blueMask
            && alphaMask == other.alphaMask;
    }

    public final boolean hasAlpha()
    {
        return alphaMask != 0;
    }

    /**
     * Alpha is left out; NearestColorConverter compares this against 0xFFFFFF.
     */
    public final int colorMask()
    {
        return redMask | greenMask | blueMask;
    }

    private int channelIndex(int channelMask)
    {
        // Gives the slot (0 red, 1 green, 2 blue, 3 alpha) whose mask equals channelMask exactly,
        // checked in that order, or -1 when none does. findConverter uses the slot to put a
        // remapped mask into the same channel.
        if(channelMask == redMask) {
            return 0;
        }
        if(channelMask == greenMask) {
            return 1;
        }
        if(channelMask == blueMask) {
            return 2;
        }
        if(channelMask == alphaMask) {
            return 3;
        }
        return -1;
    }

    public final boolean hasPalette()
    {
        return palette != null;
    }

    public final int[] copyPalette()
    {
        // A direct format has no palette, so calling this on one throws NullPointerException.
        return palette.clone();
    }

    /**
     * Returns a converter that turns pixels in sourceFormat into this format. It ends in Error
     * when no case fits and either side has a palette, or when a third stage would be needed.
     */
    public final PixelConverter findConverter(PixelFormat sourceFormat)
    {
        PixelFormat current = sourceFormat;
        PixelFormat destination = this;
        // Room for three stages, although only one or two are ever returned.
        PixelConverter[] stages = new PixelConverter[3];
        int converterCount = 0;

        // Each pass appends exactly one stage (or throws) and sets next to the format that stage
        // produces.
        while(true) {
            // Candidate target formats for the first kinds of stage; each stays null unless its
            // case applies.
            PixelFormat copyAsIs = null;
            PixelFormat swapChannels = null;
            PixelFormat expandToRgb = null;
            // format of the data after the stage chosen in this pass
            PixelFormat next;

            // First case: data already in this exact layout, or in an identical palette, goes to
            // the identity converter.
            if(current.hasPalette()) {
                PixelFormat srcFormat = current;
                PixelFormat dstFormat = destination;
                boolean sameLayout;
                int[] srcPalette = srcFormat.palette;
                int[] dstPalette = dstFormat.palette;
                // Two palettes count as the same only when both exist, have equal length, sit over
                // matching base layouts and hold equal entries in every position.
                if(srcPalette == null || dstPalette == null) {
                    sameLayout = false;
                }
                else {
                    int paletteCount = srcPalette.length;
                    if(paletteCount != dstPalette.length) {
                        sameLayout = false;
                    }
                    else if(!srcFormat.source.matchesLayout(dstFormat.source)) {
                        sameLayout = false;
                    }
                    else {
                        sameLayout = true;
                        for(int paletteIndex = 0; paletteIndex < paletteCount; paletteIndex++) {
                            if(srcPalette[paletteIndex] != dstPalette[paletteIndex]) {
                                sameLayout = false;
                                break;
                            }
                        }
                    }
                }
                if(sameLayout) {
                    copyAsIs = dstFormat;
                }
            }
            else {
                PixelFormat srcFormat = current;
                PixelFormat dstFormat = destination;
                if(srcFormat.redMask == dstFormat.redMask
                    && srcFormat.greenMask == dstFormat.greenMask
                    && srcFormat.blueMask == dstFormat.blueMask)
                {
                    int sa = srcFormat.alphaMask;
                    int da = dstFormat.alphaMask;
                    // Equal colour masks are enough when the alpha masks agree or the destination
                    // has none. Example: a source with alpha 0xFF000000 into a destination with
                    // alpha 0 still takes the identity stage.
                    if(sa == da || da == 0) {
                        copyAsIs = dstFormat;
                    }
                }
            }

            boolean reuseCurrent;
            if(copyAsIs == null) {
                reuseCurrent = false;
            }
            else {
                // copyAsIs can only be this same destination object, so the check passes whenever
                // the case above matched.
                reuseCurrent = destination.matchesLayout(copyAsIs);
            }
            if(reuseCurrent) {
                stages[converterCount++] = getIdentityConverter();
                next = copyAsIs;
            }
            else {
                // Second case: equal colour masks where only the destination has alpha use an
                // InvertingConverter targeting the destination.
                PixelFormat srcFormat = current;
                PixelFormat dstFormat = destination;
                if(srcFormat.redMask == dstFormat.redMask
                    && srcFormat.greenMask == dstFormat.greenMask
                    && srcFormat.blueMask == dstFormat.blueMask)
                {
                    int sa = srcFormat.alphaMask;
                    int da = dstFormat.alphaMask;
                    if(sa == 0 && da != 0) {
                        swapChannels = dstFormat;
                    }
                }

                boolean useSwap;
                if(swapChannels == null) {
                    useSwap = false;
                }
                else {
                    useSwap = destination.matchesLayout(swapChannels);
                }
                if(useSwap) {
                    stages[converterCount++] = new InvertingConverter(swapChannels);
                    next = swapChannels;
                }
                else {
                    // Third case: a 15-bit source is widened to 24 bits whatever the destination,
                    // keeping each channel in its slot, and the loop continues from the 24-bit
                    // format. Example: red 0x7C00, green 0x3E0 and blue 0x1F become red 0xFF0000,
                    // green 0xFF00 and blue 0xFF; a source with red at 0x1F instead gets red 0xFF.
                    boolean srcIs15 = (current.depth == 15) && (current.fullMask == 0x7FFF);
                    if(srcIs15) {
                        int[] channels = new int[3];
                        channels[current.channelIndex(31744)] = 0xFF0000;
                        channels[current.channelIndex(992)] = 0x00FF00;
                        channels[current.channelIndex(31)] = 0x0000FF;
                        expandToRgb = new PixelFormat(24, channels[0], channels[1], channels[2], 0);
                    }
                    if(expandToRgb != null) {
                        stages[converterCount++] = new ByteToIntConverter();
                        next = expandToRgb;
                    }
                    else {
                        // 16-bit sources qualify only with a six-bit green at 0x07E0; their masks
                        // 0xF800, 0x7E0 and 0x1F are widened to 0xFF0000, 0xFF00 and 0xFF in the
                        // same way.
                        boolean srcIs16 = (current.depth == 16) && (current.fullMask == 0xFFFF) && (current.greenMask == 0x07E0);
                        if(srcIs16) {
                            int[] channels = new int[3];
                            channels[current.channelIndex(63488)] = 0xFF0000;
                            channels[current.channelIndex(2016)] = 0x00FF00;
                            channels[current.channelIndex(31)] = 0x0000FF;
                            expandToRgb = new PixelFormat(24, channels[0], channels[1], channels[2], 0);
                        }
                        if(expandToRgb != null) {
                            stages[converterCount++] = new ShortToIntConverter();
                            next = expandToRgb;
                        }
                        else {
                            // Between 24- and 32-bit formats the only shortcut is the layout with
                            // the low and high colour bytes exchanged. A channel at 0xFF moves to
                            // 0xFF0000 and the reverse, green stays at 0xFF00, and a channel at
                            // 0xFF000000 stays there. Example: red 0xFF0000, green 0xFF00, blue
                            // 0xFF gives red 0xFF, green 0xFF00, blue 0xFF0000.
                            boolean preserveBits = ((current.depth == 24) || (current.depth == 32))
                                && ((destination.depth == 24) || (destination.depth == 32));
                            if(preserveBits) {
                                int[] channels = new int[4];
                                channels[current.channelIndex(255)] = 0xFF0000;
                                channels[current.channelIndex(65280)] = 0x00FF00;
                                channels[current.channelIndex(16711680)] = 0x0000FF;
                                // The top byte is looked up separately because it may be absent;
                                // then channels[3] stays 0 and the built format has no alpha.
                                int idx = current.channelIndex(-16777216);
                                if(idx >= 0) {
                                    channels[idx] = -16777216;
                                }
                                expandToRgb = new PixelFormat(current.depth, channels[0], channels[1], channels[2], channels[3]);
                            }
                            // The byte-exchanged format is used only when it is exactly the
                            // destination; otherwise a 24- or 32-bit source falls through to the
                            // narrowing cases.
                            if(expandToRgb != null && destination.matchesLayout(expandToRgb)) {
                                stages[converterCount++] = getPassthroughConverter();
                                next = expandToRgb;
                            }
                            else {
                                PixelFormat converted15 = null;
                                // Fourth case: narrowing to 15 bits keeps each channel's slot and
                                // maps 0xFF0000, 0xFF00 and 0xFF to 0x7C00, 0x3E0 and 0x1F. A
                                // 32-bit source qualifies only with its colour in the low 24 bits
                                // and green at 0xFF00.
                                if((current.depth == 24)
                                    || ((current.depth == 32)
                                        && (current.colorMask() == 0xFFFFFF)
                                        && (current.greenMask == 0x00FF00)))
                                {
                                    int[] masks = new int[3];
                                    masks[current.channelIndex(0x00FF0000)] = 0x00007C00;
                                    masks[current.channelIndex(0x0000FF00)] = 0x000003E0;
                                    masks[current.channelIndex(0x000000FF)] = 0x0000001F;
                                    converted15 = new PixelFormat(15, masks[0], masks[1], masks[2], 0);
                                }
                                // The 15-bit result is taken only when it is exactly the
                                // destination layout, so the loop ends after this pass.
                                boolean matches15 = (converted15 != null) && destination.matchesLayout(converted15);
                                if(matches15) {
                                    stages[converterCount++] = new GrayscaleConverter();
                                    next = converted15;
                                }
                                else {
                                    PixelFormat converted16 = null;
                                    // Same as the 15-bit case, with 0xF800, 0x7E0 and 0x1F as the
                                    // narrowed masks.
                                    if((current.depth == 24)
                                        || ((current.depth == 32)
                                            && (current.colorMask() == 0xFFFFFF)
                                            && (current.greenMask == 0x00FF00)))
                                    {
                                        int[] masks = new int[3];
                                        masks[current.channelIndex(0x00FF0000)] = 0x0000F800;
                                        masks[current.channelIndex(0x0000FF00)] = 0x000007E0;
                                        masks[current.channelIndex(0x000000FF)] = 0x0000001F;
                                        converted16 = new PixelFormat(16, masks[0], masks[1], masks[2], 0);
                                    }
                                    boolean matches16 = (converted16 != null) && destination.matchesLayout(converted16);
                                    if(matches16) {
                                        stages[converterCount++] = new Gray16Converter();
                                        next = converted16;
                                    }
                                    else {
                                        // Fifth case: an 8-bit source with fullMask 0xFF is mapped
                                        // by table lookup straight to the destination.
                                        // PaletteConverter copies current's palette, so current
                                        // must actually have one here.
                                        boolean srcPalette8 = current.depth == 8 && current.fullMask == 0xFF;
                                        if(srcPalette8) {
                                            copyAsIs = destination;
                                        }
                                        else {
                                            copyAsIs = null;
                                        }
                                        if(copyAsIs != null && destination.matchesLayout(copyAsIs)) {
                                            stages[converterCount++] = new PaletteConverter(current, copyAsIs);
                                            next = copyAsIs;
                                        }
                                        else {
                                            copyAsIs = null;
                                            // Any other 8-bit source uses a table whose index is
                                            // first shifted down by the lowest set bit of its
                                            // fullMask.
                                            if(current.depth == 8) {
                                                copyAsIs = destination;
                                            }
                                            if(copyAsIs != null && destination.matchesLayout(copyAsIs)) {
                                                stages[converterCount++] = new ShiftPaletteConverter(current, copyAsIs);
                                                next = copyAsIs;
                                            }
                                            else {
                                                // A 24- or 32-bit source into an 8-bit destination
                                                // searches the destination palette for each pixel's
                                                // nearest colour.
                                                boolean dstPalette8 = ((current.depth == 24) || (current.depth == 32))
                                                    && (destination.depth == 8);
                                                if(dstPalette8) {
                                                    copyAsIs = destination;
                                                }
                                                else {
                                                    copyAsIs = null;
                                                }
                                                if(copyAsIs != null && destination.matchesLayout(copyAsIs)) {
                                                    stages[converterCount++] = new NearestColorConverter(current, copyAsIs);
                                                    next = copyAsIs;
                                                }
                                                else {
                                                    // Only direct formats go on to the mask arithmetic;
                                                    // a palette on either side with no matching case
                                                    // above ends here.
                                                    if(current.hasPalette() || destination.hasPalette()) {
                                                        throw new Error(new StringBuffer()
                                                            .append("No matching converter could be found, source ")
                                                            .append(current)
                                                            .append(", destination ")
                                                            .append(destination)
                                                            .toString()
                                                        );
                                                    }
                                                    int srcAlphaMask = current.alphaMask;
                                                    int dstAlphaMask = destination.alphaMask;
                                                    // For each channel the code keeps the source width
                                                    // minus the destination width, plus the bits above
                                                    // the channel on each side (32 minus its lowest set
                                                    // bit minus its width). Red uses neg0, shiftDown,
                                                    // dstRedShift; green uses pad2, pad, pad3; blue uses
                                                    // pad4, pad5, pad6; alpha uses dr2, dg2, db2.
                                                    int shiftDown = 0;
                                                    int pad = 0;
                                                    int neg0 = 0;
                                                    int pad2 = 0;
                                                    int pad3 = 0;
                                                    int pad4 = 0;
                                                    int pad5 = 0;
                                                    int pad6 = 0;
                                                    int dr2 = 0;
                                                    int dg2 = 0;
                                                    int db2 = 0;
                                                    int dstRedShift = 0;
                                                    int shift = StringUtil.lowestSetBit(current.redMask);
                                                    int dshift = StringUtil.lowestSetBit(destination.redMask);
                                                    // The values are filled in only when both lookups
                                                    // are non-negative; otherwise all three stay 0 for
                                                    // that channel.
                                                    if(shift >= 0 && dshift >= 0) {
                                                        int sw = StringUtil.bitLength(current.redMask >>> shift);
                                                        int dw = StringUtil.bitLength(destination.redMask >>> dshift);
                                                        neg0 = sw - dw;
                                                        // Example: source red 0xF800 to destination red
                                                        // 0xFF0000 has lowest bits 11 and 16 and widths 5
                                                        // and 8, so neg0 = -3, shiftDown = 32-11-5 = 16 and
                                                        // dstRedShift = 32-16-8 = 8.
                                                        shiftDown = 0x20 - shift - sw;
                                                        dstRedShift = 0x20 - dshift - dw;
                                                    }
                                                    shift = StringUtil.lowestSetBit(current.greenMask);
                                                    dshift = StringUtil.lowestSetBit(destination.greenMask);
                                                    if(shift >= 0 && dshift >= 0) {
                                                        int sw = StringUtil.bitLength(current.greenMask >>> shift);
                                                        int dw = StringUtil.bitLength(destination.greenMask >>> dshift);
                                                        pad2 = sw - dw;
                                                        pad = 0x20 - shift - sw;
                                                        pad3 = 0x20 - dshift - dw;
                                                    }
                                                    shift = StringUtil.lowestSetBit(current.blueMask);
                                                    dshift = StringUtil.lowestSetBit(destination.blueMask);
                                                    if(shift >= 0 && dshift >= 0) {
                                                        int sw = StringUtil.bitLength(current.blueMask >>> shift);
                                                        int dw = StringUtil.bitLength(destination.blueMask >>> dshift);
                                                        pad4 = sw - dw;
                                                        pad5 = 0x20 - shift - sw;
                                                        pad6 = 0x20 - dshift - dw;
                                                    }
                                                    shift = StringUtil.lowestSetBit(srcAlphaMask);
                                                    dshift = StringUtil.lowestSetBit(dstAlphaMask);
                                                    if(shift >= 0 && dshift >= 0) {
                                                        int sw = StringUtil.bitLength(srcAlphaMask >>> shift);
                                                        int dw = StringUtil.bitLength(dstAlphaMask >>> dshift);
                                                        dr2 = sw - dw;
                                                        dg2 = 0x20 - shift - sw;
                                                        db2 = 0x20 - dshift - dw;
                                                    }
                                                    else {
                                                        // alpha is dropped unless both sides have it
                                                        srcAlphaMask = 0;
                                                        dstAlphaMask = 0;
                                                    }
                                                    PixelConverter accelerated;
                                                    // When no difference is positive, ShiftDownConverter
                                                    // gets the source masks; when none is negative,
                                                    // ShiftUpConverter gets the destination masks; mixed
                                                    // signs need GeneralShiftConverter with both. Equal
                                                    // widths everywhere take the first branch.
                                                    if(neg0 <= 0 && pad2 <= 0 && pad4 <= 0 && dr2 <= 0) {
                                                        accelerated = new ShiftDownConverter(
                                                            shiftDown,
                                                            dstRedShift,
                                                            pad,
                                                            pad3,
                                                            pad5,
                                                            pad6,
                                                            dg2,
                                                            db2,
                                                            current.redMask,
                                                            current.greenMask,
                                                            current.blueMask,
                                                            srcAlphaMask
                                                        );
                                                    }
                                                    else if(neg0 >= 0 && pad2 >= 0 && pad4 >= 0 && dr2 >= 0) {
                                                        accelerated = new ShiftUpConverter(
                                                            shiftDown,
                                                            dstRedShift,
                                                            pad,
                                                            pad3,
                                                            pad5,
                                                            pad6,
                                                            dg2,
                                                            db2,
                                                            destination.redMask,
                                                            destination.greenMask,
                                                            destination.blueMask,
                                                            dstAlphaMask
                                                        );
                                                    }
                                                    else {
                                                        accelerated = new GeneralShiftConverter(
                                                            shiftDown,
                                                            dstRedShift,
                                                            pad,
                                                            pad3,
                                                            pad5,
                                                            pad6,
                                                            dg2,
                                                            db2,
                                                            current.redMask,
                                                            current.greenMask,
                                                            current.blueMask,
                                                            srcAlphaMask,
                                                            destination.redMask,
                                                            destination.greenMask,
                                                            destination.blueMask,
                                                            dstAlphaMask
                                                        );
                                                    }

                                                    stages[converterCount++] = accelerated;
                                                    // The stage's output is already the destination
                                                    // layout, so the loop ends after this pass.
                                                    next = destination;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A disabled stage ends the search. It is dropped when an earlier stage exists, but
            // kept when it is the only one, so that a converter is still returned.
            if(!stages[converterCount - 1].enabled) {
                if(converterCount >= 2) {
                    converterCount = converterCount - 1;
                }
                break;
            }
            // Compared by layout only, so reaching any 8-bit palette layout counts as done.
            if(matchesLayout(next)) {
                break;
            }
            current = next;
        }

        // Example: a 16-bit source with masks 0xF800, 0x7E0, 0x1F into an 8-bit palette takes
        // ShortToIntConverter to 24 bits in the first pass and NearestColorConverter in the
        // second. If both stages are enabled, the two are returned chained.
        if(converterCount == 1) {
            return stages[0];
        }
        else if(converterCount == 2) {
            return new ChainedConverter(stages[0], stages[1]);
        }
        else {
            throw new Error(new StringBuffer().append("todo: ").append(converterCount).toString());
        }
    }

    public final String toString()
    {
        // Masks are printed as decimal numbers; findConverter puts this text into its Error
        // message.
        return new StringBuffer()
            .append("depth=").append(depth)
            .append(" redmask=").append(redMask)
            .append(" greenmask=").append(greenMask)
            .append(" bluemask=").append(blueMask)
            .append(" alphamask=").append(alphaMask)
            .toString();
    }
}
