/*
 * Builds story objects as message-answering hashtables. Each maker first calls make, which creates
 * the object, gives it a read-only ID, records its save spec and puts it in its table. The maker
 * then calls slot once per field; slot gives each field its own closure (datastructure$frame2),
 * whose methods become the field's messages. Last, join tells the owner to take the new ID. The
 * ModuleMethods made in the static block are answered by selector number: the match methods choose
 * the arity path, and apply1, apply4 and applyN call the Java method.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;

import kawa.lib.kawa.hashtable;
import kawa.standard.Scheme;

/**
 * The story's objects and their makers. Each maker puts its object in its table under the given ID
 * and joins it to its owner: a link to its source node's links, a rule to the rule list of its
 * link or node (by its type 'link or 'node), an action or condition to its rule. Nodes and links
 * inherit a rule list (datastructure$frame). Every object answers 'to-save-sexpr with the call of
 * its maker that makes it again, for an evaluator in which the makers are bound to their names.
 */
public class datastructure extends ModuleBody implements Runnable, RunnableModule {
  public static datastructure $instance;
  /**
   * These makers are the Scheme-callable entry points, and their names become the head of each
   * object's saved expression.
   */
  public static final ModuleMethod create$Mnnode;
  public static final ModuleMethod create$Mnlink;
  public static final ModuleMethod create$Mnrule;
  public static final ModuleMethod create$Mnaction;
  public static final ModuleMethod create$Mncondition;
  static final ModuleMethod to$Mnsave$Mnsexpr;
  static final ModuleMethod empty$Mnrule;
  /**
   * Table names and messages, compared by identity, as in createRule's type == LINK test.
   */
  static final SimpleSymbol NODES, LINKS, RULES, ACTIONS, CONDITIONS, QUOTE, SAVE, LINK;
  static final SimpleSymbol ID, NAME, SET_NAME, CONTENT, SET_CONTENT, ADDLINK, DELLINK, ANYWHERE;
  static final SimpleSymbol GET_X, GET_Y, SET_X, SET_Y, SOURCE, DESTINATION;
  static final SimpleSymbol START_INDEX, END_INDEX, SET_START_INDEX, SET_END_INDEX;
  static final SimpleSymbol TYPE, AND_OR, PARENT_ID, SET_ACTIONS, ADD_ACTION, SET_CONDITIONS;
  static final SimpleSymbol ADD_CONDITION, EMPTY_RULE, EXPR, RULE_ID, TARGET_ID, OPERATOR, TO_SAVE_SEXPR;
  static final SimpleSymbol RULE, RULE_LST, SET_RULE, ADD_RULE, REMOVE_RULE, REPLACE_RULE;
  static final SimpleSymbol REMOVE_LAST_RULE, SET_RULE_LST;

  /**
   * readResolve returns the interned symbol of that name, so symbols made here are identical to
   * the same symbols read from Scheme code, and == tests work.
   */
  static SimpleSymbol sym(String name) {
    return (SimpleSymbol) new SimpleSymbol(name).readResolve();
  }

  static {
    Scheme.registerEnvironment();
    NODES = sym("nodes"); LINKS = sym("links"); RULES = sym("rules"); ACTIONS = sym("actions");
    CONDITIONS = sym("conditions"); QUOTE = sym("quote"); SAVE = sym("%save"); LINK = sym("link");
    ID = sym("ID"); NAME = sym("name"); SET_NAME = sym("set-name!"); CONTENT = sym("content");
    SET_CONTENT = sym("set-content!"); ADDLINK = sym("addlink"); DELLINK = sym("dellink");
    ANYWHERE = sym("anywhere?"); GET_X = sym("get-x"); GET_Y = sym("get-y"); SET_X = sym("set-x!");
    SET_Y = sym("set-y!"); SOURCE = sym("source"); DESTINATION = sym("destination");
    START_INDEX = sym("start-index"); END_INDEX = sym("end-index");
    SET_START_INDEX = sym("set-start-index!"); SET_END_INDEX = sym("set-end-index!");
    TYPE = sym("type"); AND_OR = sym("and-or"); PARENT_ID = sym("parentID");
    SET_ACTIONS = sym("set-actions!"); ADD_ACTION = sym("add-action");
    SET_CONDITIONS = sym("set-conditions!"); ADD_CONDITION = sym("add-condition");
    EMPTY_RULE = sym("empty-rule"); EXPR = sym("expr"); RULE_ID = sym("ruleID");
    TARGET_ID = sym("targetID"); OPERATOR = sym("operator"); TO_SAVE_SEXPR = sym("to-save-sexpr");
    RULE = sym("rule"); RULE_LST = sym("rule-lst"); SET_RULE = sym("set-rule!"); ADD_RULE = sym("add-rule");
    REMOVE_RULE = sym("remove-rule"); REPLACE_RULE = sym("replace-rule");
    REMOVE_LAST_RULE = sym("remove-last-rule"); SET_RULE_LST = sym("set-rule-lst!");
    // $instance has to exist before the ModuleMethods below, because each one is built on it and
    // calls back into its match and apply methods.
    $instance = new datastructure();
    create$Mnnode = new ModuleMethod($instance, 1, sym("create-node"), 24582);
    create$Mnlink = new ModuleMethod($instance, 2, sym("create-link"), 24582);
    create$Mnrule = new ModuleMethod($instance, 3, sym("create-rule"), 20485);
    create$Mnaction = new ModuleMethod($instance, 4, sym("create-action"), 16388);
    create$Mncondition = new ModuleMethod($instance, 5, sym("create-condition"), 20485);
    to$Mnsave$Mnsexpr = new ModuleMethod($instance, 6, TO_SAVE_SEXPR, 4097);
    empty$Mnrule = new ModuleMethod($instance, 7, EMPTY_RULE, 4097);
  }

  public datastructure() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
  }

  /** A field of obj answering get, and set, add and del where their message is given. */
  static void slot(hashtable.HashTable obj, Object value, Symbol get, Symbol set, Symbol add, Symbol del) {
    // A fresh frame per field means that field's getter and setters share one value cell, unshared
    // with any other field or object.
    datastructure$frame2 f = new datastructure$frame2();
    f.value = value;
    // The get message is always installed; set, add and del are optional, and a null symbol leaves
    // that message out.
    objects.objPut(obj, get, f.getMethod);
    if (set != null) objects.objPut(obj, set, f.setMethod);
    if (add != null) objects.objPut(obj, add, f.addMethod);
    if (del != null) objects.objPut(obj, del, f.delMethod);
  }

  /** A new object with an ID, saved as a call of maker on the answers to msgs, put in table. */
  static hashtable.HashTable make(Object table, Object id, Object[] parents, Object maker, Object... msgs) {
    hashtable.HashTable obj = objects.newObject$V(parents);
    // The ID gets no set message, so it cannot be changed after creation.
    slot(obj, id, ID, null, null, null);
    // %save holds (maker msg ...): the answers to these messages, in this order, are the maker's
    // arguments when the object is rebuilt.
    objects.objPut(obj, SAVE, Pair.make(maker, LList.makeList(msgs, 0)));
    objects.objPut(obj, TO_SAVE_SEXPR, to$Mnsave$Mnsexpr);
    // A second object put under the same ID replaces the first in the table.
    datatable.put(table, id, obj);
    return obj;
  }

  /** The parent of nodes and links: a rule list, empty at first. */
  static hashtable.HashTable ruleHolder() {
    // Every node or link gets its own holder and frame, so rule lists are never shared; the rule
    // list starts empty and rule starts as #f.
    datastructure$frame f = new datastructure$frame();
    f.ruleList = LList.Empty;
    f.rule = Boolean.FALSE;
    hashtable.HashTable obj = objects.newObject$V(new Object[0]);
    objects.objPut(obj, RULE, f.getRuleMethod);
    objects.objPut(obj, RULE_LST, f.getRuleListMethod);
    objects.objPut(obj, SET_RULE, f.setRuleMethod);
    objects.objPut(obj, ADD_RULE, f.appendRuleMethod);
    objects.objPut(obj, REMOVE_RULE, f.removeRuleMethod);
    objects.objPut(obj, REPLACE_RULE, f.replaceRuleMethod);
    objects.objPut(obj, REMOVE_LAST_RULE, f.removeLastRuleMethod);
    objects.objPut(obj, SET_RULE_LST, f.setRuleListMethod);
    return obj;
  }

  public static hashtable.HashTable createNode(Object name, Object content, Object x, Object y, Object anywhere, Object id) {
    // This message order must match createNode's parameters, because toSaveSexpr rebuilds the call
    // from it. For example, name "Start", content "Hi", x 10, y 20, anywhere #f and ID 1 saves as
    // (create-node "Start" "Hi" 10 20 #f 1).
    hashtable.HashTable node = make(NODES, id, new Object[] {ruleHolder()}, create$Mnnode.getName(),
        NAME, CONTENT, GET_X, GET_Y, ANYWHERE, ID);
    slot(node, name, NAME, SET_NAME, null, null);
    slot(node, content, CONTENT, SET_CONTENT, null, null);
    slot(node, x, GET_X, SET_X, null, null);
    slot(node, y, GET_Y, SET_Y, null, null);
    slot(node, anywhere, ANYWHERE, null, null, null);
    // The link list starts empty. createLink adds to it through addlink, and dellink drops every
    // entry numerically equal to the ID it is given.
    slot(node, LList.Empty, LINKS, null, ADDLINK, DELLINK);
    return node;
  }

  public static hashtable.HashTable createLink(Object name, Object source, Object destination, Object start, Object end, Object id) {
    // Here LINKS names the table, while in createNode the same symbol is the message for a node's
    // link list.
    hashtable.HashTable link = make(LINKS, id, new Object[] {ruleHolder()}, create$Mnlink.getName(),
        NAME, SOURCE, DESTINATION, START_INDEX, END_INDEX, ID);
    slot(link, name, NAME, SET_NAME, null, null);
    slot(link, source, SOURCE, null, null, null);
    slot(link, destination, DESTINATION, null, null, null);
    slot(link, start, START_INDEX, SET_START_INDEX, null, null);
    slot(link, end, END_INDEX, SET_END_INDEX, null, null);
    // The link is joined to its source node only. If no node has that ID yet, join does nothing,
    // and the link is then missing from that node's list.
    join(NODES, source, ADDLINK, id);
    return link;
  }

  public static hashtable.HashTable createRule(Object name, Object type, Object andOr, Object parentID, Object id) {
    hashtable.HashTable rule = make(RULES, id, new Object[0], create$Mnrule.getName(),
        NAME, TYPE, AND_OR, PARENT_ID, ID);
    slot(rule, name, NAME, SET_NAME, null, null);
    slot(rule, type, TYPE, null, null, null);
    slot(rule, andOr, AND_OR, null, null, null);
    slot(rule, parentID, PARENT_ID, null, null, null);
    // Actions and conditions can be replaced whole or appended to, but they have no del message;
    // empty-rule clears both.
    slot(rule, LList.Empty, ACTIONS, SET_ACTIONS, ADD_ACTION, null);
    slot(rule, LList.Empty, CONDITIONS, SET_CONDITIONS, ADD_CONDITION, null);
    objects.objPut(rule, EMPTY_RULE, empty$Mnrule);
    // Only the symbol link, compared by identity, chooses the links table; any other type looks in
    // nodes. For example, type link with parentID 7 sends add-rule to link 7 with this rule's ID.
    join(type == LINK ? LINKS : NODES, parentID, ADD_RULE, id);
    return rule;
  }

  public static hashtable.HashTable createAction(Object type, Object expr, Object ruleID, Object id) {
    hashtable.HashTable action = make(ACTIONS, id, new Object[0], create$Mnaction.getName(), TYPE, EXPR, RULE_ID, ID);
    slot(action, type, TYPE, null, null, null);
    slot(action, expr, EXPR, null, null, null);
    slot(action, ruleID, RULE_ID, null, null, null);
    // An action made before its rule exists stays off the rule's action list, because join finds
    // no owner.
    join(RULES, ruleID, ADD_ACTION, id);
    return action;
  }

  public static hashtable.HashTable createCondition(Object type, Object targetID, Object operator, Object ruleID, Object id) {
    hashtable.HashTable condition = make(CONDITIONS, id, new Object[0], create$Mncondition.getName(),
        TYPE, TARGET_ID, OPERATOR, RULE_ID, ID);
    slot(condition, type, TYPE, null, null, null);
    slot(condition, targetID, TARGET_ID, null, null, null);
    slot(condition, operator, OPERATOR, null, null, null);
    slot(condition, ruleID, RULE_ID, null, null, null);
    join(RULES, ruleID, ADD_CONDITION, id);
    return condition;
  }

  /** Tells the owner in table under ownerID, if there is one, to take id by msg. */
  static void join(Object table, Object ownerID, Object msg, Object id) {
    // datatable.get answers #f for an absent ID, and that is the case the test below skips.
    Object owner = datatable.get(table, ownerID);
    if (owner != Boolean.FALSE)
      objects.ask$V(owner, msg, new Object[] {id});
  }

  /** (maker 'answer ...): symbols and lists quoted, other answers evaluate to themselves. */
  static Object toSaveSexpr(Object self) {
    Pair spec = (Pair) objects.objGet(self, SAVE);
    Pair head = new Pair(spec.getCar(), LList.Empty), tail = head;
    // Each saved message is asked with no arguments, so the expression carries current values;
    // after set-name! it carries the new name.
    for (Object l = spec.getCdr(); l instanceof Pair; l = ((Pair) l).getCdr()) {
      Object v = objects.ask$V(self, ((Pair) l).getCar(), new Object[0]);
      // Quoting stops symbols and lists, including the empty list, from being evaluated when the
      // expression is read back. For example, type link becomes (quote link), while strings,
      // numbers and booleans stay bare because they evaluate to themselves.
      tail = LList.chain1(tail, v instanceof Symbol || v instanceof LList ? LList.list2(QUOTE, v) : v);
    }
    return head;
  }

  /**
   * Clears both lists and answers whatever set-conditions! answers.
   */
  static Object emptyRule(Object self) {
    objects.ask$V(self, SET_ACTIONS, new Object[] {LList.Empty});
    return objects.ask$V(self, SET_CONDITIONS, new Object[] {LList.Empty});
  }

  /**
   * Selectors 6 and 7, to-save-sexpr and empty-rule, take one argument. match1 stores it in ctx
   * and sets pc to 1 so the call goes to apply1; other selectors are left to the superclass.
   */
  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    if (proc.selector < 6) return super.match1(proc, a, ctx);
    ctx.value1 = a;
    ctx.proc = proc;
    ctx.pc = 1;
    return 0;
  }

  /**
   * Only create-action, selector 4, takes exactly four arguments.
   */
  public int match4(ModuleMethod proc, Object a, Object b, Object c, Object d, CallContext ctx) {
    if (proc.selector != 4) return super.match4(proc, a, b, c, d, ctx);
    ctx.value1 = a;
    ctx.value2 = b;
    ctx.value3 = c;
    ctx.value4 = d;
    ctx.proc = proc;
    ctx.pc = 4;
    return 0;
  }

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    // The five- and six-argument makers, selectors 1, 2, 3 and 5, take their arguments as one
    // array, which applyN reads by position.
    if (proc.selector > 5 || proc.selector == 4) return super.matchN(proc, args, ctx);
    ctx.values = args;
    ctx.proc = proc;
    ctx.pc = 5;
    return 0;
  }

  public Object apply1(ModuleMethod proc, Object a) {
    switch (proc.selector) {
      case 6:
        return toSaveSexpr(a);
      case 7:
        return emptyRule(a);
      default:
        return super.apply1(proc, a);
    }
  }

  public Object apply4(ModuleMethod proc, Object a, Object b, Object c, Object d) {
    return proc.selector == 4 ? createAction(a, b, c, d) : super.apply4(proc, a, b, c, d);
  }

  /**
   * Cases 1 and 2 read six arguments and cases 3 and 5 read five, each in the order of its maker's
   * parameters.
   */
  public Object applyN(ModuleMethod proc, Object[] a) {
    switch (proc.selector) {
      case 1:
        return createNode(a[0], a[1], a[2], a[3], a[4], a[5]);
      case 2:
        return createLink(a[0], a[1], a[2], a[3], a[4], a[5]);
      case 3:
        return createRule(a[0], a[1], a[2], a[3], a[4]);
      case 5:
        return createCondition(a[0], a[1], a[2], a[3], a[4]);
      default:
        return super.applyN(proc, a);
    }
  }
}
