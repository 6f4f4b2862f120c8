/*
 * Maps variable names to their declarations in a Hashtable keyed by name, flagging duplicate names
 * on insert and listing all stored names.
 */
package cobol.parser;

import cobol.interpreter.YEDeclareIdentifier;

import java.util.Enumeration;
import java.util.Hashtable;

public class YVariableTable {

  Hashtable<String, YEDeclareIdentifier> table = new Hashtable<String, YEDeclareIdentifier>();

  /**
   * Returns true only for a new name; on a duplicate the new declaration still replaces the old
   * one.
   */
  public boolean put(String name, YEDeclareIdentifier variable) {
    return table.put(name, variable) == null;
  }

  public YEDeclareIdentifier get(String name) {
    return table.get(name);
  }

  public String[] getVariableNames() {
    String[] names = new String[table.size()];
    Enumeration<String> keys = table.keys();
    for (int i = 0; i < names.length && keys.hasMoreElements(); i++) {
      names[i] = keys.nextElement();
    }
    return names;
  }

}
