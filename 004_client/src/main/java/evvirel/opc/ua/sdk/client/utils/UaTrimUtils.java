package evvirel.opc.ua.sdk.client.utils;

/**
 * Provides utility functions for string trim via regex.
 *
 */
public class UaTrimUtils {
	/**
	 * Trims end of the string from the given character.
	 * 
	 * @param source The string source to trim
	 * @param c      The character regarding the trimming
	 * @return Trimmed string
	 */
	public static String TrimEnd(String source, String c) {
		// c is placed unescaped inside a regex character class, so each of its characters is
		// trimmed: TrimEnd("a-/-", "-/") returns "a". Regex metacharacters such as ] or \ change
		// the pattern.
		return source.replaceAll("[" + c + "]+$", "");
	}

	/**
	 * Trims begin of the string from the given character.
	 * 
	 * @param source The string source to trim
	 * @param c      The character regarding the trimming
	 * @return Trimmed string
	 */
	public static String TrimStart(String source, String c) {
		return source.replaceAll("^[" + c + "]+", "");
	}

	/**
	 * Trims the string from the given character.
	 * 
	 * @param source The string source to trim
	 * @param c      The character regarding the trimming
	 * @return Trimmed string
	 */
	public static String Trim(String source, String c) {
		// The alternation strips both ends in one pass, so Trim("xxaxx", "x") returns "a".
		return source.replaceAll("^[" + c + "]+|[" + c + "]+$", "");

	}
}
