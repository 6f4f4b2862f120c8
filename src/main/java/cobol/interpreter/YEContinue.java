package cobol.interpreter;

/**
 * Does nothing when run; only its kind is kept.
 */
public class YEContinue
    extends YESentence
{
    public YEContinue(int kind)
    {
        super(kind);
    }
}
