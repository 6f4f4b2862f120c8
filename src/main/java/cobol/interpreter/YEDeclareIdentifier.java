package cobol.interpreter;

/**
 * <PRE>
 * 識別子定義
 * </PRE>
 */
public abstract class YEDeclareIdentifier extends YElement
{
  /**
   * コンストラクタ
   */
  protected YEDeclareIdentifier(int kind) {
    // Abstract base that only passes the kind on to YElement.
    super(kind);
  }
}
