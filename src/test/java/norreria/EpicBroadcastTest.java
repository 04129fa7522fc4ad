/*
 * Runs the built plug-in jar inside a server in a fresh temporary folder, feeds it scripted
 * console lines, and checks the captured standard output and config.yml. console() copies the jar,
 * swaps System.out for a buffer, runs the script and then restores the stream. config() only gives
 * the path, so a test may write a config before it starts the server. The file
 * target/EpicBroadcast.jar must already exist.
 */
package norreria;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the stand-in server, with target/EpicBroadcast.jar in its plugins/, by console lines. */
class EpicBroadcastTest {
	/**
	 * The whole config.yml expected after a first enable or a reset; it is compared byte for byte,
	 * so key order and quoting count.
	 */
	private static final String DEFAULTS = "language: en\nprefix: '&1&l[&9&lservername&1&l]'\nmessage_prefix: '&6'\n";
	/**
	 * One player's line for the script text Hi &aall, with the prefix and &a turned into §; the
	 * trailing space before the newline is expected.
	 */
	private static final String BROADCAST = "§1§l[§9§lservername§1§l]§r§7 - §6Hi §aall \n";

	@TempDir
	Path folder;

	private String console(String... lines) throws Exception {
		Files.createDirectories(folder.resolve("plugins"));
		// The jar is copied again on each call with REPLACE_EXISTING, so a test may run console()
		// twice in the same folder.
		Files.copy(Path.of("target", "EpicBroadcast.jar"), folder.resolve("plugins/EpicBroadcast.jar"), StandardCopyOption.REPLACE_EXISTING);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// UTF-8 on both ends keeps § intact, and the finally below restores the real stream even
		// when the run throws.
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			new Server(folder.toFile()).run(new StringReader(String.join("\n", lines)));
		} finally {
			System.setOut(out);
		}
		return printed.toString(UTF_8);
	}

	private Path config() throws Exception {
		return Files.createDirectories(folder.resolve("plugins/EpicBroadcast")).resolve("config.yml");
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so a match at the very end still counts:
		// count("a,b,", ",") splits into three pieces and gives 2. Pattern.quote makes [ and other
		// regex signs literal.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	void enableWritesDefaultConfigAndStopDisables() throws Exception {
		String printed = console("stop");
		assertEquals("[EpicBroadcast] Enable\n[EpicBroadcast] Plugin by Devname and craftserver.example\n"
				+ "[EpicBroadcast] Disable\n[EpicBroadcast] Plugin by Devname and craftserver.example\n", printed);
		assertEquals(DEFAULTS, Files.readString(config()));
	}

	@Test
	void infoAndHelpForConsoleAndPlayer() throws Exception {
		// Alice is an op. The upper-case /EB HELP checks that label and argument match in any
		// case, and no effect line may appear.
		String printed = console("join Alice", "op Alice", "eb", "eb help", "chat Alice /eb", "chat Alice /EB HELP");
		assertTrue(printed.contains("\n------------------------------------------------\n"
				+ "         Plugin by craftserver.example (Devname)\n------------------------------------------------\n"));
		assertTrue(printed.contains("\n/eb help§f: Help\n/eb <message>§f: Transmit a broadcast\n"));
		assertTrue(printed.contains("[Alice] §6         Plugin by craftserver.example (Devname)\n"));
		assertTrue(printed.contains("[Alice] §b/eb help§f: Help\n[Alice] §b/eb <message>§f: Transmit a broadcast\n"));
		assertFalse(printed.contains("effect"));
	}

	@Test
	void helpEbIsRedirectedToTheHelp() throws Exception {
		String printed = console("join Alice", "op Alice", "chat Alice /help eb", "chat Alice /HELP EpicBroadcast", "chat Alice /help");
		// Both help forms are expected to show the plug-in help once each, and only the bare /help
		// reaches the server's Unknown command.
		assertEquals(2, count(printed, "[Alice] §b/sayall <message>§f: Transmit a broadcast\n"));
		assertEquals(1, count(printed, "Unknown command"));
	}

	@Test
	void broadcastReachesEveryPlayerWithEffectsAndSound() throws Exception {
		String printed = console("join Alice", "op Alice", "join Bob", "chat Alice /eb Hi &aall", "chat Alice /sayall Hi &aall", "eb Hi &aall");
		for (String name : new String[] { "Alice", "Bob" }) {
			// There are three sends, by /eb, by the /sayall alias and by the console, and each
			// gives both players the message, two effects and the sound.
			assertEquals(3, count(printed, "[" + name + "] " + BROADCAST));
			assertEquals(3, count(printed, "[" + name + "] effect INVISIBILITY 70 0\n[" + name + "] effect BLINDNESS 42 0\n"
					+ "[" + name + "] sound WITHER_SPAWN 1.0 1.0\n"));
		}
		assertEquals(2, count(printed, "[Alice] §abroadcast was sended!\n"));
		assertTrue(printed.endsWith("\n§abroadcast was sended!\n[EpicBroadcast] Disable\n[EpicBroadcast] Plugin by Devname and craftserver.example\n"));
	}

	@Test
	void playerWithoutPermissionIsRefused() throws Exception {
		String printed = console("join Alice", "join Bob", "chat Bob /eb hi", "chat Bob /help eb");
		// Bob is no op, so both the broadcast and the help request are refused, and Alice receives
		// nothing.
		assertEquals(2, count(printed, "[Bob] §c[ERROR] §f- No Permissions!\n"));
		assertFalse(printed.contains("[Alice]"));
	}

	@Test
	void languageFromConfig() throws Exception {
		Files.writeString(config(), "language: de\n");
		String printed = console("join Bob", "eb", "chat Bob /eb hi");
		assertTrue(printed.startsWith("[EpicBroadcast] Aktiviert\n"));
		assertTrue(printed.contains("\n         Plugin von craftserver.example (Devname)\n"));
		assertTrue(printed.contains("[Bob] §c[FEHLER] §f- Keine Rechte!\n"));
		assertTrue(printed.endsWith("[EpicBroadcast] Deaktiviert\n[EpicBroadcast] Plugin von Devname und craftserver.example\n"));

		// An unknown language leaves only the reset hint, twice, in the whole output.
		Files.writeString(config(), "language: xx\n");
		printed = console("eb");
		assertEquals("[ERROR] - Reset the Config: /eb reset\n[ERROR] - Reset the Config: /eb reset\n", printed);
	}

	@Test
	void resetRestoresTheDefaultConfig() throws Exception {
		Files.writeString(config(), "language: de\nextra: 1\n");
		assertTrue(console("join Bob", "chat Bob /eb reset").contains("[Bob] §c[FEHLER] §f- Keine Rechte!\n"));
		assertEquals("language: de\nextra: 1\n", Files.readString(config()));

		Files.writeString(config(), "language: xx\nextra: 1\n");
		// The reset comes from the console in capitals. The next eb already prints English, and
		// the saved file drops the extra key.
		String printed = console("join Alice", "eb RESET", "eb");
		assertTrue(printed.contains("\n§aThe Config was reset!\n---"));
		assertTrue(printed.contains("\n         Plugin by craftserver.example (Devname)\n"));
		assertFalse(printed.contains("[Alice]"));
		assertEquals(DEFAULTS, Files.readString(config()));
	}
}
