package cobol.interpreter;

/**
 * Does nothing when run; only its source line is kept.
 */
public class YEContinue
    extends YESentence
{
    public YEContinue(int kind)
    {
        super(kind);
    }
}
