/*
 * Left value that keeps the first getValue result and returns it on later reads. The cached flag
 * is reset by any of the overridden setters, by setRawValue or by clearCache.
 */
package cobol.interpreter;

public class YExpLeftValue_cache extends YExpLeftValue
{
	// setRawValue で設定された元の左辺値。
	YExpLeftValue rawv = null;

	// getValue 結果のキャッシュ。設定が変更されると無効化される。
	boolean hasVgetCache = false;
	YExpValue vgetCache = new YExpValue();

	public YExpLeftValue_cache( )
	{
		super();
	}

	public void clearCache( )
	{
		hasVgetCache = false;

		vgetCache.clear();
	}

	public void setRawValue( YExpLeftValue rawv )
	{
		rawv.copyTo( this );

		this.rawv = rawv;

		// copyTo writes the fields directly rather than through the overridden setters, so the
		// cache has to be invalidated here explicitly.
		hasVgetCache = false;
	}

	@Override
	public void setDidBridge( YExpDidBridge didb )
	{
		super.setDidBridge( didb );

		hasVgetCache = false;
	}

	@Override
	public void setSubscriptList( int[] subscriptList )
	{
		super.setSubscriptList( subscriptList );

		hasVgetCache = false;
	}

	@Override
	public void setPrr( YExpPrr prr )
	{
		super.setPrr( prr );

		hasVgetCache = false;
	}

	@Override
	public void setRounded( boolean rounded )
	{
		super.setRounded( rounded );

		hasVgetCache = false;
	}

	@Override
	public void setCastHint( YExpValueType castHint )
	{
		super.setCastHint( castHint );

		hasVgetCache = false;
	}

	@Override
	public void getValue( YExpValue value )
	{
		// Only the first read after an invalidation goes to the bridge; later reads reuse
		// vgetCache.
		if ( ! hasVgetCache )
		{
			super.getValue( vgetCache );

			hasVgetCache = true;
		}

		vgetCache.copyTo( value );
	}
}
