package app.codec;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.Objects;
import java.util.Vector;

/**
 * Static helpers for strings, string arrays, byte arrays and throwables. Callers use several
 * names for one operation; each extra name is a one-line member that hands on to the full one.
 */
public final class StringUtil {

    /** Characters that sanitize replaces in file names. */
    private static final String FILE_NAME_CHARS = "\0\\/:*?\"<>|~";

    /** Characters that escape writes as "%XX": its own marker and the list separators. */
    private static final String ESCAPED_CHARS = "%,=[]\r\n";

    private StringUtil() {
    }

    // ---- "%1;" templates -------------------------------------------------------------------

    /**
     * Replaces each "%N;" with args[N-1], for example format("Trying %1;", "srv") gives
     * "Trying srv". A placeholder without a matching argument stays as it is.
     */
    public static String format(String pattern, String... args) {
        StringBuilder sb = new StringBuilder(pattern.length() + 16);
        int len = pattern.length();
        for (int i = 0; i < len; i++) {
            char c = pattern.charAt(i);
            int j = i + 1, n = 0;
            while (c == '%' && j < len && j - i <= 3 && Character.isDigit(pattern.charAt(j)))
                n = n * 10 + pattern.charAt(j++) - '0';
            if (j > i + 1 && j < len && pattern.charAt(j) == ';' && n >= 1 && n <= args.length) {
                sb.append(args[n - 1]);
                i = j;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String formatOne(String pattern, String arg) { return format(pattern, arg); }
    public static String formatTwo(String pattern, String a, String b) { return format(pattern, a, b); }
    public static String formatRange(String pattern, String a, String b, String c) { return format(pattern, a, b, c); }
    public static String formatAddress(String pattern, String arg) { return format(pattern, arg); }
    public static String applyTemplate(String pattern, String arg) { return format(pattern, arg); }
    public static String combine(String pattern, String arg) { return format(pattern, arg); }
    public static String replaceParam(String pattern, String arg) { return format(pattern, arg); }
    public static String replacePlaceholder(String pattern, String arg) { return format(pattern, arg); }

    // ---- numbers ---------------------------------------------------------------------------

    /** Throws NumberFormatException for text that is not a decimal int (no trimming). */
    public static int parseInteger(String s) {
        return Integer.parseInt(s);
    }

    public static int parseInt(String s) { return parseInteger(s); }

    /** Returns def for null or unparsable text. */
    public static int parseInt(String s, int radix, int def) {
        try {
            return Integer.parseInt(s, radix);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseInt(String s, int def) { return Settings.parseInt(s, def); }
    public static int parseIntOr(String s, int def) { return Settings.parseInt(s, def); }
    public static int parseOrDefault(String s, int def) { return Settings.parseInt(s, def); }

    /** Position of the lowest 1 bit, or -1 for 0; 0xF800 gives 11. */
    public static int lowestSetBit(int x) {
        return x == 0 ? -1 : Integer.numberOfTrailingZeros(x);
    }

    /** Number of bits up to the highest 1 bit; 0x1F gives 5. */
    public static int bitLength(int x) {
        return 32 - Integer.numberOfLeadingZeros(x);
    }

    /** Lower case hex without leading zeros. */
    public static String toHex(int value) {
        return Integer.toHexString(value);
    }

    /** Lower case hex, zero padded to width digits; 0x21 with width 8 gives "00000021". */
    public static String toHex(int value, int width) {
        String s = toHex(value);
        return "0".repeat(Math.max(0, width - s.length())) + s;
    }

    // ---- arrays and vectors ----------------------------------------------------------------

    /** Index of the first element equal to key, or def when there is none. */
    public static int indexOf(Object[] array, Object key, int def) {
        for (int i = 0; i < array.length; i++)
            if (Objects.equals(array[i], key))
                return i;
        return def;
    }

    public static int indexOf(Object[] array, Object key) { return indexOf(array, key, -1); }
    public static int findIndex(Object[] array, Object key) { return indexOf(array, key, -1); }
    public static int findIndex(Object[] array, Object key, int def) { return indexOf(array, key, def); }
    public static int findValue(Object[] array, Object key) { return indexOf(array, key, -1); }
    public static int indexOfOrDefault(Object[] array, Object key, int def) { return indexOf(array, key, def); }
    public static int indexOfValue(Object[] array, Object key, int def) { return indexOf(array, key, def); }

    /**
     * Removes the first of the count entries that equals item, moving the rest down and clearing
     * the freed slot. Returns the index it had, or -1.
     */
    public static int remove(Object[] array, int count, Object item) {
        for (int i = 0; i < count; i++)
            if (Objects.equals(array[i], item)) {
                System.arraycopy(array, i + 1, array, i, count - i - 1);
                array[count - 1] = null;
                return i;
            }
        return -1;
    }

    /** Sorts the first count entries in place (stable); returns whether the order changed. */
    public static boolean sort(Object[] array, int count, Comparator comparator) {
        Object[] before = Arrays.copyOf(array, count);
        Arrays.sort(array, 0, count, comparator);
        for (int i = 0; i < count; i++)
            if (before[i] != array[i])
                return true;
        return false;
    }

    /** A copy cut or padded with nulls to length n. */
    public static String[] resize(String[] array, int n) {
        return Arrays.copyOf(array, n);
    }

    public static String[] truncate(String[] array, int n) { return resize(array, n); }

    /**
     * The elements as an array: a String[] when all are strings, an Object[] otherwise, so
     * callers may take either.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Vector v) {
        Class type = String.class;
        for (Object o : v)
            if (!(o instanceof String))
                type = Object.class;
        return (T[]) v.toArray((Object[]) Array.newInstance(type, v.size()));
    }

    public static String[] toStringArray(Vector v) { return toArray(v); }

    // ---- splitting and joining -------------------------------------------------------------

    /**
     * Splits at every sep, keeping empty parts: "a,,b," gives {"a", "", "b", ""}. The empty
     * string gives an empty array.
     */
    public static String[] split(String s, char sep) {
        if (s.length() == 0)
            return new String[0];
        Vector parts = new Vector();
        int start = 0, end;
        while ((end = s.indexOf(sep, start)) >= 0) {
            parts.addElement(s.substring(start, end));
            start = end + 1;
        }
        parts.addElement(s.substring(start));
        return toStringArray(parts);
    }

    public static String[] splitItems(String s, char sep) { return split(s, sep); }

    public static String join(Object[] parts, char sep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0)
                sb.append(sep);
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /** {"host", "3389"} gives "host:3389", {"host"} gives "host". */
    public static String joinAddress(String[] parts) { return join(parts, ':'); }

    /** The text before the first sep, or all of s when there is none: "C:" gives "C". */
    public static String firstToken(String s, char sep) {
        int i = s.indexOf(sep);
        return i < 0 ? s : s.substring(0, i);
    }

    public static String cutAt(String s, char sep) { return firstToken(s, sep); }

    /** The text after the last sep, or null when there is none. */
    public static String lastSegment(String s, char sep) {
        int i = s.lastIndexOf(sep);
        return i < 0 ? null : s.substring(i + 1);
    }

    /** The part after the first dot, "" for a name without one, null for null. */
    public static String domainOf(String host) {
        if (host == null)
            return null;
        int i = host.indexOf('.');
        return i < 0 ? "" : host.substring(i + 1);
    }

    /** Puts each "key=value" item into target, both halves trimmed; items without '=' are skipped. */
    public static void parsePairs(String[] items, SettingWriter target) {
        for (int i = 0; i < items.length; i++) {
            int eq = items[i].indexOf('=');
            if (eq > 0)
                target.put(items[i].substring(0, eq).trim(), items[i].substring(eq + 1).trim());
        }
    }

    /**
     * Reads a saved column layout "id=width,id=width,..." into an Attribute whose key is the
     * String[] of titles and whose value is the int[] of widths. With columns, a flat
     * {id, title, id, title, ...} table, each id is replaced by its title and entries with an
     * unknown id are dropped; with null the ids are kept. Entries without a number are dropped.
     */
    public static Attribute parseColumns(String spec, String[] columns) {
        String[] items = split(spec, ',');
        String[] titles = new String[items.length];
        int[] widths = new int[items.length];
        int n = 0;
        for (int i = 0; i < items.length; i++) {
            int eq = items[i].lastIndexOf('=');
            if (eq < 0)
                continue;
            String title = items[i].substring(0, eq).trim();
            int width = parseInt(items[i].substring(eq + 1).trim(), Integer.MIN_VALUE);
            if (columns != null) {
                int k = indexOf(columns, title, -1);
                title = (k >= 0 && (k & 1) == 0 && k + 1 < columns.length) ? columns[k + 1] : null;
            }
            if (title == null || width == Integer.MIN_VALUE)
                continue;
            titles[n] = title;
            widths[n++] = width;
        }
        return new Attribute(resize(titles, n), Arrays.copyOf(widths, n));
    }

    public static Attribute parseAttribute(String spec, String[] columns) { return parseColumns(spec, columns); }

    /**
     * Writes the first count titles and widths as "id=width,id=width,...", what parseColumns
     * reads. With columns, a flat {id, title, ...} table, each title is written as its id and
     * titles that are not in it are left out; with null the titles are written as they are.
     */
    public static String formatColumns(int count, String[] titles, int[] widths, String[] columns) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String id = titles[i];
            if (columns != null) {
                int k = indexOf(columns, id, -1);
                id = (k > 0 && (k & 1) == 1) ? columns[k - 1] : null;
            }
            if (id == null)
                continue;
            if (sb.length() > 0)
                sb.append(',');
            sb.append(id).append('=').append(widths[i]);
        }
        return sb.toString();
    }

    // ---- string edits and comparison -------------------------------------------------------

    /**
     * Replaces every a by b. When a does not occur, s itself is returned, so callers can test
     * with == whether anything was replaced.
     */
    public static String replace(String s, String a, String b) {
        return s.indexOf(a) < 0 ? s : s.replace(a, b);
    }

    public static String removeChar(String s, char c) { return replace(s, String.valueOf(c), ""); }

    /** Each char of bad becomes '_'. */
    public static String sanitize(String s, String bad) {
        StringBuilder sb = new StringBuilder(s);
        for (int i = 0; i < sb.length(); i++)
            if (bad.indexOf(sb.charAt(i)) >= 0)
                sb.setCharAt(i, '_');
        return sb.toString();
    }

    /** Makes a file name of s: the characters file systems reject, and those of extra, become '_'. */
    public static String toFileName(String s, String extra) { return sanitize(s, FILE_NAME_CHARS + extra); }

    /** Writes '%', ',', '=', '[', ']', CR and LF as "%XX" (hex code), so the text fits "[dev]a=1,b=2" lists. */
    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (ESCAPED_CHARS.indexOf(c) >= 0)
                sb.append('%').append(toHex(c, 2));
            else
                sb.append(c);
        }
        return sb.toString();
    }

    /** Turns each "%XX" back into its character; any other '%' stays, so plain text passes unchanged. */
    public static String unescape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int code = c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                ? parseInt(s.substring(i + 1, i + 3), 16, -1) : -1;
            if (code >= 0) {
                sb.append((char) code);
                i += 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** null as "", and CR LF line ends as LF. */
    public static String normalize(String s) {
        return s == null ? "" : replace(s, "\r\n", "\n");
    }

    public static boolean isEqual(Object a, Object b) { return Objects.equals(a, b); }
    public static boolean equals(Object a, Object b) { return Objects.equals(a, b); }

    public static int compareStrings(String a, String b, boolean ignoreCase) {
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    public static int compare(String a, String b, boolean ignoreCase) { return compareStrings(a, b, ignoreCase); }

    // ---- bytes -----------------------------------------------------------------------------

    /**
     * Index of the first differing byte of the two ranges, relative to their starts, or -1 when
     * they are equal (as Arrays.mismatch).
     */
    public static int mismatch(byte[] a, int aOff, int aLen, byte[] b, int bOff, int bLen) {
        return Arrays.mismatch(a, aOff, aOff + aLen, b, bOff, bOff + bLen);
    }

    public static int compareBytes(byte[] a, int aOff, int aLen, byte[] b, int bOff, int bLen) { return mismatch(a, aOff, aLen, b, bOff, bLen); }
    public static int compareBytes(byte[] a, int aOff, byte[] b, int bOff, int len) { return mismatch(a, aOff, len, b, bOff, len); }
    public static int compare(byte[] a, int aOff, byte[] b, int bOff, int len) { return mismatch(a, aOff, len, b, bOff, len); }

    public static boolean bytesEqual(byte[] a, byte[] b) { return Arrays.equals(a, b); }
    public static boolean arraysEqual(byte[] a, byte[] b) { return Arrays.equals(a, b); }

    public static byte[] copyRange(byte[] b, int off, int len) {
        return Arrays.copyOfRange(b, off, off + len);
    }

    /**
     * Writes s as UTF-16LE into byteLen bytes of dst from off: longer text is cut, shorter is
     * padded with zero bytes.
     */
    public static void putChars(String s, int byteLen, byte[] dst, int off) {
        for (int i = 0; i < byteLen; i++) {
            int c = (i >> 1) < s.length() ? s.charAt(i >> 1) : 0;
            dst[off + i] = (byte) ((i & 1) == 0 ? c : c >> 8);
        }
    }

    /** s as UTF-16LE in exactly byteLen bytes; toBytes("ab", 4) gives {'a', 0, 'b', 0}. */
    public static byte[] toBytes(String s, int byteLen) {
        byte[] b = new byte[byteLen];
        putChars(s, byteLen, b, 0);
        return b;
    }

    /** s as UTF-8. */
    public static byte[] getBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Lower case hex of len bytes from off. */
    public static String toHex(byte[] b, int off, int len) {
        return HexFormat.of().formatHex(b, off, off + len);
    }

    /** Reads hex digits (either case); throws IllegalArgumentException for an odd length or a non-hex char. */
    public static byte[] hexToBytes(String hex) {
        return HexFormat.of().parseHex(hex);
    }

    /** Base64 text of len bytes from off; decodeBytes reads it back. */
    public static String encodeBytes(byte[] b, int off, int len) {
        return Base64.getEncoder().encodeToString(copyRange(b, off, len));
    }

    public static String encode(byte[] b) { return encodeBytes(b, 0, b.length); }
    public static String encode(byte[] b, int len) { return encodeBytes(b, 0, len); }

    /** Reads what encodeBytes wrote; line breaks and blanks (as in XML text) are skipped. */
    public static byte[] decodeBytes(String s) {
        return Base64.getMimeDecoder().decode(s);
    }

    public static byte[] decode(String s) { return decodeBytes(s); }

    /** "a.b.c.d" as four bytes; throws ParseException for anything else. */
    public static byte[] parseIpAddress(String s) throws ParseException {
        return parseBytes(s, '.', 4, 10, 3);
    }

    /** "XX:XX:XX:XX:XX:XX" (hex) as six bytes; throws ParseException for anything else. */
    public static byte[] parseMacAddress(String s) throws ParseException {
        return parseBytes(s, ':', 6, 16, 2);
    }

    private static byte[] parseBytes(String s, char sep, int count, int radix, int digits) throws ParseException {
        String[] parts = split(s, sep);
        if (parts.length != count)
            throw new ParseException(s, 0);
        byte[] b = new byte[count];
        for (int i = 0; i < count; i++) {
            int v = parts[i].length() <= digits && parts[i].indexOf('-') < 0 && parts[i].indexOf('+') < 0
                ? parseInt(parts[i], radix, -1) : -1;
            if (v < 0 || v > 255)
                throw new ParseException(s, 0);
            b[i] = (byte) v;
        }
        return b;
    }

    // ---- throwables ------------------------------------------------------------------------

    /**
     * The one report hook: rethrows the errors no code may swallow (ThreadDeath and
     * VirtualMachineError such as OutOfMemoryError) and leaves any other throwable to the
     * caller, who logs it as it sees fit.
     */
    public static void report(Throwable t) {
        if (t instanceof ThreadDeath || t instanceof VirtualMachineError)
            throw (Error) t;
    }

    public static void checkFatal(Throwable t) { report(t); }
    public static void handleThrowable(Throwable t) { report(t); }
    public static void logThrowable(Throwable t) { report(t); }
    public static void logException(Throwable t) { report(t); }
    public static void logError(Error e) { report(e); }

    /** Reports t, then prints its stack trace to System.err. */
    public static void printError(Throwable t) {
        report(t);
        t.printStackTrace();
    }

    public static void printException(Throwable t) { printError(t); }

    /** Throws t again, unchecked: errors and runtime exceptions as they are, others wrapped. */
    public static void rethrow(Throwable t) {
        report(t);
        if (t instanceof Error)
            throw (Error) t;
        if (t instanceof RuntimeException)
            throw (RuntimeException) t;
        throw new RuntimeException(t);
    }
}
