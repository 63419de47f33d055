/*
 * Receives byte ranges with a bias value, or whole PipeBuffer objects.
 */
package app.codec;

public interface ByteSink
{
  void write(byte[] block, int position, int len, int bias);
  void accept(PipeBuffer pipe);
}
