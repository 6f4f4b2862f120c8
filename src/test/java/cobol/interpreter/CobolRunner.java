package cobol.interpreter;

import cobol.environment.YCobol;
import cobol.environment.YInit;
import cobol.parser.YParser;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: parses a program with YCobol.parseCobol and runs it with YInterpreter, as the
 * console mode joins them, and gives back what the console shows.
 */
public final class CobolRunner {
	public final YConsole console;
	public Map<String, Object> parsed;
	/** The message of a dialog shown during the run, closed by the runner. */
	public volatile String dialog;

	public CobolRunner() throws Exception {
		YInit init = YInit.create(null);
		YCobol.initData = init;
		YConsole[] made = new YConsole[1];
		SwingUtilities.invokeAndWait(() -> made[0] = new YConsole(init));
		console = made[0];
	}

	public YParser parser() {
		return (YParser) parsed.get("parser");
	}

	public String text() {
		return console.jta.getText();
	}

	/** Parses source; true when it may run. */
	public boolean parse(String source) {
		parsed = YCobol.parseCobol(source, console, null);
		return parser() != null && (Boolean) parsed.get("parseResult");
	}

	/** Parses and runs source saved as file; input lines answer ACCEPT. */
	public String run(File file, String source, String... input) throws Exception {
		Files.write(file.toPath(), source.getBytes());
		if (!parse(source)) {
			throw new AssertionError(parser() == null ? text() : parser().strErrorMessage);
		}
		CountDownLatch done = new CountDownLatch(1);
		YInterpreter interpreter = new YInterpreter(console, (YEProgram) parsed.get("node"),
				done::countDown, file);
		Thread helper = new Thread(() -> answer(done, input));
		helper.setDaemon(true);
		helper.start();
		interpreter.start();
		if (!done.await(30, TimeUnit.SECONDS)) {
			throw new AssertionError("the program did not end: " + text());
		}
		return text();
	}

	public String run(String source, String... input) throws Exception {
		File dir = Files.createTempDirectory("ycobol").toFile();
		return run(new File(dir, "prog.cbl"), source, input);
	}

	/** Types each input into the console field and closes dialogs until the run ends. */
	private void answer(CountDownLatch done, String[] input) {
		int next = 0;
		try {
			while (!done.await(50, TimeUnit.MILLISECONDS)) {
				if (console.blocking && console.tf.isEnabled() && next < input.length) {
					String line = input[next++];
					SwingUtilities.invokeAndWait(() -> {
						console.tf.setText(line);
						console.tf.postActionEvent();
					});
				}
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JOptionPane pane = find(w);
						if (pane != null) {
							dialog = String.valueOf(pane.getMessage());
							SwingUtilities.invokeAndWait(() -> w.setVisible(false));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JOptionPane find(java.awt.Container c) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JOptionPane) {
				return (JOptionPane) child;
			}
			if (child instanceof java.awt.Container) {
				JOptionPane p = find((java.awt.Container) child);
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	/** The program text wrapped in the divisions every test program needs. */
	public static String program(String data, String procedure) {
		return "IDENTIFICATION DIVISION.\nPROGRAM-ID. T.\nDATA DIVISION.\nWORKING-STORAGE SECTION.\n"
				+ data + "\nPROCEDURE DIVISION.\n" + procedure + "\n    STOP RUN.\n";
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()));
	}
}
