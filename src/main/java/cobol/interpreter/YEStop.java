package cobol.interpreter;

/**
 * STOP statement. It carries only its source line number.
 */
public class YEStop extends YESentence {

    public YEStop(int kind) {
        super(kind);
    }

}
