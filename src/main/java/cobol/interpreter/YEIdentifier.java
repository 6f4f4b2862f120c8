/*
 * Element node that wraps a declared identifier, given at construction and returned by
 * getIdentifier.
 */
package cobol.interpreter;

public class YEIdentifier extends YElement {
	YEDeclareIdentifier did;

	public YEIdentifier(int kind, YEDeclareIdentifier did){
		super(kind);
		this.did = did;
	}

	public YEDeclareIdentifier getIdentifier(){
		return did;
	}
}
