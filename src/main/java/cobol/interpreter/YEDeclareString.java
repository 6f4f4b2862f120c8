/*
 * Holds a fixed-width character item in interpreter memory; initializeValue blanks any non-filler
 * item by passing a space string of baseSize to setValue.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YEDeclareString extends YEDeclareItem {
	public YEDeclareString(int kind, Token levelToken, String name, String picture, int size){
		super(kind, levelToken, name, picture, size);
	}

	public void setValue(int offset, String value){
		YMemory memory = YInterpreter.getMemory();
		byte[] byteValue = value.getBytes();
		
		int i;
		for(i=0; i<byteValue.length && i<baseSize; i++){
			memory.set(offset + i, byteValue[i]);
		}
		// Pads the rest with 0x20 spaces, so "AB" into a size-4 item becomes "AB" plus two spaces,
		// while longer input is cut at baseSize.
		for(; i<baseSize; i++){
			memory.set(offset + i, (byte)0x20);
		}
	}
	
	public void initializeValue(int offset){
		if(isFiller() == false){
			String spaceValue = YExpValue.calcSpaceString(baseSize);
			setValue(offset, spaceValue);
		}
	}
}
