package hob.zlib;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * zlib's inflateInit/inflate/inflateEnd over a ZStream, handed on to java.util.zip.Inflater.
 * Returns zlib's codes: 0 ok, 1 stream end, 2 dictionary needed, -2 bad stream, -3 bad data,
 * -5 no progress possible.
 */
public final class Zlib {

	// the Inflater behind each initialized stream, keyed by its state
	private static final Map<InflateTables, Inflater> inflaters = Collections.synchronizedMap(new WeakHashMap<InflateTables, Inflater>());

	private Zlib() {
	}

	/**
	 * Expects zlib-wrapped data (a 2-byte header and an Adler-32 trailer), as inflateInit does.
	 */
	public static int init(ZStream z) {
		if (z == null)
			return -2;
		z.totalIn = 0;
		z.totalOut = 0;
		z.state = new InflateTables();
		inflaters.put(z.state, new Inflater());
		return 0;
	}

	/**
	 * Inflates from nextIn/availIn into nextOut/availOut and advances both, as far as input and
	 * room go; flush is not needed for that and is not looked at.
	 */
	public static int inflate(ZStream z, int flush) {
		Inflater inf;
		if (z == null || z.state == null || (inf = inflaters.get(z.state)) == null)
			return -2;
		if (z.nextOut == null || (z.nextIn == null && z.availIn != 0))
			return -2;
		if (z.availIn > 0)
			inf.setInput(z.nextIn, z.nextInIndex, z.availIn);
		else
			inf.setInput(new byte[0]);
		int produced = 0;
		int retcode = 0;
		try {
			while (z.availOut > produced) {
				int n = inf.inflate(z.nextOut, z.nextOutIndex + produced, z.availOut - produced);
				produced += n;
				if (inf.finished()) {
					retcode = 1;
					break;
				}
				if (inf.needsDictionary()) {
					retcode = 2;
					break;
				}
				// zlib goes as far as input and room allow in one call, so nothing more is coming
				if (n == 0)
					break;
			}
		} catch (DataFormatException e) {
			retcode = -3;
		}
		int consumed = z.availIn - inf.getRemaining();
		z.nextInIndex += consumed;
		z.availIn -= consumed;
		z.totalIn += consumed;
		z.nextOutIndex += produced;
		z.availOut -= produced;
		z.totalOut += produced;
		if (retcode == 0 && consumed == 0 && produced == 0)
			return -5;
		return retcode;
	}

	public static int end(ZStream z) {
		Inflater inf;
		if (z == null || z.state == null || (inf = inflaters.remove(z.state)) == null)
			return -2;
		inf.end();
		z.state = null;
		return 0;
	}
}
