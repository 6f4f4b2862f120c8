/*
 * Keeps the sentences of a block in the order they were added. getChild reads one sentence by
 * index, and getChildren returns them as a new array.
 */
package cobol.interpreter;

import java.util.Vector;

public class YEPluralSentence extends YElement {

    Vector<YESentence> sentences = new Vector<YESentence>();

    public YEPluralSentence(int kind) {
        super(kind);
    }

    public void addChild(YESentence child) {
        sentences.add(child);
    }

    public YESentence getChild(int index) {
        return sentences.get(index);
    }

    public YESentence[] getChildren() {
        return sentences.toArray(new YESentence[sentences.size()]);
    }
}
