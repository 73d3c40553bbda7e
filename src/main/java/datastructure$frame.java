/*
 * Keeps a rule list and a single current rule in two fields and exposes eight operations on them
 * as ModuleMethod procedures built in the constructor. Each procedure carries a selector from 3 to
 * 10. A call is accepted by match1, match2 or match3 according to its argument count, then routed
 * by apply1, apply2 or apply3 to the method for that selector. Removal and replacement build a
 * small helper that holds the target id and pass its matcher to SRFI-1 remove or list-index, while
 * removing the last rule edits the list's pairs directly.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.slib.srfi1;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import kawa.lib.lists;
import kawa.lib.ports;
import kawa.standard.append;

public class datastructure$frame extends ModuleBody {
  /**
   * Read and written by most operations: appending, removing and replacing store a result list
   * back here, setRuleList overwrites it, and removeLastRule shortens it in place. It is null
   * until something assigns it.
   */
  Object ruleList;
  Object rule;
  final ModuleMethod getRuleMethod;
  final ModuleMethod getRuleListMethod;
  final ModuleMethod setRuleMethod;
  final ModuleMethod appendRuleMethod;
  final ModuleMethod removeRuleMethod;
  final ModuleMethod replaceRuleMethod;
  final ModuleMethod removeLastRuleMethod;
  final ModuleMethod setRuleListMethod;

  /**
   * The selector numbers given here are the keys the match and apply switches below use, so a new
   * operation needs the same fresh number in all three places.
   */
  public datastructure$frame() {
    ModuleMethod method = new ModuleMethod(this, 3, null, 4097);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:90");
    this.getRuleMethod = method;
    method = new ModuleMethod(this, 4, null, 4097);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:91");
    this.getRuleListMethod = method;
    method = new ModuleMethod(this, 5, null, 8194);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:93");
    this.setRuleMethod = method;
    method = new ModuleMethod(this, 6, null, 8194);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:98");
    this.appendRuleMethod = method;
    method = new ModuleMethod(this, 7, null, 8194);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:101");
    this.removeRuleMethod = method;
    method = new ModuleMethod(this, 8, null, 12291);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:104");
    this.replaceRuleMethod = method;
    method = new ModuleMethod(this, 9, null, 4097);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:111");
    this.removeLastRuleMethod = method;
    method = new ModuleMethod(this, 10, null, 8194);
    method.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/hypedyn/datastructure.scm:121");
    this.setRuleListMethod = method;
  }

  /**
   * Every operation takes $this but never reads it; the state comes only from this object's
   * fields.
   */
  Object getRule(Object $this) {
    return this.rule;
  }

  Object getRuleList(Object $this) {
    return this.ruleList;
  }

  void setRule(Object $this, Object rule) {
    this.rule = rule;
  }

  void appendRule(Object $this, Object ruleId) {
    // append copies the existing list and adds a one-element list at the end, so holders of the
    // old list do not see the new id; e.g. (4 7) with 9 gives (4 7 9).
    this.ruleList = append.append$V(new Object[]{this.ruleList, LList.list1(ruleId)});
  }

  void removeRule(Object $this, Object ruleId) {
    datastructure$frame$1datastructure$frame0 $heap = new datastructure$frame$1datastructure$frame0();
    $heap.staticLink = this;
    $heap.ruleId = ruleId;
    // Drops every element numerically equal to ruleId, not only the first, e.g. (4 7 4) with id 4
    // gives (7).
    this.ruleList = srfi1.remove($heap.matcher, this.ruleList);
  }

  void replaceRule(Object $this, Object ruleId, Object rule) {
    datastructure$frame$1datastructure$frame1 $heap = new datastructure$frame$1datastructure$frame1();
    $heap.staticLink = this;
    $heap.ruleId = ruleId;
    // The list is printed to the current output port before and after the replacement.
    ports.display("replace rule ");
    ports.display(this.ruleList);
    ports.newline();
    // list-index yields the position of the first element equal to ruleId under =, or #f when none
    // is; that position and the new rule go to listReplace, e.g. (4 7 9) with id 7 gives index 1.
    this.ruleList = list$Mnhelpers.listReplace(this.ruleList, srfi1.listIndex$V($heap.matcher, this.ruleList, new Object[0]), rule);
    ports.display("after replace rule ");
    ports.display(this.ruleList);
    ports.newline();
  }

  /**
   * Shortens the list in place with set-cdr!, so anyone holding the same list sees it shrink; a
   * one-element list is replaced by the empty list instead. Example: (4 7 9) becomes (4 7).
   */
  Object removeLastRule(Object $this) {
    // A one-element list has no pair before its last one, so it becomes the empty list. An empty
    // list fails on the first cdr.
    Object allButLast = this.ruleList;
    // lists.length needs an LList, so a ruleList holding anything else fails with a cast error
    // here.
    if (lists.length((LList) allButLast) == 1) {
      this.ruleList = LList.Empty;
      return Values.empty;
    }

    // Walk to the pair before the last one, then cut off the last element.
    while(true) {
      // Each pass forces the cdr and casts it so its length can be measured; a cdr that is not a
      // list is reported as a wrong type for length.
      Object rest = Promise.force(lists.cdr.apply1(allButLast));
      LList restList;
      try {
        restList = (LList)rest;
      } catch (ClassCastException e) {
        throw new WrongType(e, "length", 1, rest);
      }
      // Stops once allButLast is the next-to-last pair: for (4 7 9) the first pass sees (7 9),
      // length 2, and steps on, and the second sees (9) and stops with allButLast at (7 9).
      if (lists.length(restList) == 1) {
        break;
      }
      allButLast = lists.cdr.apply1(allButLast);
    }

    Object forced = Promise.force(allButLast);
    Pair pair;
    try {
      pair = (Pair)forced;
    } catch (ClassCastException e) {
      throw new WrongType(e, "set-cdr!", 1, forced);
    }
    // Cutting the cdr of (7 9) turns the shared list (4 7 9) into (4 7) without assigning ruleList
    // again.
    lists.setCdr$Ex(pair, LList.Empty);
    return Values.empty;
  }

  void setRuleList(Object $this, Object ruleList) {
    this.ruleList = ruleList;
  }

  /**
   * Accepts a one-argument call for selectors 3, 4 and 9 by storing the argument and procedure in
   * the context with pc set to the argument count; returning 0 means the call matched. Other
   * selectors go to ModuleBody.
   */
  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    switch (proc.selector) {
      case 3:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 4:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 9:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      default:
        return super.match1(proc, value1, context);
    }
  }

  /**
   * Same acceptance for the two-argument operations 5, 6, 7 and 10.
   */
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    switch (proc.selector) {
      case 5:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 6:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 7:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 10:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      default:
        return super.match2(proc, value1, value2, context);
    }
  }

  /**
   * Only replaceRule, selector 8, takes three arguments.
   */
  public int match3(ModuleMethod proc, Object value1, Object value2, Object value3, CallContext context) {
    switch (proc.selector) {
      case 8:
        context.value1 = value1;
        context.value2 = value2;
        context.value3 = value3;
        context.proc = proc;
        context.pc = 3;
        return 0;
      default:
        return super.match3(proc, value1, value2, value3, context);
    }
  }

  /**
   * Calls through the context-only path are passed to ModuleMethod.applyError; this class handles
   * calls only through the numbered match and apply pairs.
   */
  public void apply(CallContext context) {
    ModuleMethod.applyError();
  }

  /**
   * Returns the getter's value or removeLastRule's Values.empty to the caller.
   */
  public Object apply1(ModuleMethod method, Object arg) {
    switch (method.selector) {
      case 3:
        return this.getRule(arg);
      case 4:
        return this.getRuleList(arg);
      case 9:
        return this.removeLastRule(arg);
      default:
        return super.apply1(method, arg);
    }
  }

  /**
   * Each two-argument case only updates a field, so it answers Values.empty afterwards.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
    switch (method.selector) {
      case 5:
        this.setRule(arg1, arg2);
        return Values.empty;
      case 6:
        this.appendRule(arg1, arg2);
        return Values.empty;
      case 7:
        this.removeRule(arg1, arg2);
        return Values.empty;
      case 10:
        this.setRuleList(arg1, arg2);
        return Values.empty;
      default:
        return super.apply2(method, arg1, arg2);
    }
  }

  public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3) {
    switch (method.selector) {
      case 8:
        this.replaceRule(arg1, arg2, arg3);
        return Values.empty;
      default:
        return super.apply3(method, arg1, arg2, arg3);
    }
  }
}
