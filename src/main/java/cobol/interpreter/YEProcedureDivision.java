package cobol.interpreter;

import java.util.Vector;

/**
 * Paragraphs in the order added. getChildren returns a new array in that order, empty if none.
 */
public class YEProcedureDivision extends YElement {

    Vector paragraphes = new Vector();

    public YEProcedureDivision(int kind) {
        super(kind);
    }

    public void addChild(YEParagraph child) {
        paragraphes.add(child);
    }

    public YEParagraph getChild(int index) {
        return (YEParagraph)paragraphes.get(index);
    }

    public YEParagraph[] getChildren() {
        YEParagraph[] array = new YEParagraph[paragraphes.size()];
        array = (YEParagraph[])paragraphes.toArray(array);
        return array;
    }


}
