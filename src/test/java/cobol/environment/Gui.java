package cobol.environment;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper for the Swing windows: runs code on the event thread, waits for dialogs and
 * answers them, and turns System.exit into an exception.
 */
final class Gui {
	private Gui() {
	}

	static final class Exit extends SecurityException {
		private static final long serialVersionUID = 1L;
		final int status;

		Exit(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	/** System.exit throws Exit from now on. */
	@SuppressWarnings("removal")
	static void trapExit() {
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					throw new Exit(status);
				}
			});
		}
	}

	@SuppressWarnings("removal")
	static void untrapExit() {
		System.setSecurityManager(null);
	}

	static YInit init() {
		YInit init = YInit.create(null);
		YCobol.initData = init;
		return init;
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs r on the event thread without waiting, for actions that open a modal dialog. */
	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void click(AbstractButton b) {
		later(b::doClick);
	}

	/** Waits for a showing dialog that holds a component of the given type. */
	static <T extends Component> T waitFor(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					T found = find((Container) w, type);
					if (found != null) {
						return found;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with " + type.getSimpleName());
	}

	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for an option pane, answers it with value and gives back its message. */
	static String answer(Object value) throws Exception {
		JOptionPane pane = waitFor(JOptionPane.class);
		String message = text(pane.getMessage());
		edt(() -> pane.setValue(value));
		return message;
	}

	static String text(Object message) {
		if (message instanceof Object[]) {
			StringBuilder sb = new StringBuilder();
			for (Object o : (Object[]) message) {
				sb.append(o).append('\n');
			}
			return sb.toString().trim();
		}
		return String.valueOf(message);
	}

	/** Waits for a file chooser and approves file in it. */
	static void choose(File file) throws Exception {
		JFileChooser chooser = waitFor(JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (onEdt(condition)) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not reached");
	}
}
