/*
 * Base type for interpreter elements. It keeps an integer kind that is fixed at construction.
 */
package cobol.interpreter;

public abstract class YElement
{
	private final int kind;

	protected YElement (int kind)
	{
		this.kind = kind;
	}

	public final int getKind ()
	{
		return kind;
	}
}
