/*
 * Drives one print job over a PrintJob backend chosen by a numeric type, and keeps at most one
 * write in flight. The constructor builds a file, network, socket or driver backend and sets its
 * properties from the per-printer Settings and the Session. After open(), writeStream cuts input
 * into pieces, and writeOrQueue sends the first at once and queues the rest. Each completion
 * reported as handleEvent(0) sends the next queued piece, plus any pending control count, through
 * the subclass's sendControl.
 */
package hob.client;

import app.codec.ByteChunk;
import app.codec.ChunkBuffer;
import app.codec.Settings;
import app.codec.StringUtil;
import hob.print.PrintDevice;
import hob.print.PrintJob;
import hob.print.impl.DriverPrinter;
import hob.print.impl.FilePrinter;
import hob.print.impl.JIPrt;
import hob.print.impl.NetworkPrinter;
import hob.print.impl.SocketPrinter;

import java.io.IOException;
import java.util.LinkedList;

abstract class AbstractPrinter extends PrinterBase implements PrintDevice {

	final PrintJob printer;
	final PrintSession context;
	final String printerName;
	final String defaultName;
	final boolean isDefaultPrinter;
	/**
	 * isOpen is true between open() and close(). atStart is true while no write is in flight, so
	 * the next piece can go straight to the backend instead of the queue.
	 */
	private boolean isOpen;
	private boolean atStart;

	/**
	 * Holds Object[4] entries {control code as Integer, byte array, offset, length} in arrival
	 * order. deferredCount keeps a count taken from a dequeued piece until the next completion
	 * event.
	 */
	private final LinkedList pendingWrites;
	private int deferredCount;

	public AbstractPrinter(int type, String printerName, String defaultName, Session s, PrintSession printSession, Settings settings)
	{
		JIPrt np;
		String val;
		PrintJob p;

		// Only types 0, 2, 3 and 4 are accepted; any other value, 1 included, throws
		// IllegalArgumentException before any field is set.
		switch (type) {
		case 0: // file printer
			val = settings.getNonEmpty("PORT", "");
			// With TYPE "file", a PORT of "out.prn" becomes "FILE:out.prn". A value already
			// starting with "FILE:" is kept as it is.
			if (settings.equalsValue("TYPE", "file")&&!val.startsWith("FILE:"))
				val = "FILE:"+val;
			p = new FilePrinter(this);
			String name;
			if ((name = settings.getNonEmpty("LOCALNAME", null))==null)
				name = settings.getNonEmpty("NAME", defaultName);
			p.setProperty(3, name);
			p.setProperty(22, val);
			p.setProperty(65536, s.getHandle());
			p.setProperty(49, "Remote Client Printer");
		break;
		case 2: // network printer with queue
			p = new NetworkPrinter(this);
			int port = settings.getInt("LOCALPORT", -1);
			String ip = settings.get("IPADDRESS");
			int pr = settings.getInt("IPPORT", 9100);
			val = settings.get("QUEUE");
			int mode = settings.getInt("MODE", -1);
			if (port!=-1)
				p.setProperty(41, new Integer(port));
			if (ip != null)
				p.setProperty(42, ip);
			if (val != null)
				p.setProperty(43, val);
			p.setProperty(44, new Integer(pr));
			if (mode != -1)
				p.setProperty(45, new Integer(mode));
		break;
		case 4: // socket printer
			p = new SocketPrinter(this);
			port = settings.getInt("LOCALPORT", -1);
			ip = settings.get("IPADDRESS");
			pr = settings.getInt("IPPORT", 9100);
			if (port!=-1)
				p.setProperty(41, new Integer(port));
			if (ip != null)
				p.setProperty(42, ip);
			p.setProperty(44, new Integer(pr));
		break;
		case 3: // driver based printer
			p = new DriverPrinter(this);
			try {
				if ((np = JIPrt.getInstance(s))!=null)
					p.setProperty(65536, np);
			}
			catch (Throwable e) {
				StringUtil.logThrowable(e);
				s.reportError("printer["+printerName+"] - JIPrt failed ("+e+")");
			}
			p.setProperty(65538, s.getHandle());
			int ep;
			val = s.getSetting("EASYPRINTIMPL", "auto");
			if ((val=val.toLowerCase()).equals("native"))
				ep = 1;
			else if (val.equals("java2d"))
				ep = 2;
			else if (val.equals("java2d_img"))
				ep = 3;
			else ep = 0;
			p.setProperty(65539, new Integer(ep));
			// SELECTPRINTER wins over PRINTER. "default" gives 0 and "promptalways" gives 2;
			// anything else, an empty value included, gives 1.
			val = settings.getOr("SELECTPRINTER", settings.getOr("PRINTER", "")).toLowerCase();
			int dp;
			if (val.equals("default"))
				dp = 0;
			else if (val.equals("promptalways"))
				dp = 2;
			else dp = 1;
			p.setProperty(65540, new Integer(dp));
			if ((val = settings.getNonEmpty("DEFAULTPRINTER", null))!=null)
				p.setProperty(22, val);
			if ((val = settings.getNonEmpty("PRINTDLGMODE", null))==null)
				val = s.getSetting("PRINTDLGMODE", "");
			dp = val.equalsIgnoreCase("system") ? 1 : 0;
			p.setProperty(65541, new Integer(dp));
		break;
		default:
			throw new IllegalArgumentException("unknown printer type "+type);
		}

		this.printerName = printerName;
		this.defaultName = defaultName;
		this.context = printSession;
		this.printer = p;

		// val is reused here. Backslashes in the session's default name become slashes before a
		// case-insensitive compare, so "\\srv\lp" matches a printerName of "//SRV/LP"; printerName
		// itself is not converted.
		this.isDefaultPrinter = (val = s.getDefaultPrinterName())!=null
		&&val.replace('\\', '/').equalsIgnoreCase(printerName);
		this.pendingWrites = new LinkedList();
	}

	protected final void open() throws IOException
	{
		// Refuses while queued pieces remain, even after close(); they drain through
		// handleEvent(0).
		if (!this.pendingWrites.isEmpty())
			throw new IOException("not ready");
		if (this.isOpen)
			throw new IOException("duplicate open");
		this.printer.start();
		this.atStart = true;
		this.isOpen = true;
	}

	protected final void writeStream(ByteChunk chunk, int count, boolean chunked, boolean complete) throws IOException
	{
		if (count<=0)
			return;
		// Only the first piece carries the count, because the loop update resets controlCode to
		// -1. With count 10 and buffers of 6, pieces of 6 and 4 are written and only the first is
		// tagged 10.
		int controlCode = complete ? count : -1;
		int offset, len;

		if (chunked) {
			byte b[] = new byte[count];
			chunk.readBytes(b, 0, count);
			writeOrQueue(b, 0, count, controlCode);
		}
		else {
			boolean more;
			ChunkBuffer cb = new ChunkBuffer();
			for (offset=0;offset<count;offset+=len,controlCode=-1) {
				more = chunk.fill(cb, -1);
				byte b[] = cb.getData();
				int off = cb.getOffset();
				if ((len=cb.getLength())>count-offset)
					len = count-offset;
				// When fill reports no more data, the code advances the chunk past the bytes it
				// used.
				if (!more)
					chunk.skip(len);
				writeOrQueue(b, off, len, controlCode);
			}
		}
	}

	private synchronized void writeOrQueue(byte[] b, int offset, int count, int controlCode) throws IOException
	{
		if (!this.isOpen)
			throw new IOException("not open");
		// Nothing is in flight, so the piece goes out now and its count, if any, follows at once.
		// Otherwise the piece waits in the queue.
		if (this.atStart) {
			this.atStart = false;
			this.sendBytes(b, offset, count);
			if (controlCode>=0)
				this.sendControl(controlCode, 0);
			return;
		}
		Object q[];
		(q = new Object[4])[0] = new Integer(controlCode);
		q[1] = b;
		q[2] = new Integer(offset);
		q[3] = new Integer(count);
		this.pendingWrites.addLast(q);
	}

	protected void sendBytes(byte[] b, int offset, int len)
	{
		this.printer.write(b, offset, len);
	}

	protected final synchronized void close() throws IOException
	{
		if (!this.isOpen)
			throw new IOException("not open");
		// With nothing in flight the zero-length write goes out now; otherwise handleEvent(0)
		// sends it once the queue drains.
		if (this.atStart)
			this.sendBytes(new byte[0], 0, 0);
		this.isOpen = false;
	}

	public final void shutdown()
	{
		if (!this.isOpen)
			return;
		try {
			this.close();
		}
		catch (IOException e) {
			// Errors from close() are reported to the session instead of thrown.
			this.context.session.reportError("printer["+printerName
				+"] - shutdown failed ("+e+")");
		}
	}

	protected abstract void sendControl(int count, int error);

	public final synchronized void handleEvent(int event)
	{
		byte b[];
		int count;
		Object q[];
		switch (event) {
		case 0:
			// previous write done: send the next queued one
			if (this.deferredCount>0) {
				this.sendControl(this.deferredCount, 0);
				this.deferredCount = 0;
			}
			if (this.pendingWrites.isEmpty()) {
				this.atStart = true;
				if (!this.isOpen)
					this.sendBytes(new byte[0], 0, 0);
				break;
			}
			q = (Object[]) this.pendingWrites.removeFirst();
			count = ((Integer) q[0]).intValue();
			b = (byte[]) q[1];
			int offset = ((Integer) q[2]).intValue();
			int len = ((Integer) q[3]).intValue();
			// A count on the last queued piece is sent before its bytes; otherwise it waits in
			// deferredCount. Queued A(10) and B(-1): A is sent with 10 deferred, then the next
			// event sends 10 and then B.
			if (count>=0) {
				if (this.pendingWrites.isEmpty()) // end
					this.sendControl(count, 0);
				else this.deferredCount = count;
			}
			this.sendBytes(b, offset, len);
		break;
		case 1:
			this.sendControl(-1, 0);
		break;
		case 2:
			this.printer.setProperty(47, this.context.getStatus());
		break;
		case 3:
			this.sendControl(-1, PrinterDevice.STATUS_UNSUCCESSFUL);
		break;
		default:
			throw new Error("invalid state "+event);
		}
	}
}
