/*
 * Statement node that carries the token naming its target in a public field.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YEGoto extends YESentence {
	public Token nameToken;

	public YEGoto(int kind, Token nameToken){
		super(kind);
		this.nameToken = nameToken;
	}
}
