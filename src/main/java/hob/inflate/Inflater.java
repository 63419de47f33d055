package hob.inflate;

import hob.zlib.ZStream;
import hob.zlib.Zlib;

/**
 * Wraps one ZStream and feeds a chain of source segments into a chain of output segments.
 */
public final class Inflater {

	private ZStream stream;
	// -1 marks an initialized decompressor
	private int status = 0;
	private int flushMode = -1;
	private int needsReset = 0;

	public Inflater() {
		this.stream = new ZStream();
		int retcode;
		if ((retcode = Zlib.init(this.stream)) != 0)
			throw new IllegalStateException("HGZLIB: Failed to init" + " decompression class, retcode: " + retcode);
		this.flushMode = 0;
		this.status = -1;
	}

	/**
	 * Returns 0 when all input is used, 1 at stream end, -1 if init failed, -5 for bad arguments,
	 * else the inflate error code.
	 */
	public final int inflate(Segment src, Segment dst) {
		if (this.status != -1)
			return -1;
		else if (dst == null || src == null)
			return -5;
		else if (dst.data != null && dst.next != null)
			return -5;

		Segment stmp = src;
		Segment dtmp = dst;
		Segment ltmp = null;

		// dst.count is the header gap kept at the front of every output buffer; e.g. capacity 100
		// and count 10 give 90 bytes of payload per segment.
		int dsize = dtmp.capacity;
		int dpos = dtmp.count;
		int dofs = dpos;
		int dlen = dsize - dofs;
		byte[] buff = null;

		if (!(dsize > 0 && dpos >= 0 && dlen > 0))
			return -5;

		// reset decompressor if necessary
		if (this.needsReset != 0) {
			// After stream end the old stream was released with end, so a fresh one is needed
			// before more input.
			this.stream = new ZStream();
			int retcode;
			if ((retcode = Zlib.init(this.stream)) != 0)
				return retcode;
			this.needsReset = 0;
		}

		// allocate new decompression buffer

		buff = new byte[dsize];
		// Any earlier dst.data is replaced; while inflating, start is the write cursor and end the
		// limit.
		dtmp.data = buff;
		dtmp.start = dofs;
		dtmp.end = dsize;

		while (stmp != null) {

			// pickup this buffer
			Segment sseg = stmp;
			byte[] sbuf = sseg.data;
			int soff = sseg.start;
			int slen = sseg.end - soff;
			// Advance first so the continue below still moves on to the next segment.
			stmp = sseg.next;

			// check input buffer integrity
			if (!(sbuf != null && slen > 0))
				continue;

			this.stream.nextIn = sbuf;
			this.stream.nextInIndex = soff;
			this.stream.availIn = slen;

			int retcode;
			int pinit;
			int dpull;
			// Loop until this input segment yields no more output, adding a segment whenever the
			// current one fills.
			do {

				// create new output buffer
				if ((dpull = dtmp.end - (dpos = dtmp.start)) <= 0) {
					// rewind the full segment to its start offset
					dtmp.start = dofs;
					// create new buffer
					buff = new byte[dsize];
					// init the new segment
					Segment snew = new Segment();
					snew.data = buff;
					snew.count = dofs;
					snew.start = dofs;
					snew.end = dsize;
					snew.capacity = dsize;
					// append it after the current segment
					dtmp.next = snew;
					ltmp = dtmp;
					dtmp = snew;
					dpos = dofs;
					dpull = dlen;
				}

				this.stream.nextOut = buff;
				this.stream.nextOutIndex = dpos;
				this.stream.availOut = dpull;
				pinit = this.stream.availIn;

				// Return codes 0, 1 and -5 are not errors here; -5 means no progress was possible.
				if ((retcode = Zlib.inflate(this.stream, this.flushMode)) != 0 && retcode != 1
						&& retcode != -5) {
					return retcode;
				} else {
					dpull = dpull - this.stream.availOut;
					dtmp.start = dpos + dpull;
					if (!(dpull == 0))
						dtmp.written = true;
				}
				// stop at stream end, on -5, or once no input is left and nothing was produced
			} while (retcode != 1
					&& retcode != -5
					&& !(retcode == 0
							&& pinit == 0 && dpull == 0 && this.stream.availIn == 0 && this.flushMode == 0));

			// Record consumed input so the caller can resume from the unused bytes.
			sseg.start = sseg.start + (slen - this.stream.availIn);

			if (retcode == 1) {
				// normalize output segment
				int pload = dtmp.start - dofs;
				// An empty last segment is dropped, but dst itself always stays, just with null
				// data.
				if (pload == 0) {
					dtmp.data = null;
					dtmp.start = dofs;
					dtmp.end = dofs;
					// eliminate the current segment
					if (ltmp != null)
						ltmp.next = null;
				} else if (pload == dlen) {
					// buffer is full, simply revert to unaligned state
					dtmp.start = dofs;
				} else {
					dtmp.end = dtmp.start;
					dtmp.start = dofs;
				}

				// reinitialize the decompressor on the next call
				this.needsReset = 1;

				if ((retcode = Zlib.end(this.stream)) != 0) {
					System.out.println("HGZLIB: Could not cleanup decompressor" + " resources, retcode: " + retcode);
					return retcode;
				} else {
					return 1;
				}
			}
		} // while (stmp != null)

		// Same normalisation as at stream end, so start..end covers only the payload.
		int pload = dtmp.start - dofs;
		if (pload == 0) {
			dtmp.data = null;
			dtmp.start = dofs;
			dtmp.end = dofs;
			// eliminate the current segment
			if (ltmp != null)
				ltmp.next = null;
		} else if (pload == dlen) {
			dtmp.start = dofs;
		} else {
			dtmp.end = dtmp.start;
			dtmp.start = dofs;
		}

		return 0;
	}

}
