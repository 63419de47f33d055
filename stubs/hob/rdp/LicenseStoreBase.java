// Stand-in for the RDP engine's client-licence store base (hob.rdp.LicenseStoreBase, MS-RDPELE licence persistence).
package hob.rdp;

import java.io.IOException;

/**
 * Where the engine's licensing step looks for the stored client licence of a server scope, and
 * where it would keep a licence the server issued.
 */
public abstract class LicenseStoreBase {
    public abstract byte[] getLicense(String scope, String company, String productId, byte[] hwid);

    public abstract void storeLicense(String scope, String company, String productId, byte[] data, int offset, int length, byte[] hwid) throws IOException, InterruptedException;
}
