/*
 * Connects a session channel to a native library. create loads that library at most once per
 * process. Each instance gets a unique handle that is initialised on the native side.
 * startListener runs a c_twain$c_twainlistener thread that forwards native output to the sink, and
 * processCommand passes incoming commands down. stopListener stops that thread before the native
 * cleanup. Native init and cleanup are serialised on one static lock.
 */
package hob.client;

import app.codec.ByteChunk;
import app.codec.FileSystem;
import app.codec.StringUtil;

public class c_twain extends ChannelHandler
{
  private String nativeHandle = null;
  /**
   * Shared by all instances, so n_init and n_cleanup never run at the same time.
   */
  private static Object nativeLock = new Object();
  private c_twain$c_twainlistener listener;
  private PacketSink sink;
  private Thread listenerThread;
  /**
   * 0 means not tried yet, 1 loaded and -1 failed; after a failure every later create returns null
   * without retrying.
   */
  private static int loadState;

  static c_twain create( Session client, PacketSink sink )
    throws Exception
  {
    Class clazz;

    if( twainClass == null )
    {
      clazz = loadClass( "hob.client.c_twain" );
      twainClass = clazz;
    }
    else
    {
      clazz = twainClass;
    }
    // Locking on the class object means concurrent callers of create make only one load attempt.
    synchronized( clazz )
    {
      if( loadState == 0 )
      {
        /*
         * If that's our first time - try to load the native library.
         */
        try
        {
          if( client.loadNativeLibrary( "hob.hltc.jnitwain" ) == false )
          {
            loadState = -1;
            return null;
          }
          else
          {
            loadState = 1;
          }
        }
        catch( Throwable thr )
        {
          StringUtil.printException( thr );
          loadState = -1;
          return null;
        }
      }
      else if( loadState == -1 )
      {
        return null;
      }
    }
    return new c_twain( sink );
  }

  private c_twain( PacketSink sink )
    throws Exception
  {
    this.sink = sink;
    // This id names the instance on the native side; every native call passes it.
    nativeHandle = FileSystem.getInstance().getUniqueId();
    synchronized( nativeLock )
    {
      if( n_init( nativeHandle ) == false )
      {
        throw new Exception( "error while initialising class" );
      }
    }
  }

  public final void startListener()
  {
    // Relies on the handle the constructor has already initialised.
    listener = new c_twain$c_twainlistener( sink, nativeHandle );
    listenerThread = new Thread( listener, "JWT - TWAIN" );
    listenerThread.start();
  }

  public final void stopListener()
  {
    if( listenerThread != null )
    {
      listenerThread.interrupt();
    }
    if( listener != null )
    {
      listener.n_interrupt( nativeHandle );
    }
    // Skipped when called from the listener thread itself, which would otherwise wait on its own
    // termination forever.
    if( listenerThread != null && listenerThread != Thread.currentThread() )
    {
      // Keep waking the native listen until the thread has left it for good.
      while( listenerThread.isAlive() )
      {
        if( listener != null )
        {
          listener.n_interrupt( nativeHandle );
        }
        Thread.yield();
      }
    }
    synchronized( nativeLock )
    {
      // Cleanup runs only after the listener thread has ended, unless stopListener was called from
      // that thread.
      n_cleanup( nativeHandle );
    }
  }

  public final void processCommand( ByteChunk command )
  {
    // All command.length() bytes are copied into a fresh array for the native call.
    byte[] buffer = new byte[command.length()];

    command.read( buffer, 0, buffer.length );
    n_processcommand( buffer, nativeHandle );
  }

  private static native boolean n_init(
    String nativeHandle );

  private static native void n_processcommand(
    byte[] buffer,
    String nativeHandle );

  private static native void n_cleanup(
    String nativeHandle );

  private static Class twainClass;

  private static Class loadClass( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch( ClassNotFoundException ex )
    {
      // A missing class becomes an error instead of a checked exception.
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }

}
