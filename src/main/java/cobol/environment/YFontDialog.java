/*
 * A modal font chooser with three lists: every installed font face, four styles and a fixed set of
 * sizes. Each list selection builds a new font for the sample label that changes only that list's
 * attribute and keeps the other two from the sample's current font. OK copies the sample's font
 * into curFont, while Cancel or Escape only hide the dialog. Because setVisible(true) calls
 * setCurFont(curFont), changes left unconfirmed from an earlier showing are discarded. A caller
 * shows the dialog, which blocks while it is modal, and then reads getCurFont.
 */
package cobol.environment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class YFontDialog extends JDialog implements ActionListener, ListSelectionListener
{
	/**
	 * The font list is static, so it is fetched once when the class loads and is shared by all
	 * instances.
	 */
	static Font fonts[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
	static String[] names;
	static {
		names = new String[fonts.length];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = fonts[i].getFontName();
		}
	}
	/**
	 * The order matches style_names, so index i in list_style stands for styles[i].
	 */
	static int[] styles = { Font.PLAIN, Font.ITALIC, Font.BOLD, Font.BOLD | Font.ITALIC };
	/**
	 * Index i in list_size is the text of sizes[i]; both valueChanged and setCurFont depend on
	 * this order.
	 */
	static int[] sizes = { 8,9,10,11,12,14,16,18,20,22,24,26,28,36,48,72 };

	JList<String> list_name, list_style, list_size;
	JLabel lbl_sample, sampleField;
	JButton bt_ok, bt_cancel;
	Font curFont;

	public YFontDialog(Frame parent)
	{
		// The true argument makes the dialog modal, so setVisible(true) returns only after OK,
		// Cancel or Escape hides it.
		super(parent, YCobolResource.rmsg("ui.fontchooser.title"), true);

		JPanel p = new JPanel()
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(390, 270);
			}
		};
		p.setLayout(null);

		JLabel l = new JLabel(YCobolResource.rmsg("ui.fontchooser.label.name"));
		l.setBounds(10, 10, 200, 20);
		p.add(l);
		JScrollPane scr = new JScrollPane();
		scr.setBounds(10, 30, 200, 230);
		list_name = new JList<String>(names);
		list_name.addListSelectionListener(this);
		scr.setViewportView(list_name);
		p.add(scr);

		l = new JLabel(YCobolResource.rmsg("ui.fontchooser.label.style"));
		l.setBounds(220, 10, 100, 20);
		p.add(l);
		scr = new JScrollPane();
		scr.setBounds(220, 30, 100, 100);
		String[] style_names = {
				YCobolResource.rmsg("ui.fontchooser.value.style_name.plain"),
				YCobolResource.rmsg("ui.fontchooser.value.style_name.italic"),
				YCobolResource.rmsg("ui.fontchooser.value.style_name.bold"),
				YCobolResource.rmsg("ui.fontchooser.value.style_name.bold_italic") };
		list_style = new JList<String>(style_names);
		list_style.addListSelectionListener(this);
		scr.setViewportView(list_style);
		p.add(scr);

		l = new JLabel(YCobolResource.rmsg("ui.fontchooser.label.size"));
		l.setBounds(330, 10, 50, 20);
		p.add(l);
		scr = new JScrollPane();
		scr.setBounds(330, 30, 50, 100);
		String[] stringSize = new String[sizes.length];
		for (int i = 0; i < sizes.length; i++)
		{
			stringSize[i] = String.valueOf(sizes[i]);
		}
		list_size = new JList<String>(stringSize);
		list_size.addListSelectionListener(this);
		scr.setViewportView(list_size);
		p.add(scr);

		l = new JLabel(YCobolResource.rmsg("ui.fontchooser.label.sample"));
		l.setBounds(220, 140, 160, 20);
		p.add(l);
		JPanel sp = new JPanel(new BorderLayout());
		sp.setBorder(new EtchedBorder());
		sp.setBounds(220, 160, 160, 60);
		sampleField = new JLabel(YCobolResource.rmsg("ui.fontchooser.value.sample"), JLabel.CENTER);
		sp.add(sampleField, BorderLayout.CENTER);
		p.add(sp);

		bt_ok = new JButton(YCobolResource.rmsg("ui.fontchooser.button.ok"));
		bt_ok.setBounds(220, 230, 75, 30);
		bt_ok.addActionListener(this);
		p.add(bt_ok);
		bt_cancel = new JButton(YCobolResource.rmsg("ui.fontchooser.button.cancel"));
		bt_cancel.setBounds(305, 230, 75, 30);
		bt_cancel.addActionListener(this);
		p.add(bt_cancel);

		getContentPane().add(p, BorderLayout.CENTER);
		YCobol.registerDialogEscape(this, new AbstractAction()
		{
		    public void actionPerformed(ActionEvent e)
		    {
		    	setVisible(false);
		    }
		});
		getRootPane().setDefaultButton(bt_ok);
		setResizable(false);
		pack();

		// setCurFont must run after the lists exist. Size 18 selects index 7 in sizes; if no font
		// face matches the name, the name list keeps its earlier selection.
		setCurFont(new Font("Dialog", Font.PLAIN, 18));
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		if (src == bt_ok)
		{
			// The sample already reflects every list choice, so its font becomes the result.
			curFont = sampleField.getFont();
			setVisible(false);
		}
		else if (src == bt_cancel)
		{
			setVisible(false);
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		Object src = e.getSource();
		int index;
		// The new font is built from the sample's current font with one attribute replaced, so
		// choices made in the other lists are kept.
		Font f = sampleField.getFont();
		if (src == list_name)
		{
			if ((index = list_name.getSelectedIndex()) >= 0)
			{
				sampleField.setFont(new Font(names[index], f.getStyle(), f.getSize()));
				list_name.ensureIndexIsVisible(index);
			}
		}
		else if (src == list_style)
		{
			if ((index = list_style.getSelectedIndex()) >= 0)
			{
				// The sample's face name is passed as the font name, and only the style is
				// replaced.
				sampleField.setFont(new Font(f.getFontName(), styles[index], f.getSize()));
				list_style.ensureIndexIsVisible(index);
			}
		}
		else if (src == list_size)
		{
			if ((index = list_size.getSelectedIndex()) >= 0)
			{
				sampleField.setFont(new Font(f.getFontName(), f.getStyle(), sizes[index]));
				list_size.ensureIndexIsVisible(index);
			}
		}
	}

	public void setCurFont(Font f)
	{
		// Selecting list entries fires valueChanged, which rewrites the sample font step by step;
		// the setFont call after the loops therefore resets the sample to exactly f.
		for (int i = 0; i < names.length; i++)
		{
			if (names[i].equals(f.getFontName()))
			{
				list_name.setSelectedIndex(i);
				list_name.ensureIndexIsVisible(i);
			}
		}
		for (int i = 0; i < styles.length; i++)
		{
			if (styles[i] == f.getStyle())
			{
				list_style.setSelectedIndex(i);
				list_style.ensureIndexIsVisible(i);
			}
		}
		for (int i = 0; i < sizes.length; i++)
		{
			if (sizes[i] == f.getSize())
			{
				list_size.setSelectedIndex(i);
				list_size.ensureIndexIsVisible(i);
			}
		}
		sampleField.setFont(f);
		// curFont is also overwritten here, which is how reopening drops a selection that OK never
		// confirmed.
		curFont = f;
	}

	public Font getCurFont()
	{
		return curFont;
	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			Component c = getOwner();
			// The dialog is centred on its owner: with an owner at x=100 and 500 wide and a dialog
			// 390 wide, x = 100 + (500-390)/2 = 155.
			setLocation(c.getX() + (c.getWidth() - getWidth()) / 2, c.getY() + (c.getHeight() - getHeight()) / 2);
			setCurFont(curFont);
		}
		super.setVisible(b);
	}
}
