package hob.ssl;

/**
 * RSA key: modulus, both exponents, the primes and the CRT values (d mod p-1, d mod q-1, q^-1 mod
 * p).
 */
public final class RsaKeyPair
{
	public BigNum modulus;

	public BigNum publicExponent;

	public BigNum privateExponent;

	public BigNum primeP;

	public BigNum primeQ;

	public BigNum exponentP;

	public BigNum exponentQ;

	public BigNum coefficient;
}
