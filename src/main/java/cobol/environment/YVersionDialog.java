/*
 * A modal "About" dialog showing an icon, a message, a separator line, the application name, the
 * version and an OK button. The panel uses no layout manager, so each part is placed with
 * setBounds, and the panel's fixed preferred size sets the dialog's size through pack(). The OK
 * button, the window close box and the action passed to YCobol.registerDialogEscape all just hide
 * the dialog. Because the dialog is modal, hiding it is what lets the caller's setVisible(true)
 * return.
 */
package cobol.environment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * バージョン情報ダイアログ 境界クラス
 * <p>
 * モーダルなダイアログ
 */
public class YVersionDialog extends JDialog implements ActionListener{

    /**
     * This button is kept as a field so actionPerformed can tell its events apart by source.
     */
    JButton btOk;

    /**
     * モーダルダイアログを構築
     *
     * @param  appName アプリ名
     * @param  version アプリのバージョン
     * @param  msg     ダイアログに表示させるメッセージ
     */
    public YVersionDialog(Frame frame, String appName, String version, String msg){

        //-- 親のフレームに依存したダイアログを構築 --
        super(frame, YCobolResource.rmsg("ui.title.version_info"), true);

        JPanel p = new JPanel(null){
            public Dimension getPreferredSize(){
                // A fixed 240 by 90 size is what pack() uses, since a null layout gives no
                // preferred size of its own.
                return new Dimension(240, 90);
            }
        };

        //-- アイコン --
        JLabel l;
        // The icon image is loaded relative to this class's package.
        l = new JLabel(new ImageIcon(getClass().getResource("resource/AppIcon.png")));

        l.setBounds(10, 10, 32, 32);
        p.add(l);

        //-- メッセージ --
        JTextArea ta = new JTextArea(msg);
        ta.setBounds(55, 10, 180, 35);
        ta.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The text area takes the dialog's background and is read-only, so the message looks like
        // a label but can still be selected and copied.
        ta.setBackground(getBackground());
        ta.setSelectionColor(Color.darkGray);
        ta.setSelectedTextColor(Color.white);
        ta.setEditable(false);
        p.add(ta);

        //-- 線 --
        JComponent jc = new JComponent(){
            public void paint(Graphics g){
                g.setColor(Color.gray);
                g.drawLine(0, 0, getSize().width - 1, 0);

                g.setColor(Color.lightGray);
                g.drawLine(0, 1, getSize().width - 1, 1);
            }
        };
        jc.setBounds(10, 47, 220, 2);
        p.add(jc);

        //-- アプリ名 --
        JLabel l_appName = new JLabel(appName);
        l_appName.setForeground(Color.black);
        l_appName.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
        l_appName.setBounds(10, 50, 60, 25);
        p.add(l_appName);

        //-- バージョン --
        JLabel l_version = new JLabel("version " + version);

        l_version.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        l_version.setBounds(75, 50, 80, 25);
        p.add(l_version);

        //--OKボタン --
        btOk = new JButton("OK");
        btOk.addActionListener(this);
        btOk.setBounds(170, 55, 60, 25);
        // Zero margins let the "OK" text fit inside the narrow 60-pixel button.
        btOk.setMargin(new Insets(0, 0, 0, 0));
        p.add(btOk);

        getContentPane().add(p, BorderLayout.CENTER);

        //--設定等--
        addWindowListener( new WindowAdapter(){
            public void windowClosing( WindowEvent evt ){
                // Closing the window only hides the dialog, so the same instance can be shown
                // again.
                setVisible(false);
            }});
        YCobol.registerDialogEscape(this, new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                setVisible(false);
            }
        });
        // Enter presses OK through the root pane's default button.
        getRootPane().setDefaultButton(btOk);
        setResizable(false);
        // pack() sizes the dialog to the panel's preferred size plus the window decorations.
        pack();
    }

    /** アクションを処理 */
    public void actionPerformed( ActionEvent evt ){
        // Only events from the OK button are handled, and they hide the dialog.
        if( evt.getSource() == btOk ) setVisible(false);
    }
}
