package cobol.interpreter;

import java.util.Vector;

/**
 * Ordered list of sentences. getChildren returns them as a new array in the order added, empty if
 * none.
 */
public class YEPluralSentence extends YElement {

    Vector sentences = new Vector();

    public YEPluralSentence(int kind) {
        super(kind);
    }

    public void addChild(YESentence child) {
        sentences.add(child);
    }

    public YESentence getChild(int index) {
        return (YESentence)sentences.get(index);
    }

    public YESentence[] getChildren() {
        YESentence[] array = new YESentence[sentences.size()];
        array = (YESentence[])sentences.toArray(array);
        return array;
    }
}
