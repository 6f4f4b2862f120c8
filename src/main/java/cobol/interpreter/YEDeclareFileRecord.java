/*
 * Record copy placed under a descriptor: it registers itself as the descriptor's variable and
 * takes over eDec's child list and layout fields.
 */
package cobol.interpreter;

/**
 * <PRE>
 * FD配下Record
 * </PRE>
 */
public class YEDeclareFileRecord extends YEDeclareRecord
{
  public YEDeclareDescriptor eDeclareDescriptor;

  /**
   * コンストラクタ
   */
  public YEDeclareFileRecord(int kind, YEDeclareRecord eDec,
                             YEDeclareDescriptor eDeclareDescriptor) {
    super(kind, eDec.levelToken, eDec.name);
    this.eDeclareDescriptor = eDeclareDescriptor;
    //
    this.eDeclareDescriptor.eDeclareVariable = this;
    //
    this.nodes = eDec.nodes;
    int n = nodes.size();
    for (int i = 0; i < n; i++) {
      YEDeclareVariable e = nodes.get(i);
      // The child list is shared, not copied, so each child's parent is moved to this copy.
      e.parent = this;
    }
    this.childLevel = eDec.childLevel;
    this.initValue = eDec.initValue;
    this.parent = eDec.parent;
    this.address = eDec.address;
    this.baseSize = eDec.baseSize;
    this.depth = eDec.depth;
    this.length = eDec.length;
    this.vecCondition = eDec.vecCondition;
  }
}
