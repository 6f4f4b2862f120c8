/*
 * Integer codes shared across the interpreter. Token types for COBOL reserved words, symbols,
 * literals and character classes are numbered 0 to 145 with no gaps. Separate higher ranges hold
 * program elements, divisions, sections, sentences, data-declaration kinds and literal kinds.
 * YEDeclareAssign.preVerify compares a token type against FD and SD from here.
 */
package cobol.interpreter;

/**
 * 定数を定義するインタフェース。
 */
public interface YConstants {
  // TOKEN TYPES
	
  public static final int EOF                    = 0;
  /**
   * Division and section keywords take 1 through 10; DIVISION and SECTION have codes of their own,
   * separate from the words that name each division or section.
   */
  public static final int DIVISION               = 1;
  public static final int IDENTIFICATION         = 2;
  public static final int ENVIRONMENT            = 3;
  public static final int DATA                   = 4;
  public static final int PROCEDURE              = 5;
  public static final int SECTION                = 6;
  public static final int CONFIGURATION          = 7;
  public static final int INPUT_OUTPUT           = 8;
  public static final int FILE                   = 9;
  public static final int WORKING_STORAGE        = 10;
  /**
   * Paragraph keywords of the identification and environment divisions come first, followed from
   * SELECT onward by the words of file-control entries.
   */
  public static final int PROGRAM_ID             = 11;
  public static final int AUTHOR                 = 12;
  public static final int DATE_WRITTEN           = 13;
  public static final int SOURCE_COMPUTER        = 14;
  public static final int OBJECT_COMPUTER        = 15;
  public static final int FILE_CONTROL           = 16;
  public static final int SELECT                 = 17;
  public static final int ASSIGN                 = 18;
  public static final int ORGANIZATION           = 19;
  /**
   * IS and ARE get distinct codes, as do the singular VALUE and the plural VALUES below.
   */
  public static final int IS                     = 20;
  public static final int ARE                    = 21;
  public static final int LINE                   = 22;
  /**
   * These token codes differ from the organization and access codes in YEDeclareAssign, where
   * SEQUENTIAL is 1 and INDEXED and RANDOM are both 2. A value stored in a declaration's org or
   * access field must not be compared with these.
   */
  public static final int SEQUENTIAL             = 23;
  public static final int INDEXED                = 24;
  public static final int ACCESS                 = 25;
  public static final int MODE                   = 26;
  public static final int RANDOM                 = 27;
  public static final int RECORD                 = 28;
  /**
   * FD and SD are the only token codes that YEDeclareAssign.preVerify accepts; any other code
   * makes it return false.
   */
  public static final int FD                     = 29;
  public static final int SD                     = 30;
  /**
   * Data-description clause words, including FILLER, OCCURS and REDEFINES.
   */
  public static final int PIC                    = 31;
  public static final int VALUE                  = 32;
  public static final int VALUES                 = 33;
  public static final int FILLER                 = 34;
  public static final int OCCURS                 = 35;
  public static final int REDEFINES              = 36;
  /**
   * Procedure-division verbs and their clause words start here. Each scope terminator, such as
   * END_IF or END_PERFORM, has its own code placed after its verb.
   */
  public static final int STOP                   = 37;
  public static final int DISPLAY                = 38;
  public static final int RUN                    = 39;
  public static final int INITIALIZE             = 40;
  public static final int MOVE                   = 41;
  public static final int TO                     = 42;
  public static final int COMPUTE                = 43;
  public static final int ROUNDED                = 44;
  public static final int IF                     = 45;
  public static final int THEN                   = 46;
  public static final int ELSE                   = 47;
  public static final int END_IF                 = 48;
  public static final int PERFORM                = 49;
  public static final int VARYING                = 50;
  public static final int FROM                   = 51;
  public static final int BY                     = 52;
  public static final int UNTIL                  = 53;
  public static final int END_PERFORM            = 54;
  public static final int GO                     = 55;
  public static final int ACCEPT                 = 56;
  /**
   * Sources for ACCEPT. YEAccept keeps different mode numbers for the same sources (DATE 6, DAY 5,
   * TIME 8, DAY_OF_WEEK 1, CONSOLE 20), so a token code and a stored mode never hold the same
   * number for the same word.
   */
  public static final int DATE                   = 57;
  public static final int DAY                    = 58;
  public static final int TIME                   = 59;
  public static final int DAY_OF_WEEK            = 60;
  public static final int EVALUATE               = 61; 
  public static final int ALSO                   = 62;
  public static final int WHEN                   = 63;
  public static final int OTHER                  = 64;
  public static final int ANY                    = 65;
  public static final int END_EVALUATE           = 66;
  /**
   * File input-output verbs, with their phrase words and their terminators.
   */
  public static final int OPEN                   = 67; 
  public static final int INPUT                  = 68;
  public static final int OUTPUT                 = 69;
  public static final int I_O                    = 70;
  public static final int CLOSE                  = 71;
  public static final int READ                   = 72;
  public static final int AT                     = 73;
  public static final int END                    = 74;
  public static final int INVALID                = 75;
  public static final int KEY                    = 76;
  public static final int END_READ               = 77;
  public static final int WRITE                  = 78;
  public static final int AFTER                  = 79;
  public static final int PAGE                   = 80;
  public static final int END_WRITE              = 81;
  public static final int REWRITE                = 82;
  public static final int END_REWRITE            = 83;
  public static final int DELETE                 = 84;
  public static final int END_DELETE             = 85;
  public static final int CONTINUE               = 86;
  /**
   * Arithmetic verbs and the GIVING, INTO and REMAINDER phrase words.
   */
  public static final int ADD                    = 87;
  public static final int SUBTRACT               = 88;
  public static final int MULTIPLY               = 89;
  public static final int DIVIDE                 = 90;
  public static final int GIVING                 = 91;
  public static final int INTO                   = 92;
  public static final int REMAINDER              = 93;
  /**
   * SORT and its key, sequence and duplicate-handling words.
   */
  public static final int SORT                   = 94;
  public static final int ON                     = 95;
  public static final int ASCENDING              = 96;
  public static final int DESCENDING             = 97;
  public static final int WITH                   = 98;
  public static final int DUPLICATES             = 99;
  public static final int IN                     = 100;
  public static final int ORDER                  = 101;
  public static final int SET                    = 102;
  /**
   * THROUGH and THRU are distinct codes, so any check that accepts either word must test both
   * values.
   */
  public static final int THROUGH                = 103;
  public static final int THRU                   = 104;	
  public static final int USING                  = 105;
  public static final int TRUE                   = 106;
  public static final int FALSE                  = 107;
  public static final int RELEASE                = 108;
  public static final int RETURN                 = 109;
  public static final int END_RETURN             = 110;
  /**
   * Logical operators for conditions.
   */
  public static final int NOT                    = 111;		//論理演算子token
  public static final int AND                    = 112;		//論理演算子token
  public static final int OR                     = 113;		//論理演算子token
  /**
   * Figurative constant words.
   */
  public static final int SPACE  			     = 114;		//定数token
  public static final int ZERO  			     = 115;		//定数token
  public static final int HIGH_VALUE  		     = 116;		//定数token
  public static final int LOW_VALUE    		     = 117;		//定数token
  /**
   * Punctuation and the two currency signs.
   */
  public static final int PERIOD                 = 118;		//符号token
  public static final int COMMA                  = 119;		//符号token
  public static final int YEN                    = 120;		//符号token
  public static final int DOLLAR                 = 121;		//符号token
  /**
   * The equals sign has two codes. EQUAL_T is a plain sign token, and EQUAL is the one marked for
   * conditional expressions.
   */
  public static final int EQUAL_T                = 122;		//符号token
  public static final int EQUAL                  = 123;		//記号token(条件式用)
  /**
   * Relational operator symbols. The spelled-out words GREATER, LESS and THAN follow with codes of
   * their own.
   */
  public static final int GT                     = 124;		//記号token
  public static final int GE                     = 125;		//記号token   
  public static final int LT                     = 126; 		//記号token
  public static final int LE                     = 127;		//記号token
  public static final int GREATER                = 128; 		//GREATERのtoken
  public static final int LESS  			     = 129;		//LESSのtoken
  public static final int THAN  			     = 130;		//THANのtoken
  /**
   * Arithmetic operator symbols, including POW, then the parentheses and COLON.
   */
  public static final int PLUS                   = 131;		//記号token
  public static final int MINUS                  = 132;		//記号token
  public static final int ASTERISK               = 133;		//記号token
  public static final int SLASH                  = 134;		//記号token
  public static final int POW               	 = 135; 		//記号token
  public static final int LEFT_PARENTHESIS       = 136;		//記号token
  public static final int RIGHT_PARENTHESIS      = 137; 		//記号token
  public static final int COLON       	         = 138; 		//符号token

  /**
   * Classes for literals and identifiers, then character classes; BLANK at 145 is the last token
   * code.
   */
  public static final int STRING_LITERAL         = 139;
  public static final int DOUBLE_LITERAL         = 140;
  public static final int INT_LITERAL            = 141;
  public static final int IDENTIFIER             = 142;
  public static final int LETTER                 = 143;
  public static final int DIGIT                  = 144;
  public static final int BLANK                  = 145;
  /**
   * DEFAULT has the value 0, the same as EOF, so a comparison with either one also matches the
   * other.
   */
  public static final int DEFAULT                = 0;

 
  // Element IDS
  public static final int PROGRAM                  = 900;
  /**
   * Element codes start at 900, above every token code, so the two kinds of value never collide;
   * 905 and 906 are unused.
   */
  public static final int IDENTIFICATION_DIVISION  = 901;
  public static final int ENVIRONMENT_DIVISION     = 902;
  public static final int DATA_DIVISION            = 903;
  public static final int PROCEDURE_DIVISION       = 904;


  //Section IDS
  public static final int INPUT_OUTPUT_SECTION     = 907;
  /**
   * Section codes 907 to 910 continue directly after the division codes.
   */
  public static final int CONFIGURATION_SECTION    = 908;
  public static final int FILE_SECTION             = 909;
  public static final int WORKING_STORAGE_SECTION  = 910;
  
  // Sentense
  public static final int PARAGRAPH                = 911;
  /**
   * PLURAL_SENTENCE is 912, directly after PARAGRAPH.
   */
  public static final int PLURAL_SENTENCE          = 912;

  
  //Declare IDS  データ記述部の．．
  public static final int DECLARE_FILE_RECORD      = 1000;
  /**
   * Data-description declaration kinds run from 1000 to 1008. NUMERIC_LITERAL at 1100 and
   * NOT_EQUAL at 1200 then sit alone in their own ranges, well apart from the 0 to 145 token
   * codes.
   */
  public static final int DECLARE_RECORD           = 1001;
  public static final int DECLARE_NUMERIC          = 1002;
  public static final int DECLARE_STRING           = 1003;
  public static final int DECLARE_EDIT             = 1004;
  public static final int DECLARE_PARAGRAPH        = 1005;
  public static final int DECLARE_FILE_ITEM        = 1006;
  public static final int DECLARE_CONDITION        = 1007;
  public static final int DECLARE_SUBSCRIPT        = 1008;
  
  //literal IDS
  public static final int NUMERIC_LITERAL          = 1100;
  

  /* 以降はレクサーのためのトークン */
  public static final int NOT_EQUAL                = 1200;

 
  

}
