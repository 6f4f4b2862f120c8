/*
 * Holds no members and cannot be instantiated, since its only constructor is private.
 */
package cobol.interpreter;

public final class YExpNodeFactory
{
	private YExpNodeFactory( )
	{
	}
}
