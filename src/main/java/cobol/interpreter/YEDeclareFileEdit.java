package cobol.interpreter;

/**
 * <PRE>
 * FD配下Edit
 * </PRE>
 */
public class YEDeclareFileEdit extends YEDeclareEdit
{
  public YEDeclareDescriptor eDeclareDescriptor;

  /**
   * コンストラクタ
   */
  public YEDeclareFileEdit(int kind, YEDeclareEdit eDec,
                           YEDeclareDescriptor eDeclareDescriptor) {
    // Registering this copy as the descriptor's variable makes the descriptor use it; the fields
    // below share eDec's objects.
    super(kind, eDec.levelToken, eDec.name, eDec.srcFigures, eDec.anaFigures,
          eDec.point, eDec.vecEditKind, eDec.spaceLength);
    this.eDeclareDescriptor = eDeclareDescriptor;
    //
    eDeclareDescriptor.eDeclareVariable = this;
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
