/*
 * Queues one request for a DriveRedirector as a WorkTask: the constructor copies the first length
 * bytes of the payload so the caller may reuse its buffer. Later, execute ignores its own
 * arguments and passes the copy, both codes and the writer to owner.smartRequest.
 */
package hob.client;

import hob.concurrent.WorkTask;
import ui.tools.PacketWriter;

final class PendingCommand
  implements WorkTask
{
  private byte[] payload;
  private PacketWriter target;
  private short typeCode;
  private short subCode;
  private int length;

  private final DriveRedirector owner;

  PendingCommand(
      DriveRedirector owner,
      short typeCode,
      short subCode,
      byte[] payload,
      PacketWriter target,
      int length )
  {
    this.owner = owner;
    this.target = target;
    this.length = length;
    // payload must hold at least length bytes, or the copy throws.
    this.payload = new byte[length];
    System.arraycopy(
        payload,
        0,
        this.payload,
        0,
        length );
    this.typeCode = typeCode;
    this.subCode = subCode;
  }

  public final void execute(
      int arg0,
      Object arg1 )
  {
    owner.smartRequest(
        typeCode,
        subCode,
        payload,
        length,
        target );
  }
}
