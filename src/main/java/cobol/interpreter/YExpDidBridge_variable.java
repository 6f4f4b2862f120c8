/*
 * Base for bridges to declared variables. getValue and setValue check the subscript and
 * partial-reference preconditions, then turn the subscript list into an address through superDec.
 * With a partial reference, the address goes to the helpers in YExpDidBridgeFactory. Otherwise
 * RAWRES (and STRING on reads) is handled here, and every other case passes to the subclass's
 * subGetValue or subSetValue. Subclasses keep their own typed reference to the declaration
 * alongside superDec.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

/**
 * 変数定義域用の ID／記述子ブリッジ。
 */
public abstract class YExpDidBridge_variable implements YExpDidBridge
{
	YEDeclareVariable superDec;
	int arrayDimension;

	/**
	 * コンストラクタ。
	 *
	 * @param superDec 変数定義記述子
	 *
	 */
	protected YExpDidBridge_variable( YEDeclareVariable superDec )
	{
		this.superDec = superDec;

		// A depth of 0 gives dimension 1, so reads and writes then need a one-element subscript
		// list. Only a depth of -1 or lower makes the item a non-array.
		arrayDimension = superDec.getDepth() + 1;
	}

	@Override
	public Token getIdToken( )
	{
		Token levelToken = superDec.getLevelToken();
		// Returns the token two places after the level token, or null when the level token or the
		// one after it is missing.
		return ( levelToken == null || levelToken.next == null ) ? null : levelToken.next.next;
	}

	@Override
	public String getIdImage( )
	{
		return superDec.getName();
	}

	@Override
	public YExpVerifyingResult verify( YVariableTable table )
	{
		return YExpVerifyingResult.SUCCESS;
	}

	@Override
	public boolean isLeftValue( )
	{
		return true;
	}

	@Override
	public int getArrayDimension( )
	{
		return arrayDimension;
	}

	@Override
	public boolean isPartialReferenceable( )
	{
		return true;
	}

	@Override
	public boolean isConstant( )
	{
		return false;
	}

	@Override
	public boolean isInitializable( )
	{
		return true;
	}

	@Override
	public void getValue( int[] subscriptList, YExpPrr prr, YExpValue value, YExpValueType type )
	{
		assert( getArrayDimension() <= 0 || subscriptList != null ) : "配列アクセスすべきなのに、添え字指定がない";
		assert( subscriptList == null ||
			getArrayDimension() == subscriptList.length ) : "添え字の次元数が、間違っている";
		assert( isPartialReferenceable() || prr == null ) : "部分参照不可であるのに、部分参照指定されている";

		// The address is resolved before the partial-reference branch, so both branches act on the
		// same subscripted element.
		int address = superDec.getAddress( subscriptList );

		if ( prr == null )
		{
			if ( type == YExpValueType.RAWRES )
			{
				value.setValue( superDec.getRawres( address ) );
			}
			else if ( type == YExpValueType.STRING )
			{
				// どんな定義域でも文字列で取得できる。
				value.setValue( superDec.getStringValue( address ) );
			}
			else
			{
				subGetValue( address, value );
			}
		}
		else
		{
			// With a partial reference the cast hint is not consulted; the helper alone fills
			// value.
			YExpDidBridgeFactory.getPrValue( superDec, address, prr, value );
		}
	}

	/**
	 * 添え字をアドレスに解決済みで、部分参照指定のない getValue。
	 */
	protected abstract void subGetValue( int address, YExpValue value );

	@Override
	public void setValue( int[] subscriptList, YExpPrr prr, YExpValue value, boolean rounded )
	{
		assert( getArrayDimension() <= 0 || subscriptList != null ) : "配列アクセスすべきなのに、添え字指定がない";
		assert( subscriptList == null ||
			getArrayDimension() == subscriptList.length ) : "添え字の次元数が、間違っている";
		assert( isPartialReferenceable() || prr == null ) : "部分参照不可であるのに、部分参照指定されている";
		assert( value.getType() != YExpValueType.INIT_VALUE || isInitializable() ) :
			"INIT_VALUEは、受け付けない";
		assert( value.getType() != YExpValueType.INIT_VALUE || rounded == false ) :
			"INIT_VALUE型を設定する場合、ROUNDED指定は無効";

		int address = superDec.getAddress( subscriptList );

		if ( prr == null )
		{
			if ( value.getType() == YExpValueType.RAWRES )
			{
				assert( rounded == false ) : "RAWRES型を設定する場合、ROUNDED指定は無効";
				// Raw values bypass the subclass, so subSetValue never receives RAWRES.
				superDec.setRawres( address, value.rawresValue() );
			}
			else
			{
				subSetValue( address, value, rounded );
			}
		}
		else
		{
			YExpDidBridgeFactory.setPrValue( superDec, address, prr, value );
		}
	}

	/**
	 * 添え字をアドレスに解決済みで、部分参照指定のない setValue。
	 */
	protected abstract void subSetValue( int address, YExpValue value, boolean rounded );
}
