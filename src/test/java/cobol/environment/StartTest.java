/*
 * Checks the program's start through YCobol.main and YCobolN's console mode, as well as the
 * command line parser demo and the preprocessor. Each test gets a new temporary folder under
 * target. Afterwards exit trapping is lifted and every frame is disposed, so windows that main
 * opened are gone before the next test. Tests that expect System.exit trap it through Gui, so the
 * exit shows up as a Gui.Exit, and another thread answers the message dialog while main blocks.
 */
package cobol.environment;

import static cobol.environment.Gui.answer;
import static cobol.environment.Gui.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cobol.cobolpp.YCobolPP;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue: the start, console mode and the small public calls. */
class StartTest {

	/** Relative, since an argument starting with '/' is read as an option. */
	File dir;

	/**
	 * createTempDirectory needs the target folder to exist already in the working directory.
	 */
	@BeforeEach
	void makeDir() throws Exception {
		dir = Files.createTempDirectory(new File("target").toPath(), "start").toFile();
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Also runs after tests that trapped exit, so later code gets a normal System.exit again.
		Gui.untrapExit();
		Gui.edt(() -> {
			// Disposes every frame in the JVM, including those main opened on its own.
			for (Frame f : Frame.getFrames()) {
				f.dispose();
			}
		});
	}

	File file(String text) throws Exception {
		File f = new File(dir, "p.cbl");
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/**
	 * Returns the first showing YFrame, or null while main has not shown one yet.
	 */
	static YFrame shownFrame() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof YFrame && f.isShowing()) {
				return (YFrame) f;
			}
		}
		return null;
	}

	@Test
	void editorStartsWithTheFileOrUntitled() throws Exception {
		File f = file("SOURCE TEXT");
		YCobol.main(new String[] { "-s", f.getPath() });
		waitUntil(() -> shownFrame() != null);
		YFrame frame = shownFrame();
		assertEquals("p.cbl - YCobol", frame.getTitle());
		assertEquals("SOURCE TEXT", frame.ta.getText());
		// Closing the first editor lets shownFrame find the new untitled frame instead of the old
		// one.
		closeWindows();
		YCobol.main(new String[0]);
		waitUntil(() -> shownFrame() != null);
		assertEquals("Untitled - YCobol", shownFrame().getTitle());
	}

	@Test
	void oldSettingsFileIsReadFromTheFolderOfMinusP() throws Exception {
		// With config.xml gone from the home folder, the YCobol.dat written below is the settings
		// file the start must read.
		new File(System.getProperty("user.home"), ".ycobol/config.xml").delete();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "YCobol.dat")))) {
			// Writes a fixed leading int, a count, four ints whose third is later checked as the
			// frame width, a font name, and two more ints whose last is checked as the font size.
			out.writeInt(0x59434f42);
			out.writeInt(10);
			for (int v : new int[] { 10, 20, 640, 480 }) {
				out.writeInt(v);
			}
			out.writeUTF("Monospaced");
			out.writeInt(0);
			out.writeInt(14);
		}
		// Options go together in one argument, with the folder path right after -sp and no space
		// between.
		YCobol.main(new String[] { "-sp" + dir.getPath() });
		waitUntil(() -> shownFrame() != null);
		assertEquals(640, shownFrame().getWidth());
		assertEquals(14, shownFrame().ta.getFont().getSize());
	}

	@Test
	void runAtStartPrintsTheArrangedSourceFirst() throws Exception {
		File f = file("IDENTIFICATION DIVISION.\nPROGRAM-ID. P.\nPROCEDURE DIVISION.\n  DISPLAY   \"HI\".\n");
		// The console must first show the rearranged source, with the DISPLAY line indented by
		// four spaces and its extra spaces gone, and end with the output HI.
		YCobol.main(new String[] { "-s", "-rd", f.getPath() });
		waitUntil(() -> shownFrame() != null && Gui.find(shownFrame().console.getContentPane(), JTextArea.class)
				.getText().endsWith("HI\n"));
		String text = Gui.find(shownFrame().console.getContentPane(), JTextArea.class).getText();
		assertTrue(text.contains("PROCEDURE DIVISION.\n    DISPLAY \"HI\".\n"), text);
	}

	@Test
	void consoleModeRunsTheFileAgainFromDiskAndEndsOnClose() throws Exception {
		Gui.trapExit();
		String program = "IDENTIFICATION DIVISION.\nPROGRAM-ID. P.\nPROCEDURE DIVISION.\n    DISPLAY \"%s\".\n";
		File f = file(String.format(program, "FIRST"));
		YInit init = Gui.init();
		YCobolN n = Gui.onEdt(() -> new YCobolN(init, f));
		JTextArea area = Gui.find(n.console.getContentPane(), JTextArea.class);
		Gui.edt(n::startInterpret);
		// Waits until the first run is over, shown by FIRST and by the start item being enabled
		// again, before the file changes.
		waitUntil(() -> area.getText().equals("FIRST\n") && n.mitemConsoleStart.isEnabled());
		Files.write(f.toPath(), String.format(program, "SECOND").getBytes());
		// Starting again rereads the file from disk, so the console then holds only SECOND.
		Gui.edt(n.mitemConsoleStart::doClick);
		waitUntil(() -> area.getText().equals("SECOND\n"));
		AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
		// The close and its System.exit happen on the event thread, so Gui.Exit arrives as an
		// uncaught exception and this default handler catches it.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.set(e));
		Gui.edt(() -> n.console.getJMenuBar().getMenu(0).getItem(2).doClick());
		waitUntil(() -> thrown.get() != null);
		assertEquals(0, ((Gui.Exit) thrown.get()).status);
		// Closing in console mode also writes config.xml into the home folder.
		assertTrue(new File(System.getProperty("user.home"), ".ycobol/config.xml").exists());
	}

	@Test
	void commandLineMistakesShowTheirDialog() throws Exception {
		Gui.trapExit();
		// Each bad argument must show its message and then end in System.exit.
		assertEquals("Invalid option: x", mistake("-x"));
		assertEquals("Option -p needs a value: p", mistake("-p"));
		assertEquals("File not found:\n" + new File(dir, "none.cbl").getAbsolutePath(), mistake(new File(dir, "none.cbl").getPath()));
		assertEquals("No source file was specified.", mistake("-sn"));
	}

	/**
	 * Answers the error dialog from a helper thread while main blocks on it, follows the cause
	 * chain of what main threw down to the Gui.Exit to show that the exit happened, and returns
	 * the dialog's message.
	 */
	static String mistake(String arg) throws Exception {
		AtomicReference<String> message = new AtomicReference<String>();
		Thread t = new Thread(() -> {
			try {
				message.set(answer(JOptionPane.OK_OPTION));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		t.start();
		Throwable e = assertThrows(Throwable.class, () -> YCobol.main(new String[] { arg }));
		while (!(e instanceof Gui.Exit)) {
			e = e.getCause();
		}
		t.join();
		return message.get();
	}

	@Test
	void commandLineParserDemoPrintsTheOptions() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			// In -tsVALUE, t and s are both set and s takes VALUE, while file is kept as an
			// application argument.
			YCommandlineParser.main(new String[] { "-tsVALUE", "file" });
		} finally {
			System.setOut(old);
		}
		// Carriage returns are dropped so the check holds with either line separator.
		assertEquals("t : true\nn : false\ns : true  VALUE\nXt : false\nApp arguments : \nappArgs[0]=file\n",
				out.toString().replace("\r", ""));
	}

	@Test
	void preprocessorBlanksCommentsAndRaisesCase() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(new YCobolPP(out, "* note\n\tdisplay \"a\u00e9\".\n").start());
		assertEquals("      \n DISPLAY \"a\\u00e9\".\n", out.toString());
	}
}
