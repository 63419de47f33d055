/*
 * A ByteSink that discards every block and pipe it receives.
 */
package app.codec;

public final class NullSink implements ByteSink
{

  public final void write(byte[] block, int position, int len, int bias) {
  }

  public final void accept(PipeBuffer pipe) {
  }

}
