package cobol.parser;

import cobol.interpreter.YEDeclareIdentifier;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maps declared variable names to their declarations.
 */
public class YVariableTable {

  Hashtable table = new Hashtable();

  public boolean put(String name, YEDeclareIdentifier variable) {
    // True only for a new name. A duplicate still replaces the earlier declaration.
    return table.put(name, variable) == null;
  }

  public YEDeclareIdentifier get(String name) {
    return (YEDeclareIdentifier)table.get(name);
  }

  /**
   * Names come back in hash order, not declaration order.
   */
  public String[] getVariableNames() {
    String[] names = new String[table.size()];
    Enumeration keys = table.keys();
    for (int i = 0; i < names.length && keys.hasMoreElements(); i++) {
      names[i] = (String)keys.nextElement();
    }
    return names;
  }

}
