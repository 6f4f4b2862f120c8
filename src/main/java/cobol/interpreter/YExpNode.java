/*
 * Abstract expression node that each node type completes with its type, capability flags, value
 * access and source text. verify(table, ...) first runs the subclass's domain check. It then
 * compares the requested role (left value, array, partial reference, constant) with the node's
 * flags and returns the shared success result or this node's failure result. toSource wraps
 * nodeSource in parentheses when the precedence mark is set, and toString returns the same text.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

/**
 * 式ノードの抽象基底クラス。
 *
 */
public abstract class YExpNode implements YCodeReflection
{
	/** 評価成功情報 */
	protected YExpVerifyingResult vrSuccess;

	/** 評価失敗情報。 */
	protected YExpVerifyingResult vrFail;

	/**
	 * 優先順位括弧の有無。
	 *
	 * true のとき、toSource() で括弧を付ける。
	 *
	 */
	protected boolean bPrecedenceMark;

	/**
	 * コンストラクタ。
	 *
	 * @param token 生成に用いたトークン。無い場合は null。
	 *              エラーメッセージ用の、「引用トークン」として用いる。
	 *
	 */
	protected YExpNode( Token token )
	{
		vrSuccess = YExpVerifyingResult.SUCCESS;
		// The construction token is kept only inside the failure result, which is why getToken
		// reads it back from vrFail.
		vrFail     = new YExpVerifyingResult( false, token );
		bPrecedenceMark = false;
	}

	/**
	 * エラーメッセージ用の、引用トークンを返す。
	 *
	 * @return token エラーメッセージ用の、「引用トークン」。存在しない可能性あり。
	 *
	 */
	public Token getToken( )
	{
		return vrFail.errorToken;
	}

	/**
	 * 優先順位括弧の指定を設定する。
	 *
	 * @return このオブジェクト自体。
	 */
	public YExpNode setPrecedenceMark( boolean bPrecedenceMark )
	{
		this.bPrecedenceMark = bPrecedenceMark;
		// Returning this lets the call be chained onto a freshly built node.
		return this;
	}

	/**
	 * 優先順位括弧の指定を返す。
	 */
	public boolean hasPrecedenceMark( )
	{
		return bPrecedenceMark;
	}

	/**
	 * 定義域の正当性を問う。
	 *
	 * @param table 変数表。
	 * @return 評価結果。評価失敗の際は、エラー・トークンを含む。
	 *
	 */
	public abstract YExpVerifyingResult verify( YVariableTable table );

	/**
	 * 定義域の正当性、および、左辺値・配列・部分参照・定数としての適合を問う。
	 *
	 */
	public YExpVerifyingResult verify
	(
		YVariableTable table,
		boolean asLeftValue,
		boolean asArray,
		boolean asPartialReferenceable,
		boolean asConstant
	)
	{
		assert( ! asArray || asLeftValue ) : "asArray = true にもかかわらず、asLeftValue = false";
		assert( asLeftValue == false || asConstant == false ) :
			"asLeftValue = true かつ asConstant = true な状況は、ありえない";

		YExpVerifyingResult result = verify( table );

		if ( result.result == false )
		{
			return result;
		}

		// Array-ness must match in both directions: an array node fails a non-array request and a
		// scalar fails an array request. Partial reference and constancy are checked only when
		// requested. Example: verifyVariable(table, false, false) on a node of dimension 2 returns
		// vrFail through the third clause.
		if ( asLeftValue && ! isLeftValue()                 ||
	 		   asArray       && ! isArray()                    ||
	 		   ! asArray     && isArray()                      ||
	 		   asPartialReferenceable && ! isPartialReferenceable() ||
	 		   asConstant    && ! isConstant()
	 		 )
		{
			return vrFail;
		}

		return vrSuccess;
	}

	/**
	 * 定義域の正当性が、右辺値であることを問う。
	 */
	public YExpVerifyingResult verifyRightValue( YVariableTable table )
	{
		// Since all flags are false, besides the domain check this rejects only array nodes.
		return verify( table, false, false, false, false );
	}

	/**
	 * 定義域の正当性が、変数であることを問う。
	 */
	public YExpVerifyingResult verifyVariable
	(
		YVariableTable table,
		boolean asArray,
		boolean asPartialReferenceable
	)
	{
		return verify( table, true, asArray, asPartialReferenceable, false );
	}

	/**
	 * 定義域の正当性が、定数であることを問う。
	 */
	public YExpVerifyingResult verifyConstant( YVariableTable table )
	{
		return verify( table, false, false,false, true );
	}

	/**
	 * 型情報を返す。
	 *
	 * @return 型。
	 *
	 */
	public abstract YExpValueType getType( );

	/**
	 * 可変性を問う。
	 *
	 * @return この定義域が、設定を受け付けるかどうか。true のとき、setValue() が使える。
	 */
	public abstract boolean isLeftValue( );

	public boolean isArray( )
	{
		return getArrayDimension() > 0;
	}

	/**
	 * この項目の、配列としての次数。0 以下なら配列でない。
	 *
	 */
	public abstract int getArrayDimension( );

	/**
	 * 部分参照の適正を問う。
	 *
	 */
	public abstract boolean isPartialReferenceable( );

	/**
	 * 定数かどうかを問う。
	 *
	 * @return この定義域が、constant かどうか。true のとき、getConstantValue() が使える。
	 */
	public abstract boolean isConstant( );

	/**
	 * 初期化可能かどうか。
	 *
	 */
	public boolean isInitializable( )
	{
		return false;
	}

	/**
	 * この定義域の値を取得する。
	 *
	 * @param value 帰還値。
	 *
	 */
	public abstract void getValue( YExpValue value );

	/**
	 * この定義域に対し、値を設定する。
	 *
	 * 左辺値は、このメソッドをオーバーライドする。
	 *
	 */
	public void setValue( YExpValue value )
	{
		assert( isLeftValue() ) : "右辺値に代入することは出来ない。";
		// With assertions enabled, this pair fails whichever way isLeftValue answers. A right
		// value trips the first assert, and a left value that did not override trips the second.
		// With assertions off the call does nothing.
		assert( isLeftValue() == false ) : "左辺値は、このメソッドをオーバーライドして実装する必要がある。";
	}

	/**
	 * この定義域が持つ、定数値を取得する。
	 *
	 * 定数ノードは、このメソッドをオーバーライドする。
	 *
	 */
	public void getConstantValue( YExpValue value )
	{
		assert(  isConstant() ) : "非定数ノードに対して、getConstantValue() を呼び出してはいけない。";
		// Same pattern as setValue: only a constant node that overrides this may be asked for its
		// constant value.
		assert( isConstant() == false ) : "定数ノードは、このメソッドをオーバーライドして実装する必要がある。";
	}

	/**
	 * このノードから開始する式の文字列表現を作成する。
	 *
	 * 優先順位括弧の指定があれば、nodeSource() の結果を括弧で囲む。
	 */
	@Override
	public String toSource( )
	{
		StringBuilder builder = new StringBuilder();

		// With the mark set, a node whose nodeSource writes A + B renders as (A + B).
		if ( hasPrecedenceMark() )
		{
			builder.append( "(" );
		}

		nodeSource( builder );

		if ( hasPrecedenceMark() )
		{
			builder.append( ")" );
		}

		return builder.toString();
	}

	/**
	 * 優先順位括弧を除いた、ノード自身の文字列表現を追加する。
	 *
	 */
	protected abstract void nodeSource( StringBuilder builder );

	@Override
	public String toString( )
	{
		return toSource();
	}
}
