/*
 * A non-modal find dialog that searches the text of a given text component for the string in an
 * editable history combo box and selects the match. Each search button goes through
 * actionPerformed, which first records the entry in the combo history and then calls find with a
 * direction. find uses the component's current selection as its anchor, so repeated searches step
 * from one match to the next. Showing the dialog copies any selected text into the combo first.
 */
package cobol.environment;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class YFindDialog extends JDialog implements ActionListener
{
	/**
	 * The component is shared with its owner; find reads its whole text and moves its selection,
	 * so the match is what the user sees highlighted.
	 */
	JTextComponent textComp;
	YSortComboBox comb_find;

	JButton bt_prev, bt_next, bt_first, bt_findClear;
	JCheckBox chb_ul;

	public YFindDialog(Frame f, JTextComponent tcFind)
	{
		// The false argument makes the dialog non-modal, so the user can keep editing while it
		// stays open.
		super(f, YCobolResource.rmsg("ui.find_dialog.title"), false);

		this.textComp = tcFind;

		// A null layout places every child by setBounds, so the fixed preferred size is what
		// pack() uses to size the dialog.
		JPanel p1 = new JPanel(null)
	    {
			public Dimension getPreferredSize()
		    {
				return new Dimension(490, 115);
			}
		};
		JLabel l = new JLabel(YCobolResource.rmsg("ui.find_dialog.label.find_text"));
		l.setBounds(10, 10, 110, 25);
		comb_find = new YSortComboBox();
		comb_find.setBounds(120, 10, 220, 25);
		bt_findClear = new JButton(YCobolResource.rmsg("ui.find_dialog.button.find_clear"));
		bt_findClear.setMnemonic('S');
		bt_findClear.setBounds(190, 80, 150, 25);
		bt_findClear.addActionListener(this);
		p1.add(l); p1.add(comb_find); p1.add(bt_findClear);

		bt_next = new JButton(YCobolResource.rmsg("ui.find_dialog.button.find_next"));
		bt_next.setMnemonic('N');
		bt_next.setBounds(350, 10, 130, 25);
		bt_next.addActionListener(this);
		bt_prev = new JButton(YCobolResource.rmsg("ui.find_dialog.button.find_prev"));
		bt_prev.setMnemonic('P');
		bt_prev.setBounds(350, 45, 130, 25);
		bt_prev.addActionListener(this);
		bt_first = new JButton(YCobolResource.rmsg("ui.find_dialog.button.find_from_first"));
		bt_first.setMnemonic('O');
		bt_first.setBounds(350, 80, 130, 25);
		bt_first.addActionListener(this);
		p1.add(bt_next); p1.add(bt_prev); p1.add(bt_first);

		chb_ul = new JCheckBox(YCobolResource.rmsg("ui.find_dialog.button.case_sensitive"), false);
		chb_ul.setMnemonic('C');
		chb_ul.setBounds(20, 45, 150, 25);
		p1.add(chb_ul);

		getContentPane().add(p1, BorderLayout.CENTER);
		YCobol.registerDialogEscape(this, new AbstractAction()
		{
		    public void actionPerformed(ActionEvent e)
		    {
		    	setVisible(false);
		    }
		});
		// Pressing Enter anywhere in the dialog runs Find Next.
		getRootPane().setDefaultButton(bt_next);
		setResizable(false);
		pack();
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		if (src == bt_first)
		{
			// Setting the caret to 0 clears the selection, so selectionEnd becomes 0 and the
			// downward search starts at the top of the text.
			comb_find.registItem();
			textComp.setCaretPosition(0);
			find(true);
		}
		else if (src == bt_prev)
		{
			comb_find.registItem();
			find(false);
		}
		else if (src == bt_next)
		{
			comb_find.registItem();
			find(true);
		}
		else if (src == bt_findClear)
		{
			comb_find.removeAllItems();
		}
	}

	public boolean find(boolean down)
	{

		Object obj = comb_find.getSelectedItem();
		String str = (obj != null) ? obj.toString() : null;

		// A null or empty search string ends here with an informational message and no change to
		// the selection.
		if (str == null || str.length() <= 0)
		{
			JOptionPane.showMessageDialog(this,
					YCobolResource.rmsgf("ui.find_dialog.msgf.replace_completed", ""),
					YCobolResource.rmsg("ui.find_dialog.title"),
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		String st = textComp.getText();
		boolean fUCase = chb_ul.isSelected(); //大文字小文字の区別
		int index;

		// For a case-insensitive search both the pattern and the text are upper-cased, and the
		// index found is then applied to the component's text.
		if (fUCase == false)
		{
			str = str.toUpperCase();
			st = st.toUpperCase();
		}
		if (down)
		{
			// Searching from selectionEnd skips the current match: with "ab" selected at 4..6, the
			// next search starts at 6.
			index = st.indexOf(str, textComp.getSelectionEnd());
		}
		else
		{
			// Starting at selectionStart-1 excludes a match that begins at the selection itself;
			// with the selection at 0 the start is -1, lastIndexOf returns -1, and the not-found
			// message appears.
			index = st.lastIndexOf(str, textComp.getSelectionStart()-1);
		}
		if (index >= 0)
		{
			textComp.select(index, index + str.length());
			return true;
		}
		else
		{
			JOptionPane.showMessageDialog(this,
					YCobolResource.rmsgf("ui.find_dialog.msgf.replace_completed", str),
					YCobolResource.rmsg("ui.find_dialog.title"),
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			// Selected text replaces the combo entry only when it is non-empty; otherwise the
			// previous entry is kept.
			String selected = textComp.getSelectedText();
			if (selected != null && selected.length() > 0)
			{
				comb_find.setSelectedItem(selected);
			}
			comb_find.selectEditor();
		}
		super.setVisible(b);
	}
}
