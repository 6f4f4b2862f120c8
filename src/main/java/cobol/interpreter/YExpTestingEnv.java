/*
 * Builds COBOL data declarations for evaluation tests and lays them out in memory. The declare
 * methods turn a level number and name into declaration objects and register them in one shared
 * variable table, rejecting names already present. addRecordChild places children inside a record,
 * and prepareEval, called once declarations are complete, gives addresses to top-level variables,
 * allocates memory of the total size and installs it as the interpreter's static memory.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

import java.util.Vector;

/**
 * 評価テスト用環境。
 */
public class YExpTestingEnv {

	/**
	 * Unchecked, so test code need not declare or catch it; parser errors are wrapped in it.
	 */
	public static class TestingException extends RuntimeException {
		public TestingException() {
			super();
		}

		public TestingException(String message) {
			super(message);
		}

		public TestingException(String message, Throwable cause) {
			super(message, cause);
		}

		public TestingException(Throwable cause) {
			super(cause);
		}
	}

	// 識別子名->宣言の対応
	YVariableTable table = new YVariableTable();

	// メモリ
	YMemory memory = null;

	public YVariableTable getVariableTable() {
		return table;
	}

	public void prepareEval() {
		int size = calcVarAddress();
		memory = new YMemory(size);
		// Replaces the interpreter-wide memory, so the most recent prepareEval of any environment
		// wins.
		YInterpreter.memory = memory;
	}

	public YMemory getMemory() {
		return memory;
	}

	// 変数のアドレス割り当てを行い、メモリ長を返す。
	private int calcVarAddress() {
		// Only parentless variables get offsets here, packed in table order; children already hold
		// offsets relative to their record. Example: top-level sizes 5 and 3 get offsets 0 and 5,
		// and 8 is returned.
		int offset = 0;
		String[] names = table.getVariableNames();
		for (String name : names) {
			YEDeclareIdentifier d = table.get(name);
			if (d instanceof YEDeclareVariable) {
				YEDeclareVariable v = (YEDeclareVariable)d;
				if (v.parent == null) {
					v.setParent(null, offset);
					offset += v.getSize();
				}
			}
		}
		return offset;
	}

	private void registerIdentifier(String name, YEDeclareIdentifier dId) throws TestingException {
		// A false result from put means the name is already taken.
		if (!table.put(name, dId))
			throw new TestingException("定義済みの項目です: " + name);
	}

	public void declareVariable(YEDeclareVariable dVar) throws TestingException {
		registerIdentifier(dVar.getName(), dVar);
	}


	/**
	 * 基本項目を定義して返却する。FILLER以外の項目は変数として登録する。
	 */
	public YEDeclareItem declareItem(int level, String varName, String picLiteral) throws TestingException {
		try {
			// Upper-casing makes "abc" and "ABC" register as the same name.
			varName = varName.toUpperCase();
			Token levelToken = createLevelToken(level, varName);
			boolean fillerFlg = isFiller(varName);
			picLiteral = picLiteral.toUpperCase();
			YExpPicture pic = YExpPicture.parse(picLiteral);
			YEDeclareItem dItem;
			switch (pic.type) {
				case NUMERIC: {
					// The sign flag is passed as 1 or 0 from the parsed picture.
					dItem = new YEDeclareNumeric(YConstants.DECLARE_NUMERIC, levelToken,
							varName, pic.picture, pic.figure, pic.hasSign ? 1 : 0, pic.scale);
					break;
				}
				case STRING: {
					dItem = new YEDeclareString(YConstants.DECLARE_STRING, levelToken,
							varName, pic.picture, pic.figure);
					break;
				}
				case NUMERIC_EDIT: {
					Vector<Character> marks = new Vector<Character>(pic.markSymbols);
					dItem = new YEDeclareEdit(YConstants.DECLARE_EDIT, levelToken,
							varName, pic.picture, pic.expandedPicture, pic.scale,
							marks, pic.spaceLength);
					break;
				}
				default:
					throw new TestingException("予期しない型です: " + pic.type);
			}
			// FILLER items are returned for use as record children but never registered, so
			// several may share the name.
			if (fillerFlg) {
				dItem.setFiller(true);
			} else {
				declareVariable(dItem);
			}
			return dItem;
		} catch (YExpException e) {
			// Picture parse errors surface as the unchecked TestingException.
			throw new TestingException(e);
		}
	}

	public YEDeclareRecord declareRecord(int level, String varName) throws TestingException {
		varName = varName.toUpperCase();
		Token levelToken = createLevelToken(level, varName);
		boolean fillerFlg = isFiller(varName);
		YEDeclareRecord dRecord = new YEDeclareRecord(YConstants.DECLARE_RECORD, levelToken, varName);
		// The check comes after construction, but nothing has been registered yet when it throws.
		if (fillerFlg)
			throw new TestingException("集団項目に、FILLER句を指定することは出来ません。");
		declareVariable(dRecord);
		return dRecord;
	}

	public YEDeclareCondition declareCondition(YEDeclareVariable parent, String varName) throws TestingException {
		varName = varName.toUpperCase();
		Token levelToken = createLevelToken(88, varName);
		YEDeclareCondition dCond = new YEDeclareCondition(YConstants.DECLARE_CONDITION, levelToken,
				varName);

		// A duplicate name throws here, before the condition is attached to its parent.
		registerIdentifier(dCond.getName(), dCond);
		parent.addCondition(dCond);
		return dCond;
	}

	public YEDeclareSubscript declareSubscript(String idName) throws TestingException {
		Token idToken = Token.newToken(YConstants.IDENTIFIER, idName.toUpperCase());
		YEDeclareSubscript dSubscript = new YEDeclareSubscript(YConstants.DECLARE_SUBSCRIPT, idToken);
		registerIdentifier(dSubscript.getName(), dSubscript);
		return dSubscript;
	}


	public static void addRecordChild(YEDeclareRecord dRecord, YEDeclareVariable dChild) throws TestingException {
		int recLevel = dRecord.getLevel();
		int chiLevel = dChild.getLevel();
		// The child level must be strictly greater: 01 with child 05 passes, 01 with child 01
		// throws.
		if (recLevel >= chiLevel)
			throw new TestingException("子項目は、集団項目より大きい必要があります。");
		// Each child starts at the record's current base size, which then grows, so children are
		// laid out in call order: sizes 4 and 6 land at 0 and 4, giving base 10.
		dChild.setParent(dRecord, dRecord.getBaseSize());
		dRecord.addBaseSize(dChild.getSize());
		dRecord.setChildLevel(chiLevel);
		dRecord.addChild(dChild);
	}

	/**
	 * レベル番号のトークンと、それに続くトークンを作成し、返却。
	 */
	private Token createLevelToken(int level, String varName) throws TestingException {
		// Accepts levels 1 to 49 and 88; everything else throws.
		if ((1 <= level && level <= 49) || (level == 88)) {
			String levelStr = String.valueOf(level);
			// Pads one digit to two, so 5 becomes "05".
			if (levelStr.length() == 1) levelStr = "0" + levelStr;
			Token levelToken = Token.newToken(YConstants.INT_LITERAL, levelStr);
			levelToken.next = Token.newToken(YConstants.BLANK, " ");
			levelToken.next.next = Token.newToken(YConstants.IDENTIFIER, varName);
			return levelToken;
		} else {
			throw new TestingException("範囲外のレベル番号です: " + level);
		}
	}

	private boolean isFiller(String name) {
		// A blank name or "FILLER" in any case counts as filler.
		return name.trim().isEmpty()
				|| name.toUpperCase().equals("FILLER");
	}

	public static Token createIdToken(String name) {
		// Upper-cases like the declare methods, so the token matches a registered name.
		return Token.newToken(YConstants.IDENTIFIER, name.toUpperCase());
	}
}
