/*
 * Wraps a declared descriptor so that it prints as the descriptor's name.
 */
package cobol.interpreter;

public final class YExpFileDesc
{
	public YEDeclareDescriptor dd;

	public YExpFileDesc( YEDeclareDescriptor dd )
	{
		this.dd = dd;
	}

	@Override
	public String toString( )
	{
		return dd.name;
	}
}
