package hob.print;

/**
 * The device a print job belongs to (AbstractPrinter): the job reports to it what became of the
 * bytes it was given: 0 written, 3 failed.
 */
public interface PrintDevice
{
	void handleEvent(int event);
}
