package hob.log;

import java.util.Hashtable;

/**
 * Interface to the logging of errors and debugging information.
 * It is a wrapper for the logger implementation object (the
 * "sink"), as defined in LogSink, the abstract parent of PrintLog.
 * One instance is kept per log name.
**/
public final class Log {
	/**
	 * Maps each log name to its single Log; the class lock guards lookup and insert so a name
	 * never gets two instances.
	 */
	private static final Hashtable loggers = new Hashtable();
	
	public static synchronized Log getLog( String name ) {
		Log existing = (Log) loggers.get( name );
		if( existing != null ) return existing;
		// New logs always print to standard output through a PrintLog.
		PrintLog pl = new PrintLog( name, System.out );
		// The built string is discarded and has no effect.
		new StringBuffer().append( Log.class.getName() ).append( "." );
		Log log = new Log( pl );
		loggers.put( name, log );
		return log;
	}
	
	private LogSink sink;
	
	private Log( LogSink s ) {
		sink = s;
	}
	
	public final boolean isErrorEnabled() {
		return sink.isErrorEnabled();
	}
	
	public final boolean isVerboseEnabled() {
		return sink.isVerboseEnabled();
	}
	
	public final void error( String unit, String result, String msg ) {
		// Style 0 prints the full stack trace of e; the Brief variants pass 2 for only the
		// exception's text.
		sink.write( unit, result, msg, null, 0 );
	}
	
	public final void error( String unit, String result, String msg, Throwable e ) {
		sink.write( unit, result, msg, e, 0 );
	}
	
	public final void errorBrief( String unit, String result, String msg, Throwable e ) {
		sink.write( unit, result, msg, e, 2 );
	}
	
	public final void verbose( String unit, String result, String msg ) {
		sink.writeVerbose( unit, result, msg, null, 0 );
	}
	
	public final void verbose( String unit, String result, String msg, Throwable e ) {
		sink.writeVerbose( unit, result, msg, e, 0 );
	}
	
	public final void verboseBrief( String unit, String result, String msg, Throwable e ) {
		sink.writeVerbose( unit, result, msg, e, 2 );
	}
	
	/** The names the users of ChooserResources.logger call: isEnabled = isErrorEnabled, log = error. */
	public final boolean isEnabled() { return isErrorEnabled(); }
	public final void log( String unit, String result, String msg ) { error( unit, result, msg ); }
	public final void log( String unit, String result, String msg, Throwable e ) { error( unit, result, msg, e ); }
}
