/*
 * Exposes a subscript declaration as a writable, non-array item of type SUBSCRIPT. Its value moves
 * through setSubscriptValue and subscriptValue rather than through strings. It takes no
 * subscripts, allows no partial reference, reports itself as not initializable, and always passes
 * verification.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

/**
 * 添え字定義域用の ID ／記述子ブリッジ。
 */
public class YExpDidBridge_subscript implements YExpDidBridge
{
	YEDeclareSubscript dec;

	/**
	 * コンストラクタ。
	 *
	 * @param dec 添え字定義記述子
	 *
	 */
	protected YExpDidBridge_subscript( YEDeclareSubscript dec )
	{
		this.dec = dec;
	}

	@Override
	public Token getIdToken( )
	{
		return dec.getNameToken();
	}

	@Override
	public String getIdImage( )
	{
		return dec.getName();
	}

	@Override
	public YExpVerifyingResult verify( YVariableTable table )
	{
		return YExpVerifyingResult.SUCCESS;
	}

	@Override
	public YExpValueType getType( )
	{
		return YExpValueType.SUBSCRIPT;
	}

	@Override
	public boolean isLeftValue( )
	{
		return true;
	}

	@Override
	public int getArrayDimension( )
	{
		// With dimension 0, the asserts in getValue and setValue accept only a null or empty
		// subscript list; a list of length 1 fails the length check.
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
		return false;
	}

	@Override
	public boolean isInitializable( )
	{
		return false;
	}

	@Override
	public void getValue( int[] subscriptList, YExpPrr prr, YExpValue value, YExpValueType type )
	{
		assert( getArrayDimension() <= 0 || subscriptList != null ) : "配列アクセスすべきなのに、添え字指定がない";
		assert( subscriptList == null ||
			getArrayDimension() == subscriptList.length ) : "添え字の次元数が、間違っている";
		assert( isPartialReferenceable() || prr == null ) : "部分参照不可であるのに、部分参照指定されている";

		// The type hint is ignored; the result is always the declaration's subscript value.
		value.setSubscriptValue( dec.getValue() );
	}

	@Override
	public void setValue( int[] subscriptList, YExpPrr prr, YExpValue value, boolean rounded )
	{
		assert( getArrayDimension() <= 0 || subscriptList != null ) : "配列アクセスすべきなのに、添え字指定がない";
		assert( subscriptList == null ||
			getArrayDimension() == subscriptList.length ) : "添え字の次元数が、間違っている";
		assert( isPartialReferenceable() || prr == null ) : "部分参照不可であるのに、部分参照指定されている";
		assert( rounded == false ) : "指標における rounded は非サポート";

		// The incoming value is read as a subscript value whatever its type tag, and rounded must
		// be false.
		dec.setValue( value.subscriptValue() );
	}
}
