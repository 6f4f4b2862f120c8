/*
 * Drives a sort work file through a state machine. io_open creates the YSortFile and enters INPUT,
 * in which io_release copies the record area into it. io_return reads records back into the record
 * area only after the caller has set OUTPUT with setState. io_close closes the file and returns to
 * INIT.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;
import cobol.parser.Token;

import java.util.List;

public class YEDeclareSD extends YEDeclareDescriptor {
  //
  public enum State {INIT, INPUT, OUTPUT};
  //
  State state;
  //
  YSortFile sFile;

  /**
   * コンストラクタ
   */
  public YEDeclareSD(int kind, Token levelToken, String name, String fileName) {
    super(kind, levelToken, name, fileName);
    //
    state = State.INIT;
    sFile = null;
  }

  /**
   * setState
   */
  public void setState(State state) {
    this.state = state;
  }

  /**
   * getState
   */
  public State getState() {
    return(this.state);
  }

  /**
   * io_open
   */
  public void io_open(String userDir, List<YSortFile.Key> keys, boolean dup,
                      int defSize) {
    // Opening twice without io_close is rejected, and any creation failure becomes one open error
    // naming this file.
    if (sFile != null) {
      throw new YInterpretException(
              YCobolResource.rmsg("msg.io_error.file_already_open"));
    }
    try {
      sFile = new YSortFile(targetFile(userDir, fileName), keys, dup, defSize);
      state = State.INPUT;
      return;
    } catch (Exception e) {
      throw new YInterpretException(
              YCobolResource.rmsg("msg.io_error.file_open")
              + " : " + name);
    }  
  }

  /**
   * io_close
   */
  public void io_close() {
    // Closing an unopened sort file does nothing; a failed close throws and leaves sFile and state
    // unchanged.
    if (sFile != null) {
      try {
        sFile.close();
      } catch (Exception e) {
        throw new YInterpretException(
                YCobolResource.rmsg("msg.io_error.file_close")
                + " : " + name);
      }
      sFile = null;
      state = State.INIT;
    }
  }

  /**
   * io_release
   */
  public int io_release() {
    // -1 means not open; -2 means the wrong state or a failed or refused write.
    if (sFile == null) {
      return(-1); // 状態異常
    }
    if (state != State.INPUT) {
      return(-2);
    }
    try {
      YExpRawres rawres = eDeclareVariable.getRawres(eDeclareVariable.getAddress(null));
      if (!sFile.write(rawres)) {
        return(-2);
      }
    } catch (Exception e) {
      return(-2);
    }
    return(0);
  }

  /**
   * io_return
   */
  public int io_return() {
    if (sFile == null) {
      return(-1); // 状態異常
    }
    if (state != State.OUTPUT) {
      return(-2);
    }
    try {
      YExpRawres rawres = eDeclareVariable.getRawres(eDeclareVariable.getAddress(null));
      // A false result from YSortFile.read ends the returned records with 1.
      if (!sFile.read(rawres)) {
        return(1);
      }
    } catch (Exception e) {
      return(-2);
    }
    return(0);
  }
}
