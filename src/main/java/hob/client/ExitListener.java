/*
 * Ends the JVM with status 0 from either callback; as an event sink it first cancels the TimerJob
 * it was given, and as a job handler it exits at once.
 */
package hob.client;

import app.codec.EventSink;
import hob.concurrent.JobHandler;
import hob.concurrent.JobTimer;
import hob.concurrent.TimerJob;

/**
 * Exits the client when notified.
 */
final class ExitListener implements EventSink, JobHandler {
    
    protected ExitListener()
    {
    }

    public final void onChange( Object source, Object job ) {
        TimerJob j = (TimerJob) job;
        JobTimer.getInstance().cancel(j);
        System.exit(0);
    }

    public final void handle( TimerJob j ) {
        System.exit( 0 );
    }
    
    
}
