// Stand-in for the RDP engine's client-licence store base (hob.rdp.LicenseStoreBase, MS-RDPELE licence persistence).
package hob.rdp;

/**
 * Where the engine's licensing step looks for the stored client licence of a server scope.
 */
public abstract class LicenseStoreBase {
    public abstract byte[] getLicense(String scope, String company, String productId, byte[] hwid);
}
