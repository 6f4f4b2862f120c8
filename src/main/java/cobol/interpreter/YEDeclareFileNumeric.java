package cobol.interpreter;

/**
 * <PRE>
 * FD配下
 * </PRE>
 */
public class YEDeclareFileNumeric extends YEDeclareNumeric
{
  public YEDeclareDescriptor eDeclareDescriptor;

  /**
   * コンストラクタ
   */
  public YEDeclareFileNumeric(int kind, YEDeclareNumeric eDec,
                              YEDeclareDescriptor eDeclareDescriptor) {
    // This copy becomes the descriptor's variable; vecCondition and initValue are shared with
    // eDec, not duplicated.
    super(kind, eDec.levelToken, eDec.name, eDec.srcFigures, eDec.nFigures,
          eDec.sign, eDec.point);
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
