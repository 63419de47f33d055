/*
 * Log sink that prints each message to a stream with the log's name and a dot in front, adding
 * either the exception's summary or its full stack trace. Errors print at any level above 0 and
 * verbose messages from level 2 upward; the level starts at 4, so both kinds print.
 */
package hob.log;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class PrintLog extends LogSink {
	private String name;
	private PrintStream out;
	private int level;
	
	public PrintLog( String name, PrintStream out ) {
		super();
		this.name = name;
		this.out = out;
		level = 4;
	}
	
	protected final boolean isErrorEnabled() {
		if( level > 0 ) return true;
		return false;
	}
	
	protected final boolean isVerboseEnabled() {
		if( level >= 2 ) return true;
		return false;
	}
	
	private void print( String msg, Throwable error, int style ) {
		String addition = "";
		if( error != null ) {
			// style bit 2: only the exception's summary, no stack trace
			if( (style&2) != 0 ) {
				// For example, message "a: b" with an exception prints as name.a: b followed by
				// the exception's toString in parentheses, all on one line.
				addition = new StringBuffer( "(" ).append( error.toString() ).append( ")" ).toString();
			} else {
				StringWriter sw = new StringWriter();
				error.printStackTrace( new PrintWriter( sw ) );
				// The stack trace starts on a new line after the message, using the platform line
				// separator.
				addition = new StringBuffer().append( System.getProperty( "line.separator" ) ).append( sw.toString() ).toString();
			}
		}
		out.println(
			new StringBuffer().append( name ).append( "." ).append( msg ).append( addition ).toString()
		);
	}
	
	protected final void write( String msg, Throwable error, int style ) {
		if( isErrorEnabled() ) print( msg, error, style );
	}
	
	protected final void writeVerbose( String msg, Throwable error, int style ) {
		if( isVerboseEnabled() ) print( msg, error, style );
	}
}
