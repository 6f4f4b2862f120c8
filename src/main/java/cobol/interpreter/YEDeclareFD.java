/*
 * Runs file I/O for one declared file against the record area of eDeclareVariable. open picks the
 * handle by open mode and organisation: a plain stream for sequential files, a line reader or
 * PrintStream for line sequential ones, and a YIndexedFile for indexed ones. read, write, rewrite
 * and delete then move bytes between that handle and the record area or an evaluated expression.
 * They report 0 for success, 1 for end of file or a false result from the indexed file, -1 for a
 * wrong state, -2 for an I/O error and -5 for an unknown case. close releases the handles so open
 * can run again.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;
import cobol.parser.Token;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public class YEDeclareFD extends YEDeclareDescriptor {
  //
  public static final int INPUT = 1;
  /**
   * The open modes are distinct bits but are compared with ==, so exactly one mode applies at a
   * time.
   */
  public static final int OUTPUT = 2;
  public static final int INPUT_OUTPUT = 4;
  //
  int openMode;
  //
  int org;
  /**
   * org and access hold YEDeclareAssign constants and are fixed at construction.
   */
  int access;
  //
  public YEDeclareVariable keyVar = null;
  /**
   * A non-null handle among these three counts as open.
   */
  public InputStream iStream = null;
  public OutputStream oStream = null;
  public YIndexedFile iFile = null;

  /**
   * These wrappers are used only when isLineSequential is set; they sit on iStream and oStream.
   */
  private BufferedReader bReader = null;
  private PrintStream pStream = null;

  /**
   * Takes priority over org in read, write and the INPUT and OUTPUT branches of open, but not in
   * the INPUT-OUTPUT branch.
   */
  public boolean isLineSequential = false;
  //
  private YExpValue expValue;
  
  /**
   * コンストラクタ
   */
  public YEDeclareFD(int kind, Token levelToken, String name,
      String fileName, int org, int access) {
    super(kind, levelToken, name, fileName);
    //
    this.org = org;
    this.access = access;
    //
    this.expValue = new YExpValue();  
  }

  /**
   * Evaluates node into the shared expValue and returns its raw byte view, or null when evaluation
   * fails.
   */
  private YExpRawres getRawres(YExpNode node) {
    YExpRawres rawres;
    try {
      node.getValue(expValue);
      rawres = expValue.rawresValue();
    } catch (YExpException e) {
      rawres = null;
    }
    return rawres;
  }

  /**
   * open
   */
  public void open(int openMode, String userDir) {
    this.openMode = openMode;
    // A second open without close is rejected.
    if (iStream != null || oStream != null || iFile != null) {
      throw new YInterpretException(
              YCobolResource.rmsg("msg.io_error.file_already_open"));
    }
    try {
      if (openMode == INPUT) {
        if (isLineSequential) {
          iStream = new FileInputStream(targetFile(userDir, fileName));
          bReader = new BufferedReader(new InputStreamReader(iStream));
        } else if (org == YEDeclareAssign.SEQUENTIAL) {
          iStream = new FileInputStream(targetFile(userDir, fileName));
        } else if (org == YEDeclareAssign.INDEXED) {
          // An indexed input file must already exist; the key is passed as its offset and size
          // within the record, e.g. a key at base address 110 in a record at 100 starts at offset
          // 10.
          File file = targetFile(userDir, fileName);
          if (!file.exists()) {
            throw new YInterpretException(
                    YCobolResource.rmsg("msg.io_error.input_file_open"));
          }
          iFile = new YIndexedFile(file,
                              keyVar.getBaseAddress() - eDeclareVariable.address,
                              keyVar.getSize(), eDeclareVariable.getSize(), access);
        } else {
          System.out.println("YEDeclareFD: through open INPUT");
        }

      } else if (openMode == OUTPUT) {
        if (isLineSequential) {
          oStream = new FileOutputStream(targetFile(userDir, fileName));
          pStream = new PrintStream(oStream);
        } else if (org == YEDeclareAssign.SEQUENTIAL) {
          oStream = new FileOutputStream(targetFile(userDir, fileName));
        } else if (org == YEDeclareAssign.INDEXED) {
          File file = targetFile(userDir, fileName);
          // Indexed output refuses RANDOM access, and an existing file is deleted before
          // YIndexedFile opens it.
          if (access == YEDeclareAssign.RANDOM) {
            throw new YInterpretException(
                    YCobolResource.rmsg("msg.io_error.output_file_open")
                            + "\n"
                            + YCobolResource.rmsg("msg.io_error.index_output_random"));
          }
          if (file.exists()) {
            file.delete();
          }
          iFile = new YIndexedFile(file,
                              keyVar.getBaseAddress() - eDeclareVariable.address,
                              keyVar.getSize(), eDeclareVariable.getSize(), access);
        } else {
          System.out.println("YEDeclareFD: through open OUTPUT");
        }

      } else if (openMode == INPUT_OUTPUT) {
        // INPUT-OUTPUT is allowed only for indexed files whose access is not SEQUENTIAL, and no
        // existence check is made here.
        if (org == YEDeclareAssign.SEQUENTIAL) {
          throw new YInterpretException(
                  YCobolResource.rmsg("msg.io_error.file_open")
                          + "\n"
                          + YCobolResource.rmsg("msg.io_error.sequential_io"));
        } else if (org == YEDeclareAssign.INDEXED) {
          if (access == YEDeclareAssign.SEQUENTIAL) {
            throw new YInterpretException(
                    YCobolResource.rmsg("msg.io_error.file_open")
                            + "\n"
                            + YCobolResource.rmsg("msg.io_error.index_io_sequential"));
          }
          iFile = new YIndexedFile(targetFile(userDir, fileName),
                              keyVar.getBaseAddress() - eDeclareVariable.address,
                              keyVar.getSize(), eDeclareVariable.getSize(), access);
        } else {
          System.out.println("YEDeclareFD: through open INPUT-OUTPUT");
        }

      } else {
        System.out.println("YEDeclareFD open: through default");
      }
    } catch (IOException e) {
      // オープンモードごとのメッセージ
      String key;
      // An IOException, including FileNotFoundException for a missing sequential file, becomes one
      // message chosen by open mode.
      if (openMode == INPUT) {
        key = "msg.io_error.input_file_open";
      } else if (openMode == OUTPUT) {
        key = "msg.io_error.output_file_open";
      } else {
        key = "msg.io_error.file_open";
      }
      throw new YInterpretException(
              YCobolResource.rmsg(key));
    }
  }

  /**
   * close
   */
  public void close() {
    // Close failures are ignored; each handle is nulled so a later open passes the already-open
    // check.
    if (iStream != null) {
      try {
        iStream.close();
      } catch (IOException e) {
      }
      iStream = null;
    }
    if (oStream != null) {
      try {
        oStream.close();
      } catch (IOException e) {
      }
      oStream = null;
    }
    if (iFile != null) {
      try {
        iFile.close();
      } catch (IOException e) {
      }
      iFile = null;
    }
  }

  /**
   * read
   */
  public int read() {
    // The record area's raw bytes are the target of every read branch.
    YExpRawres rawres = eDeclareVariable.getRawres(eDeclareVariable.getAddress(null));

    // LINE SEQUENTIAL かな
    if (isLineSequential) {
      // Reading needs a stream opened in INPUT mode, so an INPUT-OUTPUT open, which leaves iStream
      // null, also gives -1.
      if (openMode == OUTPUT || iStream == null) {
        return -1; // 状態異常
      }
      try {
        // 1行読み込み
        String line = bReader.readLine();
        if (line == null) {
          return 1; // EOF
        }
        // Each line, without its terminator, is handed to putRecord.
        rawres.putRecord(line);
        return 0;

      } catch (IOException e) {
        return -2;
      }
    } // LINE SEQUENTIAL

    if (org == YEDeclareAssign.SEQUENTIAL) {
      //---- SEQUENTIALなら
      if (openMode == OUTPUT || iStream == null) {
        return -1; // 状態異常
      }
      try {
        // One read call of up to the record length; a short count fills the rest with spaces, e.g.
        // 60 bytes into an 80-byte record blanks the last 20.
        int l = iStream.read(rawres.data, rawres.offset, rawres.length);
        if (l < 0) {
          return 1; // EOF
        }
        else if (l < rawres.length) {
          // ファイルデータが指定レコード長に満たないとき
          // 不足部分を空白で埋める
          rawres.fillSpaces(l);
        }
      } catch (IOException e) {
        return -2;
      }
      //
    } else if (org == YEDeclareAssign.INDEXED) {
      if (openMode == OUTPUT || iFile == null) {
        return -1; // 状態異常
      }
      try {
        // A false result from YIndexedFile.read becomes 1.
        if (!iFile.read(rawres.data, rawres.offset, rawres.length)) {
          return 1; // 該当なし
        }
      } catch (IOException e) {
        return -2;
      }
    } else {
      assert (false): "YEDeclareFD read: through default";
      return -5;
    }
    //
    return 0;
  }

  /**
   * write
   */
  public int write(YExpNode expNode) {
    // The written bytes come from evaluating expNode, not from eDeclareVariable, and an evaluation
    // failure gives -5.
    YExpRawres rawres = getRawres(expNode);
    if (rawres == null) {
      assert (false): "RAWRES を取り出せない";
      return -5;
    }
    //----
    if (isLineSequential) {
      if (openMode == INPUT || oStream == null) {
        return -1; // 状態異常
      }
      // The record bytes are followed by the PrintStream line separator; PrintStream does not
      // throw IOException, so this branch has no -2.
      pStream.write(rawres.data, rawres.offset, rawres.length);
      pStream.println();
    }
    //----
    else if (org == YEDeclareAssign.SEQUENTIAL) {
      //---- SEQUENTIALなら
      if (openMode == INPUT || oStream == null) {
        return -1; // 状態異常
      }
      try {
        oStream.write(rawres.data, rawres.offset, rawres.length);
      } catch (IOException e) {
        return -2;
      }
    }
    else if (org == YEDeclareAssign.INDEXED) {
      if (openMode == INPUT || iFile == null) {
        return -1; // 状態異常
      }
      // RANDOM access may write only in INPUT-OUTPUT mode.
      if (access == YEDeclareAssign.RANDOM
              && openMode != INPUT_OUTPUT) {
        return -1; // 状態異常
      }
      try {
        if (!iFile.write(rawres.data, rawres.offset, rawres.length)) {
          return 1; // 該当なし
        }
      } catch (IOException e) {
        return -2;
      }
    }
    else {
      assert (false): "YEDeclareFD write: through default";
      return -5;
    }
    //
    return 0;
  }

  /**
   * rewrite
   */
  public int rewrite(YExpNode expNode) {
    YExpRawres rawres = getRawres(expNode);
    if (rawres == null) {
      assert (false): "RAWRES を取り出せない";
      return -5;
    }
    
    // Rewrite needs an INPUT-OUTPUT open, a non-sequential organisation and non-sequential access;
    // anything else gives -1.
    if (openMode != INPUT_OUTPUT || org == YEDeclareAssign.SEQUENTIAL
            || access == YEDeclareAssign.SEQUENTIAL) {
      return -1; // 状態異常
    }
    //
    if (org == YEDeclareAssign.INDEXED) {
      if (iFile == null) {
        return -1; // 状態異常
      }
      try {
        if (!iFile.rewrite(rawres.data, rawres.offset, rawres.length)) {
          return 1; // 該当なし
        }
      } catch (IOException e) {
        return -2;
      }
    } else {
      assert (false): "YEDeclareFD rewrite: through default";
      return -5;
    }
    //
    return 0;
  }

  /**
   * delete
   */
  public int delete() {
    if (openMode != INPUT_OUTPUT || org == YEDeclareAssign.SEQUENTIAL
            || access == YEDeclareAssign.SEQUENTIAL) {
      return -1; // 状態異常
    }
    //
    if (org == YEDeclareAssign.INDEXED) {
      if (iFile == null) {
        return -1; // 状態異常
      }
      try {
        // Unlike rewrite, delete sends the current record area rather than an evaluated
        // expression.
        YExpRawres rawres = eDeclareVariable.getRawres(eDeclareVariable.getAddress(null));
        if (!iFile.delete(rawres.data, rawres.offset, rawres.length)) {
          return 1; // 該当なし
        }
      } catch (IOException e) {
        return -2;
      }
    } else {
      assert (false): "YEDeclareFD delete: through default";
      return -5;
    }
    //
    return 0;
  }

  /**
   * line
   *  行送り
   */
  public int line(int nLine) {
    // Writes nLine CR LF pairs straight to oStream, bypassing pStream; zero or negative nLine
    // writes nothing and returns 0.
    if (oStream == null) {
      return -1;
    }
    try {
      for (int i = 0; i < nLine; i++) {
        oStream.write(0x0D);
        oStream.write(0x0A);
      }
    }
    catch (IOException e) {
      return -2;
    }
    return 0;
  }

}
