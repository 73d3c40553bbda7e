import static org.junit.jupiter.api.Assertions.*;

import gnu.mapping.SimpleSymbol;
import gnu.mapping.UnboundLocationException;
import kawa.lib.lists;
import kawa.lib.ports;
import org.junit.jupiter.api.Test;

class EvaluatorTest {
  static Object sexpr(String text) {
    return ports.read(ports.openInputString(text));
  }

  @Test
  void myevalRunsEachBeginPartWithThePrimitivesAndGlobals() {
    evaluator.addPrimitiveProceduresStart();
    evaluator.primitiveProcedureAdd$Ex(new SimpleSymbol("car").readResolve(), lists.car);
    Object result = evaluator.myeval(sexpr(
        "(begin (make-global! (quote n) 5) ((lambda (a) (if a n false)) true) (car '(x y)))"));
    assertEquals("(#!void 5 x)", result.toString());
  }

  @Test
  void unboundNameIsReportedAndTheNextEvaluationStillWorks() {
    evaluator.addPrimitiveProceduresStart();
    evaluator.makeGlobalEx(new SimpleSymbol("n").readResolve(), 7);
    Exception e = assertThrows(UnboundLocationException.class, () -> evaluator.myeval(sexpr("(no-such-proc n)")));
    assertTrue(e.getMessage().contains("no-such-proc"));
    assertEquals(7, evaluator.myeval(sexpr("(if true n)")));
  }
}
