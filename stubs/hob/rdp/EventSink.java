// Stand-in for the RDP engine's input encoder (hob.rdp.EventSink): where batches of input events go.
package hob.rdp;

import java.io.IOException;

/**
 * Takes input events in batches; the connection sends them to the server, MouseEventQueue queues them.
 */
public interface EventSink {
    void sendMoveEvents(MoveEvent[] events, int count) throws IOException;

    void sendButtonEvents(ButtonEvent[] events, int count) throws IOException;
}
