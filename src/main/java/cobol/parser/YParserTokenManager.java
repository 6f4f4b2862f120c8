/*
 * Splits a character stream into tokens for the parser in this package. getNextToken starts each
 * token on the CharStream and tries the keyword and operator path first, the
 * jjMoveStringLiteralDfaN_0 chain, which narrows the candidates one character at a time. It hands
 * over to the state-set matcher jjMoveNfa_0 for identifiers, numbers, quoted strings and
 * whitespace runs, or when no keyword can continue. A token kind is an index into
 * jjstrLiteralImages, and a set of candidate kinds travels as up to three long words, with kind k
 * as bit k%64 of word k/64. Both matchers keep the longest match so far in the shared fields
 * jjmatchedKind and jjmatchedPos. getNextToken then backs the stream up to the end of that match
 * and builds the token with jjFillToken.
 */
package cobol.parser;

import java.io.PrintStream;

/**
 * The state-set matcher assigns kinds 139, 140, 141, 142 and 145, all of which have null entries
 * in jjstrLiteralImages, so their text comes from the stream; every other kind it returns has a
 * fixed image.
 */
public class YParserTokenManager implements YParserConstants
{
    public PrintStream debugStream = System.out;
    public void setDebugStream(PrintStream ds)
    { this.debugStream = ds; }
/**
 * Decides where the state-set matcher picks up when the keyword path stops after characters 0 to
 * pos, given the keyword candidates still alive. It returns a state number, or -1 when no
 * continuation applies, and may record kind 142 at some position as a side effect. On end of input
 * the callers use only that side effect. The masks group candidates by how their prefix of length
 * pos+1 ends.
 */
private final int jjStopStringLiteralDfa_0(int pos, long active0, long active1, long active2)
{
   switch (pos)
   {
      case 0:
         // Any live candidate here means one letter was read, and a single letter is already a
         // complete kind-142 token, so state 16 lets further letters, digits or a hyphen extend
         // it.
         if ((active0 & 0xfffffffffffffffeL) != 0L || (active1 & 0x43fffffffffffffL) != 0L || (active2 & 0x7L) != 0L)
         {
            jjmatchedKind = 142;
            return 16;
         }
         // Bits 3 and 4 of the third word are kinds 131 and 132, "+" and "-"; state 17 lets
         // following digits turn the sign into the start of a number.
         if ((active2 & 0x18L) != 0L)
            return 17;
         return -1;
      case 1:
         // Kind 70 is I-O, whose second character is '-'. An identifier cannot end on a hyphen, so
         // the match stays at position 0 and state 8 demands a letter or digit next. Example
         // "I-X": 'X' fails the keyword step, this branch records 142 at 0, then state 8 accepts
         // 'X' and the whole of "I-X" becomes one kind-142 token.
         if ((active1 & 0x40L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 0;
            }
            return 8;
         }
         if ((active0 & 0xff6fdaff9ee7fefeL) != 0L || (active1 & 0x43dffcf6ffff5afL) != 0L || (active2 & 0x7L) != 0L)
         {
            // A match already recorded at this exact position keeps priority over 142 of the same
            // length. Example "IN " : kind 100 was recorded at 1 when N was read, nothing extends
            // it, so IN stands. With "INX" the state-set matcher records 142 at position 2 and the
            // longer token wins.
            if (jjmatchedPos != 1)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 1;
            }
            return 16;
         }
         // These candidates resume the identifier states without changing the recorded match; -1
         // means no identifier state applies to what was read.
         if ((active0 & 0x90250061180100L) != 0L || (active1 & 0x2003090000a10L) != 0L)
            return 16;
         return -1;
      case 2:
         if ((active0 & 0xeb2edb7f1fcffffeL) != 0L || (active1 & 0x43c3faf7f55c9b9L) != 0L || (active2 & 0x7L) != 0L)
         {
            if (jjmatchedPos != 2)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 2;
            }
            return 16;
         }
         if ((active0 & 0x1441008080200000L) != 0L || (active1 & 0x1c04000aa3406L) != 0L)
            return 16;
         if ((active1 & 0x40L) != 0L)
            return 18;
         return -1;
      case 3:
         // Kind 117 is LOW-VALUE, whose fourth character is '-'. As with I-O, the prefix ending on
         // the hyphen is no identifier, so 142 is recorded at position 2, and only when no match
         // at position 2 or later is already recorded.
         if ((active1 & 0x20000000000000L) != 0L)
         {
            if (jjmatchedPos < 2)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 2;
            }
            return 8;
         }
         if ((active0 & 0x1041000000000000L) != 0L || (active1 & 0x4000002a2004L) != 0L)
            return 8;
         if ((active0 & 0xca08c22004412210L) != 0L || (active1 & 0x8050450010108L) != 0L || (active2 & 0x6L) != 0L)
            return 16;
         if ((active0 & 0x2126195f1b8eddeeL) != 0L || (active1 & 0x4143aab2f54c8b1L) != 0L || (active2 & 0x1L) != 0L)
         {
            if (jjmatchedPos != 3)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 3;
            }
            return 16;
         }
         return -1;
      case 4:
         // Same rule for kind 116, HIGH-VALUE, whose hyphen falls at position 4.
         if ((active1 & 0x10000000000000L) != 0L)
         {
            if (jjmatchedPos < 3)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 3;
            }
            return 8;
         }
         if ((active0 & 0x12000L) != 0L)
            return 8;
         if ((active0 & 0x2106195c1b8edceeL) != 0L || (active1 & 0x308b2f540820L) != 0L || (active2 & 0x1L) != 0L)
         {
            if (jjmatchedPos != 4)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 4;
            }
            return 16;
         }
         if ((active0 & 0x20000300000100L) != 0L || (active1 & 0x4040a200000c091L) != 0L)
            return 16;
         // Candidates such as END-IF (48), END-PERFORM (54) and DAY-OF-WEEK (60) have passed their
         // hyphen at position 3, so the prefix ends in a letter and is an identifier; state 18
         // continues it.
         if ((active0 & 0x1041000000000000L) != 0L || (active1 & 0x204000002a2004L) != 0L)
         {
            if (jjmatchedPos != 4)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 4;
            }
            return 18;
         }
         return -1;
      case 5:
         if ((active0 & 0x200619500188cceeL) != 0L || (active1 & 0x108b23440800L) != 0L || (active2 & 0x1L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 5;
            return 16;
         }
         if ((active0 & 0x100L) != 0L)
            return 8;
         if ((active0 & 0x1040000000012000L) != 0L || (active1 & 0x304000002a2004L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 5;
            return 18;
         }
         if ((active0 & 0x100000e1a061000L) != 0L || (active1 & 0x20000c100020L) != 0L)
            return 16;
         if ((active0 & 0x1000000000000L) != 0L)
            return 18;
         return -1;
      case 6:
         // The test is inverted here: when none of these candidates is alive the finer checks
         // below apply, otherwise kind 142 is recorded at position 6 and scanning resumes in state
         // 18.
         if ((active0 & 0x40000000012100L) == 0L && (active1 & 0x304000002a2004L) == 0L)
         {
            if ((active0 & 0x100000000000c000L) != 0L)
            {
               if (jjmatchedPos < 5)
               {
                  jjmatchedKind = 142;
                  jjmatchedPos = 5;
               }
               return 8;
            }
            if ((active0 & 0x6184001000040L) != 0L || (active1 & 0x108000040800L) != 0L || (active2 & 0x1L) != 0L)
               return 16;
            if ((active0 & 0x2000011000880caeL) != 0L || (active1 & 0xb23400000L) != 0L)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 6;
               return 16;
            }
            return -1;
         }
         jjmatchedKind = 142;
         jjmatchedPos = 6;
         return 18;
      case 7:
         // Same inverted layout as the previous case, with the default path recording 142 at
         // position 7 and resuming in state 16.
         if ((active0 & 0x110008800acL) == 0L && (active1 & 0xb20000000L) == 0L)
         {
            if ((active0 & 0xc00L) != 0L)
            {
               if (jjmatchedPos < 6)
               {
                  jjmatchedKind = 142;
                  jjmatchedPos = 6;
               }
               return 8;
            }
            if ((active0 & 0x2000000000000002L) != 0L || (active1 & 0x3400000L) != 0L)
               return 16;
            if ((active0 & 0x104000000001e100L) != 0L || (active1 & 0x304000002a0004L) != 0L)
            {
               jjmatchedKind = 142;
               jjmatchedPos = 7;
               return 18;
            }
            if ((active1 & 0x2000L) != 0L)
               return 18;
            return -1;
         }
         jjmatchedKind = 142;
         jjmatchedPos = 7;
         return 16;
      case 8:
         if ((active0 & 0x104000000001ed00L) != 0L || (active1 & 0x10400000280004L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 8;
            return 18;
         }
         if ((active0 & 0x1000000020L) != 0L || (active1 & 0x120000000L) != 0L)
            return 16;
         if ((active0 & 0x1000088008cL) != 0L || (active1 & 0xa00000000L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 8;
            return 16;
         }
         if ((active1 & 0x20000000020000L) != 0L)
            return 18;
         return -1;
      case 9:
         if ((active0 & 0x8008cL) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 9;
            return 16;
         }
         if ((active0 & 0x10000800000L) != 0L || (active1 & 0xa00000000L) != 0L)
            return 16;
         if ((active0 & 0x800L) != 0L || (active1 & 0x10400000200000L) != 0L)
            return 18;
         if ((active0 & 0x104000000001e500L) != 0L || (active1 & 0x80004L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 9;
            return 18;
         }
         return -1;
      case 10:
         if ((active0 & 0x8L) != 0L)
            return 16;
         if ((active0 & 0x80084L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 10;
            return 16;
         }
         if ((active0 & 0x1040000000000000L) != 0L || (active1 & 0x80000L) != 0L)
            return 18;
         if ((active0 & 0x1e500L) != 0L || (active1 & 0x4L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 10;
            return 18;
         }
         return -1;
      case 11:
         if ((active0 & 0x84L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 11;
            return 16;
         }
         if ((active0 & 0x80000L) != 0L)
            return 16;
         if ((active0 & 0xc400L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 11;
            return 18;
         }
         if ((active0 & 0x12100L) != 0L || (active1 & 0x4L) != 0L)
            return 18;
         return -1;
      case 12:
         if ((active0 & 0xc400L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 12;
            return 18;
         }
         if ((active0 & 0x80L) != 0L)
            return 16;
         if ((active0 & 0x4L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 12;
            return 16;
         }
         return -1;
      case 13:
         if ((active0 & 0x4L) != 0L)
            return 16;
         if ((active0 & 0xc400L) != 0L)
         {
            jjmatchedKind = 142;
            jjmatchedPos = 13;
            return 18;
         }
         return -1;
      // Callers in this class pass at most 13, matching the last keyword step, so larger positions
      // have no rule.
      default :
         return -1;
   }
}
/**
 * Turns a failed keyword attempt into a state-set run. The stop rule picks the start state and may
 * record 142, and scanning continues at pos + 1 with curChar, which already holds the character
 * that broke the keyword path. A start state of -1 queues no successors, so jjMoveNfa_0 returns
 * after one round.
 */
private final int jjStartNfa_0(int pos, long active0, long active1, long active2)
{
   return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1, active2), pos + 1);
}
/**
 * Ends a token that nothing can lengthen: records kind at pos and reports pos + 1 characters read
 * without reading further.
 */
private int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
/**
 * Dispatches on the first character of a token, which BeginToken placed in curChar. Characters are
 * compared as exact codes, so only uppercase letters enter the keyword path. Digits, lowercase
 * letters, quotes, whitespace and uppercase letters that begin no keyword, such as 'Q', fall to
 * the default case.
 */
private int jjMoveStringLiteralDfa0_0()
{
   switch(curChar)
   {
      case 36:
         return jjStopAtPos(0, 121);
      case 40:
         return jjStopAtPos(0, 136);
      case 41:
         return jjStopAtPos(0, 137);
      case 42:
         // '*' is recorded as kind 133 before looking ahead, so the single character stands unless
         // a second '*' follows, which upgrades it to kind 135, "**" (bit 7 of the third word).
         jjmatchedKind = 133;
         return jjMoveStringLiteralDfa1_0(0L, 0L, 128L);
      case 43:
         // '+' is a complete kind-131 token, but scanning continues in state 17 so that following
         // digits form a signed number. Example "+5": 131 is recorded at 0, '5' in state 17
         // records 141 at 1, and the two-character number wins.
         return jjStartNfaWithStates_0(0, 131, 17);
      case 44:
         return jjStopAtPos(0, 119);
      case 45:
         return jjStartNfaWithStates_0(0, 132, 17);
      case 46:
         return jjStopAtPos(0, 118);
      case 47:
         return jjStopAtPos(0, 134);
      case 58:
         return jjStopAtPos(0, 138);
      case 60:
         // Same look-ahead as '*': "<" is kind 126 unless '=' follows, giving 127, "<=", which is
         // bit 63 of the second word; '>' below works the same way with 124 and 125.
         jjmatchedKind = 126;
         return jjMoveStringLiteralDfa1_0(0L, 0x8000000000000000L, 0L);
      case 61:
         return jjStopAtPos(0, 123);
      case 62:
         jjmatchedKind = 124;
         return jjMoveStringLiteralDfa1_0(0L, 0x2000000000000000L, 0L);
      // The three masks are the keyword kinds that begin with this letter. For 'A' the first word
      // has bits 12, 18, 21, 25, 56 and 62 set, which are AUTHOR, ASSIGN, ARE, ACCESS, ACCEPT and
      // ALSO in jjstrLiteralImages. The second word holds the A-kinds from 64 upward.
      case 65:
         return jjMoveStringLiteralDfa1_0(0x4100000002241000L, 0x1000100808202L, 0L);
      case 66:
         return jjMoveStringLiteralDfa1_0(0x10000000000000L, 0L, 0L);
      case 67:
         return jjMoveStringLiteralDfa1_0(0x80000000080L, 0x400080L, 0L);
      case 68:
         return jjMoveStringLiteralDfa1_0(0x1600004000002012L, 0xa04100000L, 0L);
      case 69:
         return jjMoveStringLiteralDfa1_0(0x2041800000000008L, 0x4004000002a2404L, 0L);
      case 70:
         return jjMoveStringLiteralDfa1_0(0x8000420010200L, 0x80000000000L, 0L);
      case 71:
         return jjMoveStringLiteralDfa1_0(0x80000000000000L, 0x8000000L, 1L);
      case 72:
         return jjMoveStringLiteralDfa1_0(0L, 0x10000000000000L, 0L);
      case 73:
         return jjMoveStringLiteralDfa1_0(0x210001100104L, 0x1010000850L, 0L);
      case 75:
         return jjMoveStringLiteralDfa1_0(0L, 0x1000L, 0L);
      case 76:
         return jjMoveStringLiteralDfa1_0(0x400000L, 0x20000000000000L, 2L);
      case 77:
         return jjMoveStringLiteralDfa1_0(0x20004000000L, 0x2000000L, 0L);
      case 78:
         return jjMoveStringLiteralDfa1_0(0L, 0x800000000000L, 0L);
      case 79:
         return jjMoveStringLiteralDfa1_0(0x800088000L, 0x2002080000029L, 0L);
      case 80:
         return jjMoveStringLiteralDfa1_0(0x2000080000820L, 0x10000L, 0L);
      case 82:
         return jjMoveStringLiteralDfa1_0(0x109018000000L, 0x300020040100L, 0L);
      case 83:
         return jjMoveStringLiteralDfa1_0(0x2040824040L, 0x4004041000000L, 0L);
      case 84:
         return jjMoveStringLiteralDfa1_0(0x800440000000000L, 0x58000000000L, 4L);
      case 85:
         return jjMoveStringLiteralDfa1_0(0x20000000000000L, 0x20000000000L, 0L);
      case 86:
         return jjMoveStringLiteralDfa1_0(0x4000300000000L, 0L, 0L);
      case 87:
         return jjMoveStringLiteralDfa1_0(0x8000000000000400L, 0x400004000L, 0L);
      case 90:
         return jjMoveStringLiteralDfa1_0(0L, 0x8000000000000L, 0L);
      case 92:
         return jjStopAtPos(0, 120);
      // Everything without a case starts in state 0 of the state-set matcher at position 0.
      default :
         return jjMoveNfa_0(0, 0);
   }
}
/**
 * Second step of the keyword path: reads the character at position 1 and tests the candidates from
 * the first step directly. Each later step instead receives the previous set and the newly allowed
 * set separately and intersects them.
 */
private int jjMoveStringLiteralDfa1_0(long active0, long active1, long active2)
{
   // On end of input only the stop rule's side effect is wanted, a possible kind-142 record at
   // position 0; returning 1 reports one character consumed.
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(0, active0, active1, active2);
      return 1;
   }
   switch(curChar)
   {
      case 42:
         if ((active2 & 0x80L) != 0L)
            return jjStopAtPos(1, 135);
         break;
      case 45:
         // Only I-O has '-' as its second character, so the mask is bit 6 of the second word, kind
         // 70.
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 64L, active2, 0L);
      case 61:
         if ((active1 & 0x2000000000000000L) != 0L)
            return jjStopAtPos(1, 125);
         else if ((active1 & 0x8000000000000000L) != 0L)
            return jjStopAtPos(1, 127);
         break;
      case 65:
         return jjMoveStringLiteralDfa2_0(active0, 0x1604000308002010L, active1, 0x80000010000L, active2, 0L);
      case 66:
         return jjMoveStringLiteralDfa2_0(active0, 0x8000L, active1, 0L, active2, 0L);
      case 67:
         return jjMoveStringLiteralDfa2_0(active0, 0x100000802000000L, active1, 0L, active2, 0L);
      case 68:
         // A complete two-letter keyword, FD (29) or SD (30), is recorded at position 1, then
         // state 16 checks whether letters, digits or a hyphen extend it into a longer identifier.
         if ((active0 & 0x20000000L) != 0L)
            return jjStartNfaWithStates_0(1, 29, 16);
         else if ((active0 & 0x40000000L) != 0L)
            return jjStartNfaWithStates_0(1, 30, 16);
         return jjMoveStringLiteralDfa2_0(active0, 0x4L, active1, 0x800000L, active2, 0L);
      case 69:
         return jjMoveStringLiteralDfa2_0(active0, 0x2001010820040L, active1, 0x8304220141100L, active2, 0x2L);
      case 70:
         if ((active0 & 0x200000000000L) != 0L)
            return jjStartNfaWithStates_0(1, 45, 16);
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x8000L, active2, 0L);
      case 72:
         return jjMoveStringLiteralDfa2_0(active0, 0x8000400000000000L, active1, 0x18000000000L, active2, 0x4L);
      case 73:
         return jjMoveStringLiteralDfa2_0(active0, 0x800004480410202L, active1, 0x1000040c000000L, active2, 0L);
      case 76:
         return jjMoveStringLiteralDfa2_0(active0, 0x4000800000000000L, active1, 0x80L, active2, 0L);
      case 78:
         // ON (95) is a prefix of no other keyword, so it goes straight to the state-set matcher.
         // IN (100) is only recorded, because INPUT, INDEXED, INVALID and others may still follow,
         // and scanning stays on the keyword path.
         if ((active1 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_0(1, 95, 16);
         else if ((active1 & 0x1000000000L) != 0L)
         {
            jjmatchedKind = 100;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 0x61010001000108L, active1, 0x14000102a2c16L, active2, 0L);
      case 79:
         if ((active0 & 0x40000000000L) != 0L)
            return jjStartNfaWithStates_0(1, 42, 16);
         else if ((active0 & 0x80000000000000L) != 0L)
            return jjStartNfaWithStates_0(1, 55, 16);
         return jjMoveStringLiteralDfa2_0(active0, 0x1a0004004480L, active1, 0x20800040400000L, active2, 0L);
      case 80:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x4000000000008L, active2, 0L);
      case 81:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x400000000000000L, active2, 0L);
      case 82:
         if ((active1 & 0x2000000000000L) != 0L)
         {
            jjmatchedKind = 113;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 0x8000000280820L, active1, 0x42000004000L, active2, 0x1L);
      case 83:
         if ((active0 & 0x100000L) != 0L)
            return jjStartNfaWithStates_0(1, 20, 16);
         return jjMoveStringLiteralDfa2_0(active0, 0x40000L, active1, 0x20100000000L, active2, 0L);
      case 84:
         if ((active1 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(1, 73, 16);
         return jjMoveStringLiteralDfa2_0(active0, 0x2000000000L, active1, 1L, active2, 0L);
      case 85:
         return jjMoveStringLiteralDfa2_0(active0, 0x8000001000L, active1, 0x803000020L, active2, 0L);
      case 86:
         return jjMoveStringLiteralDfa2_0(active0, 0x2000000000000000L, active1, 0L, active2, 0L);
      case 89:
         if ((active0 & 0x10000000000000L) != 0L)
            return jjStartNfaWithStates_0(1, 52, 16);
         break;
      default :
         break;
   }
   // Reached when the character at position 1 continues no candidate: the stop rule for position 0
   // decides how scanning resumes at position 1.
   return jjStartNfa_0(0, active0, active1, active2);
}
/**
 * Step for position 2, and the pattern for every step up to position 14. old* are the candidates
 * alive before the previous character, and active* are those whose spelling allows that character;
 * their intersection is the live set, and then the next character is read.
 */
private int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1, long old2, long active2)
{
   // The assignments inside the test store the intersection back into active*. If it is empty, no
   // keyword shares the first two characters, so the stop rule for position 0 runs on the older
   // set, since the character at position 1 is part of no keyword prefix.
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2)) == 0L)
      return jjStartNfa_0(0, old0, old1, old2);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(1, active0, active1, active2);
      return 2;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa3_0(active0, 0x2000000000000000L, active1, 0x4000000000100L, active2, 0x4L);
      case 66:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 0x1000000L, active2, 0L);
      case 67:
         if ((active0 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_0(2, 31, 16);
         return jjMoveStringLiteralDfa3_0(active0, 0x100000812000040L, active1, 0x100000000L, active2, 0L);
      case 68:
         // END (74) is a whole keyword and also a prefix of END-IF, END-READ and others, so it is
         // recorded and matching goes on. ADD (87) and AND (112) end the keyword path and continue
         // in state 16.
         if ((active1 & 0x400L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 2;
         }
         else if ((active1 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(2, 87, 16);
         else if ((active1 & 0x1000000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 112, 16);
         return jjMoveStringLiteralDfa3_0(active0, 0x41001005000000L, active1, 0x4020002a2004L, active2, 0L);
      case 69:
         if ((active0 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(2, 21, 16);
         return jjMoveStringLiteralDfa3_0(active0, 0x8000400000000004L, active1, 8L, active2, 0x1L);
      case 71:
         return jjMoveStringLiteralDfa3_0(active0, 0x80000L, active1, 0x10000000010000L, active2, 0L);
      case 72:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 0x1L, active2, 0L);
      case 73:
         return jjMoveStringLiteralDfa3_0(active0, 0x10000000000L, active1, 0x20000004000L, active2, 0L);
      case 74:
         return jjMoveStringLiteralDfa3_0(active0, 0x8000L, active1, 0L, active2, 0L);
      case 76:
         return jjMoveStringLiteralDfa3_0(active0, 0x700030200L, active1, 0x180002100000L, active2, 0L);
      case 77:
         return jjMoveStringLiteralDfa3_0(active0, 0x800080000000000L, active1, 0x20000000L, active2, 0L);
      case 78:
         if ((active0 & 0x8000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 39, 16);
         return jjMoveStringLiteralDfa3_0(active0, 0x8400080L, active1, 0x400000L, active2, 0L);
      case 79:
         // I-O ends in a letter after a hyphen, so it continues in state 18, where further letters
         // or digits extend it as an identifier.
         if ((active1 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(2, 70, 18);
         return jjMoveStringLiteralDfa3_0(active0, 0x8002000000820L, active1, 0x80L, active2, 0L);
      case 80:
         return jjMoveStringLiteralDfa3_0(active0, 0x100L, active1, 0x800000010L, active2, 0L);
      case 81:
         return jjMoveStringLiteralDfa3_0(active0, 0x800000L, active1, 0L, active2, 0L);
      case 82:
         return jjMoveStringLiteralDfa3_0(active0, 0x6000000000400L, active1, 0x8018040000000L, active2, 0L);
      case 83:
         return jjMoveStringLiteralDfa3_0(active0, 0x4000804000040000L, active1, 0x200000000L, active2, 0x2L);
      case 84:
         if ((active1 & 0x4000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 102, 16);
         else if ((active1 & 0x800000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 111, 16);
         return jjMoveStringLiteralDfa3_0(active0, 0x220000000003010L, active1, 0x200410008020L, active2, 0L);
      case 85:
         return jjMoveStringLiteralDfa3_0(active0, 0x100000004000L, active1, 0x400040000000000L, active2, 0L);
      case 86:
         return jjMoveStringLiteralDfa3_0(active0, 0x2000000000aL, active1, 0xc000800L, active2, 0L);
      case 87:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 0x20000000040000L, active2, 0L);
      case 89:
         // DAY (58) is recorded and kept open for DAY-OF-WEEK, while ANY (65) and KEY (76) end the
         // keyword path.
         if ((active0 & 0x400000000000000L) != 0L)
         {
            jjmatchedKind = 58;
            jjmatchedPos = 2;
         }
         else if ((active1 & 0x2L) != 0L)
            return jjStartNfaWithStates_0(2, 65, 16);
         else if ((active1 & 0x1000L) != 0L)
            return jjStartNfaWithStates_0(2, 76, 16);
         return jjMoveStringLiteralDfa3_0(active0, 0x1000000000000000L, active1, 0L, active2, 0L);
      default :
         break;
   }
   return jjStartNfa_0(1, active0, active1, active2);
}
/**
 * Step for position 3. A '-' here keeps only kinds spelled with a hyphen in this place, such as
 * END-IF, DAY-OF-WEEK and LOW-VALUE.
 */
private int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1, long old2, long active2)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2)) == 0L)
      return jjStartNfa_0(1, old0, old1, old2);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(2, active0, active1, active2);
      return 3;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa4_0(active0, 0x1041000000000000L, active1, 0x204000002a2004L, active2, 0x0L);
      case 65:
         if ((active0 & 0x10L) != 0L)
            return jjStartNfaWithStates_0(3, 4, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0x80000L, active1, 0x400000020000800L, active2, 0x1L);
      case 67:
         return jjMoveStringLiteralDfa4_0(active0, 0x20L, active1, 0x4000200000000L, active2, 0x0L);
      case 68:
         if ((active1 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(3, 72, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0x8000000L, active1, 0L, active2, 0L);
      case 69:
         // FILE (9) and DATE (57) are recorded but stay open for FILE-CONTROL and DATE-WRITTEN.
         // Example "DATE " : 57 is recorded at 3, the space fails every step-4 candidate, and the
         // stop rule resumes state 16 without touching that record, so the token is DATE.
         if ((active0 & 0x200L) != 0L)
         {
            jjmatchedKind = 9;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(3, 22, 16);
         else if ((active0 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(3, 26, 16);
         else if ((active0 & 0x20000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 41, 16);
         else if ((active0 & 0x800000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 47, 16);
         else if ((active0 & 0x200000000000000L) != 0L)
         {
            jjmatchedKind = 57;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x800000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 59, 16);
         else if ((active1 & 0x10000L) != 0L)
            return jjStartNfaWithStates_0(3, 80, 16);
         else if ((active1 & 0x40000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 106, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0x10000100303a000L, active1, 0x102100108001L, active2, 0x0L);
      case 70:
         return jjMoveStringLiteralDfa4_0(active0, 0x2000000000080L, active1, 0L, active2, 0L);
      case 71:
         return jjMoveStringLiteralDfa4_0(active0, 0x800L, active1, 0L, active2, 0L);
      case 72:
         if ((active1 & 0x400000000L) != 0L)
            return jjStartNfaWithStates_0(3, 98, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0x1000L, active1, 0x10000000000000L, active2, 0L);
      case 73:
         return jjMoveStringLiteralDfa4_0(active0, 0x2000000004000aL, active1, 0xc000000L, active2, 0L);
      case 75:
         return jjMoveStringLiteralDfa4_0(active0, 0x400L, active1, 0L, active2, 0L);
      case 76:
         return jjMoveStringLiteralDfa4_0(active0, 0x2000000400000000L, active1, 0x800000000L, active2, 0L);
      case 77:
         if ((active0 & 0x8000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 51, 16);
         break;
      case 78:
         if ((active0 & 0x400000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 46, 16);
         else if ((active0 & 0x8000000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 63, 16);
         else if ((active1 & 0x8L) != 0L)
            return jjStartNfaWithStates_0(3, 67, 16);
         else if ((active2 & 0x4L) != 0L)
            return jjStartNfaWithStates_0(3, 130, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0x100000000004L, active1, 0x20000000000L, active2, 0L);
      case 79:
         if ((active0 & 0x4000000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 62, 16);
         else if ((active1 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(3, 92, 16);
         else if ((active1 & 0x8000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 115, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0x10000000L, active1, 0x8000000000L, active2, 0L);
      case 80:
         if ((active0 & 0x2000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 37, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0x84000000000L, active1, 0x20L, active2, 0L);
      case 82:
         return jjMoveStringLiteralDfa4_0(active0, 0x4000L, active1, 0x40000L, active2, 0L);
      case 83:
         if ((active2 & 0x2L) != 0L)
            return jjStartNfaWithStates_0(3, 129, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 0x80000000080L, active2, 0L);
      case 84:
         if ((active1 & 0x40000000L) != 0L)
            return jjStartNfaWithStates_0(3, 94, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0x10000000040L, active1, 0x3404000L, active2, 0L);
      case 85:
         if ((active1 & 0x10000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 104, 16);
         return jjMoveStringLiteralDfa4_0(active0, 0xb00800100L, active1, 0x200000000010L, active2, 0L);
      case 89:
         return jjMoveStringLiteralDfa4_0(active0, 0x4000000000000L, active1, 0L, active2, 0L);
      default :
         break;
   }
   return jjStartNfa_0(2, active0, active1, active2);
}
/**
 * Step for position 4; a '-' here can only continue HIGH-VALUE or a hyphenated keyword still in
 * the first word.
 */
private int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1, long old2, long active2)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2)) == 0L)
      return jjStartNfa_0(2, old0, old1, old2);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(3, active0, active1, active2);
      return 4;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa5_0(active0, 0x12000L, active1, 0x10000000000000L, active2, 0L);
      case 65:
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 0x100000000000L, active2, 0L);
      case 67:
         return jjMoveStringLiteralDfa5_0(active0, 0x2c000L, active1, 0L, active2, 0L);
      case 68:
         return jjMoveStringLiteralDfa5_0(active0, 0x100000000000L, active1, 0x4200000L, active2, 0L);
      case 69:
         // VALUE (32) is recorded because VALUES (33) may still follow; the other hits on 'E' are
         // complete keywords that nothing longer shares.
         if ((active0 & 0x100000000L) != 0L)
         {
            jjmatchedKind = 32;
            jjmatchedPos = 4;
         }
         else if ((active1 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(4, 71, 16);
         else if ((active1 & 0x4000L) != 0L)
            return jjStartNfaWithStates_0(4, 78, 16);
         else if ((active1 & 0x80000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 107, 16);
         else if ((active1 & 0x4000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 114, 16);
         return jjMoveStringLiteralDfa5_0(active0, 0x600800020L, active1, 0x200000004L, active2, 0L);
      case 70:
         return jjMoveStringLiteralDfa5_0(active0, 0x1000000000L, active1, 0L, active2, 0L);
      case 71:
         if ((active1 & 0x20000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 105, 16);
         return jjMoveStringLiteralDfa5_0(active0, 0x40000L, active1, 0L, active2, 0L);
      case 73:
         return jjMoveStringLiteralDfa5_0(active0, 0x50100000004c0L, active1, 0x822440000L, active2, 0L);
      case 76:
         if ((active0 & 0x20000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 53, 16);
         else if ((active1 & 0x400000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 122, 16);
         return jjMoveStringLiteralDfa5_0(active0, 0x4000000000L, active1, 0x800L, active2, 0L);
      case 78:
         return jjMoveStringLiteralDfa5_0(active0, 0x80000L, active1, 0x108000000L, active2, 0L);
      case 79:
         return jjMoveStringLiteralDfa5_0(active0, 0x1002000008001000L, active1, 0L, active2, 0L);
      case 80:
         return jjMoveStringLiteralDfa5_0(active0, 0x140000000000000L, active1, 0L, active2, 0L);
      case 82:
         if ((active1 & 0x1L) != 0L)
            return jjStartNfaWithStates_0(4, 64, 16);
         else if ((active1 & 0x8000L) != 0L)
            return jjStartNfaWithStates_0(4, 79, 16);
         else if ((active1 & 0x2000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 101, 16);
         return jjMoveStringLiteralDfa5_0(active0, 0x810000808L, active1, 0x600001082000L, active2, 0L);
      case 83:
         return jjMoveStringLiteralDfa5_0(active0, 0x2000002L, active1, 0L, active2, 0L);
      case 84:
         // INPUT (68) is recorded and left open, as INPUT-OUTPUT (8) shares its first five
         // characters.
         if ((active1 & 0x10L) != 0L)
         {
            jjmatchedKind = 68;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x104L, active1, 0x100000L, active2, 0x1L);
      case 85:
         return jjMoveStringLiteralDfa5_0(active0, 0x2000080000000000L, active1, 0x8000000020L, active2, 0L);
      case 86:
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 0x20000000000000L, active2, 0L);
      case 87:
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 0x20000L, active2, 0L);
      case 88:
         return jjMoveStringLiteralDfa5_0(active0, 0x1000000L, active1, 0L, active2, 0L);
      default :
         break;
   }
   return jjStartNfa_0(3, active0, active1, active2);
}
/**
 * Step for position 5; from here the candidates are keywords of at least six characters.
 */
private int jjMoveStringLiteralDfa5_0(long old0, long active0, long old1, long active1, long old2, long active2)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2)) == 0L)
      return jjStartNfa_0(3, old0, old1, old2);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(4, active0, active1, active2);
      return 5;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa6_0(active0, 0x100L, active1, 0L, active2, 0L);
      case 65:
         return jjMoveStringLiteralDfa6_0(active0, 0x2000014000000800L, active1, 0x20000001000000L, active2, 0L);
      case 67:
         return jjMoveStringLiteralDfa6_0(active0, 0x10000L, active1, 0x800000000L, active2, 0L);
      case 68:
         if ((active0 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(5, 28, 16);
         return jjMoveStringLiteralDfa6_0(active0, 0x20L, active1, 0x100000000L, active2, 0L);
      case 69:
         if ((active1 & 0x100000L) != 0L)
            return jjStartNfaWithStates_0(5, 84, 16);
         else if ((active1 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(5, 90, 16);
         return jjMoveStringLiteralDfa6_0(active0, 0x40100001004000L, active1, 0x400000282000L, active2, 0x1L);
      case 70:
         // END-IF (48) ends after a hyphen and letters, so it continues in state 18 rather than
         // 16.
         if ((active0 & 0x1000000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 48, 18);
         return jjMoveStringLiteralDfa6_0(active0, 0x1000000000000000L, active1, 0L, active2, 0L);
      case 71:
         if ((active1 & 0x8000000L) != 0L)
            return jjStartNfaWithStates_0(5, 91, 16);
         return jjMoveStringLiteralDfa6_0(active0, 0x80L, active1, 0x8000000000L, active2, 0L);
      case 73:
         return jjMoveStringLiteralDfa6_0(active0, 0x1000080006L, active1, 0x800L, active2, 0L);
      case 77:
         if ((active0 & 0x8000000L) != 0L)
            return jjStartNfaWithStates_0(5, 27, 16);
         break;
      case 78:
         if ((active0 & 0x40000L) != 0L)
            return jjStartNfaWithStates_0(5, 18, 16);
         else if ((active1 & 0x200000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 109, 16);
         return jjMoveStringLiteralDfa6_0(active0, 0x4000000800400L, active1, 0x220400000L, active2, 0L);
      case 79:
         return jjMoveStringLiteralDfa6_0(active0, 0x48L, active1, 0L, active2, 0L);
      case 80:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 0x2000000L, active2, 0L);
      case 82:
         if ((active0 & 0x1000L) != 0L)
            return jjStartNfaWithStates_0(5, 12, 16);
         else if ((active0 & 0x400000000L) != 0L)
            return jjStartNfaWithStates_0(5, 34, 16);
         return jjMoveStringLiteralDfa6_0(active0, 0x2000000000000L, active1, 0x20000L, active2, 0L);
      case 83:
         if ((active0 & 0x2000000L) != 0L)
            return jjStartNfaWithStates_0(5, 25, 16);
         else if ((active0 & 0x200000000L) != 0L)
            return jjStartNfaWithStates_0(5, 33, 16);
         else if ((active0 & 0x800000000L) != 0L)
            return jjStartNfaWithStates_0(5, 35, 16);
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 0x100000000000L, active2, 0L);
      case 84:
         if ((active0 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(5, 17, 16);
         else if ((active0 & 0x100000000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 56, 16);
         else if ((active1 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(5, 69, 16);
         return jjMoveStringLiteralDfa6_0(active0, 0x80000008000L, active1, 0x40000L, active2, 0L);
      case 86:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 0x10000000000004L, active2, 0L);
      case 87:
         return jjMoveStringLiteralDfa6_0(active0, 0x2000L, active1, 0L, active2, 0L);
      default :
         break;
   }
   return jjStartNfa_0(4, active0, active1, active2);
}
/**
 * Step for position 6, the last one that still tests the third word, where GREATER (128) ends.
 */
private int jjMoveStringLiteralDfa6_0(long old0, long active0, long old1, long active1, long old2, long active2)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2)) == 0L)
      return jjStartNfa_0(4, old0, old1, old2);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(5, active0, active1, active2);
      return 6;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa7_0(active0, 0x100000000000c000L, active1, 0L, active2, 0L);
      case 65:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0x10000800002004L, active2, 0L);
      case 67:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0x1000000L, active2, 0L);
      case 68:
         if ((active0 & 0x1000000L) != 0L)
            return jjStartNfaWithStates_0(6, 24, 16);
         else if ((active0 & 0x100000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 44, 16);
         else if ((active1 & 0x800L) != 0L)
            return jjStartNfaWithStates_0(6, 75, 16);
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0x220000000L, active2, 0L);
      case 69:
         if ((active0 & 0x80000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 43, 16);
         else if ((active1 & 0x40000L) != 0L)
            return jjStartNfaWithStates_0(6, 82, 16);
         else if ((active1 & 0x100000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 108, 16);
         break;
      case 70:
         return jjMoveStringLiteralDfa7_0(active0, 0x4L, active1, 0L, active2, 0L);
      case 71:
         if ((active0 & 0x4000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 50, 16);
         return jjMoveStringLiteralDfa7_0(active0, 0x400L, active1, 0L, active2, 0L);
      case 72:
         if ((active1 & 0x8000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 103, 16);
         break;
      case 73:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0x100020000L, active2, 0L);
      case 76:
         return jjMoveStringLiteralDfa7_0(active0, 0x10000000000L, active1, 0x20000002200000L, active2, 0L);
      case 77:
         if ((active0 & 0x2000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 49, 16);
         return jjMoveStringLiteralDfa7_0(active0, 0x800L, active1, 0L, active2, 0L);
      case 78:
         if ((active0 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(6, 6, 16);
         return jjMoveStringLiteralDfa7_0(active0, 0x1000000008L, active1, 0L, active2, 0L);
      case 79:
         return jjMoveStringLiteralDfa7_0(active0, 0x10102L, active1, 0L, active2, 0L);
      case 82:
         if ((active2 & 0x1L) != 0L)
            return jjStartNfaWithStates_0(6, 128, 16);
         return jjMoveStringLiteralDfa7_0(active0, 0x40000000002000L, active1, 0L, active2, 0L);
      case 84:
         return jjMoveStringLiteralDfa7_0(active0, 0x2000000000800000L, active1, 0x400000000000L, active2, 0L);
      case 85:
         return jjMoveStringLiteralDfa7_0(active0, 0xa0L, active1, 0x400000L, active2, 0L);
      case 87:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0x80000L, active2, 0L);
      case 89:
         if ((active0 & 0x4000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 38, 16);
         break;
      case 90:
         return jjMoveStringLiteralDfa7_0(active0, 0x80000L, active1, 0L, active2, 0L);
      default :
         break;
   }
   return jjStartNfa_0(5, active0, active1, active2);
}
/**
 * From position 7 the third word is dropped: every kind from 128 upward is at most seven
 * characters long, GREATER being the longest, so none survives past position 6.
 */
private int jjMoveStringLiteralDfa7_0(long old0, long active0, long old1, long active1, long old2, long active2)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2)) == 0L)
      return jjStartNfa_0(5, old0, old1, old2);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      // The third word is passed as 0 because no candidate of that word can be alive at this
      // length.
      jjStopStringLiteralDfa_0(6, active0, active1, 0L);
      return 7;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa8_0(active0, 0xc00L, active1, 0L);
      case 65:
         return jjMoveStringLiteralDfa8_0(active0, 0x80000L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa8_0(active0, 0xc000L, active1, 0L);
      case 68:
         if ((active1 & 0x2000L) != 0L)
            return jjStartNfaWithStates_0(7, 77, 18);
         break;
      case 69:
         if ((active0 & 0x2000000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 61, 16);
         else if ((active1 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(7, 86, 16);
         return jjMoveStringLiteralDfa8_0(active0, 0x1000000000L, active1, 0x20200000L);
      case 70:
         return jjMoveStringLiteralDfa8_0(active0, 0x40000000000000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa8_0(active0, 0x10000802004L, active1, 0x200000000L);
      case 76:
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 0x10000000000004L);
      case 77:
         return jjMoveStringLiteralDfa8_0(active0, 0x8L, active1, 0L);
      case 78:
         if ((active0 & 0x2L) != 0L)
            return jjStartNfaWithStates_0(7, 1, 16);
         return jjMoveStringLiteralDfa8_0(active0, 0x10000L, active1, 0x100000000L);
      case 82:
         return jjMoveStringLiteralDfa8_0(active0, 0xa0L, active1, 0x80000L);
      case 84:
         if ((active1 & 0x1000000L) != 0L)
            return jjStartNfaWithStates_0(7, 88, 16);
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 0x800020000L);
      case 85:
         return jjMoveStringLiteralDfa8_0(active0, 0x100L, active1, 0x20400000000000L);
      case 87:
         return jjMoveStringLiteralDfa8_0(active0, 0x1000000000000000L, active1, 0L);
      case 89:
         if ((active1 & 0x2000000L) != 0L)
            return jjStartNfaWithStates_0(7, 89, 16);
         break;
      default :
         break;
   }
   return jjStartNfa_0(6, active0, active1, 0L);
}
/**
 * Two candidate words from here on, with the same intersect-then-read pattern.
 */
private int jjMoveStringLiteralDfa8_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(6, old0, old1, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(7, active0, active1, 0L);
      return 8;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa9_0(active0, 0x800080L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa9_0(active0, 0x4L, active1, 0L);
      case 69:
         if ((active0 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(8, 5, 16);
         else if ((active1 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(8, 81, 18);
         else if ((active1 & 0x20000000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 117, 18);
         return jjMoveStringLiteralDfa9_0(active0, 0x1000000000000008L, active1, 0x800000000L);
      case 71:
         if ((active1 & 0x100000000L) != 0L)
            return jjStartNfaWithStates_0(8, 96, 16);
         break;
      case 73:
         return jjMoveStringLiteralDfa9_0(active0, 0x800L, active1, 0x80000L);
      case 78:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 0x200000000L);
      case 79:
         return jjMoveStringLiteralDfa9_0(active0, 0x4000000000c000L, active1, 0L);
      case 82:
         if ((active1 & 0x20000000L) != 0L)
            return jjStartNfaWithStates_0(8, 93, 16);
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 0x400000000000L);
      case 83:
         if ((active0 & 0x1000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 36, 16);
         return jjMoveStringLiteralDfa9_0(active0, 0x400L, active1, 0L);
      case 84:
         return jjMoveStringLiteralDfa9_0(active0, 0x92100L, active1, 0x200000L);
      case 85:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 0x10000000000004L);
      case 90:
         return jjMoveStringLiteralDfa9_0(active0, 0x10000000000L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(7, active0, active1, 0L);
}
private int jjMoveStringLiteralDfa9_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(7, old0, old1, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(8, active0, active1, 0L);
      return 9;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa10_0(active0, 0x4L, active1, 0x4L);
      case 68:
         if ((active0 & 0x800L) != 0L)
            return jjStartNfaWithStates_0(9, 11, 18);
         break;
      case 69:
         if ((active0 & 0x10000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 40, 16);
         else if ((active1 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(9, 85, 18);
         else if ((active1 & 0x10000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 116, 18);
         return jjMoveStringLiteralDfa10_0(active0, 0x1000000000000000L, active1, 0L);
      case 71:
         if ((active1 & 0x200000000L) != 0L)
            return jjStartNfaWithStates_0(9, 97, 16);
         break;
      case 73:
         return jjMoveStringLiteralDfa10_0(active0, 0x80000L, active1, 0L);
      case 76:
         if ((active0 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(9, 23, 16);
         break;
      case 77:
         return jjMoveStringLiteralDfa10_0(active0, 0xc000L, active1, 0L);
      case 78:
         if ((active1 & 0x400000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 110, 18);
         return jjMoveStringLiteralDfa10_0(active0, 0x8L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa10_0(active0, 0x100L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa10_0(active0, 0x40000000010000L, active1, 0L);
      case 83:
         if ((active1 & 0x800000000L) != 0L)
            return jjStartNfaWithStates_0(9, 99, 16);
         break;
      case 84:
         return jjMoveStringLiteralDfa10_0(active0, 0x2480L, active1, 0x80000L);
      default :
         break;
   }
   return jjStartNfa_0(8, active0, active1, 0L);
}
private int jjMoveStringLiteralDfa10_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(8, old0, old1, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(9, active0, active1, 0L);
      return 10;
   }
   switch(curChar)
   {
      case 69:
         if ((active1 & 0x80000L) != 0L)
            return jjStartNfaWithStates_0(10, 83, 18);
         return jjMoveStringLiteralDfa11_0(active0, 0x2000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa11_0(active0, 0x80L, active1, 0L);
      case 75:
         if ((active0 & 0x1000000000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 60, 18);
         break;
      case 77:
         if ((active0 & 0x40000000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 54, 18);
         break;
      case 79:
         return jjMoveStringLiteralDfa11_0(active0, 0x90400L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa11_0(active0, 0xc000L, active1, 0L);
      case 84:
         if ((active0 & 0x8L) != 0L)
            return jjStartNfaWithStates_0(10, 3, 16);
         return jjMoveStringLiteralDfa11_0(active0, 0x4L, active1, 0x4L);
      case 85:
         return jjMoveStringLiteralDfa11_0(active0, 0x100L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(9, active0, active1, 0L);
}
private int jjMoveStringLiteralDfa11_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(9, old0, old1, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(10, active0, active1, 0L);
      return 11;
   }
   switch(curChar)
   {
      case 69:
         if ((active1 & 0x4L) != 0L)
            return jjStartNfaWithStates_0(11, 66, 18);
         break;
      case 73:
         return jjMoveStringLiteralDfa12_0(active0, 0x4L, active1, 0L);
      case 76:
         if ((active0 & 0x10000L) != 0L)
            return jjStartNfaWithStates_0(11, 16, 18);
         break;
      case 78:
         if ((active0 & 0x2000L) != 0L)
            return jjStartNfaWithStates_0(11, 13, 18);
         else if ((active0 & 0x80000L) != 0L)
            return jjStartNfaWithStates_0(11, 19, 16);
         break;
      case 79:
         return jjMoveStringLiteralDfa12_0(active0, 0x80L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa12_0(active0, 0x400L, active1, 0L);
      case 84:
         if ((active0 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(11, 8, 18);
         break;
      case 85:
         return jjMoveStringLiteralDfa12_0(active0, 0xc000L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(10, active0, active1, 0L);
}
/**
 * From position 12 only the first word remains: the longest kind from 64 upward, END-EVALUATE
 * (66), ends at position 11.
 */
private int jjMoveStringLiteralDfa12_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(10, old0, old1, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      // Only the first word can hold candidates here, so the other two are passed as 0.
      jjStopStringLiteralDfa_0(11, active0, 0L, 0L);
      return 12;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa13_0(active0, 0x400L);
      case 78:
         if ((active0 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(12, 7, 16);
         break;
      case 79:
         return jjMoveStringLiteralDfa13_0(active0, 0x4L);
      case 84:
         return jjMoveStringLiteralDfa13_0(active0, 0xc000L);
      default :
         break;
   }
   return jjStartNfa_0(11, active0, 0L, 0L);
}
/**
 * Step for position 13, where IDENTIFICATION (2) ends; the remaining candidates are the
 * fifteen-character keywords.
 */
private int jjMoveStringLiteralDfa13_0(long old0, long active0)
{
   if ((active0 &= old0) == 0L)
      return jjStartNfa_0(11, old0, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(12, active0, 0L, 0L);
      return 13;
   }
   switch(curChar)
   {
      case 69:
         return jjMoveStringLiteralDfa14_0(active0, 0xc000L);
      case 71:
         return jjMoveStringLiteralDfa14_0(active0, 0x400L);
      case 78:
         if ((active0 & 0x4L) != 0L)
            return jjStartNfaWithStates_0(13, 2, 16);
         break;
      default :
         break;
   }
   return jjStartNfa_0(12, active0, 0L, 0L);
}
/**
 * Last step: WORKING-STORAGE (10), SOURCE-COMPUTER (14) and OBJECT-COMPUTER (15) are fifteen
 * characters and end here at position 14, so the keyword path never examines a sixteenth
 * character.
 */
private int jjMoveStringLiteralDfa14_0(long old0, long active0)
{
   if ((active0 &= old0) == 0L)
      return jjStartNfa_0(12, old0, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(13, active0, 0L, 0L);
      return 14;
   }
   switch(curChar)
   {
      case 69:
         if ((active0 & 0x400L) != 0L)
            return jjStartNfaWithStates_0(14, 10, 18);
         break;
      case 82:
         if ((active0 & 0x4000L) != 0L)
            return jjStartNfaWithStates_0(14, 14, 18);
         else if ((active0 & 0x8000L) != 0L)
            return jjStartNfaWithStates_0(14, 15, 18);
         break;
      default :
         break;
   }
   return jjStartNfa_0(13, active0, 0L, 0L);
}
/**
 * Records a complete keyword of kind at pos, then reads one more character and lets the state-set
 * matcher try to extend it from state. That matcher only records positions after pos, so the
 * keyword keeps priority at its own length while any longer identifier wins. Example "TOTAL": TO
 * (42) is recorded at 1, state 16 accepts T, A and L as 142 up to position 4, and the token is
 * "TOTAL".
 */
private int jjStartNfaWithStates_0(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) { return pos + 1; }
   return jjMoveNfa_0(state, pos + 1);
}
/**
 * One bit per high-byte value, checked by jjCanMove_0 for characters above 255. Every bit is set
 * except bit 0 of the first word and bit 63 of the last, which are high bytes 0 and 255;
 * jjCanMove_0 handles those by their own cases.
 */
static final long[] jjbitVec0 = {
   0xfffffffffffffffeL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0x7fffffffffffffffL
};
/**
 * Low-byte bits used when the high byte is 0: words 2 and 3 are full, so every code from 128 to
 * 255 is allowed, while codes below 128 never reach this table.
 */
static final long[] jjbitVec2 = {
   0x0L, 0x0L, 0xffffffff00000000L, 0xffffffffffffffffL
};
/**
 * Low-byte bits used when the high byte is 255: every low byte except 255 is allowed, so only the
 * top code of that block is refused.
 */
static final long[] jjbitVec3 = {
   0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0x7fffffffffffffffL
};
/**
 * Successor lists shared by jjCheckNAddStates and jjAddStates: entries 0 to 2 (states 11, 12 and
 * 14) begin a number, and entries 3 to 5 (states 1, 3 and 4) are the states inside a quoted string
 * and at its end.
 */
static final int[] jjnextStates = {
   11, 12, 14, 1, 3, 4, 
};
/**
 * Runs a set of states over the input from curPos, one character per round, until no state
 * survives or input ends, and returns the number of characters read. In each round the current
 * states test curChar and queue their successors. An accepting state lowers kind, so the smallest
 * kind wins within a round, and every round with an acceptance moves jjmatchedPos forward, giving
 * the longest match.
 */
private int jjMoveNfa_0(int startState, int curPos)
{
   int startsAt = 0;
   // jjstateSet is split into two halves of 16. The current states occupy [startsAt, i), and
   // successors are appended from jjnewStateCnt, which begins in the upper half for the first
   // round.
   jjnewStateCnt = 16;
   int i = 1;
   jjstateSet[0] = startState;
   // Marks that nothing has been accepted yet in this round.
   int kind = 0x7fffffff;
   for (;;)
   {
      // A new round number makes every stamp in jjrounds stale, which is how jjCheckNAdd avoids
      // queueing a state twice per round without clearing the array. Near the top of the int range
      // the stamps are reset instead of letting the counter wrap.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      if (curChar < 64)
      {
         // One bit per code from 0 to 63, tested against the state masks; for example,
         // 0x3ff000000000000 sets bits 48 to 57, the digits.
         long l = 1L << curChar;
         do
         {
            switch(jjstateSet[--i])
            {
               // State 0 starts a token. A digit accepts an integer (141) and also queues the
               // decimal states, a whitespace character starts a kind-145 run, and a double quote
               // (34) opens a string.
               case 0:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 141)
                        kind = 141;
                     jjCheckNAddStates(0, 2);
                  }
                  else if ((0x100002600L & l) != 0L)
                  {
                     // The whitespace mask 0x100002600 covers codes 9, 10, 13 and 32; state 9
                     // keeps extending the run.
                     if (kind > 145)
                        kind = 145;
                     jjCheckNAdd(9);
                  }
                  else if ((0x280000000000L & l) != 0L)
                     jjCheckNAddTwoStates(11, 14);
                  else if (curChar == 34)
                     jjCheckNAddStates(3, 5);
                  break;
               // Inside a string, any code from 32 to 63 other than the quote (34) keeps the
               // string open and queues all three string states again; codes below 32 match
               // nothing and end the attempt.
               case 1:
                  if ((0xfffffffb00000000L & l) != 0L)
                     jjCheckNAddStates(3, 5);
                  break;
               // Reached when a quote was followed by another; the second quote reopens the
               // string, so a doubled quote is part of the text.
               case 2:
                  if (curChar == 34)
                     jjCheckNAddStates(3, 5);
                  break;
               // On a quote, queues state 2 so that the next character decides whether this quote
               // closes the string or starts a doubled pair.
               case 3:
                  if (curChar == 34)
                     jjstateSet[jjnewStateCnt++] = 2;
                  break;
               // On a quote, accepts the string so far as kind 139. Example "AB" followed by a
               // space: the quote at position 3 records 139, the space fails state 2, and the
               // token is the four characters. With "A""B" the pair of quotes passes through
               // states 3 and 2, and the token runs to the final quote.
               case 4:
                  if (curChar == 34 && kind > 139)
                     kind = 139;
                  break;
               // States 6 and 7 form the identifier body before a hyphen. In this branch only
               // digits matter: they accept 142 and stay in state 6, while letters are handled for
               // codes 64 to 127 below.
               case 6:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 142)
                     kind = 142;
                  jjCheckNAddTwoStates(6, 7);
                  break;
               // A hyphen moves to state 8, which accepts only if a letter or digit follows, so an
               // identifier never ends on '-'. Example "Q--R": 'Q' is 142, the first '-' reaches
               // state 8, the second fails it, and the token is "Q".
               case 7:
                  if (curChar == 45)
                     jjCheckNAdd(8);
                  break;
               // Digits after a hyphen accept 142 and return to states 7 and 8, which allows
               // another single hyphen later.
               case 8:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 142)
                     kind = 142;
                  jjCheckNAddTwoStates(7, 8);
                  break;
               case 9:
                  if ((0x100002600L & l) == 0L)
                     break;
                  if (kind > 145)
                     kind = 145;
                  jjCheckNAdd(9);
                  break;
               case 10:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAddTwoStates(11, 14);
                  break;
               // Integer part of a possible decimal; state 12 waits for the point.
               case 11:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(11, 12);
                  break;
               // A '.' (46) moves to the fraction, but nothing is accepted until a digit follows.
               // Example "12." then a space: 141 is recorded at position 1, the point reaches
               // state 13, the space fails, and getNextToken backs up so the token is "12".
               case 12:
                  if (curChar == 46)
                     jjCheckNAdd(13);
                  break;
               // Each fraction digit accepts kind 140 at its position.
               case 13:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 140)
                     kind = 140;
                  jjCheckNAdd(13);
                  break;
               // Plain integer digits, kind 141.
               case 14:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 141)
                     kind = 141;
                  jjCheckNAdd(14);
                  break;
               case 15:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 141)
                     kind = 141;
                  jjCheckNAddStates(0, 2);
                  break;
               // State 16 follows a keyword or a single letter: more digits here, or letters
               // below, turn the token into 142, and a '-' waits in state 8. Example "MOVE-" then
               // a space: MOVE (41) is recorded at 3, the hyphen reaches state 8, the space fails,
               // and the token stays "MOVE".
               case 16:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 142)
                        kind = 142;
                     jjCheckNAddTwoStates(6, 7);
                  }
                  else if (curChar == 45)
                     jjCheckNAdd(8);
                  break;
               // State 17 follows a leading '+' or '-': digits give a signed integer (141) and
               // also queue the decimal states 11 and 12.
               case 17:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 141)
                        kind = 141;
                     jjCheckNAdd(14);
                  }
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(11, 12);
                  break;
               // State 18 follows a keyword spelled with a hyphen, or a prefix past one. It
               // extends like state 16 but queues states 7 and 8.
               case 18:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 142)
                        kind = 142;
                     jjCheckNAddTwoStates(7, 8);
                  }
                  else if (curChar == 45)
                     jjCheckNAdd(8);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         // For codes 64 to 127 only the low six bits pick the bit, so these masks are offsets from
         // 64. 0x7fffffe07fffffe sets bits 1 to 26 and 33 to 58, the uppercase and lowercase
         // letters.
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 0:
                  if ((0x7fffffe07fffffeL & l) == 0L)
                     break;
                  if (kind > 142)
                     kind = 142;
                  jjCheckNAddTwoStates(6, 7);
                  break;
               // Inside a string every code from 64 to 126 is text. jjAddStates queues without the
               // round check that jjCheckNAdd performs.
               case 1:
                  if ((0x7fffffffffffffffL & l) != 0L)
                     jjAddStates(3, 5);
                  break;
               // Letters extend an identifier in states 6 and 16 alike, and in states 8 and 18
               // alike below.
               case 6:
               case 16:
                  if ((0x7fffffe07fffffeL & l) == 0L)
                     break;
                  if (kind > 142)
                     kind = 142;
                  jjCheckNAddTwoStates(6, 7);
                  break;
               case 8:
               case 18:
                  if ((0x7fffffe07fffffeL & l) == 0L)
                     break;
                  if (kind > 142)
                     kind = 142;
                  jjCheckNAddTwoStates(7, 8);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Codes above 127 can only continue a string. The high byte gives a word index and bit
         // for jjbitVec0, the low byte a word index and bit for the other two vectors, and
         // jjCanMove_0 makes the decision.
         int hiByte = curChar >> 8;
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 1:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(3, 5);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // Commits this round's best kind at the position just scanned; since positions only grow, a
      // later acceptance always replaces an earlier, shorter one.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Swaps the halves: the successors just added become the current set, and the next round
      // writes into the other half. When no successor was added, i equals the new startsAt and
      // scanning stops.
      if ((i = jjnewStateCnt) == (startsAt = 16 - (jjnewStateCnt = startsAt)))
         return curPos;
      // End of input stops scanning with whatever match was recorded.
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * Decides whether a character above 127 may continue a string. High bytes 0 and 255 use the
 * low-byte vectors jjbitVec2 and jjbitVec3. Any other high byte is checked in jjbitVec0 on the
 * high byte alone, so all 256 codes of such a block get the same answer.
 */
private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 0:
         return ((jjbitVec2[i2] & l2) != 0L);
      case 255:
         return ((jjbitVec3[i2] & l2) != 0L);
      default : 
         if ((jjbitVec0[i1] & l1) != 0L)
            return true;
         return false;
   }
}

/** Token literal values. */
public static final String[] jjstrLiteralImages = {
"", "DIVISION", "IDENTIFICATION", "ENVIRONMENT", "DATA", 
"PROCEDURE", "SECTION", "CONFIGURATION", "INPUT-OUTPUT", "FILE", 
"WORKING-STORAGE", "PROGRAM-ID", "AUTHOR", 
"DATE-WRITTEN", "SOURCE-COMPUTER", "OBJECT-COMPUTER", "FILE-CONTROL", 
"SELECT", "ASSIGN", "ORGANIZATION", 
"IS", "ARE", "LINE", "SEQUENTIAL", "INDEXED", "ACCESS", "MODE", 
"RANDOM", "RECORD", "FD", "SD", "PIC", 
"VALUE", "VALUES", "FILLER", "OCCURS", "REDEFINES", "STOP", "DISPLAY", "RUN", "INITIALIZE", "MOVE", "TO", 
"COMPUTE", "ROUNDED", "IF", "THEN", "ELSE", "END-IF", "PERFORM", "VARYING", "FROM", "BY", "UNTIL", 
"END-PERFORM", "GO", "ACCEPT", "DATE", "DAY", "TIME", "DAY-OF-WEEK", "EVALUATE", "ALSO", "WHEN", "OTHER", 
"ANY", "END-EVALUATE", "OPEN", "INPUT", "OUTPUT", "I-O", "CLOSE", "READ", "AT", "END", "INVALID", "KEY", 
"END-READ", "WRITE", "AFTER", "PAGE", "END-WRITE", "REWRITE", "END-REWRITE", "DELETE", "END-DELETE", 
"CONTINUE", "ADD", "SUBTRACT", "MULTIPLY", "DIVIDE", "GIVING", "INTO", "REMAINDER", "SORT", "ON", 
"ASCENDING", "DESCENDING", "WITH", "DUPLICATES", "IN", "ORDER", "SET", "THROUGH", "THRU", "USING", "TRUE", 
"FALSE", "RELEASE", "RETURN", "END-RETURN", "NOT", "AND", "OR", "SPACE", "ZERO", "HIGH-VALUE", "LOW-VALUE", 
".", ",", "\\", "$", "EQUAL", "=", ">", ">=", "<", "<=", "GREATER", "LESS", "THAN", "+", "-", "*", "/", 
"**", "(", ")", ":", 
null, null, null, null, null, null, null, };

/** Lexer state names. */
public static final String[] lexStateNames = {
   "DEFAULT", 
};
/**
 * Source of characters: BeginToken, readChar and backup move its position, and it supplies token
 * text and line and column spans.
 */
protected CharStream input_stream;
/**
 * Per state, the round in which it was last queued; 16 states.
 */
private final int[] jjrounds = new int[16];
/**
 * Two halves of 16 entries, holding the current and next state sets of jjMoveNfa_0.
 */
private final int[] jjstateSet = new int[32];
/**
 * Character most recently read; the keyword steps and the state-set matcher pass it to each other
 * through this field.
 */
protected int curChar;
/** Constructor. */
public YParserTokenManager(CharStream stream){
   // jjround and jjrounds keep their zero defaults here; the first ++jjround makes the round 1,
   // which differs from every stamp, so no state counts as queued.
   input_stream = stream;
}

/** Constructor. */
public YParserTokenManager(CharStream stream, int lexState){
   // Goes through ReInit and then SwitchTo, so any lexState other than 0 throws TokenMgrError.
   ReInit(stream);
   SwitchTo(lexState);
}

/** Reinitialise token manager. */
public void ReInit(CharStream stream)
{
   // Prepares the manager for a new stream: resets the match position and lexical state, and
   // restarts the round stamps.
   jjnewStateCnt = 0;
   jjmatchedPos = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
/**
 * Sets jjround one above the value stamped into every entry of jjrounds, both near the bottom of
 * the int range. As a result no state counts as queued, and the counter has almost the whole range
 * left before it reaches 0x7fffffff again.
 */
private void ReInitRounds()
{
   int i;
   jjround = 0x80000001;
   for (i = 16; i-- > 0;)
      jjrounds[i] = 0x80000000;
}

/** Reinitialise token manager. */
public void ReInit(CharStream stream, int lexState)
{
   ReInit(stream);
   SwitchTo(lexState);
}

/** Switch to specified lex state. */
public void SwitchTo(int lexState)
{
   // Only state 0, DEFAULT in lexStateNames, exists; any other value throws with error code 2 and
   // leaves curLexState as it was.
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 2);
   else
      curLexState = lexState;
}

/**
 * Builds a Token for jjmatchedKind. A kind with a fixed image reuses the string from
 * jjstrLiteralImages. A kind with null there takes the matched text from the stream, which
 * getNextToken has already backed up to the end of the match.
 */
protected Token jjFillToken()
{
   final Token t;
   final String curTokenImage;
   final int beginLine;
   final int endLine;
   final int beginColumn;
   final int endColumn;
   String im = jjstrLiteralImages[jjmatchedKind];
   // At end of input kind 0 maps to the empty image, so the stream is not asked for text.
   curTokenImage = (im == null) ? input_stream.GetImage() : im;
   beginLine = input_stream.getBeginLine();
   beginColumn = input_stream.getBeginColumn();
   endLine = input_stream.getEndLine();
   endColumn = input_stream.getEndColumn();
   t = Token.newToken(jjmatchedKind, curTokenImage);

   t.beginLine = beginLine;
   t.endLine = endLine;
   t.beginColumn = beginColumn;
   t.endColumn = endColumn;

   return t;
}

int curLexState = 0;
int defaultLexState = 0;
/**
 * Write index into jjstateSet for the successors of the current round.
 */
int jjnewStateCnt;
/**
 * Current round number, compared with the stamps in jjrounds.
 */
int jjround;
/**
 * Offset of the last character of the best match from the token start; -1 marks the end-of-input
 * token.
 */
int jjmatchedPos;
/**
 * Best kind so far; 0x7fffffff means none.
 */
int jjmatchedKind;

/** Get the next Token. */
public Token getNextToken() 
{
  Token matchedToken;
  int curPos = 0;

  // Each pass starts a token at the stream's position and runs the keyword path, which hands off
  // to the state-set matcher when needed. It then returns the longest match or throws
  // TokenMgrError.
  EOFLoop :
  for (;;)
  {   
   try   
   {     
      // BeginToken marks where the token starts and supplies its first character; any exception
      // here is treated as end of input.
      curChar = input_stream.BeginToken();
   }     
   catch(Exception e) 
   { 
      // End of input yields a kind-0 token with the empty image from jjstrLiteralImages.
      jjmatchedKind = 0;
      jjmatchedPos = -1;
      matchedToken = jjFillToken();
      return matchedToken;
   }
   curPos = 0;
   // Resets the shared match record before each token, since both matchers only ever update it.
   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   curPos = jjMoveStringLiteralDfa0_0();
   if (jjmatchedKind != 0x7fffffff)
   {
      // Returns the characters read past the match to the stream. Example "12." then a space:
      // curPos is 4 and jjmatchedPos 1, so backup(2) puts back the point and the space and the
      // token is "12".
      if (jjmatchedPos + 1 < curPos)
         input_stream.backup(curPos - jjmatchedPos - 1);
      matchedToken = jjFillToken();
      return matchedToken;
   }
      // No kind matched: the reported position starts at the end of what the stream has read.
      int error_line = input_stream.getEndLine();
      int error_column = input_stream.getEndColumn();
      String error_after = null;
      boolean EOFSeen = false;
      // Reads one character ahead to learn whether input has ended, then restores the position.
      try { input_stream.readChar(); input_stream.backup(1); }
      catch (java.io.IOException e1) {
         EOFSeen = true;
         error_after = curPos <= 1 ? "" : input_stream.GetImage();
         // At end of input, a failing line break moves the reported position to column 0 of the
         // next line; any other character moves it one column on.
         if (curChar == '\n' || curChar == '\r') {
            error_line++;
            error_column = 0;
         }
         else
            error_column++;
      }
      // Not at end of input: steps back one more character before taking the text that preceded
      // the failure.
      if (!EOFSeen) {
         input_stream.backup(1);
         error_after = curPos <= 1 ? "" : input_stream.GetImage();
      }
      // Passes the end-of-input flag, lexical state, position, preceding text and failing
      // character, with error code 0.
      throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, 0);
  }
}

/**
 * Queues a state unless its stamp shows it was already queued in this round, then stamps it.
 */
private void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Appends jjnextStates[start] through jjnextStates[end] inclusive with no duplicate check; the
 * loop compares before incrementing, so start equal to end adds one state.
 */
private void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
private void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}

/**
 * Same inclusive range as jjAddStates, but each state goes through jjCheckNAdd, so repeats within
 * a round are dropped.
 */
private void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}

}
