/*
 * Base for expression nodes that must be verified before they are evaluated. verify() runs the
 * subclass's subVerify() and marks the node verified only on success, and evaluate() asserts that
 * mark before delegating to subEvaluate(), which writes into the caller's result. The constructor
 * keeps the node's token inside a prepared failure result, which getToken() reads back, and
 * toString() returns the source form.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

/**
 * Undecorated式ツリーの抽象クラス.
 * 
 */
@SuppressWarnings("all")
public abstract class YUnd implements YCodeReflection{
	protected YExpVerifyingResult vrSuccess;
	protected YExpVerifyingResult vrFail;
	protected boolean bVerified;
	
	/**
	 * コンストラクタ.
	 */
	protected YUnd(Token token){
		vrSuccess=YExpVerifyingResult.SUCCESS;
		vrFail=new YExpVerifyingResult(false,token);
		bVerified=false;
	}
	
	/**
	 * このYUndに対応するトークン.
	 */
	public Token getToken(){
		return vrFail.errorToken;
	}
	
	/**
	 * 変数・リテラルのバインド、型の検査.
	 * 
	 * 検査に成功した場合は検査済みとする
	 */
	public YExpVerifyingResult verify(YVariableTable vt){
		YExpVerifyingResult vr=subVerify(vt);
		if(vr.result)bVerified=true;
		return vr;
	}
	
	/**
	 * verify() のサブルーチン.
	 */
	protected abstract YExpVerifyingResult subVerify(YVariableTable vt);
	
	/**
	 * このノードのYExpNodeツリーの実行.
	 * 結果は引数に格納する
	 */
	public void evaluate(YExpValue result){
		assert(bVerified):"verify() をパスしていない";
		subEvaluate(result);
	}
	
	/**
	 * evaluate() のサブルーチン.
	 */
	protected abstract void subEvaluate(YExpValue result);
	
	/**
	 * ソース表現を返す.
	 */
	@Override
	public String toString(){
		return toSource();
	}
}
