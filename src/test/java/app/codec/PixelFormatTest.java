package app.codec;

import static org.junit.Assert.*;

import org.junit.Test;

public class PixelFormatTest {

    private static int[] convert(PixelFormat from, PixelFormat to, int... pixels) {
        int[] p = pixels.clone();
        to.findConverter(from).mapNearest(p, 0, p.length);
        return p;
    }

    @Test
    public void sixteenBitPixelsBecomeFullRangeRgb() {
        PixelFormat rgb = new PixelFormat(32, 0xFF0000, 0x00FF00, 0x0000FF, 0);
        assertArrayEquals(new int[] { 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF, 0, 0x848284 },
            convert(new PixelFormat(16, 0xF800, 0x07E0, 0x001F, 0), rgb, 0xF800, 0x07E0, 0x001F, 0xFFFF, 0, 0x8410));
        assertArrayEquals(new int[] { 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF, 0x848484 },
            convert(new PixelFormat(15, 0x7C00, 0x03E0, 0x001F, 0), rgb, 0x7C00, 0x03E0, 0x001F, 0x7FFF, 0x4210));
    }

    @Test
    public void aTargetWithAlphaGetsOpaquePixelsAndSwappedChannelsAreSwapped() {
        PixelFormat rgb565 = new PixelFormat(16, 0xF800, 0x07E0, 0x001F, 0);
        assertArrayEquals(new int[] { 0xFFFF0000, 0xFF000000 },
            convert(rgb565, new PixelFormat(32, 0xFF0000, 0x00FF00, 0x0000FF, 0xFF000000), 0xF800, 0));
        assertArrayEquals(new int[] { 0x0000FF, 0xFF0000 },
            convert(rgb565, new PixelFormat(32, 0x0000FF, 0x00FF00, 0xFF0000, 0), 0xF800, 0x001F));
    }
}
