/*
 * Orders options by name length, shortest first, and breaks ties by String order, so options with
 * different names never compare equal.
 */
package cobol.environment;

import java.util.Comparator;

class LengthComparator implements Comparator<YOptionValue> {
	public int compare(YOptionValue o1, YOptionValue o2) {
		String s1 = o1.option;
		String s2 = o2.option;
		int rc = s1.length() - s2.length();
		if (rc != 0)
			return rc;
		return s1.compareTo(s2);
	}
}
