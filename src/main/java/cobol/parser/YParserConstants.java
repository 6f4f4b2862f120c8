/*
 * Token kind numbers and their printable spellings for the COBOL parser. Each int constant is a
 * token kind, and the same number indexes tokenImage to get that kind's text for messages. The
 * constants and the array must stay in step: kinds run 0 to 145 with no gaps, and tokenImage holds
 * one entry per kind in the same order.
 */
package cobol.parser;

public interface YParserConstants {

  /**
   * Kind 0 marks end of input; tokenImage[0] is "<EOF>" with no quotes, unlike the keyword
   * entries.
   */
  int EOF = 0;
  /**
   * Reserved words take kinds 1 to 117; a hyphenated COBOL word uses underscores in its constant
   * name, e.g. INPUT_OUTPUT is 8 and tokenImage[8] reads INPUT-OUTPUT in quotes.
   */
  int DIVISION = 1;
  int IDENTIFICATION = 2;
  int ENVIRONMENT = 3;
  int DATA = 4;
  int PROCEDURE = 5;
  int SECTION = 6;
  int CONFIGURATION = 7;
  int INPUT_OUTPUT = 8;
  int FILE = 9;
  int WORKING_STORAGE = 10;
  int PROGRAM_ID = 11;
  int AUTHOR = 12;
  int DATE_WRITTEN = 13;
  int SOURCE_COMPUTER = 14;
  int OBJECT_COMPUTER = 15;
  int FILE_CONTROL = 16;
  int SELECT = 17;
  int ASSIGN = 18;
  int ORGANIZATION = 19;
  int IS = 20;
  int ARE = 21;
  int LINE = 22;
  int SEQUENTIAL = 23;
  int INDEXED = 24;
  int ACCESS = 25;
  int MODE = 26;
  int RANDOM = 27;
  int RECORD = 28;
  int FD = 29;
  int SD = 30;
  int PIC = 31;
  int VALUE = 32;
  int VALUES = 33;
  int FILLER = 34;
  int OCCURS = 35;
  int REDEFINES = 36;
  int STOP = 37;
  int DISPLAY = 38;
  int RUN = 39;
  int INITIALIZE = 40;
  int MOVE = 41;
  int TO = 42;
  int COMPUTE = 43;
  int ROUNDED = 44;
  int IF = 45;
  int THEN = 46;
  int ELSE = 47;
  int END_IF = 48;
  int PERFORM = 49;
  int VARYING = 50;
  int FROM = 51;
  int BY = 52;
  int UNTIL = 53;
  int END_PERFORM = 54;
  int GO = 55;
  int ACCEPT = 56;
  int DATE = 57;
  int DAY = 58;
  int TIME = 59;
  int DAY_OF_WEEK = 60;
  int EVALUATE = 61;
  int ALSO = 62;
  int WHEN = 63;
  int OTHER = 64;
  int ANY = 65;
  int END_EVALUATE = 66;
  int OPEN = 67;
  int INPUT = 68;
  int OUTPUT = 69;
  int I_O = 70;
  int CLOSE = 71;
  int READ = 72;
  int AT = 73;
  int END = 74;
  int INVALID = 75;
  int KEY = 76;
  int END_READ = 77;
  int WRITE = 78;
  int AFTER = 79;
  int PAGE = 80;
  int END_WRITE = 81;
  int REWRITE = 82;
  int END_REWRITE = 83;
  int DELETE = 84;
  int END_DELETE = 85;
  int CONTINUE = 86;
  int ADD = 87;
  int SUBTRACT = 88;
  int MULTIPLY = 89;
  int DIVIDE = 90;
  int GIVING = 91;
  int INTO = 92;
  int REMAINDER = 93;
  int SORT = 94;
  int ON = 95;
  int ASCENDING = 96;
  /**
   * THROUGH and THRU are two separate kinds, so a rule that treats them alike must accept both
   * numbers.
   */
  int DESCENDING = 97;
  int WITH = 98;
  int DUPLICATES = 99;
  int IN = 100;
  int ORDER = 101;
  int SET = 102;
  int THROUGH = 103;
  int THRU = 104;
  int USING = 105;
  int TRUE = 106;
  int FALSE = 107;
  int RELEASE = 108;
  int RETURN = 109;
  int END_RETURN = 110;
  int NOT = 111;
  int AND = 112;
  int OR = 113;
  int SPACE = 114;
  int ZERO = 115;
  int HIGH_VALUE = 116;
  int LOW_VALUE = 117;
  /**
   * Punctuation and operator symbols take kinds 118 to 138.
   */
  int PERIOD = 118;
  int COMMA = 119;
  int YEN = 120;
  int DOLLAR = 121;
  /**
   * EQUAL_T is the spelled-out word EQUAL, while EQUAL (123) is the "=" symbol; GREATER, LESS and
   * THAN are likewise words, apart from GT, GE, LT and LE.
   */
  int EQUAL_T = 122;
  int EQUAL = 123;
  int GT = 124;
  int GE = 125;
  int LT = 126;
  int LE = 127;
  int GREATER = 128;
  int LESS = 129;
  int THAN = 130;
  int PLUS = 131;
  int MINUS = 132;
  int ASTERISK = 133;
  int SLASH = 134;
  /**
   * POW is the two-character "**" and has its own kind, distinct from ASTERISK (133).
   */
  int POW = 135;
  int LEFT_PARENTHESIS = 136;
  int RIGHT_PARENTHESIS = 137;
  int COLON = 138;
  /**
   * Kinds from 139 onward stand for classes of text rather than fixed words, so their tokenImage
   * entries are names in angle brackets, e.g. "<IDENTIFIER>" for 142.
   */
  int STRING_LITERAL = 139;
  int DOUBLE_LITERAL = 140;
  int INT_LITERAL = 141;
  int IDENTIFIER = 142;
  int LETTER = 143;
  int DIGIT = 144;
  /**
   * BLANK, at 145, is the highest kind, which is why tokenImage holds 146 entries.
   */
  int BLANK = 145;

  /**
   * DEFAULT has the same value 0 as EOF, so it cannot be told apart from the end-of-input kind by
   * value alone.
   */
  int DEFAULT = 0;

  /**
   * Indexed by kind; for example tokenImage[MOVE], that is tokenImage[41], is MOVE wrapped in
   * double quotes. Adding a kind means inserting its entry at the matching position, or every
   * later lookup shifts.
   */
  String[] tokenImage = {
    "<EOF>",
    "\"DIVISION\"",
    "\"IDENTIFICATION\"",
    "\"ENVIRONMENT\"",
    "\"DATA\"",
    "\"PROCEDURE\"",
    "\"SECTION\"",
    "\"CONFIGURATION\"",
    "\"INPUT-OUTPUT\"",
    "\"FILE\"",
    "\"WORKING-STORAGE\"",
    "\"PROGRAM-ID\"",
    "\"AUTHOR\"",
    "\"DATE-WRITTEN\"",
    "\"SOURCE-COMPUTER\"",
    "\"OBJECT-COMPUTER\"",
    "\"FILE-CONTROL\"",
    "\"SELECT\"",
    "\"ASSIGN\"",
    "\"ORGANIZATION\"",
    "\"IS\"",
    "\"ARE\"",
    "\"LINE\"",
    "\"SEQUENTIAL\"",
    "\"INDEXED\"",
    "\"ACCESS\"",
    "\"MODE\"",
    "\"RANDOM\"",
    "\"RECORD\"",
    "\"FD\"",
    "\"SD\"",
    "\"PIC\"",
    "\"VALUE\"",
    "\"VALUES\"",
    "\"FILLER\"",
    "\"OCCURS\"",
    "\"REDEFINES\"",
    "\"STOP\"",
    "\"DISPLAY\"",
    "\"RUN\"",
    "\"INITIALIZE\"",
    "\"MOVE\"",
    "\"TO\"",
    "\"COMPUTE\"",
    "\"ROUNDED\"",
    "\"IF\"",
    "\"THEN\"",
    "\"ELSE\"",
    "\"END-IF\"",
    "\"PERFORM\"",
    "\"VARYING\"",
    "\"FROM\"",
    "\"BY\"",
    "\"UNTIL\"",
    "\"END-PERFORM\"",
    "\"GO\"",
    "\"ACCEPT\"",
    "\"DATE\"",
    "\"DAY\"",
    "\"TIME\"",
    "\"DAY-OF-WEEK\"",
    "\"EVALUATE\"",
    "\"ALSO\"",
    "\"WHEN\"",
    "\"OTHER\"",
    "\"ANY\"",
    "\"END-EVALUATE\"",
    "\"OPEN\"",
    "\"INPUT\"",
    "\"OUTPUT\"",
    "\"I-O\"",
    "\"CLOSE\"",
    "\"READ\"",
    "\"AT\"",
    "\"END\"",
    "\"INVALID\"",
    "\"KEY\"",
    "\"END-READ\"",
    "\"WRITE\"",
    "\"AFTER\"",
    "\"PAGE\"",
    "\"END-WRITE\"",
    "\"REWRITE\"",
    "\"END-REWRITE\"",
    "\"DELETE\"",
    "\"END-DELETE\"",
    "\"CONTINUE\"",
    "\"ADD\"",
    "\"SUBTRACT\"",
    "\"MULTIPLY\"",
    "\"DIVIDE\"",
    "\"GIVING\"",
    "\"INTO\"",
    "\"REMAINDER\"",
    "\"SORT\"",
    "\"ON\"",
    "\"ASCENDING\"",
    "\"DESCENDING\"",
    "\"WITH\"",
    "\"DUPLICATES\"",
    "\"IN\"",
    "\"ORDER\"",
    "\"SET\"",
    "\"THROUGH\"",
    "\"THRU\"",
    "\"USING\"",
    "\"TRUE\"",
    "\"FALSE\"",
    "\"RELEASE\"",
    "\"RETURN\"",
    "\"END-RETURN\"",
    "\"NOT\"",
    "\"AND\"",
    "\"OR\"",
    "\"SPACE\"",
    "\"ZERO\"",
    "\"HIGH-VALUE\"",
    "\"LOW-VALUE\"",
    "\".\"",
    "\",\"",
    "\"\\\\\"",
    "\"$\"",
    "\"EQUAL\"",
    "\"=\"",
    "\">\"",
    "\">=\"",
    "\"<\"",
    "\"<=\"",
    "\"GREATER\"",
    "\"LESS\"",
    "\"THAN\"",
    "\"+\"",
    "\"-\"",
    "\"*\"",
    "\"/\"",
    "\"**\"",
    "\"(\"",
    "\")\"",
    "\":\"",
    "<STRING_LITERAL>",
    "<DOUBLE_LITERAL>",
    "<INT_LITERAL>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "<BLANK>",
  };

}
