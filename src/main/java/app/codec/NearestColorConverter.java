/*
 * Maps direct-colour pixels to the index of the closest entry in a destination palette by checking
 * every entry. The constructor converts the destination palette once into a layout whose colour
 * channels fill the low three bytes. When the source layout differs from that, it also keeps a
 * filter that converts each incoming pixel into the same layout first. Each lookup method then
 * scores every stored palette entry against the pixel's three low bytes by summed squared
 * difference, and returns or writes the index of the lowest score.
 */
package app.codec;

final class NearestColorConverter extends QuantizingConverter
{
    /**
     * Converts the source layout into the 24-bit intermediate layout. It is null when the source's
     * colour masks already cover 0xFFFFFF, and pixels are then compared as given.
     */
    private PixelConverter filter;
    /**
     * Destination palette entries converted into the intermediate layout; position i holds the
     * colour that index i stands for.
     */
    private int[] palette;

    public NearestColorConverter(
        PixelFormat source,
        PixelFormat destination)
    {
        PixelFormat intermediate = source;
        // Only a source whose red, green and blue masks together cover exactly the low 24 bits is
        // compared directly; any other layout, such as a 16-bit one, gets a conversion step.
        if(intermediate.colorMask() != 0xFFFFFF) {
            intermediate = new PixelFormat(24, 0x00FF0000, 0x0000FF00, 0x000000FF, 0);
            filter = intermediate.findConverter(source);
        }

        // Palette entries are held in the destination's underlying format, so they are converted
        // into the same layout the pixels will be in; copyPalette leaves the destination's own
        // array unchanged.
        PixelConverter toIntermediate = intermediate.findConverter(destination.source);
        int[] values = destination.copyPalette();
        toIntermediate.mapNearest(values, 0, values.length);
        this.palette = values;
    }

    public final int nearestIndex(int color)
    {
        int c;
        PixelConverter conv = filter;
        c = color;
        if(conv != null) {
            c = filter.nearestIndex(c);
        }
        // Starting at Integer.MAX_VALUE lets the first entry win. The largest possible distance is
        // 3*255*255 = 195075, so the sum cannot overflow. An empty palette returns 0.
        int best = 0;
        int bestDist = Integer.MAX_VALUE;
        int r = c & 0xFF;
        int g = (c >>> 8) & 0xFF;
        int b = (c >>> 16) & 0xFF;
        int[] palette = this.palette;
        int count = palette.length;
        for(int i = 0; i < count; i++) {
            int test = palette[i];
            test = (test & 0xFF) - r;
            test = test * test + ((((palette[i] >>> 8) & 0xFF) - g) * (((palette[i] >>> 8) & 0xFF) - g) + (((palette[i] >>> 16) & 0xFF) - b) * (((palette[i] >>> 16) & 0xFF) - b));
            // Strict less-than keeps the lowest index among equal distances. Example: for pixel
            // 0x0A0B0C and entries 0x0A0B00 and 0x0A0B0D, the low-byte differences are 12 and 1,
            // so the distances are 144 and 1 and index 1 wins.
            if(test < bestDist) {
                bestDist = test;
                best = i;
                // A distance of zero cannot be beaten, so the search stops there.
                if(test == 0) {
                    return best;
                }
            }
        }
        return best;
    }

    public final void mapNearest(int[] data, int start, int end)
    {
        int[] palette = this.palette;
        int count = palette.length;
        PixelConverter conv = filter;
        // The filter rewrites data in place before the search, and each slot is then overwritten
        // with its palette index, so the caller's colours do not survive this call.
        if(conv != null) {
            filter.mapNearest(data, start, end);
        }
        for(int i = start; i < end; i++) {
            int best = 0;
            int bestDist = Integer.MAX_VALUE;
            int c = data[i];
            int r = c & 0xFF;
            int g = (c >>> 8) & 0xFF;
            int b = (c >>> 16) & 0xFF;
            for(int j = 0; j < count; j++) {
                int test = palette[j];
                test = (test & 0xFF) - r;
                test = test * test + ((((palette[j] >>> 8) & 0xFF) - g) * (((palette[j] >>> 8) & 0xFF) - g) + (((palette[j] >>> 16) & 0xFF) - b) * (((palette[j] >>> 16) & 0xFF) - b));
                if(test < bestDist) {
                    bestDist = test;
                    best = j;
                    if(test == 0) {
                        break;
                    }
                }
            }
            data[i] = best;
        }
    }

    private void mapNearestToBytes(int[] input, int start, int end, byte[] output, int offset, int stride)
    {
        int[] palette = this.palette;
        int count = palette.length;
        PixelConverter conv = filter;
        if(conv != null) {
            // The filter converts input in place, so input is left holding intermediate colours
            // while the indices go only to output.
            filter.mapNearest(input, start, end);
        }
        for(int i = start; i < end; i++) {
            int best = 0;
            int bestDist = Integer.MAX_VALUE;
            int c = input[i];
            int r = c & 0xFF;
            int g = (c >>> 8) & 0xFF;
            int b = (c >>> 16) & 0xFF;
            for(int j = 0; j < count; j++) {
                int test = palette[j];
                test = (test & 0xFF) - r;
                test = test * test + ((((palette[j] >>> 8) & 0xFF) - g) * (((palette[j] >>> 8) & 0xFF) - g) + (((palette[j] >>> 16) & 0xFF) - b) * (((palette[j] >>> 16) & 0xFF) - b));
                if(test < bestDist) {
                    bestDist = test;
                    best = j;
                    if(test == 0) {
                        break;
                    }
                }
            }
            // One byte per pixel is written, at offset, offset+stride and so on; with a stride of
            // 3 the two bytes in between are left untouched.
            output[offset] = (byte)best;
            offset += stride;
        }
    }

    public final void nearestIndicesToBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        mapNearestToBytes(input, start, end, output, offset, 1);
    }

    public final void nearestIndicesToPackedBytes(int[] input, int start, int end, byte[] output, int offset)
    {
        mapNearestToBytes(input, start, end, output, offset, 3);
    }

    public final void unsupportedWrite(byte[] output, int start, int end)
    {
        // Any call throws Error, whatever the arguments.
        throw new Error("impossible");
    }
}
