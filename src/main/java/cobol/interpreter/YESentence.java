package cobol.interpreter;

/**
 * 文を表すクラスです。
 */
public abstract class YESentence extends YElement {

    /**
     * Subclasses pass their element kind through to YElement.
     */
    protected YESentence(int kind) {
        super(kind);
    }
}
