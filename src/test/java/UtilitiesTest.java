/*
 * Tests small helper modules: the hash-table wrappers, setting system properties,
 * custom-try-catch, and the random generators, both for their ranges and for an even spread.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gnu.mapping.Procedure;
import gnu.math.IntNum;
import kawa.lib.kawa.hashtable;
import org.junit.jupiter.api.Test;

class UtilitiesTest {
  @Test
  void hashTableGetReadsWhatPutStoredAndFallsBackToItsDefault() {
    hashtable.HashTable table = new hashtable.HashTable();
    // stored under an int and read back under an exact integer, as the graph editor's tabs are
    myhashtable.hash$Mntable$Mnput$Ex.apply3(table, 0, "tab");
    // hashTableGet$V takes its default in a trailing array.
    assertEquals("tab", myhashtable.hashTableGet$V(table, IntNum.make(0), new Object[] {Boolean.FALSE}));
    // Key 1 is absent, so the default comes back.
    assertEquals("none", myhashtable.hash$Mntable$Mnget.apply3(table, 1, "none"));
    assertEquals(1, myhashtable.hash$Mntable$Mncount.apply1(table));
  }

  @Test
  void setSystemPropertyGivesThePreviousValue() {
    system.set$Mnsystem$Mnproperty.apply2("utilities.test", "a");
    // The second set returns a, the value it replaced.
    assertEquals("a", system.set$Mnsystem$Mnproperty.apply2("utilities.test", "b"));
    assertEquals("b", system.get$Mnsystem$Mnproperty.apply1("utilities.test"));
  }

  @Test
  void customTryCatchHandsTheErrorToTheHandlerAndGivesNoValue() {
    // An array lets the anonymous handler record the error it was given.
    Object[] seen = new Object[1];
    Procedure failing = new Procedure() {
      public Object applyN(Object[] args) {
        throw new IllegalStateException("boom");
      }
    };
    Procedure handler = new Procedure() {
      public Object applyN(Object[] args) {
        return seen[0] = args[0];
      }
    };
    Object result = miscutils.custom$Mntry$Mncatch.apply3(failing, Boolean.FALSE, handler);
    // The handler's value is not passed on; the call gives the void value.
    assertSame(Boolean.TRUE, miscutils.isIsVoid(result));
    assertEquals("boom", ((Throwable) seen[0]).getMessage());
  }

  @Test
  void generatorsStayInTheirIntervalsWhateverTheBoundsOrder() {
    // The random module body must run before its generators are used.
    random.$instance.run();
    for (int i = 0; i < 50; i++) {
      // Bounds given high first still give 1 to 3 inclusive; for floats the upper bound 5 is
      // excluded.
      int n = (Integer) random.generate$Mnrandom$Mnint.apply2(IntNum.make(3), IntNum.make(1));
      assertTrue(n >= 1 && n <= 3, "int " + n);
      double f = ((Number) random.generate$Mnrandom$Mnfloat.apply2(IntNum.make(5), IntNum.make(2))).doubleValue();
      assertTrue(f >= 2 && f < 5, "float " + f);
      int k = (Integer) random.get$Mnnext$Mnint.apply1(IntNum.make(3));
      assertTrue(k >= 0 && k < 3, "next int " + k);
    }
    // the end values come as often as the inner one: about 2000 of 6000 each
    int[] seen = new int[4];
    // seen is indexed by the value itself, so slot 0 stays unused.
    for (int i = 0; i < 6000; i++) seen[(Integer) random.generate$Mnrandom$Mnint.apply2(IntNum.make(1), IntNum.make(3))]++;
    // 1750 lies between the 2000 an even spread gives each end and the 1500 each would get with
    // half the inner value's share.
    assertTrue(seen[1] > 1750 && seen[3] > 1750, java.util.Arrays.toString(seen));
  }
}
