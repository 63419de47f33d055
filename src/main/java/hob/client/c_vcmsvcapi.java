/*
 * Connects a virtual channel to a native library through two handles: the library handle taken at
 * construction and a channel handle assigned from it. Incoming data is passed to the native
 * channel, and each channel lifecycle event is reported to the library as a numeric init state.
 */
package hob.client;

import app.codec.StringUtil;

class c_vcmsvcapi
  extends hob.rdp.ca_virtualchannel
{
  private c_libmsvcapi library;
  private long libraryHandle;
  private long channelHandle;

  c_vcmsvcapi(
      String vcname,
      int priority,
      c_libmsvcapi library,
      int channel,
      int framerate )
  {
    super( vcname, priority );
    this.library = library;
    libraryHandle = library.handle;
    // A zero handle counts as failure and aborts construction with an Error, so every instance
    // holds a nonzero channel handle.
    channelHandle = n_assign( libraryHandle, channel );
    if( channelHandle == 0 )
    {
      throw new Error("Could not assign channel");
    }
    // Option 0 carries the frame rate.
    n_set_additional_option(
        channelHandle,
        0,
        framerate );
  }

/**
 *
 * Forwards received data to the native channel.
 *
 * @param data input data
 * @param start input start index
 * @param length input length
 *
 */
  public int data_received(
      byte[] data,
      int start,
      int length,
      int channelUpdateMode,
      int totalDataSize )
  {
    // Only the low 16 bits of totalDataSize are passed on: 70000 (0x11170) arrives as 4464
    // (0x1170). The method returns 0 whatever the native call reports.
    n_data_received(
        channelHandle,
        data,
        start,
        length,
        channelUpdateMode,
        0xFFFF & totalDataSize );
    return 0;
  }

  /**
   * States used: 0 initialized, 1 connected, 2 v1 connected, 3 disconnected or disconnecting, 4
   * terminated, and 5 and 6 for remote control start and stop.
   */
  protected void event_initialized()
  {
    library.setInitState( 0 );
  }

  protected void event_connected( String msg )
  {
    library.setInitState( 1 );
  }

  protected void event_disconnected()
  {
    library.setInitState( 3 );
  }

  protected void event_remote_control_start()
  {
    library.setInitState( 5 );
  }

  protected void event_remote_control_stop()
  {
    library.setInitState( 6 );
  }

  protected void event_terminated()
  {
    library.setInitState( 4 );
  }

  protected void event_v1_connected()
  {
    library.setInitState( 2 );
  }

  protected void event_disconnecting()
  {
    // State 3 is set before the native shutdown, whose result is ignored.
    library.setInitState( 3 );
    n_shutdown( channelHandle );
  }

  /**
   * Writes data blocking and returns false in case of error.
   * @param data buffer with data
   * @param off offset
   * @param len length
   * @return <code>true</code> if data have been written successfully
   */
  protected boolean write_trapped( byte[] data, int off, int len )
  {
    try
    {
      // Any throwable is printed and turned into false, so callers only check the result.
      write_blocking( data, off, len, 0 );
    }
    catch( Throwable ex )
    {
      StringUtil.printException( ex );
      return false;
    }
    return true;
  }

  private native long n_assign(
      long libraryHandle,
      int channel );

  private static native boolean n_set_additional_option(
      long channelHandle,
      int cmd,
      int method );

  private static native boolean n_data_received(
      long channelHandle,
      byte[] data,
      int off,
      int len,
      int channelUpdateMode,
      int totalDataSize );

  private static native boolean n_shutdown(
      long channelHandle );
}
