/*
 * A JTextArea that keeps its own undo and redo stacks of document edits and notifies one
 * YTextListener on each edit, undo and redo. A new edit empties the redo stack. undo and redo move
 * an edit between the stacks before checking canUndo or canRedo, so a refused edit is moved
 * without being applied.
 */
package cobol.environment;

import java.awt.Insets;
import java.util.Stack;

import javax.swing.JTextArea;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * テキストエリア.<br>
 * アンドゥ機能とテキストイベントリスナを追加したテキストエリア．
 */
public class YEditor extends JTextArea implements UndoableEditListener {

	/** テキストイベントリスナ */
	YTextListener tl;

	/** undoスタック，redoスタック */
	Stack<UndoableEdit> stkUndo, stkRedo;

	public YEditor() {
		super();
		setMargin(new Insets(2, 5, 2, 2));

		setTabSize(4);

		tl = null;
		stkUndo = new Stack<UndoableEdit>();
		stkRedo = new Stack<UndoableEdit>();
		getDocument().addUndoableEditListener(this);
	}

	/**
	 * UndoableEditListenerの実装.
	 * 
	 * @param e
	 *            UndoableEditEvent
	 */
	public void undoableEditHappened(UndoableEditEvent e) {
		stkUndo.push(e.getEdit());
		while (!stkRedo.empty()) {
			stkRedo.pop();
		}
		textChanged();
	}

	/**
	 * テキストリスナを追加する．
	 * 
	 * @param tl
	 *            テキストリスナ
	 */
	public void addTextListener(YTextListener tl) {
		// Only one listener is kept: a later call replaces the earlier one, and null turns
		// notification off.
		this.tl = tl;
	}

	/** テキスト変更イベント. */
	private void textChanged() {
		if (tl != null)
			tl.textChanged();
	}

	/**
	 * アンドゥ実行
	 */
	public void undo() {
		if (!stkUndo.empty()) {
			UndoableEdit ur = stkUndo.pop();
			stkRedo.push(ur);
			if (ur.canUndo()) {
				ur.undo();
				textChanged();
			}
		}
	}

	/**
	 * リドゥ
	 */
	public void redo() {
		if (!stkRedo.empty()) {

			UndoableEdit ur = stkRedo.pop();
			stkUndo.push(ur);
			if (ur.canRedo()) {
				ur.redo();
				textChanged();
			}
		}
	}

	/**
	 * アンドゥ可能ならtrue
	 */
	public boolean canUndo() {
		return !stkUndo.empty();
	}

	/**
	 * リドゥ可能ならtrue
	 */
	public boolean canRedo() {
		return !stkRedo.empty();
	}

	/**
	 * Empties both stacks without touching the document or notifying the listener.
	 */
	public void undoClear() {
		while (!stkUndo.empty()) {
			stkUndo.pop();
		}
		while (!stkRedo.empty()) {
			stkRedo.pop();
		}
	}
}
