/*
 * Checks file input-output and SORT. Each test writes its program as a .cbl file into a fresh
 * JUnit temporary folder, and ASSIGN names are found beside it, so the tests prepare and read data
 * files in that folder directly. source builds the environment, file and working-storage sections
 * around the given text and always declares DONE-FLAG, which the READ_ALL loop uses to stop.
 */
package cobol.interpreter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue: files and SORT, run on files beside the program in a temporary folder. */
class FileTest {

	@TempDir
	File dir;

	String run(String select, String files, String data, String procedure) throws Exception {
		return new CobolRunner().run(new File(dir, "prog.cbl"), source(select, files, data, procedure));
	}

	static String source(String select, String files, String data, String procedure) {
		return "IDENTIFICATION DIVISION.\nPROGRAM-ID. F.\nENVIRONMENT DIVISION.\nINPUT-OUTPUT SECTION.\n"
				+ "FILE-CONTROL.\n" + select + "\nDATA DIVISION.\nFILE SECTION.\n" + files
				+ "\nWORKING-STORAGE SECTION.\n01 DONE-FLAG PIC 9 VALUE 0.\n" + data
				+ "\nPROCEDURE DIVISION.\nMAIN.\n" + procedure + "\n    STOP RUN.\n";
	}

	/**
	 * The first %s is the file and the second is the items to display, and %1$s repeats the file
	 * name for CLOSE. DONE-FLAG is never reset, so a program can use this loop once.
	 */
	static final String READ_ALL = "    PERFORM UNTIL DONE-FLAG = 1\n        READ %s AT END MOVE 1 TO DONE-FLAG\n"
			+ "            NOT AT END DISPLAY %s\n        END-READ\n    END-PERFORM.\n    CLOSE %1$s.";

	@Test
	void lineSequentialWritesAndReadsBack() throws Exception {
		String out = run("    SELECT L ASSIGN TO \"lines.txt\" ORGANIZATION IS LINE SEQUENTIAL.",
				"FD L.\n01 L-REC PIC X(5).", "",
				"    OPEN OUTPUT L.\n    MOVE \"ONE\" TO L-REC WRITE L-REC.\n    WRITE L-REC FROM \"TWO\".\n"
						+ "    WRITE L-REC FROM \"THREE\" AFTER 1 END-WRITE.\n    CLOSE L.\n    OPEN INPUT L.\n"
						+ String.format(READ_ALL, "L", "\"[\" L-REC \"]\""));
		// X(5) pads each record. WRITE with AFTER 1 puts a blank line before THREE, which is read
		// back as a record of spaces. In the file, only that blank line ends in a carriage return
		// and line feed.
		assertEquals("[ONE  ]\n[TWO  ]\n[     ]\n[THREE]\n", out);
		assertEquals("ONE  \nTWO  \n\r\nTHREE\n", CobolRunner.read(new File(dir, "lines.txt")));
	}

	@Test
	void sequentialFileKeepsFixedRecords() throws Exception {
		String out = run("    SELECT S ASSIGN TO \"seq.dat\".", "FD S.\n01 S-REC.\n   05 S-A PIC X(2).\n   05 S-N PIC 99.", "",
				"    OPEN OUTPUT S.\n    MOVE \"AB\" TO S-A MOVE 1 TO S-N WRITE S-REC.\n"
						+ "    MOVE 2 TO S-N WRITE S-REC.\n    CLOSE S.\n    OPEN INPUT S.\n"
						+ String.format(READ_ALL, "S", "S-N"));
		// Without ORGANIZATION the file holds fixed records, which are read back in the order they
		// were written.
		assertEquals("01\n02\n", out);
	}

	static final String INDEXED = "    SELECT ITEMS ASSIGN TO \"items.dat\" ORGANIZATION IS INDEXED\n"
			+ "        ACCESS MODE IS %s RECORD KEY IS I-KEY.";
	static final String ITEM_FD = "FD ITEMS.\n01 I-REC.\n   05 I-KEY PIC 9(3).\n   05 I-NAME PIC X(6).";

	@Test
	void indexedFileInRandomAndSequentialAccess() throws Exception {
		String out = run(String.format(INDEXED, "RANDOM"), ITEM_FD, "",
				"    OPEN I-O ITEMS.\n    MOVE 30 TO I-KEY MOVE \"CHERRY\" TO I-NAME WRITE I-REC.\n"
						+ "    MOVE 10 TO I-KEY MOVE \"APPLE\" TO I-NAME WRITE I-REC.\n"
						+ "    MOVE 20 TO I-KEY MOVE \"BANANA\" TO I-NAME\n"
						+ "    WRITE I-REC INVALID KEY DISPLAY \"DUP\" NOT INVALID KEY DISPLAY \"ADDED\" END-WRITE.\n"
						+ "    WRITE I-REC INVALID KEY DISPLAY \"DUP\" END-WRITE.\n"
						+ "    MOVE 10 TO I-KEY.\n    READ ITEMS NOT INVALID KEY DISPLAY \"GOT \" I-NAME END-READ.\n"
						+ "    REWRITE I-REC FROM \"010APRICT\" INVALID KEY DISPLAY \"NO\" END-REWRITE.\n"
						+ "    MOVE 30 TO I-KEY.\n    DELETE ITEMS INVALID KEY DISPLAY \"NO\" NOT INVALID KEY DISPLAY \"DEL\" END-DELETE.\n"
						+ "    MOVE 99 TO I-KEY.\n    READ ITEMS INVALID KEY DISPLAY \"NO 99\" END-READ.\n    CLOSE ITEMS.");
		// Trace: keys 30, 10 and 20 are added, and the second 20 is a duplicate. REWRITE replaces
		// key 010 with APRICT and 30 is deleted, so key 99 is not found.
		assertEquals("ADDED\nDUP\nGOT APPLE \nDEL\nNO 99\n", out);
		// The second run reuses items.dat in the same folder. Sequential access returns the keys
		// in ascending order, not the order written.
		out = run(String.format(INDEXED, "SEQUENTIAL"), ITEM_FD, "",
				"    OPEN INPUT ITEMS.\n" + String.format(READ_ALL, "ITEMS", "I-KEY \" \" I-NAME"));
		assertEquals("010 APRICT\n020 BANANA\n", out);
	}

	static final String SORT_SELECT = "    SELECT IN-F ASSIGN TO \"in.txt\" ORGANIZATION LINE SEQUENTIAL.\n"
			+ "    SELECT OUT-F ASSIGN TO \"out.txt\" ORGANIZATION LINE SEQUENTIAL.\n"
			+ "    SELECT WORK-F ASSIGN TO \"work.tmp\".";
	/**
	 * The sort record is four bytes, matching IN-REC and OUT-REC: two key bytes, one FILLER byte
	 * and one value byte.
	 */
	static final String SORT_FD = "FD IN-F.\n01 IN-REC PIC X(4).\nFD OUT-F.\n01 OUT-REC PIC X(4).\n"
			+ "SD WORK-F.\n01 W-REC.\n   05 W-KEY PIC XX.\n   05 FILLER PIC X.\n   05 W-VAL PIC X.";

	@Test
	void sortUsingGivingByDescendingKeyKeepsDuplicatesInOrder() throws Exception {
		Files.write(new File(dir, "in.txt").toPath(), "B2 b\nA1 a\nC3 c\nA1 z\n".getBytes());
		run(SORT_SELECT, SORT_FD, "", "    SORT WORK-F ON DESCENDING KEY W-KEY WITH DUPLICATES IN ORDER\n"
				+ "        USING IN-F GIVING OUT-F.");
		// Descending W-KEY puts C3 first, and the two A1 records keep their input order, a before
		// z. Carriage returns are dropped so that only the record order is compared.
		assertEquals("C3 c\nB2 b\nA1 a\nA1 z\n", CobolRunner.read(new File(dir, "out.txt")).replace("\r", ""));
	}

	@Test
	void sortOrdersKeyBytesAsUnsigned() throws Exception {
		// records are moved as text in the default charset, UTF-8 under the build's argLine
		Files.write(new File(dir, "in.dat").toPath(), "\u00e9 hB2 bA1 a".getBytes("UTF-8"));
		// Removing the organization makes both files fixed-record. The input holds three four-byte
		// records, because é takes two UTF-8 bytes. Its first byte is above 0x7F, so it sorts
		// after A and B only when bytes compare as unsigned.
		run(SORT_SELECT.replace("ORGANIZATION LINE SEQUENTIAL", "").replace(".txt", ".dat"), SORT_FD, "",
				"    SORT WORK-F ON ASCENDING KEY W-KEY USING IN-F GIVING OUT-F.");
		assertEquals("A1 aB2 b\u00e9 h", new String(Files.readAllBytes(new File(dir, "out.dat").toPath()), "UTF-8"));
	}

	@Test
	void sortWithInputAndOutputProcedures() throws Exception {
		String out = run(SORT_SELECT, SORT_FD, "01 I PIC 9.\n01 SHOWN PIC X(4).",
				"    SORT WORK-F ASCENDING W-VAL DESCENDING KEY W-KEY\n"
						+ "        INPUT PROCEDURE IS MAKE-RECS OUTPUT PROCEDURE IS SHOW-RECS.\n    STOP RUN.\n"
						+ "MAKE-RECS.\n    PERFORM VARYING I FROM 1 BY 1 UNTIL I > 4\n"
						+ "        MOVE I TO W-KEY\n        MOVE \"X\" TO W-VAL\n        IF I = 2 MOVE \"A\" TO W-VAL END-IF\n"
						+ "        RELEASE W-REC\n    END-PERFORM.\n    RELEASE W-REC FROM \"0  Z\".\n"
						+ "SHOW-RECS.\n    PERFORM UNTIL DONE-FLAG = 1\n"
						+ "        RETURN WORK-F INTO SHOWN AT END MOVE 1 TO DONE-FLAG NOT AT END DISPLAY SHOWN END-RETURN\n"
						+ "    END-PERFORM.");
		// the FILLER byte is never initialised
		assertEquals("2 \0A\n4 \0X\n3 \0X\n1 \0X\n0  Z\n", out);
	}

	@Test
	void arrangedSourceOfFilesAndSortRunsTheSame() throws Exception {
		Files.write(new File(dir, "in.txt").toPath(), "B2 b\nA1 a\n".getBytes());
		CobolRunner r = new CobolRunner();
		// The arranged source indents SD entries like FD ones. Run again as a.cbl, its READ loop
		// shows that in.txt is unchanged, while out.txt holds the sorted lines.
		assertTrue(r.parse(source(SORT_SELECT, SORT_FD, "", "    SORT WORK-F ON ASCENDING KEY W-KEY USING IN-F GIVING OUT-F.\n"
				+ "    OPEN INPUT IN-F.\n" + String.format(READ_ALL, "IN-F", "IN-REC"))));
		String arranged = r.parser().getArrangedSource();
		assertTrue(arranged.contains("\n    SD WORK-F.\n    01 W-REC.\n        05 W-KEY PIC XX.\n"), arranged);
		assertEquals("B2 b\nA1 a\n", new CobolRunner().run(new File(dir, "a.cbl"), arranged));
		assertEquals("A1 a\nB2 b\n", CobolRunner.read(new File(dir, "out.txt")).replace("\r", ""));
	}

	@Test
	void readingAFileThatIsNotOpenIsARunTimeError() throws Exception {
		CobolRunner r = new CobolRunner();
		r.run(new File(dir, "p.cbl"), source("    SELECT L ASSIGN TO \"x.txt\".", "FD L.\n01 L-REC PIC X.", "",
				"    READ L AT END DISPLAY \"END\" END-READ."));
		assertEquals("The file is not correctly opened", r.dialog);
	}

	@Test
	void fileDeclarationsThatDoNotMatchTheirSelectAreRefused() throws Exception {
		CobolRunner r = new CobolRunner();
		assertFalse(r.parse(source("    SELECT L ASSIGN TO \"x.txt\".", "FD NOSELECT.\n01 R PIC X.", "", "")));
		assertEquals(9, r.parser().errorLine);
		assertTrue(r.parser().strErrorMessage.contains("NOSELECT"));
		assertFalse(r.parse(source("    SELECT W ASSIGN TO \"w\" ORGANIZATION IS LINE SEQUENTIAL.", "SD W.\n01 R PIC X.", "", "")));
		assertEquals("Invalid phrase: W (9:4)", r.parser().strErrorMessage);
		assertFalse(r.parse(source("    SELECT L ASSIGN TO \"x.txt\".", "FD L.\n01 R PIC X.", "", "    WRITE L.")));
		assertEquals("Invalid sentence: L (16:11)", r.parser().strErrorMessage);
	}
}
