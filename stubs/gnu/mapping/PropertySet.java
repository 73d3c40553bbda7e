// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package gnu.mapping;

import java.util.HashMap;

/** Something that carries named properties, such as a procedure's name or source location. */
public abstract class PropertySet {
  private HashMap<Object, Object> properties;

  public Object getProperty(Object key, Object defaultValue) {
    return properties == null || !properties.containsKey(key) ? defaultValue : properties.get(key);
  }

  public void setProperty(Object key, Object value) {
    if (properties == null) properties = new HashMap<>();
    properties.put(key, value);
  }

  public Object getName() {
    return getProperty("name", null);
  }

  public void setName(Object name) {
    setProperty("name", name);
  }
}
