/*
 * Drives a real YFrame window through its menu items, toolbar buttons and dialogs, and checks the
 * text area, title, enabled states and files on disk. Each test gets a fresh frame and its own
 * temporary folder. The frame is built on the event thread from Gui.init() settings, and
 * afterwards it is disposed together with its console. Actions that open a modal dialog are fired
 * with Gui.click, which does not wait, so the test thread can then find and answer the dialog with
 * answer or choose. Actions that return at once run through edt. Results that arrive later are
 * polled with waitUntil instead of being asserted directly.
 */
package cobol.environment;

import static cobol.environment.Gui.answer;
import static cobol.environment.Gui.choose;
import static cobol.environment.Gui.click;
import static cobol.environment.Gui.edt;
import static cobol.environment.Gui.onEdt;
import static cobol.environment.Gui.waitFor;
import static cobol.environment.Gui.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collections;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue: the editor, through YFrame's own menu items and dialogs. */
class EditorTest {

	static final String LOOP = "IDENTIFICATION DIVISION.\nPROGRAM-ID. L.\nDATA DIVISION.\nWORKING-STORAGE SECTION.\n"
			+ "01 I PIC 9 VALUE 0.\nPROCEDURE DIVISION.\n    DISPLAY \"GO\".\n    PERFORM UNTIL I = 1 CONTINUE END-PERFORM.\n";

	/**
	 * JUnit makes a new temporary folder for each test and deletes it afterwards.
	 */
	@TempDir
	File dir;
	/**
	 * Window under test, built anew before every test.
	 */
	YFrame frame;

	@BeforeEach
	void open() throws Exception {
		// Gui.init also sets YCobol.initData to this same settings object before the frame is
		// built from it.
		YInit init = Gui.init();
		// The frame is constructed on the event thread; onEdt blocks until that finishes and hands
		// the frame back.
		frame = onEdt(() -> new YFrame(init));
		edt(() -> frame.setVisible(true));
	}

	@AfterEach
	void close() throws Exception {
		// The console is disposed as well as the frame, on the event thread, so no window of this
		// test stays open when the next one starts.
		edt(() -> {
			frame.console.dispose();
			frame.dispose();
		});
	}

	/**
	 * Writes the text in the platform default charset into the test's temporary folder and returns
	 * the file.
	 */
	File file(String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/**
	 * Text the console shows, read from the first JTextArea found in its content pane.
	 */
	String console() {
		return Gui.find(frame.console.getContentPane(), JTextArea.class).getText();
	}

	@Test
	void titleShowsTheFileAndAStarOnceChanged() throws Exception {
		File f = file("a.cbl", "TEXT");
		edt(() -> {
			frame.readFile(f);
			// Clearing the flag gives a known unmodified state before the title is checked, so the
			// insert below must be what adds the star.
			frame.isTextChanged = false;
		});
		assertEquals("a.cbl - YCobol", frame.getTitle());
		// One inserted character marks the text changed, which turns the title a.cbl - YCobol into
		// *a.cbl - YCobol.
		edt(() -> frame.ta.insert("X", 0));
		assertEquals("*a.cbl - YCobol", frame.getTitle());
	}

	@Test
	void fileMenuNewOpenReloadSaveAndSaveAs() throws Exception {
		File a = file("a.cbl", "AAA");
		// mitem[1] opens a file chooser; click returns at once, so choose can find that chooser
		// and approve the file from this thread.
		click(frame.mitem[1]);
		choose(a);
		waitUntil(() -> frame.ta.getText().equals("AAA"));
		// The chooser filter accepts the .cbl file and refuses b.txt.
		assertTrue(frame.fileChooser.getFileFilter().accept(a));
		assertFalse(frame.fileChooser.getFileFilter().accept(new File(dir, "b.txt")));
		edt(() -> frame.ta.setText("BBB"));
		click(frame.mitem[2]);
		// A finished save drops the star, so waiting for that keeps the file from being read while
		// it is still being written.
		waitUntil(() -> !frame.getTitle().startsWith("*"));
		assertEquals("BBB", new String(Files.readAllBytes(a.toPath())));
		// Changing the file on disk lets the next step show that mitem[8] rereads the disk rather
		// than keeping the buffer.
		Files.write(a.toPath(), "CCC".getBytes());
		// mitem[8] opens no dialog, so it is clicked inside edt and the text has been replaced by
		// the time edt returns.
		edt(() -> frame.mitem[8].doClick());
		assertEquals("CCC", frame.ta.getText());
		File b = new File(dir, "b");
		click(frame.mitem[3]);
		choose(b);
		// a name without extension takes the configured one
		waitUntil(() -> new File(dir, "b.CBL").exists());
		assertEquals("b.CBL - YCobol", frame.getTitle());
		assertEquals("CCC", new String(Files.readAllBytes(new File(dir, "b.CBL").toPath())));
		edt(() -> frame.ta.setText("DDD"));
		// mitem[0] starts a new text; because DDD is unsaved a save prompt appears, and NO
		// discards it.
		click(frame.mitem[0]);
		answer(JOptionPane.NO_OPTION);
		// After discarding, the editor is empty and has no file name, and mitem[8] is disabled.
		waitUntil(() -> frame.ta.getText().isEmpty() && frame.strSaveFile == null);
		assertFalse(frame.mitem[8].isEnabled());
	}

	@Test
	void exitAsksToSaveAChangedTextAndWritesTheSettings() throws Exception {
		// From here on System.exit throws Gui.Exit, so frame.exit can be watched without ending
		// the JVM.
		Gui.trapExit();
		File a = file("a.cbl", "AAA");
		edt(() -> frame.readFile(a));
		edt(() -> frame.ta.setText("EEE"));
		// A find history entry that must come back through the settings written on exit.
		edt(() -> frame.findDialog.comb_find.addItem("FOUND"));
		click(frame.mitem[4]);
		// Cancelling the save prompt aborts the exit, so the file must still hold AAA.
		answer(JOptionPane.CANCEL_OPTION);
		// A cancel changes nothing that could be polled, so a short pause gives the event thread
		// time before the file is checked.
		Thread.sleep(200);
		assertEquals("AAA", new String(Files.readAllBytes(a.toPath())));
		// frame.exit runs on the event thread and blocks in the modal save prompt, so a separate
		// thread answers YES; the Exit thrown by System.exit is a RuntimeException, caught by
		// onEdt and thrown again here.
		Gui.Exit exit = assertThrows(Gui.Exit.class, () -> onEdt(() -> {
			new Thread(() -> {
				try {
					answer(JOptionPane.YES_OPTION);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}).start();
			frame.exit();
			return null;
		}));
		// Normal System.exit is restored before the assertions, so a failing assertion does not
		// leave the trap in place.
		Gui.untrapExit();
		assertEquals(0, exit.status);
		assertEquals("EEE", new String(Files.readAllBytes(a.toPath())));
		// A new settings object read back from storage must hold the frame width, the find history
		// and the chooser folder that exit wrote.
		YInit read = YInit.create(null);
		read.read();
		assertEquals(frame.getWidth(), read.main_ww);
		assertEquals("FOUND", read.find_strFind[0]);
		assertEquals(frame.fileChooser.getCurrentDirectory().getPath(), read.fileDir);
		// A frame built from the read settings shows the saved find entry first in its combo box.
		YFrame next = onEdt(() -> new YFrame(read));
		assertEquals("FOUND", next.findDialog.comb_find.getItemAt(0));
		edt(() -> {
			next.console.dispose();
			next.dispose();
		});
	}

	@Test
	void aFailedSaveKeepsTheTextChanged() throws Exception {
		edt(() -> {
			frame.ta.setText("KEEP");
			// Writes to /dev/full fail on Linux, so the save reports an error whose message ends
			// with that path.
			frame.strSaveFile = "/dev/full";
		});
		click(frame.mitem[2]);
		assertTrue(answer(JOptionPane.OK_OPTION).endsWith("/dev/full"));
		// A failed save must leave the text marked as changed.
		assertTrue(onEdt(() -> frame.isTextChanged));
		// Since the text still counts as changed, New asks to save first; YES tries /dev/full
		// again and fails with a second message, and KEEP stays in the buffer.
		click(frame.mitem[0]);
		answer(JOptionPane.YES_OPTION);
		answer(JOptionPane.OK_OPTION);
		assertEquals("KEEP", onEdt(frame.ta::getText));
	}

	@Test
	void editMenuAndTheControlsThatFollowSelectionAndHistory() throws Exception {
		// mitem[11] and mitem[12] act as undo and redo: undo stays disabled until the insert, undo
		// removes HELLO, and redo brings it back.
		assertFalse(frame.mitem[11].isEnabled());
		edt(() -> frame.ta.insert("HELLO", 0));
		assertTrue(frame.mitem[11].isEnabled() && frame.tbt[6].isEnabled());
		edt(() -> frame.mitem[11].doClick());
		assertEquals("", frame.ta.getText());
		assertTrue(frame.mitem[12].isEnabled());
		edt(() -> frame.mitem[12].doClick());
		assertEquals("HELLO", frame.ta.getText());
		// mitem[13] needs a selection; selecting HE enables it and tbt[4], and clicking it takes
		// HE out, leaving LLO.
		assertFalse(frame.mitem[13].isEnabled());
		edt(() -> frame.ta.select(0, 2));
		assertTrue(frame.mitem[13].isEnabled() && frame.tbt[4].isEnabled());
		edt(() -> frame.mitem[13].doClick());
		assertEquals("LLO", frame.ta.getText());
		edt(() -> {
			// With the caret after LLO, mitem[15] puts the cut HE there, giving LLOHE.
			frame.ta.setCaretPosition(3);
			frame.mitem[15].doClick();
		});
		assertEquals("LLOHE", frame.ta.getText());
		edt(() -> {
			// mitem[17] followed by mitem[14] leaves the whole text LLOHE on the clipboard, as the
			// paste further down shows; mitem[16] then deletes the one selected character, giving
			// LOHE.
			frame.mitem[17].doClick();
			frame.mitem[14].doClick();
			frame.ta.select(0, 1);
			frame.mitem[16].doClick();
		});
		assertEquals("LOHE", frame.ta.getText());
		edt(() -> {
			// tbt[5] pastes at the end, adding the clipboard's LLOHE: LOHE plus LLOHE gives
			// LOHELLOHE.
			frame.ta.setCaretPosition(4);
			frame.tbt[5].doClick();
		});
		assertEquals("LOHELLOHE", frame.ta.getText());
	}

	@Test
	void findDialogAndFindUpDown() throws Exception {
		edt(() -> {
			frame.ta.setText("abc ABC abc");
			frame.ta.setCaretPosition(0);
			// mitem[18] opens the find dialog; with the caret at 0, the first Next selects the
			// match at 0, and the second selects ABC at 4, because case is ignored by default.
			frame.mitem[18].doClick();
			frame.findDialog.comb_find.getEditor().setItem("abc");
			frame.findDialog.bt_next.doClick();
		});
		assertEquals(0, frame.ta.getSelectionStart());
		edt(() -> frame.findDialog.bt_next.doClick());
		assertEquals(4, frame.ta.getSelectionStart());
		// mitem[20] and mitem[19] repeat the search without the dialog, down to 8 and then up
		// again to 4.
		edt(() -> frame.mitem[20].doClick());
		assertEquals(8, frame.ta.getSelectionStart());
		edt(() -> frame.mitem[19].doClick());
		assertEquals(4, frame.ta.getSelectionStart());
		edt(() -> {
			// With chb_ul set, case counts; bt_first selects the match at 0, so the next Next
			// skips ABC at 4 and stops at 8.
			frame.findDialog.chb_ul.setSelected(true);
			frame.findDialog.bt_first.doClick();
			frame.findDialog.bt_next.doClick();
		});
		assertEquals(8, frame.ta.getSelectionStart());
		// Next after the last match opens a modal message, so it is fired with click and then
		// answered.
		click(frame.findDialog.bt_next);
		assertEquals("Search completed: \"abc\" was not found.", answer(JOptionPane.OK_OPTION));
		// Searching for abc several times leaves a single history entry.
		assertEquals(1, frame.findDialog.comb_find.getItemCount());
		edt(() -> frame.findDialog.bt_findClear.doClick());
		assertEquals(0, frame.findDialog.comb_find.getItemCount());
	}

	@Test
	void replaceDialogNextAndAll() throws Exception {
		YReplaceDialog r = frame.replaceDialog;
		edt(() -> {
			frame.ta.setText("a-b a-b a-b");
			frame.ta.setCaretPosition(0);
			// mitem[21] opens the replace dialog; Next selects the first a-b and Replace swaps
			// only that one.
			frame.mitem[21].doClick();
			r.comb_find.getEditor().setItem("a-b");
			r.comb_replace.getEditor().setItem("X");
			r.bt_next.doClick();
			r.bt_replace.doClick();
		});
		assertEquals("X a-b a-b", frame.ta.getText());
		// Replace All shows a modal summary that is answered here; its message contains the search
		// text in upper case.
		click(r.bt_all);
		String message = answer(JOptionPane.OK_OPTION);
		waitUntil(() -> frame.ta.getText().equals("X X X"));
		assertTrue(message.contains("A-B"), message);
		// The replace text is kept first in its history.
		assertEquals("X", r.comb_replace.getItemAt(0));
		edt(() -> {
			// Searching upward, bt_first selects the last X at 4 and Replace turns it into Y; the
			// selection then moves to the X before it, at 2.
			r.rdb_up.setSelected(true);
			r.comb_find.getEditor().setItem("X");
			r.comb_replace.getEditor().setItem("Y");
			r.bt_first.doClick();
			r.bt_replace.doClick();
		});
		assertEquals("X X Y", frame.ta.getText());
		assertEquals(2, frame.ta.getSelectionStart());
	}

	@Test
	void fontDialogsConsoleWindowAndVersion() throws Exception {
		// mitem[10] opens the editor's font dialog without blocking this thread; choosing 20 and
		// OK must resize the text area font.
		click(frame.mitem[10]);
		YFontDialog fd = frame.fontDialog;
		waitUntil(fd::isShowing);
		edt(() -> {
			fd.list_size.setSelectedValue("20", true);
			fd.bt_ok.doClick();
		});
		waitUntil(() -> frame.ta.getFont().getSize() == 20);
		// mitem[9] brings up the console window.
		edt(() -> frame.mitem[9].doClick());
		assertTrue(frame.console.isShowing());
		// mitem[7] opens the version dialog; the first JButton found in a showing dialog closes
		// it.
		click(frame.mitem[7]);
		JButton ok = waitFor(JButton.class);
		assertTrue(frame.verDialog.isShowing());
		edt(ok::doClick);
		assertFalse(frame.verDialog.isShowing());
	}

	@Test
	void consoleFontSaveAsAndClose() throws Exception {
		edt(() -> {
			frame.console.setVisible(true);
			frame.console.println("LINE");
		});
		JMenuBar bar = frame.console.getJMenuBar();
		// The first item of the console's third menu opens a font dialog, which is reached back
		// through the window ancestor of its size list.
		click(bar.getMenu(2).getItem(0));
		JList<?> sizes = waitFor(JList.class);
		YFontDialog fd = (YFontDialog) SwingUtilities.getWindowAncestor(sizes);
		edt(() -> {
			fd.list_size.setSelectedValue("16", true);
			fd.bt_ok.doClick();
		});
		waitUntil(() -> frame.console.getTextFont().getSize() == 16);
		File out = new File(dir, "console.txt");
		// The first item of the console's first menu saves the console text through a file
		// chooser.
		click(bar.getMenu(0).getItem(0));
		choose(out);
		waitUntil(out::exists);
		// The line printed with println is saved with CR LF as its line end.
		assertEquals("LINE\r\n", new String(Files.readAllBytes(out.toPath())));
		// The third item of the first menu hides the console.
		edt(() -> bar.getMenu(0).getItem(2).doClick());
		assertFalse(frame.console.isShowing());
	}

	@Test
	void runAndStopLockTheControlsAndGiveThemBack() throws Exception {
		File f = file("loop.cbl", LOOP);
		edt(() -> frame.readFile(f));
		// mitem[5] runs LOOP; once GO shows, the program is looping, so mitem[5], the editor and
		// tbt[8] must be locked while mitem[6] and consoleItem[1] are enabled.
		edt(() -> frame.mitem[5].doClick());
		waitUntil(() -> console().contains("GO"));
		assertFalse(frame.mitem[5].isEnabled() || frame.ta.isEnabled() || frame.tbt[8].isEnabled());
		assertTrue(frame.mitem[6].isEnabled() && frame.consoleItem[1].isEnabled());
		// tbt[9] ends the run, and the controls come back later, hence the wait.
		edt(() -> frame.tbt[9].doClick());
		waitUntil(() -> frame.mitem[5].isEnabled() && frame.ta.isEnabled());
		assertFalse(frame.mitem[6].isEnabled());
	}

	@Test
	void runOfAnUntitledBufferAsksToSaveFirst() throws Exception {
		edt(() -> frame.ta.setText(LOOP));
		// tbt[8] will not run a text that has no file yet and shows this message instead.
		click(frame.tbt[8]);
		assertEquals("The text has not been saved yet. Save it first.", answer(JOptionPane.OK_OPTION));
	}

	@Test
	void aVerificationErrorPutsTheCaretOnItsName() throws Exception {
		String bad = "IDENTIFICATION DIVISION.\nPROGRAM-ID. E.\nPROCEDURE DIVISION.\n    MOVE 1 TO NOPE.\n";
		File f = file("bad.cbl", bad);
		edt(() -> frame.readFile(f));
		click(frame.mitem[5]);
		assertEquals("Invalid sentence: NOPE (4:15)", answer(JOptionPane.OK_OPTION));
		waitUntil(() -> frame.ta.getCaretPosition() == bad.indexOf("NOPE"));
	}

	@Test
	void aFileDroppedOnTheEditorIsOpened() throws Exception {
		File f = file("dropped.cbl", "DROPPED");
		JLabel label = new JLabel("DRAG");
		// A separate drag source window sits at the screen's top left, and the editor is moved to
		// x 300 so the two windows do not overlap.
		JFrame source = onEdt(() -> {
			frame.setBounds(300, 0, 400, 400);
			label.setTransferHandler(new TransferHandler() {
				@Override
				public int getSourceActions(JComponent c) {
					return COPY;
				}

				@Override
				protected Transferable createTransferable(JComponent c) {
					return new FileList(f);
				}
			});
			label.addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseDragged(MouseEvent e) {
					// A Swing drag of the file list starts as soon as the mouse moves over the
					// label with a button held.
					label.getTransferHandler().exportAsDrag(label, e, TransferHandler.COPY);
				}
			});
			JFrame s = new JFrame();
			s.add(label);
			s.setBounds(0, 0, 200, 100);
			s.setVisible(true);
			return s;
		});
		try {
			waitUntil(source::isShowing);
			edt(source::toFront);
			// Gives both windows time to settle on screen before real mouse events are sent.
			Thread.sleep(1000);
			Robot robot = new Robot();
			// A short delay after each Robot event lets the drag code see each move in turn.
			robot.setAutoDelay(20);
			Point from = onEdt(label::getLocationOnScreen);
			// the editor's corner on screen; without a window manager, Java may still report the
			// frame's old location after setBounds
			Point to = new Point(300, 100);
			robot.mouseMove(from.x + 10, from.y + 10);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			// Each step i covers i/30 of the way from 10 pixels inside the label to 350,150 inside
			// the editor; with the label at 10,30, step 15 reaches 20 + 340*15/30 = 190 and 40 +
			// 120*15/30 = 100.
			for (int i = 1; i <= 30; i++) {
				robot.mouseMove(from.x + 10 + (to.x + 50 - from.x) * i / 30, from.y + 10 + (to.y + 50 - from.y) * i / 30);
			}
			// A pause over the editor before release gives the drop target time to accept the
			// drag.
			Thread.sleep(300);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			waitUntil(() -> frame.ta.getText().equals("DROPPED"));
			assertEquals("dropped.cbl - YCobol", frame.getTitle());
		} finally {
			// The source window is disposed even if the drop never arrives.
			edt(source::dispose);
		}
	}

	/**
	 * Transferable that carries the one file as a javaFileListFlavor list, which is what the
	 * editor receives when the drop succeeds.
	 */
	static final class FileList implements Transferable {
		final File file;

		FileList(File file) {
			this.file = file;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { DataFlavor.javaFileListFlavor };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.javaFileListFlavor.equals(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) {
			// Returns the list whatever flavor is asked for; javaFileListFlavor is the only flavor
			// it offers.
			return Collections.singletonList(file);
		}
	}
}
