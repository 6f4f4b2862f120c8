/*
 * A non-modal find-and-replace dialog that works on one JTextComponent. Every button goes through
 * actionPerformed: the search and replace buttons first push the current entries of both history
 * combo boxes to the top with registItem, then set the caret or selection and call find. find
 * reads the text, uppercases both sides when case is ignored, searches forward from the selection
 * end or backward from before the selection start, and selects the match. The text component's
 * selection is the state shared between calls: find starts from it and replace-and-next checks it
 * before replacing.
 */
package cobol.environment;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.text.JTextComponent;

/**
 * 検索と置換 ダイアログ 境界クラス
 * <p>
 */
public class YReplaceDialog extends JDialog implements ActionListener{

    JTextComponent textComp;              //入力対象の JTextComponent
    YSortComboBox  comb_find;             //検索文字列入力欄
    YSortComboBox  comb_replace;          //置換文字列入力欄
    JButton bt_next, bt_replace, bt_first,
            bt_all, bt_close, bt_findClear, bt_replaceClear;
    JRadioButton rdb_up, rdb_down;
    JCheckBox chb_ul;

    /**
     * コンストラクタ
     *
     * @param  frame 親 フレーム
     * @param  text 対象の JTextComponent
     */
    public YReplaceDialog(Frame frame, JTextComponent text){

        // The false flag makes the dialog modeless, so the user can keep editing the text while it
        // stays open.
        super(frame, YCobolResource.rmsg("ui.replace_dialog.title"), false);
        textComp = text;

        // The panel has no layout manager, so every child is placed by setBounds, and this fixed
        // preferred size is what pack() uses to size the dialog.
        JPanel p = new JPanel(null){
            public Dimension getPreferredSize(){
                return new Dimension(490, 185);
            }
        };

        //-- 検索文字列 --
        JLabel l = new JLabel(YCobolResource.rmsg("ui.replace_dialog.label.find_text"));
        l.setBounds(10, 10, 110, 25);

        comb_find = new YSortComboBox();
        comb_find.setBounds(120, 10, 220, 25);

        bt_findClear = new JButton(YCobolResource.rmsg("ui.replace_dialog.button.find_clear"));
        bt_findClear.setMnemonic('S');
        bt_findClear.setBounds(30, 150, 150, 25);
        bt_findClear.addActionListener(this);

        p.add(l);
        p.add(comb_find);
        p.add(bt_findClear);

        //-- 置換文字列 --
        l = new JLabel(YCobolResource.rmsg("ui.replace_dialog.label.replace_text"));
        l.setBounds(10, 45, 110, 25);

        comb_replace = new YSortComboBox();
        comb_replace.setBounds(120, 45, 220, 25);

        bt_replaceClear =
            new JButton(YCobolResource.rmsg("ui.replace_dialog.button.replace_clear"));
        bt_replaceClear.setMnemonic('L');
        bt_replaceClear.setBounds(190, 150, 150, 25);
        bt_replaceClear.addActionListener(this);

        p.add(l);
        p.add(comb_replace);
        p.add(bt_replaceClear);

        //-- 次を検索 --
        bt_next = new JButton(YCobolResource.rmsg("ui.replace_dialog.button.find_next"));
        bt_next.setMnemonic('N');
        bt_next.setBounds(350, 10, 130, 25);
        bt_next.addActionListener(this);

        //-- 置換して次へ --
        bt_replace = new JButton(YCobolResource.rmsg("ui.replace_dialog.button.replace_next"));
        bt_replace.setMnemonic('R');
        bt_replace.setBounds(350, 45, 130, 25);
        bt_replace.addActionListener(this);

        //-- 先頭から検索 --
        bt_first = new JButton(YCobolResource.rmsg("ui.replace_dialog.button.find_from_first"));
        bt_first.setMnemonic('O');
        bt_first.setBounds(350, 80, 130, 25);
        bt_first.addActionListener(this);

        //-- 全ての箇所 --
        bt_all = new JButton(YCobolResource.rmsg("ui.replace_dialog.button.replace_all"));
        bt_all.setMnemonic('A');
        bt_all.setBounds(350, 115, 130, 25);
        bt_all.addActionListener(this);

        //-- 閉じる --
        bt_close = new JButton(YCobolResource.rmsg("ui.replace_dialog.button.close"));
        bt_close.setMnemonic('X');
        bt_close.setBounds(350, 150, 130, 25);
        bt_close.addActionListener(this);

        p.add(bt_next);
        p.add(bt_replace);
        p.add(bt_first);
        p.add(bt_all);
        p.add(bt_close);

        //-- 大文字・小文字を区別する --
        chb_ul = new JCheckBox(
                YCobolResource.rmsg("ui.replace_dialog.button.case_sensitive"), false);
        chb_ul.setMnemonic('C');
        chb_ul.setBounds(20, 80, 150, 25);
        p.add(chb_ul);

        //-- 検索の向き --
        JLabel lb = new JLabel(YCobolResource.rmsg("ui.replace_dialog.label.find_order"));
        lb.setBounds(200, 80, 100, 25);

        JPanel pp = new JPanel(null);
        pp.setBorder(new EtchedBorder());
        pp.setBounds(190, 105, 150, 35);

        ButtonGroup bg = new ButtonGroup();
        rdb_up = new JRadioButton(
                YCobolResource.rmsg("ui.replace_dialog.button.find_order.up"), false);
        rdb_up.setMnemonic('U');
        rdb_up.setBounds(5, 5, 70, 25);

        rdb_down = new JRadioButton(
                YCobolResource.rmsg("ui.replace_dialog.button.find_order.down"), true);
        rdb_down.setMnemonic('D');
        rdb_down.setBounds(75, 5, 70, 25);

        bg.add(rdb_up);
        bg.add(rdb_down);

        pp.add(rdb_up);
        pp.add(rdb_down);

        p.add(lb);
        p.add(pp);

        //--
        getContentPane().add(p, BorderLayout.CENTER);

        //--設定--
        YCobol.registerDialogEscape(this, new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                // The dialog is only hidden, not disposed, so the same instance and its two
                // history lists can be shown again.
                setVisible(false);
            }
        });
        // Enter, through the root pane's default button, runs replace-and-next.
        getRootPane().setDefaultButton(bt_replace);
        setResizable(false);
        pack();
    }

    /** アクションを処理 */
    public void actionPerformed(ActionEvent evt){

        Object obj = evt.getSource();

        //--先頭から検索--
        if(obj == bt_first){
            comb_find.registItem();
            comb_replace.registItem();

            //検索開始位置の設定
            if(rdb_down.isSelected()){
                // A downward search from the start begins at offset 0, because find looks forward
                // from the selection end.
                textComp.setCaretPosition(0);
            } else{
                // The caret goes after the last character, so a match that ends the text is found.
                int len = textComp.getText().length();
                textComp.setCaretPosition(len);
            }
            // The direction comes from the radio buttons, and the caret placed above is where the
            // search starts.
            find(rdb_down.isSelected());

        } else if(obj == bt_replace){
            //--置換して次へ--
            comb_find.registItem();
            comb_replace.registItem();

            //選択されていたら自動的に置換
            //置換前文字列
            String s_sel = textComp.getSelectedText();
            //検索対象文字列
            String s_find = comb_find.getSelectedItem().toString();
            //大文字小文字を区別しない時の処理
            if(!chb_ul.isSelected()){
                if(s_sel != null){
                    s_sel = s_sel.toUpperCase();
                }
                // Both strings are uppercased only when case matters not, so for example a
                // selection "Move" and a find string "move" both become "MOVE" and compare equal.
                s_find = s_find.toUpperCase();
            }
            // The selection is replaced only when it already holds the find string, as after a
            // previous find, so the first press on a fresh selection only searches.
            if(s_sel != null && s_sel.equals(s_find)){
                int start = textComp.getSelectionStart();
                textComp.replaceSelection(comb_replace.getSelectedItem().toString());
                //上に向かって検索している場合、置換した文字列へ戻る。
                if(!rdb_down.isSelected()){
                    // replaceSelection leaves the caret after the inserted text, so for an upward
                    // search it is moved back to the start of the replacement, and the next match
                    // is sought before it.
                    textComp.setCaretPosition(start);
                }
            } else{
                // With no matching selection, the selection is collapsed to its start, so a
                // downward search rescans the selected region from its beginning rather than
                // skipping it.
                textComp.setCaretPosition(textComp.getSelectionStart());
            }
            // After a replacement the search continues from the new caret, so each press replaces
            // one match and selects the next.
            find(rdb_down.isSelected());

        } else if(obj == bt_next){
            //--次を検索--
            comb_find.registItem();
            comb_replace.registItem();
            find(rdb_down.isSelected());

        } else if(obj == bt_all){
            //--全て置換--
            comb_find.registItem();
            comb_replace.registItem();

            // Replace-all always runs downward from offset 0, ignoring the direction buttons.
            textComp.setCaretPosition(0);
            while(find(true)){
                // Each replacement leaves the caret after the inserted text, so the next find
                // starts past it; the loop ends when find returns false, which also shows its
                // message.
                textComp.replaceSelection(comb_replace.getSelectedItem().toString());
            }

        } else if(obj == bt_close){
            //--閉じる--
            setVisible(false);

        } else if(obj == bt_findClear){
            //--検索文字列消去--
            comb_find.removeAllItems();

        } else if(obj == bt_replaceClear){
            //--置換文字列消去--
            comb_replace.removeAllItems();
        }
    }

    /**
     * テキスト文字列を検索
     *
     * @param  down 前から後ろに向かって検索するなら true
     */
    public boolean find(boolean down ){
        String s_sub = comb_find.getSelectedItem().toString();
        // An empty find string does no search; it shows the message with an empty argument and
        // returns false, which also ends a replace-all loop at once.
        if(s_sub.length() <= 0){
            JOptionPane.showMessageDialog(this,
                    YCobolResource.rmsgf("ui.replace_dialog.msgf.replace_completed", ""),
                    YCobolResource.rmsg("ui.replace_dialog.title"),
                    JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        String s_all = textComp.getText();

        //大文字小文字を区別しない時の処理
        if(!chb_ul.isSelected()){
            s_sub = s_sub.toUpperCase();
            // Uppercasing both the text and the pattern is what makes the search case-insensitive,
            // and the indexes found are then used on the original text.
            s_all = s_all.toUpperCase();
        }

        //--検索--
        int index;
        if(down){
            // Searching from the selection end skips the match that is currently selected, so
            // repeated presses step forward.
            index = s_all.indexOf(s_sub, textComp.getSelectionEnd());
        } else{
            // The match must end at or before the selection start: with the start at 20 and a
            // four-character pattern, the last occurrence starting at 16 or earlier is taken, and
            // a negative start index finds nothing.
            index = s_all.lastIndexOf(s_sub, textComp.getSelectionStart() - s_sub.length());
        }

        if(index >= 0){
            // Selecting the match is what later calls rely on, since replace-and-next and
            // replace-all replace the current selection.
            textComp.select(index, index + s_sub.length());
            return true;
        } else{
            // When no match is found, the pattern is passed to the message, and when case is
            // ignored it is the uppercased form.
            JOptionPane.showMessageDialog(this,
                    YCobolResource.rmsgf("ui.replace_dialog.msgf.replace_completed", s_sub),
                    YCobolResource.rmsg("ui.replace_dialog.title"),
                    JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
    }

    /**
     * 表示状態を設定
     * <p>
     * 表示する場合、選択中の文字列を検索文字列に設定する。
     *
     * @param  flg 表示するなら true
     */
    public void setVisible(boolean flg ){
        if(flg){
            // When the dialog is shown, any selected text becomes the find string; with no
            // selection the previous entry stays.
            String s = textComp.getSelectedText();
            if(s != null && s.length() > 0){
                comb_find.setSelectedItem(s);
            }
            //検索文字列入力欄にフォーカス
            comb_find.selectEditor();
        }
        super.setVisible(flg);
    }
}
