/*
 * One SELECT ... ASSIGN entry: the identifier, file name, organization, access mode, key, and
 * flags recording which clauses appeared. preVerify decides whether the entry may be paired with
 * an FD or an SD.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YEDeclareAssign
        extends YEDeclareIdentifier
{
    public static final int SEQUENTIAL   = 1;
    public static final int INDEXED  = 2;
    /**
     * INDEXED and RANDOM both equal 2, so the number alone does not tell them apart; read it
     * together with the field it is stored in.
     */
    public static final int RANDOM  = 2;
    public String identifier;
    public String fileName;
    public int org;
    public int access;
    public Token keyToken;
    public String keyName;
    public boolean isLineSequential;
    public boolean isOrgSet;
    public boolean isAccessSet;
    public boolean isRecordSet;

    public YEDeclareAssign(int kind, String i, String f)
    {
        super(kind);

        this.identifier = i;
        this.fileName = f;
        // Defaults are sequential organization and access, no key, and no clause marked as set.
        org = SEQUENTIAL;
        access = SEQUENTIAL;
        keyName = null;
        isLineSequential = false;
        isOrgSet = false;
        isAccessSet = false;
        isRecordSet = false;
    }

    /**
     * An FD is always accepted. An SD is accepted only while none of the ORGANIZATION, ACCESS or
     * RECORD flags is set. Any other token code gives false.
     */
    public boolean preVerify(int tk)
    {
        boolean result = false;
        switch (tk)
        {
            case YConstants.FD:
                result = true;
                break;

            case YConstants.SD:
                result = !(isOrgSet || isAccessSet || isRecordSet);
                break;
        }
        return result;
    }

}
