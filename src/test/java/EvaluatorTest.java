/*
 * Checks the small evaluator and its text front end. myeval runs begin forms against registered
 * primitives and globals, runcode reads and evaluates text while printing its errors, and the
 * text-to-sexpr helpers parse input. Each test resets the primitives with
 * addPrimitiveProceduresStart before adding what it uses, and collect turns a Java list into a
 * Procedure that records its first argument.
 */
import static org.junit.jupiter.api.Assertions.*;

import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.UnboundLocationException;
import kawa.lib.lists;
import kawa.lib.ports;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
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
    // The begin yields one result per part: make-global! gives #!void, the lambda receives true
    // and returns n, which is 5, and car gives x.
    assertEquals("(#!void 5 x)", result.toString());
  }

  @Test
  void unboundNameIsReportedAndTheNextEvaluationStillWorks() {
    evaluator.addPrimitiveProceduresStart();
    evaluator.makeGlobalEx(new SimpleSymbol("n").readResolve(), 7);
    Exception e = assertThrows(UnboundLocationException.class, () -> evaluator.myeval(sexpr("(no-such-proc n)")));
    assertTrue(e.getMessage().contains("no-such-proc"));
    // The global n set before the failure still holds 7.
    assertEquals(7, evaluator.myeval(sexpr("(if true n)")));
  }

  @Test
  void runcodeEvaluatesTextAndPrintsEvalAndReadErrors() {
    runcode.$instance.run(); // loading runcode runs evaluator's body, which clears the primitives
    evaluator.addPrimitiveProceduresStart();
    evaluator.primitiveProcedureAdd$Ex(new SimpleSymbol("car").readResolve(), lists.car);
    List<Object> results = new ArrayList<>(), status = new ArrayList<>();
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Errors are printed rather than thrown, so standard output is captured here and restored in
    // the finally block.
    System.setOut(new PrintStream(printed, true));
    try {
      // The unbound nosuch is printed as an eval error and skipped, and the unclosed last
      // expression is a read error; only a and c reach the results procedure, and the status
      // procedure is called once.
      runcode.runcode("(car '(a b)) (nosuch 1) (if true 'c) (car '(d", collect(results), collect(status));
    } finally {
      System.setOut(out);
    }
    assertEquals("[a, c]", results.toString());
    assertEquals(1, status.size());
    String text = printed.toString().replace(System.lineSeparator(), "\n");
    assertTrue(text.contains("error2 from runcode-exp \ngnu.mapping.UnboundLocationException: unbound location nosuch"), text);
    assertTrue(text.matches("(?s).*error from runcode-exp \\n[^\\n]*missing '\\)'.*"), text);
    assertEquals(Boolean.TRUE, evaluator.getEndOfCode());
  }

  @Test
  void parsecodeSexprHandsEveryPairOfEveryExpressionToTheProcedure() {
    List<Object> seen = new ArrayList<>();
    runcode.parsecode$Mnsexpr.apply2(ports.openInputString("(a (b)) (c)"), collect(seen));
    // Nested lists arrive in order, each outer list before the lists inside it.
    assertEquals("[(a (b)), (b), (c)]", seen.toString());
  }

  @Test
  void stringToSexprGivesOneDatumOrABeginOfAll() {
    assertEquals("(f \"s\" #\\x 2.5)", ports.writeToString(runcode.string$To$Sexpr("(f \"s\" #\\x 2.5)"), true));
    // A single datum comes back unchanged, while several are wrapped in one begin.
    assertEquals("(begin (f 1) sym)", runcode.string$To$Sexpr("(f 1) sym").toString());
  }

  static Procedure collect(List<Object> into) {
    return new Procedure() {
      public Object applyN(Object[] args) {
        into.add(args[0]);
        return null;
      }
    };
  }
}
