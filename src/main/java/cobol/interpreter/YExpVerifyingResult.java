/*
 * Immutable outcome of checking an expression ahead of evaluation: a pass/fail flag plus the first
 * unrecognized token; the shared SUCCESS and FAIL constants carry no token.
 */
package cobol.interpreter;

import cobol.parser.Token;

/**
 * 式の事前検証結果。
 */
public class YExpVerifyingResult {
	public static final YExpVerifyingResult SUCCESS = new YExpVerifyingResult(true, null);
	public static final YExpVerifyingResult FAIL = new YExpVerifyingResult(false, null);

	public YExpVerifyingResult(final boolean result, final Token errorToken) {
		this.result = result;
		this.errorToken = errorToken;
	}

	/**
	 * 検証は成功したか？
	 */
	public final boolean result;
	/**
	 * 検証に失敗した場合の最初の不明トークン。
	 */
	public final Token errorToken;
}
