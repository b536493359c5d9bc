package org.galrovo.commons;

/**
 * Toolkit: small static helpers shared by the library.
 */
public final class TK {

	// Public

	/**
	 * Returns {@code true} if the given string is {@code null} or empty.
	 * @param s The string to check
	 * @return {@code true} if {@code s} is {@code null} or empty
	 */
	public static boolean isEmpty(final String s) {
		// A whitespace-only string is not empty here.
		return (s == null) || s.isEmpty();
	}

	/**
	 * Throws an exception saying that the calling class cannot be instantiated.
	 * Call it from the private constructor of a static-only class.
	 * @throws UnsupportedOperationException Always
	 */
	public static void uninstantiable() {
		throw new UnsupportedOperationException("Cannot instantiate this class");
	}

	// Private

	private TK() {
		// The constructor always throws, so even reflective instantiation fails.
		uninstantiable();
	}

}
