/*
 * Paragraph name declaration keeping the name and the YEParagraph given as its parent.
 */
package cobol.interpreter;

public class YEDeclareParagraph extends YEDeclareIdentifier
{
  String name;
  public YEParagraph parent;

  /**
   * コンストラクタ
   */
  public YEDeclareParagraph(int kind, String name, YEParagraph parent) {
    super(kind);
    this.name = name;
    this.parent = parent;
  }

  /**
   * getName
   */
  public String getName() {
    return(name);
  }
}
