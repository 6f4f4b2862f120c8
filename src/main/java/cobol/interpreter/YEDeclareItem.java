/*
 * Base for elementary items: keeps the picture source, its width nFigures, which also becomes
 * baseSize, and a filler flag that subclasses check before initializing.
 */
package cobol.interpreter;

import cobol.parser.Token;

public abstract class YEDeclareItem extends YEDeclareVariable {
  //
  String srcFigures;
  int nFigures;
  //
  boolean filler;

  /**
   * コンストラクタ
   */
  protected YEDeclareItem(int kind, Token levelToken, String name,
      String srcFigures, int nFigures) {
    super(kind, levelToken, name);
    this.srcFigures = srcFigures;
    this.nFigures = nFigures;
    //
    this.baseSize = nFigures;
    this.filler = false;
  }

  /**
   * contain
   */
  public boolean contain(String groupName) {
    // An elementary item matches only its own name.
    return(name.equals(groupName));
  }

  /**
   * setFiller
   */
  public void setFiller(boolean filler) {
    this.filler = filler;
  }

  /**
   * isFiller
   */
  public boolean isFiller() {
    return(filler);
  }

  /**
   * toString
   */
  public String toString() {
    String result;
    result = levelToken.image + " " + name + " PIC " + srcFigures;
    // A length above zero marks OCCURS; '05 A PIC X(3)' with length 4 prints '05 A PIC X(3) OCCURS
    // 4'.
    if (length > 0) {
      result += " OCCURS " + length;
    }
    if (hasInitValue()) {
      result += " VALUE " + initValue.toSource();
    }
    return result;
  }

}
