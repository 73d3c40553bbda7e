import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.SimpleSymbol;

import kawa.standard.Scheme;

/** The link editor's module; the story graph requires it. */
public class editlink extends ModuleBody implements Runnable, RunnableModule {
  public static editlink $instance;
  /** The ID of the link in the link editor; while there is none, the empty list (as delete-link). */
  public static Object edited$MnlinkID = LList.Empty;
  static final SimpleSymbol RULES = (SimpleSymbol) new SimpleSymbol("rules").readResolve(),
      TYPE = (SimpleSymbol) new SimpleSymbol("type").readResolve(),
      LINK = (SimpleSymbol) new SimpleSymbol("link").readResolve(),
      PARENT_ID = (SimpleSymbol) new SimpleSymbol("parentID").readResolve(),
      CREATE_LINE = (SimpleSymbol) new SimpleSymbol("create-line").readResolve(),
      DEL_LINE = (SimpleSymbol) new SimpleSymbol("del-line").readResolve();

  static {
    Scheme.registerEnvironment();
    $instance = new editlink();
  }

  public editlink() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
  }

  /** A link shows as its line in the story graph (hteditor's node graph view). */
  public static Object addLinkDisplay(Object linkID) {
    return objects.ask$V(hteditor.node$Mngraph, CREATE_LINE, new Object[] {linkID});
  }

  public static Object removeLinkDisplay(Object linkID) {
    return objects.ask$V(hteditor.node$Mngraph, DEL_LINE, new Object[] {linkID});
  }

  /**
   * The rules of a link show through its line: when one is added (or comes back) the line is drawn
   * again from the link, when one goes the line goes until it is added again.
   */
  static Object ruleDisplay(Object ruleID, boolean add) {
    Object rule = datatable.get(RULES, ruleID);
    if (rule == Boolean.FALSE || objects.ask$V(rule, TYPE, new Object[0]) != LINK)
      return Boolean.FALSE;
    Object linkID = objects.ask$V(rule, PARENT_ID, new Object[0]);
    removeLinkDisplay(linkID);
    return add ? addLinkDisplay(linkID) : linkID;
  }

  public static Object addFollowLinkRuleDisplay(Object ruleID) {
    return ruleDisplay(ruleID, true);
  }

  public static Object removeFollowLinkRuleDisplay(Object ruleID) {
    return ruleDisplay(ruleID, false);
  }

  /** A popup rule has no display of its own: its link's line is the follow-link display's. */
  public static Object addShowPopupRuleDisplay(Object ruleID) {
    return Boolean.FALSE;
  }

  public static Object removeShowPopupRuleDisplay(Object ruleID) {
    return Boolean.FALSE;
  }
}
