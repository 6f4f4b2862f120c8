/*
 * Unchecked interpreter error that carries a line and column position; the message-only
 * constructor sets both to zero.
 */
package cobol.interpreter;

public class YInterpretException extends RuntimeException
{
    public int line;
    public int column;

    public YInterpretException( String s )
    {
	this( 0, 0, s );
    }

    public YInterpretException( int l, int c, String s )
    {
	super( s );

        line = l;
        column = c;
    }
}
