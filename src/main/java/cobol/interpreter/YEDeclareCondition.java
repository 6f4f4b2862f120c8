/*
 * A condition-name entry attached to a data item. It keeps its level token, its name, the VALUE or
 * VALUES token and the IS token, a matcher, and its owning variable. getDepth delegates to the
 * owner, and toString rebuilds a source-like line for dumps.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YEDeclareCondition
    extends YEDeclareIdentifier
{
    Token         levelToken;                    //その先頭にあるLevelNumber
    int           nLevel;                        //LevelNumberのInt型の値
    String        name;
    Token         value_t = null;
    Token         is_t = null;
    YUndConditionMatcher matcher;
    YEDeclareVariable owner = null;

    public YEDeclareCondition(
        int entry, Token levelToken, String name)
    {
        super(entry);
        this.levelToken = levelToken;
        if (levelToken != null)
        {
            // The level digits are parsed in base 10, so "88" becomes 88, and a non-numeric image
            // throws NumberFormatException; with no token, the level is 88.
            this.nLevel = Integer.parseInt(levelToken.image, 10); //if level_numberがあれば，level_numberを入れる
        }
        else
        {
            this.nLevel = 88;
        }
        this.name = name;
        this.matcher = null;
    }

    public Token getLevelToken()
    {
        return levelToken;
    }

    public String getName()
    {
        return name;
    }

    public void setValueToken(Token value_t , Token is_t)
    {
        this.value_t = value_t;
        this.is_t = is_t;
    }

    public void setConditionMatcher(YUndConditionMatcher m)
    {
        this.matcher = m;
    }

    public YUndConditionMatcher getConditionMatcher()
    {
        return this.matcher;
    }

    public void setOwner(YEDeclareVariable owner)
    {
        this.owner = owner;
    }

    public YEDeclareVariable getOwner()
    {
        return this.owner;
    }

    /**
     * setOwner must have been called first; with no owner this throws NullPointerException.
     */
    public int getDepth()
    {
        return owner.getDepth();
    }

    //ConditionのDump用．
    @Override
    public String toString()
    {
        // For example, level token "88", name END-FLAG, no value token and IS token "IS" give "88
        // END-FLAG VALUE IS", followed by the matcher's source when one is set.
        StringBuilder sb = new StringBuilder(
            this.levelToken.image + " " + this.name + " ");     // レベル番号 + 条件名
        // Prints "VALUE" when no value token was recorded, otherwise that token's text.
        sb.append(this.value_t == null ? "VALUE" : this.value_t.image);     //ValueかValuesかを判断する
        if (is_t != null)
        {
            sb.append(" ");
            sb.append(is_t.image);
        }
        if (matcher != null)
        {  //matcher は未設定の場合があるので NULL チェックする
            sb.append(" ").append(matcher.toSource());
        }

        return sb.toString();
    }

}
