package cobol.environment;

import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Swing の補助処理.
 */
public final class YCobolUtil {
	private YCobolUtil() {
		throw new AssertionError();
	}

	/**
	 * Runs r on the event thread and waits for it; on the event thread itself it runs at once.
	 */
	public static void swingInvokeAndWait(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}

	public static void swingInvokeLater(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/**
	 * The Escape key runs action while the dialog has the focus.
	 */
	public static void enableDialogEscape(JDialog dialog, Action action) {
		String key = "ycobol.escape";
		dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), key);
		dialog.getRootPane().getActionMap().put(key, action);
	}
}
