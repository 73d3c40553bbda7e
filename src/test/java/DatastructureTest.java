/*
 * Exercises the story data objects. Nodes, links, rules, actions and conditions are hash tables
 * that answer messages sent through objects.ask$V, and datatable stores each kind by ID. The
 * helpers build interned symbols, send messages and print values in written form. One test replays
 * save sexprs through the evaluator, as undoing a rule edit does, so the create procedures are
 * first registered as primitives.
 */
import static org.junit.jupiter.api.Assertions.*;

import gnu.lists.LList;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import gnu.math.IntNum;
import kawa.lib.kawa.hashtable;
import org.junit.jupiter.api.Test;

class DatastructureTest {
  static Object sym(String s) {
    // readResolve hands back the interned symbol, the same object the modules compare against.
    return new SimpleSymbol(s).readResolve();
  }

  static IntNum n(long v) {
    return IntNum.make(v);
  }

  static Object ask(Object obj, String msg, Object... args) {
    return objects.ask$V(obj, sym(msg), args);
  }

  static String str(Object x) {
    // The true flag writes rather than displays, so strings keep their quotes, as the create-rule
    // check below shows.
    return kawa.lib.ports.writeToString(x, true);
  }

  @Test
  void aRuleListAppendsRemovesReplacesAndDropsItsLastRule() {
    hashtable.HashTable node = datastructure.createNode("start", "text", n(0), n(0), Boolean.FALSE, n(100));
    // 2 goes in twice, yet the single remove-rule of 2 leaves none of it, giving (1 3).
    for (long id : new long[] {1, 2, 3, 2}) ask(node, "add-rule", n(id));
    ask(node, "remove-rule", n(2));
    assertEquals("(1 3)", str(ask(node, "rule-lst")));
    // replace-rule swaps 3 for 9 in place, keeping its position.
    ask(node, "replace-rule", n(3), n(9));
    ask(node, "add-rule", n(4));
    ask(node, "remove-last-rule");
    assertEquals("(1 9)", str(ask(node, "rule-lst")));
    // These two removals take 9 and then 1, which empties the list.
    ask(node, "remove-last-rule");
    ask(node, "remove-last-rule");
    assertEquals("()", str(ask(node, "rule-lst")));
  }

  /** As undoing a rule edit does it: empty the rule, evaluate the cached sexprs, drop the repeat. */
  @Test
  void evaluatingSaveSexprsPutsTheObjectsBack() {
    datastructure.createNode("a", "see b", n(10), n(20), Boolean.FALSE, n(1));
    Object link = datastructure.createLink("to b", n(1), n(5), n(4), n(5), n(2));
    Object rule = datastructure.createRule("r", sym("link"), sym("and"), n(2), n(3));
    datastructure.createAction(sym("follow-link"), LList.list2(sym("goto"), n(5)), n(3), n(4));
    datastructure.createCondition(sym("node"), n(1), sym("visited"), n(3), n(6));
    // Rule 3 sits on link 2, and action 4 and condition 6 belong to rule 3; the begin replays all
    // three save sexprs in one evaluation.
    Object cached = LList.list4(sym("begin"), ask(rule, "to-save-sexpr"),
        ask(datatable.get(sym("actions"), n(4)), "to-save-sexpr"),
        ask(datatable.get(sym("conditions"), n(6)), "to-save-sexpr"));
    Object linkSexpr = ask(link, "to-save-sexpr");
    assertEquals("(create-rule \"r\" (quote link) (quote and) 2 3)", str(ask(rule, "to-save-sexpr")));

    evaluator.addPrimitiveProceduresStart();
    for (gnu.expr.ModuleMethod m : new gnu.expr.ModuleMethod[] {datastructure.create$Mnlink, datastructure.create$Mnrule,
        datastructure.create$Mnaction, datastructure.create$Mncondition})
      evaluator.primitiveProcedureAdd$Ex(m.getName(), m);

    datatable.del(sym("actions"), n(4));
    datatable.del(sym("conditions"), n(6));
    ask(rule, "empty-rule");
    evaluator.myeval(cached);
    // Re-creating rule 3 puts it on link 2's rule list a second time, and dropping the last entry
    // leaves (3).
    ask(link, "remove-last-rule");
    Object again = datatable.get(sym("rules"), n(3));
    assertEquals("(3)", str(ask(link, "rule-lst")));
    assertEquals("(4)", str(ask(again, "actions")));
    assertEquals("(6)", str(ask(again, "conditions")));
    assertEquals("(goto 5)", str(ask(datatable.get(sym("actions"), n(4)), "expr")));

    datatable.del(sym("links"), n(2));
    ask(datatable.get(sym("nodes"), n(1)), "dellink", n(2));
    assertEquals(LList.Empty, ask(datatable.get(sym("nodes"), n(1)), "links"));
    // The link's own save sexpr rebuilds it and puts it back in node 1's links, and the rebuilt
    // link prints the same sexpr.
    evaluator.myeval(linkSexpr);
    assertEquals(str(linkSexpr), str(ask(datatable.get(sym("links"), n(2)), "to-save-sexpr")));
    assertEquals("(2)", str(ask(datatable.get(sym("nodes"), n(1)), "links")));
  }

  @Test
  void objectsInheritTheirParentsMethodsAndRejectUnknownMessages() {
    hashtable.HashTable base = objects.newMakeNamedObject("base");
    objects.objPut(base, sym("who"), datastructure.to$Mnsave$Mnsexpr);
    hashtable.HashTable node = datastructure.createNode("n", "", n(0), n(0), Boolean.TRUE, n(7));
    hashtable.HashTable child = objects.newObject$V(new Object[] {base, node});
    assertEquals("n", ask(child, "name"));
    assertSame(datastructure.to$Mnsave$Mnsexpr, objects.objGet(child, sym("who")));
    // A missing property reads as #f, while an unknown message raises an error that names the
    // object base.
    assertEquals(Boolean.FALSE, objects.objGet(child, sym("nothing")));
    RuntimeException e = assertThrows(RuntimeException.class, () -> ask(child, "nothing"));
    assertTrue(e.getMessage().contains("base has no method nothing"), e.getMessage());
    // Values.empty is not an object table, so sending it a message fails with WrongType.
    assertThrows(WrongType.class, () -> ask(gnu.mapping.Values.empty, "remove-last-rule"));
    assertEquals(Boolean.FALSE, datatable.get(sym("nodes"), n(404)));
  }
}
