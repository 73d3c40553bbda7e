/*
 * Connects the editor's link and rule edits to a compound undo manager. initUndoSystem builds the
 * manager and its undo and redo actions, links them to each other, and registers dirty-state
 * callbacks for save-point tracking. Rule edits are recorded by calling beforeEditRule and
 * afterEditRule to cache the rule as an s-expression. postEditRuleUndoableEvent then posts one
 * edit whose undo and redo thunks replay those cached s-expressions. deleteLinkAction and
 * deleteLinkUndo carry out and reverse a link deletion across the datatable, the node editor and
 * the link display. hdPostedit and hdEndUpdate end with an autosave check.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.DivideOp;
import gnu.kawa.slib.srfi1;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Location;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.ThreadLocation;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.append;
import kawa.standard.require;

public class hypedyn$Mnundo extends gnu.expr.ModuleBody implements java.lang.Runnable, gnu.expr.RunnableModule
{
  /**
   * Named location for the dynamic variable thelink; both link-deletion procedures store the
   * current link object here so that later steps can read it back.
   */
  static final Location loc$thelink;
  public static final gnu.expr.ModuleMethod delete$Mnlink$Mnaction;
  public static final gnu.expr.ModuleMethod delete$Mnlink$Mnundo;
  public static final ModuleMethod before$Mnedit$Mnrule;
  public static final ModuleMethod after$Mnedit$Mnrule;
  public static final ModuleMethod cache$Mnrule;
  public static final ModuleMethod post$Mnedit$Mnrule$Mnundoable$Mnevent;
  /**
   * Holds Boolean.FALSE after run() and the compound undo manager after initUndoSystem; every
   * helper forces and casts it, so calling them before initialisation raises WrongType.
   */
  public static Object undo$Mnmanager;
  public static final ModuleMethod init$Mnundo$Mnsystem;
  /**
   * Undo action bound to the manager; like redo$Mnaction it is passed to hdEndUpdate so the
   * manager can be given both actions when an update closes.
   */
  public static Object undo$Mnaction;
  public static Object redo$Mnaction;
  public static final ModuleMethod hd$Mnpostedit;
  public static final ModuleMethod hd$Mnbegin$Mnupdate;
  public static final ModuleMethod hd$Mnend$Mnupdate;
  /**
   * Rule s-expression captured by beforeEditRule; postEditRuleUndoableEvent copies it as the state
   * to restore on undo.
   */
  static Object unedited$Mnrule$Mnsexpr;
  /**
   * Rule s-expression captured by afterEditRule; postEditRuleUndoableEvent copies it as the state
   * to reapply on redo.
   */
  static Object edited$Mnrule$Mnsexpr;
  /**
   * Callback with selector 3 (setDirtyState), given to save-point tracking in initUndoSystem.
   */
  static final ModuleMethod setDirtyMethod;
  /**
   * Callback with selector 4 (clearDirtyState), given to save-point tracking in initUndoSystem.
   */
  static final ModuleMethod clearDirtyMethod;
  static final SimpleSymbol NODES;
  static final SimpleSymbol LINKS;
  static final SimpleSymbol DELLINK;
  static final SimpleSymbol POPULATE_LIST;
  static final SimpleSymbol REMOVELINK;
  static final SimpleSymbol ADDLINK;
  static final SimpleSymbol RULES;
  static final SimpleSymbol ACTIONS;
  static final SimpleSymbol CONDITIONS;
  static final SimpleSymbol TO_SAVE_SEXPR;
  static final SimpleSymbol BEGIN;
  static final SimpleSymbol LINK;
  static final SimpleSymbol NODE;
  static final SimpleSymbol REMOVE_LAST_RULE;
  static final SimpleSymbol EMPTY_RULE;
  /**
   * ZERO and TEN are the constants autoSaveCheck uses for the update-level test and the modulo
   * test.
   */
  static final IntNum ZERO;
  static final IntNum TEN;
  public static hypedyn$Mnundo $instance;
  static final SimpleSymbol THELINK;
  static final SimpleSymbol INIT_UNDO_SYSTEM;
  static final SimpleSymbol DELETE_LINK_ACTION;
  static final SimpleSymbol DELETE_LINK_UNDO;
  static final SimpleSymbol BEFORE_EDIT_RULE;
  static final SimpleSymbol AFTER_EDIT_RULE;
  static final SimpleSymbol CACHE_RULE;
  static final SimpleSymbol POST_EDIT_RULE_UNDOABLE_EVENT;
  static final SimpleSymbol HD_POSTEDIT;
  static final SimpleSymbol HD_BEGIN_UPDATE;
  static final SimpleSymbol HD_END_UPDATE;

  static {
    // Registers the Scheme environment before any symbol or procedure is created.
    Scheme.registerEnvironment();
    // readResolve returns the interned symbol, so identity comparisons such as isEqv against LINK
    // or NODE match symbols made elsewhere.
    HD_END_UPDATE = ((SimpleSymbol) new SimpleSymbol("hd-end-update").readResolve());
    HD_BEGIN_UPDATE = ((SimpleSymbol) new SimpleSymbol("hd-begin-update").readResolve());
    HD_POSTEDIT = ((SimpleSymbol) new SimpleSymbol("hd-postedit").readResolve());
    POST_EDIT_RULE_UNDOABLE_EVENT = ((SimpleSymbol) new SimpleSymbol("post-edit-rule-undoable-event").readResolve());
    CACHE_RULE = ((SimpleSymbol) new SimpleSymbol("cache-rule").readResolve());
    AFTER_EDIT_RULE = ((SimpleSymbol) new SimpleSymbol("after-edit-rule").readResolve());
    BEFORE_EDIT_RULE = ((SimpleSymbol) new SimpleSymbol("before-edit-rule").readResolve());
    DELETE_LINK_UNDO = ((SimpleSymbol) new SimpleSymbol("delete-link-undo").readResolve());
    DELETE_LINK_ACTION = ((SimpleSymbol) new SimpleSymbol("delete-link-action").readResolve());
    INIT_UNDO_SYSTEM = ((SimpleSymbol) new SimpleSymbol("init-undo-system").readResolve());
    THELINK = ((SimpleSymbol) new SimpleSymbol("thelink").readResolve());
    TEN = IntNum.make(10);
    ZERO = IntNum.make(0);
    EMPTY_RULE = ((SimpleSymbol) new SimpleSymbol("empty-rule").readResolve());
    REMOVE_LAST_RULE = ((SimpleSymbol) new SimpleSymbol("remove-last-rule").readResolve());
    NODE = ((SimpleSymbol) new SimpleSymbol("node").readResolve());
    LINK = ((SimpleSymbol) new SimpleSymbol("link").readResolve());
    BEGIN = ((SimpleSymbol) new SimpleSymbol("begin").readResolve());
    TO_SAVE_SEXPR = ((SimpleSymbol) new SimpleSymbol("to-save-sexpr").readResolve());
    CONDITIONS = ((SimpleSymbol) new SimpleSymbol("conditions").readResolve());
    ACTIONS = ((SimpleSymbol) new SimpleSymbol("actions").readResolve());
    RULES = ((SimpleSymbol) new SimpleSymbol("rules").readResolve());
    ADDLINK = ((SimpleSymbol) new SimpleSymbol("addlink").readResolve());
    REMOVELINK = ((SimpleSymbol) new SimpleSymbol("removelink").readResolve());
    POPULATE_LIST = ((SimpleSymbol) new SimpleSymbol("populate-list").readResolve());
    DELLINK = ((SimpleSymbol) new SimpleSymbol("dellink").readResolve());
    LINKS = ((SimpleSymbol) new SimpleSymbol("links").readResolve());
    NODES = ((SimpleSymbol) new SimpleSymbol("nodes").readResolve());
    // The instance must exist before the ModuleMethods below, because each one is bound to it and
    // dispatches back through its match and apply methods.
    $instance = new hypedyn$Mnundo();
    loc$thelink = ThreadLocation.getInstance(THELINK, null);
    hypedyn$Mnundo module = $instance;
    // Anonymous zero-argument procedure with selector 3; match0 and apply0 route that selector to
    // setDirtyState.
    ModuleMethod setDirty = new ModuleMethod(module, 3, null, 0);
    setDirty.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/hypedyn-undo.scm:59");
    setDirtyMethod = setDirty;
    ModuleMethod clearDirty = new ModuleMethod(module, 4, null, 0);
    clearDirty.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/hypedyn-undo.scm:63");
    clearDirtyMethod = clearDirty;
    // Each selector from 5 to 14 is the key that the match and apply switches below use to reach
    // the static method with the matching name.
    init$Mnundo$Mnsystem = new ModuleMethod(module, 5, INIT_UNDO_SYSTEM, 0);
    delete$Mnlink$Mnaction = new ModuleMethod(module, 6, DELETE_LINK_ACTION, 16388);
    delete$Mnlink$Mnundo = new ModuleMethod(module, 7, DELETE_LINK_UNDO, 20485);
    before$Mnedit$Mnrule = new ModuleMethod(module, 8, BEFORE_EDIT_RULE, 4097);
    after$Mnedit$Mnrule = new ModuleMethod(module, 9, AFTER_EDIT_RULE, 4097);
    cache$Mnrule = new ModuleMethod(module, 10, CACHE_RULE, 4097);
    post$Mnedit$Mnrule$Mnundoable$Mnevent = new ModuleMethod(module, 11, POST_EDIT_RULE_UNDOABLE_EVENT, 12291);
    hd$Mnpostedit = new ModuleMethod(module, 12, HD_POSTEDIT, 8194);
    hd$Mnbegin$Mnupdate = new ModuleMethod(module, 13, HD_BEGIN_UPDATE, 4097);
    hd$Mnend$Mnupdate = new ModuleMethod(module, 14, HD_END_UPDATE, 12291);
  }

  public hypedyn$Mnundo()
  {
    // Registers this instance with Kawa's module registry.
    gnu.expr.ModuleInfo.register(this);
  }

  /**
   * The manager must exist before either action is made, because each action is built around it.
   * After that, the manager is given both actions, each action is linked to its partner, and
   * save-point tracking is started last with the two dirty-state callbacks.
   */
  public static void initUndoSystem()
  {
    undo$Mnmanager = undo.makeCompoundundomanager();
    Object forced = Promise.force(undo$Mnmanager);
    UndoManager managerForUndo;
    try
    {
        managerForUndo=(UndoManager)forced;
    }
    catch (java.lang.ClassCastException ex)
    {
        throw new gnu.mapping.WrongType(ex,"make-undo-action", 0, forced);
    }
    undo$Mnaction = undo.makeUndoAction(managerForUndo);

    forced=Promise.force(undo$Mnmanager);
    UndoManager managerForRedo;
    try
    {
        managerForRedo=(UndoManager)forced;
    }
    catch (java.lang.ClassCastException ex)
    {
        throw new gnu.mapping.WrongType(ex,"make-redo-action", 0, forced);
    }
    redo$Mnaction = undo.makeRedoAction(managerForRedo);
    ((compoundundomanager) gnu.mapping.Promise.force(undo$Mnmanager) ).setUndoRedoActions(undo$Mnaction, redo$Mnaction);
    forced=Promise.force(undo$Mnaction);
    undoAction undoActionToLink;
    try
    {
        undoActionToLink=(undoAction)forced;
    }
    catch (java.lang.ClassCastException ex)
    {
        throw new gnu.mapping.WrongType(ex,"set-associated-redoaction!", 0, forced);
    }
    forced=Promise.force(redo$Mnaction);
    redoAction redoPartner;
    try
    {
        redoPartner=(redoAction)forced;
      }
    catch (java.lang.ClassCastException ex)
    {
        throw new gnu.mapping.WrongType(ex,"set-associated-redoaction!", 1, forced);
      }
    // Links the undo action to its redo partner; the reverse link follows, so each action can
    // reach the other.
    undo.setAssociatedRedoaction$Ex( undoActionToLink, redoPartner);
    forced=Promise.force(redo$Mnaction);
    redoAction redoActionToLink;
    try
      {
        redoActionToLink=(redoAction)forced;
    }
    catch (java.lang.ClassCastException ex)
    {
        throw new gnu.mapping.WrongType(ex,"set-associated-undoaction!", 0, forced);
    }
    forced=Promise.force(undo$Mnaction);
    undoAction undoPartner;
    try
    {
        undoPartner=(undoAction)forced;
    }
    catch (java.lang.ClassCastException ex)
    {
        throw new gnu.mapping.WrongType(ex,"set-associated-undoaction!", 1, forced);
    }
    undo.setAssociatedUndoaction$Ex(redoActionToLink,undoPartner);
    // Save-point tracking calls setDirtyMethod and clearDirtyMethod as the state moves away from
    // or back to the saved point.
    undo.savePointTrackingInit(setDirtyMethod, clearDirtyMethod);
  }
  

  /**
   * Deletes one link. The link's display is removed first, and the link object is captured in
   * thelink before the datatable entry is deleted, so the node editor can still be given the
   * object afterwards. The return value is the result of hteditor.updateDirtyState.
   */
  public static Object deleteLinkAction(Object linkID, Object from$MnnodeID, Object del$Mnin$Mnnodeeditor, Object update$Mnnode$Mnstyle$Mncallback)
  {
    editlink.removeLinkDisplay(linkID);
    Object from$Mnnode = datatable.get(NODES, from$MnnodeID);
    loc$thelink.set(datatable.get(LINKS, linkID));
    // When the source node is missing (lookup gives #f), the node-side updates and the style
    // callback are skipped, but the link is still deleted from the datatable.
    if (from$Mnnode != Boolean.FALSE)
    {
      objects.ask$V(from$Mnnode, DELLINK, new Object[]{linkID });
      // The link list is repopulated only when the source node is the node open in the node
      // editor; numEqu compares the two IDs numerically.
      if (Scheme.numEqu.apply2(from$MnnodeID, nodeeditor.edited$MnnodeID) != Boolean.FALSE)
        {
         objects.ask$V(nodeeditor.link$Mnlist, POPULATE_LIST, new Object[]{from$Mnnode, Boolean.FALSE });
        }
      if (del$Mnin$Mnnodeeditor != Boolean.FALSE)
         {objects.ask$V(nodeeditor.node$Mneditor, REMOVELINK, new Object[]{loc$thelink.get() });
      }
      nodeeditor.enableLinkButtons(Boolean.FALSE);
      // The callback receives only the source node's ID and is applied through applyToArgs, so any
      // Scheme procedure of one argument works.
      Scheme.applyToArgs.apply2(update$Mnnode$Mnstyle$Mncallback, from$MnnodeID);
    }
    datatable.del(LINKS, linkID);
    // When the deleted link is the one being edited, the edited-link ID is reset to the empty list
    // and the rules manager is closed, so no editor keeps pointing at a link that no longer
    // exists.
    if (Scheme.isEqv.apply2( editlink.edited$MnlinkID, linkID) != Boolean.FALSE)
      { editlink.edited$MnlinkID = LList.Empty;
    rules$Mnmanager.rmgrClose();
      }
    return hteditor.updateDirtyState();
  }

  /**
   * Reverses deleteLinkAction. Note the different argument order: the redo s-expression comes
   * first and the style callback comes before the node-editor flag. Evaluating the s-expression
   * must happen first, because the link can only be looked up in LINKS after it has been
   * recreated.
   */
  public static Object deleteLinkUndo(Object redo$Mnsexpr, Object linkID, Object from$MnnodeID, Object update$Mnnode$Mnstyle$Mncallback, Object del$Mnin$Mnnodeeditor)
  {
    nodeeditor.evalSexpr(redo$Mnsexpr);
    Object ref = datatable.get(LINKS, linkID);
    loc$thelink.set(ref);
    ref = nodeeditor.edited$MnnodeID;
    // The restored link is added to the link list and the node editor only when its source node is
    // the one being edited; otherwise a diagnostic is printed and the editor is left unchanged.
    if (Scheme.numEqu.apply2(from$MnnodeID, ref) != Boolean.FALSE)
    { ref = datatable.get(NODES, from$MnnodeID);
  objects.ask$V(nodeeditor.link$Mnlist, POPULATE_LIST, new Object[]{ref, Boolean.FALSE });
  objects.ask$V(nodeeditor.node$Mneditor, ADDLINK, new Object[]{loc$thelink.get() });
  }
    else
    { 
      ports.display("in delete-link-undo ");
      ports.display(LList.list2(from$MnnodeID, nodeeditor.edited$MnnodeID));
      ports.newline();
      ports.display("from-nodeID edited-nodeID different so did not add to link-list ");
      ports.newline();
    }
    
    // The style callback and re-adding the link display run in both branches.
    Scheme.applyToArgs.apply2(update$Mnnode$Mnstyle$Mncallback, from$MnnodeID);
    return editlink.addLinkDisplay(linkID);
  }

  /**
   * Stores a snapshot of the rule before it is changed. If the rule ID is not in RULES, cacheRule
   * returns Values.empty; that value is stored here and later makes postEditRuleUndoableEvent fail
   * its LList cast.
   */
  public static Object beforeEditRule(Object rule$MnID)
  {
    unedited$Mnrule$Mnsexpr = cacheRule(rule$MnID);
    ports.display("before edit rule ");
    ports.newline();
    ports.display(unedited$Mnrule$Mnsexpr);
    ports.newline();
  
     return Values.empty;
  } 
  
  /**
   * The counterpart of beforeEditRule, run after the change. Both must run before
   * postEditRuleUndoableEvent, which copies the two snapshots.
   */
  public static Object afterEditRule(Object rule$MnID)
  {
    edited$Mnrule$Mnsexpr = cacheRule(rule$MnID);
    ports.display("after edit rule ");
    ports.newline();
    ports.display(edited$Mnrule$Mnsexpr);
    ports.newline();
    return Values.empty;
  
   }
  
  // Builds (begin <rule sexpr>) followed by the save sexprs of the rule's actions and conditions
  public static Object cacheRule(Object rule$MnID)
  {
    ports.display("[cache rule] ");
    ports.newline();
    Object ref = datatable.get(RULES, rule$MnID);
    // A rule ID with no entry yields Values.empty instead of a list.
    if (ref != Boolean.FALSE)
      {
        Object actions = objects.ask$V(ref, ACTIONS, new Object[] {});
        Object conditions = objects.ask$V(ref, CONDITIONS, new Object[] {});
        ref = objects.ask$V(ref, TO_SAVE_SEXPR, new Object[] {});
        ports.display("cache rule actions ");
        ports.display(actions);
        ports.newline();
        // Example: a rule with two actions and one condition produces (begin R A1 A2 C1), a
        // five-element list. Evaluating it recreates the rule, then its actions, then its
        // conditions.
        Object head = LList.list2(BEGIN, ref);
        Object sexprs = LList.Empty;
        Object actionList = actions;
        for (;;)
        {
            if (actionList == LList.Empty)
            {
                break;
            }
            Object forced=Promise.force(actionList);
            Pair actionPair;
            try {
              actionPair = (Pair) forced;
            } catch (java.lang.ClassCastException exception) {
              throw new WrongType(exception, "arg0", -2, forced);
            }
            Object next = actionPair.getCdr();
            Object actionID = actionPair.getCar();
            Object action = datatable.get(ACTIONS, actionID);
            // An action ID with no datatable entry still adds an element (Values.empty), so the
            // cached list keeps one element per ID.
            if (action != Boolean.FALSE)
              {
                sexprs = Pair.make((objects.ask$V(action, TO_SAVE_SEXPR, new Object[] {})), sexprs);
              }
         else {
            sexprs = Pair.make((Values.empty), sexprs);
        }
        actionList = next;
      }
     // Each sexpr was pushed onto the front of the list, so reversing restores the rule's original
     // action order.
     Object actionSexprs = LList.reverseInPlace(sexprs);
        sexprs = LList.Empty;
        Object conditionList = conditions;
        for (;;)
        {
            if (conditionList == LList.Empty)
            {
                break;
            }
            Object forced=Promise.force(conditionList);
            Pair conditionPair;
            try {
              conditionPair = (Pair) forced;
            } catch (java.lang.ClassCastException exception) {
              throw new WrongType(exception, "arg0", -2, forced);
            }
            Object next = conditionPair.getCdr();
            Object conditionID = conditionPair.getCar();
            Object condition = datatable.get(CONDITIONS, conditionID);
            if (condition != Boolean.FALSE)
              {
                sexprs = Pair.make((objects.ask$V(condition, TO_SAVE_SEXPR, new Object[] {})), sexprs);
              }
         else {
            sexprs = Pair.make((Values.empty), sexprs);
        }
        conditionList = next;
    }
      Object conditionSexprs = LList.reverseInPlace(sexprs);
    // The head list, the action sexprs and the condition sexprs are appended in that order; the
    // rule is built before its parts are added.
    return append.append$V((new Object[] { head, actionSexprs, conditionSexprs }));
  }
    else 
      {
        return Values.empty;
    }
  }
  
/**
 * Records one rule edit as a single undoable step. type must be the symbol link or node, and
 * obj-ID names the owning link or node. Both cached snapshots must already be lists, or the LList
 * casts throw WrongType. The snapshots are copied when the event is posted, so later caching does
 * not change the recorded states.
 */
public static Object postEditRuleUndoableEvent(Object type,
                                                  Object obj$MnID,
                                                  Object ruleID) {
    // Holds the arguments and the two snapshot copies for one edit, and exposes undoEdit and
    // redoEdit as zero-argument procedures with selectors 1 and 2.
    class RuleEditFrame extends ModuleBody {
      LList edited$Mnsexpr$Mncopy;
      Object obj$MnID;
      LList unedited$Mnsexpr$Mncopy;
      Object type;
      Object ruleID;
  
      final ModuleMethod undoMethod;
      final ModuleMethod redoMethod;

      RuleEditFrame() {
        ModuleMethod undoThunk = new ModuleMethod(this, 1, null, 0);
        undoThunk.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/hypedyn-undo.scm:234");
        undoMethod = undoThunk;
        ModuleMethod redoThunk = new ModuleMethod(this, 2, null, 0);
        redoThunk.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/hypedyn-undo.scm:257");
        redoMethod = redoThunk;
      }
  
      /**
       * For a link rule, the follow-link and show-popup displays are removed, the rule's actions,
       * conditions and contents are cleared, the unedited s-expression is evaluated, and the
       * displays are added back. For a node rule, only the s-expression is evaluated. In both
       * cases remove-last-rule is then sent to the owning object.
       */
      Object undoEdit() {
        if (Scheme.isEqv.apply2(this.type, LINK) != Boolean.FALSE) {
          editlink.removeFollowLinkRuleDisplay(this.ruleID);
          editlink.removeShowPopupRuleDisplay(this.ruleID);
          emptyRule();
          nodeeditor.evalSexpr(unedited$Mnsexpr$Mncopy);
          editlink.addFollowLinkRuleDisplay(this.ruleID);
          editlink.addShowPopupRuleDisplay(this.ruleID);
        } else if (Scheme.isEqv.apply2(this.type, NODE) != Boolean.FALSE)
          nodeeditor.evalSexpr(unedited$Mnsexpr$Mncopy);
        // Looks up the owner by type: LINKS for link, NODES for node, Values.empty for any other
        // symbol.
        Object obj = (Scheme.isEqv.apply2(this.type, LINK) != Boolean.FALSE
                      ? datatable.get(LINKS, this.obj$MnID)
                      : (Scheme.isEqv.apply2(this.type, NODE) != Boolean.FALSE
                         ? datatable.get(NODES, this.obj$MnID)
                         : Values.empty));
        return objects.ask$V(obj, REMOVE_LAST_RULE, new Object[0]);
      }
  
      /**
       * Mirrors undoEdit, but evaluates the edited s-expression instead of the unedited one.
       */
      Object redoEdit() {
        if (Scheme.isEqv.apply2(this.type, LINK) != Boolean.FALSE) {
          editlink.removeFollowLinkRuleDisplay(this.ruleID);
          editlink.removeShowPopupRuleDisplay(this.ruleID);
          emptyRule();
          nodeeditor.evalSexpr(edited$Mnsexpr$Mncopy);
          editlink.addFollowLinkRuleDisplay(this.ruleID);
          editlink.addShowPopupRuleDisplay(this.ruleID);
        } else if (Scheme.isEqv.apply2(this.type, NODE) != Boolean.FALSE)
          nodeeditor.evalSexpr(edited$Mnsexpr$Mncopy);
        Object obj = (Scheme.isEqv.apply2(this.type, LINK) != Boolean.FALSE
                      ? datatable.get(LINKS, this.obj$MnID)
                      : (Scheme.isEqv.apply2(this.type, NODE) != Boolean.FALSE
                         ? datatable.get(NODES, this.obj$MnID)
                         : Values.empty));
        return objects.ask$V(obj, REMOVE_LAST_RULE, new Object[0]);
      }
  
      // Deletes the rule's actions and conditions from the datatable, then empties the rule
      public Object emptyRule() {
        Object rule = datatable.get(RULES, this.ruleID);
        ports.display("recycling ");
        ports.display(objects.ask$V(rule, ACTIONS, new Object[0]));
        ports.newline();
        Object ids = objects.ask$V(rule, ACTIONS, new Object[0]);
        Object results = LList.Empty;
        Object rest;
        // This walk, and the one over conditions below, runs for the side effect of datatable.del
        // on each ID; the list built from the return values is not used by the caller.
        for (rest = ids;;) {
          if (rest == LList.Empty) {
            rest = results;
            break;
          }
          Object forced = Promise.force(rest);
          gnu.lists.Pair pair;
          try {
            pair = (Pair) forced;
          } catch (java.lang.ClassCastException exception) {
            throw new WrongType(exception, "arg0", -2, forced);
          } 
          Object next = pair.getCdr();
          Object id = pair.getCar();
          results = Pair.make(datatable.del(ACTIONS, id), results);
          rest = next;
        }
        LList.reverseInPlace(rest);
        ids = objects.ask$V(rule, CONDITIONS, new Object[0]);
        results = LList.Empty;
        for (rest = ids;;) {
          if (rest == LList.Empty) {
            rest = results;
            break;
          }
          Object forced = Promise.force(rest);
          gnu.lists.Pair pair;
          try {
            pair = (Pair) forced;
          } catch (java.lang.ClassCastException exception) {
            throw new WrongType(exception, "arg0", -2, forced);
          } 
          Object next = pair.getCdr();
          Object id = pair.getCar();
          results = Pair.make(datatable.del(CONDITIONS, id), results);
          rest = next;
        }
        LList.reverseInPlace(rest);
        // If the rule lookup gave #f, nothing is emptied and Values.empty is returned.
        return (rule != Boolean.FALSE
                ? objects.ask$V(rule, EMPTY_RULE, new Object[0]) : Values.empty);
      }
  
      @Override
      public int match0(ModuleMethod proc, CallContext ctx) {
        // Selectors 1 and 2 take no arguments; the call context records the procedure so apply0
        // can dispatch it.
        switch (proc.selector) {
          case 1:
            ctx.proc = proc;
            ctx.pc = 0;
            return 0;
          case 2:
            ctx.proc = proc;
            ctx.pc = 0;
            return 0;
        } 
        return super.match0(proc, ctx);
      }
  
      public void apply(CallContext ctx) {
        gnu.expr.ModuleMethod.applyError();
      }
  
      @Override
      public Object apply0(ModuleMethod proc) {
        // Selector 1 runs undoEdit and selector 2 runs redoEdit; any other selector goes to
        // ModuleBody.
        switch (proc.selector) {
          case 1:
            return undoEdit();
          case 2:
            return redoEdit();
        } 
        return super.apply0(proc);
      }
    }
  
    RuleEditFrame frame = new RuleEditFrame();
    frame.type = type;
    frame.obj$MnID = obj$MnID;
    frame.ruleID = ruleID;
    Object forced = Promise.force(unedited$Mnrule$Mnsexpr);
    LList list;
    try {
      list = (LList) forced;
    } catch (java.lang.ClassCastException exception) {
      throw new WrongType(exception, "list-copy", 1, forced);
    }
    // listCopy is SRFI-1 list-copy, which gives the frame its own top-level list spine.
    frame.unedited$Mnsexpr$Mncopy = srfi1.listCopy(list);
    forced = Promise.force(edited$Mnrule$Mnsexpr);
    try {
      list = (LList) forced;
    } catch (java.lang.ClassCastException exception) {
      throw new WrongType(exception, "list-copy", 1, forced);
    }
    frame.edited$Mnsexpr$Mncopy = srfi1.listCopy(list);
    forced = Promise.force(undo$Mnmanager);
    compoundundomanager manager;
    try {
      manager = (compoundundomanager) forced;
    } catch (java.lang.ClassCastException exception) {
      throw new WrongType(exception, "hd-begin-update", 0, forced);
    } 
    // Begin-update, post-edit and end-update bracket the edit. The autosave check inside
    // hdPostedit therefore runs while this update is still open, and the check in hdEndUpdate runs
    // after it closes.
    hdBeginUpdate(manager);
    forced = Promise.force(undo$Mnmanager);
    try {
      manager = (compoundundomanager) forced;
    } catch (java.lang.ClassCastException exception) {
      throw new WrongType(exception, "hd-postedit", 0, forced);
    } 
    // "Edit Rule" is the presentation name of the edit; its undo and redo are the frame's two
    // thunks.
    hdPostedit(manager, undo.makeUndoableEdit("Edit Rule", frame.undoMethod, frame.redoMethod));
    return hdEndUpdate(undo$Mnmanager, undo$Mnaction, redo$Mnaction);
  }

/**
 * Posts the edit to the compound manager, then returns whatever the autosave check returns.
 */
public static Object hdPostedit(compoundundomanager undo$Mnmgr, UndoableEdit in$Mnedit)
{
    undo.compoundundomanagerPostedit(undo$Mnmgr, in$Mnedit);
    return autoSaveCheck(undo$Mnmgr);
  }

/**
 * Opens a compound update on the manager and returns no value.
 */
public static Object hdBeginUpdate(compoundundomanager undo$Mnmgr)
{
    undo.compoundundomanagerBeginupdate(undo$Mnmgr);
    return Values.empty;
}

/**
 * Accepts the manager untyped and casts it after forcing, so a manager that is still Boolean.FALSE
 * raises WrongType named for compoundundomanager-endupdate.
 */
public static Object hdEndUpdate(Object undo$Mnmgr, Object undo$Mnaction, Object redo$Mnaction)
{
    Object forced=Promise.force(undo$Mnmgr);
    compoundundomanager manager;
    try
    {
        manager=(compoundundomanager)forced;
    }
    catch (java.lang.ClassCastException ex)
    {
        throw new gnu.mapping.WrongType(ex,"compoundundomanager-endupdate", 0, forced);
    }
    undo.compoundundomanagerEndupdate(manager,undo$Mnaction,redo$Mnaction);
    return autoSaveCheck(undo$Mnmgr);
  }

  // Autosaves when no compound update is open and the save point offset is a multiple of ten
  static Object autoSaveCheck(Object undo$Mnmgr)
  {
    // The manager is forced and cast here for the update-level query. The save-point offset is
    // read from the original argument.
    Object forced = Promise.force(undo$Mnmgr);
    compoundundomanager manager;
    try
    {
        manager = (compoundundomanager) forced;
    }
    catch (java.lang.ClassCastException ex)
    {
        throw new gnu.mapping.WrongType(ex, "compoundundomanager-updatelevel", 0, forced);
    }
    // Example: at update level 0 with offset 20, 20 mod 10 is 0, so hdAutosave runs; with offset
    // 23 the remainder is 3 and Values.empty is returned. At any nonzero level the conditional
    // yields false, so the offset is not examined.
    boolean atTopLevel = Scheme.numEqu.apply2(undo.compoundundomanagerUpdatelevel(manager), ZERO) != Boolean.FALSE;
    return (atTopLevel
            ? Scheme.numEqu
              .apply2(DivideOp.modulo.apply2(undo.getSavePointOffset(undo$Mnmgr), TEN), ZERO)
              != Boolean.FALSE
            : atTopLevel)
           ? htfileio.hdAutosave() : Values.empty;
  }

  /**
   * Runs each required module in the listed order before this module's own state is set up. Every
   * module must be Runnable, or WrongType is thrown.
   */
  public final void run(CallContext $ctx)
  {
    String[] libNames = new String[]
                                                                    {
                                                                      "objects",
                                                                      "datatable",
                                                                      "undo",
                                                                      "rules$Mnmanager",
                                                                      "editlink",
                                                                      "htfileio",
                                                                      "hteditor",
                                                                      "nodeeditor"
                                                                    };
    for (String libName : libNames)
    {
      Object module = Promise.force(require.find(libName));
      java.lang.Runnable runnable;
      try
      {
        runnable = (Runnable) module;
      }
      catch (java.lang.ClassCastException ex)
      {
        throw new gnu.mapping.WrongType(ex, "java.lang.Runnable.run()", 1, module);
      }
      runnable.run();
    }
    // Resets all undo state to #f; initUndoSystem has to be called after this before any undo
    // helper is used.
    undo$Mnmanager = Boolean.FALSE;
    undo$Mnaction = Boolean.FALSE;
    redo$Mnaction = Boolean.FALSE;
    unedited$Mnrule$Mnsexpr = Boolean.FALSE;
    edited$Mnrule$Mnsexpr = Boolean.FALSE;
  }

  /**
   * Save-point callback: marks the datatable dirty and refreshes the editor's dirty display.
   */
  static Object setDirtyState() {
    datatable.setDirty$Ex();
    return hteditor.updateDirtyState();
  }

  /**
   * Save-point callback: clears the dirty flags of the datatable and the node editor and refreshes
   * the display. Last, it resets the manager's save point, so the autosave offset counts again
   * from the new saved state.
   */
  static Object clearDirtyState() {
    datatable.clearDirty$Ex();
    nodeeditor.nodeeditorClearDirty$Ex();
    hteditor.updateDirtyState();
    return undo.savePointReset(undo$Mnmanager);
  }

  @Override
  public int match0(ModuleMethod proc, CallContext context) {
    // Zero-argument procedures: 3 is setDirtyState, 4 is clearDirtyState, 5 is initUndoSystem.
    // Setting pc to 0 records the argument count.
    switch (proc.selector) {
      case 3:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 4:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 5:
        context.proc = proc;
        context.pc = 0;
        return 0;
      default:
        return super.match0(proc, context);
    }
  }

  @Override
  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    // Single-argument procedures 8, 9 and 10 accept any value. Selector 13 forces its argument and
    // rejects any value that is not a compoundundomanager before the call.
    switch (proc.selector) {
      case 8:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 9:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 10:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 13:
        {
          Object forced = Promise.force(value1);
          if (!(forced instanceof compoundundomanager)) {
            return -786431;
          }
          context.value1 = forced;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
      default:
        return super.match1(proc, value1, context);
    }
  }

  @Override
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    // Selector 12 (hd-postedit) checks both arguments' types here, giving a separate code for each
    // argument.
    if (proc.selector == 12) {
      Object forced1 = Promise.force(value1);
      if (!(forced1 instanceof compoundundomanager)) {
        return -786431;
      }
      context.value1 = forced1;
      Object forced2 = Promise.force(value2);
      if (!(forced2 instanceof UndoableEdit)) {
        return -786430;
      }
      context.value2 = forced2;
      context.proc = proc;
      context.pc = 2;
      return 0;
    }
    return super.match2(proc, value1, value2, context);
  }

  @Override
  public int match3(ModuleMethod proc, Object value1, Object value2, Object value3, CallContext context) {
    // Selectors 11 and 14 take three arguments of any type; hdEndUpdate does its own forcing and
    // casting.
    switch (proc.selector) {
      case 11:
        context.value1 = value1;
        context.value2 = value2;
        context.value3 = value3;
        context.proc = proc;
        context.pc = 3;
        return 0;
      case 14:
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

  @Override
  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4,
                    CallContext context) {
    if (proc.selector == 6) {
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = proc;
      context.pc = 4;
      return 0;
    }
    return super.match4(proc, value1, value2, value3, value4, context);
  }

  @Override
  public int matchN(ModuleMethod proc, Object[] values, CallContext context) {
    // Selector 7 (delete-link-undo) takes five arguments, so it goes through the array form;
    // applyN reads indexes 0 to 4 in that order.
    if (proc.selector == 7) {
      context.values = values;
      context.proc = proc;
      context.pc = 5;
      return 0;
    }
    return super.matchN(proc, values, context);
  }

  public void apply(CallContext context) {
    ModuleMethod.applyError();
  }

  @Override
  public Object apply0(ModuleMethod method) {
    // Selector 5 returns Values.empty because initUndoSystem returns nothing.
    switch (method.selector) {
      case 3:
        return setDirtyState();
      case 4:
        return clearDirtyState();
      case 5:
        initUndoSystem();
        return Values.empty;
      default:
        return super.apply0(method);
    }
  }

  @Override
  public Object apply1(ModuleMethod method, Object arg) {
    switch (method.selector) {
      case 8:
        return beforeEditRule(arg);
      case 9:
        return afterEditRule(arg);
      case 10:
        return cacheRule(arg);
      case 13:
        {
          // Checks the type again on the apply path; this WrongType reports the argument before it
          // was forced.
          Object forced = Promise.force(arg);
          compoundundomanager manager;
          try {
            manager = (compoundundomanager) forced;
          } catch (ClassCastException ex) {
            throw new WrongType(ex, "hd-begin-update", 1, arg);
          }
          return hdBeginUpdate(manager);
        }
      default:
        return super.apply1(method, arg);
    }
  }

  @Override
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
    // Both arguments are forced and cast in order, so a bad manager is reported before a bad edit.
    if (method.selector == 12) {
      Object forced1 = Promise.force(arg1);
      compoundundomanager manager;
      try {
        manager = (compoundundomanager) forced1;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "hd-postedit", 1, arg1);
      }
      Object forced2 = Promise.force(arg2);
      UndoableEdit edit;
      try {
        edit = (UndoableEdit) forced2;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "hd-postedit", 2, arg2);
      }
      return hdPostedit(manager, edit);
    }
    return super.apply2(method, arg1, arg2);
  }

  @Override
  public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3) {
    switch (method.selector) {
      case 11:
        return postEditRuleUndoableEvent(arg1, arg2, arg3);
      case 14:
        return hdEndUpdate(arg1, arg2, arg3);
      default:
        return super.apply3(method, arg1, arg2, arg3);
    }
  }

  @Override
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) {
    if (method.selector == 6) {
      return deleteLinkAction(arg1, arg2, arg3, arg4);
    }
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }

  @Override
  public Object applyN(ModuleMethod method, Object[] args) {
    if (method.selector == 7) {
      return deleteLinkUndo(args[0], args[1], args[2], args[3], args[4]);
    }
    return super.applyN(method, args);
  }

  /**
   * Processes command-line arguments, then runs this module as a program, which executes run() and
   * its required modules.
   */
  public static void main(String args[])
  {
    gnu.expr.ApplicationMainSupport.processArgs(args);
    ModuleBody.runAsMain($instance);
  }
    
}
