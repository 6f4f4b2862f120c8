/*
 * Checks that whole programs parse and run through CobolRunner and that getArrangedSource output
 * runs the same. It also checks that semantic, syntax and lexical errors are reported with their
 * positions.
 */
package cobol.interpreter;

import static cobol.interpreter.CobolRunner.program;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cobol.parser.YParser;

import org.junit.jupiter.api.Test;

/** Issue: build, start and run the first programs. */
class ProgramTest {

	/**
	 * HELLO mixes optional header entries, a comment line starting with *, a lowercase verb, and a
	 * paragraph after STOP RUN that must not run.
	 */
	static final String HELLO = "IDENTIFICATION DIVISION.\nPROGRAM-ID. HELLO.\nAUTHOR. A. N. OTHER.\n"
			+ "ENVIRONMENT DIVISION.\nCONFIGURATION SECTION.\nSOURCE-COMPUTER. PC.\n"
			+ "DATA DIVISION.\nWORKING-STORAGE SECTION.\n"
			+ "* a comment line\n"
			+ "01 GREETING.\n   05 G-WORD PIC X(5) VALUE \"HELLO\".\n   05 G-NUM  PIC 9(3) VALUE 42.\n"
			+ "PROCEDURE DIVISION.\nMAIN-PARA.\n    DISPLAY G-WORD \" \" G-NUM.\n"
			+ "    move \"BYE\" TO G-WORD.\n    DISPLAY GREETING.\n    STOP RUN.\n"
			+ "NOT-RUN.\n    DISPLAY \"NO\".\n";

	@Test
	void helloRunsAndShowsItsLines() throws Exception {
		// MOVE BYE pads G-WORD to five characters, so the group shows BYE, two spaces and 042.
		assertEquals("HELLO 042\nBYE  042\n", new CobolRunner().run(HELLO));
	}

	@Test
	void arrangedSourceIsIndentedAndRunsTheSame() throws Exception {
		CobolRunner first = new CobolRunner();
		assertTrue(first.parse(HELLO));
		String arranged = first.parser().getArrangedSource();
		// Paragraph names stay at column 1. Statements and level 01 entries take four spaces of
		// indent, and level 05 entries take eight.
		assertTrue(arranged.contains("\nMAIN-PARA.\n    DISPLAY G-WORD \" \" G-NUM.\n"), arranged);
		assertTrue(arranged.contains("\n    01 GREETING.\n        05 G-WORD PIC X(5) VALUE \"HELLO\".\n"), arranged);
		assertEquals("HELLO 042\nBYE  042\n", new CobolRunner().run(arranged));
	}

	@Test
	void undeclaredNameIsRefusedWithItsPosition() throws Exception {
		CobolRunner r = new CobolRunner();
		assertFalse(r.parse(program("01 A PIC X.", "    MOVE \"X\" TO A\n    MOVE A TO NOPE.")));
		YParser p = r.parser();
		assertTrue(p.strErrorMessage.contains("NOPE"), p.strErrorMessage);
		assertEquals(8, p.errorLine);
		assertEquals(15, p.errorColumn);
	}

	@Test
	void syntaxErrorIsPrintedOnTheConsole() throws Exception {
		CobolRunner r = new CobolRunner();
		assertFalse(r.parse(program("01 A PIC X.", "    MOVE A TO .")));
		// A syntax error leaves no parser, and its message goes only to the console.
		assertNull(r.parser());
		assertTrue(r.text().startsWith("Syntax error : Encountered"), r.text());
		assertTrue(r.text().contains("line 7, column 15"), r.text());
	}

	@Test
	void characterNoTokenTakesIsASyntaxError() throws Exception {
		CobolRunner r = new CobolRunner();
		assertFalse(r.parse(program("01 A PIC X.", "    DISPLAY A ? .")));
		assertNull(r.parser());
		assertTrue(r.text().contains("Lexical error at line 7, column 15"), r.text());
	}

	@Test
	void procedureDivisionWithoutParagraphNamesRuns() throws Exception {
		assertEquals("X\n", new CobolRunner().run(program("", "    DISPLAY \"X\".")));
	}
}
