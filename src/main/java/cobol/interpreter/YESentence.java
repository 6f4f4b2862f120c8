package cobol.interpreter;

/**
 * 文を表すクラスです。
 */
public abstract class YESentence extends YElement {

    /**
     * Subclasses pass the source line number through to YElement.
     */
    protected YESentence(int lineNo) {
        super(lineNo);
    }
}
