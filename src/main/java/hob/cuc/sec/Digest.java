package hob.cuc.sec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest (MD5, SHA-1) that hands on to java.security.MessageDigest.
 */
public class Digest
{
    protected final MessageDigest md;

    public Digest(String algorithm)
    {
        try {
            md = MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException x) {
            throw new IllegalArgumentException(x.getMessage());
        }
    }

    public final void reset()
    {
        md.reset();
    }

    public final void init()
    {
        reset();
    }

    public final void update(byte[] b, int off, int len)
    {
        md.update(b, off, len);
    }

    /** Finishes the digest and resets it. */
    public final byte[] digest()
    {
        return md.digest();
    }

    /** Finishes the digest and writes it into b at off. */
    public final void digestInto(byte[] b, int off)
    {
        byte[] d = md.digest();
        System.arraycopy(d, 0, b, off, d.length);
    }
}
