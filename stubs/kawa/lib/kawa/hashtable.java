// Stand-in for the Kawa 1.x runtime: written for this project from its callers.
package kawa.lib.kawa;

import gnu.kawa.functions.IsEqual;
import gnu.lists.FVector;
import gnu.lists.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The hash table behind the srfi-69, r6rs and kawa hash-table procedures. */
public class hashtable {
  /** A table whose keys match by equal?; walks go in insertion order. */
  public static class HashTable {
    private final LinkedHashMap<Key, Object> map = new LinkedHashMap<>();

    private final class Key {
      final Object key;

      Key(Object key) {
        this.key = key;
      }

      public int hashCode() {
        return hash(key, 4);
      }

      public boolean equals(Object o) {
        return IsEqual.apply(key, ((Key) o).key);
      }
    }

    /** Numbers hash by value and strings by content, so keys that match hash alike. */
    private static int hash(Object x, int depth) {
      if (x == null || depth == 0) return 0;
      if (x instanceof Number) return Double.hashCode(((Number) x).doubleValue());
      if (x instanceof CharSequence) return x.toString().hashCode();
      if (x instanceof Pair) return 31 * hash(((Pair) x).car, depth - 1) + hash(((Pair) x).cdr, depth - 1);
      if (x instanceof FVector) {
        FVector v = (FVector) x;
        int h = v.size();
        for (int i = 0; i < v.size() && i < 8; i++) h = 31 * h + hash(v.get(i), depth - 1);
        return h;
      }
      return x.hashCode();
    }

    /** The value of key, or dflt when key is absent. */
    public Object get(Object key, Object dflt) {
      Key k = new Key(key);
      return map.containsKey(k) ? map.get(k) : dflt;
    }

    public void put(Object key, Object value) {
      map.put(new Key(key), value);
    }

    public void remove(Object key) {
      map.remove(new Key(key));
    }

    public int size() {
      return map.size();
    }

    /** The (key value) entries as they are now, so a walker may change the table. */
    public ArrayList<Object[]> entries() {
      ArrayList<Object[]> result = new ArrayList<>();
      for (Map.Entry<Key, Object> e : map.entrySet()) result.add(new Object[] {e.getKey().key, e.getValue()});
      return result;
    }
  }
}
