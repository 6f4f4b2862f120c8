/*
 * Reads and writes display numbers in memory: an optional leading '+' or '-' when sign is nonzero,
 * digits, and a '.' placed point positions from the right. getValue parses these bytes and
 * setValue writes them.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;

/**
 * <PRE>
 * Numeric定義
 * </PRE>
 */
public class YEDeclareNumeric extends YEDeclareItem
{
  //
  int sign;                  // 符号種別
  int point;                 // 小数点位置

  /**
   * コンストラクタ
   */
  public YEDeclareNumeric(int kind, Token levelToken, String name,
      String srcFigures, int nFigures, int sign, int point) {
    super(kind, levelToken, name, srcFigures, nFigures);
    //
    this.sign = sign;
    this.point = point;
  }

  /**
   * 値の取得
   */
  public BigDecimal getValue(int address) {
    int chPos;
    boolean negative = false;
    int sPos = 0;
    BigDecimal bd = BigDecimal.ZERO;
    YMemory m = YInterpreter.getMemory();
    //
    if (sign != 0) {
      if (m.get(address + sPos) == '-') {
        negative = true;
      }
      sPos++;
    }
    //----
    int mode = 0; // 0:頭詰め 1:末尾詰めデータ部 2:末尾詰めブランク部
    // Leading and trailing blanks are ignored, but data after a trailing blank, or any byte other
    // than a digit or '.', yields zero.
    for (chPos = sPos; chPos < baseSize; chPos++) {
      if (m.get(address + chPos) == ' ') {
        switch (mode) {
        case 0:                //待機 ブランクは捨てる
          break;
        case 1:                //データ→ブランク
          mode = 2;
          break;
        case 2:                //ブランク→ブランク データのブランクは捨てる
          break;
        }
        continue;
      }
      else {
        switch (mode) {
        case 0:                //待機
          mode = 1;
          break;
        case 1:                //データ→データ
          break;
        case 2:                //ブランク→データ
          return BigDecimal.ZERO; // エラー？
        }
      }
      if (m.get(address + chPos) == '.') {
        continue;
      }
      int d = m.get(address + chPos) - '0';
      if (d < 0 || d >= 10) {
        return BigDecimal.ZERO;
      }
      // Digits accumulate as an integer that point later shifts back: bytes '12.5' with point 1
      // give 125 and then 12.5.
      bd = bd.movePointRight(1).add(BigDecimal.valueOf(d));
    }
    bd = bd.movePointLeft(point);
    if (negative) {
      bd = bd.negate();
    }
    return bd;
  }

  /**
   * 値セット
   */
  public void setValue(int address, BigDecimal bvalue, boolean realize) {
    BigDecimal bwork = bvalue.abs();
    bwork = bwork.movePointRight(point);
    if (realize) {
      bwork = bwork.add(YDecimal.HALF_OF_ONE);
    }
    long work = bwork.longValue();
    YMemory m = YInterpreter.getMemory();
    // --値
    int chPos = address + baseSize - 1;
    // i counts from the rightmost byte and i == point gets '.', so point 1 on 4 bytes writes 12.5
    // as '12.5'; digits beyond the width are dropped.
    for (int i = 0; i < baseSize; i++) {
      if (point > 0 && i == point) {
        m.set(chPos - i, (byte) '.');
        continue;
      }
      long mod = work % 10;
      m.set(chPos - i, (byte) (mod + '0'));
      work = work / 10;
    }
    // --符号
    if (sign != 0) {
      // The sign byte overwrites the leftmost position the loop wrote, and zero gets '+'.
      if (bvalue.signum() >= 0) {
        m.set(address, (byte) '+');
      } else {
        m.set(address, (byte) '-');
      }
    }
  }

  /**
   * 初期化
   */
  public void initializeValue(int address) {
    if (isFiller()) return;
    setValue(address, BigDecimal.ZERO, false);
  }

}
