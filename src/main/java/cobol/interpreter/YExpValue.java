/*
 * Holds one interpreter value as a tagged union: `type` selects which field is live, whether a
 * BigDecimal, a string, a boolean, an int subscript, a RAWRES, a file descriptor, or a bare
 * figurative constant such as ZERO or SPACE. Setters switch the tag and drop any reference, but
 * they do not clear the other fields, so only the tag says which field is meaningful. When a
 * YExpLeftValue reference is set, every getter reads through it into a scratch value, so even a
 * read writes to that scratch state. Getters convert between kinds or throw YExpException.
 * opCompare dispatches on both tags to numeric, string or subscript comparison, and the static
 * helpers build the padding strings and maximum values that comparison needs.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Cobol値変数を表す。
 */
public final class YExpValue {
	// フィールド //
	private YExpValueType type = YExpValueType.UNKNOWN;
	// 各型の値の格納
	private YExpRawres value_rawres;                  // RAWRES
	private YExpFileDesc value_fileDesc;              // FILE_DESC
	private BigDecimal value_num;                     // NUMERIC
	private String value_str;                         // NUMERIC_EDIT, STRING
	private boolean value_bool;                       // BOOLEAN
	private int value_subscript;                      // SUBSCRIPT
	/**
	 * When non-null, the getters ignore the local value fields and take the value the reference
	 * produces, judging conversions by that value's type.
	 */
	private YExpLeftValue value_left;	// 参照の場合  // 一時変数を介して値を設定する。
	/**
	 * Scratch value filled by the reference on each read. It is created together with
	 * value_left_lc on the first setLeftValue or reference copyTo, then reused.
	 */
	private YExpValue value_left_vc;    // 変換時一時  // internal value container
	/**
	 * Scratch copy of the reference that rawresValue and stringValue give a cast hint, so
	 * value_left itself never gets a hint set.
	 */
	private YExpLeftValue value_left_lc;// 変換時一時  // left value container

	// メソッド //
	/** 初期化。 */
	public void clear() {
		// Also drops the scratch pair, so the next setLeftValue allocates a new pair.
		type = YExpValueType.UNKNOWN;
		value_rawres = null;
		value_fileDesc = null;
		value_num = null;
		value_str = null;
		value_bool = false;
		value_subscript = 0;
		value_left = null;
		value_left_vc = null;
		value_left_lc = null;
	}

	public YExpValueType getType() {
		return type;
	}

	/** 参照の値か？ */
	public boolean isLeftValue() {
		return value_left != null;
	}
	/** 参照の値を取得する。 */
	public YExpLeftValue getLeftValue() {
		return value_left;
	}
	/** 参照の値を設定する。 */
	public void setLeftValue(YExpLeftValue left) {
		// The tag is copied from the reference now, and opCompare and toString dispatch on this
		// copy.
		type = left.getType();
		value_left = left;

		// Both scratch objects are always created together, so testing one is enough; an existing
		// pair is reused for the new reference.
		if(value_left_vc == null) {
			value_left_vc = new YExpValue();
			value_left_lc = new YExpLeftValue();
		}
	}

	/** 空の値をセットする。（不定値。） */
	public void setVoidValue() {
		// VOID has no value field; every getter rejects it, and opableCompare returns false for
		// it.
		type = YExpValueType.VOID;
		value_left = null;
	}

	/** 値を設定する。 */
	public void setValue(YExpRawres v) {
		// Each setter nulls the reference so that later reads use the local field just written.
		type = YExpValueType.RAWRES;
		value_rawres = v;
		value_left = null;
	}
	/** 値を設定する。 */
	public void setValue(YExpFileDesc v) {
		type = YExpValueType.FILE_DESC;
		value_fileDesc = v;
		value_left = null;
	}
	/** 初期値をセットする。 */
	public void setInitValue() {
		// INIT_VALUE carries no value, so every getter throws for it.
		type = YExpValueType.INIT_VALUE;
		value_left = null;
	}
	/** 値を設定する。 */
	public void setValue(BigDecimal v) {
		type = YExpValueType.NUMERIC;
		value_num = v;
		value_left = null;
	}
	/**
	 * 値を設定する。
	 * @param v 編集済み文字列
	 */
	public void setNumericEditValue(String v) {
		type = YExpValueType.NUMERIC_EDIT;
		value_str = v;
		value_left = null;
	}
	/** 値を設定する。 */
	public void setValue(String v) {
		type = YExpValueType.STRING;
		value_str = v;
		value_left = null;
	}
	/** 値を設定する。 */
	public void setValue(boolean v) {
		type = YExpValueType.BOOLEAN;
		value_bool = v;
		value_left = null;
	}
	/** 値を設定する。 */
	public void setSubscriptValue(int v) {
		type = YExpValueType.SUBSCRIPT;
		value_subscript = v;
		value_left = null;
	}
	/**
	 * ZERO値をセットする。
	 */
	public void setZeroValue() {
		type = YExpValueType.ZERO;
		value_left = null;
	}
	/**
	 * HIGH-VALUE値をセットする。
	 */
	public void setHighValue() {
		type = YExpValueType.HIGH_VALUE;
		value_left = null;
	}
	/**
	 * LOW-VALUE値をセットする。
	 */
	public void setLowValue() {
		type = YExpValueType.LOW_VALUE;
		value_left = null;
	}
	/**
	 * SPACE値をセットする。
	 */
	public void setSpaceValue() {
		type = YExpValueType.SPACE;
		value_left = null;
	}

	/** RAWRES値を取得する。 */
	public YExpRawres rawresValue() throws YExpException {
		YExpValue v;
		if (value_left == null) {
			v = this;
		} else {
			// For a reference, a copy hinted toward RAWRES fills the scratch value, and the tag
			// check below then runs on what came back.
			v = value_left_vc;
			value_left.copyTo(value_left_lc);
			value_left_lc.setCastHint(YExpValueType.RAWRES);
			value_left_lc.getValue(v);
		}

		switch (v.type) {
		case RAWRES:
			return v.value_rawres;
		default:
			throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.inconvertible")
					+ " [" + v.type + " -> " + YExpValueType.RAWRES + "]");
		}
	}

	/** ファイル記述子値を取得する。 */
	public YExpFileDesc fileDescValue() throws YExpException {
		YExpValue v;
		if (value_left == null) {
			v = this;
		} else {
			v = value_left_vc;
			// Unlike rawresValue and stringValue, this reads the reference directly, with no cast
			// hint.
			value_left.getValue(v);
		}

		switch (v.type) {
		case FILE_DESC:
			return v.value_fileDesc;
		default:
			throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.inconvertible")
					+ " [" + v.type + " -> " + YExpValueType.FILE_DESC + "]");
		}
	}
	/** 数値を取得する。 */
	public BigDecimal numericValue() throws YExpException {
		YExpValue v;
		if (value_left == null) {
			v = this;
		} else {
			v = value_left_vc;
			value_left.getValue(v);
		}

		BigDecimal result;
		switch (v.type) {
		case NUMERIC:
			result = v.value_num;
			break;
		case NUMERIC_EDIT:
			// Text is trimmed and parsed, so " 12.5 " gives 12.5; a parse failure surfaces as a
			// YExpException caused by NumberFormatException.
			result = stringToNumeric(v.value_str);
			break;
		case STRING:
			result = stringToNumeric(v.value_str);
			break;
		case SUBSCRIPT:
			result = BigDecimal.valueOf(v.value_subscript);
			break;
		case ZERO:
			// ZERO and LOW_VALUE both read as 0; HIGH_VALUE, SPACE, BOOLEAN and the remaining
			// kinds reach the default branch and throw.
			result = BigDecimal.ZERO;
			break;
		case LOW_VALUE:
			result = BigDecimal.ZERO;
			break;
		default:
			throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.inconvertible")
					+ " [" + v.type + " -> " + YExpValueType.NUMERIC + "]");
		}
		return result;
	}
	/**
	 * 数値を取得する。
	 * 数値として解釈できない場合は 0 を返す。
	 */
	public BigDecimal numericValue_noe() throws YExpException {
		try {
			return numericValue();
		} catch (YExpException e) {
			// Only a parse failure from stringToNumeric, such as text "12A", becomes 0; a type
			// mismatch is rethrown.
			if (e.getCause() instanceof NumberFormatException) {
				return BigDecimal.ZERO;
			}

			throw e;
		}
	}
	/** 文字列を取得する。 */
	public String stringValue() throws YExpException {
		YExpValue v;
		if (value_left == null) {
			v = this;
		} else {
			// For a reference, the copy is hinted toward STRING before it fills the scratch value.
			value_left.copyTo(value_left_lc);
			value_left_lc.setCastHint(YExpValueType.STRING);
			v = value_left_vc;
			value_left_lc.getValue(v);
		}

		String result;
		switch (v.type) {
		case NUMERIC:
			// toPlainString keeps the number out of exponent form, so 1E+3 becomes "1000".
			// Figurative constants throw here, so the comparison code substitutes padding strings
			// for them instead.
			result = numericToString(v.value_num);
			break;
		case NUMERIC_EDIT:
			result = v.value_str;
			break;
		case STRING:
			result = v.value_str;
			break;
		case SUBSCRIPT:
			result = subscriptToString(v.value_subscript);
			break;
		default:
			throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.inconvertible")
					+ " [" + v.type + " -> " + YExpValueType.STRING + "]");
		}
		return result;
	}
	/** 真偽値を取得する。 */
	public boolean booleanValue() throws YExpException {
		YExpValue v;
		if (value_left == null) {
			v = this;
		} else {
			v = value_left_vc;
			value_left.getValue(v);
		}

		boolean result;
		switch (v.type) {
		case BOOLEAN:
			result = v.value_bool;
			break;
		default:
			throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.inconvertible")
					+ " [" + v.type + " -> " + YExpValueType.BOOLEAN + "]");
		}
		return result;
	}
	/** 添字に変換する。 */
	public int subscriptValue() throws YExpException {
		YExpValue v;
		if (value_left == null) {
			v = this;
		} else {
			v = value_left_vc;
			value_left.getValue(v);
		}

		int result;
		switch (v.type) {
		case NUMERIC:
			// intValue drops the fraction (3.9 gives 3) and keeps only the low 32 bits for values
			// out of int range.
			result = v.value_num.intValue();
			break;
		case SUBSCRIPT:
			result = v.value_subscript;
			break;
		default:
			throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.inconvertible")
					+ " [" + v.type + " -> " + YExpValueType.SUBSCRIPT + "]");
		}
		return result;
	}
	/**
	 * 比較可能か？
	 */
	public static boolean opableCompare(YExpValueType type1, YExpValueType type2) {
		// A pair is comparable only when both types are among the eight text, numeric and
		// figurative kinds. UNKNOWN as the first type trips the assert, and as the second type it
		// gives false.
		switch (type1) {
		case RAWRES:
		case FILE_DESC:
		case BOOLEAN:
		case VOID:
		case INIT_VALUE:
			return false;

		case STRING:
		case NUMERIC_EDIT:
		case NUMERIC:
		case SUBSCRIPT:
		case ZERO:
		case LOW_VALUE:
		case HIGH_VALUE:
		case SPACE:
			switch (type2) {
			case RAWRES:
			case FILE_DESC:
			case BOOLEAN:
			case VOID:
			case INIT_VALUE:
				return false;

			case STRING:
			case NUMERIC_EDIT:
			case NUMERIC:
			case SUBSCRIPT:
			case ZERO:
			case LOW_VALUE:
			case HIGH_VALUE:
			case SPACE:
				return true;

			default:
				return false;
			}

		default:
			assert false : "予期しない型";
			return false;
		}
	}
	/**
	 * 比較する。
	 * @return 負の数、0、または正の数。その値は、現在の値が比較されるオブジェクトより小さい、等しい、または大きいことに対応する。
	 */
	public int opCompare(YExpValue o) throws YExpException {
		// With assertions disabled, an incomparable pair falls into a default branch and throws
		// unexpected_type.
		assert opableCompare(this.type, o.type);

		YExpValueType type1 = this.type;
		YExpValueType type2 = o.type;

		switch (type1) {
		case NUMERIC:
			switch (type2) {
			// 数値どうしの比較
			case NUMERIC:
			case SUBSCRIPT:
			// NUMERIC vs ZERO
			case ZERO:
			// NUMERIC vs LOW-VALUE
			case LOW_VALUE:
				// ZERO and LOW_VALUE convert to 0 through numericValue, so all four cases reduce
				// to a BigDecimal compareTo.
				return compareNumeric(o, false, false);
			// 文字どうしの比較
			case NUMERIC_EDIT:
			case STRING:
				// The number is compared as its plain text padded with spaces: 5 vs "10" becomes
				// "5 " vs "10", which is positive because '5' > '1'.
				return compareString(o, false, false);
			// NUMERIC vs HIGH-VALUE
			case HIGH_VALUE:
				// HIGH_VALUE stands for the largest number with the same digits and scale, so 12.5
				// is compared with 99.9 and gives a negative result.
				return compareNumeric(o, false, true);
			case SPACE:
				return compareString(o, false, true);
			default:
				throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : " + type2);
			}
		case STRING:
		case NUMERIC_EDIT:
			switch(type2) {
			// String vs NUMERIC
			case NUMERIC:
				// Mirrored pairs call the other side's branch and negate the result. Every
				// mirrored call lands in a branch that answers directly, so the recursion stops
				// after one step.
				return -o.opCompare(this);
			// String vs String
			case NUMERIC_EDIT:
			case STRING:
			case SUBSCRIPT:
				// A subscript on the right is compared through its decimal text.
				return compareString(o, false, false);
			case ZERO:
				// Each figurative constant becomes a string as long as the left text, filled with
				// '0', 'A', 'Z' or ' '. For example, "ABC" vs LOW_VALUE becomes "ABC" vs "AAA",
				// which is positive.
				return compareString(o, false, true);
			case LOW_VALUE:
				return compareString(o, false, true);
			case HIGH_VALUE:
				return compareString(o, false, true);
			case SPACE:
				return compareString(o, false, true);
			default:
				throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : " + type2);
			}
		case SUBSCRIPT:
			switch(type2) {
			// SUBSCRIPT vs NUMERIC, String
			case NUMERIC:
			case NUMERIC_EDIT:
			case STRING:
				return -o.opCompare(this);
			// SUBSCRIPT vs SUBSCRIPT
			case SUBSCRIPT:
				// The sign of the int difference is the result.
				return compareSubscript(o, false, false);
			case ZERO:
				// ZERO and LOW_VALUE count as 0, and HIGH_VALUE counts as all nines with the same
				// digit count.
				return compareSubscript(o, false, true);
			case LOW_VALUE:
				return compareSubscript(o, false, true);
			case HIGH_VALUE:
				return compareSubscript(o, false, true);
			case SPACE:
				// SPACE is compared with the subscript's decimal text, as with strings.
				return compareString(o, false, true);
			default:
				throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : " + type2);
			}
		case ZERO:
			switch(type2) {
			// ZERO or String
			case NUMERIC:
			case NUMERIC_EDIT:
			case STRING:
			case SUBSCRIPT:
				return -o.opCompare(this);
			// ZERO vs ZERO
			case ZERO:
				// ZERO equals ZERO and LOW_VALUE and ranks below HIGH_VALUE. Against SPACE, '0'
				// minus ' ' gives a positive result.
				return 0;
			// ZERO vs LOW-VALUE
			case LOW_VALUE:
				return 0;
			// ZERO vs HIGH-VALUE
			case HIGH_VALUE:
				return -1;
			// ZERO vs SPACE
			case SPACE:
				return "0".compareTo(" ");
			default:
				throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : " + type2);
			}
		case LOW_VALUE:
			switch(type2) {
			// LOW-VALUE vs String
			case NUMERIC:
			case NUMERIC_EDIT:
			case STRING:
			case SUBSCRIPT:
			// LOW-VALUE vs ZERO
			case ZERO:
			// LOW-VALUE vs HIGH-VALUE
			case HIGH_VALUE:
				// LOW_VALUE vs ZERO evaluates to -(0) = 0, and LOW_VALUE vs HIGH_VALUE to -(1) =
				// -1.
				return -o.opCompare(this);
			// LOW-VALUE vs LOW-VALUE
			case LOW_VALUE:
				return 0;

			// LOW-VALUE vs SPACE
			case SPACE:
				// 'A' is above ' ', so LOW_VALUE ranks above SPACE here.
				return "A".compareTo(" ");
			default:
				throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : " + type2);
			}

		case HIGH_VALUE:
			switch(type2) {
			// HIGH-VALUE vs String
			case NUMERIC:
			case NUMERIC_EDIT:
			case STRING:
			case SUBSCRIPT:
			// HIGH-VALUE vs ZERO
			case ZERO:
				// HIGH_VALUE vs ZERO evaluates to -(-1) = 1.
				return -o.opCompare(this);

			// HIGH-VALUE vs LOW-VALUE
			case LOW_VALUE:
				return 1;// HIGH-VALUE > LOW-VALUE
			// HIGH-VALUE vs HIGH-VALUE
			case HIGH_VALUE:
				return 0;
			// HIGH-VALUE vs SPACE
			case SPACE:
				return "Z".compareTo(" ");// HIGH-VALUE > SPACE
			default:
				throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : " + type2);
			}

		case SPACE:
			switch(type2) {
			// SPACE vs String
			case NUMERIC:
			case NUMERIC_EDIT:
			case STRING:
			case SUBSCRIPT:
			// SPACE vs ZERO
			case ZERO:
			// SPACE vs LOW-VALUE
			case LOW_VALUE:
			// SPACE vs HIGH-VALUE
			case HIGH_VALUE:
				// For example, SPACE vs ZERO negates "0".compareTo(" ") and gives a negative
				// result.
				return -o.opCompare(this);
			// SPACE vs SPACE
			case SPACE:
				return 0;

			default:
				throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : " + type2);
			}
		default:
			throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : " + type2);
		}
	}
	/**
	 * 値をコピーする。
	 */
	public void copyTo(YExpValue o) {
		// 自分へのコピーは何もしない。
		if (o == this) {
			return;
		}

		// The target's tag always follows the source, including the figurative kinds, which carry
		// no field.
		o.type = this.type;

		// 値がリファレンスタイプの場合。リファレンスを設定して全てのコピーが完了する。
		if (this.value_left != null) {
			// The reference object is shared rather than cloned, but the target gets its own
			// scratch pair, so its reads do not disturb the source's scratch state.
			o.value_left = this.value_left;
			if (o.value_left_vc == null) {
				o.value_left_vc = new YExpValue();
				o.value_left_lc = new YExpLeftValue();
			}
			return;
		}

		// Only the field of the current type is copied, and objects are shared rather than cloned.
		// The target's reference is dropped; its other fields keep their old contents.
		o.value_left = null;
		switch (this.type) {
		case RAWRES:
			o.value_rawres = this.value_rawres;
			break;
		case FILE_DESC:
			o.value_fileDesc = this.value_fileDesc;
			break;
		case NUMERIC:
			o.value_num = this.value_num;
			break;
		case NUMERIC_EDIT:
		case STRING:
			o.value_str = this.value_str;
			break;
		case BOOLEAN:
			o.value_bool = this.value_bool;
			break;
		case SUBSCRIPT:
			o.value_subscript = this.value_subscript;
			break;
		default:
			// Do nothing
			break;
		}
	}
	/**
	 * 数値比較を行う。
	 * @param o 比較対象
     * @param reverse trueの場合、逆比較を行う。区別が必要な場合のみ指定する。
     * @param special trueの場合、特殊な値と比較する。
	 */
	private int compareNumeric(final YExpValue o, final boolean reverse, final boolean special) throws YExpException {
		// Every call in this class passes reverse as false, so first is this and second is o.
		assert !(reverse) || !special : "一方は、NUMERIC へ変換できる必要がある";

		final int result;

		// 特殊な値のケースを処理する。
		boolean rev = reverse;
		boolean convert = reverse | special;
		final YExpValue first = rev ? o : this;
		final YExpValue second = rev ? this : o;
		final BigDecimal num1 = first.numericValue();

		if (convert) {
			// In special mode only HIGH_VALUE is handled; any other type on the right throws
			// incomparable.
			switch(second.type) {
			case HIGH_VALUE:
			{
				// 同じ桁数の最大値と比較する
				final BigDecimal num2 = calcHighValue(num1);
				// For example, 12.5 has precision 3 and scale 1, so it is compared with 99.9.
				result = num1.compareTo(num2);
				break;
			}
			default:
				throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.incomparable")
				                        + " [" + second.type + "]");
			}
		} else {
			final BigDecimal num2 = second.numericValue();
			result = num1.compareTo(num2);
		}

		return rev ? -result : result;
	}
	/**
	 * 文字列比較を行う。
	 * @param o 比較対象
     * @param reverse trueの場合、逆比較を行う。区別が必要な場合のみ指定する。
     * @param special trueの場合、特殊な値を同じ文字数の文字列に換算して比較する。
	 */
	private int compareString(final YExpValue o, final boolean reverse, final boolean special) throws YExpException {
		assert !(reverse) || !special : "一方は、STRING へ変換できる必要がある";

		final int result;

		// 特殊な値のケースを処理する。
		boolean rev = reverse;
		boolean convert = reverse | special;
		final YExpValue first = rev ? o : this;
		final YExpValue second = rev ? this : o;
		String str1 = first.stringValue();

		if (convert) {
			switch(second.type) {
			case ZERO:
				// 1バイト文字としてZEROで埋める。
				final String zeroStr = calcZeroString(str1.length());
				result = str1.compareTo(zeroStr);
				break;
			case LOW_VALUE:
				// 1バイト文字としてLOW-VALUEで埋める。
				final String dummyString = calcLowValueString(str1.length());
				result = str1.compareTo(dummyString);
				break;
			case HIGH_VALUE:
				// 1バイト文字としてHIGH-VALUEで埋める。
				final String dummyStr = calcHighValueString(str1.length());
				result = str1.compareTo(dummyStr);
				break;
			case SPACE:
				// スペースで埋める
				final String orgStr = calcSpaceString(str1.length());
				result = str1.compareTo(orgStr);
				break;
			default:
				throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.incomparable")
				                        + " [" + second.type + "]");
			}
		} else {
			String str2 = second.stringValue();
			final int len1 = str1.length();
			final int len2 = str2.length();
			// 文字数を合わせる
			final int diff = Math.abs(len1 - len2);
			// The shorter side is padded with trailing spaces, so "AB" equals "AB  ", while "AB"
			// vs "ABC" becomes "AB " vs "ABC", which is negative.
			if (diff > 0) {
				final String dummyStr = calcSpaceString(diff);
				// 短い方の末尾をスペースで埋める。
				if (len1 < len2) {
					str1 = str1.concat(dummyStr);
				}
				else {
					str2 = str2.concat(dummyStr);
				}
			}
			// compareTo returns a character or length difference, not just -1, 0 or 1.
			result = str1.compareTo(str2);
		}

		return rev ? -result : result;
	}
	/**
	 * subscript比較を行う。
	 * @param o 比較対象
     * @param reverse trueの場合、逆比較を行う。区別が必要な場合のみ指定する。
     * @param special trueの場合、特殊な値と比較する。
	 */
	private int compareSubscript(final YExpValue o, final boolean reverse, final boolean special) throws YExpException {
		assert !(reverse) || !special : "一方は、SUBSCRIPT へ変換できる必要がある";
		assert reverse || this.type == YExpValueType.SUBSCRIPT : "特殊ケースでない場合は、SUBSCRIPT のみ許される。";
		assert special || o.type == YExpValueType.SUBSCRIPT : "特殊ケースでない場合は、SUBSCRIPT のみ許される。";

		final int result;

		// 特殊な値のケースを処理する。
		boolean rev = reverse;
		boolean convert = reverse | special;
		final YExpValue first = rev ? o : this;
		final YExpValue second = rev ? this : o;
		final int subscript1 = first.subscriptValue();

		if (convert) {
			switch(second.type) {
			case ZERO:
			case LOW_VALUE:
				// 0 または LOW-VALUE で比較
				result = subscript1 - 0;
				break;
			case HIGH_VALUE:
			{
				// 同じ桁数の最大値として比較する。
				final BigDecimal max_num1 = BigDecimal.valueOf(subscript1);
				// For example, 42 becomes 99, so the result is negative.
				final BigDecimal max_num2 = calcHighValue(max_num1);
				result = max_num1.compareTo(max_num2);
				break;
			}
			default:
				throw new YExpException(YCobolResource.rmsg("msg.invalid_expression.incomparable")
				                        + " [" + second.type + "]");
			}
		} else {
			final int subscript2 = second.subscriptValue();
			// The result is the raw difference, for example 2 - 5 = -3.
			result = subscript1 - subscript2;
		}

		return rev ? -result : result;
	}
	@Override
	public String toString() {
		final String r;
		switch(this.type) {
		case STRING:
		case NUMERIC_EDIT:
		case NUMERIC:
		case SUBSCRIPT:
			// Conversion errors from the getters propagate out of toString.
			r = stringValue();
			break;
		case BOOLEAN:
			r = booleanToString(booleanValue());
			break;
		case RAWRES:
			r = rawresValue().toString();
			break;
		case FILE_DESC:
			r = fileDescValue().toString();
			break;
		case ZERO:
			r = YExpValueType.ZERO.toString();
			break;
		case SPACE:
			r = YExpValueType.SPACE.toString();
			break;
		case LOW_VALUE:
			// LOW, HIGH and INIT are spelled with hyphens, while ZERO and SPACE use the enum
			// names.
			r = "LOW-VALUE";
			break;
		case HIGH_VALUE:
			r = "HIGH-VALUE";
			break;
		case INIT_VALUE:
			r = "INIT-VALUE";
			break;
		case VOID:
		case UNKNOWN:
		default:
			r = this.type.toString();
			break;
		}
		return r;
	}

	// 型変換の実装

	/**
	 * 文字列を数値に変換する。
	 */
	public static BigDecimal stringToNumeric(String i) throws YExpException {
		try {
			// trim removes only leading and trailing characters up to U+0020, and BigDecimal also
			// accepts exponent forms such as "1E3".
			return new BigDecimal(i.trim());
		} catch (NumberFormatException e) {
			throw new YExpException(e);
		}
	}
	/**
	 * 数値を文字列に変換する。
	 */
	public static String numericToString(BigDecimal i) {
		// BigDecimal#toString() を利用すると指数表示(10**xx)になってしまう。
		return i.toPlainString();
	}

	/**
	 * 添字を文字列に変換する。
	 */
	public static String subscriptToString(int subscript) {
		return String.valueOf(subscript);
	}
	/**
	 * 真偽値を文字列に変換する。
	 */
	public static String booleanToString(boolean i) {
		return String.valueOf(i);
	}

	/**
	 * 指定の長さのStringを生成する。
	 * @param figure 桁数
	 * @param c 文字
	 */
	public static String calcConstantString(int figure, char c) throws IllegalArgumentException {
		// For example, (3, 'Z') gives "ZZZ" and a figure of 0 gives an empty result.
		if (figure < 0) {
			assert false;// 通常呼び出される場合この処理に入らない想定。
			throw new IllegalArgumentException( "figure = " + figure);
		} else if (figure == 0) {
			return "";
		} else {
			final char[] chars = new char[figure];
			Arrays.fill(chars, c);
			return String.valueOf(chars);
		}
	}
	/**
	 * "0"で埋めるString
	 * @param figure 桁数
	 */
	public static String calcZeroString(int figure) throws IllegalArgumentException {
		return calcConstantString(figure, '0');
	}
	/**
	 * figureとscaleから、最大値のBigDecimalを生成する。
	 * @param figure 桁数
	 * @param scale　小数部の桁数（0以下の場合は整数のまま）
	 */
	public static BigDecimal calcHighValue(int figure, int scale) throws IllegalArgumentException {
		if (figure <= 0) {
			assert false; // 発生しない想定
			throw new IllegalArgumentException( "figure = " + figure);
		} else {
			// The value is 10^figure minus 1, then shifted by the scale: figure 3 with scale 1
			// gives 999, then 99.9. A scale of zero or less leaves an integer.
			BigDecimal number = BigDecimal.ONE.movePointRight(figure).subtract(BigDecimal.ONE);
			if (scale > 0) {
				number = number.movePointLeft(scale);
			}
			return number;
		}
	}
	/**
	 * BigDecimalと同じ桁数・小数部桁数で表せる最大値のBigDecimalを生成する。
	 * @param base ベースとなるBigDecimal
	 */
	public static BigDecimal calcHighValue(BigDecimal base) throws IllegalArgumentException {
		final int figure = base.precision();
		final int scale = base.scale();
		// A negative scale adds its magnitude to the digit count: 1.2E+3 has precision 2 and scale
		// -2, so it becomes 9999. BigDecimal.ZERO has precision 1 and becomes 9.
		return calcHighValue(scale < 0 ? (figure + (-scale)) : figure, scale);
	}
	/**
	 * HIGH-VALUE を1バイト文字のアルファベットの最大とし、1バイト文字にて換算し比較可能な文字列を生成する。
	 * @param figure 文字を登録するバイト数
	 */
	public static String calcHighValueString(int figure) throws IllegalArgumentException {
		return calcConstantString(figure, 'Z');
	}
	/**
	 * LOW-VALUE を1バイト文字のアルファベットの最小とし、1バイト文字にて換算し比較可能な文字列を生成する。
	 * @param figure 文字を登録するバイト数
	 */
	public static String calcLowValueString(int figure) throws IllegalArgumentException {
		return calcConstantString(figure, 'A');
	}
	/**
	 * SPACE を1文字スペースとして比較可能な文字列を生成する。
	 * @param figure 文字を登録するバイト数
	 */
	public static String calcSpaceString(int figure) throws IllegalArgumentException {
		return calcConstantString(figure, ' ');
	}
	/**
	 * 添字のX乗による値を計算する。
	 */
	public static int calcSubscriptPow(int subscript, int exponent) {
		// A non-negative exponent is exact in BigInteger, then intValue keeps the low 32 bits, so
		// 2^31 gives Integer.MIN_VALUE. A negative exponent goes through double and truncates, so
		// 2^-1 gives 0.
		if (exponent >= 0) {
			final BigInteger val = BigInteger.valueOf(subscript);
			return val.pow(exponent).intValue();
		} else {
			return (int) Math.pow(subscript, exponent);
		}
	}
}
