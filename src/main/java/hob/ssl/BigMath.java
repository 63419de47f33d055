package hob.ssl;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Arithmetic on BigNum through java.math.BigInteger. The calls return 0 on success and
 * OVERFLOW when a result does not fit the target's capacity (or a division by zero or a missing
 * inverse).
 */
public final class BigMath
{
	public static final int OVERFLOW = -602;

	private static final SecureRandom random = new SecureRandom();

	private BigMath()
	{
	}

	public static BigNum create(int capacity)
	{
		return new BigNum(capacity);
	}

	private static BigInteger value(BigNum n)
	{
		byte[] bytes = new byte[n.size * 4 + 1];
		for (int i = 0; i < n.size; i++)
		{
			int d = n.digits[i];
			int at = bytes.length - 1 - i * 4;
			bytes[at] = (byte) d;
			bytes[at - 1] = (byte) (d >>> 8);
			bytes[at - 2] = (byte) (d >>> 16);
			bytes[at - 3] = (byte) (d >>> 24);
		}
		return new BigInteger(bytes);
	}

	private static int store(BigNum target, BigInteger v)
	{
		int n = (v.bitLength() + 31) / 32;
		if (v.signum() < 0 || n > target.digits.length)
			return OVERFLOW;
		java.util.Arrays.fill(target.digits, 0);
		for (int i = 0; i < n; i++)
			target.digits[i] = v.shiftRight(i * 32).intValue();
		target.size = n;
		return 0;
	}

	/** A random prime one digit shorter than the capacity of p. */
	public static int generatePrime(BigNum p)
	{
		return store(p, BigInteger.probablePrime((p.digits.length - 1) * 32, random));
	}

	public static void copy(BigNum target, BigNum source)
	{
		store(target, value(source));
	}

	public static int decrement(BigNum n)
	{
		return store(n, value(n).subtract(BigInteger.ONE));
	}

	public static int gcd(BigNum result, BigNum a, BigNum b)
	{
		return store(result, value(a).gcd(value(b)));
	}

	/** Non-zero when n is one. */
	public static int isOne(BigNum n)
	{
		return value(n).equals(BigInteger.ONE) ? 1 : 0;
	}

	/** -1, 0 or 1 as a is less than, equal to or greater than b. */
	public static int compare(BigNum a, BigNum b)
	{
		return value(a).compareTo(value(b));
	}

	public static int multiply(BigNum result, BigNum a, BigNum b)
	{
		return store(result, value(a).multiply(value(b)));
	}

	/** result = a^-1 mod m. */
	public static int modInverse(BigNum result, BigNum a, BigNum m)
	{
		try
		{
			return store(result, value(a).modInverse(value(m)));
		}
		catch (ArithmeticException noInverse)
		{
			return OVERFLOW;
		}
	}

	/** Quotient and remainder of a / b; either target may be null. The last argument is not used. */
	public static int divide(BigNum quotient, BigNum remainder, BigNum a, BigNum b, Object unused)
	{
		if (value(b).signum() == 0)
			return OVERFLOW;
		BigInteger[] qr = value(a).divideAndRemainder(value(b));
		int status = 0;
		if (quotient != null)
			status = store(quotient, qr[0]);
		if (status == 0 && remainder != null)
			status = store(remainder, qr[1]);
		return status;
	}
}
