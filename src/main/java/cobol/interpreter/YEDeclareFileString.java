package cobol.interpreter;

/**
 * <PRE>
 * FD配下String
 * </PRE>
 */
public class YEDeclareFileString extends YEDeclareString
{
  public YEDeclareDescriptor eDeclareDescriptor;

  /**
   * コンストラクタ
   */
  public YEDeclareFileString(int kind, YEDeclareString eDec,
                             YEDeclareDescriptor eDeclareDescriptor) {
    // This copy replaces the descriptor's variable; the remaining fields are shared with eDec by
    // reference.
    super(kind, eDec.levelToken, eDec.name, eDec.srcFigures, eDec.nFigures);
    this.eDeclareDescriptor = eDeclareDescriptor;
    //
    this.eDeclareDescriptor.eDeclareVariable = this;
    //
    this.filler = eDec.filler;
    this.initValue = eDec.initValue;
    this.parent = eDec.parent;
    this.address = eDec.address;
    this.baseSize = eDec.baseSize;
    this.depth = eDec.depth;
    this.length = eDec.length;
    this.vecCondition = eDec.vecCondition;
  }
}
