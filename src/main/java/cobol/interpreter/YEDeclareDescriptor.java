/*
 * A file descriptor entry with its level token, name, file name and linked variable; toString
 * prints the level text and name, and targetFile resolves a path against a directory.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.io.File;

public class YEDeclareDescriptor extends YEDeclareIdentifier
{
    protected Token levelToken;                    //その先頭にあるLevelNumber
    protected String name;
    protected String fileName;
    public YEDeclareVariable eDeclareVariable = null;

    public YEDeclareDescriptor(
        int entry, Token levelToken, String name, String fileName)
    {
        super(entry);

        this.levelToken = levelToken;
        this.name = name;
        this.fileName = fileName;

    }

    @Override
    public String toString()
    {
        return this.levelToken.image + " " + name;
    }

    /**
     * Absolute paths are returned as they are, and relative ones are joined to fileDir; for
     * example, "data/in.txt" with fileDir "/work" gives "/work/data/in.txt".
     */
    protected static File targetFile(String fileDir, String path)
    {
        File f = new File(path);
        if (f.isAbsolute())
        {
            return f;
        }
        else
        {
            return new File(fileDir, path);
        }
    }
}
