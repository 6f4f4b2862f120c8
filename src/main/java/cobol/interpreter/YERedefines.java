package cobol.interpreter;

import cobol.parser.Token;

public class YERedefines extends YEDeclareRecord {

    /**
     * Name of the redefined item, kept as the plain string given.
     */
    String refName;

    public YERedefines(int lineNo, Token lTok, String name, String refName) {
        super(lineNo, lTok, name);
        this.refName = refName;
    }

    public String getRefName() { return refName; }

    @Override
    public String toString() {
        return levelToken.image + " " + name + " REDEFINES " + refName;
    }

}
