/*
 * Procedure division node that keeps its paragraphs in the order they were added. getChild fetches
 * one paragraph by index, and getChildren copies all of them into a new array.
 */
package cobol.interpreter;

import java.util.Vector;

public class YEProcedureDivision extends YElement {

    Vector<YEParagraph> paragraphes = new Vector<YEParagraph>();

    public YEProcedureDivision(int kind) {
        super(kind);
    }

    public void addChild(YEParagraph child) {
        paragraphes.add(child);
    }

    public YEParagraph getChild(int index) {
        return paragraphes.get(index);
    }

    public YEParagraph[] getChildren() {
        return paragraphes.toArray(new YEParagraph[paragraphes.size()]);
    }


}
