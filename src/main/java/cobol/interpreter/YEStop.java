package cobol.interpreter;

/**
 * STOP statement. It carries only its kind.
 */
public class YEStop extends YESentence {

    public YEStop(int kind) {
        super(kind);
    }

}
