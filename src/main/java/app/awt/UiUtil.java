/*
 * Collects static helpers that share no instance state: AWT geometry and text fitting, image
 * scaling and loading, lazily created shared decorators, ancestor lookup in the component tree,
 * loading of localized messages into public static fields, RSA key pair generation through
 * BigMath, and an SHA-1 digest. The message fields stay null until loadMessages has run, and the
 * two decorator fields are filled on first request under the class lock. The SHA-1 methods keep
 * all their state in a caller-owned int array of at least 24 elements. Use them in the order
 * sha1Init, any number of sha1Update calls, then sha1Final.
 */
package app.awt;

import hob.ssl.BigAllocator;
import hob.ssl.BigMath;
import hob.ssl.BigNum;
import hob.ssl.RsaKeyPair;
import ui.tools.BundleLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Window;
import java.util.Locale;
import java.util.ResourceBundle;

/** Public utility methods. */
public final class UiUtil {

	//-------------------------------------------------------------------------------
	// metrics/geometry/string utilities
	//-------------------------------------------------------------------------------
	// return font metrics of component
	public static FontMetrics getFontMetrics (Component c) {
		// Returns null instead of calling getFontMetrics when the component has no font yet, so
		// callers must check the result before measuring text.
		Font f = c.getFont();
		return (f == null) ? null : c.getFontMetrics (f);
	}

	// return location for centering second rectangle inside first
	public static Point centerPoint (Dimension d1, Dimension d2) {
		// Halves each difference with integer division, so an odd difference rounds toward zero,
		// and a second rectangle larger than the first gives negative coordinates. Example: d1
		// 300x200 and d2 101x50 give (99, 75).
		return new Point ((d1.width - d2.width)/2, (d1.height - d2.height)/2);
	}

	/**
	 * Alias that returns exactly what centerPoint returns.
	 */
	public static Point centerPosition (Dimension d1, Dimension d2) { return centerPoint (d1, d2); }

	// return given dimension, enlarged so that its aspect ratio fits the given ratio
	public static Dimension fitAspectRatio (Dimension d, float asp0, float rMin, float rMax) {
		// The argument is never modified; every path returns a new Dimension. Example with rMin =
		// rMax = 0: for 100x100 the ratio 1.0 is outside the range, the height is not greater than
		// the width so phi stays 1.618, and wScaled = 161 >= 100 gives 161x100.
		int w = d.width, h = d.height;

		// fast return
		float ratio = w / (float)Math.max (h, 1);
		// Math.max (h, 1) avoids a division by zero for zero height. The fast path returns a copy
		// when the current width/height ratio already lies inside [rMin, rMax].
		if (ratio >= rMin && ratio <= rMax) return new Dimension (d);

		// phi ratio = 1.61803399 (1:1.6)
		float phi = 1.618f;
		// For portrait input the caller's asp0 replaces the golden ratio as the target factor.
		if (h > w) phi = asp0; // orientation: height > width

		// first try height
		int wScaled = (int)(h * phi);
		// The first candidate keeps the height and sets width = h * phi, accepted only if it does
		// not shrink the width. Example: portrait 100x200 with asp0 0.5 gives wScaled 100 >= 100,
		// so 100x200 is returned.
		if (wScaled >= w) return new Dimension (wScaled, h);

		// then try width that fits into ratio
		int hScaled = (int)(w / phi);
		// Otherwise the height is derived from the width. Example: landscape 400x100 with phi
		// 1.618 gives wScaled 161 < 400, then hScaled 247 >= 100, so 400x247 is returned; if
		// neither candidate grows, both scaled values are returned together.
		if (hScaled >= h) return new Dimension (w, hScaled);

		// fail, just fit scaled
		return new Dimension (wScaled, hScaled);
	}

	// return given dimension, enlarged to the golden ratio (1.61803399)
	public static Dimension fitToGoldenRatio (Dimension d) {
		// With rMin and rMax both 0 the fast return fires only for zero width. Portrait input also
		// uses 1.618, because asp0 is the same value, so 100x200 becomes 323x200.
		return fitAspectRatio (d, 1.618f, 0, 0);
	}

	// truncate string and append suffix until its width fits into w; w0 is the width of the whole string
	public static String truncateWithSuffix (String s0, String suffix, FontMetrics fm, int w0, int w, Dimension d) {
		// d is only an output: its width receives the pixel width of the returned string and its
		// height is left as it was. n is the character count used to estimate and bound the cut
		// position.
		int n = s0.length();

		// estimate character count from average char width
		int i = w * n / w0;

		// The first guess assumes width grows linearly with character count. Example: 40
		// characters measuring w0 = 400 with target w = 150 give i = 15, so the first candidate is
		// 15 characters plus the suffix.
		String s = new StringBuffer().append (s0.substring (0, i)).append (suffix).toString();
		// The measured width picks one of the two correcting loops. A candidate exactly w wide
		// runs neither loop and is returned as is.
		int sw = fm.stringWidth (s);

		// too wide: reduce length
		if (sw > w) {

			// Drops one character per step and stops at the first candidate strictly narrower than
			// w. If even the bare suffix (i = 0) is not narrower, the loop ends at i = -1 with s
			// and sw still holding the suffix alone.
			for (i--; i >= 0; i--) {
				s = new StringBuffer().append (s0.substring (0, i)).append (suffix).toString();
				sw = fm.stringWidth (s);

				// stop once text fits
				if (sw < w) break;
			}
		}

		// narrower: extend length while text fits
		else if (sw < w) for (; i < n; i++) {
			// The extending loop starts by re-measuring the guessed length and grows up to n - 1
			// characters of s0, each time with the suffix appended.
			String s1 = new StringBuffer().append (s0.substring (0, i)).append (suffix).toString();

			// stop if text does not fit anymore
			int w1 = fm.stringWidth (s1);
			// Stops at the first candidate wider than w; s and sw keep the last candidate that
			// fitted.
			if (w1 > w) break;

			// cumulate
			s = s1;
			sw = w1;
		}

		// return width of result
		d.width = sw;

		return s;
	}

	//-------------------------------------------------------------------------------
	// Image utilities
	//-------------------------------------------------------------------------------
	// returns scaled image of height
	public static Image scaleImage (Image image, int targetHeight) {
		// get image size
		int w = image.getWidth (null);
		// getWidth and getHeight return -1 while the size is still unknown, so the image should be
		// fully loaded first, for example with ensureImageLoaded.
		int h = image.getHeight (null);
		int scaledHeight = targetHeight;

		// calculate scale factor
		float scale = (float)h / (float)scaledHeight;
		// Both sides are divided by the same factor h / targetHeight, which keeps the aspect
		// ratio. Example: 200x100 with target 50 gives scale 2.0 and 100x50. A target equal to the
		// current height gives scale 1 and returns the same image object.
		Dimension s = new Dimension ((int)(w / scale), (int)(h / scale));

		// return given image, if size is the same, else return scaled image
		return (s.width == w && s.height == h) ? image :
			image.getScaledInstance (s.width, s.height, Image.SCALE_SMOOTH);
	}

	// check image, false if not loadable
	public static boolean ensureImageLoaded (Image i, Component component) {
		// Known, non-negative dimensions mean the image data is available, so no MediaTracker wait
		// is needed.
		if (i.getWidth (null) >= 0 && i.getHeight (null) >= 0) return true;
		// The tracker is tied to the given component, and waitForAll blocks until the image has
		// finished loading or has failed.
		MediaTracker t = new MediaTracker (component);
		t.addImage (i, 0);
		try {
			// An interrupt ends the wait early and is swallowed. The final check then decides the
			// result from whatever has been loaded by that point.
			t.waitForAll();
		}
		catch (InterruptedException ie) {}

		// Returns false when loading failed or was interrupted before the dimensions became known.
		return i.getWidth (null) >= 0 && i.getHeight (null) >= 0;
	}

	//-------------------------------------------------------------------------------
	// Decorator
	//-------------------------------------------------------------------------------
	private static Decorator primaryStyle, secondaryStyle;

	/**
	 * Creates one shared instance on the first call. Because the method synchronizes on the class,
	 * concurrent first calls all receive the same object.
	 */
	public static synchronized Decorator getPrimaryStyle() {
		if (primaryStyle == null) primaryStyle = new ThemeImpl (0, Color.lightGray, Color.gray);
		return primaryStyle;
	}

	/**
	 * Returns the very same object as getPrimaryStyle.
	 */
	public static synchronized Decorator getDefaultStyle() {
		return getPrimaryStyle();
	}

	public static synchronized Decorator getSecondaryStyle() {
		// Differs from the primary style only in the first constructor argument, 1 instead of 0,
		// and uses the same class lock for its lazy creation.
		if (secondaryStyle == null) secondaryStyle = new ThemeImpl (1, Color.lightGray, Color.gray);
		return secondaryStyle;
	}

	//-------------------------------------------------------------------------------
	// container utilities
	//-------------------------------------------------------------------------------

	// return containing Frame
	public static Frame getParentFrame (Component c) {

		// The walk starts at c itself, so a Frame argument is returned unchanged. The result is
		// null when c is null or when no ancestor is a Frame.
		while (c != null) {
			if (c instanceof Frame) return (Frame)c;
			c = c.getParent();
		}
		return null;
	}

	// return containing window
	public static Window getParentWindow (Component c) {

		// Same upward walk, but it stops at any Window, which includes both Dialog and Frame.
		while (c != null) {
			if (c instanceof Window) return (Window)c;
			c = c.getParent();
		}
		return null;
	}

	// return containing dialog or frame
	public static Window getParentDialogOrFrame (Component c) {

		// Window subclasses that are neither Dialog nor Frame are passed over, and the walk
		// continues to their parents.
		while (c != null) {
			if (c instanceof Dialog || c instanceof Frame) return (Window)c;
			c = c.getParent();
		}
		return null;
	}

	// return location of component relative to its window, null if not inside a window
	public static Point getAbsoluteLocation (Component c) {
		// Adds the ComponentOffsets values of c and of each ancestor, including the Window where
		// the walk stops, so that window's own offsets are part of the returned sum.
		int dx = 0, dy = 0;

		while (c != null) {
			dx += ComponentOffsets.getX (c);
			dy += ComponentOffsets.getY (c);

			// test container
			if (c instanceof Window) return new Point (dx, dy);
			c = c.getParent();
		}
		// Reached when the parent chain ends without a Window, for example for a component not yet
		// added to a window.
		return null;
	}

	//-------------------------------------------------------------------------------
	// resource bounds
	//-------------------------------------------------------------------------------
	public  static String titleMessage, tryoutMessages[], tryoutRestMessage,
		tryoutTailMessage, wrongTimeMessage, orderMessage, extendMessage,
		relfileNotFoundApplicationMessage, relfileNotFoundAppletMessage;

	/**
	 * Like the message fields above, these are set only by loadMessages and stay null until it has
	 * run.
	 */
	public static String webshopUrl, extendUrl;

	// load localized messages
	public static void loadMessages() {

		// The bundle base name is fixed, and the locale is passed to BundleLoader as null.
		ResourceBundle res = BundleLoader.getBundle ("hob.hlc.res.JTrelres", (Locale) null);

		// get message properties
		titleMessage = res.getString ("MSG_TITLE");
		// getStringArray requires MSG_TRYOUT to be stored as a String array in the bundle; any
		// other type raises ClassCastException.
		tryoutMessages = res.getStringArray ("MSG_TRYOUT");

		tryoutRestMessage = res.getString ("MSG_TRYOUT_REST");
		tryoutTailMessage = res.getString ("MSG_TRYOUT_TAIL");

		// error
		res.getString ("MSG_ERROR");
		wrongTimeMessage = res.getString ("MSG_WRONG_TIME");
		// Calls whose result is discarded still throw MissingResourceException when the key is
		// absent. A missing key stops loading there: fields assigned earlier keep their new values
		// and later ones stay unchanged.
		res.getString ("MSG_CONTINUE");
		orderMessage = res.getString ("MSG_ORDER");
		extendMessage = res.getString ("MSG_EXTEND");
		res.getString ("MSG_CANCEL");

		res.getString ("MSG_FINDING_EXCEPTION");
		res.getString ("MSG_LOCALE_EXCEPTION");
		res.getString ("MSG_INTERRUPTED_EXCEPTION");
		res.getString ("MSG_EXCEPTION");
		relfileNotFoundAppletMessage = res.getString ("MSG_RELFILE_NOTFOUND_APPLET");
		relfileNotFoundApplicationMessage = res.getString ("MSG_RELFILE_NOTFOUND_APPLICATION");

		res.getString ("PATH_HTML_LOCAL");
		extendUrl = res.getString ("URL_EXTEND");
		webshopUrl = res.getString ("URL_WEBSHOP");
	}

	//-------------------------------------------------------------------------------
	// RSA key generation
	//-------------------------------------------------------------------------------
	// generate RSA key pair with public exponent 65537, null on failure
	public static RsaKeyPair createKeyPair() {

		// Status 0 means success at every step. Any nonzero status, whether returned by a BigMath
		// call or set to -601 when creation or allocation fails, ends in a null result.
		int status = 0;

		RsaKeyPair keyPair = null;
		// p, q and b are scratch numbers. Later p holds (P-1)(Q-1), q holds a gcd and then P-1,
		// and b holds P-1 or Q-1, where P and Q are the key's primes.
		BigNum p = BigMath.create (17);
		BigNum q = BigMath.create (17);
		BigNum b = BigMath.create (17);

		// If any scratch number could not be created, generation is skipped and the method returns
		// null.
		if (p == null || q == null || b == null) status = -601;
		else {
			// allocate key pair
			if ((keyPair = BigAllocator.allocateKeyPair (17, 4, 17, 9, 9)) == null) status = -601;
			else {
				// assign exponent 65537
				keyPair.publicExponent.digits[0] = 65537;
				// The exponent 65537 fits in one digit; setting size to 1 makes only digits[0]
				// count.
				keyPair.publicExponent.size = 1;

				// generate first prime
				while ((status = BigMath.generatePrime (keyPair.primeP)) == 0) {
					// b becomes P-1. The prime is accepted only if gcd(P-1, 65537) is one, which
					// makes the exponent invertible modulo (P-1)(Q-1). Otherwise a new prime is
					// generated, and a nonzero status from generatePrime, decrement or gcd ends
					// the loop with that status.
					BigMath.copy (b, keyPair.primeP);
					if ((status = BigMath.decrement (b)) != 0)
						break;

					// accept prime if gcd (prime - 1, exponent) is one
					if ((status = BigMath.gcd (q, b, keyPair.publicExponent)) != 0)
						break;
					else if (BigMath.isOne (q) != 0) break;
				}

				// Entered only when the first loop broke out after accepting a prime.
				if (status == 0) {
					// generate second prime, different from first
					while ((status = BigMath.generatePrime (keyPair.primeQ)) == 0) {
						// The second prime passes the same gcd test and must also differ from the
						// first; a prime equal to P, or one that fails the test, makes the loop
						// generate another.
						BigMath.copy (b, keyPair.primeQ);
						if ((status = BigMath.decrement (b)) != 0)
							break;

						// accept prime if gcd (prime - 1, exponent) is one
						if ((status = BigMath.gcd (q, b, keyPair.publicExponent)) != 0)
							break;
						else if (BigMath.isOne (q) != 0)
							if (BigMath.compare (keyPair.primeP, keyPair.primeQ) != 0) break;
					}
					// Entered only if an acceptable, distinct second prime was found.
					if (status == 0) {
						// ensure p > q
						if (BigMath.compare (keyPair.primeP, keyPair.primeQ) == -1) {
							// Swapping the references leaves primeP holding the larger prime; the
							// coefficient below is then the inverse of the smaller prime modulo
							// the larger one.
							BigNum local = keyPair.primeP;
							keyPair.primeP = keyPair.primeQ;
							keyPair.primeQ = local;
						}
						// calculate n
						if ((status = BigMath.multiply (keyPair.modulus, keyPair.primeP, keyPair.primeQ)) == 0) {
							// calculate (p - 1) (q - 1)
							BigMath.copy (q, keyPair.primeP);
							// With the modulus P*Q computed, q is reused to hold P-1.
							if ((status = BigMath.decrement (q)) == 0) {
								BigMath.copy (b, keyPair.primeQ);
								// b now holds Q-1, the divisor used later for exponentQ.
								if ((status = BigMath.decrement (b)) == 0) {
									// p becomes (P-1)(Q-1). Each later step runs only if the
									// previous one returned 0: d is the inverse of 65537 modulo
									// that product, exponentP and exponentQ come from dividing d
									// by P-1 and by Q-1, and coefficient is Q inverted modulo P.
									if ((status = BigMath.multiply (p, q, b)) == 0) {
										// calculate d
										if ((status = BigMath.modInverse (keyPair.privateExponent, keyPair.publicExponent, p)) == 0) {
											// dp
											if ((status = BigMath.divide (null, keyPair.exponentP, keyPair.privateExponent, q, null)) == 0) {
												// dq
												if ((status = BigMath.divide (null, keyPair.exponentQ, keyPair.privateExponent, b, null)) == 0) {
													// q^-1 mod p
													status = BigMath.modInverse (keyPair.coefficient, keyPair.primeQ, keyPair.primeP);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// if error then free keyPair
		if (status != 0) {
			// keyPair may still be null here if allocation itself failed; either way the caller
			// receives null.
			BigAllocator.freeKeyPair (keyPair);
			keyPair = null;
		}
		// A non-null result has every field filled, with primeP greater than primeQ.
		return keyPair;
	}

	//-------------------------------------------------------------------------------
	// SHA-1 hash; context w: block w[0..15], state w[16..20],
	// bit count w[21] (low) and w[22] (high), buffered byte count w[23]
	//-------------------------------------------------------------------------------
	// process block w[0..15] into state w[16..20]
	private static void sha1Transform (int w[]) {
		// temp holds each XOR of four schedule words before its one-bit left rotation.
		int temp;

		// These are working copies of the five state words. The 80 rounds rotate the roles of a
		// through e instead of moving values, so each statement's target cycles e, d, c, b, a.
		int a = w[16], b = w[17], c = w[18], d = w[19], e = w[20];

		// Rounds 0 to 15 use the block words directly with the first SHA-1 round constant and the
		// choose function d ^ (b & (c ^ d)), which equals (b & c) | (~b & d). (x << 5) + (x >>>
		// 27) is a left rotation by 5 because the two parts share no bits.
		e += w[0] + 0x5a827999 +
		(a << 5) + (a >>> 27) + (d ^ (b & (c ^ d)));
		// After each round one variable is rotated left by 30, as the SHA-1 round requires.
		b = (b << 30) | (b >>> 2);
		d += w[1] + 0x5a827999 +
		(e << 5) + (e >>> 27) + (c ^ (a & (b ^ c)));
		a = (a << 30) | (a >>> 2);
		c += w[2] + 0x5a827999 +
		(d << 5) + (d >>> 27) + (b ^ (e & (a ^ b)));
		e = (e << 30) | (e >>> 2);
		b += w[3] + 0x5a827999 +
		(c << 5) + (c >>> 27) + (a ^ (d & (e ^ a)));
		d = (d << 30) | (d >>> 2);
		a += w[4] + 0x5a827999 +
		(b << 5) + (b >>> 27) + (e ^ (c & (d ^ e)));
		c = (c << 30) | (c >>> 2);
		e += w[5] + 0x5a827999 +
		(a << 5) + (a >>> 27) + (d ^ (b & (c ^ d)));
		b = (b << 30) | (b >>> 2);
		d += w[6] + 0x5a827999 +
		(e << 5) + (e >>> 27) + (c ^ (a & (b ^ c)));
		a = (a << 30) | (a >>> 2);
		c += w[7] + 0x5a827999 +
		(d << 5) + (d >>> 27) + (b ^ (e & (a ^ b)));
		e = (e << 30) | (e >>> 2);
		b += w[8] + 0x5a827999 +
		(c << 5) + (c >>> 27) + (a ^ (d & (e ^ a)));
		d = (d << 30) | (d >>> 2);
		a += w[9] + 0x5a827999 +
		(b << 5) + (b >>> 27) + (e ^ (c & (d ^ e)));
		c = (c << 30) | (c >>> 2);
		e += w[10] + 0x5a827999 +
		(a << 5) + (a >>> 27) + (d ^ (b & (c ^ d)));
		b = (b << 30) | (b >>> 2);
		d += w[11] + 0x5a827999 +
		(e << 5) + (e >>> 27) + (c ^ (a & (b ^ c)));
		a = (a << 30) | (a >>> 2);
		c += w[12] + 0x5a827999 +
		(d << 5) + (d >>> 27) + (b ^ (e & (a ^ b)));
		e = (e << 30) | (e >>> 2);
		b += w[13] + 0x5a827999 +
		(c << 5) + (c >>> 27) + (a ^ (d & (e ^ a)));
		d = (d << 30) | (d >>> 2);
		a += w[14] + 0x5a827999 +
		(b << 5) + (b >>> 27) + (e ^ (c & (d ^ e)));
		c = (c << 30) | (c >>> 2);
		e += w[15] + 0x5a827999 +
		(a << 5) + (a >>> 27) + (d ^ (b & (c ^ d)));
		b = (b << 30) | (b >>> 2);
		// From round 16 on, the schedule overwrites the block in place: w[t mod 16] becomes the
		// 1-bit rotation of the XOR of the words 3, 8, 14 and 16 steps back (here w[13], w[8],
		// w[2], w[0]). The caller's block is therefore destroyed.
		d += (w[0] = (temp = w[0] ^ w[2] ^ w[8] ^ w[13]) << 1 | temp >>> 31) + 0x5a827999 +
		(e << 5) + (e >>> 27) + (c ^ (a & (b ^ c)));
		a = (a << 30) | (a >>> 2);
		c += (w[1] = (temp = w[1] ^ w[3] ^ w[9] ^ w[14]) << 1 | temp >>>
				31) + 0x5a827999 + (d << 5) + (d >>> 27) + (b ^ (e & (a ^ b)));
		e = (e << 30) | (e >>> 2);
		b += (w[2] = (temp = w[2] ^ w[4] ^ w[10] ^ w[15]) << 1 | temp >>>
				31) + 0x5a827999 + (c << 5) + (c >>> 27) + (a ^ (d & (e ^ a)));
		d = (d << 30) | (d >>> 2);
		a += (w[3] = (temp = w[3] ^ w[5] ^ w[11] ^ w[0]) << 1 | temp >>>
				31) + 0x5a827999 + (b << 5) + (b >>> 27) + (e ^ (c & (d ^ e)));
		c = (c << 30) | (c >>> 2);
		// Rounds 20 to 39 use the parity function b ^ c ^ d with the second round constant.
		e += (w[4] = (temp = w[4] ^ w[6] ^ w[12] ^ w[1]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (a << 5) + (a >>> 27) + (b ^ c ^ d);
		b = (b << 30) | (b >>> 2);
		d += (w[5] = (temp = w[5] ^ w[7] ^ w[13] ^ w[2]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (e << 5) + (e >>> 27) + (a ^ b ^ c);
		a = (a << 30) | (a >>> 2);
		c += (w[6] = (temp = w[6] ^ w[8] ^ w[14] ^ w[3]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (d << 5) + (d >>> 27) + (e ^ a ^ b);
		e = (e << 30) | (e >>> 2);
		b += (w[7] = (temp = w[7] ^ w[9] ^ w[15] ^ w[4]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (c << 5) + (c >>> 27) + (d ^ e ^ a);
		d = (d << 30) | (d >>> 2);
		a += (w[8] = (temp = w[8] ^ w[10] ^ w[0] ^ w[5]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (b << 5) + (b >>> 27) + (c ^ d ^ e);
		c = (c << 30) | (c >>> 2);
		e += (w[9] = (temp = w[9] ^ w[11] ^ w[1] ^ w[6]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (a << 5) + (a >>> 27) + (b ^ c ^ d);
		b = (b << 30) | (b >>> 2);
		d += (w[10] = (temp = w[10] ^ w[12] ^ w[2] ^ w[7]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (e << 5) + (e >>> 27) + (a ^ b ^ c);
		a = (a << 30) | (a >>> 2);
		c += (w[11] = (temp = w[11] ^ w[13] ^ w[3] ^ w[8]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (d << 5) + (d >>> 27) + (e ^ a ^ b);
		e = (e << 30) | (e >>> 2);
		b += (w[12] = (temp = w[12] ^ w[14] ^ w[4] ^ w[9]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (c << 5) + (c >>> 27) + (d ^ e ^ a);
		d = (d << 30) | (d >>> 2);
		a += (w[13] = (temp = w[13] ^ w[15] ^ w[5] ^ w[10]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (b << 5) + (b >>> 27) + (c ^ d ^ e);
		c = (c << 30) | (c >>> 2);
		e += (w[14] = (temp = w[14] ^ w[0] ^ w[6] ^ w[11]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (a << 5) + (a >>> 27) + (b ^ c ^ d);
		b = (b << 30) | (b >>> 2);
		d += (w[15] = (temp = w[15] ^ w[1] ^ w[7] ^ w[12]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (e << 5) + (e >>> 27) + (a ^ b ^ c);
		a = (a << 30) | (a >>> 2);
		c += (w[0] = (temp = w[0] ^ w[2] ^ w[8] ^ w[13]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (d << 5) + (d >>> 27) + (e ^ a ^ b);
		e = (e << 30) | (e >>> 2);
		b += (w[1] = (temp = w[1] ^ w[3] ^ w[9] ^ w[14]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (c << 5) + (c >>> 27) + (d ^ e ^ a);
		d = (d << 30) | (d >>> 2);
		a += (w[2] = (temp = w[2] ^ w[4] ^ w[10] ^ w[15]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (b << 5) + (b >>> 27) + (c ^ d ^ e);
		c = (c << 30) | (c >>> 2);
		e += (w[3] = (temp = w[3] ^ w[5] ^ w[11] ^ w[0]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (a << 5) + (a >>> 27) + (b ^ c ^ d);
		b = (b << 30) | (b >>> 2);
		d += (w[4] = (temp = w[4] ^ w[6] ^ w[12] ^ w[1]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (e << 5) + (e >>> 27) + (a ^ b ^ c);
		a = (a << 30) | (a >>> 2);
		c += (w[5] = (temp = w[5] ^ w[7] ^ w[13] ^ w[2]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (d << 5) + (d >>> 27) + (e ^ a ^ b);
		e = (e << 30) | (e >>> 2);
		b += (w[6] = (temp = w[6] ^ w[8] ^ w[14] ^ w[3]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (c << 5) + (c >>> 27) + (d ^ e ^ a);
		d = (d << 30) | (d >>> 2);
		a += (w[7] = (temp = w[7] ^ w[9] ^ w[15] ^ w[4]) << 1 | temp >>>
				31) + 0x6ed9eba1 + (b << 5) + (b >>> 27) + (c ^ d ^ e);
		c = (c << 30) | (c >>> 2);
		// Rounds 40 to 59 use the majority function with the third round constant.
		e += (w[8] = (temp = w[8] ^ w[10] ^ w[0] ^ w[5]) << 1 | temp >>>
				31) + 0x8f1bbcdc + (a << 5) + (a >>> 27) + ((b & c) | (b & d) | (c & d));
		b = (b << 30) | (b >>> 2);
		d += (w[9] = (temp = w[9] ^ w[11] ^ w[1] ^ w[6]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(e << 5) + (e >>> 27) + ((a & b) | (a & c) | (b & c));
		a = (a << 30) | (a >>> 2);
		c += (w[10] = (temp = w[10] ^ w[12] ^ w[2] ^ w[7]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(d << 5) + (d >>> 27) + ((e & a) | (e & b) | (a & b));
		e = (e << 30) | (e >>> 2);
		b += (w[11] = (temp = w[11] ^ w[13] ^ w[3] ^ w[8]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(c << 5) + (c >>> 27) + ((d & e) | (d & a) | (e & a));

		d = (d << 30) | (d >>> 2);
		a += (w[12] = (temp = w[12] ^ w[14] ^ w[4] ^ w[9]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(b << 5) + (b >>> 27) + ((c & d) | (c & e) | (d & e));
		c = (c << 30) | (c >>> 2);
		e += (w[13] = (temp =
				w[13] ^ w[15] ^ w[5] ^ w[10]) << 1 | temp >>> 31) + 0x8f1bbcdc + (a << 5) + (a >>> 27) +
		((b & c) | (b & d) | (c & d));
		b = (b << 30) | (b >>> 2);
		// This round's addition is split into two statements and recomputes the XOR instead of
		// using temp; int addition wraps, so the sum is the same as in the one-statement form.
		d += w[14] = (w[14] ^ w[0] ^ w[6] ^ w[11]) << 1 | (w[14] ^ w[0] ^ w[6] ^ w[11]) >>>
		31;
		d += 0x8f1bbcdc + (e << 5) + (e >>> 27) + ((a & b) | (a & c) | (b & c));
		a = (a << 30) | (a >>> 2);
		c += w[15] = (w[15] ^ w[1] ^ w[7] ^ w[12]) << 1 | (w[15] ^ w[1] ^ w[7] ^ w[12]) >>> 31;
		c += 0x8f1bbcdc + (d << 5) + (d >>> 27) + ((e & a) | (e & b) | (a & b));
		e = (e << 30) | (e >>> 2);
		b += (w[0] = (temp = w[0] ^ w[2] ^ w[8] ^ w[13]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(c << 5) + (c >>> 27) + ((d & e) | (d & a) | (e & a));
		d = (d << 30) | (d >>> 2);
		a += (w[1] = (temp = w[1] ^ w[3] ^ w[9] ^ w[14]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(b << 5) + (b >>> 27) + ((c & d) | (c & e) | (d & e));
		c = (c << 30) | (c >>> 2);
		e += (w[2] = (temp = w[2] ^ w[4] ^ w[10] ^ w[15]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(a << 5) + (a >>> 27) + ((b & c) | (b & d) | (c & d));
		b = (b << 30) | (b >>> 2);
		d += (w[3] = (temp = w[3] ^ w[5] ^ w[11] ^ w[0]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(e << 5) + (e >>> 27) + ((a & b) | (a & c) | (b & c));
		a = (a << 30) | (a >>> 2);
		c += (w[4] = (temp = w[4] ^ w[6] ^ w[12] ^ w[1]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(d << 5) + (d >>> 27) + ((e & a) | (e & b) | (a & b));
		e = (e << 30) | (e >>> 2);
		b += (w[5] = (temp = w[5] ^ w[7] ^ w[13] ^ w[2]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(c << 5) + (c >>> 27) + ((d & e) | (d & a) | (e & a));
		d = (d << 30) | (d >>> 2);
		a += (w[6] = (temp = w[6] ^ w[8] ^ w[14] ^ w[3]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(b << 5) + (b >>> 27) + ((c & d) | (c & e) | (d & e));
		c = (c << 30) | (c >>> 2);
		e += (w[7] = (temp = w[7] ^ w[9] ^ w[15] ^ w[4]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(a << 5) + (a >>> 27) + ((b & c) | (b & d) | (c & d));
		b = (b << 30) | (b >>> 2);
		d += (w[8] = (temp = w[8] ^ w[10] ^ w[0] ^ w[5]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(e << 5) + (e >>> 27) + ((a & b) | (a & c) | (b & c));
		a = (a << 30) | (a >>> 2);
		c += (w[9] = (temp = w[9] ^ w[11] ^ w[1] ^ w[6]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(d << 5) + (d >>> 27) + ((e & a) | (e & b) | (a & b));
		e = (e << 30) | (e >>> 2);
		b += (w[10] = (temp = w[10] ^ w[12] ^ w[2] ^ w[7]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(c << 5) + (c >>> 27) + ((d & e) | (d & a) | (e & a));
		d = (d << 30) | (d >>> 2);
		a += (w[11] = (temp = w[11] ^ w[13] ^ w[3] ^ w[8]) << 1 | temp >>> 31) + 0x8f1bbcdc +
		(b << 5) + (b >>> 27) + ((c & d) | (c & e) | (d & e));
		c = (c << 30) | (c >>> 2);
		// Rounds 60 to 79 use parity again, with the fourth round constant.
		e += (w[12] = (temp = w[12] ^ w[14] ^ w[4] ^ w[9]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(a << 5) + (a >>> 27) + (b ^ c ^ d);
		b = (b << 30) | (b >>> 2);
		d += (w[13] = (temp = w[13] ^ w[15] ^ w[5] ^ w[10]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(e << 5) + (e >>> 27) + (a ^ b ^ c);
		a = (a << 30) | (a >>> 2);
		// The same split form as above; the order of the wrapping additions does not change the
		// result.
		c += w[14] = (temp = w[14] ^ w[0] ^ w[6] ^ w[11]) << 1 | temp >>> 31;
		c += 0xca62c1d6 + (d << 5) + (d >>> 27) + (e ^ a ^ b);
		e = (e << 30) | (e >>> 2);
		b += w[15] = (temp = w[15] ^ w[1] ^ w[7] ^ w[12]) << 1 | temp >>> 31;
		b += 0xca62c1d6 + (c << 5) + (c >>> 27) + (d ^ e ^ a);
		d = (d << 30) | (d >>> 2);
		a += (w[0] = (temp = w[0] ^ w[2] ^ w[8] ^ w[13]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(b << 5) + (b >>> 27) + (c ^ d ^ e);
		c = (c << 30) | (c >>> 2);
		e += (w[1] = (temp = w[1] ^ w[3] ^ w[9] ^ w[14]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(a << 5) + (a >>> 27) + (b ^ c ^ d);
		b = (b << 30) | (b >>> 2);
		d += (w[2] = (temp = w[2] ^ w[4] ^ w[10] ^ w[15]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(e << 5) + (e >>> 27) + (a ^ b ^ c);
		a = (a << 30) | (a >>> 2);
		c += (w[3] = (temp = w[3] ^ w[5] ^ w[11] ^ w[0]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(d << 5) + (d >>> 27) + (e ^ a ^ b);
		e = (e << 30) | (e >>> 2);
		b += (w[4] = (temp = w[4] ^ w[6] ^ w[12] ^ w[1]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(c << 5) + (c >>> 27) + (d ^ e ^ a);
		d = (d << 30) | (d >>> 2);
		a += (w[5] = (temp = w[5] ^ w[7] ^ w[13] ^ w[2]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(b << 5) + (b >>> 27) + (c ^ d ^ e);
		c = (c << 30) | (c >>> 2);
		e += (w[6] = (temp = w[6] ^ w[8] ^ w[14] ^ w[3]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(a << 5) + (a >>> 27) + (b ^ c ^ d);
		b = (b << 30) | (b >>> 2);
		d += (w[7] = (temp = w[7] ^ w[9] ^ w[15] ^ w[4]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(e << 5) + (e >>> 27) + (a ^ b ^ c);
		a = (a << 30) | (a >>> 2);
		c += (w[8] = (temp = w[8] ^ w[10] ^ w[0] ^ w[5]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(d << 5) + (d >>> 27) + (e ^ a ^ b);
		e = (e << 30) | (e >>> 2);
		b += (w[9] = (temp = w[9] ^ w[11] ^ w[1] ^ w[6]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(c << 5) + (c >>> 27) + (d ^ e ^ a);
		d = (d << 30) | (d >>> 2);
		a += (w[10] = (temp = w[10] ^ w[12] ^ w[2] ^ w[7]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(b << 5) + (b >>> 27) + (c ^ d ^ e);
		c = (c << 30) | (c >>> 2);
		e += (w[11] = (temp = w[11] ^ w[13] ^ w[3] ^ w[8]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(a << 5) + (a >>> 27) + (b ^ c ^ d);
		b = (b << 30) | (b >>> 2);
		d += (w[12] = (temp = w[12] ^ w[14] ^ w[4] ^ w[9]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(e << 5) + (e >>> 27) + (a ^ b ^ c);
		a = (a << 30) | (a >>> 2);
		c += (w[13] = (temp = w[13] ^ w[15] ^ w[5] ^ w[10]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(d << 5) + (d >>> 27) + (e ^ a ^ b);
		e = (e << 30) | (e >>> 2);
		b += (w[14] = (temp = w[14] ^ w[0] ^ w[6] ^ w[11]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(c << 5) + (c >>> 27) + (d ^ e ^ a);
		d = (d << 30) | (d >>> 2);
		a += (w[15] = (temp = w[15] ^ w[1] ^ w[7] ^ w[12]) << 1 | temp >>> 31) + 0xca62c1d6 +
		(b << 5) + (b >>> 27) + (c ^ d ^ e);
		c = (c << 30) | (c >>> 2);

		// add block result to state
		w[16] += a;
		// Together with w[16] above, each working word is added to its state word, and int
		// wraparound gives the required addition modulo 2^32.
		w[17] += b;
		w[18] += c;
		w[19] += d;
		w[20] += e;
	}

	// initialize SHA-1 context
	public static void sha1Init (int[] w) {

		// These are the standard SHA-1 initial hash values. This method must run before the first
		// update, and again after sha1Final, which zeroes the context.
		w[16] = 0x67452301;
		w[17] = 0xefcdab89;
		w[18] = 0x98badcfe;
		w[19] = 0x10325476;
		w[20] = 0xc3d2e1f0;

		// clear bit count and buffered byte count
		w[21] = w[22] = w[23] = 0;
	}

	// add length bytes of data, starting at offset i, to the SHA-1 context
	public static void sha1Update (int[] w, byte[] data, int i, int length) {
		// l is a word index, wi a byte index within a word, and j is scratch. Byte k of the block
		// lives in word k >> 2 at bit shift 24 - 8 * (k & 3), which is big-endian order.
		int j, l, wi;

		// A zero length leaves the bit count and the buffer untouched.
		if (length == 0) return;

		// update bit count
		if (((long)w[21] & 0xffffffffL) > ((long)w[21] + ((long)length << 3) & 0xffffffffL)) w[22]++;
		// The carry test compares the old low word with the new one as unsigned values; a smaller
		// result means the addition wrapped, so the high word is incremented. Example: low
		// 0xFFFFFFF8 plus 2 bytes (16 bits) becomes 0x00000008, so w[22] grows by one.
		w[21] += length << 3;

		// partially filled block buffered?
		if (w[23] != 0) {
			l = w[23] >> 2; // word index
			wi = w[23] & 3; // byte index in word

			// This branch is taken when the new bytes do not complete the 64-byte block. The count
			// is raised first, so the word and tail positions below come from the new total.
			if ((w[23] + length) < 64) {
				w[23] += length;
				// copy odd tail bytes
				if (wi + length < 4) {
					// All new bytes land inside the current word. Entering the switch at wi and
					// falling through places each following byte 8 bits lower, and the break stops
					// once length is used up. Example: w[23] = 5 and length 2 give wi = 1, shifts
					// 16 and 8, and a count of 7.
					switch (wi) {

						case 0:
							// Case 0 assigns instead of ORing, so a stale word left from an
							// earlier block does not survive.
							w[l] = (data[i++] & 0xff) << 24;
							if (--length == 0) break;
						case 1:
							w[l] |= (data[i++] & 0xff) << 16;
							if (--length == 0) break;
						case 2:
							w[l] |= (data[i++] & 0xff) << 8;
							if (--length == 0) break;
						case 3:
							w[l] |= (data[i] & 0xff);
							break;
					}
					return;
				}
				// complete current word
				switch (wi) {
					case 0:
						// (data << 8) << 16 shifts the sign-extended byte left by 24, so the sign
						// bits fall off and the result equals (data & 0xff) << 24; the & 0xffff
						// masks below do not change their values.
						w[l] = (data[i++] << 8) << 16;
					case 1:
						w[l] |= (data[i++] & 0xff) << 16;
					case 2:
						w[l] |= ((data[i++] & 0xff) << 8) & 0xffff;
					case 3:
						w[l] |= (data[i++] & 0xff) & 0xffff;
				}
				// copy big endian up to the new byte count
				j = w[23] >> 2;
				// Words l+1 up to j-1 are filled whole, and leftover bytes go into word j.
				// Example: 5 buffered bytes plus 10 new ones complete word 1 with 3 bytes, the
				// count becomes 15, so j = 3 and wi = 3, word 2 takes 4 bytes and word 3 the last
				// 3.
				wi = w[23] & 3;
				for (++l; l < j; l++) {
					// Each whole word is read big-endian from four consecutive bytes.
					w[l] = ((data[i + 3] & 0xff) | ((data[i + 2] & 0xff) << 8) & 0xffff | ((data[i + 1] & 0xff) << 16) |
					((data[i] << 8) << 16));
					i += 4;
				}
				// copy tail data
				if (wi != 0) {
					j = 0;
					switch (wi) {
						case 3:
							j = ((data[i + 2] & 0xff) << 8) & 0xffff;
						case 2:
							j |= (data[i + 1] & 0xff) << 16;
						case 1:
							j |= (data[i] << 8) << 16;
					}
					// The tail word is built in j starting from zero, so stale bytes from an
					// earlier block are cleared.
					w[l] = j;
				}
				return;
			}
			// block gets full: complete current word
			switch (wi) {
				// This fills from the current byte up to word 15, using 64 - w[23] input bytes.
				// Example: w[23] = 60 and length 10 give wi = 0, so case 0 fills all of word 15,
				// the loop below copies nothing, and 6 bytes remain.
				case 0:
					w[l] = (data[i++] << 8) << 16;
				case 1:
					w[l] |= (data[i++] & 0xff) << 16;
				case 2:
					w[l] |= ((data[i++] & 0xff) << 8) & 0xffff;
				case 3:
					w[l] |= (data[i++] & 0xff) & 0xffff;
			}
			// copy big endian
			j = 16;

			for (++l; l < j; l++) {
				w[l] = ((data[i + 3] & 0xff) | ((data[i + 2] & 0xff) << 8) & 0xffff | ((data[i + 1] & 0xff) << 16) |
				((data[i] << 8) << 16));
				i += 4;
			}
			// w[23] still holds the old buffered count here, so this subtracts exactly the bytes
			// used to complete the block.
			length -= (64 - w[23]);

			// transform
			sha1Transform (w);
			// The buffer is empty after the transform, so later bytes start again at word 0.
			w[23] = 0;
		}
		// process full blocks
		while (length >= 64) {
			// Four iterations of four words each load all 16 words, 64 bytes, before the
			// transform.
			for (l = j = 0; j < 4; j++) {
				w[l++] = ((data[i + 3] & 0xff) | ((data[i + 2] & 0xff) << 8) & 0xffff | ((data[i + 1] & 0xff) << 16) |
				((data[i] << 8) << 16));

				w[l++] = ((data[i + 4 + 3] & 0xff) | ((data[i + 4 + 2] & 0xff) << 8) & 0xffff | ((data[i + 4 + 1] & 0xff) <<
				16) | ((data[i + 4] << 8) << 16));

				w[l++] = ((data[i + 8 + 3] & 0xff) | ((data[i + 8 + 2] & 0xff) << 8) & 0xffff | ((data[i + 8 + 1] & 0xff) <<
				16) | ((data[i + 8] << 8) << 16));

				w[l++] = ((data[i + 12 + 3] & 0xff) | ((data[i + 12 + 2] & 0xff) << 8) & 0xffff | ((data[i + 12 + 1] & 0xff) <<
				16) | ((data[i + 12] << 8) << 16));
				i += 16;
			}
			// transform
			sha1Transform (w);
			length -= 64;
		}
		// buffer remaining bytes
		w[23] = length;

		// Fewer than 64 bytes remain. They are stored from word 0 in the same layout, and w[23]
		// records their count for the next update or for sha1Final.
		l = length >> 2;
		wi = length & 3;

		// copy big endian
		for (j = 0; j < l; j++) {
			w[j] = ((data[i + 3] & 0xff) | ((data[i + 2] & 0xff) << 8) & 0xffff | ((data[i + 1] & 0xff) << 16) |
			((data[i] << 8) << 16));
			i += 4;
		}
		// copy tail data
		if (wi != 0) {
			j = 0;
			switch (wi) {
				case 3:
					j = ((data[i + 2] & 0xff) << 8) & 0xffff;
				case 2:
					j |= (data[i + 1] & 0xff) << 16;
				case 1:
					j |= (data[i] << 8) << 16;
			}
			w[l] = j;
		}
	}

	// finalize SHA-1 and store 20 byte digest at offset i
	public static void sha1Final (int[] w, byte[] digest, int i) {

		// padding: a single 1 bit followed by zeros
		byte data[] = {
				(byte)0x80, 0x00, 0x00, 0x00
		};

		// j is the word holding the next free byte and l the byte position within it.
		int l, j = w[23] >> 2;
		l = w[23] & 3;

		// append padding byte behind buffered bytes
		switch (l) {
			case 0:
				// Case 0 writes the whole word 0x80000000, replacing stale content; the other
				// cases OR the 0x80 byte into the next free position. Example: 5 buffered bytes
				// give j = 1 and l = 1, so w[1] gains 0x80 at bit shift 16.
				w[j] = ((data[3] & 0xff) | ((data[2] & 0xff) << 8) & 0xffff | ((data[1] & 0xff) << 16) | ((data[0] << 8) << 16));
				break;
			case 1:
				w[j] |= (data[2] & 0xff) | ((data[1] & 0xff) << 8) & 0xffff | ((data[0] & 0xff) << 16);
				break;
			case 2:
				w[j] |= (data[1] & 0xff) | ((data[0] & 0xff) << 8) & 0xffff;
				break;
			case 3:
				w[j] |= (data[0] & 0xff);
				break;
		}
		// increase PAD index
		j++;

		// no room for bit count: process an extra block
		if (w[23] >= 56) {

			// fill remaining PAD with 0
			for (; j < 16; j++) w[j] = 0;
			// With 56 or more bytes buffered, the padding has already reached the area of the
			// 8-byte length, so this block is sent padded and a further block carries the bit
			// count.
			sha1Transform (w);
			// pad additional block with zeros
			j = 0;
		}
		// Words up to 13 are zeroed, then words 14 and 15 receive the 64-bit bit count, high word
		// first. Example: "abc" leaves w[23] = 3, so 0x80 fills the low byte of w[0], w[15] = 24
		// and w[14] = 0.
		for (; j < 14; j++) w[j] = 0;
		w[j++] = w[22]; // bit count high word
		w[j] = w[21]; // bit count low word
		sha1Transform (w);

		// store digest in Big Endian
		l = w[16];
		// Each state word is written most significant byte first, 20 bytes in all from offset i;
		// the byte cast keeps the low 8 bits.
		digest[i + 3] = (byte)l;
		digest[i + 2] = (byte)(l >> 8);
		digest[i + 1] = (byte)(l >> 16);
		digest[i] = (byte)(l >> 24);

		l = w[17];
		digest[i + 4 + 3] = (byte)l;
		digest[i + 4 + 2] = (byte)(l >> 8);
		digest[i + 4 + 1] = (byte)(l >> 16);
		digest[i + 4] = (byte)(l >> 24);

		l = w[18];
		digest[i + 8 + 3] = (byte)l;
		digest[i + 8 + 2] = (byte)(l >> 8);
		digest[i + 8 + 1] = (byte)(l >> 16);
		digest[i + 8] = (byte)(l >> 24);

		l = w[19];
		digest[i + 12 + 3] = (byte)l;
		digest[i + 12 + 2] = (byte)(l >> 8);
		digest[i + 12 + 1] = (byte)(l >> 16);
		digest[i + 12] = (byte)(l >> 24);

		// The fifth word completes the digest. Afterwards all 24 context ints, state and counts
		// included, are zeroed, so the same array needs sha1Init before it hashes again.
		l = w[20];
		digest[i + 16 + 3] = (byte)l;
		digest[i + 16 + 2] = (byte)(l >> 8);
		digest[i + 16 + 1] = (byte)(l >> 16);
		digest[i + 16] = (byte)(l >> 24);

		// clear context
		for (i = 0; i < 24; i++) w[i] = 0;
	}
}
