/*
 * Runs on its own thread, taking buffers from a blocking native listen and sending each to the
 * packet sink as type 113 until the thread is interrupted.
 */
package hob.client;

public class c_twain$c_twainlistener
  implements Runnable
{
  private PacketSink sink;
  private String nativeHandle;

  private native byte[] n_listen(
    String nativeHandle );

  native boolean n_interrupt(
    String nativeHandle );

  private native int n_getheadersize();

  public c_twain$c_twainlistener(
      PacketSink sink,
      String nativeHandle )
    {
    this.sink = sink;
    this.nativeHandle = nativeHandle;
  }

  public void run()
  {
    byte[] buffer;

    // The header size it returns is not used.
    n_getheadersize();
    while( !Thread.interrupted() )
    {
      try
      {
        buffer = n_listen( nativeHandle );
        if( buffer == null )
        {
          // A null result is still forwarded, as an empty type-113 packet.
          sink.send(
            113,
            new byte[ 0 ],
            0,
            0,
            false );
          continue;
        }
        // The first byte of each buffer is not forwarded.
        sink.send(
          113,
          buffer,
          1,
          buffer.length - 1,
          false );
      }
      catch( OutOfMemoryError e )
      {
        // An out-of-memory error is printed and the loop keeps listening.
        e.printStackTrace();
      }
    }
  }

}
