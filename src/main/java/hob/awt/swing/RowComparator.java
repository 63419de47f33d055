package hob.awt.swing;

import app.codec.Attribute;
import app.codec.StringUtil;

import java.util.Comparator;

/**
 * Compare rows according to ascending or descending order.
 */
final class RowComparator implements Comparator {

	private boolean ascending;
	private boolean ignoreCase;

	/**
	 * Create a comparator.
	 * @param ascending sort in the order user selected (in other words it can be either alphabetically ascending or it can be
	 *        alphabetically descending.
	 */
	RowComparator(boolean ascending) {
		this.ascending = ascending;
		// Case is always ignored; no constructor sets it otherwise.
		ignoreCase = true;
	}

	/**
	 * Compare 2 strings.
	 */
	public final int compare(Object o1, Object o2) {
		String key1, key2;
		key1 = (String) ((Attribute) o1).getKey();
		key2 = (String) ((Attribute) o2).getKey();
		// Swapping the operands reverses the order; Arrays.sort is stable, so equal keys keep
		// their original row order either way.
		if (!ascending) {
			String key = key1;
			key1 = key2;
			key2 = key;
		}
		return StringUtil.compareStrings(key1, key2, ignoreCase);
	}

}
