/*
 * Holds one operand or target of an arithmetic statement together with its ROUNDED flag, and picks
 * the node that evaluation should use.
 */
package cobol.interpreter;

/**
 * アリスメティック文の子供を保持するデータ構造
 */
public final class YArithStatementChild
{
    private YExpNode item;
    private boolean rounded;
    private YExpNode evNode;

    public YArithStatementChild(YExpNode item, boolean rounded)
    {
        this.item = item;
        this.rounded = rounded;
        // With ROUNDED, getEvNode returns this rounding wrapper, while getItem still returns the
        // bare node.
        evNode = rounded ? new YExpNode_opRounded(item) : item;
    }

    public YExpNode getItem()
    {
        return item;
    }

    public boolean isRounded()
    {
        return rounded;
    }

    public YExpNode getEvNode()
    {
        return evNode;
    }
}
