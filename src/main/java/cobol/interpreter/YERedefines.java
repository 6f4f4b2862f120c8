package cobol.interpreter;

import cobol.parser.Token;

/**
 * Record declaration that also stores the name of the item it redefines.
 */
public class YERedefines extends YEDeclareRecord {

    String refName;

    public YERedefines(int kind, Token lTok, String name, String refName) {
        super(kind, lTok, name);
        this.refName = refName;
    }

    public String getRefName() { return refName; }

    @Override
    public String toString() {
        // Rebuilds the source form; for example, level 01, name A and ref B give "01 A REDEFINES
        // B".
        return levelToken.image + " " + name + " REDEFINES " + refName;
    }

}
