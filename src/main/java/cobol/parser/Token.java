package cobol.parser;

/**
 * One token read by the token manager: its kind, its text and where it stands in the source.
 * Tokens are linked in reading order by next.
 */
public class Token {

  /** The kind, one of the numbers of YParserConstants. */
  public int kind;

  public int beginLine;
  public int beginColumn;
  public int endLine;
  public int endColumn;

  /** The text of the token. */
  public String image;

  /** The token read after this one, or null while none has been read. */
  public Token next;

  public Token() {
  }

  public Token(int kind, String image) {
    this.kind = kind;
    this.image = image;
  }

  @Override
  public String toString() {
    return image;
  }

  public static Token newToken(int ofKind, String image) {
    return new Token(ofKind, image);
  }
}
