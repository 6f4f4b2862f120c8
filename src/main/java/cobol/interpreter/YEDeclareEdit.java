/*
 * Writes a number as an edited display field in interpreter memory. setValue fills digits right to
 * left along the analysed picture anaFigures and keeps '.', ',' and '/' in place. It then
 * overwrites the leading positions it left unwritten with vecEditKind entries, which translateChar
 * turns into blanks, '$', '\' or a sign. initializeValue reuses setValue with zero.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * <PRE>
 * Edit定義
 * <PRE>
 */
public class YEDeclareEdit extends YEDeclareItem
{
  //
  int point;                 // 小数点位置
  String anaFigures;         // 解析済picture
  Vector<Character> vecEditKind;        // 編集子の種類リスト(要素は Character)
  int spaceLength;

/**
 * コンストラクタ
 */
public YEDeclareEdit(int kind, Token levelToken, String name,
                     String srcFigures, String anaFigures, int point,
                     Vector<Character> vecEditKind, int spaceLength)
{
  // anaFigures' length becomes nFigures, and YEDeclareItem also makes it baseSize, so the field's
  // memory width equals the analysed picture.
  super(kind, levelToken, name, srcFigures, anaFigures.length());
  //
  this.point = point;
  this.anaFigures = anaFigures;
  this.vecEditKind = vecEditKind;
  this.spaceLength = spaceLength;
}

/**
 * 値セット
 */
public void setValue(int address, BigDecimal bvalue, boolean realize)
{
  // The sign is dropped here and comes back only through translateChar, which reads bvalue; point
  // shifts the fraction into the integer, e.g. 3.25 with point 2 gives 325.
  BigDecimal bwork = bvalue.abs();
  bwork = bwork.movePointRight(point);
  // With realize, HALF_OF_ONE is added before longValue truncates the remaining fraction.
  if (realize) {
    bwork = bwork.add(YDecimal.HALF_OF_ONE);
  }
  long work = bwork.longValue();
  //
  int start;
  int i;
  int digitCount = 0;
  YMemory m = YInterpreter.getMemory();
  //
  // 変換開始位置特定
  start = nFigures;
  for (i = 0; i < nFigures; i++) {
    char c = anaFigures.charAt(i); 
    if (c == '.' || c == '9') {start = i; break;}
  }
  //----系列なし絶対値変換
  convert:
  for (i = nFigures - 1; i >= 0; i--) {
    char c = anaFigures.charAt(i);
    switch (c) {
    case '.':
      //----ピリオド
      m.set(address + i, (byte)c);
      break;
    default:
      //----その他
      if (i < start) {
        // Left of start, once the value is used up, a non-'9' position ends the pass, while a '9'
        // keeps printing zeros.
        if (work == 0) {
          // 開始位置より前で値が尽きたら変換終了
          if (c != '9') break convert;
          //----9のみ０出力モード
          // c = '9' の処理続行
        }
      }
      switch (c) {
      case ',':
      case '/':
        m.set(address + i, (byte)c);
        break;
      default:
        digitCount++;
        long mod = work % 10;
        m.set(address + i, (byte)(mod + '0'));
        work = work / 10;
        break;
      }
    }
  }
  // After a full pass i is -1 and becomes 0; after a break at position p it becomes p+1, so
  // positions 0..i-1 are still unwritten. Trace 'ZZ9' with 5: index 2 gets '5', index 1 breaks,
  // and i becomes 2.
  i++;
  //----編集子による変換個所置換
  if (digitCount > 0) {
    // When vecEditKind fits, its last entry lands at i-1, earlier ones move left and anything
    // before them is blanked; in the trace, two 'Z' entries give two blanks and the field reads '
    // 5'.
    if (vecEditKind.size() <= i) {
      //----編集子セットの個数が少ない
      //----後ろの各編集子を位置合せして先頭部分をブランク化
      int j;
      for (j = 1; j <= vecEditKind.size(); j++) {
        char c = vecEditKind.get(vecEditKind.size() - j);
        byte b = translateChar(c, bvalue);
        m.set(address + i - j, b);
      }
      for (int k = i - j; k >= 0; k--) {
        m.set(address + k, (byte)' ');
      }
    }
    else {
      //----編集子セットの個数が多い場合
      //----各編集子の内容を先頭から順に当てはめる
      for (int j = 0; j < i; j++) {
        // Otherwise only the first i entries are used, one per free position from the left.
        char c = vecEditKind.get(j);
        byte b = translateChar(c, bvalue);
        m.set(address + j, b);
      }
    }
  }
  else {
    //----整数部が０の場合
    for (int j = i - 1; j >= 0; j--) {
      // No digit was written, e.g. 'ZZZ' with zero, so every free position becomes a blank.
      m.set(address + j, (byte)' ');
    }
  }
}


/**
 * 編集子文字から実値へ変換
 */
private byte translateChar(char c, BigDecimal bvalue) {
  // '+' shows the sign of the unrounded value and a blank for zero; '-' shows only a minus; ','
  // and '/' become blanks here, unlike in the digit pass.
  int v;
  switch (c) {
  case 'Z':    v = ' ';  break;      // Z
  case '$':    v = '$';  break;      // $
  case '\\':   v = '\\'; break;      // \
  case '+':                          // +
    if (bvalue.signum() > 0) {
      v = '+';
    }
    else {
      if (bvalue.signum() < 0) {
        v = '-';
      }
      else {
        v = ' ';
      }
    }
    break;
  case '-':                         // -
    if (bvalue.signum() < 0) {
      v = '-';
    }
    else {
      v = ' ';
    }
    break;
  case ',':    v = ' ';  break;      // , 
  case '/':    v = ' ';  break;      // /
  default:     v = ' ';
    System.out.println("YEDeclareEdit: through setValue");
  }
  return (byte)v;
}


/**
 * 初期化
 */
public void initializeValue(int address) {
  // Filler fields keep whatever memory holds; others are set to zero without rounding.
  if (isFiller()) return;
  setValue(address, BigDecimal.ZERO, false);
}

}
