package hob.ssl;

/**
 * Makes and frees the big numbers of an RSA key.
 */
public final class BigAllocator
{
	private BigAllocator()
	{
	}

	/** Capacities in digits: modulus, public exponent, private exponent, primes, CRT values. */
	public static RsaKeyPair allocateKeyPair(int modulusSize, int publicSize, int privateSize, int primeSize,
			int crtSize)
	{
		RsaKeyPair key = new RsaKeyPair();
		key.modulus = new BigNum(modulusSize);
		key.publicExponent = new BigNum(publicSize);
		key.privateExponent = new BigNum(privateSize);
		key.primeP = new BigNum(primeSize);
		key.primeQ = new BigNum(primeSize);
		key.exponentP = new BigNum(crtSize);
		key.exponentQ = new BigNum(crtSize);
		key.coefficient = new BigNum(crtSize);
		return key;
	}

	/** Clears the digits of every number of the key; a null key is ignored. */
	public static void freeKeyPair(RsaKeyPair key)
	{
		if (key == null)
			return;
		BigNum[] all = { key.modulus, key.publicExponent, key.privateExponent, key.primeP, key.primeQ,
				key.exponentP, key.exponentQ, key.coefficient };
		for (int i = 0; i < all.length; i++)
		{
			java.util.Arrays.fill(all[i].digits, 0);
			all[i].size = 0;
		}
	}
}
