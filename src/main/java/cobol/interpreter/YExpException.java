package cobol.interpreter;

/**
 * 式評価時に発生しうる例外。
 *
 * @see YExpNode
 */
public class YExpException extends RuntimeException
{
	/**
	 * コンストラクタ。
	 */
	public YExpException( )
	{
		super( );
	}

	/**
	 * コンストラクタ。
	 *
	 * @param massage エラーメッセージ
	 */
	public YExpException( String massage )
	{
		super( massage );
	}

	/**
	 * コンストラクタ。
	 *
	 * @param massage エラーメッセージ
	 * @param cause 原因となったスロー済み例外
	 */
	public YExpException( String massage, Throwable cause )
	{
		super( massage, cause );
	}

	/**
	 * コンストラクタ。
	 *
	 * @param cause 原因となったスロー済み例外
	 */
	public YExpException( Throwable cause )
	{
		super( cause );
	}
}
