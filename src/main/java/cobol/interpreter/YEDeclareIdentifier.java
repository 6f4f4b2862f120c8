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
  protected YEDeclareIdentifier(int index) {
    // Abstract base that only passes the index on to YElement.
    super(index);
  }
}
