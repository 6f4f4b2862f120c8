/*
 * Mutable holder filled while parsing a relational operator: its token, kind, negation flag and
 * the operator text built in imageBuffer.
 */
package cobol.parser;

/**
 * 関係演算子構造体.
 */
class RelationalOperatorStruct{
	Token token;
	int kind;
	boolean negateOperation; //真の場合は否定演算(但しイメージバッファにはそのまま)
	StringBuilder imageBuffer;

	/**
	 * コンストラクタ.
	 */
	RelationalOperatorStruct(){
		token=null;
		kind=0;
		negateOperation=false;
		imageBuffer=new StringBuilder();
	}
	
	/**
	 * 演算子文字列の取得.
	 */
	String getOperatorImage(){
		return imageBuffer.toString();
	}
}
