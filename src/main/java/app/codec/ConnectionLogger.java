/*
 * Base for connection listeners that turn TCP and pipe events into text lines handed to the
 * abstract writeLog. The constructor fixes which message set the prefixes come from.
 */
package app.codec;

import hob.client.Messages;

import java.net.InetAddress;
import java.net.Socket;

/**
 * ConnectionLogger is the base class for connection listeners, which write
 * their messages as log lines.
 *
 */
public abstract class ConnectionLogger {

	private String tcpPrefix;

	private String pipePrefix;

	public String logLevel;

	private String fallbackPrefix;

  /**
   * Formats tcpPrefix with the local port. The socket argument is not used, and the result is
   * always true.
   */
  public boolean logTcp(String localPort, int socket) {
    writeLog("TCP: "+StringUtil.format(tcpPrefix, localPort));
    return true;
  }

  public abstract boolean handleSocket(int hsock, Socket socket);

  /**
   * Logs only when sid is 1; any other sid is dropped silently but still returns true.
   */
  public final boolean logPipe(String clsName, int sid, String pipeName_proxyPort) {
    if (sid==1) {
      writeLog("   "+Messages.pipeLabel+": "+StringUtil.format(pipePrefix, clsName, pipeName_proxyPort));
    }
    return true;
  }

  /**
   * For sid 0 the message text is ignored and the fixed fallback prefix is written instead.
   */
  public final boolean logMessage(int sid, String message) {
    if (sid==0)
      writeLog("TCP: "+fallbackPrefix);
    else
      writeLog("   "+Messages.pipeLabel+": "+message);
    return true;
  }

  public int acceptConnections(InetAddress address, int port, Socket[] out) throws Throwable{
    return 0;
  }

  public ConnectionLogger(int logLevel) {
    // Level 0 picks the first message set; every other value, negative ones included, picks the
    // Alt set.
    switch (logLevel) {
    case 0:
      tcpPrefix = Messages.tcpText;
      pipePrefix  = Messages.pipeText;
      this.logLevel = Messages.levelText;
      fallbackPrefix = Messages.tcpFallbackText;
      break;
    default: 
      tcpPrefix = Messages.tcpTextAlt;
      pipePrefix  = Messages.pipeTextAlt;
      this.logLevel = Messages.levelTextAlt;
      fallbackPrefix = Messages.tcpFallbackTextAlt;
      break;
    }
  }

  public abstract void writeLog(String line);
}
