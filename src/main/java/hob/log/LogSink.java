/*
 * Base for log outputs: builds one message line from unit, result and text, then hands it to the
 * subclass's write or writeVerbose, which decide whether and where it is printed.
 */
package hob.log;

public abstract class LogSink {
	protected abstract void write( String msg, Throwable error, int style );
	protected abstract void writeVerbose( String msg, Throwable error, int style );
	protected abstract boolean isErrorEnabled();
	protected abstract boolean isVerboseEnabled();
	
	/**
	 * Yields "unit.result: msg", "unit: msg" or, with no unit, "result: msg"; a null msg becomes
	 * empty, so unit "Net", result "open" and msg null give "Net.open: ". With both unit and
	 * result null, StringBuffer appends "null".
	 */
	private static String log( String unit, String result, String msg ) {
		if( msg == null ) msg = "";
		String sss;
		if( unit != null ) {
			if( result != null ) sss = new StringBuffer().append( unit ).append( "." ).append( result ).append( ": " ).append( msg ).toString();
			else sss = new StringBuffer().append( unit ).append( ": " ).append( msg ).toString();
		} else {
			sss = new StringBuffer().append( result ).append( ": " ).append( msg ).toString();
		}
		return sss;
	}
	
	protected final void write( String unit, String result, String msg, Throwable e, int style ) {
		String sss = log( unit, result, msg );
		write( sss, e, style );
	}
	
	protected final void writeVerbose( String unit, String result, String msg, Throwable e, int style ) {
		String sss = log( unit, result, msg );
		writeVerbose( sss, e, style );
	}
}
