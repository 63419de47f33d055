package app.awt;

import static org.junit.Assert.*;

import java.math.BigInteger;

import hob.ssl.BigNum;
import hob.ssl.RsaKeyPair;

import org.junit.Test;

/** UiUtil.createKeyPair: an RSA key pair whose exponents invert. */
public class UiUtilTest {

    private static BigInteger value(BigNum n) {
        BigInteger v = BigInteger.ZERO;
        for (int i = n.size - 1; i >= 0; i--)
            v = v.shiftLeft(32).or(BigInteger.valueOf(n.digits[i] & 0xffffffffL));
        return v;
    }

    @Test
    public void createKeyPairGivesExponentsThatInvert() {
        RsaKeyPair key = UiUtil.createKeyPair();
        assertNotNull(key);
        BigInteger n = value(key.modulus), e = value(key.publicExponent), d = value(key.privateExponent);
        BigInteger p = value(key.primeP), q = value(key.primeQ);
        assertEquals(BigInteger.valueOf(65537), e);
        assertEquals(n, p.multiply(q));
        assertTrue(p.compareTo(q) > 0);
        assertEquals(q.modInverse(p), value(key.coefficient));
        for (long m : new long[] { 2, 42, 65536, 123456789012345L }) {
            BigInteger x = BigInteger.valueOf(m);
            assertEquals(x, x.modPow(e, n).modPow(d, n));
        }
        BigInteger big = n.subtract(BigInteger.TEN);
        assertEquals(big, big.modPow(d, n).modPow(e, n));
    }
}
