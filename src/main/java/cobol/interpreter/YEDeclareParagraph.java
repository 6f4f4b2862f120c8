package cobol.interpreter;

/**
 * Paragraph label that keeps a reference to its owning YEParagraph.
 */
public class YEDeclareParagraph extends YEDeclareIdentifier
{
  String name;
  public YEParagraph parent;

  /**
   * コンストラクタ
   */
  public YEDeclareParagraph(int index, String name, YEParagraph parent) {
    super(index);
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
