// Stand-in for the shared text library, which is not available here: its one called member.
package lib.shared.text.util;

public final class TextCompare {

	/** Null-safe equality: two nulls are equal, a null and a string are not. */
	public static boolean areEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
