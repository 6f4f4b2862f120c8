package cobol.interpreter;

import cobol.parser.Token;

/**
 * An index name (OCCURS ... INDEXED BY name). It holds one subscript value, counted from 1 as
 * written in source.
 */
public class YEDeclareSubscript extends YEDeclareIdentifier {
	Token nameToken;
	int value;

	public YEDeclareSubscript(int kind, Token nameToken){
		super(kind);
		this.nameToken = nameToken;
		this.value = 1;
	}

	public Token getNameToken(){ return nameToken; }

	public String getName(){ return nameToken.image; }

	public int getValue(){ return value; }

	public void setValue(int value){ this.value = value; }
}
