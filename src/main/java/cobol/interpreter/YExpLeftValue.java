/*
 * Bundles a bridge with one reference's subscripts, partial reference, rounded flag and cast hint,
 * so callers can read or write the item without repeating those arguments. getValue passes the
 * cast hint to the bridge, and setValue passes the rounded flag.
 */
package cobol.interpreter;

public class YExpLeftValue
{
	YExpDidBridge didb;
	int[] subscriptList;
	YExpPrr prr;
	boolean rounded;

	/**
	 * GET 時のキャストヒント。
	 */
	YExpValueType castHint;

	/**
	 * 空の左辺値を作成する。
	 */
	public YExpLeftValue( )
	{
		// An empty value has a null bridge, so setDidBridge must be called before getType,
		// getValue or setValue.
		this( null, null, null, false );
	}

	/**
	 * キャストヒントを UNKNOWN として作成する。
	 */
	public YExpLeftValue( YExpDidBridge didb, int[] subscriptList, YExpPrr prr, boolean rounded )
	{
		this( didb, subscriptList, prr, rounded, YExpValueType.UNKNOWN );
	}

	/**
	 * コンストラクタ。
	 *
	 * @param rounded set 時の rounded 指定。
	 */
	public YExpLeftValue
	(
		YExpDidBridge didb,
		int[] subscriptList,
		YExpPrr prr,
		boolean rounded,
		YExpValueType castHint
	)
	{
		this.didb        = didb;
		this.subscriptList = subscriptList;
		this.prr           = prr;
		this.rounded       = rounded;
		this.castHint      = castHint;
	}

	public YExpLeftValue( YExpLeftValue value )
	{
		value.copyTo( this );
	}

	public YExpDidBridge getDidBridge( )
	{
		return didb;
	}

	public void setDidBridge( YExpDidBridge didb )
	{
		this.didb = didb;
	}

	public int[] getSubscriptList( )
	{
		return subscriptList;
	}

	public void setSubscriptList( int[] subscriptList )
	{
		this.subscriptList = subscriptList;
	}

	public YExpPrr getPrr( )
	{
		return prr;
	}

	public void setPrr( YExpPrr prr )
	{
		this.prr = prr;
	}

	public boolean isRounded( )
	{
		return rounded;
	}

	public void setRounded( boolean rounded )
	{
		this.rounded = rounded;
	}

	public YExpValueType getCastHint( )
	{
		return castHint;
	}

	public void setCastHint( YExpValueType castHint )
	{
		this.castHint = castHint;
	}

	public YExpValueType getType( )
	{
		if ( prr == null )
		{
			// Without a partial reference the bridge decides the type; any partial reference
			// yields STRING, whatever the item's own type.
			return didb.getType();
		}
		else
		{
			return YExpValueType.STRING;
		}
	}

	/**
	 * 値を取得する。
	 *
	 */
	public void getValue( YExpValue value )
	{
		didb.getValue( subscriptList, prr, value, castHint );
	}

	/**
	 * 値を設定する。
	 *
	 */
	public void setValue( YExpValue value )
	{
		didb.setValue( subscriptList, prr, value, rounded );
	}

	public void copyTo( YExpLeftValue value )
	{
		if ( value == this )
		{
			return;
		}

		value.didb = didb;
		// The subscript array and partial reference are shared by reference, so later changes to
		// the array's contents affect both objects.
		value.subscriptList = subscriptList;
		value.prr = prr;
		value.rounded = rounded;
		value.castHint = castHint;
	}

}
