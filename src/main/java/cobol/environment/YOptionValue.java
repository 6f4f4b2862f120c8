/*
 * Describes one command-line option: its text with the dash removed, its kind (a SIMPLE flag or a
 * STRING that takes a value), whether case matters and which options it disables. valid and string
 * start as false and null.
 */
package cobol.environment;

public final class YOptionValue
{
	public static final int SIMPLE = 1;							//*> 単純
    public static final int STRING = 2;							//*> 文字列
    public String option;										//*> Option文字列（"-"削除後）
    public String lowoption;									//*> Option文字列（"-"削除後）の小文字化(ignorecase時)
    public int type;											//*> Optionの種類
    public boolean distinct;									//*> 大文字と小文字を区別-true / 区別しない-false
    public String[] invalidOptions;								//*> 無効化オプション (-all pointer)
    public boolean valid;										//*> On-Off-flag: Set option = true
    public String string;										//*> String（タイプが、STRINGになる場合）
    public YOptionValue(String option, int type, boolean distinct)
    {
    	// Without a list, invalidOptions is null.
    	this(option, type, distinct, null);
    }
	public YOptionValue(String option, int type, boolean distinct, String[] invalidOptions)
    {
        this.option		= option;
        // The lower-case form is computed only for case-insensitive options and is null when
        // distinct is true.
        lowoption	= distinct ? null : option.toLowerCase();
        this.type		= type;
        this.distinct	= distinct;
        this.invalidOptions = invalidOptions;
        valid		= false;
		string		= null;
    }
}
