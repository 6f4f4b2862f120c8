package cobol.interpreter;

/**
 * Root of a parsed program, with one public field per division; each field stays null until the
 * tree builder assigns it.
 */
public class YEProgram extends YElement {

    public YEIdentificationDivision  identificationDivision = null;
    public YEEnvironmentDivision     environmentDivision = null;
    public YEDataDivision            dataDivision = null;
    public YEProcedureDivision       procedureDivision = null;

    public YEProgram(int kind) {
        super(kind);
    }
}
