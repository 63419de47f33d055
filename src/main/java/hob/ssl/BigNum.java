package hob.ssl;

/**
 * Unsigned big number: 32-bit digits, least significant first; size is the number of digits in
 * use, digits.length the capacity.
 */
public final class BigNum
{
	public int[] digits;

	public int size;

	BigNum(int capacity)
	{
		digits = new int[capacity];
	}
}
