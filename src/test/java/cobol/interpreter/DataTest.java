/*
 * Checks working-storage declarations, MOVE and INITIALIZE by running small programs and comparing
 * the console text. It also supplies the run and refused helpers that ControlTest imports; each
 * builds a fresh CobolRunner, so no console text or parse result carries over between calls.
 */
package cobol.interpreter;

import static cobol.interpreter.CobolRunner.program;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Issue: the whole DATA DIVISION of working storage, MOVE and INITIALIZE. */
class DataTest {

	static String run(String data, String procedure) throws Exception {
		return new CobolRunner().run(program(data, procedure));
	}

	/** The parse fails; returns "message @line:column". */
	static String refused(String data, String procedure) {
		// refused needs a source whose failure comes from the parser's own checks, because a
		// syntax error leaves parser() null. Checked exceptions from the runner become
		// AssertionError, so callers need no throws clause.
		try {
			CobolRunner r = new CobolRunner();
			assertFalse(r.parse(program(data, procedure)));
			return r.parser().strErrorMessage + " @" + r.parser().errorLine + ":" + r.parser().errorColumn;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void issueExampleRuns() throws Exception {
		String data = "01 AMOUNT  PIC S9(5)V99 VALUE -1234.5.\n01 SHOWN   PIC -$ZZ,ZZ9.99.\n"
				+ "01 TABLE-A.\n   05 ROW OCCURS 3 INDEXED BY IX.\n      10 CELL PIC 9(2) OCCURS 2.\n"
				+ "01 CODE-X  PIC X(4) VALUE \"AB12\".\n   88 CODE-OK VALUE \"AB12\" \"ZZ99\".\n"
				+ "01 ALT REDEFINES CODE-X.\n   05 ALT-1 PIC XX.\n   05 ALT-2 PIC 99.";
		String proc = "    MOVE AMOUNT TO SHOWN.\n    DISPLAY SHOWN.\n    INITIALIZE TABLE-A.\n"
				+ "    MOVE 7 TO CELL(2, 1).\n    SET IX TO 2.\n"
				+ "    DISPLAY ROW(IX) \"/\" CODE-X(3:2) \"/\" ALT-2.\n"
				+ "    IF CODE-OK DISPLAY \"OK\" END-IF.\n    DISPLAY TABLE-A.";
		// Trace: CELL(2, 1) = 7 makes ROW(2) read 0700. CODE-X(3:2) and ALT-2 both read 12 from
		// the shared bytes. The 12-digit table is the rows 0000, 0700 and 0000.
		assertEquals(" -$1,234.50\n0700/12/12\nOK\n000007000000\n", run(data, proc));
	}

	@Test
	void picturesOfEveryKind() throws Exception {
		String data = "01 N PIC S9(3)V9 VALUE 12.5.\n01 S PIC X(3) VALUE \"ABCDE\".\n"
				+ "01 E1 PIC ZZZ9.\n01 E2 PIC +++9.\n01 E3 PIC \\ZZ9.\n01 E4 PIC 99/99.";
		String proc = "    MOVE 7 TO E1 MOVE -12 TO E2 MOVE 345 TO E3 MOVE 1231 TO E4.\n"
				+ "    DISPLAY N \"|\" S \"|\" E1 \"|\" E2 \"|\" E3 \"|\" E4.";
		// A positive signed item still shows a plus sign, and a five-character VALUE is cut to fit
		// X(3). Z and + turn leading zeros into spaces, and a backslash or slash is copied into
		// the edited result.
		assertEquals("+012.5|ABC|   7| -12|\\345|12/31\n", run(data, proc));
	}

	@Test
	void valuesOnItemsAndGroupsAndFillerLaidOut() throws Exception {
		String data = "01 G VALUE \"XYZ\".\n   05 G1 PIC X.\n   05 FILLER PIC X.\n   05 G3 PIC X.\n"
				+ "01 F PIC X(2) VALUE SPACE.\n01 Z PIC 99 VALUE ZERO.\n01 H PIC X VALUE HIGH-VALUE.\n"
				+ "01 L PIC X VALUE LOW-VALUE.";
		String proc = "    DISPLAY G1 G3 \"[\" F \"]\" Z.\n    INITIALIZE G.\n    DISPLAY \"[\" G \"]\".\n"
				+ "    IF H > L DISPLAY \"HL\".";
		// INITIALIZE blanks G1 and G3 but leaves the FILLER byte Y that the group VALUE set.
		assertEquals("XZ[  ]00\n[ Y ]\nHL\n", run(data, proc));
	}

	@Test
	void nestedTablesTakeSubscriptsOfEveryForm() throws Exception {
		String data = "01 T.\n   05 R OCCURS 2.\n      10 C PIC 9 OCCURS 3.\n01 I PIC 9 VALUE 2.";
		String proc = "    MOVE ZERO TO T.\n    INITIALIZE T.\n    MOVE 1 TO C(1 1)\n    MOVE 2 TO C(I, I + 1)\n"
				+ "    MOVE 3 TO C (I - 1, 3).\n    DISPLAY T \" \" R(2) \" \" C(I 3).";
		// C(1 1) = 1, C(2, 3) = 2 and C(1, 3) = 3, so the rows read 103 and 002. Subscripts may be
		// split by a space or a comma and may be expressions.
		assertEquals("103002 002 2\n", run(data, proc));
	}

	@Test
	void subscriptOutOfRangeIsARunTimeError() throws Exception {
		CobolRunner r = new CobolRunner();
		r.run(program("01 T.\n   05 C PIC 9 OCCURS 3.\n01 I PIC 9 VALUE 4.", "    MOVE 1 TO C(I).\n    DISPLAY \"NO\"."));
		// The subscript 4 exceeds OCCURS 3, so the dialog names the item and the DISPLAY never
		// runs.
		assertTrue(r.dialog.contains("C"), r.dialog);
		assertEquals("", r.text());
	}

	@Test
	void indexNamesAreSetAndUsed() throws Exception {
		String data = "01 T.\n   05 C PIC X OCCURS 3 INDEXED BY IX JX.";
		String proc = "    MOVE \"ABC\" TO T.\n    SET IX TO 3.\n    SET JX TO IX.\n    DISPLAY C(IX) C(JX) C(1).";
		assertEquals("CCA\n", run(data, proc));
	}

	@Test
	void redefinesSharesStorage() throws Exception {
		String data = "01 D PIC X(6) VALUE \"202612\".\n01 D-R REDEFINES D.\n   05 YY PIC 9(4).\n   05 MM PIC 99.\n"
				+ "01 AFTER-D PIC X VALUE \"Z\".";
		// YY and MM read the six bytes of D. The redefinition adds no storage, so AFTER-D keeps
		// its Z.
		assertEquals("2026/12Z\n", run(data, "    DISPLAY YY \"/\" MM AFTER-D."));
	}

	@Test
	void conditionNamesMatchValuesAndRangesAndAreSet() throws Exception {
		String data = "01 K PIC 99 VALUE 5.\n   88 SMALL VALUES ARE 1 THRU 9, 20.\n   88 BIG VALUE 50 THROUGH 99.";
		String proc = "    IF SMALL DISPLAY \"S\".\n    MOVE 20 TO K.\n    IF SMALL AND NOT BIG DISPLAY \"S20\".\n"
				+ "    SET BIG TO TRUE.\n    DISPLAY K.";
		// 20 matches the single value listed after the range in SMALL. SET BIG TO TRUE moves BIG's
		// first value, 50, into K.
		assertEquals("S\nS20\n50\n", run(data, proc));
	}

	@Test
	void partialReferenceReadsAndWrites() throws Exception {
		String data = "01 S PIC X(6) VALUE \"ABCDEF\".\n01 N PIC 9 VALUE 2.";
		String proc = "    DISPLAY S(2:3) S(5:).\n    MOVE \"XY\" TO S(N + 1:2).\n    DISPLAY S.";
		// S(5:) runs to the end of the item. N + 1 = 3, so XY is written over positions 3 and 4.
		assertEquals("BCDEF\nABXYEF\n", run(data, proc));
	}

	@Test
	void moveConvertsBetweenKinds() throws Exception {
		String data = "01 N PIC 9(3)V99.\n01 X PIC X(8).\n01 E PIC ZZ9.99.\n01 G.\n   05 G1 PIC XX.\n   05 G2 PIC 99.";
		String proc = "    MOVE 12.345 TO N E.\n    MOVE N TO X.\n    DISPLAY N \"|\" X \"|\" E.\n"
				+ "    MOVE \"AB07\" TO G.\n    DISPLAY G1 \"|\" G2.\n    MOVE G2 TO N.\n    DISPLAY N.";
		// 12.345 is truncated to 012.34, not rounded. The number sent to X(8) keeps its period and
		// is padded on the right. The group MOVE splits AB07 into its two fields.
		assertEquals("012.34|012.34  | 12.34\nAB|07\n007.00\n", run(data, proc));
	}

	@Test
	void badDeclarationsAreRefusedWithTheirPosition() {
		assertEquals("Invalid phrase: 9X9 (5:10) @5:10", refused("01 A PIC 9X9.", ""));
		assertTrue(refused("01 A PIC 99 VALUE SPACE.", "").endsWith("@5:1"));
		assertEquals("Invalid phrase: NOPE (5:16) @5:16", refused("01 B REDEFINES NOPE.\n   05 C PIC X.", ""));
		assertEquals("Invalid phrase: 05 (6:4) @6:4", refused("01 A PIC X.\n   05 B PIC X.", ""));
	}
}
