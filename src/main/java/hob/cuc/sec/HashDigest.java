package hob.cuc.sec;

import java.io.IOException;
import java.io.InputStream;

/**
 * A Digest that also makes fresh digests of its own kind and hashes whole streams.
 */
public final class HashDigest extends Digest
{
    public HashDigest(String algorithm)
    {
        super(algorithm);
    }

    /** Returns a new, reset digest of the same algorithm. */
    public HashDigest create()
    {
        return new HashDigest(md.getAlgorithm());
    }

    public int digestLength()
    {
        return md.getDigestLength();
    }

    /** Adds everything up to the end of the stream; the stream is not closed. */
    public void updateFrom(InputStream in) throws IOException
    {
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) >= 0)
            md.update(buffer, 0, len);
    }
}
