/*
 * Checks arithmetic, conditions, control flow and ACCEPT by wrapping data and procedure text with
 * CobolRunner.program and running it through DataTest.run, which uses a fresh runner each time and
 * returns the whole console text. Parse failures go through DataTest.refused, which gives the
 * parser's message with its line and column. Run-time errors are checked on a runner kept in hand:
 * its closed dialog's message is compared, and its console must stay empty because the statement
 * after the failing one never runs.
 */
package cobol.interpreter;

import static cobol.interpreter.CobolRunner.program;
import static cobol.interpreter.DataTest.refused;
import static cobol.interpreter.DataTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Issue: arithmetic, conditions, control flow and ACCEPT. */
class ControlTest {

	@Test
	void computeKeepsPrecedenceSignsAndRounding() throws Exception {
		String data = "01 X PIC 9 VALUE 5.\n01 N PIC S9(4).\n01 M PIC S9(4).\n01 R PIC 9V9.";
		// For M, -5 / 2 is -2.5, and ROUNDED takes it away from zero to -3. For R, 2 ** -1 + 5 - 1
		// is 0.5 + 4 = 4.5, so X -1 is read as a subtraction, and the implied point of 9V9 is
		// shown as a period.
		String proc = "    COMPUTE N = (X + 3) * 2 - X ** 2 / 5.\n    COMPUTE M ROUNDED N EQUAL -X / 2.\n"
				+ "    COMPUTE R = 2 ** -1 + X -1.\n    DISPLAY N \" \" M \" \" R.";
		assertEquals("-0002 -0003 4.5\n", run(data, proc));
	}

	@Test
	void addSubtractMultiplyDivideInEveryForm() throws Exception {
		String data = "01 A PIC 99 VALUE 10.\n01 B PIC 99 VALUE 3.\n01 C PIC 99V9.\n01 D PIC 99.";
		String proc = "    ADD 1 2 TO A B.\n    ADD A B GIVING C.\n    DISPLAY A \" \" B \" \" C.\n"
				+ "    SUBTRACT 1 FROM A B.\n    SUBTRACT B FROM A GIVING D.\n    DISPLAY A \" \" B \" \" D.\n"
				+ "    MULTIPLY 2 BY A.\n    MULTIPLY A BY B GIVING D.\n    DISPLAY A \" \" D.\n"
				+ "    DIVIDE 3 INTO A.\n    DIVIDE 10 BY 3 GIVING C ROUNDED D.\n    DISPLAY A \" \" C \" \" D.\n"
				+ "    DIVIDE 4 INTO B GIVING C.\n    DISPLAY C.";
		// Trace: ADD 1 2 makes A and B 13 and 6, and C gets 19.0. SUBTRACT then makes them 12 and
		// 5, with D = 7. 2 * 12 = 24, and 24 * 5 = 120 keeps only 20 in PIC 99. 24 / 3 = 8. 10 / 3
		// is truncated to 03.3 in C but rounded to 03 in D. 5 / 4 = 1.25 is truncated to 01.2.
		assertEquals("13 06 19.0\n12 05 07\n24 20\n08 03.3 03\n01.2\n", run(data, proc));
	}

	@Test
	void divisionByZeroIsARunTimeError() throws Exception {
		CobolRunner r = new CobolRunner();
		r.run(program("01 A PIC 9 VALUE 5.\n01 Z PIC 9 VALUE 0.", "    DIVIDE Z INTO A.\n    DISPLAY \"NO\"."));
		assertEquals("Division by zero", r.dialog);
		assertEquals("", r.text());
	}

	@Test
	void arithmeticFormsTheStatementsRejectAreRefused() {
		assertEquals("Invalid sentence: 1 (7:9) @7:9", refused("01 A PIC 9.", "    ADD 1 ROUNDED TO A."));
		assertEquals("Invalid sentence: B (8:21) @8:21",
				refused("01 A PIC 9.\n01 B PIC 9.", "    MULTIPLY 2 BY A B GIVING A."));
		assertEquals("Invalid sentence: + (7:21) @7:21", refused("01 A PIC 9.", "    COMPUTE A = \"X\" + 1."));
	}

	@Test
	void relationsInSymbolsAndWords() throws Exception {
		String data = "01 A PIC 9 VALUE 5.\n01 B PIC 9 VALUE 7.";
		String proc = "    IF A < B AND B > A AND A <= 5 AND B >= 7 AND A = 5 DISPLAY \"1\".\n"
				+ "    IF A IS LESS THAN B AND B IS GREATER A AND A IS NOT EQUAL TO B DISPLAY \"2\".\n"
				+ "    IF A IS GREATER THAN OR EQUAL TO 5 AND B LESS OR EQUAL 7 AND NOT A > B DISPLAY \"3\".\n"
				+ "    IF A NOT = 5 OR (B = 7 AND (A + 1) * 2 = 12) DISPLAY \"4\".\n"
				+ "    IF TRUE AND NOT FALSE DISPLAY \"5\".";
		// A NOT = 5 is false, so the fourth line displays only through the parenthesized branch,
		// where (5 + 1) * 2 = 12.
		assertEquals("1\n2\n3\n4\n5\n", run(data, proc));
	}

	@Test
	void nestedIfElseAndThePeriodEndingThem() throws Exception {
		String data = "01 A PIC 9 VALUE 5.";
		String proc = "    IF A > 3 THEN\n        IF A > 4 DISPLAY \"GT4\" ELSE DISPLAY \"LE4\" END-IF\n"
				+ "        DISPLAY \"GT3\"\n    ELSE\n        DISPLAY \"LE3\"\n    END-IF.\n"
				+ "    IF A > 9 DISPLAY \"X\" IF A > 1 DISPLAY \"Y\".\n    DISPLAY \"END\".";
		// The IF after DISPLAY X nests in the true branch of IF A > 9, and the period closes both,
		// so Y is never shown although A > 1.
		assertEquals("GT4\nGT3\nEND\n", run(data, proc));
	}

	@Test
	void evaluateSubjectsObjectsAndOther() throws Exception {
		String data = "01 S PIC 999 VALUE 75.\n01 C PIC X VALUE \"B\".";
		String proc = "    EVALUATE TRUE\n        WHEN S >= 90 DISPLAY \"A\"\n        WHEN S >= 70 DISPLAY \"B\"\n"
				+ "        WHEN S >= 50 DISPLAY \"C\"\n        WHEN OTHER DISPLAY \"F\"\n    END-EVALUATE.\n"
				+ "    EVALUATE S ALSO C\n        WHEN 1 THRU 50 ALSO ANY DISPLAY \"LOW\"\n"
				+ "        WHEN NOT 1 THROUGH 50 ALSO \"B\" DISPLAY \"HIGH-B\"\n    END-EVALUATE.\n"
				+ "    EVALUATE FALSE WHEN S > 80 DISPLAY \"NOT80\" END-EVALUATE.\n"
				+ "    EVALUATE S WHEN 1 DISPLAY \"ONE\" WHEN OTHER DISPLAY \"OTHER\".";
		// S = 75 stops at the first true WHEN, so only B is shown. 75 is outside 1 THRU 50 and C
		// is B, giving HIGH-B. EVALUATE FALSE matches the WHEN whose condition is false. The last
		// EVALUATE ends at its period without END-EVALUATE.
		assertEquals("B\nHIGH-B\nNOT80\nOTHER\n", run(data, proc));
	}

	@Test
	void performInEveryForm() throws Exception {
		String data = "01 I PIC 99.\n01 T PIC 999 VALUE 0.";
		String proc = "MAIN.\n    PERFORM VARYING I FROM 1 BY 1 UNTIL I > 10\n        ADD I TO T\n    END-PERFORM.\n"
				+ "    DISPLAY T.\n    PERFORM SHOW.\n    MOVE 0 TO I.\n    PERFORM BUMP UNTIL I = 3.\n"
				+ "    PERFORM SHOW VARYING I FROM 3 BY -1 UNTIL I = 0.\n"
				+ "    PERFORM UNTIL I > 1 ADD 1 TO I END-PERFORM.\n    DISPLAY I.\n    GO TO LAST-ONE.\n"
				+ "    DISPLAY \"NEVER\".\nSHOW.\n    DISPLAY \"I=\" I.\nBUMP.\n    ADD 1 TO I.\n"
				+ "LAST-ONE.\n    CONTINUE.\n    DISPLAY \"END\"";
		assertEquals("055\nI=11\nI=03\nI=02\nI=01\n02\nEND\n", run(data, proc));
	}

	@Test
	void goToLoopsManyTimesAndARunawayPerformStillEnds() throws Exception {
		String proc = "LOOP-PARA.\n    ADD 1 TO N.\n    IF N < 100000 GO TO LOOP-PARA.\n    DISPLAY \"DONE \" N.";
		assertEquals("DONE 100000\n", run("01 N PIC 9(6) VALUE 0.", proc));
		// a paragraph that performs itself ends in a stack overflow; the run still ends
		run("", "SELF.\n    PERFORM SELF.");
	}

	@Test
	void unknownParagraphIsRefused() {
		assertEquals("Invalid sentence: NOWHERE (7:13) @7:13", refused("", "    PERFORM NOWHERE."));
	}

	@Test
	void acceptReadsTheConsoleAndTheClock() throws Exception {
		CobolRunner r = new CobolRunner();
		String data = "01 N PIC 999.\n01 D PIC 9(6).\n01 Y PIC 9(5).\n01 W PIC 9.\n01 T PIC 9(8).";
		String proc = "    ACCEPT N.\n    COMPUTE N = N * 2.\n    DISPLAY \"DOUBLE \" N.\n"
				+ "    ACCEPT D FROM DATE ACCEPT Y FROM DAY ACCEPT W FROM DAY-OF-WEEK ACCEPT T FROM TIME.\n"
				+ "    DISPLAY D \" \" Y \" \" W \" \" T.";
		// The input line answers ACCEPT N and is echoed as the first console line, so 21 doubles
		// to 042 in PIC 999.
		String text = r.run(program(data, proc), "21");
		String[] lines = text.split("\n");
		assertEquals("21", lines[0]);
		assertEquals("DOUBLE 042", lines[1]);
		java.time.LocalDate today = java.time.LocalDate.now();
		// DATE is expected as YYMMDD, DAY as YY followed by the three-digit day of the year,
		// DAY-OF-WEEK as 1 for Monday through 7, and TIME as any eight digits.
		String date = String.format("%02d%02d%02d", today.getYear() % 100, today.getMonthValue(), today.getDayOfMonth());
		String day = String.format("%02d%03d", today.getYear() % 100, today.getDayOfYear());
		assertTrue(lines[2].matches(date + " " + day + " " + today.getDayOfWeek().getValue() + " \\d{8}"), lines[2]);
	}
}
