/*
 * A Swing console window that shows program output and collects typed input. print and println
 * append to a read-only text area. read blocks its caller, polling a volatile flag, until the user
 * presses Enter in the bottom text field; the action handler then clears the flag and read returns
 * the field's text. The input field is disabled except while a read is in progress. The menu
 * offers saving the transcript, closing, choosing a font, and run and stop items that are exposed
 * through getRunItem and getStopItem.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;
import cobol.environment.YFontDialog;
import cobol.environment.YInit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

/**
 * COBOLの ACCEPT と DISPLAY 用のコンソールウィンドウ
 */
public class YConsole extends JFrame implements ActionListener
{
    YInit initData;
    /**
     * Positions are fixed: 0 save as, 1 close, 2 run (F7), 3 stop (F8, starts disabled), 4 font;
     * actionPerformed and the getters rely on these indexes.
     */
    JMenuItem[] mitem = new JMenuItem[5];
    JFileChooser fileChooser;
    JTextArea jta;
    JTextField tf;
    YFontDialog fontDialog;
    /**
     * read sets this to true while it waits, and the input field's Enter action or setBlocking
     * clears it. It is volatile so the polling thread sees a change made from another thread, such
     * as the event thread.
     */
    volatile boolean blocking = false;

    public YConsole(YInit initData)
    {
        this.initData = initData;

        /*
         * メニュー構成
         */
        JMenuBar jmb = new JMenuBar();
        JMenu[] jmn = new JMenu[3];

        jmn[0] = new JMenu(YCobolResource.rmsg("ui.menu.file"));
        jmn[0].setMnemonic(KeyEvent.VK_F);
        mitem[0] = new JMenuItem(YCobolResource.rmsg("ui.menu.save_as"));
        mitem[0].setMnemonic(KeyEvent.VK_A);
        mitem[1] = new JMenuItem(YCobolResource.rmsg("ui.menu.close"));
        mitem[1].setMnemonic(KeyEvent.VK_C);
        jmn[0].add(mitem[0]);
        jmn[0].addSeparator();
        jmn[0].add(mitem[1]);

        jmn[1] = new JMenu(YCobolResource.rmsg("ui.menu.run_menu"));
        jmn[1].setMnemonic(KeyEvent.VK_R);
        mitem[2] = new JMenuItem(YCobolResource.rmsg("ui.menu.run"));
        mitem[2].setMnemonic(KeyEvent.VK_R);
        mitem[2].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        mitem[3] = new JMenuItem(YCobolResource.rmsg("ui.menu.stop"));
        mitem[3].setMnemonic(KeyEvent.VK_S);
        mitem[3].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        mitem[3].setEnabled(false);
        jmn[1].add(mitem[2]);
        jmn[1].add(mitem[3]);

        jmn[2] = new JMenu(YCobolResource.rmsg("ui.menu.view"));
        jmn[2].setMnemonic(KeyEvent.VK_V);
        mitem[4] = new JMenuItem(YCobolResource.rmsg("ui.menu.font"));
        mitem[4].setMnemonic(KeyEvent.VK_F);
        jmn[2].add(mitem[4]);

        for (int i = 0; i < mitem.length; i++)
        {
            // Attaches this listener to save, close, run and font (indexes 0, 1, 2 and 4); the
            // stop item at index 3 gets no listener here.
            if (i <= 2 || i == 4)
            {
                mitem[i].addActionListener(this);
            }
        }
        for (int i = 0; i < jmn.length; i++)
        {
            jmb.add(jmn[i]);
        }
        setJMenuBar(jmb);

        JScrollPane jsp = new JScrollPane();
        jta = new JTextArea();
        jta.setMargin(new Insets(2, 5, 2, 2));
        jta.setEditable(false);
        jsp.getViewport().add(jta);

        tf = new JTextField();
        tf.addActionListener(this);

        getRootPane().setBorder(new EtchedBorder());
        Container jc = getContentPane();
        jc.add(jsp, BorderLayout.CENTER);
        jc.add(tf, BorderLayout.SOUTH);

        // Closing the window only hides it, so the frame and its accumulated text stay available
        // to be shown again.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                setVisible(false);
            }
        });

        // initData supplies the save dialog's starting directory and the console font's name,
        // style and size.
        fileChooser = new JFileChooser(initData.fileDir);
        fontDialog = new YFontDialog(this);

        jta.setFont(new Font(initData.console_fname,
                             initData.console_fstyle,
                             initData.console_fsize));

        // Starts with the input field disabled and empty until read enables it.
        init();
    }

    public void init()
    {
        tf.setEnabled(false);
        setTitle("Console");
        tf.setText("");
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        // Enter in the input field only ends the wait loop in read; read itself fetches the text
        // afterwards.
        if (src == tf)
        {
            blocking = false;
        }
        else if (src == mitem[0])
        {
            File f;
            if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            {
                f = fileChooser.getSelectedFile();
                try (OutputStream os = new FileOutputStream(f))
                {
                    // Converts each LF to CRLF before writing. The CR is inserted at i, and i++
                    // moves past it so the loop's own increment skips the shifted LF; for example,
                    // "a\nb" becomes "a\r\nb", and the next character checked is b.
                    StringBuffer sb = new StringBuffer(jta.getText());
                    for (int i = 0; i < sb.length(); i++)
                    {
                        if (sb.charAt(i) == '\n')
                        {
                            sb.insert(i++, '\r');
                        }
                    }
                    // getBytes without an argument encodes with the platform default charset.
                    os.write(sb.toString().getBytes());
                    os.close();
                }
                catch (IOException ex)
                {
                    // On a write failure, a warning dialog shows the chosen path, and the text
                    // area is left unchanged.
                    JOptionPane.showMessageDialog(
                        this, new Object[] {"YConsole: file save error",
                                            f.getPath()},
                        "Error", JOptionPane.WARNING_MESSAGE);
                }
            }
        }
        else if (src == mitem[1])
        {
            setVisible(false);
        }
        else if (src == mitem[4])
        {
            // The font is read back as soon as setVisible returns, so the choice applies only if
            // that call returns after the user has picked a font.
            fontDialog.setCurFont(jta.getFont());
            fontDialog.setVisible(true);
            jta.setFont(fontDialog.getCurFont());
        }
    }

    public void print(String s)
    {
        jta.append(s);
        // Moving the caret to the end keeps the scroll pane showing the newest output.
        jta.setCaretPosition(jta.getText().length());
    }

    public void println(String s)
    {
        print(s + "\n");
    }

    public void clear()
    {
        jta.setText("");
    }

    /**
     * Returns null at once if another read is already waiting. Otherwise it enables and highlights
     * the field, puts the prompt title in the window title, and, when err is non-empty, shows it
     * in an error dialog before waiting. err must be non-null, because its length is read.
     */
    public String read(String title, String err)
    {
        if (blocking)
        {
            return null;
        }
        blocking = true;

        // init
        tf.setEnabled(true);
        // Keeps the normal background so it can be restored once input ends.
        Color bc = tf.getBackground();
        tf.setBackground(initData.inputFieldMarkColor);
        setTitle("Console : " + title);

        if (0 < err.length())
        {
            JOptionPane.showMessageDialog(this, err,
                                          "Error", JOptionPane.ERROR_MESSAGE);
        }
        tf.setText("");
        tf.setCaretPosition(0);
        tf.requestFocus();

        // wait
        while (blocking)
        {
            // Polls every 100 ms. An interrupt is swallowed, so the loop ends only when blocking
            // becomes false.
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                ;
            }
        }

        // term
        tf.setBackground(bc);
        tf.setEnabled(false);
        setTitle("Console");

        // The typed text stays in the field until the next init or read clears it.
        return tf.getText();
    }

    /**
     * Lets other code end a pending read without Enter; setting it to false makes read return
     * whatever the field currently holds.
     */
    public void setBlocking(boolean b)
    {
        blocking = b;
    }

    public JMenuItem getRunItem()
    {
        return mitem[2];
    }

    public JMenuItem getStopItem()
    {
        return mitem[3];
    }

    public Font getTextFont()
    {
        return jta.getFont();
    }
}
