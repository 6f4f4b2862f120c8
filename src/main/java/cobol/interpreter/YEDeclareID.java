/*
 * Identifier element holding only a kind and the identifier text it was given.
 */
package cobol.interpreter;

/**
 * <PRE>
 * 識別子定義
 * </PRE>
 */
public class YEDeclareID extends YEDeclareIdentifier
{
  public String identifier;

  /**
   * コンストラクタ
   */
  public YEDeclareID(int kind, String identifier) {
    super(kind);
    this.identifier = identifier;
  }
}
