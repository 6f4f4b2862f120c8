package cobol.environment;

import java.util.Comparator;

/**
 * Orders options by length and then lexically, e.g. "p" before "Xt". Two options with the same
 * name compare equal, so a TreeSet keeps only one.
 */
class LengthComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		String s1 = ((YOptionValue) o1).option;
		String s2 = ((YOptionValue) o2).option;
		int rc = s1.length() - s2.length();
		if (rc != 0)
			return rc;
		return s1.compareTo(s2);
	}
}
