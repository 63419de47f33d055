package hob.client;

import app.awt.DialogFrame;
import app.awt.DialogEvent;
import app.awt.UiBuilder;
import app.codec.ByteChunk;
import app.codec.EventSink;
import app.codec.FileSystem;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.RegistryKeyException;
import app.codec.RegistryNode;
import app.codec.StringUtil;
import hob.ssl.CertData;
import hob.ssl.CertPackage;
import hob.ssl.CertParser;
import hob.ssl.NativeLoader;
import hob.ssl.ParsedCertificate;
import hob.ssl.SslContext;
import hob.ssl.SslInitArgs;
import hob.ssl.SslLibrary;
import hob.ssl.SslSocket;
import ui.tools.BundleLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

// Contains the methods to initialize SSL.

public class c_initssl_v2 extends SslHelper
{
  /**
   * The SSL configuration file.
   */
  private byte[] configData;

  /**
   * The certificate database.
   * This may be set to null which means that the certificates are conveyed by other means.
   */
  private byte[] certDatabase;

  /**
   * The password for the keys.
   * The meaning of the password depends on <code>passwordFromFile</code>.
   */
  private byte[] password;

  /**
   * Whether <code>password</code> was read from a password file (1) or given directly (0).
   */
  private int passwordFromFile;

  private Session settings;
  private DialogEvent dialogParent;
  private EventSink certListener;
  private int userChoice;
  private byte[] pendingCertificate;
  private String[] certInfo;
  private String certMessage;
  private long validFrom;
  private long validTo;

  /**
   * Loads a SSL file from the specified system directory or - if no such directory is
   * specified or the file cannot be found there and <code>safeSession</code> is set - from the session.
   * @param sysdir	The system directory or <code>null</code>.
   * @param file 	The file name.
   * @param session	The session to read from.
   * @param safeSession	Whether the session may be used as a fallback.
   * @return 		A byte array containing the complete file content or <code>null</code> if the file was not found.
   * @throws Exception 	If the file could not be read.
   */
  private static byte[] loadSslFile(String sysdir, String file, Session session, boolean safeSession) throws Exception
  {
    // This returns null rather than throwing when the file exists in neither place. Read errors
    // still propagate.
    InputStream is = null;
    if (sysdir != null) {
      String profile = Platform.resolvePath(
                  sysdir + File.separator + file,
                  session.getVariables());
      File f = new File(profile);
      try {
        System.out.println("searching for SSL files in " + f);
        if (f.exists()) is = new FileInputStream(f);
      } catch (FileNotFoundException x) {
      }
    }
    if (is == null && safeSession) {
      try {
        is = session.openResource(file);
      } catch (FileNotFoundException x) {
      }
    }
    if (is == null) return null;

    byte[] data = FileSystem.readFully(is);
    return data;
  }

  /**
   * Converts a byte array containing a 16-bit length and a string into a String.
   * If there is no string (length <= 0), <code>null</code> is returned.
   */
  private static String bytesToString(byte[] buf)
  {
    if (buf == null) return null;
    int len = 0;
    // The first 2 bytes hold the length. A length of 0 or less yields null.
    if ((len = ByteChunk.readLength(buf, 0, buf.length)) <= 0) return null;
    return ByteChunk.readString(buf, 2, buf.length, len);
  }

  public final void loadSslConfig(String password, Session session, boolean forRDP) throws SslInitException
  {
    // compute the application specific filename for the configuration
    String filename = null;
    // The RDP-specific file name has priority. SSLFILE is used when it is missing or when forRDP
    // is false.
    if (forRDP) filename = session.getProperty("SSLFILERDP", null);
    if (filename == null) filename = session.getProperty("SSLFILE", null);

    // Server builds and safe sessions with SERVERCERTIFICATES read from system locations. Safe
    // sessions read only through session resources.
    boolean useServerCerts = BundleLoader.isServer && session.getFlag("SERVERCERTIFICATES");
    boolean useGlobalCerts = !BundleLoader.isServer && session.isSafe() && session.getFlag("SERVERCERTIFICATES");
    // the default configurations are only searched if no filename was configured
    boolean defaultName = filename == null;
    if (filename == null) filename = "hclient";
    byte[] cfg = null, cdb = null, pwd = null;

    // use the application configuration file
    String sysdir = null;
    try {
      // try to find the application specific configuration file
      if (useServerCerts) {
        // look into the system directory, then into its templates
        sysdir = Platform.getSystemDir();
        // The file is looked for first in the system directory, then as "default" in its templates
        // subdirectory.
        cfg = loadSslFile(sysdir, filename + ".cfg", session, false);
        if (cfg == null) {
          filename = "default";
          sysdir = Platform.getSystemDir() + File.separator + "templates";
          cfg = loadSslFile(sysdir, filename + ".cfg", session, false);
        }
      } else if (!useGlobalCerts) {
        // try to find a personalized config in the user profile and a global config to
        // use as a template
        sysdir = session.getProperty("SSLDIR", session.getProfileDir());
        cfg = loadSslFile(sysdir, filename + ".cfg", session, false);
        // The global and template defaults are tried only when no file name was configured.
        if (cfg == null && defaultName) {
          // fall back to the default configuration
          sysdir = session.getProfileDir() + File.separator + "globalconfig";
          filename = "default";
          cfg = loadSslFile(sysdir, filename + ".cfg", session, false);
          // System templates are consulted only for sessions that are not safe.
          if (cfg == null && !session.isSafe()) {
            sysdir = Platform.getSystemDir()
              + File.separator + "templates";
            cfg = loadSslFile(sysdir, filename + ".cfg", session, false);
          }
        }
      } else {
        cfg = loadSslFile(null, filename + ".cfg", session, true);
        if (cfg == null && defaultName) {
          filename = "globalconfig/default";
          cfg = loadSslFile(null, filename + ".cfg", session, true);
        }
      }
    } catch (Exception x) {
      throw new SslInitException(2, "Unable to find SSL configuration file", x);
    }

    if (cfg == null) throw new SslInitException(2, "Unable to find SSL configuration file");
    
    // check the record header and determine if a certificate store is expected
    int[] recordInfo = new int[1];
    int errno = 0;
    if ((errno = SslLibrary.parseConfig(cfg, cfg.length, recordInfo)) != 0) throw new SslInitException(3, "SSL configuration file invalid. errno="+errno);

    // Bit 1 of the record header means certificates come from elsewhere. In that case no
    // certificate database is loaded, and the native extensions are loaded from the configured
    // library directory instead.
    if ((recordInfo[0] & 1) == 0) {
      try {
        // try to find the certificate database for the application.
        cdb = loadSslFile(sysdir, filename + ".cdb", session, useGlobalCerts);
      } catch (Exception x) {
        throw new SslInitException(4, "Unable to find certificate database", x);
      }
      if (cdb == null) throw new SslInitException(4, "Unable to find certificate database");
    } else {
      try {
        String path1 = session.getSystemProperty("hob.sec.jnissl");
        session.getSystemProperty("hob.sec.mscapics");
        session.getSystemProperty("hob.sec.mscapiap");
        if (path1 != null) {
          File f = new File(path1);
          // The native library is loaded from the directory containing the configured file.
          NativeLoader.loadFrom(f.getParent());
        }
      } catch (Exception x) {
        // A failure here is only logged; initialisation continues.
        session.logError("unable to load Corvex Secure extensions", x);
      }
    }

    // The .pwd file is looked for beside the configuration, using the same directory and base
    // name.
    boolean pwdFromFile = true;
    if (password == null) {
      try {
        // no password given: read it from the password file
        pwd = loadSslFile(sysdir, filename + ".pwd", session, useGlobalCerts);
      } catch (Exception x) {
        throw new SslInitException(5, "Unable to find password file", x);
      }
      if (pwd == null) throw new SslInitException(5, "Unable to find password file");
    } else {
      pwdFromFile = false;
      pwd = password.getBytes();
    }
    // The fields are assigned only after everything succeeded, so a failed call leaves the
    // previous configuration in place.
    configData = cfg;
    this.password = pwd;
    passwordFromFile = pwdFromFile ? 1 : 0;
    certDatabase = cdb;
  }
  
  public final Socket createSocket(String host, int port, Socket tcpSocket, String[] altAddrs, Session session, DialogEvent dialogParent, EventSink certListener, boolean sslEngineDebug) throws SslInitException
  {
    SslInitArgs args = new SslInitArgs();
    args.config = configData;
    args.configLength = configData.length;
    args.password = password;
    args.passwordLength = password.length;
    args.passwordType = passwordFromFile;
    args.certDb = certDatabase;
    args.certDbLength = (certDatabase == null) ? 0 : certDatabase.length;
    args.keyPassword = password;
    args.keyPasswordLength = password.length;

    args.protocol = -1;
    args.flags = 1;
    // the SSL engine calls askUserShowDialog back on certificate problems
    args.callback = this;
    args.callbackMethod = "askUserShowDialog";

    // enable compression if requested
    if (session.getFlag("COMPRESSION")) args.flags |= 2;

    this.settings = session;
    this.dialogParent = dialogParent;
    this.certListener = certListener;

    // The SslContext constructor reports failure through args.error rather than by throwing, so it
    // must be checked before any socket is built.
    SslContext context = !sslEngineDebug ? new SslContext(args) : new DebugSslContext(args);
    if (args.error != 0) {
      // -410 and -411 are given their own code 6; every other nonzero error maps to 7.
      if (args.error == -410
          || args.error == -411)
        throw new SslInitException(6, "Unable to init SSL. Reason: " + args.error, args.error);
      throw new SslInitException(7, "Unable to init SSL. Reason: " + args.error, args.error);
    }

    try {
      // Reset before the handshake: the constructor below may call askUserShowDialog, which
      // overwrites this. If it is never called, the value stays -1 and verifyServerCert reads the
      // certificate from the socket itself.
      userChoice = -1;
      SslSocket s = (tcpSocket == null) ? new SslSocket(context, host, port) : new SslSocket(context, tcpSocket);

      // The fields passed here were filled by askUserShowDialog during the handshake. userChoice
      // is passed as the error code, so a negative value means the engine raised no certificate
      // problem.
      if (!verifyServerCert(userChoice, pendingCertificate, certInfo, certMessage, validFrom, validTo, s, altAddrs)) {
        s.close();
        throw new IOException("HSSL-RETCODE:-224");
      }

      return s;
    } catch (Exception x) {
      throw new SslInitException(8, "Unable to create SSL socket ", x);
    }
  }

  private static String buildCertKey(int errorCode, String fingerprintMD5, byte[] fingerprintSHA1)
  {
    // The key is "errorCode,md5,encodedSha1", e.g. "5,ab:cd…,<encoded>". It must stay identical to
    // the key written into the session attribute.
    return StringUtil.join(new String[] {
      String.valueOf(errorCode),
      fingerprintMD5,
      StringUtil.encode(fingerprintSHA1)
    }, ',');
  }

  private static String buildHostKey(String hostName, byte[] certHash)
  {
    return StringUtil.join(new String[] {
      hostName,
      StringUtil.encode(certHash)
    }, ',');
  }

  private static boolean isTrustedHost(Session session, String hostName, byte[] certHash)
  {
    // The session cache holds "host,encoded hash" as built by buildHostKey.
    String key = session.getAttribute("_ssl_trusted_partner");
    if (key != null && key.equals(buildHostKey(hostName, certHash))) return true;

    /**
     * Opens the registry.
     */
    RegistryBase registry = null;
    RegistryNode roots;
    byte[] trustedHash;
    try {
      registry = Session.openRegistry(true);
      roots = registry.openKey(registry.getRoot(6), RegistryBase.childPath("Secure/Certificates/TrustedHosts", hostName));
      trustedHash = registry.readBinary(roots, "SHA1Hash");
      registry.closeKey(roots);
    } catch (RegistryKeyException x) {
      return false;
    } catch (Exception x) {
      session.logError("failed to read trusted root certificates", x);
      return false;
    } finally {
      // Ensures that the registry file is closed again.
      if (registry != null) try { registry.close(); } catch (IOException x) { }
    }

    // Returns false when the stored hash is absent or differs.
    return StringUtil.bytesEqual(certHash, trustedHash);
  }

  private static boolean isTrustedCert(Session session, int errorCode, String fingerprintMD5, byte[] fingerprintSHA1)
  {
    // Without any fingerprint, a stored root cannot be matched.
    if (fingerprintMD5 == null && fingerprintSHA1 == null) return false;
    String key = session.getAttribute("_ssl_trusted_cert");
    // The session attribute is checked first so that a decision made in this session needs no
    // registry access.
    if (key != null && key.equals(buildCertKey(errorCode, fingerprintMD5, fingerprintSHA1))) return true;

    /**
     * Opens the registry.
     */
    RegistryBase registry = null;
    RegistryNode roots;
    try {
      registry = Session.openRegistry(true);
      roots = registry.openKey(registry.getRoot(6), "Secure/Certificates/TrustedRoots");

      // loop through the roots
      String[]root = registry.listKeys(roots);
      for (int i = 0; i < root.length; i++) {
        String certName = root[i];
        // A root matches only if it was stored for the same error code. Each fingerprint given
        // must also be present and equal; a fingerprint passed as null is not compared.
        if (registry.readChildInt(roots, certName, "ErrorId", -1) == errorCode) {
          if (fingerprintMD5 != null) {
            String fpMD5 = registry.readChildString(roots, certName, "Fingerprint", null);
            if (fpMD5 == null || !fpMD5.equals(fingerprintMD5)) continue; // next root
          }
          if (fingerprintSHA1 != null) {
            byte[] fpSHA1 = registry.readChildBinary(roots, certName, "SHA1Hash");
            if (fpSHA1 == null || !StringUtil.bytesEqual(fingerprintSHA1, fpSHA1)) continue; // next root
          }
          registry.closeKey(roots);
          return true;
        }
      }
      registry.closeKey(roots);
    } catch (RegistryKeyException x) {
      return false;
    } catch (Exception x) {
      session.logError("failed to read trusted root certificates", x);
      return false;
    } finally {
      // Ensures that the registry file is closed again.
      if (registry != null) try { registry.close(); } catch (IOException x) { }
    }

    return false;
  }

  private static void saveTrustedCert(Session session, int errorCode, String fingerprintMD5, byte[] fingerprintSHA1, String issuer, String subject, String serial, long fromDate, long toDate)
  {
    // A root with neither fingerprint could never be matched by isTrustedCert, so it is not
    // written.
    if (fingerprintMD5 == null && fingerprintSHA1 == null) return;

    /**
     * Opens the registry.
     */
    RegistryBase registry = null;
    RegistryNode roots, cert;
    try {
      registry = Session.openRegistry(false);
      roots = registry.openKey(registry.getRoot(6), "Secure/Certificates/TrustedRoots");
      String[]root = registry.listKeys(roots);
      int index = 0;
      while (index <= root.length && StringUtil.indexOf((Object[]) root, "Cert" + index) >= 0) index++;
      cert = registry.openKey(roots, "Cert" + index);

      registry.writeInt(cert, "ErrorId", errorCode);
      if (issuer != null) registry.writeString(cert, "Issuer", issuer);
      if (subject != null) registry.writeString(cert, "Subject", subject);
      if (serial != null) registry.writeString(cert, "SerialNumber", serial);
      registry.writeLong(cert, "ValidFrom", fromDate);
      registry.writeLong(cert, "ValidTo", toDate);
      if (fingerprintMD5 != null) registry.writeString(cert, "Fingerprint", fingerprintMD5);
      if (fingerprintSHA1 != null) registry.writeBinary(cert, "SHA1Hash", fingerprintSHA1, 0, fingerprintSHA1.length);

      registry.closeKey(cert);
      registry.closeKey(roots);
      registry.flush();
    } catch (RegistryKeyException x) {
    } catch (Exception x) {
      session.logError("failed to write trusted root certificates", x);
    } finally {
      // Ensures that the registry file is closed again.
      if (registry != null) try { registry.close(); } catch (IOException x) { }
    }
  }

  private static String[] describeCert(ParsedCertificate cert, long[] times)
  {
    String[] res = new String[6];
    res[0] = bytesToString(cert.issuer);
    res[1] = bytesToString(cert.subject);
    Calendar cal = Calendar.getInstance();
    // Calendar months are zero-based, so the certificate's month 1..12 is shifted by one. The
    // fields not set here keep their current values.
    cal.set(cert.validFrom[0], cert.validFrom[1] - 1, cert.validFrom[2], cert.validFrom[3], cert.validFrom[4], cert.validFrom[5]);
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    Date d1 = cal.getTime();
    df.setCalendar(cal);
    res[2] = df.format(d1);
    cal.set(cert.validTo[0], cert.validTo[1] - 1, cert.validTo[2], cert.validTo[3], cert.validTo[4], cert.validTo[5]);
    Date d2 = cal.getTime();
    df.setCalendar(cal);
    res[3] = df.format(d2);
    res[4] = bytesToString(cert.serialNumber);
    res[5] = bytesToString(cert.fingerprint);
    // times receives the start and end of validity in epoch milliseconds, for storage with a
    // trusted root.
    times[0] = d1.getTime();
    times[1] = d2.getTime();
    return res;
  }
    
  private boolean verifyServerCert(int errorCode, byte[] certHash, String[] certInfo1, String certMessage1, long validFrom1, long validTo1, SslSocket socket, String[] altAddrs) throws IOException, SslInitException
  {
    int[] length = new int[1];
    String[] info = certInfo1;
    String msg = certMessage1;
    byte[] fingerprint = certHash;
    long fromDate = validFrom1, toDate = validTo1;
    // This branch runs only when no callback stored certificate data. It then fetches the
    // connection information and computes the SHA-1 fingerprint (20 bytes) and the validity times
    // here.
    if (errorCode < 0) {
      fingerprint = new byte[20];
      int errno = 0;
      // The first read with a null buffer only reports the needed size in length[0]. The second
      // read fills the buffer.
      if ((errno = socket.read(null, length)) != 0) throw new SslInitException(7, "Unable to querying connection information. Reason: " + errno, errno);
      if (length[0] <= 1) throw new SslInitException(7, "Too less data when querying connection information");
      byte[] buf = new byte[length[0]];
      if ((errno = socket.read(buf, length)) != 0) throw new SslInitException(7, "Unable to get connection information. Reason: " + errno, errno);
      // Layout from offset 192: a 2-byte length, then that many 2-byte characters, then a 2-byte
      // length, then the certificate data. So at least 194 bytes are needed.
      if (length[0] < 192 + 2) throw new SslInitException(7, "Too less data when returning connection information");
      
      // get the certificate components from the server certificate
      int idx = 192;
      int firstLen = ByteChunk.readLength(buf, idx, buf.length);
      ByteChunk.readString(buf, idx += 2, buf.length, firstLen);
      // The string holds 2 bytes per character. For example, firstLen 10 puts the certificate
      // length at 192 + 2 + 20 = 214 and the data at 216.
      idx += firstLen * 2;

      int compLen = ByteChunk.readLength(buf, idx, buf.length);
      idx += 2;
      CertPackage[] certPack = new CertPackage[1];
      if ((errno = CertParser.decode(buf, idx, compLen, 0, 7, null, 0, certPack)) != 0) throw new SslInitException(7, "Data processing (step 1) of server certificate failed. Reason: " + errno, errno);
      ParsedCertificate[][] certChain = new ParsedCertificate[1][];
      if ((errno = CertParser.extract(certPack, 1, certChain, fingerprint)) != 0) throw new SslInitException(7, "Data processing (step 2) of server certificate failed. Reason: " + errno, errno);
      ParsedCertificate[] main = certChain[0];

      long[] times = new long[2];
      info = describeCert(main[0] /* the server certificate is the first in the chain */, times);
      fromDate = times[0];
      toDate = times[1];
    }
    String addr = null;

    // compare the server names
    if (socket instanceof SslSocket && altAddrs != null) {
      // An empty list means "check against the host the socket is connected to".
      if (altAddrs.length == 0) altAddrs = new String[] { socket.getInetAddress().getHostName() };
      String hostKey = StringUtil.domainOf(FileSystem.getInstance().hostNameOf(socket.getLocalAddress()));

      // retrieve the server certificate
      int[] length1 = new int[1];
      int errno;
      if ((errno = socket.read(null, length1)) != 0) throw new SslInitException(7, "unable to retrieve server certificate", errno);
      byte[] data = new byte[length1[0]];
      if ((errno = socket.read(data, length1)) != 0) throw new SslInitException(7, "unable to retrieve server certificate", errno);

      String commonName = ByteChunk.readString(data, 192 + 2, length1[0], ByteChunk.readLength(data, 192, length1[0]));

      if (commonName != null) {
        boolean matched = false;
        for (int i = 0; i < altAddrs.length; i++) {
          // compare the IP addresses
          String socketAddr = altAddrs[i].toLowerCase();
          commonName = commonName.toLowerCase();
          String socketKey = StringUtil.domainOf(socketAddr);
          String localAddr = null;
          // An address with no domain part is also tried with the local host's domain appended.
          // For example, "srv" with local domain "corp.local" becomes "srv.corp.local".
          if (socketKey != null && socketKey.length() == 0 && hostKey != null && hostKey.length() > 0) localAddr = socketAddr + "." + hostKey.toLowerCase();
          // Matching is case-insensitive. A host stored as trusted with this exact fingerprint
          // counts as a match even when the name differs.
          if (commonName.equals(socketAddr) || commonName.equals(localAddr) || isTrustedHost(settings, socketAddr, fingerprint)) {
            // break on the first matching or already trusted name
            matched = true;
            break;
          }
        }
        // Only the first address is named in the mismatch message.
        if (!matched) addr = StringUtil.formatTwo(Messages.hostMismatch, altAddrs[0], commonName);
      }
    }

    // check whether a certificate is already stored as trusted
    Session s = settings;
    // A negative error code means the engine reported no certificate problem, so only a host name
    // mismatch can still cause the dialog.
    boolean trusted = (errorCode < 0)
      || isTrustedCert(s, errorCode, info[5], fingerprint);

    if (addr != null || !trusted) {
      // OK, we need to ask the user.
      // First notify the listener that the certificate is currently displayed.
      if (certListener != null) certListener.fireEvent(info, "ShowCert");

      String reason = null;
      if (!trusted) reason = msg;
      String[] infos = new String[] { reason, addr };

      // create a frame for the dialog from the parent
      DialogFrame frame = UiBuilder.createFrame(dialogParent);
      // 0 accepts for now, 1 accepts and stores the decision in the registry, and any other result
      // rejects the connection.
      switch (CertificateDialog.show(frame, infos, info)) {
      case 0:
        break;
      case 1:
        if (addr != null) {
          // persist the trusted host
          RegistryBase registry = null;
          String key = altAddrs[0];
          byte[] fp = fingerprint;
          RegistryNode roots;
          try {
            registry = Session.openRegistry(false);
            roots = registry.openKey(registry.getRoot(6), RegistryBase.childPath("Secure/Certificates/TrustedHosts", key));
            registry.writeBinary(roots, "SHA1Hash", fp, 0, fp.length);
            registry.closeKey(roots);
            registry.flush();
          } catch (RegistryKeyException x) {
          } catch (Exception x) {
            s.logError("failed to save trusted host", x);
          } finally {
            // Ensures that the registry file is closed again.
            if (registry != null) registry.close();
          }
        }
        // The MD5 fingerprint is the string in info[5], and the SHA-1 hash is the fingerprint
        // array. Both identify the stored root.
        if (!trusted) saveTrustedCert(s, errorCode, info[5], fingerprint, info[0], info[1], info[4], fromDate, toDate);
        break;
      default:
        return false;
      }
    }

    // if the user got here, the certificate and hostname mismatch problem have been acknowledged for this session
    if (addr != null) s.setAttribute("_ssl_trusted_partner", buildHostKey(altAddrs[0], fingerprint));
    if (!trusted) s.setAttribute("_ssl_trusted_cert", buildCertKey(errorCode, info[5], fingerprint));

    return true;
  }

public int askUserShowDialog(final int reason, final Object issuerName, final int certsInChain, final byte[] pendingCertificate1)
{
	// reason contains bit flags describing the certificate problem,
	// issuerName contains the certificate chain and
	// certsInChain contains the number of certificates in the issuerName chain
	if (certsInChain <= 0 || issuerName == null || (!(issuerName instanceof ParsedCertificate[]))) {
		// unable to request a sane decision
		return -3;
	}

	ParsedCertificate[] certs = (ParsedCertificate[])issuerName;
	int certIdx = -1, selectedOption = 0;

	// Bit 1 must be set for any decision to be requested. Otherwise -3 is returned and nothing is
	// stored.
	if ((reason & 1) == 0) {
		return -3;
	}
	
	// The bits are tested in priority order, so only the first set bit chooses the message. Bits
	// 2, 4, 0x40 and 0x80 refer to the server certificate at index 0.
	if ((reason & 2) != 0) {
		certIdx = 0;
		selectedOption = 1;
	} else if ((reason & 4) != 0) {
		certIdx = 0;
		selectedOption = 2;
	} else if ((reason & 0x40) != 0) {
		certIdx = 0;
		selectedOption = 3;
	} else if ((reason & 0x80) != 0) {
		certIdx = 0;
		selectedOption = 4;
	} else if ((reason & 0x10) != 0) {
		// the uppermost certificate in the chain
		certIdx = certsInChain - 1;
		selectedOption = 5;
	} else if ((reason & 0x20) != 0) {
		certIdx = -1;
		selectedOption = 7;
	}

	// For 0x20, the first certificate whose low status byte is not 1 is chosen. If every
	// certificate has status 1, certIdx stays -1.
	if (selectedOption == 7) {
		// search for the first certificate in the chain whose status is not 1
		for (int i = 0; i < certsInChain; i++) {
			if ((certs[i].status & 0xff) != 1) {
				certIdx = i;
				break;
			}
		}
	}

	// No recognised bit, or no matching certificate, falls back to generic message 0.
	if (certIdx < 0) {
		selectedOption = 0;
	}

	// use the following message if the selected certificate has status 2
	if ((selectedOption == 5 || selectedOption == 7) && (certs[certIdx].status & 0xff) == 2) {
		selectedOption++;
	}

	// Get the latest information from the certificate.
	long[] localTimes = new long[2];
	// When certIdx is -1 here (no recognised bit), this describes the chain's first element.
	String[] info = describeCert(certs[certIdx < 0 ? 0 : certIdx], localTimes);
	// Keeps the index within the message table. Any unknown option uses the generic message.
	if (selectedOption >= Messages.certMessages.length) selectedOption = 0;
	String msg = Messages.certMessages[selectedOption];
	if (selectedOption == 0) {
		// The generic message shows the raw reason bits, e.g. reason 0x21 becomes "0x00000021".
		msg = StringUtil.formatOne(msg, "0x" + StringUtil.toHex(reason, 8));
	}

	// Store the gathered information
	userChoice = selectedOption;
	pendingCertificate = pendingCertificate1;
	certInfo = info;
	certMessage = msg;
	validFrom = localTimes[0];
	validTo = localTimes[1];

	return 1;
}

  public final String[] getModuleInfo()
  {
    int[] errno = new int[1];
    errno[0] = -1;

    int[] len = new int[1];
    len[0] = -1;

    byte[] buf = null;
    // The first call asks only for the size. The extra byte leaves room beyond the reported
    // length.
    if (SslLibrary.queryModuleInfo(null, null, len) == 0) buf = new byte[len[0] + 1];
    if (SslLibrary.queryModuleInfo(errno, buf, len) == 0) {
      String module = new String(buf, 0, len[0]);
      return StringUtil.split(module, ',');
    }
    // This fixed name is returned when the module cannot be queried.
    return new String[] { "Corvex Secure SSL Module" };
  }
  public final byte[] getServerCertificate(Socket noSslSock) throws IOException, SslInitException
  {
    // Only SSL sockets carry a server certificate. For any other socket the result is null.
    if (!(noSslSock instanceof SslSocket)) return null;
    SslSocket s = (SslSocket)noSslSock;

    // retrieve the server certificate
    int[] len1 = new int[1];
    int errno;
    if ((errno = s.read(null, len1)) != 0) throw new SslInitException(7, "unable to retrieve server certificate", errno);
    byte[] data = new byte[len1[0]];
    if ((errno = s.read(data, len1)) != 0) throw new SslInitException(7, "unable to retrieve server certificate", errno);

    // get the certificate components from the server certificate
    int len = len1[0];

    int commonNameLen = ByteChunk.readLength(data, 192, len);
    // Same layout as in verifyServerCert: the certificate length follows the 2-byte-per-character
    // name at offset 192.
    int certLen = ByteChunk.readLength(data, 192 + 2 + commonNameLen * 2, len);

    // get the decoded certificate
    CertPackage[] certPack = new CertPackage[1];
    if ((errno = CertParser.decodePackage(data, 192 + 2 + commonNameLen * 2 + 2, certLen, certPack)) != 0) throw new SslInitException(7, "unable to parse server certificate", errno);

    CertPackage pkg = certPack[0];
    CertData cert = pkg.content.certificates[0];

    // The bytes are copied out before the package is freed.
    byte[] ret = StringUtil.copyRange(cert.data, cert.offset, cert.length);

    // clean up and free all resources for the certificate package
    CertParser.free(pkg);
    return ret;
  }
}
