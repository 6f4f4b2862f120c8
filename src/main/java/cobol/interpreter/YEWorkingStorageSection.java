/*
 * Working-storage section node with a public size starting at zero and a base record, both set by
 * external code.
 */
package cobol.interpreter;

public class YEWorkingStorageSection extends YElement {

    public int size = 0;
    public YEDeclareRecord baseRec;

    public YEWorkingStorageSection(int kind) {
        super(kind);
    }

}
