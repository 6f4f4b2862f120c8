/*
 * Keeps the declared items of a file section in insertion order; getChildren returns the live
 * list, so changes made through it change the section.
 */
package cobol.interpreter;

import java.util.ArrayList;
import java.util.List;

public class YEFileSection extends YElement {
	List<YEDeclareVariable> nodes;
	public int size;

	public YEFileSection(int kind){
		super(kind);
		size = 0;
		nodes = new ArrayList<YEDeclareVariable>();
	}

	public void addChild(YEDeclareVariable node){
		nodes.add(node);
	}

	public YEDeclareVariable getChild(int nIndex){
		return nodes.get(nIndex);
	}

	public List<YEDeclareVariable> getChildren(){
		return nodes;
	}
}
