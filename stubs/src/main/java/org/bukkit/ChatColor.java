// Stand-in for the Bukkit API (stubs/): the colours EpicBroadcast uses, each printing as § and its code.
package org.bukkit;

/**
 * Holds only nine of Bukkit's colour and format constants.
 */
public enum ChatColor {
	BLUE('9'), GRAY('7'), GOLD('6'), AQUA('b'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l'), RESET('r');

	private static final String CODES = "0123456789abcdefklmnor";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/** Turns altColorChar into § wherever a valid colour or format code follows it, in either case. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i < text.length - 1; i++) {
			char next = Character.toLowerCase(text[i + 1]);
			if (text[i] == altColorChar && CODES.indexOf(next) >= 0) {
				text[i] = '§';
				text[i + 1] = next;
			}
		}
		return new String(text);
	}
}
