package cobol.parser;

/**
 * Thrown by the token manager when no token kind takes the next character.
 */
public class TokenMgrError extends Error {

  private static final long serialVersionUID = 1L;

  /** Where the error was found, 0 when unknown. */
  public int errorLine;
  public int errorColumn;

  public TokenMgrError(String message, int reason) {
    super(message);
  }

  public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
      String errorAfter, int curChar, int reason) {
    this("Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
        + (eofSeen ? "<EOF> " : ("\"" + ParseException.add_escapes(String.valueOf((char) curChar))
            + "\"") + " (" + curChar + "), ")
        + "after : \"" + ParseException.add_escapes(errorAfter) + "\"", reason);
    this.errorLine = errorLine;
    this.errorColumn = errorColumn;
  }
}
