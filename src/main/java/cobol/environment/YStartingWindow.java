/*
 * An undecorated startup window showing an icon, the application name, the version, a separator
 * and a message on a white panel. The panel has no layout manager, so each part is placed with
 * setBounds, and its fixed preferred size sets the window size when pack() runs. After packing,
 * the window is centred on the screen, and paint adds a one-pixel black frame around the content.
 */
package cobol.environment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

/**
 * スタートアップウィンドウ 境界クラス
 */
public class YStartingWindow extends JWindow{

    /**
     * スタートアップウィンドウを構築
     *
     * @param  appName アプリ名
     * @param  version アプリのバージョン
     * @param  msg     ウィンドウに表示させるメッセージ
     */
    public YStartingWindow(String appName, String version, String msg){
        // A fixed preferred size of 200 by 90 is what pack() uses, since a null layout gives no
        // size of its own.
        JPanel p = new JPanel(null){
            public Dimension getPreferredSize(){
                return new Dimension(200, 90);
            }
        };
        p.setBackground(Color.white);

        //-- アイコン --
        JLabel l;
        // The icon is loaded relative to this class's package.
        l = new JLabel(
                new ImageIcon(getClass().getResource("resource/AppIcon_starting.png")));

        l.setBounds(10, 10, 27, 20);
        p.add(l);

        //-- アプリ名 --
        JLabel l_appName = new JLabel(appName);
        l_appName.setForeground(Color.black);
        l_appName.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
        l_appName.setBounds(50, 5, 90, 30);
        p.add(l_appName);

        //-- バージョン --
        JLabel l_version =
            new JLabel("version " + version);
        l_version.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        l_version.setBounds(110, 5, 80, 30);
        p.add(l_version);

        //-- 線 --
        JComponent jc = new JComponent(){
            public void paint(Graphics g){
                g.setColor(Color.gray);
                g.drawLine(0, 0, getSize().width - 1, 0);

                g.setColor(Color.lightGray);
                g.drawLine(0, 1, getSize().width - 1, 1);
            }
        };
        jc.setBounds(10, 37, 180, 2);
        p.add(jc);

        //-- メッセージ --
        JTextArea ta = new JTextArea(msg);
        ta.setBounds(10, 45, 180, 35);
        ta.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The text area takes the window background and is read-only, so it looks like a label
        // while still allowing the text to be selected and copied.
        ta.setBackground(getBackground());
        ta.setSelectionColor(Color.darkGray);
        ta.setSelectedTextColor(Color.white);
        ta.setEditable(false);
        p.add(ta);

        getContentPane().add(p, BorderLayout.CENTER);

        //--設定等--
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent evt){
                setVisible(false);
            }
        });

        // pack() must run before centring, because getSize() below reads the packed size.
        pack();

        //-- 画面中心に表示 --
        try{
            Toolkit tk = Toolkit.getDefaultToolkit();
            Dimension scr = tk.getScreenSize();
            Dimension dim = getSize();
            // For example, on a 1920 by 1080 screen a 200 by 90 window goes to (860, 495).
            setLocation((scr.width - dim.width) / 2,
                    (scr.height - dim.height) / 2);
        } catch(Exception e){
        }
    }

    /**
     * paint() のオーバーライド。枠線を描画する。
     */
    public void paint(Graphics g){
        super.paint(g);
        Dimension dim = getSize();
        g.setColor(Color.black);
        // The rectangle is drawn after super.paint, so it sits on top of the content; the minus
        // one keeps the right and bottom edges inside the window.
        g.drawRect(0, 0, dim.width - 1, dim.height - 1);
    }
}
