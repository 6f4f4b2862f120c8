/*
 * An editable combo box that keeps a most-recent-first history of at most 10 entered strings.
 * Listeners added through addActionListener are kept in al rather than passed to JComboBox, and
 * they are told only when the editor fires its own action, which is normally Enter.
 */
package cobol.environment;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

/**
 * データを1つ目に持って来る機能を持つコンボボックス
 * <p>
 * リスト更新時、既に入力されている文字列は一番上に再配置する。<br>
 * エディタから Enter した場合はアクションリスナーに通知する。
 */
public class YSortComboBox extends JComboBox<String>{

    ComboBoxEditor combEditor;
    ActionListener al = null;

    /**
     * コンストラクタ
     */
    public YSortComboBox(){
        super();
        setEditable(true);
        combEditor = getEditor();

        // The editor's event is fired again with the combo box as its source, so listeners can
        // compare the source against this component.
        combEditor.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                if(al != null){
                    al.actionPerformed(new ActionEvent(
                            YSortComboBox.this, ActionEvent.ACTION_PERFORMED, ""));
                }
            }
        });
    }

    /** アクションリスナーを追加 */
    public void addActionListener(ActionListener l){
        // AWTEventMulticaster chains listeners into a single value, so al is either null, one
        // listener or a chain of them.
        al = AWTEventMulticaster.add(al, l);
    }

    /** アクションリスナーを消去 */
    public void removeActionListener(ActionListener l){
        al = AWTEventMulticaster.remove(al, l);
    }

    /**
     * リストを更新
     */
    public void registItem(){
        // The editor text is read before setSelectedItem, so the typed string is what gets
        // recorded even if it isn't in the list.
        String inp = combEditor.getItem().toString();
        setSelectedItem(inp);

        //その文字列が存在しない場合、コンボボックスに設定(最大10件)
        //既存の場合、1番目に移動
        int index = getSelectedIndex();
        if(index < 0){
            // With 10 entries already, the tenth (index 9) is dropped before inserting, so the
            // list never grows past 10.
            if(getItemCount() >= 10){
                removeItemAt(9);
            }
            insertItemAt(inp, 0);
        } else if(index > 0){
            removeItemAt(index);
            insertItemAt(inp, 0);
            setSelectedIndex(0);
        }
    }

    /**
     * 入力エディタにフォーカス、文字列を選択した状態にする
     */
    public void selectEditor(){
        requestFocusInWindow();
        combEditor.selectAll();
    }
}
