/*
 * Parses a COBOL program top-down with one routine per construct, and writes an indented copy of
 * the source into arranged as it goes. start calls program, which walks the divisions in order.
 * Declarations go into variableTable as soon as they are read, so a REDEFINES or a RECORD KEY can
 * only name an item that is already in the table when its clause is checked. Statements are
 * collected in source order in statements. PERFORM and SORT procedure names wait in performs and
 * sorts until resolveParagraphNames looks them up in paragraphs. The field cur is the one cursor
 * shared by every routine; lookahead walks the cached token chain from it without moving it.
 */
package cobol.parser;

import cobol.environment.YCobolResource;
import cobol.interpreter.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * COBOL の構文解析器 (再帰下降).
 * <p>
 * Reads the tokens of YParserTokenManager, blanks included, links them by Token.next and builds
 * the YE* tree. After the parse every declaration and statement is verified with undVerify; the
 * first failure sets strErrorMessage, errorLine and errorColumn, and start returns false.
 * </p>
 */
public class YParser implements YParserConstants {

	/** The message of the first declaration or verification error. */
	public String strErrorMessage;
	/** Where that error stands in the source. */
	public int errorLine;
	public int errorColumn;

	/**
	 * Tokens are pulled from it lazily by nextRaw, one at a time, only when the chain ends.
	 */
	private final YParserTokenManager tokenManager;
	/** The last token consumed (or looked past as a blank). */
	private Token cur;

	/**
	 * Holds data items, file descriptors, condition names and index names by name. A later put
	 * under the same name replaces the earlier entry, and verifyAll checks everything against this
	 * table.
	 */
	private final YVariableTable variableTable = new YVariableTable();
	/**
	 * SELECT entries by file name; fileDescription looks each FD or SD up here, so a SELECT must
	 * come before its FD.
	 */
	private final Map<String, YEDeclareAssign> assigns = new HashMap<String, YEDeclareAssign>();
	/**
	 * Only the first paragraph of each name is kept, and PERFORM and SORT procedure names are
	 * looked up here.
	 */
	private final Map<String, YEParagraph> paragraphs = new HashMap<String, YEParagraph>();
	/** Every statement in source order, with its first token. */
	private final List<YESentence> statements = new ArrayList<YESentence>();
	/**
	 * Runs parallel to statements with the same indexes; it gives the error position when
	 * undVerify returns no token.
	 */
	private final List<Token> statementTokens = new ArrayList<Token>();
	/**
	 * Only the PERFORMs that name a paragraph; their bodies are bound after the parse.
	 */
	private final List<YEPerform> performs = new ArrayList<YEPerform>();
	/**
	 * SORTs whose INPUT or OUTPUT PROCEDURE names still have to be bound to paragraphs.
	 */
	private final List<YESort> sorts = new ArrayList<YESort>();

	/** The arranged source, written while the parse goes on. */
	private final StringBuilder arranged = new StringBuilder();
	/**
	 * While false, next consumes tokens without writing them; data entries turn it off and write a
	 * rebuilt line through writeLine instead.
	 */
	private boolean echo = true;
	/**
	 * Set by line so that next puts no space before the first token of a line.
	 */
	private boolean lineStart = true;

	/** A declaration error found while parsing. */
	private static final class DeclarationError extends Exception {
		private static final long serialVersionUID = 1L;
		/**
		 * The image and position that setError reports.
		 */
		final Token token;
		/**
		 * True selects the rmsg_sentence message, false the rmsg_phrase one.
		 */
		final boolean sentence;

		DeclarationError(Token token, boolean sentence) {
			this.token = token;
			this.sentence = sentence;
		}
	}

	public YParser(CharStream stream) {
		tokenManager = new YParserTokenManager(stream);
		// An empty token before the first real one, so the first nextRaw(cur) fetches the first
		// token into its next field.
		cur = new Token();
	}

	/**
	 * Parses the whole program into program. A syntax error throws ParseException; a name or type
	 * error returns false with the error fields set.
	 */
	public boolean start(YEProgram program) throws ParseException {
		// The order is needed: paragraph names can only be bound once the whole procedure division
		// is read, because a PERFORM may name a later paragraph, and verification needs the
		// complete table.
		try {
			program(program);
			resolveParagraphNames();
			verifyAll(program);
		} catch (DeclarationError e) {
			setError(e.token, e.sentence);
			return false;
		}
		// verifyAll reports failure through setError rather than by throwing, so a null message is
		// the only sign of success here.
		return strErrorMessage == null;
	}

	/** The program laid out again, as -d prints it. */
	public String getArrangedSource() {
		// line writes a newline only before each new line, so the last line gets its newline here.
		return arranged.toString() + "\n";
	}

	// ------------------------------------------------------------ tokens

	private Token nextRaw(Token t) throws ParseException {
		// Each token is fetched only once and cached in next, so lookahead and later consumption
		// see the same objects, and rewinding cur replays them.
		if (t.next == null) {
			// Once an end token has been read it is returned again instead of reading past the
			// end. The image check keeps the empty starting token, whose image is null, from being
			// taken for that end token.
			if (t.kind == EOF && t.image != null) {
				return t;
			}
			try {
				t.next = tokenManager.getNextToken();
			} catch (TokenMgrError e) {
				// Lexical errors become ParseException so callers handle a single kind of syntax
				// error.
				throw new ParseException(e.getMessage());
			}
		}
		return t.next;
	}

	/** The n-th token ahead that is not a blank. */
	private Token la(int n) throws ParseException {
		// Blanks are walked over but not counted: with "MOVE   A" ahead, la(1) is MOVE and la(2)
		// is A. If fewer than n tokens remain, the end token is returned.
		Token t = cur;
		for (int i = 0; i < n;) {
			t = nextRaw(t);
			if (t.kind == EOF) {
				return t;
			}
			if (t.kind != BLANK) {
				i++;
			}
		}
		return t;
	}

	private boolean at(int... kinds) throws ParseException {
		int k = la(1).kind;
		for (int kind : kinds) {
			if (k == kind) {
				return true;
			}
		}
		return false;
	}

	/** Consumes the next token that is not a blank and echoes it into the arranged source. */
	private Token next() throws ParseException {
		// Skipped blanks also become cur, so a later nextRaw(cur) continues after them.
		Token t = nextRaw(cur);
		boolean blank = false;
		while (t.kind == BLANK) {
			blank = true;
			cur = t;
			t = nextRaw(t);
		}
		cur = t;
		if (echo && t.kind != EOF) {
			// Any run of blanks becomes one space, except at a line start and before a period:
			// "MOVE   A ." is echoed as "MOVE A.".
			if (!lineStart && blank && t.kind != PERIOD) {
				arranged.append(' ');
			}
			arranged.append(t.image);
			lineStart = false;
		}
		return t;
	}

	private Token expect(int... kinds) throws ParseException {
		if (!at(kinds)) {
			throw error(kinds);
		}
		return next();
	}

	private boolean accept(int kind) throws ParseException {
		if (at(kind)) {
			next();
			return true;
		}
		return false;
	}

	private ParseException error(int... kinds) throws ParseException {
		// ParseException reports the token after the one it is given, so a new token is linked in
		// front of the lookahead token.
		Token before = new Token();
		before.next = la(1);
		// Each allowed kind is given as a sequence of one token.
		int[][] expected = new int[kinds.length][];
		for (int i = 0; i < kinds.length; i++) {
			expected[i] = new int[] { kinds[i] };
		}
		return new ParseException(before, expected, tokenImage);
	}

	/** Starts a new line of the arranged source. */
	private void line(int indent) {
		// Does nothing while echo is off; writeLine turns echo on before calling it.
		if (!echo) {
			return;
		}
		// No newline goes before the first line, so the arranged text does not start with an empty
		// line.
		if (arranged.length() > 0) {
			arranged.append('\n');
		}
		for (int i = 0; i < indent; i++) {
			arranged.append("    ");
		}
		lineStart = true;
	}

	private void writeLine(int indent, String text) {
		// echo is saved and restored so that this can write inside dataEntries, where echo is off.
		boolean old = echo;
		echo = true;
		line(indent);
		arranged.append(text);
		lineStart = false;
		echo = old;
	}

	/** Skips a free text entry up to the period that ends its line. */
	private void commentEntry() throws ParseException {
		// Free text can hold periods of its own. Only a period followed by a line break, or by the
		// end of input, ends the entry: "X. Y.\n" ends at the second period. The tokens of the
		// text are still echoed.
		while (!at(EOF)) {
			Token t = next();
			if (t.kind == PERIOD) {
				// nextRaw is used because la would skip the blank that holds the line break.
				Token after = nextRaw(t);
				if (after.kind == EOF || (after.kind == BLANK
						&& (after.image.indexOf('\n') >= 0 || after.image.indexOf('\r') >= 0))) {
					return;
				}
			}
		}
	}

	// ------------------------------------------------------------ divisions

	private void program(YEProgram program) throws ParseException, DeclarationError {
		// Opens the first line of the arranged source.
		line(0);
		expect(IDENTIFICATION);
		expect(DIVISION);
		expect(PERIOD);
		YEIdentificationDivision id = new YEIdentificationDivision(YConstants.IDENTIFICATION_DIVISION);
		program.identificationDivision = id;
		line(0);
		expect(PROGRAM_ID);
		expect(PERIOD);
		Token name = expect(IDENTIFIER);
		id.programID = new YEDeclareID(PROGRAM_ID, name.image);
		expect(PERIOD);
		// AUTHOR and DATE-WRITTEN may repeat in any order; their text is skipped and not stored.
		while (at(AUTHOR, DATE_WRITTEN)) {
			line(0);
			next();
			expect(PERIOD);
			commentEntry();
		}

		if (at(ENVIRONMENT)) {
			program.environmentDivision = environmentDivision();
		}
		// The data and procedure divisions are created even when absent, so verifyAll and later
		// steps find non-null objects.
		program.dataDivision = new YEDataDivision(YConstants.DATA_DIVISION);
		if (at(DATA)) {
			dataDivision(program.dataDivision);
		}
		program.procedureDivision = new YEProcedureDivision(YConstants.PROCEDURE_DIVISION);
		if (at(PROCEDURE)) {
			procedureDivision(program.procedureDivision);
		}
		// Any token left after the procedure division is a syntax error.
		expect(EOF);
	}

	private YEEnvironmentDivision environmentDivision() throws ParseException, DeclarationError {
		YEEnvironmentDivision env = new YEEnvironmentDivision(YConstants.ENVIRONMENT_DIVISION);
		line(0);
		expect(ENVIRONMENT);
		expect(DIVISION);
		expect(PERIOD);
		if (at(CONFIGURATION)) {
			line(0);
			next();
			expect(SECTION);
			expect(PERIOD);
			// SOURCE-COMPUTER and OBJECT-COMPUTER text is skipped like a comment entry.
			while (at(SOURCE_COMPUTER, OBJECT_COMPUTER)) {
				line(0);
				next();
				expect(PERIOD);
				commentEntry();
			}
		}
		if (at(INPUT_OUTPUT)) {
			line(0);
			next();
			expect(SECTION);
			expect(PERIOD);
			env.eInputOutputSection = new YEInputOutputSection(YConstants.INPUT_OUTPUT_SECTION);
			if (at(FILE_CONTROL)) {
				line(0);
				next();
				expect(PERIOD);
				while (at(SELECT)) {
					selectEntry();
				}
			}
		}
		return env;
	}

	private void selectEntry() throws ParseException, DeclarationError {
		line(1);
		expect(SELECT);
		Token name = expect(IDENTIFIER);
		expect(ASSIGN);
		accept(TO);
		Token file = expect(STRING_LITERAL, IDENTIFIER);
		// A quoted name goes through parseTokenImage; an identifier's text is used as the file
		// name as it stands.
		String fileName = file.kind == STRING_LITERAL
				? YExpNode_stringLiteral.parseTokenImage(file.image) : file.image;
		YEDeclareAssign assign = new YEDeclareAssign(SELECT, name.image, fileName);
		// Clauses may come in any order up to the period, and a repeated clause overwrites the
		// earlier values.
		while (!at(PERIOD)) {
			if (accept(ORGANIZATION)) {
				accept(IS);
				assign.isOrgSet = true;
				if (accept(LINE)) {
					// LINE SEQUENTIAL is stored as SEQUENTIAL with isLineSequential set.
					assign.isLineSequential = true;
					expect(SEQUENTIAL);
					assign.org = YEDeclareAssign.SEQUENTIAL;
				} else if (expect(SEQUENTIAL, INDEXED).kind == INDEXED) {
					assign.org = YEDeclareAssign.INDEXED;
				} else {
					assign.org = YEDeclareAssign.SEQUENTIAL;
				}
			} else if (accept(ACCESS)) {
				accept(MODE);
				accept(IS);
				assign.isAccessSet = true;
				assign.access = expect(SEQUENTIAL, RANDOM).kind == RANDOM
						? YEDeclareAssign.RANDOM : YEDeclareAssign.SEQUENTIAL;
			} else if (accept(RECORD)) {
				expect(KEY);
				accept(IS);
				assign.isRecordSet = true;
				assign.keyToken = expect(IDENTIFIER);
				assign.keyName = assign.keyToken.image;
			} else {
				// Any other word before the period is a syntax error that lists the allowed
				// clauses.
				throw error(ORGANIZATION, ACCESS, RECORD, PERIOD);
			}
		}
		expect(PERIOD);
		// A second SELECT with the same name replaces the first.
		assigns.put(name.image, assign);
	}

	private void dataDivision(YEDataDivision data) throws ParseException, DeclarationError {
		line(0);
		expect(DATA);
		expect(DIVISION);
		expect(PERIOD);
		// Running offset of the file areas. Each FD or SD starts where the previous one ended, and
		// working storage starts after all of them.
		int fileSize = 0;
		if (at(FILE)) {
			line(0);
			next();
			expect(SECTION);
			expect(PERIOD);
			YEFileSection fs = new YEFileSection(YConstants.FILE_SECTION);
			data.fileSection = fs;
			while (at(FD, SD)) {
				fileSize = fileDescription(fs, fileSize);
			}
			// For example, two files whose largest records are 80 and 120 give a size of 200, and
			// working storage then starts at 200.
			fs.size = fileSize;
			data.addSize(fileSize);
		}
		if (at(WORKING_STORAGE)) {
			line(0);
			next();
			expect(SECTION);
			expect(PERIOD);
			YEWorkingStorageSection ws = new YEWorkingStorageSection(YConstants.WORKING_STORAGE_SECTION);
			// Working storage items hang under one base record that holds no name of its own. Its
			// base size grows as each item completes, and that size becomes ws.size.
			YEDeclareRecord base = new YEDeclareRecord(YConstants.DECLARE_RECORD, null, "");
			base.setParent(null, fileSize);
			ws.baseRec = base;
			dataEntries(base, 0, new ArrayList<YEDeclareVariable>());
			ws.size = base.getBaseSize();
			data.workingStorageSection = ws;
			data.addSize(ws.size);
		}
	}

	/** FD or SD with its records; returns the offset after its record area. */
	private int fileDescription(YEFileSection fs, int offset) throws ParseException, DeclarationError {
		// The FD or SD header is consumed without echo; the descriptor's toString is written as
		// the line instead.
		echo = false;
		Token levelToken = next();
		Token name = expect(IDENTIFIER);
		expect(PERIOD);
		echo = true;
		YEDeclareAssign assign = assigns.get(name.image);
		// An FD or SD without an earlier SELECT of the same name, or one that preVerify rejects
		// for this level word, is reported at the file name.
		if (assign == null || !assign.preVerify(levelToken.kind)) {
			throw new DeclarationError(name, false);
		}
		YEDeclareDescriptor dd;
		if (levelToken.kind == FD) {
			YEDeclareFD fd = new YEDeclareFD(FD, levelToken, name.image, assign.fileName,
					assign.org, assign.access);
			fd.isLineSequential = assign.isLineSequential;
			dd = fd;
		} else {
			dd = new YEDeclareSD(SD, levelToken, name.image, assign.fileName);
		}
		variableTable.put(name.image, dd);
		writeLine(1, dd.toString() + ".");

		List<YEDeclareVariable> records = new ArrayList<YEDeclareVariable>();
		// The container is null, so every 01 record of this file starts at the same offset and
		// they share one area, whose size is that of the largest record.
		int area = dataEntries(null, offset, records);
		for (YEDeclareVariable rec : records) {
			YEDeclareVariable wrapped;
			// Each record is wrapped by kind in a file type bound to the descriptor; anything that
			// is not a record, numeric or string is taken as edited.
			if (rec instanceof YEDeclareRecord) {
				wrapped = new YEDeclareFileRecord(YConstants.DECLARE_FILE_RECORD, (YEDeclareRecord) rec, dd);
			} else if (rec instanceof YEDeclareNumeric) {
				wrapped = new YEDeclareFileNumeric(YConstants.DECLARE_FILE_ITEM, (YEDeclareNumeric) rec, dd);
			} else if (rec instanceof YEDeclareString) {
				wrapped = new YEDeclareFileString(YConstants.DECLARE_FILE_ITEM, (YEDeclareString) rec, dd);
			} else {
				wrapped = new YEDeclareFileEdit(YConstants.DECLARE_FILE_ITEM, (YEDeclareEdit) rec, dd);
			}
			// Condition names are moved to the wrapper so that they refer to the file item.
			for (YEDeclareCondition c : wrapped.getConditions()) {
				c.setOwner(wrapped);
			}
			// The entry is replaced only if it still points to this record, so FILLER records,
			// which never go into the table, and names that a later declaration took over are left
			// alone.
			if (variableTable.get(rec.getName()) == rec) {
				variableTable.put(rec.getName(), wrapped);
			}
			fs.addChild(wrapped);
		}
		// The key is looked up after the records are read, so it may be a field of this file; it
		// must be a data item, not a condition, index name or descriptor.
		if (dd instanceof YEDeclareFD && assign.keyName != null) {
			YEDeclareIdentifier key = variableTable.get(assign.keyName);
			if (!(key instanceof YEDeclareVariable)) {
				throw new DeclarationError(assign.keyToken, false);
			}
			((YEDeclareFD) dd).keyVar = (YEDeclareVariable) key;
		}
		// The next file's records start after this area.
		return offset + area;
	}

	/**
	 * Level entries up to the next token that is not a level number. Items of level 01 go into
	 * container, or, where it is null (file records), into records at offset. Returns the size of
	 * the largest top item.
	 */
	private int dataEntries(YEDeclareRecord container, int offset, List<YEDeclareVariable> records)
			throws ParseException, DeclarationError {
		// open is the stack of items whose group may still take children, newest on top. redefines
		// marks items placed by REDEFINES. area is an array so that complete can update it.
		Deque<YEDeclareVariable> open = new ArrayDeque<YEDeclareVariable>();
		Set<YEDeclareVariable> redefines = new HashSet<YEDeclareVariable>();
		int[] area = { 0 };
		echo = false;
		try {
			// The loop runs while the next token is an integer literal; the first token that is
			// not a level number ends the entries.
			while (at(INT_LITERAL)) {
				Token levelToken = la(1);
				int level = Integer.parseInt(levelToken.image);
				// A level 88 belongs to the newest open item and is indented by the stack depth;
				// with nothing open, conditionEntry reports an error.
				if (level == 88) {
					conditionEntry(open.peek(), open.size());
					continue;
				}
				// Only levels 01 to 49 and 88 are taken; any other number, such as 66 or 77, is an
				// error.
				if (level < 1 || level > 49) {
					throw new DeclarationError(levelToken, false);
				}
				// Every open item whose level is not below the new one is finished, deepest first.
				// With 01, 05 and 10 open, a new 05 finishes the 10 and the old 05, which leaves
				// 01 as the parent. Because each sibling is finished before the next one is
				// placed, parent.getBaseSize() in dataEntry is the next free offset.
				while (!open.isEmpty() && open.peek().getLevel() >= level) {
					complete(open.pop(), open.peek(), container, redefines, area);
				}
				YEDeclareVariable parentItem = open.isEmpty() ? container : open.peek();
				// An item with a PICTURE is not a group, so an entry with a deeper level under it
				// is rejected.
				if (parentItem != null && !(parentItem instanceof YEDeclareRecord)) {
					throw new DeclarationError(levelToken, false);
				}
				YEDeclareRecord parent = (YEDeclareRecord) parentItem;
				YEDeclareVariable item = dataEntry(parent, offset, redefines, open.size() + 1);
				if (parent != null) {
					parent.addChild(item);
				} else {
					records.add(item);
				}
				// Elementary items are pushed too, so a following 88 attaches to them and a deeper
				// level number is caught above.
				open.push(item);
			}
			// Items still open at the end are finished, so their sizes reach their groups.
			while (!open.isEmpty()) {
				complete(open.pop(), open.peek(), container, redefines, area);
			}
		} finally {
			echo = true;
		}
		return area[0];
	}

	/** A finished item makes its group grow. */
	private void complete(YEDeclareVariable item, YEDeclareVariable above, YEDeclareRecord container,
			Set<YEDeclareVariable> redefines, int[] area) {
		// The item below on the stack is the parent; the bottom item falls back to container,
		// which is null for file records.
		YEDeclareRecord parent = above != null ? (YEDeclareRecord) above : container;
		int size = item.getSize();
		// File records share one area, so only the largest size counts.
		if (parent == null) {
			area[0] = Math.max(area[0], size);
		} else if (redefines.contains(item)) {
			int end = item.getBaseAddress() - parent.getBaseAddress() + size;
			if (end > parent.getBaseSize()) {
				parent.addBaseSize(end - parent.getBaseSize());
			}
		} else {
			// Other items are placed one after another, so sizes add up in order.
			parent.addBaseSize(size);
		}
	}

	private YEDeclareVariable dataEntry(YEDeclareRecord parent, int offset,
			Set<YEDeclareVariable> redefines, int indent) throws ParseException, DeclarationError {
		Token levelToken = next();
		// Without a name the item is FILLER, and the word itself is optional; fillers never go
		// into variableTable.
		String name = "FILLER";
		boolean filler = true;
		if (at(IDENTIFIER)) {
			name = next().image;
			filler = false;
		} else {
			accept(FILLER);
		}
		Token redefToken = null;
		Token picToken = null;
		String picture = null;
		YExpNode value = null;
		int occurs = -1;
		List<Token> indexNames = new ArrayList<Token>();
		// Clauses come in any order up to the period, and a repeated clause overwrites the earlier
		// one.
		while (!at(PERIOD)) {
			if (accept(REDEFINES)) {
				redefToken = expect(IDENTIFIER);
			} else if (accept(PIC)) {
				accept(IS);
				// The first picture token is kept for the error position.
				picToken = la(1);
				picture = pictureString();
			} else if (accept(VALUE)) {
				accept(IS);
				value = literal();
			} else if (accept(OCCURS)) {
				occurs = Integer.parseInt(expect(INT_LITERAL).image);
				// TIMES is matched as an identifier by its exact upper-case text.
				if (at(IDENTIFIER) && la(1).image.equals("TIMES")) {
					next();
				}
				if (accept(INDEXED)) {
					accept(BY);
					do {
						indexNames.add(expect(IDENTIFIER));
					} while (at(IDENTIFIER));
				}
			} else {
				throw error(REDEFINES, PIC, VALUE, OCCURS, PERIOD);
			}
		}
		expect(PERIOD);

		YEDeclareVariable item;
		// Without a PICTURE the entry is a group, and it is a YERedefines when it has both
		// REDEFINES and a name.
		if (picture == null) {
			item = redefToken != null && !filler
					? new YERedefines(YConstants.DECLARE_RECORD, levelToken, name, redefToken.image)
					: new YEDeclareRecord(YConstants.DECLARE_RECORD, levelToken, name);
		} else {
			YExpPicture pic;
			try {
				// A bad picture is reported at a token that holds the whole picture text and the
				// position of its first token.
				pic = YExpPicture.parse(picture);
			} catch (YExpException e) {
				Token whole = Token.newToken(picToken.kind, picture);
				copyPosition(picToken, whole);
				throw new DeclarationError(whole, false);
			}
			YEDeclareItem elem;
			// Numeric and alphanumeric pictures get their own kinds; every other picture type
			// becomes an edited item.
			switch (pic.type) {
				case NUMERIC:
					elem = new YEDeclareNumeric(YConstants.DECLARE_NUMERIC, levelToken, name, pic.picture,
							pic.figure, pic.hasSign ? 1 : 0, pic.scale);
					break;
				case STRING:
					elem = new YEDeclareString(YConstants.DECLARE_STRING, levelToken, name, pic.picture,
							pic.figure);
					break;
				default:
					elem = new YEDeclareEdit(YConstants.DECLARE_EDIT, levelToken, name, pic.picture,
							pic.expandedPicture, pic.scale, new Vector<Character>(pic.markSymbols), pic.spaceLength);
					break;
			}
			elem.setFiller(filler);
			item = elem;
		}
		if (value != null) {
			item.setInitValue(value);
		}
		// occurs stays -1 without OCCURS, so setLength is called only when the clause was written.
		if (occurs >= 0) {
			item.setLength(occurs);
		}
		// The address is relative to the parent, at the next free offset in the group, or the file
		// area offset for a file record.
		int address = parent != null ? parent.getBaseSize() : offset;
		if (redefToken != null) {
			YEDeclareIdentifier ref = variableTable.get(redefToken.image);
			// The redefined name must already be a data item under the same parent.
			if (!(ref instanceof YEDeclareVariable) || ((YEDeclareVariable) ref).getParent() != parent) {
				throw new DeclarationError(redefToken, false);
			}
			// For example, with the group at 100 and the redefined sibling at 104, the address is
			// 4.
			address = ((YEDeclareVariable) ref).getBaseAddress()
					- (parent != null ? parent.getBaseAddress() : 0);
			redefines.add(item);
		}
		item.setParent(parent, address);
		if (!filler) {
			// A later item with the same name replaces the earlier one in the table.
			variableTable.put(name, item);
		}
		StringBuilder text = new StringBuilder(item.toString());
		// The clause is appended for every item that is not a YERedefines.
		if (redefToken != null && !(item instanceof YERedefines)) {
			text.append(" REDEFINES ").append(redefToken.image);
		}
		if (!indexNames.isEmpty()) {
			text.append(" INDEXED BY");
			for (Token ix : indexNames) {
				text.append(' ').append(ix.image);
				// Each index name gets its own subscript entry, which starts at 1.
				variableTable.put(ix.image, new YEDeclareSubscript(YConstants.DECLARE_SUBSCRIPT, ix));
			}
		}
		writeLine(indent, text.append('.').toString());
		return item;
	}

	/** A PICTURE string: the tokens up to the next blank, less a final period. */
	private String pictureString() throws ParseException {
		// A picture may reach the parser as several tokens, which are joined up to the next blank.
		// In "9(3)V99." the final period ends the entry, while a period followed by a non-blank
		// stays in the picture.
		Token first = la(1);
		if (first.kind == EOF || first.kind == PERIOD) {
			throw error(IDENTIFIER);
		}
		StringBuilder sb = new StringBuilder();
		next();
		sb.append(first.image);
		while (true) {
			// Raw reading is needed so that a blank ends the picture; cur is moved directly rather
			// than through next.
			Token t = nextRaw(cur);
			if (t.kind == BLANK || t.kind == EOF) {
				break;
			}
			if (t.kind == PERIOD) {
				Token after = nextRaw(t);
				if (after.kind == BLANK || after.kind == EOF) {
					break;
				}
			}
			cur = t;
			sb.append(t.image);
		}
		return sb.toString();
	}

	private void conditionEntry(YEDeclareVariable owner, int depth) throws ParseException, DeclarationError {
		// A condition with no open item to belong to is reported at its level number.
		Token levelToken = next();
		if (owner == null) {
			throw new DeclarationError(levelToken, false);
		}
		Token name = expect(IDENTIFIER);
		YEDeclareCondition cond = new YEDeclareCondition(YConstants.DECLARE_CONDITION, levelToken,
				name.image);
		Token valueToken = expect(VALUE, VALUES);
		// The optional IS or ARE token goes to the condition together with VALUE or VALUES.
		Token isToken = at(IS, ARE) ? next() : null;
		cond.setValueToken(valueToken, isToken);
		YUndConditionMatcher matcher = new YUndConditionMatcher(name, cond);
		// One or more values or THRU ranges, with optional commas, up to the period.
		do {
			YExpNode lhs = literal();
			if (at(THRU, THROUGH)) {
				Token op = next();
				matcher.addRangeMatcher(lhs, literal(), op.image);
			} else {
				matcher.addSingleMatcher(lhs);
			}
			accept(COMMA);
		} while (!at(PERIOD));
		expect(PERIOD);
		cond.setConditionMatcher(matcher);
		owner.addCondition(cond);
		variableTable.put(name.image, cond);
		// depth + 1 indents the 88 one level under its owner.
		writeLine(depth + 1, cond.toString() + ".");
	}

	/** A literal or a figurative constant. */
	private YExpNode literal() throws ParseException {
		// Integer and decimal literals both become numeric literal nodes.
		Token t = expect(STRING_LITERAL, INT_LITERAL, DOUBLE_LITERAL, SPACE, ZERO, HIGH_VALUE,
				LOW_VALUE);
		switch (t.kind) {
			case STRING_LITERAL:
				return new YExpNode_stringLiteral(t);
			case SPACE:
				return new YExpNode_space(t);
			case ZERO:
				return new YExpNode_zero(t);
			case HIGH_VALUE:
				return new YExpNode_highValue(t);
			case LOW_VALUE:
				return new YExpNode_lowValue(t);
			default:
				return new YExpNode_numericLiteral(t);
		}
	}

	// ------------------------------------------------------------ procedure division

	private void procedureDivision(YEProcedureDivision pd) throws ParseException, DeclarationError {
		line(0);
		expect(PROCEDURE);
		expect(DIVISION);
		expect(PERIOD);
		// Only the first paragraph may lack a name, and only when the division starts directly
		// with a statement.
		boolean first = true;
		while (!at(EOF)) {
			String name = "";
			// A paragraph header is an identifier followed by a period; an identifier anywhere
			// else at this point is a syntax error.
			if (at(IDENTIFIER) && la(2).kind == PERIOD) {
				line(0);
				name = next().image;
				next();
			} else if (!first || !isStatementStart(la(1).kind)) {
				throw error(IDENTIFIER);
			}
			first = false;
			YEParagraph p = new YEParagraph(YConstants.PARAGRAPH);
			p.eDeclareParagraph = new YEDeclareParagraph(YConstants.DECLARE_PARAGRAPH, name, p);
			p.pluralSentence = new YEPluralSentence(YConstants.PLURAL_SENTENCE);
			// With duplicate names the first paragraph is the one that PERFORM and SORT find, but
			// every paragraph stays in the division.
			if (!paragraphs.containsKey(name)) {
				paragraphs.put(name, p);
			}
			pd.addChild(p);
			// A paragraph runs over statements and stray periods until a token starts neither,
			// which is the next header or the end.
			while (true) {
				if (isStatementStart(la(1).kind)) {
					statement(p.pluralSentence, 1);
				} else if (at(PERIOD)) {
					next();
				} else {
					break;
				}
			}
		}
	}

	/**
	 * Also ends nested statement lists: ELSE, WHEN, scope end words and phrase words start no
	 * statement.
	 */
	private static boolean isStatementStart(int kind) {
		switch (kind) {
			case DISPLAY: case MOVE: case STOP: case COMPUTE: case ADD: case SUBTRACT:
			case MULTIPLY: case DIVIDE: case IF: case EVALUATE: case PERFORM: case GO:
			case CONTINUE: case SET: case ACCEPT: case INITIALIZE: case OPEN: case CLOSE:
			case READ: case WRITE: case REWRITE: case DELETE: case SORT: case RELEASE:
			case RETURN:
				return true;
			default:
				return false;
		}
	}

	/** Statements up to the first token that starts none. */
	private YEPluralSentence statements(int indent) throws ParseException, DeclarationError {
		// The token that stops the loop is left for the caller to consume.
		YEPluralSentence pl = new YEPluralSentence(YConstants.PLURAL_SENTENCE);
		while (isStatementStart(la(1).kind)) {
			statement(pl, indent);
		}
		return pl;
	}

	/** Keeps the source order place of a statement built after the statements it holds. */
	private int reserve(Token first) {
		// A null is reserved now and filled in by statements.set once the IF or PERFORM is built,
		// so the statement comes before its body statements in verification order. Its token is
		// added now to keep both lists aligned.
		statements.add(null);
		statementTokens.add(first);
		return statements.size() - 1;
	}

	private void add(YEPluralSentence pl, YESentence s, Token first) {
		pl.addChild(s);
		// Adds the statement to its enclosing list and to the flat source-order list.
		statements.add(s);
		statementTokens.add(first);
	}

	private void statement(YEPluralSentence pl, int indent) throws ParseException, DeclarationError {
		// Each statement starts its own arranged line at its nesting depth.
		line(indent);
		Token t = next();
		switch (t.kind) {
			case DISPLAY: {
				YEDisplay d = new YEDisplay(DISPLAY);
				// Values are taken until the next token cannot start one.
				do {
					d.addItem(value());
				} while (isValueStart());
				add(pl, d, t);
				break;
			}
			case MOVE: {
				YEMove m = new YEMove(MOVE);
				m.setSrc(value());
				expect(TO);
				do {
					m.addDest(identifier());
				} while (at(IDENTIFIER));
				add(pl, m, t);
				break;
			}
			case INITIALIZE: {
				YEInitialize i = new YEInitialize(INITIALIZE);
				do {
					i.addChild(identifier());
				} while (at(IDENTIFIER));
				add(pl, i, t);
				break;
			}
			case STOP:
				expect(RUN);
				add(pl, new YEStop(STOP), t);
				break;
			case CONTINUE:
				add(pl, new YEContinue(CONTINUE), t);
				break;
			case GO:
				accept(TO);
				add(pl, new YEGoto(GO, expect(IDENTIFIER)), t);
				break;
			case COMPUTE: {
				YECompute c = new YECompute(COMPUTE);
				// One or more targets, each with optional ROUNDED, then = or EQUAL and the
				// expression.
				do {
					c.addLeft(arithChild());
				} while (at(IDENTIFIER));
				expect(EQUAL, EQUAL_T);
				c.setRight(arithmetic());
				add(pl, c, t);
				break;
			}
			case ADD:
				add(pl, addOrSubtract(new YEAdd(ADD), null), t);
				break;
			case SUBTRACT:
				add(pl, addOrSubtract(null, new YESubtract(SUBTRACT)), t);
				break;
			case MULTIPLY: {
				YEMultiply m = new YEMultiply(MULTIPLY);
				m.setOperand(arithChild());
				expect(BY);
				// Targets run until no value can start, so literals are parsed here too.
				do {
					m.addTarget(arithChild());
				} while (isValueStart());
				if (accept(GIVING)) {
					do {
						m.addGiving(arithChild());
					} while (at(IDENTIFIER));
				}
				add(pl, m, t);
				break;
			}
			case DIVIDE: {
				YEDivide d = new YEDivide(DIVIDE);
				d.setOperand(arithChild());
				// True for INTO and false for BY.
				d.setIntoMode(expect(INTO, BY).kind == INTO);
				do {
					d.addTarget(arithChild());
				} while (isValueStart());
				if (accept(GIVING)) {
					do {
						d.addGiving(arithChild());
					} while (at(IDENTIFIER));
				}
				add(pl, d, t);
				break;
			}
			case IF:
				ifStatement(pl, t, indent);
				break;
			case EVALUATE:
				evaluateStatement(pl, t, indent);
				break;
			case PERFORM:
				performStatement(pl, t, indent);
				break;
			case SET: {
				YESet s = new YESet(SET);
				do {
					s.addLeftExpression(identifier());
				} while (at(IDENTIFIER));
				expect(TO);
				// TO TRUE gives a boolean literal; anything else is parsed as arithmetic.
				if (at(TRUE)) {
					s.setRightExpression(new YExpNode_booleanLiteral(next()));
				} else {
					s.setRightExpression(arithmetic());
				}
				add(pl, s, t);
				break;
			}
			case ACCEPT: {
				YExpNode item = identifier();
				// CONSOLE unless FROM names DATE, DAY, TIME or DAY-OF-WEEK.
				int mode = YEAccept.CONSOLE;
				if (accept(FROM)) {
					switch (expect(DATE, DAY, TIME, DAY_OF_WEEK).kind) {
						case DATE: mode = YEAccept.DATE; break;
						case DAY: mode = YEAccept.DAY; break;
						case TIME: mode = YEAccept.TIME; break;
						default: mode = YEAccept.DAY_OF_WEEK; break;
					}
				}
				add(pl, new YEAccept(ACCEPT, item, mode), t);
				break;
			}
			case OPEN: {
				YEOpen o = new YEOpen(OPEN);
				// Files come in groups after a mode word, and each file takes the mode of its
				// group: "OPEN INPUT A B OUTPUT C" opens A and B for input and C for output.
				do {
					int kind = expect(INPUT, OUTPUT, I_O).kind;
					int mode = kind == INPUT ? YEDeclareFD.INPUT
							: kind == OUTPUT ? YEDeclareFD.OUTPUT : YEDeclareFD.INPUT_OUTPUT;
					do {
						o.addChild(new YOpenChild(mode, identifier()));
					} while (at(IDENTIFIER));
				} while (at(INPUT, OUTPUT, I_O));
				add(pl, o, t);
				break;
			}
			case CLOSE: {
				YEClose c = new YEClose(CLOSE);
				do {
					c.addDdId(identifier());
				} while (at(IDENTIFIER));
				add(pl, c, t);
				break;
			}
			case READ: {
				YERead r = new YERead(READ, identifier());
				accept(RECORD);
				if (accept(INTO)) {
					r.setInto(identifier());
				}
				add(pl, r, t);
				// READ is added before its phrases, so it comes before their statements in the
				// flat list; p holds at end, not at end, invalid and not invalid.
				YEPluralSentence[] p = phrases(indent, true, true);
				r.setSequential(p[0], p[1]);
				r.setIndexed(p[2], p[3]);
				endWord(END_READ, indent);
				break;
			}
			case WRITE: {
				YEWrite w = new YEWrite(WRITE, identifier());
				if (accept(FROM)) {
					w.setFrom(value());
				}
				if (accept(AFTER)) {
					w.setSequential(arithmetic());
					// The word LINE after the AFTER count is consumed.
					if (at(LINE)) {
						next();
					}
				}
				add(pl, w, t);
				// WRITE, REWRITE and DELETE take only the INVALID KEY phrases.
				YEPluralSentence[] p = phrases(indent, false, true);
				w.setIndexed(p[2], p[3]);
				endWord(END_WRITE, indent);
				break;
			}
			case REWRITE: {
				YERewrite w = new YERewrite(REWRITE, identifier());
				if (accept(FROM)) {
					w.setFrom(value());
				}
				add(pl, w, t);
				YEPluralSentence[] p = phrases(indent, false, true);
				w.setIndexed(p[2], p[3]);
				endWord(END_REWRITE, indent);
				break;
			}
			case DELETE: {
				YEDelete d = new YEDelete(DELETE, identifier());
				accept(RECORD);
				add(pl, d, t);
				YEPluralSentence[] p = phrases(indent, false, true);
				d.setIndexed(p[2], p[3]);
				endWord(END_DELETE, indent);
				break;
			}
			case SORT:
				sortStatement(pl, t);
				break;
			case RELEASE: {
				YERelease r = new YERelease(RELEASE, identifier());
				if (accept(FROM)) {
					r.setFrom(value());
				}
				add(pl, r, t);
				break;
			}
			// statement is called only when isStatementStart holds, so the only kind left here is
			// RETURN.
			default: { // RETURN
				YEReturn r = new YEReturn(RETURN, identifier());
				accept(RECORD);
				if (accept(INTO)) {
					r.setInto(identifier());
				}
				add(pl, r, t);
				// RETURN takes only the AT END phrases.
				YEPluralSentence[] p = phrases(indent, true, false);
				r.setEndSentence(p[0]);
				r.setNEndSentence(p[1]);
				endWord(END_RETURN, indent);
				break;
			}
		}
	}

	/**
	 * The scope end word is optional; when present it is written on its own line at the
	 * statement's indent.
	 */
	private void endWord(int kind, int indent) throws ParseException {
		if (at(kind)) {
			line(indent);
			next();
		}
	}

	/**
	 * [AT] END and NOT [AT] END phrases where ends is true, INVALID [KEY] and NOT INVALID [KEY]
	 * where invalid is; in any order. Returns {at end, not at end, invalid, not invalid}.
	 */
	private YEPluralSentence[] phrases(int indent, boolean ends, boolean invalid)
			throws ParseException, DeclarationError {
		YEPluralSentence[] result = new YEPluralSentence[4];
		while (true) {
			// la(2) is needed to see the phrase word after NOT.
			int k1 = la(1).kind;
			int k2 = la(2).kind;
			boolean not = k1 == NOT;
			int k = not ? k2 : k1;
			int slot;
			// "NOT AT END" gives slot 1 and "INVALID KEY" gives slot 2. A phrase that comes again
			// overwrites the earlier one; a phrase this statement does not take ends the loop and
			// is left unread.
			if (ends && (k == AT || k == END)) {
				slot = not ? 1 : 0;
			} else if (invalid && k == INVALID) {
				slot = not ? 3 : 2;
			} else {
				return result;
			}
			line(indent);
			if (not) {
				next();
			}
			// AT must be followed by END, while a bare END is taken as well; KEY is optional after
			// INVALID.
			if (k == AT) {
				next();
				expect(END);
			} else {
				next();
				if (k == INVALID) {
					accept(KEY);
				}
			}
			// Phrase statements are indented one level deeper.
			result[slot] = statements(indent + 1);
		}
	}

	/** ADD (a) and SUBTRACT (s) share their form: operands, TO or FROM targets, GIVING items. */
	private YESentence addOrSubtract(YEAdd a, YESubtract s) throws ParseException {
		// Operands are read until the next token cannot start a value.
		do {
			YArithStatementChild c = arithChild();
			if (a != null) a.addOperand(c); else s.addOperand(c);
		} while (isValueStart());
		// ADD's TO is optional, as in ADD A GIVING B, while SUBTRACT's FROM is required; expect
		// returns a token, so targets is true for SUBTRACT.
		boolean targets = a != null ? accept(TO) : expect(FROM) != null;
		if (targets) {
			do {
				YArithStatementChild c = arithChild();
				if (a != null) a.addTarget(c); else s.addTarget(c);
			} while (isValueStart());
		}
		if (accept(GIVING)) {
			do {
				YArithStatementChild c = arithChild();
				if (a != null) a.addGiving(c); else s.addGiving(c);
			} while (at(IDENTIFIER));
		} else if (!targets) {
			throw error(TO, GIVING);
		}
		return a != null ? a : s;
	}

	private YArithStatementChild arithChild() throws ParseException {
		YExpNode item = value();
		// The child records whether ROUNDED follows the value.
		return new YArithStatementChild(item, accept(ROUNDED));
	}

	private void ifStatement(YEPluralSentence pl, Token t, int indent) throws ParseException, DeclarationError {
		YExpNode cond = condition();
		accept(THEN);
		// The place is reserved before the THEN and ELSE bodies are parsed.
		int at = reserve(t);
		YEPluralSentence tpl = statements(indent + 1);
		YEPluralSentence epl = null;
		if (at(ELSE)) {
			line(indent);
			next();
			epl = statements(indent + 1);
		}
		endWord(END_IF, indent);
		YEIf s = new YEIf(IF, cond, tpl, epl);
		// The IF fills its reserved place and joins its enclosing list only now, after its bodies.
		statements.set(at, s);
		pl.addChild(s);
	}

	private void evaluateStatement(YEPluralSentence pl, Token t, int indent) throws ParseException, DeclarationError {
		YEEvaluate e = new YEEvaluate(EVALUATE);
		do {
			// Each subject is TRUE, FALSE or a condition, and ALSO joins them.
			e.addSelectionSubject(at(TRUE, FALSE) ? new YExpNode_booleanLiteral(next()) : condition());
		} while (accept(ALSO));
		// The EVALUATE object exists before its branches, so it is added directly without
		// reserving a place.
		add(pl, e, t);
		while (at(WHEN)) {
			line(indent);
			next();
			// WHEN OTHER is taken as the last branch, and the loop stops after its statements.
			if (accept(OTHER)) {
				e.setOther(statements(indent + 1));
				break;
			}
			YEvaluateChild when = new YEvaluateChild();
			do {
				// ANY is recorded as an object, and continue goes on to the ALSO test.
				if (at(ANY)) {
					when.addAnySelectionObject(next());
					continue;
				}
				boolean not = accept(NOT);
				YExpNode lhs = at(TRUE, FALSE) ? new YExpNode_booleanLiteral(next()) : condition();
				YExpNode rhs = null;
				// A THRU object gets an arithmetic upper bound.
				if (at(THRU, THROUGH)) {
					next();
					rhs = arithmetic();
				}
				when.addSelectionObject(lhs, rhs, not);
			} while (accept(ALSO));
			when.setSentence(statements(indent + 1));
			e.addWhen(when);
		}
		endWord(END_EVALUATE, indent);
	}

	private void performStatement(YEPluralSentence pl, Token t, int indent) throws ParseException, DeclarationError {
		// A name right after PERFORM makes it out of line; otherwise the body is inline and
		// END-PERFORM is required.
		Token name = at(IDENTIFIER) ? next() : null;
		YExpNode until = null;
		YExpNode[] vary = null;
		if (accept(VARYING)) {
			// Holds the variable, the FROM value and the BY step; VARYING requires UNTIL.
			vary = new YExpNode[3];
			vary[0] = identifier();
			expect(FROM);
			vary[1] = arithmetic();
			expect(BY);
			vary[2] = arithmetic();
			expect(UNTIL);
			until = condition();
		} else if (accept(UNTIL)) {
			until = condition();
		}
		// The place is reserved before the inline body is parsed.
		int at = reserve(t);
		YEPluralSentence body = null;
		if (name == null) {
			body = statements(indent + 1);
			line(indent);
			expect(END_PERFORM);
		}
		YEPerform p = new YEPerform(PERFORM, name, until, body);
		if (vary != null) {
			p.setVarying(vary[0], vary[1], vary[2]);
		}
		statements.set(at, p);
		pl.addChild(p);
		// Only out-of-line PERFORMs need their paragraph bound after the parse.
		if (name != null) {
			performs.add(p);
		}
	}

	private void sortStatement(YEPluralSentence pl, Token t) throws ParseException {
		YESort s = new YESort(SORT, identifier());
		// Key groups repeat while ON, ASCENDING or DESCENDING follows, and each group takes one or
		// more keys: "ON ASCENDING KEY A B DESCENDING KEY C".
		do {
			accept(ON);
			boolean ascending = expect(ASCENDING, DESCENDING).kind == ASCENDING;
			accept(KEY);
			do {
				s.addSortKey(new YESort.Key(ascending, identifier()));
			} while (at(IDENTIFIER));
		} while (at(ON, ASCENDING, DESCENDING));
		// Only DUPLICATES is required; WITH, IN and ORDER are optional.
		if (at(WITH, DUPLICATES)) {
			accept(WITH);
			expect(DUPLICATES);
			accept(IN);
			accept(ORDER);
			s.setDuplicates(true);
		}
		// Either USING files or INPUT PROCEDURE, then either GIVING files or OUTPUT PROCEDURE.
		if (accept(USING)) {
			do {
				s.addUsing(identifier());
			} while (at(IDENTIFIER));
		} else {
			expect(INPUT);
			expect(PROCEDURE);
			accept(IS);
			s.setInputNameToken(expect(IDENTIFIER));
		}
		if (accept(GIVING)) {
			do {
				s.addGiving(identifier());
			} while (at(IDENTIFIER));
		} else {
			expect(OUTPUT);
			expect(PROCEDURE);
			accept(IS);
			s.setOutputNameToken(expect(IDENTIFIER));
		}
		add(pl, s, t);
		sorts.add(s);
	}

	// ------------------------------------------------------------ expressions

	private boolean isValueStart() throws ParseException {
		// The tokens value() can start with; lists of operands stop at any other token.
		return at(IDENTIFIER, STRING_LITERAL, INT_LITERAL, DOUBLE_LITERAL, SPACE, ZERO, HIGH_VALUE,
				LOW_VALUE);
	}

	/** A literal, a figurative constant or an identifier with its subscripts. */
	private YExpNode value() throws ParseException {
		return at(IDENTIFIER) ? identifier() : literal();
	}

	/** name, name(subscript...), name(begin:[length]) or both. */
	private YExpNode identifier() throws ParseException {
		// Accepted forms: A(I) with subscripts, A(1:3) with a reference modification, and A(I)(2:)
		// with both.
		Token name = expect(IDENTIFIER);
		YExpNode node = new YExpNode_identifier(name);
		if (at(LEFT_PARENTHESIS)) {
			next();
			YExpNode first = arithmetic();
			// A colon after the first expression means a reference modification without
			// subscripts.
			if (accept(COLON)) {
				return partialReference(node, first);
			}
			List<YExpNode> subs = new ArrayList<YExpNode>();
			subs.add(first);
			while (!at(RIGHT_PARENTHESIS)) {
				// Commas between subscripts are optional.
				accept(COMMA);
				subs.add(arithmetic());
			}
			expect(RIGHT_PARENTHESIS);
			node = new YExpNode_opSubscript(node, subs);
			if (at(LEFT_PARENTHESIS)) {
				next();
				YExpNode begin = arithmetic();
				expect(COLON);
				return partialReference(node, begin);
			}
		}
		return node;
	}

	private YExpNode partialReference(YExpNode node, YExpNode begin) throws ParseException {
		// A ")" right after the colon leaves the length null.
		YExpNode length = at(RIGHT_PARENTHESIS) ? null : arithmetic();
		expect(RIGHT_PARENTHESIS);
		return new YExpNode_opPartialReference(node, begin, length);
	}

	private YExpNode arithmetic() throws ParseException {
		// The precedence climbs from + and - here, through * and / in term and ** in power, to
		// signs and parentheses in unary; each level groups to the left.
		YExpNode lhs = term();
		while (true) {
			if (at(PLUS, MINUS)) {
				Token op = next();
				YExpNode rhs = term();
				lhs = op.kind == PLUS ? new YExpNode_opAdd(op, lhs, rhs) : new YExpNode_opSubtract(op, lhs, rhs);
			} else if (at(INT_LITERAL, DOUBLE_LITERAL) && signed(la(1))) {
				// "A -1": the sign of the literal is the operator.
				Token lit = next();
				// In "A -1" the signed literal is split into MINUS and 1, which gives A - 1.
				Token op = Token.newToken(lit.image.charAt(0) == '+' ? PLUS : MINUS, lit.image.substring(0, 1));
				copyPosition(lit, op);
				Token num = Token.newToken(lit.kind, lit.image.substring(1));
				copyPosition(lit, num);
				YExpNode rhs = new YExpNode_numericLiteral(num);
				lhs = op.kind == PLUS ? new YExpNode_opAdd(op, lhs, rhs) : new YExpNode_opSubtract(op, lhs, rhs);
			} else {
				return lhs;
			}
		}
	}

	private static boolean signed(Token t) {
		return t.image.startsWith("-") || t.image.startsWith("+");
	}

	private static void copyPosition(Token from, Token to) {
		to.beginLine = from.beginLine;
		to.beginColumn = from.beginColumn;
		to.endLine = from.endLine;
		to.endColumn = from.endColumn;
	}

	private YExpNode term() throws ParseException {
		YExpNode lhs = power();
		while (at(ASTERISK, SLASH)) {
			Token op = next();
			YExpNode rhs = power();
			lhs = op.kind == ASTERISK ? new YExpNode_opMultiply(op, lhs, rhs) : new YExpNode_opDivide(op, lhs, rhs);
		}
		return lhs;
	}

	private YExpNode power() throws ParseException {
		YExpNode lhs = unary();
		while (at(POW)) {
			Token op = next();
			// ** also groups to the left: 2**3**2 is read as (2**3)**2.
			lhs = new YExpNode_opPow(op, lhs, unary());
		}
		return lhs;
	}

	private YExpNode unary() throws ParseException {
		if (at(PLUS, MINUS)) {
			Token op = next();
			YExpNode operand = unary();
			// Signs nest, so "- -A" negates twice.
			return op.kind == PLUS ? new YExpNode_opPlus(op, operand) : new YExpNode_opNegate(op, operand);
		}
		if (accept(LEFT_PARENTHESIS)) {
			YExpNode inner = arithmetic();
			expect(RIGHT_PARENTHESIS);
			// The mark records that the expression was written in parentheses.
			return inner.setPrecedenceMark(true);
		}
		return value();
	}

	/** OR of AND of [NOT] simple conditions. */
	private YExpNode condition() throws ParseException {
		// OR binds loosest, then AND, then NOT.
		YExpNode lhs = andCondition();
		while (at(OR)) {
			Token op = next();
			lhs = new YExpNode_opOr(op, lhs, andCondition());
		}
		return lhs;
	}

	private YExpNode andCondition() throws ParseException {
		YExpNode lhs = notCondition();
		while (at(AND)) {
			Token op = next();
			lhs = new YExpNode_opAnd(op, lhs, notCondition());
		}
		return lhs;
	}

	private YExpNode notCondition() throws ParseException {
		if (at(NOT)) {
			Token op = next();
			return new YExpNode_opNot(op, notCondition());
		}
		if (at(TRUE, FALSE)) {
			return new YExpNode_booleanLiteral(next());
		}
		if (at(LEFT_PARENTHESIS)) {
			// A parenthesis opens either a condition or an arithmetic operand; try the condition
			// first and go back when an operator follows it.
			Token saved = cur;
			// The echoed text and lineStart are saved so that the output of a failed attempt can
			// be undone.
			int length = arranged.length();
			boolean savedLineStart = lineStart;
			try {
				next();
				YExpNode inner = condition();
				expect(RIGHT_PARENTHESIS);
				// In "(A + B) > C" the inner parse succeeds, but ">" follows, so the parser
				// rewinds and reads the parenthesis as an arithmetic operand; "(A > B) AND C = D"
				// stays a condition.
				if (!isRelationalStart() && !at(PLUS, MINUS, ASTERISK, SLASH, POW)) {
					return inner.setPrecedenceMark(true);
				}
			} catch (ParseException e) {
				// not a condition
			}
			// Moving cur back is enough, because the tokens stay linked and are read again from
			// there.
			cur = saved;
			arranged.setLength(length);
			lineStart = savedLineStart;
		}
		YExpNode lhs = arithmetic();
		// An operand with no relation after it is returned as it stands, as for a condition name.
		if (!isRelationalStart()) {
			return lhs;
		}
		RelationalOperatorStruct op = relationalOperator();
		YExpNode rhs = arithmetic();
		String image = op.getOperatorImage();
		// The default covers EQUAL and EQUAL_T, which relationalOperator maps to EQUAL.
		switch (op.kind) {
			case GT:
				return new YExpNode_opGT(op.token, image, lhs, rhs, op.negateOperation);
			case GE:
				return new YExpNode_opGE(op.token, image, lhs, rhs, op.negateOperation);
			case LT:
				return new YExpNode_opLT(op.token, image, lhs, rhs, op.negateOperation);
			case LE:
				return new YExpNode_opLE(op.token, image, lhs, rhs, op.negateOperation);
			default:
				return new YExpNode_opEQ(op.token, image, lhs, rhs, op.negateOperation);
		}
	}

	private boolean isRelationalStart() throws ParseException {
		int k = la(1).kind;
		// Looks up to three tokens ahead, as in IS NOT >.
		if (k == IS || k == NOT) {
			k = la(2).kind;
			if (k == NOT) {
				k = la(3).kind;
			}
		}
		switch (k) {
			case EQUAL: case GT: case GE: case LT: case LE: case EQUAL_T: case GREATER: case LESS:
				return true;
			default:
				return false;
		}
	}

	/** [IS] [NOT] followed by a symbol or by EQUAL [TO], GREATER [THAN] [OR EQUAL [TO]], LESS ... */
	private RelationalOperatorStruct relationalOperator() throws ParseException {
		RelationalOperatorStruct op = new RelationalOperatorStruct();
		accept(IS);
		op.negateOperation = accept(NOT);
		Token t = expect(EQUAL, GT, GE, LT, LE, EQUAL_T, GREATER, LESS);
		op.token = t;
		op.imageBuffer.append(t.image);
		// Words are mapped to symbol kinds while the image keeps every word read: GREATER THAN OR
		// EQUAL TO gives GE with that whole text.
		switch (t.kind) {
			case EQUAL_T:
				op.kind = EQUAL;
				if (at(TO)) {
					op.imageBuffer.append(' ').append(next().image);
				}
				break;
			case GREATER:
			case LESS:
				op.kind = t.kind == GREATER ? GT : LT;
				if (at(THAN)) {
					op.imageBuffer.append(' ').append(next().image);
				}
				// OR is taken into the operator only when EQUAL follows it; otherwise it is left
				// as a logical OR.
				if (at(OR) && la(2).kind == EQUAL_T) {
					op.imageBuffer.append(' ').append(next().image);
					op.imageBuffer.append(' ').append(next().image);
					op.kind = op.kind == GT ? GE : LE;
					if (at(TO)) {
						op.imageBuffer.append(' ').append(next().image);
					}
				}
				break;
			default:
				op.kind = t.kind;
				break;
		}
		return op;
	}

	// ------------------------------------------------------------ after the parse

	private void resolveParagraphNames() throws DeclarationError {
		for (YEPerform p : performs) {
			// An unknown paragraph name stops the parse with a statement error at that name.
			p.plSentence = procedure(p.nameToken);
		}
		for (YESort s : sorts) {
			if (s.getInputNameToken() != null) {
				s.setInputProcedure(procedure(s.getInputNameToken()));
			}
			if (s.getOutputNameToken() != null) {
				s.setOutputProcedure(procedure(s.getOutputNameToken()));
			}
		}
	}

	/** The sentences of the named paragraph. */
	private YEPluralSentence procedure(Token name) throws DeclarationError {
		YEParagraph target = paragraphs.get(name.image);
		if (target == null) {
			throw new DeclarationError(name, true);
		}
		return target.pluralSentence;
	}

	private void verifyAll(YEProgram program) {
		// Declarations are flattened depth-first, file section before working storage, so the
		// first failure in source order is the one reported.
		List<YEDeclareVariable> declarations = new ArrayList<YEDeclareVariable>();
		YEDataDivision data = program.dataDivision;
		if (data.fileSection != null) {
			for (YEDeclareVariable v : data.fileSection.getChildren()) {
				collect(v, declarations);
			}
		}
		if (data.workingStorageSection != null) {
			// Only the children are verified; the base record itself is not.
			for (YEDeclareVariable v : data.workingStorageSection.baseRec.getChildren()) {
				collect(v, declarations);
			}
		}
		for (YEDeclareVariable v : declarations) {
			YExpVerifyingResult r = v.undVerify(variableTable);
			if (!r.result) {
				// Without a token in the result, the item's level number gives the position.
				setError(r.errorToken != null ? r.errorToken : v.getLevelToken(), false);
				return;
			}
		}
		for (int i = 0; i < statements.size(); i++) {
			YESentence s = statements.get(i);
			Method verify;
			try {
				// undVerify is looked up by reflection on each statement's class, and getMethod
				// finds only public methods; a statement class without one is skipped.
				verify = s.getClass().getMethod("undVerify", YVariableTable.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			YExpVerifyingResult r;
			try {
				r = (YExpVerifyingResult) verify.invoke(s, variableTable);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				// Runtime exceptions from verification are rethrown as they are, and checked
				// causes are wrapped.
				if (e.getCause() instanceof RuntimeException) {
					throw (RuntimeException) e.getCause();
				}
				throw new IllegalStateException(e.getCause());
			}
			if (!r.result) {
				setError(r.errorToken != null ? r.errorToken : statementTokens.get(i), true);
				return;
			}
		}
	}

	private static void collect(YEDeclareVariable v, List<YEDeclareVariable> into) {
		into.add(v);
		if (v instanceof YEDeclareRecord) {
			for (YEDeclareVariable child : ((YEDeclareRecord) v).getChildren()) {
				collect(child, into);
			}
		}
	}

	private void setError(Token token, boolean sentence) {
		// The message names the token text with its line and column, as in "X (12:8)".
		String where = token.image + " (" + token.beginLine + ":" + token.beginColumn + ")";
		strErrorMessage = sentence ? YCobolResource.rmsg_sentence(where) : YCobolResource.rmsg_phrase(where);
		errorLine = token.beginLine;
		errorColumn = token.beginColumn;
	}
}
