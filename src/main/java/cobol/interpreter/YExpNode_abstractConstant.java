/*
 * Gives constant leaves shared answers: verification always succeeds, and they are not left
 * values, arrays or partial-referenceable. getValue forwards to getConstantValue, so each subclass
 * supplies only its type, constant value and source text.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

/**
 * 定数リーフの抽象クラス。
 */
public abstract class YExpNode_abstractConstant extends YExpNode
{
	/**
	 * コンストラクタ。
	 */
	protected YExpNode_abstractConstant( Token token )
	{
		super( token );
	}

	@Override
	public YExpVerifyingResult verify( YVariableTable table )
	{
		return vrSuccess;
	}

	@Override
	public boolean isLeftValue( )
	{
		return false;
	}

	@Override
	public int getArrayDimension( )
	{
		return 0;
	}

	@Override
	public boolean isPartialReferenceable( )
	{
		return false;
	}

	@Override
	public boolean isConstant( )
	{
		return true;
	}

	@Override
	public void getValue( YExpValue value )
	{
		getConstantValue( value );
	}
}
