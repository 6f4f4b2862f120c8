/*
 * Root of the DATA DIVISION: it holds the file and working-storage sections and a size total that
 * starts at zero and grows with each addSize call.
 */
package cobol.interpreter;

public class YEDataDivision extends YElement
{
    public YEFileSection fileSection;
    public YEWorkingStorageSection workingStorageSection;
    int size = 0;

    public YEDataDivision(int kind)
    {
        super(kind);
    }

    public int getSize()
    {
        return size;
    }

    public void addSize(int s)
    {
        size += s;
    }

}
