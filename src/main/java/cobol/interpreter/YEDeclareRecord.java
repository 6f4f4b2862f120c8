/*
 * Group item whose children sit in declaration order in nodes, with offsets relative to the
 * group's address. Its size grows through addBaseSize. contain searches the whole subtree,
 * setValue fills the group as one text field, and initializeValue delegates to each child.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * <PRE>
 * Record定義
 * <PRE>
 */
public class YEDeclareRecord extends YEDeclareVariable
{

  //
  List<YEDeclareVariable> nodes = new ArrayList<>();
  //
  int childLevel;

  /**
   * コンストラクタ
   */
  public YEDeclareRecord(int kind, Token levelToken, String name) {
    super(kind, levelToken, name);
    //
    childLevel = -1;
  }

  /**
   * contain
   */
  public boolean contain(String groupName) {
    // Matches this name or, depth first, any descendant's.
    if (name.equals(groupName)) return true;
    for (int i = 0; i < nodes.size(); i++) {
      YEDeclareVariable rec = nodes.get(i);
      if (rec.contain(groupName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * レコード配下追加
   */
  public void addChild(YEDeclareVariable e) {
    nodes.add(e);
  }

  /**
   * getChild
   */
  public YEDeclareVariable getChild(int i) {
    return nodes.get(i);
  }

  /**
   * getChildren
   */
  public List<YEDeclareVariable> getChildren() {
    return nodes;
  }

  /**
   * getChildCount
   */
  public int getChildCount() {
    return nodes.size();
  }

  /**
   * setChildLevel
   */
  public void setChildLevel(int childLevel) {
    this.childLevel = childLevel;
  }

  /**
   * getChildLevel
   */
  public int getChildLevel() {
    // Stays -1 until setChildLevel is called.
    return(childLevel);
  }

  /**
   * サイズセット
   */
  public void addBaseSize(int delta) {
    baseSize += delta;
  }

  /**
   * 値セット
   */
  public void setValue(int address, String value) {
    byte b[];
    YMemory m = YInterpreter.getMemory();
    // Bytes in the platform default charset are copied up to baseSize and the rest padded with
    // spaces, so 'AB' in a 4-byte group becomes 'AB  ' and longer text is cut.
    b = value.getBytes();
    int i = 0;
    for (; i < b.length; i++) {
      if (i >= baseSize) {
        break;
      }
      m.set(address + i, b[i]);
    }
    for (; i < baseSize; i++) {
      m.set(address + i, (byte) ' ');
    }
  }

  /**
   * 初期化
   */
  public void initializeValue(int address) {
    for (YEDeclareVariable e : nodes) {
      // A length below zero marks a single item; otherwise each occurrence starts baseSize bytes
      // further on, e.g. offset 2, size 5 and length 3 give 2, 7 and 12.
      if (e.length < 0) {
        // SINGLE
        e.initializeValue(address + e.address);
      }
      else {
        // OCCURS
        int l = e.length;
        for (int i = 0; i < l; i++) {
          int adr = address + e.address + e.baseSize * i;
          e.initializeValue(adr);
        }
      }
    }
  }

}
