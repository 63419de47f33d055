package app.codec;

/**
 * Records the packets of a connection for tracing.
 */
public interface PacketTracer
{
    /** length bytes at offset of data came in. */
    void traceReceived(byte[] data, int offset, int length);
}
