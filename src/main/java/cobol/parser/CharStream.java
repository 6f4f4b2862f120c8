/*
 * Declares what the token manager needs from its character source: reading one character at a
 * time, marking a token's start with BeginToken and backing up, the marked image and suffix, and
 * begin and end positions.
 */
package cobol.parser;

/**
 * The character source the token manager reads from.
 */
public interface CharStream {

  char readChar() throws java.io.IOException;

  @Deprecated
  int getColumn();

  @Deprecated
  int getLine();

  int getEndColumn();

  int getEndLine();

  int getBeginColumn();

  int getBeginLine();

  void backup(int amount);

  char BeginToken() throws java.io.IOException;

  String GetImage();

  char[] GetSuffix(int len);

  void Done();

  void setTabSize(int size);

  int getTabSize();

  boolean getTrackLineColumn();

  void setTrackLineColumn(boolean trackLineColumn);
}
