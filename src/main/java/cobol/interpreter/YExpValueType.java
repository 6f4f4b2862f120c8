package cobol.interpreter;

/**
 * Cobol値変数の型。
 */
public enum YExpValueType {
	/** 未設定 */
	UNKNOWN,
	/** Void型 */
	VOID,
	/** 予約済み */
	RAWRES,
	/** ファイル記述子 */
	FILE_DESC,
	/** 初期値。まだ未設定（変換前）の値。 */
	INIT_VALUE,
	/** 数値型 */
	NUMERIC,
	/** 数字編集項目 型 */
	NUMERIC_EDIT,
	/** 文字列型 */
	STRING,
	/** 論理型 */
	BOOLEAN,
	/** 添字型 */
	SUBSCRIPT,
	/** ZERO値 */
	ZERO,
	/**
	 * HIGH_VALUE, LOW_VALUE and SPACE are figurative constants carrying no payload.
	 */
	HIGH_VALUE,
	LOW_VALUE,
	SPACE,
}
