/*
 * Keeps the state and event handlers of a hypertext editing pane: a Swing JTextPane whose styled
 * text carries link ranges, kept in step with the link objects of the node being edited. init
 * builds the editor and wires caret, document, document-filter, key and mouse listeners to
 * ModuleMethod handlers, and the match and apply methods route each handler back to a Java method
 * by its selector. An edit first reaches a document-filter handler, which opens a compound undo
 * event, caches the inserted or removed text and shifts link boundaries; the matching
 * document-listener handler then posts an undoable edit from that cache and closes the event. The
 * track-links, track-dirty, track-undoable-edits and break-link flags are switched off and on
 * around programmatic edits, so loading text or styling links does not move links or record undo
 * steps.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.slib.srfi1;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.numbers;
import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.append;

/**
 * One instance per pane. Each ModuleMethod built with this as its module carries a selector
 * number, and match1 to matchN plus apply1 to applyN turn that number back into a call here. The
 * selectors in the constructor and the cases in those switches must therefore stay in step.
 */
public class hypertextpane$frame extends ModuleBody
{
  /**
   * End-update procedure. lambda34endCompoundUndoableEvent applies it to the undo manager and the
   * undo and redo actions.
   */
  Object htp$Mnendupdate;
  /**
   * Begin-update procedure. lambda33startCompoundUndoableEvent applies it to the undo manager
   * before posting its opening marker edit.
   */
  Object htp$Mnbeginupdate;
  /**
   * Applied to a node ID by lambda35reEditNode, and only when it holds a procedure.
   */
  Object re$Mnedit$Mnnode$Mncallback;
  /**
   * Passed, together with undo-action, as extra arguments to the end-update procedure each time a
   * compound event is closed.
   */
  Object redo$Mnaction;
  Object undo$Mnaction;
  /**
   * Raw mouse event of the latest motion over link text. It is updated only while a mouseover
   * callback is installed, so it can be stale.
   */
  Object lastmousemove;
  /**
   * Called with a link flag and the link ID under the pointer on each motion event, and only when
   * it is a procedure.
   */
  Object mouseover$Mncallback;
  /**
   * List of (offset removed-text length), filled by the remove and replace filter handlers before
   * the text changes. documentRemoveHandler turns it into an undo edit and then empties it.
   */
  Object remove$Mncache;
  /**
   * List that starts with (offset text length), set by the insert and replace filter handlers.
   * documentInsertHandler reads only the first three elements and empties the list afterwards.
   */
  Object insert$Mncache;
  /**
   * TRUE from a replace filter call until its remove event. It tells documentRemoveHandler to
   * leave the compound "Typing" event open for the insertion half, which closes it.
   */
  Boolean replace$Mnevent;
  /**
   * TRUE only while keyPressHandler inserts its separating space. While set, styleToUse returns
   * the no-link style whatever the surrounding text is.
   */
  Boolean break$Mnlink;
  /**
   * Called with TRUE or FALSE by checkLinksOverlap to say whether the current selection could
   * become a new link.
   */
  Object enable$Mnnewlink$Mnbutton$Mncallback;
  /**
   * Called with a link ID when a deletion removes that link's whole text range (delete case 3 in
   * afterDelete).
   */
  Object deletelink$Mncallback;
  /**
   * Table name that, together with the-nodeID, finds the edited node through datatable.get.
   */
  Object nodelist$Mnname;
  /**
   * Post-edit procedure, applied as (postedit undo-manager edit) for every undo step this pane
   * records.
   */
  Object htp$Mnpostedit;
  /**
   * FALSE disables all undo recording. Any other value is forced and cast to compoundundomanager
   * so its locked flag can be tested.
   */
  Object undo$Mnmanager;
  /**
   * Called with FALSE when a click lands outside link text.
   */
  Object selectlink$Mncallback;
  /**
   * Message sent through objects.ask$V to the edited node to get its list of link IDs.
   */
  Object getlinks$Mnmethod;
  /**
   * Message sent to a node by loadNode to get its text.
   */
  Object gettext$Mnmethod;
  /**
   * ID of the node whose text is shown. clear sets it to FALSE, and the compound-event markers
   * capture it.
   */
  Object the$MnnodeID;
  Object update$Mndirty$Mncallback;
  /**
   * Set to FALSE by clearDirty. markDirty sets it to TRUE, but only while track-dirty is on.
   */
  Boolean dirty;
  /**
   * When FALSE, document events are not posted as undo edits and no compound events are opened.
   * addlink, removeLink and settext save this value, clear it and then restore it.
   */
  Object track$Mnundoable$Mnedits;
  /**
   * Gates markDirty. settext turns it off while loading text and then on again.
   */
  Object track$Mndirty;
  /**
   * When FALSE, caret moves skip the overlap check, and inserts and deletes leave link boundaries
   * alone.
   */
  Object track$Mnlinks;
  /**
   * Registered by init as both the mouse listener and the mouse-motion listener, so it tells
   * clicks from moves by the event type.
   */
  Procedure the$Mnmousecallback;
  Object h;
  Object w;
  Procedure key$Mnrelease$Mnhandler;
  Procedure key$Mntype$Mnhandler;
  Procedure key$Mnpress$Mnhandler;
  Procedure document$Mnfilter$Mnreplace$Mnhandler;
  Procedure document$Mnfilter$Mnremove$Mnhandler;
  Procedure document$Mnfilter$Mninsert$Mnstring$Mnhandler;
  Procedure document$Mnchanged$Mnhandler;
  Procedure document$Mnremove$Mnhandler;
  Procedure document$Mninsert$Mnhandler;
  /**
   * Caret handler with selector 21. It is built at field initialisation, unlike the other
   * handlers, which the constructor creates.
   */
  Procedure cursor$Mnhandler = new ModuleMethod(this, 21, hypertextpane.Lit47, 4097);
  /**
   * Styled document of the editor, taken from the text pane in init. Every use forces it and casts
   * it to Document or DefaultStyledDocument.
   */
  Object the$Mndoc;
  /**
   * Text pane built by init. It is forced and cast to the Swing type each call needs.
   */
  Object the$Mneditor;
  /**
   * Message handlers with selectors 32 to 64, dispatched by match1 to matchN and apply1 to applyN;
   * for example 32 runs init, 43 runs setText and 59 runs setUndoManager.
   */
  final ModuleMethod lambda$Fn9;
  final ModuleMethod lambda$Fn10;
  final ModuleMethod lambda$Fn11;
  final ModuleMethod lambda$Fn12;
  final ModuleMethod lambda$Fn13;
  final ModuleMethod lambda$Fn14;
  final ModuleMethod lambda$Fn15;
  final ModuleMethod lambda$Fn16;
  final ModuleMethod lambda$Fn17;
  final ModuleMethod lambda$Fn18;
  final ModuleMethod lambda$Fn19;
  final ModuleMethod lambda$Fn20;
  final ModuleMethod lambda$Fn21;
  final ModuleMethod lambda$Fn22;
  final ModuleMethod lambda$Fn23;
  final ModuleMethod lambda$Fn24;
  final ModuleMethod lambda$Fn26;
  final ModuleMethod lambda$Fn27;
  final ModuleMethod lambda$Fn28;
  final ModuleMethod lambda$Fn29;
  final ModuleMethod lambda$Fn30;
  final ModuleMethod lambda$Fn31;
  final ModuleMethod lambda$Fn32;
  final ModuleMethod lambda$Fn33;
  final ModuleMethod lambda$Fn34;
  final ModuleMethod lambda$Fn35;
  final ModuleMethod lambda$Fn36;
  final ModuleMethod lambda$Fn37;
  final ModuleMethod lambda$Fn38;
  final ModuleMethod lambda$Fn39;
  final ModuleMethod lambda$Fn40;
  final ModuleMethod lambda$Fn41;
  final ModuleMethod lambda$Fn42;

  /**
   * Creates the handler ModuleMethods. Selectors 22 to 31 are the event handlers and 32 to 64 are
   * the pane's messages. The last constructor argument of each must agree with the matchN method
   * that accepts its argument count: two-value selectors appear in match2, five-value ones in
   * matchN.
   */
  public hypertextpane$frame()
  {
    ModuleMethod method = new ModuleMethod(this, 22, hypertextpane.Lit48, 4097);
    this.key$Mnpress$Mnhandler = method;
    method = new ModuleMethod(this, 23, hypertextpane.Lit49, 4097);
    this.key$Mntype$Mnhandler = method;
    method = new ModuleMethod(this, 24, hypertextpane.Lit50, 4097);
    this.key$Mnrelease$Mnhandler = method;
    method = new ModuleMethod(this, 25, hypertextpane.Lit51, 16388);
    this.document$Mnfilter$Mninsert$Mnstring$Mnhandler = method;
    method = new ModuleMethod(this, 26, hypertextpane.Lit52, 12291);
    this.document$Mnfilter$Mnremove$Mnhandler = method;
    method = new ModuleMethod(this, 27, hypertextpane.Lit53, 20485);
    this.document$Mnfilter$Mnreplace$Mnhandler = method;
    method = new ModuleMethod(this, 28, hypertextpane.Lit54, 4097);
    this.document$Mninsert$Mnhandler = method;
    method = new ModuleMethod(this, 29, hypertextpane.Lit55, 4097);
    this.document$Mnremove$Mnhandler = method;
    method = new ModuleMethod(this, 30, hypertextpane.Lit56, 4097);
    this.document$Mnchanged$Mnhandler = method;
    method = new ModuleMethod(this, 31, hypertextpane.Lit57, 4097);
    this.the$Mnmousecallback = method;
    method = new ModuleMethod(this, 32, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1160");
    this.lambda$Fn9 = method;
    method = new ModuleMethod(this, 33, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1163");
    this.lambda$Fn10 = method;
    method = new ModuleMethod(this, 34, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1165");
    this.lambda$Fn11 = method;
    method = new ModuleMethod(this, 35, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1167");
    this.lambda$Fn12 = method;
    method = new ModuleMethod(this, 36, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1169");
    this.lambda$Fn13 = method;
    method = new ModuleMethod(this, 37, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1171");
    this.lambda$Fn14 = method;
    method = new ModuleMethod(this, 38, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1173");
    this.lambda$Fn15 = method;
    method = new ModuleMethod(this, 39, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1175");
    this.lambda$Fn16 = method;
    method = new ModuleMethod(this, 40, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1177");
    this.lambda$Fn17 = method;
    method = new ModuleMethod(this, 41, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1179");
    this.lambda$Fn18 = method;
    method = new ModuleMethod(this, 42, null, 12291);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1181");
    this.lambda$Fn19 = method;
    method = new ModuleMethod(this, 43, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1184");
    this.lambda$Fn20 = method;
    method = new ModuleMethod(this, 44, null, 12291);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1187");
    this.lambda$Fn21 = method;
    method = new ModuleMethod(this, 45, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1190");
    this.lambda$Fn22 = method;
    method = new ModuleMethod(this, 46, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1193");
    this.lambda$Fn23 = method;
    method = new ModuleMethod(this, 47, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1196");
    this.lambda$Fn24 = method;
    method = new ModuleMethod(this, 48, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1202");
    this.lambda$Fn26 = method;
    method = new ModuleMethod(this, 49, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1204");
    this.lambda$Fn27 = method;
    method = new ModuleMethod(this, 50, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1206");
    this.lambda$Fn28 = method;
    method = new ModuleMethod(this, 51, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1209");
    this.lambda$Fn29 = method;
    method = new ModuleMethod(this, 52, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1212");
    this.lambda$Fn30 = method;
    method = new ModuleMethod(this, 53, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1215");
    this.lambda$Fn31 = method;
    method = new ModuleMethod(this, 54, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1217");
    this.lambda$Fn32 = method;
    method = new ModuleMethod(this, 55, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1220");
    this.lambda$Fn33 = method;
    method = new ModuleMethod(this, 56, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1223");
    this.lambda$Fn34 = method;
    method = new ModuleMethod(this, 57, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1225");
    this.lambda$Fn35 = method;
    method = new ModuleMethod(this, 58, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1228");
    this.lambda$Fn36 = method;
    method = new ModuleMethod(this, 59, null, 20485);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1231");
    this.lambda$Fn37 = method;
    method = new ModuleMethod(this, 60, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1234");
    this.lambda$Fn38 = method;
    method = new ModuleMethod(this, 61, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1237");
    this.lambda$Fn39 = method;
    method = new ModuleMethod(this, 62, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1241");
    this.lambda$Fn40 = method;
    method = new ModuleMethod(this, 63, null, 8194);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1245");
    this.lambda$Fn41 = method;
    method = new ModuleMethod(this, 64, null, 4097);
    method.setProperty("source-location", "/home/dev/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1250");
    this.lambda$Fn42 = method;
  }

  public void lambda1setTrackLinks$Ex(Object m)
  {
    this.track$Mnlinks = m;
  }

  public void lambda2setTrackDirty$Ex(Boolean m)
  {
    this.track$Mndirty = m;
  }

  public void lambda3setTrackUndoableEdits$Ex(Object m)
  {
    this.track$Mnundoable$Mnedits = m;
  }

  /**
   * Resets the flag and notifies the update-dirty callback. Unlike markDirty, it does this even
   * while dirty tracking is off, so clearing text still refreshes whatever shows the dirty state.
   */
  public Object lambda4clearDirty$Ex()
  {
    this.dirty = Boolean.FALSE;
    if (this.update$Mndirty$Mncallback != Boolean.FALSE) {
      return Scheme.applyToArgs.apply1(this.update$Mndirty$Mncallback);
    } else
      return Values.empty;
  }

  public void lambda5setNodeID$Ex(Object in$MnnodeID)
  {
    this.the$MnnodeID = in$MnnodeID;
  }

  /**
   * Gives one link its look in the document. Undo tracking is off around the styling, so
   * documentChangedHandler records no edit. The link style is applied over [start, start+len), and
   * the clickback attributes are then attached to the same range. For start 4 and end 10, six
   * characters from 4 are styled. The saved flag is restored at the end rather than forced on.
   */
  public void lambda6addlink(Object thislink)
  {
    Object original$Mntrack$Mnundoable$Mnedits = this.track$Mnundoable$Mnedits;
    lambda3setTrackUndoableEdits$Ex(Boolean.FALSE);
    Object start$Mnindex = objects.ask$V(thislink, hypertextpane.Lit21, new Object[0]);
    Object end$Mnindex = objects.ask$V(thislink, hypertextpane.Lit22, new Object[0]);
    Object len = AddOp.$Mn.apply2(end$Mnindex, start$Mnindex);
    Object this$MnlinkID = objects.ask$V(thislink, hypertextpane.Lit23, new Object[0]);
    Object forced = Promise.force(this.the$Mndoc);
    DefaultStyledDocument document;
    try {
      document = (DefaultStyledDocument)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-text-style", 0, forced);
    }
    text.setTextStyle(document, links.style$Mnlink, start$Mnindex, len, Boolean.TRUE);

    lambda7setClickback(this$MnlinkID, start$Mnindex, len);

    lambda3setTrackUndoableEdits$Ex(original$Mntrack$Mnundoable$Mnedits);
  }

  /**
   * Builds an attribute set that holds a link action and the link ID, and applies it over the
   * link's range. The action is the closure fn43 from a frame that captures this pane and the link
   * ID. A Lit3 mouse event on link text reads it back and calls it with no arguments, and motion
   * events read the link ID.
   */
  public void lambda7setClickback(Object thisLinkID, Object start$Mnindex, Object len)
  {
    hypertextpane$frame$1hypertextpane$frame3 frame = new hypertextpane$frame$1hypertextpane$frame3();
    frame.staticLink = this;
    frame.linkId = thisLinkID;
    SimpleAttributeSet link$Mnattribute$Mnset = text.makeAttributeSet();
    hypertextpane.setAttributeLinkAction(link$Mnattribute$Mnset, frame.fn43);
    hypertextpane.setAttributeLinkID(link$Mnattribute$Mnset, frame.linkId);
    Object forced = Promise.force(this.the$Mndoc);
    DefaultStyledDocument document;
    try {
      document = (DefaultStyledDocument)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-text-style", 0, forced);
    }
    text.setTextStyle(document, link$Mnattribute$Mnset, start$Mnindex, len, Boolean.FALSE);
  }

  /**
   * Shifts a boundary with trimming FALSE.
   */
  public Object lambda8shiftLinkBoundary(Object linkID, SimpleSymbol side, Object newVal)
  {
    return lambda8shiftLinkBoundary(linkID, side, newVal, Boolean.FALSE);
  }

  /**
   * Looks up the link by ID in the Lit42 table. Its old start and end and the new value are stored
   * in a frame, so the undo closures fn44 to fn47 see the state from before the change. A side
   * equal to Lit43 sets the boundary with message Lit44 and records "Shift link start". A side
   * equal to Lit45 uses Lit46 and "Shift link end". Undo steps are posted only when an undo
   * manager is set. Example: link [5,9], side Lit45, value 11 gives [5,11], and the frame keeps
   * old end 9.
   */
  public Object lambda8shiftLinkBoundary(Object linkID, SimpleSymbol side, Object newVal, Object trimming)
  {
    hypertextpane$frame$1hypertextpane$frame4 frame = new hypertextpane$frame$1hypertextpane$frame4();
    frame.staticLink = this;
    frame.linkId = linkID;
    frame.newVal = newVal;
    frame.thisLink = datatable.get(hypertextpane.Lit42, frame.linkId);
    frame.oldStart = objects.ask$V(frame.thisLink, hypertextpane.Lit21, new Object[0]);
    frame.oldEnd = objects.ask$V(frame.thisLink, hypertextpane.Lit22, new Object[0]);
    Object result;
    if (frame.thisLink != Boolean.FALSE)
    {
      if (IsEqual.apply(side, hypertextpane.Lit43)) {
        objects.ask$V(frame.thisLink, hypertextpane.Lit44, new Object[] { frame.newVal });
        if (this.undo$Mnmanager != Boolean.FALSE)
          Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit("Shift link start", frame.fn44, frame.fn45));
      }
      if (IsEqual.apply(side, hypertextpane.Lit45)) {
        objects.ask$V(frame.thisLink, hypertextpane.Lit46, new Object[] { frame.newVal });
        if (this.undo$Mnmanager != Boolean.FALSE)
          result = Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit("Shift link end", frame.fn46, frame.fn47));
        else
          result = Values.empty;
      } else {
        result = Values.empty;
      }
    } else
      result = Values.empty;
    return result;
  }

  /**
   * Posts a "link clickback resize" undo step whose closures use the frame holding the link ID.
   * afterDelete calls this before it trims a link in cases 4 to 6, so on undo the step sits next
   * to the boundary shifts that follow.
   */
  public Object lambda9postClickbackResizeUndoable(Object linkID)
  {
    hypertextpane$frame$1hypertextpane$frame5 frame = new hypertextpane$frame$1hypertextpane$frame5();
    frame.staticLink = this;
    frame.linkId = linkID;
    // Trace text written to the current output port. The same applies to the other display and
    // newline calls in the link-adjustment code.
    ports.display("[posting clickback] ");
    ports.newline();
    return Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit("link clickback resize", frame.fn48, hypertextpane.lambda$Fn49));
  }

  /**
   * Adjusts links for an insertion, with break-link FALSE, so an insertion right at a link's end
   * extends that link.
   */
  public LList lambda10adjustLinksInsert(Object start, Object len)
  {
    return lambda10adjustLinksInsert(start, len, Boolean.FALSE);
  }

  /**
   * Moves link boundaries of the edited node to follow an insertion of len characters at start.
   * The result holds one value per link ID, in the node's order; it is built reversed and then
   * flipped in place. An ID missing from the Lit42 table adds an empty value, and a node with no
   * links gives the empty list.
   */
  public LList lambda10adjustLinksInsert(Object start, Object len, Object break$Mnlink)
  {
    Object edited$Mnnode = datatable.get(this.nodelist$Mnname, this.the$MnnodeID);
    Object nodeLinks = objects.ask$V(edited$Mnnode, this.getlinks$Mnmethod, new Object[0]);
    Object result = LList.Empty;
    Object rest = nodeLinks;

    while (rest != LList.Empty)
    {
      // The node's link list must be a proper list. Any other value fails the cast and raises
      // WrongType.
      Object forced = Promise.force(rest);
      Pair pair;
      try {
        pair = (Pair)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "arg0", -2, forced);
      }
      Object cdr = pair.getCdr();
      Object linkID = pair.getCar();
      Object ins$Mnlen = len;
      Object ins$Mnstart = start;

      ports.display("adjust one link insert ");
      ports.newline();
      Object thislink = datatable.get(hypertextpane.Lit42, linkID);
      Object value;
      if (thislink != Boolean.FALSE)
      {
        Object link$Mnstart = objects.ask$V(thislink, hypertextpane.Lit21, new Object[0]);
        Object link$Mnend = objects.ask$V(thislink, hypertextpane.Lit22, new Object[0]);
        Object ins$Mnend = AddOp.$Pl.apply2(ins$Mnstart, ins$Mnlen);

        ports.display("ins-start ins-end ");
        ports.display(LList.list2(ins$Mnstart, ins$Mnend));
        ports.newline();
        ports.display("link-start link-end ");
        ports.display(LList.list2(link$Mnstart, link$Mnend));
        ports.newline();
        // Case 1: the insertion starts at or before the link, so both ends move by len. Inserting
        // 3 characters at 5 into link [5,9] gives [8,12]. Text typed at a link's first position
        // therefore does not join the link.
        if (Scheme.numLEq.apply2(ins$Mnstart, link$Mnstart) != Boolean.FALSE)
        {
          ports.display("insert case 1 insert before link (just shift link) ");
          ports.newline();
          ports.display("link start end ");
          ports.display(LList.list2(link$Mnstart, link$Mnend));
          ports.newline();
          lambda8shiftLinkBoundary(linkID, hypertextpane.Lit43, AddOp.$Pl.apply2(link$Mnstart, ins$Mnlen));
          value = lambda8shiftLinkBoundary(linkID, hypertextpane.Lit45, AddOp.$Pl.apply2(link$Mnend, ins$Mnlen));
        }
        else
        {
          // Case 2: the insertion falls strictly inside the link, so only the end grows. Inserting
          // 2 characters at 7 into [5,9] gives [5,11].
          boolean startsBeforeInsert = Scheme.numLss.apply2(link$Mnstart, ins$Mnstart) != Boolean.FALSE;

          if (startsBeforeInsert && Scheme.numLss.apply2(ins$Mnstart, link$Mnend) != Boolean.FALSE)
          {
            ports.display("insert case 2 (within link) ");
            ports.newline();
            value = lambda8shiftLinkBoundary(linkID, hypertextpane.Lit45, AddOp.$Pl.apply2(link$Mnend, ins$Mnlen));
          }
          else if (Scheme.numEqu.apply2(link$Mnend, ins$Mnstart) != Boolean.FALSE)
          {
            ports.display("insert case 3 (ins right after link) ");
            ports.newline();
            if (break$Mnlink == Boolean.FALSE)
              value = lambda8shiftLinkBoundary(linkID, hypertextpane.Lit45, AddOp.$Pl.apply2(link$Mnend, ins$Mnlen));
            else
              value = Values.empty;
          } else if (Scheme.numLss.apply2(link$Mnend, ins$Mnstart) != Boolean.FALSE) {
            ports.display("INSERT AFTER LINK");
            ports.newline();
            value = Boolean.FALSE;
          } else {
            value = Values.empty;
          }
        }
      } else {
        value = Values.empty;
      }
      result = Pair.make(value, result);
      rest = cdr;
    }

    return LList.reverseInPlace(result);
  }

  /**
   * Enables or disables the new-link control from the selection. fn50 runs over the edited node's
   * link IDs through srfi1 any and sees the selection bounds through the frame. The callback is
   * called only when it is a procedure; otherwise empty values are returned. An empty selection
   * such as 4..4 always disables it.
   */
  public Object lambda11checkLinksOverlap(Object selStart, Object selEnd)
  {
    hypertextpane$frame$1hypertextpane$frame6 frame = new hypertextpane$frame$1hypertextpane$frame6();
    frame.staticLink = this;
    frame.selStart = selStart;
    frame.selEnd = selEnd;
    Object edited$Mnnode = datatable.get(this.nodelist$Mnname, this.the$MnnodeID);
    Object overlaps = srfi1.any$V(frame.fn50, objects.ask$V(edited$Mnnode, this.getlinks$Mnmethod, new Object[0]), new Object[0]);
    // a new link is only possible for a non-empty selection that overlaps no existing link
    if (overlaps == Boolean.FALSE && Scheme.numEqu.apply2(frame.selStart, frame.selEnd) == Boolean.FALSE)
      return misc.isProcedure(this.enable$Mnnewlink$Mnbutton$Mncallback) ? Scheme.applyToArgs.apply2(this.enable$Mnnewlink$Mnbutton$Mncallback, Boolean.TRUE) : Values.empty;
    else
      return misc.isProcedure(this.enable$Mnnewlink$Mnbutton$Mncallback) ? Scheme.applyToArgs.apply2(this.enable$Mnnewlink$Mnbutton$Mncallback, Boolean.FALSE) : Values.empty;
  }

  /**
   * Tells whether pos sits just after the last character of a link. It needs a non-empty document,
   * pos above Lit2, and link styling on the previous character (pos minus Lit0). Past those checks
   * it is true at the document's end. Elsewhere it is true when the link action at the previous
   * position differs, by IsEqual, from the one at pos. Just after a link followed by plain text
   * the actions differ, so it is true; in the middle of a link they match, so it is false.
   */
  public boolean lambda12isEndOfLink(Object pos)
  {
    Object forced = Promise.force(this.the$Mndoc);
    Document document;
    try {
      document = (Document)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-length", 0, forced);
    }
    int text$Mnlength = text.getTextLength(document);
    if (text$Mnlength > 0
        && Scheme.numGrt.apply2(pos, hypertextpane.Lit2) != Boolean.FALSE
        && lambda31isIsLink(AddOp.$Mn.apply2(pos, hypertextpane.Lit0)))
    {
      if (Scheme.numEqu.apply2(pos, text$Mnlength) != Boolean.FALSE)
        return true;

      // the link ends here if the previous character belongs to a different link action
      forced = Promise.force(this.the$Mndoc);
      DefaultStyledDocument styledDocument;
      try {
        styledDocument = (DefaultStyledDocument)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "get-attribute-linkAction-pos", 0, forced);
      }
      forced = Promise.force(AddOp.$Mn.apply2(pos, hypertextpane.Lit0));
      int previousPos;
      try {
        previousPos = ((Number)forced).intValue();
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "get-attribute-linkAction-pos", 1, forced);
      }
      Object previousAction = hypertextpane.getAttributeLinkActionPos(styledDocument, previousPos);
      forced = Promise.force(this.the$Mndoc);
      DefaultStyledDocument styledDocument1;
      try {
        styledDocument1 = (DefaultStyledDocument)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "get-attribute-linkAction-pos", 0, forced);
      }
      forced = Promise.force(pos);
      int currentPos;
      try {
        currentPos = ((Number)forced).intValue();
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "get-attribute-linkAction-pos", 1, forced);
      }
      return !IsEqual.apply(previousAction, hypertextpane.getAttributeLinkActionPos(styledDocument1, currentPos));
    }
    return false;
  }

  /**
   * Selection start of the editor, as reported by text.getTextSelstart.
   */
  public Object lambda13getselstart()
  {
    Object forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-selstart", 0, forced);
    }
    return text.getTextSelstart(editorComponent);
  }

  /**
   * Selection end of the editor, as reported by text.getTextSelend.
   */
  public Object lambda14getselend()
  {
    Object forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-selend", 0, forced);
    }
    return text.getTextSelend(editorComponent);
  }

  /**
   * Replaces the whole text while link, dirty and undo tracking are off, so the replacement moves
   * no links and records no steps. The default style is reset to no-link first, so the new text
   * does not inherit link attributes. The selection then collapses to Lit2. Only the undo flag
   * gets its earlier value back: link and dirty tracking are always set to TRUE, and the dirty
   * flag is cleared at the end.
   */
  public Object lambda15settext(Object in$Mntext)
  {
    lambda1setTrackLinks$Ex(Boolean.FALSE);
    lambda2setTrackDirty$Ex(Boolean.FALSE);
    Object old$Mntrack$Mnundoable$Mnedits = this.track$Mnundoable$Mnedits;
    lambda3setTrackUndoableEdits$Ex(Boolean.FALSE);
    Object forced = Promise.force(this.the$Mneditor);
    JTextPane pane;
    try {
      pane = (JTextPane)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-text-default-style", 0, forced);
    }

    text.setTextDefaultStyle(pane, links.style$Mnnolink, Boolean.TRUE);

    text.setText(this.the$Mneditor, in$Mntext);

    forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-text-selection", 0, forced);
    }
    text.setTextSelection(editorComponent, hypertextpane.Lit2, hypertextpane.Lit2);
    lambda3setTrackUndoableEdits$Ex(old$Mntrack$Mnundoable$Mnedits);
    lambda1setTrackLinks$Ex(Boolean.TRUE);
    lambda2setTrackDirty$Ex(Boolean.TRUE);
    return lambda4clearDirty$Ex();
  }

  /**
   * Styles every link ID of in-linklist through addlink, looking each one up in the Lit42 table.
   * It returns one empty value per ID. The text must already be in place, because styling uses the
   * links' character positions.
   */
  public LList lambda16setlinks(Object in$Mnlinklist)
  {
    Object result = LList.Empty;
    Object rest = in$Mnlinklist;

    while (rest != LList.Empty)
    {
      Object forced = Promise.force(rest);
      Pair pair;
      try {
        pair = (Pair)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "arg0", -2, forced);
      }
      Object cdr = pair.getCdr();
      Object linkID = pair.getCar();

      Object thislink = datatable.get(hypertextpane.Lit42, linkID);
      lambda6addlink(thislink);
      result = Pair.make(Values.empty, result);
      rest = cdr;
    }

    return LList.reverseInPlace(result);
  }

  /**
   * Runs on each caret move. The caret position and the selection end can come in either order
   * when a selection runs backwards, so min and max sort them; values 12 and 4 become the range
   * 4..12. The overlap check runs only while links are tracked.
   */
  public Object lambda17cursorHandler(Object e)
  {
    Object forced = Promise.force(e);
    CaretEvent event;
    try {
      event = (CaretEvent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-cursor-pos", 0, forced);
    }
    int selstart = text.getCursorPos(event);
    forced = Promise.force(e);
    CaretEvent event1;
    try {
      event1 = (CaretEvent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-selection-end", 0, forced);
    }
    int selend = text.getSelectionEnd(event1);
    Object sel$Mnstart = numbers.min(new Object[] { selstart, selend });
    Object sel$Mnend = numbers.max(new Object[] { selstart, selend });
    return this.track$Mnlinks != Boolean.FALSE ? lambda11checkLinksOverlap(sel$Mnstart, sel$Mnend) : Values.empty;
  }

  /**
   * Acts only on Ctrl+Space or Ctrl+/ when the selection is empty and the caret is at the end of a
   * link. It then inserts a space after the link that does not become part of it. Any other key
   * press returns empty values without changing anything.
   */
  public Object lambda18keyPressHandler(Object keyevent)
  {
    Object forced = Promise.force(keyevent);
    KeyEvent event;
    try {
      event = (KeyEvent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "ctrl-key-modifier?", 0, forced);
    }
    if (!events.isCtrlKeyModifier(event))
      return Values.empty;
    forced = Promise.force(keyevent);
    KeyEvent event1;
    try {
      event1 = (KeyEvent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "space-key-event?", 0, forced);
    }
    if (!events.isSpaceKeyEvent(event1))
    {
      forced = Promise.force(keyevent);
      KeyEvent event2;
      try {
        event2 = (KeyEvent)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "forward-slash-key-event?", 0, forced);
      }
      if (!events.isForwardSlashKeyEvent(event2))
        return Values.empty;
    }

    forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-selstart", 0, forced);
    }
    Object sel$Mnstart = text.getTextSelstart(editorComponent);
    forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent1;
    try {
      editorComponent1 = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-selend", 0, forced);
    }
    Object sel$Mnend = text.getTextSelend(editorComponent1);
    // A non-empty selection is ignored, as is a caret that is not at a link's end.
    if (Scheme.numEqu.apply2(sel$Mnstart, sel$Mnend) != Boolean.FALSE)
    {
      if (lambda12isEndOfLink(sel$Mnstart))
      {
        hypertextpane$frame$1hypertextpane$frame0 frame = new hypertextpane$frame$1hypertextpane$frame0();
        frame.staticLink = this;
        frame.pos = sel$Mnstart;
        // The whole break is one compound "End Linktext Extend" event, so a single undo removes
        // the space and its marker steps together.
        lambda33startCompoundUndoableEvent("End Linktext Extend");

        ports.display("track undoable flag1 ");
        ports.display(this.track$Mnundoable$Mnedits);
        ports.newline();
        // Link tracking is off during the insert so documentInsertHandler does not extend the
        // link. break-link makes styleToUse give the space the no-link style.
        lambda1setTrackLinks$Ex(Boolean.FALSE);

        this.break$Mnlink = Boolean.TRUE;
        Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit("Before Break Link", frame.fn1, frame.fn2));

        ports.display("track undoable flag2 ");
        ports.display(this.track$Mnundoable$Mnedits);
        ports.newline();

        forced = Promise.force(this.the$Mndoc);
        Document document;
        try {
          document = (Document)forced;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "set-text-insert", 0, forced);
        }
        text.setTextInsert(document, " ", frame.pos);

        ports.display("track undoable flag3 ");
        ports.display(this.track$Mnundoable$Mnedits);
        ports.newline();

        // The flags are reset first. The links are then adjusted by hand for the Lit0-long
        // insertion with break-link TRUE, so the link ending at pos stays the same length while
        // links further on shift.
        this.break$Mnlink = Boolean.FALSE;
        lambda1setTrackLinks$Ex(Boolean.TRUE);
        lambda10adjustLinksInsert(frame.pos, hypertextpane.Lit0, Boolean.TRUE);
        Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit("After Break Link", frame.fn3, frame.fn4));

        ports.display("track undoable flag4 ");
        ports.display(this.track$Mnundoable$Mnedits);
        ports.newline();

        return lambda34endCompoundUndoableEvent("End Linktext Extend");
      }
      return Values.empty;
    }
    return Values.empty;
  }

  /**
   * Key-typed events are ignored: the handler returns Lit1 whatever the event.
   */
  public static SimpleSymbol lambda19keyTypeHandler(Object keyevent) {
    return hypertextpane.Lit1;
  }
  /**
   * Key-release events are ignored in the same way.
   */
  public static SimpleSymbol lambda20keyReleaseHandler(Object keyevent) {
    return hypertextpane.Lit1;
  }

  /**
   * Chooses the attributes for text inserted at offset. While break-link is set, or outside any
   * link, the result is the no-link style. At a link's end, or inside a link but not at its first
   * character, the attributes of the character before offset are copied, so new text joins that
   * link with the same action and ID. Typing at a link's first position gives plain text, which
   * matches case 1 of adjustLinksInsert shifting the link past it.
   */
  public Object lambda21styleToUse(Object offset)
  {
    AttributeSet set;
    if (this.break$Mnlink != Boolean.FALSE) {
      set = links.style$Mnnolink;
    }
    else
    {
      // continue the link style only at the end of a link or inside it, not at its start
      boolean continueLink;
      if (lambda12isEndOfLink(offset))
        continueLink = true;
      else if (lambda31isIsLink(offset))
      {
        Object forced = Promise.force(this.the$Mndoc);
        Document document;
        try {
          document = (Document)forced;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "get-text-length", 0, forced);
        }
        int text$Mnlength = text.getTextLength(document);
        boolean isStartOfLink;
        // A position counts as a link's start when it is the document's first position, or when
        // its link action differs from the one before it. That test compares references with !=.
        if (text$Mnlength > 0
            && Scheme.numLss.apply2(offset, text$Mnlength) != Boolean.FALSE
            && lambda31isIsLink(offset))
        {
          if (Scheme.numEqu.apply2(offset, hypertextpane.Lit2) != Boolean.FALSE)
            isStartOfLink = true;
          else
          {
            forced = Promise.force(this.the$Mndoc);
            DefaultStyledDocument styledDocument;
            try {
              styledDocument = (DefaultStyledDocument)forced;
            } catch (ClassCastException ex) {
              throw new WrongType(ex, "get-attribute-linkAction-pos", 0, forced);
            }
            forced = Promise.force(AddOp.$Mn.apply2(offset, hypertextpane.Lit0));
            int previousPos;
            try {
              previousPos = ((Number)forced).intValue();
            } catch (ClassCastException ex) {
              throw new WrongType(ex, "get-attribute-linkAction-pos", 1, forced);
            }
            Object previousAction = hypertextpane.getAttributeLinkActionPos(styledDocument, previousPos);
            forced = Promise.force(this.the$Mndoc);
            DefaultStyledDocument styledDocument1;
            try {
              styledDocument1 = (DefaultStyledDocument)forced;
            } catch (ClassCastException ex) {
              throw new WrongType(ex, "get-attribute-linkAction-pos", 0, forced);
            }
            forced = Promise.force(offset);
            int currentPos;
            try {
              currentPos = ((Number)forced).intValue();
            } catch (ClassCastException ex) {
              throw new WrongType(ex, "get-attribute-linkAction-pos", 1, forced);
            }
            isStartOfLink = previousAction != hypertextpane.getAttributeLinkActionPos(styledDocument1, currentPos);
          }
        }
        else
          isStartOfLink = false;
        continueLink = !isStartOfLink;
      }
      else
        continueLink = false;
      // Even when continueLink is TRUE, the first position has no preceding character to copy from.
      if (continueLink && Scheme.numEqu.apply2(offset, hypertextpane.Lit2) == Boolean.FALSE)
      {
        Object forced = Promise.force(this.the$Mndoc);
        DefaultStyledDocument document;
        try {
          document = (DefaultStyledDocument)forced;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "get-attributes-pos", 0, forced);
        }
        forced = Promise.force(AddOp.$Mn.apply2(offset, hypertextpane.Lit0));
        int previousOffset;
        try {
          previousOffset = ((Number)forced).intValue();
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "get-attributes-pos", 1, forced);
        }
        set = text.getAttributesPos(document, previousOffset);
      }
      else
        set = links.style$Mnnolink;
    }
    return set;
  }

  /**
   * Runs before text is inserted. The compound "Typing" event is opened here, and
   * documentInsertHandler closes it once the document has changed. The cache keeps offset, text,
   * length and the caller's attributes, but the text is inserted with styleToUse(offset) in place
   * of attr. replace-event is cleared because this is a plain insertion.
   */
  public Boolean lambda22documentFilterInsertStringHandler(Object fb, Object offset, Object string, Object attr)
  {
    this.replace$Mnevent = Boolean.FALSE;
    Object forced = Promise.force(string);
    CharSequence sequence;
    try {
      sequence = (CharSequence)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "string-length", 1, forced);
    }
    this.insert$Mncache = LList.list4(offset, string, kawa.lib.strings.stringLength(sequence), attr);

    lambda33startCompoundUndoableEvent("Typing");
    forced = Promise.force(fb);
    DocumentFilter.FilterBypass bypass;
    try {
      bypass = (DocumentFilter.FilterBypass)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "filter-bypass-insert", 0, forced);
    }
    events.filterBypassInsert(bypass, offset, string, lambda21styleToUse(offset));
    return Boolean.FALSE;
  }

  /**
   * Runs before text is removed. The removed text is read now, as the substring from offset to
   * offset+len, because it is gone once the remove event arrives. Link boundaries are adjusted
   * through afterDelete unless the undo manager reports itself locked. The cache lets
   * documentRemoveHandler post an undo step that can reinsert the text.
   */
  public Boolean lambda23documentFilterRemoveHandler(Object fb, Object offset, Object len)
  {
    lambda33startCompoundUndoableEvent("Typing");
    Object forced = Promise.force(text.getText(this.the$Mneditor));
    CharSequence sequence;
    try {
      sequence = (CharSequence)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "substring", 1, forced);
    }
    forced = Promise.force(offset);
    int startIndex;
    try {
      startIndex = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "substring", 2, forced);
    }
    forced = Promise.force(AddOp.$Pl.apply2(offset, len));
    int endIndex;
    try {
      endIndex = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "substring", 3, forced);
    }
    CharSequence string = kawa.lib.strings.substring(sequence, startIndex, endIndex);

    if (Promise.force(this.undo$Mnmanager) == Boolean.FALSE)
      lambda30afterDelete(offset, len);
    else
    {
      forced = Promise.force(this.undo$Mnmanager);
      compoundundomanager manager;
      try {
        manager = (compoundundomanager)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "compoundundomanager-locked?", 0, forced);
      }
      if (!undo.isCompoundundomanagerLocked(manager))
        lambda30afterDelete(offset, len);
    }
    this.replace$Mnevent = Boolean.FALSE;
    this.remove$Mncache = LList.list3(offset, string, len);
    return Boolean.TRUE;
  }

  /**
   * Handles a replacement as a deletion followed by an insertion inside one "Typing" event. Links
   * are adjusted for the removed part first. replace-event set to TRUE keeps the remove event from
   * closing the compound event, and the insert event closes it. Both caches are filled before the
   * text changes. A zero-length replacement becomes a plain insert. Either way the new text gets
   * styleToUse(offset), computed after the link shift.
   */
  public Boolean lambda24documentFilterReplaceHandler(Object fb, Object offset, Object len, Object string, Object attr)
  {
    lambda33startCompoundUndoableEvent("Typing");

    Object forced;
    if (Promise.force(this.undo$Mnmanager) == Boolean.FALSE)
      lambda30afterDelete(offset, len);
    else
    {
      forced = Promise.force(this.undo$Mnmanager);
      compoundundomanager manager;
      try {
        manager = (compoundundomanager)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "compoundundomanager-locked?", 0, forced);
      }
      if (!undo.isCompoundundomanagerLocked(manager))
        lambda30afterDelete(offset, len);
    }
    this.replace$Mnevent = Boolean.TRUE;
    forced = Promise.force(string);
    CharSequence sequence;
    try {
      sequence = (CharSequence)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "string-length", 1, forced);
    }
    this.insert$Mncache = LList.list3(offset, string, kawa.lib.strings.stringLength(sequence));
    forced = Promise.force(text.getText(this.the$Mneditor));
    CharSequence sequence1;
    try {
      sequence1 = (CharSequence)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "substring", 1, forced);
    }
    forced = Promise.force(offset);
    int startIndex;
    try {
      startIndex = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "substring", 2, forced);
    }
    forced = Promise.force(AddOp.$Pl.apply2(offset, len));
    int endIndex;
    try {
      endIndex = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "substring", 3, forced);
    }
    CharSequence string$Mnremoved = kawa.lib.strings.substring(sequence1, startIndex, endIndex);
    this.remove$Mncache = LList.list3(offset, string$Mnremoved, len);
    if (Scheme.numGrt.apply2(len, hypertextpane.Lit2) != Boolean.FALSE)
    {
      forced = Promise.force(fb);
      DocumentFilter.FilterBypass bypass;
      try {
        bypass = (DocumentFilter.FilterBypass)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "filter-bypass-replace", 0, forced);
      }
      events.filterBypassReplace(bypass, offset, len, string, lambda21styleToUse(offset));
    }
    else
    {
      forced = Promise.force(fb);
      DocumentFilter.FilterBypass bypass;
      try {
        bypass = (DocumentFilter.FilterBypass)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "filter-bypass-insert", 0, forced);
      }
      events.filterBypassInsert(bypass, offset, string, lambda21styleToUse(offset));
    }
    return Boolean.FALSE;
  }

  /**
   * Reverses an insertion: removes event-len characters at event-offset and puts the caret at
   * event-offset.
   */
  public void lambda25insertUndo(Object event$Mnoffset, Object event$Mnstring, Object event$Mnlen)
  {
    Object forced = Promise.force(this.the$Mndoc);
    Document document;
    try {
      document = (Document)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-text-delete", 0, forced);
    }
    text.setTextDelete(document, event$Mnoffset, event$Mnlen);

    forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-cursor-pos", 0, forced);
    }
    text.setCursorPos(editorComponent, event$Mnoffset);
  }

  /**
   * Reverses a removal: puts the removed text back at event-offset and places the caret after it,
   * so offset 4 with "abc" leaves the caret at 7.
   */
  public void lambda26removeUndo(Object event$Mnoffset, Object event$Mnstring, Object event$Mnlen)
  {
    Object forced = Promise.force(this.the$Mndoc);
    Document document;
    try {
      document = (Document)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-text-insert", 0, forced);
    }
    text.setTextInsert(document, event$Mnstring, event$Mnoffset);

    forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-cursor-pos", 0, forced);
    }
    forced = Promise.force(event$Mnstring);
    CharSequence sequence;
    try {
      sequence = (CharSequence)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "string-length", 1, forced);
    }
    text.setCursorPos(editorComponent, AddOp.$Pl.apply2(event$Mnoffset, kawa.lib.strings.stringLength(sequence)));
  }

  /**
   * Listener half of an insertion. Links move by the change length and offset unless link tracking
   * is off, the event is not an undoable edit, or the undo manager is locked. Typing "x" at 12
   * shifts every link that starts at or after 12 by one.
   */
  public Object lambda27documentInsertHandler(Object e) {
    Object forced = Promise.force(e);
    DocumentEvent event;
    try {
      event = (DocumentEvent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-change-length", 0, forced);
    }
    int change$Mnlength = text.getChangeLength(event);
    forced = Promise.force(e);
    DocumentEvent event1;
    try {
      event1 = (DocumentEvent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-change-offset", 0, forced);
    }
    int change$Mnoffset = text.getChangeOffset(event1);

    // links are only adjusted while the undo manager is not replaying a compound edit
    boolean adjustLinks;
    if (Promise.force(this.undo$Mnmanager) == Boolean.FALSE)
      adjustLinks = true;
    else
    {
      forced = Promise.force(this.undo$Mnmanager);
      compoundundomanager manager;
      try {
        manager = (compoundundomanager)forced;
      } catch (ClassCastException ex) {
        throw new WrongType(ex, "compoundundomanager-locked?", 0, forced);
      }
      adjustLinks = !undo.isCompoundundomanagerLocked(manager);
    }
    if (adjustLinks)
    {
      Object can$Mnundo = undo.isUndoableEdit(e) ? Boolean.TRUE : Boolean.FALSE;
      if (this.track$Mnlinks != Boolean.FALSE && can$Mnundo != Boolean.FALSE)
        lambda10adjustLinksInsert(change$Mnoffset, change$Mnlength);
    }

    // Without an undo manager, or when the event is not undoable, or while undo tracking is off,
    // nothing is posted. The compound event is then left as it is, which matches
    // lambda33startCompoundUndoableEvent not opening one under the same conditions.
    if (this.undo$Mnmanager != Boolean.FALSE)
    {
      if (!undo.isUndoableEdit(e) || this.track$Mnundoable$Mnedits == Boolean.FALSE)
        return Values.empty;
    }
    else if (this.undo$Mnmanager == Boolean.FALSE) {
      return Values.empty;
    }

    // The cached offset, text and length go into a frame whose closures fn5 and fn6 form the
    // "Typing" undo step. The cache is emptied afterwards so a later event cannot reuse it.
    if (!lists.isNull(this.insert$Mncache)) {
      Object eventOffset = lists.car.apply1(this.insert$Mncache);
      Object eventString = lists.cadr.apply1(this.insert$Mncache);
      Object eventLen = lists.caddr.apply1(this.insert$Mncache);
      hypertextpane$frame$1hypertextpane$frame1 frame = new hypertextpane$frame$1hypertextpane$frame1();
      frame.staticLink = this;
      frame.eventOffset = eventOffset;
      frame.eventString = eventString;
      frame.eventLen = eventLen;
      Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit("Typing", frame.fn5, frame.fn6));
    }
    this.insert$Mncache = LList.Empty;
    return lambda34endCompoundUndoableEvent("Typing");
  }

  /**
   * Listener half of a removal. The links were already adjusted in the filter, while the removed
   * range was still known. This method only posts the cached removal as a "Typing" undo step and
   * empties the cache.
   */
  public Object lambda28documentRemoveHandler(Object e)
  {
    if (this.undo$Mnmanager != Boolean.FALSE)
    {
      if (!undo.isUndoableEdit(e) || this.track$Mnundoable$Mnedits == Boolean.FALSE)
      {
        return Values.empty;
      }
    }
    else if (this.undo$Mnmanager == Boolean.FALSE) {
      return Values.empty;
    }

    if (!lists.isNull(this.remove$Mncache))
    {
      Object eventOffset = lists.car.apply1(this.remove$Mncache);
      Object eventString = lists.cadr.apply1(this.remove$Mncache);
      Object eventLen = lists.caddr.apply1(this.remove$Mncache);
      hypertextpane$frame$1hypertextpane$frame2 frame = new hypertextpane$frame$1hypertextpane$frame2();
      frame.staticLink = this;
      frame.eventOffset = eventOffset;
      frame.eventString = eventString;
      frame.eventLen = eventLen;
      Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit("Typing", frame.fn7, frame.fn8));
    }
    this.remove$Mncache = LList.Empty;
    // For a replacement the compound event stays open, because the insertion event that follows
    // closes it.
    return this.replace$Mnevent == Boolean.FALSE ? lambda34endCompoundUndoableEvent("Typing") : Values.empty;
  }

  /**
   * Forwards attribute-change events to post-edit as they are, but only with an undo manager set,
   * an undoable event and undo tracking on. Styling done by addlink, removeLink and settext is
   * therefore not recorded.
   */
  public Object lambda29documentChangedHandler(Object e)
  {
    if (this.undo$Mnmanager != Boolean.FALSE)
    {
      if (undo.isUndoableEdit(e) && this.track$Mnundoable$Mnedits != Boolean.FALSE)
        return Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, e);
    }
    else if (this.undo$Mnmanager != Boolean.FALSE) {
      return Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, e);
    }
    return Values.empty;
  }

  /**
   * Adjusts every link of the edited node for a deletion of len characters at start. Nothing is
   * done unless links are tracked, in which case FALSE is returned. For each link, the range it
   * lost goes into frame.deletedLinkBound in link order, with an empty list for links left
   * untouched. The list is then posted as a "link text formating" undo step through fn51 and the
   * static lambda$Fn52, provided an undo manager is set. The examples below use link [10,20].
   */
  public Object lambda30afterDelete(Object start, Object len)
  {
    if (this.track$Mnlinks != Boolean.FALSE)
    {
      hypertextpane$frame$1hypertextpane$frame7 frame = new hypertextpane$frame$1hypertextpane$frame7();
      frame.staticLink = this;
      frame.start = start;
      frame.len = len;
      Object edited$Mnnode = datatable.get(this.nodelist$Mnname, this.the$MnnodeID);
      frame.deletedLinkBound = LList.Empty;
      Object nodeLinks = objects.ask$V(edited$Mnnode, this.getlinks$Mnmethod, new Object[0]);
      Object result = LList.Empty;
      Object rest = nodeLinks;

      while (rest != LList.Empty)
      {
        Object forced = Promise.force(rest);
        Pair pair;
        try {
          pair = (Pair)forced;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "arg0", -2, forced);
        }
        Object cdr = pair.getCdr();
        Object linkID = pair.getCar();
        Object previousBounds = frame.deletedLinkBound;
        Object del$Mnstart = frame.start;
        Object del$Mnlen = frame.len;
        Object link$Mndeleted = LList.Empty;
        Object thislink = datatable.get(hypertextpane.Lit42, linkID);

        if (thislink != Boolean.FALSE)
        {
          Object link$Mnstart = objects.ask$V(thislink, hypertextpane.Lit21, new Object[0]);
          Object link$Mnend = objects.ask$V(thislink, hypertextpane.Lit22, new Object[0]);
          Object del$Mnend = AddOp.$Pl.apply2(del$Mnstart, del$Mnlen);
          ports.display("adjust one link delete ");
          ports.display(LList.list4(del$Mnstart, del$Mnend, link$Mnstart, link$Mnend));
          ports.newline();
          // An empty deletion, where start equals end, changes no link.
          if (Scheme.numEqu.apply2(del$Mnstart, del$Mnend) != Boolean.FALSE)
          {
            link$Mndeleted = LList.Empty;
          }
          else if (Scheme.numEqu.apply2(link$Mnstart, link$Mnend) != Boolean.FALSE)
          {
            link$Mndeleted = LList.Empty;
            ports.display("[ZERO LEN LINK BUG ALERT!!]");
            ports.newline();
          }
          else if (Scheme.numLEq.apply2(del$Mnend, link$Mnstart) != Boolean.FALSE)
          {
            ports.display(" delete case 1 ");
            ports.newline();
            lambda8shiftLinkBoundary(linkID, hypertextpane.Lit43, AddOp.$Mn.apply2(link$Mnstart, del$Mnlen));
            lambda8shiftLinkBoundary(linkID, hypertextpane.Lit45, AddOp.$Mn.apply2(link$Mnend, del$Mnlen));
            link$Mndeleted = LList.Empty;
          } else if (Scheme.numLEq.apply2(link$Mnend, del$Mnstart) != Boolean.FALSE) {
            ports.display(" delete case 2 ");
            ports.newline();
            link$Mndeleted = LList.Empty;
          }
          else if (Scheme.numLEq.apply2(del$Mnstart, link$Mnstart) != Boolean.FALSE
              && Scheme.numLEq.apply2(link$Mnend, del$Mnend) != Boolean.FALSE)
          {
            ports.display(" delete case 3 ");
            ports.newline();
            link$Mndeleted = LList.list2(link$Mnstart, link$Mnend);
            if (misc.isProcedure(this.deletelink$Mncallback))
              Scheme.applyToArgs.apply2(this.deletelink$Mncallback, linkID);
          }
          else if (Scheme.numLEq.apply2(del$Mnend, link$Mnend) != Boolean.FALSE
              && Scheme.numLEq.apply2(link$Mnstart, del$Mnstart) != Boolean.FALSE)
          {
            ports.display(" delete case 4 ");
            ports.newline();
            lambda9postClickbackResizeUndoable(linkID);
            lambda8shiftLinkBoundary(linkID, hypertextpane.Lit45, AddOp.$Mn.apply2(link$Mnend, del$Mnlen), Boolean.TRUE);
            ports.display("link start ");
            ports.display(link$Mnstart);
            ports.newline();
            ports.display("new link end ");
            ports.display(AddOp.$Mn.apply2(link$Mnend, del$Mnlen));
            ports.newline();
            link$Mndeleted = LList.list2(del$Mnstart, del$Mnend);
          }
          else if (Scheme.numLss.apply2(del$Mnstart, link$Mnstart) != Boolean.FALSE
              && Scheme.numLss.apply2(link$Mnstart, del$Mnend) != Boolean.FALSE
              && Scheme.numLss.apply2(del$Mnend, link$Mnend) != Boolean.FALSE)
          {
            ports.display(" delete case 5 ");
            ports.newline();
            lambda9postClickbackResizeUndoable(linkID);
            lambda8shiftLinkBoundary(linkID, hypertextpane.Lit43, del$Mnstart, Boolean.TRUE);
            lambda8shiftLinkBoundary(linkID, hypertextpane.Lit45, AddOp.$Pl.apply2(del$Mnstart, AddOp.$Mn.apply2(link$Mnend, del$Mnend)));
            link$Mndeleted = LList.list2(link$Mnstart, del$Mnend);
          }
          else if (Scheme.numLss.apply2(link$Mnstart, del$Mnstart) != Boolean.FALSE
              && Scheme.numLss.apply2(del$Mnstart, link$Mnend) != Boolean.FALSE
              && Scheme.numLss.apply2(link$Mnend, del$Mnend) != Boolean.FALSE)
          {
            ports.display(" delete case 6 ");
            ports.newline();
            lambda9postClickbackResizeUndoable(linkID);
            lambda8shiftLinkBoundary(linkID, hypertextpane.Lit45, del$Mnstart, Boolean.TRUE);
            link$Mndeleted = LList.list2(del$Mnstart, link$Mnend);
          }
        }
        ports.display("end of adjust one link delete ");
        ports.newline();
        // Each link adds one entry to the list, so its positions line up with the node's link
        // list.
        frame.deletedLinkBound = append.append$V(new Object[] { previousBounds, LList.list1(link$Mndeleted) });
        result = Pair.make(Values.empty, result);
        rest = cdr;
      }

      LList.reverseInPlace(result);
      return this.undo$Mnmanager != Boolean.FALSE ? Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit("link text formating", frame.fn51, hypertextpane.lambda$Fn52)) : Values.empty;
    }

    return Boolean.FALSE;
  }

  /**
   * Tells whether the character at pos carries link styling. The followed-link style is checked
   * first and then the plain link style.
   */
  public boolean lambda31isIsLink(Object pos)
  {
    Object forced = Promise.force(this.the$Mndoc);
    DefaultStyledDocument document;
    try {
      document = (DefaultStyledDocument)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "check-has-attributes", 0, forced);
    }
    forced = Promise.force(pos);
    int position;
    try {
      position = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "check-has-attributes", 1, forced);
    }
    if (text.checkHasAttributes(document, position, links.style$Mnfollowed$Mnlink))
      return true;
    forced = Promise.force(this.the$Mndoc);
    DefaultStyledDocument document1;
    try {
      document1 = (DefaultStyledDocument)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "check-has-attributes", 0, forced);
    }
    forced = Promise.force(pos);
    int position1;
    try {
      position1 = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "check-has-attributes", 1, forced);
    }
    return text.checkHasAttributes(document1, position1, links.style$Mnlink);
  }

  /**
   * Handles both clicks and motion, because init registers it as the mouse and the mouse-motion
   * listener. The pointer is first mapped to a text position. A Lit3 event on link text runs the
   * link action stored by setClickback, and only when that action is not null; a Lit3 event
   * elsewhere calls the select-link callback with FALSE. A Lit4 event reports the link flag and
   * the link ID at that position to the mouseover callback. Other event types are ignored.
   */
  public Object lambda32theMousecallback(Object mouse$Mnevent)
  {
    Object forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-position-from-point", 0, forced);
    }
    forced = Promise.force(events.getMouseeventX(mouse$Mnevent));
    int mouseX;
    try {
      mouseX = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-position-from-point", 1, forced);
    }
    forced = Promise.force(events.getMouseeventY(mouse$Mnevent));
    int mouseY;
    try {
      mouseY = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-position-from-point", 2, forced);
    }
    int pos = text.getTextPositionFromPoint(editorComponent, mouseX, mouseY);
    Object event$Mntype = events.getMouseeventType(mouse$Mnevent);
    boolean isLink = lambda31isIsLink(pos);
    if (event$Mntype == hypertextpane.Lit3)
    {
      if (isLink)
      {
        forced = Promise.force(this.the$Mndoc);
        DefaultStyledDocument document;
        try {
          document = (DefaultStyledDocument)forced;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "get-attribute-linkAction-pos", 0, forced);
        }
        Object the$MnlinkAction = hypertextpane.getAttributeLinkActionPos(document, pos);
        return miscutils.isIsNull(the$MnlinkAction) == Boolean.FALSE ? Scheme.applyToArgs.apply1(the$MnlinkAction) : Values.empty;
      }
      if (misc.isProcedure(this.selectlink$Mncallback))
        return Scheme.applyToArgs.apply2(this.selectlink$Mncallback, Boolean.FALSE);
      return Values.empty;
    }
    if (event$Mntype == hypertextpane.Lit4)
    {
      if (misc.isProcedure(this.mouseover$Mncallback))
      {
        if (isLink)
        {
          this.lastmousemove = events.getMouseeventRawevent(mouse$Mnevent);
        }
        Object callback = this.mouseover$Mncallback;
        Boolean linkFlag = isLink ? Boolean.TRUE : Boolean.FALSE;
        forced = Promise.force(this.the$Mndoc);
        DefaultStyledDocument document;
        try {
          document = (DefaultStyledDocument)forced;
        } catch (ClassCastException ex) {
          throw new WrongType(ex, "get-attribute-linkID-pos", 0, forced);
        }
        return Scheme.applyToArgs.apply3(callback, linkFlag, hypertextpane.getAttributeLinkIDPos(document, pos));
      }
      return Values.empty;
    }
    return Values.empty;
  }

  /**
   * Opens a compound undo event only when an undo manager is set and undo tracking is on. It calls
   * begin-update and then posts an opening marker edit labelled in-undo-label. The marker's
   * closures, lambda$Fn53 and lambda$Fn54, keep the node ID current at that moment.
   */
  public Object lambda33startCompoundUndoableEvent(String in$Mnundo$Mnlabel)
  {
    hypertextpane$frame$1hypertextpane$frame8 frame = new hypertextpane$frame$1hypertextpane$frame8();
    frame.staticLink = this;

    if (this.undo$Mnmanager != Boolean.FALSE && this.track$Mnundoable$Mnedits != Boolean.FALSE)
    {
      Scheme.applyToArgs.apply2(this.htp$Mnbeginupdate, this.undo$Mnmanager);
      frame.undo$MnnodeID = this.the$MnnodeID;

      return Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit(in$Mnundo$Mnlabel, frame.lambda$Fn53, frame.lambda$Fn54));
    }
    return Values.empty;
  }

  /**
   * Closes a compound event. A closing marker edit that captures the current node ID is posted,
   * and then end-update receives the undo and redo actions. The method itself does not check the
   * undo manager or the tracking flags.
   */
  public Object lambda34endCompoundUndoableEvent(String in$Mnundo$Mnlabel)
  {
    hypertextpane$frame$1hypertextpane$frame9 frame = new hypertextpane$frame$1hypertextpane$frame9();
    frame.staticLink = this;
    frame.undo$MnnodeID = this.the$MnnodeID;
    Scheme.applyToArgs.apply3(this.htp$Mnpostedit, this.undo$Mnmanager, undo.makeUndoableEdit(in$Mnundo$Mnlabel, frame.lambda$Fn55, frame.lambda$Fn56));

    return Scheme.applyToArgs.apply4(this.htp$Mnendupdate, this.undo$Mnmanager, this.undo$Mnaction, this.redo$Mnaction);
  }

  /**
   * Writes a formatted message with the node ID, then passes the ID to the re-edit callback.
   * Nothing happens unless the callback is a procedure.
   */
  public Object lambda35reEditNode(Object in$MnnodeID)
  {
    if (misc.isProcedure(this.re$Mnedit$Mnnode$Mncallback))
    {
      Object[] formatArgs = in$MnnodeID instanceof Object[] ? (Object[])in$MnnodeID : new Object[] { in$MnnodeID };
      Format.formatToWriter(null, "trying to re-edit node, nodeID=~a~%~!", formatArgs);

      return Scheme.applyToArgs.apply2(this.re$Mnedit$Mnnode$Mncallback, in$MnnodeID);
    } else {
      return Values.empty;
    }
  }

  /**
   * Builds the editor and takes its document. The text is set to "\n" and then "" before any
   * listener is added, so these two changes reach none of the handlers. Listeners are then added
   * in this order: caret, document, document filter, key. The preferred size is taken from the w
   * and h fields, and the same mouse callback goes on both the mouse and the mouse-motion
   * listener.
   */
  void init(Object self) {
    this.the$Mneditor = text.makeTextpaneWithBackgroundImage();
    Object forced = Promise.force(this.the$Mneditor);
    JTextPane pane;
    try {
      pane = (JTextPane)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-textpane-doc", 0, forced);
    }
    this.the$Mndoc = text.getTextpaneDoc(pane);
    text.setText(this.the$Mneditor, "\n");
    text.setText(this.the$Mneditor, "");

    forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "add-caretlistener", 0, forced);
    }
    events.addCaretlistener(editorComponent, events.makeCaretlistener(this.cursor$Mnhandler));

    forced = Promise.force(this.the$Mneditor);
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "add-documentlistener", 0, forced);
    }
    events.addDocumentlistener(editorComponent, events.makeDocumentlistener(this.document$Mninsert$Mnhandler, this.document$Mnremove$Mnhandler, this.document$Mnchanged$Mnhandler));

    forced = Promise.force(this.the$Mneditor);
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "add-documentfilter", 0, forced);
    }
    events.addDocumentfilter(editorComponent, events.makeDocumentfilter(this.document$Mnfilter$Mninsert$Mnstring$Mnhandler, this.document$Mnfilter$Mnremove$Mnhandler, this.document$Mnfilter$Mnreplace$Mnhandler));

    forced = Promise.force(this.the$Mneditor);
    Component awtComponent;
    try {
      awtComponent = (Component)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "add-keylistener", 0, forced);
    }
    events.addKeylistener(awtComponent, events.makeKeylistener(this.key$Mnpress$Mnhandler, this.key$Mntype$Mnhandler, this.key$Mnrelease$Mnhandler));

    forced = Promise.force(this.the$Mneditor);
    try {
      awtComponent = (Component)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-component-preferred-size", 0, forced);
    }
    forced = Promise.force(this.w);
    int width;
    try {
      width = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-component-preferred-size", 1, forced);
    }
    forced = Promise.force(this.h);
    int height;
    try {
      height = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-component-preferred-size", 2, forced);
    }
    component.setComponentPreferredSize(awtComponent, width, height);

    forced = Promise.force(this.the$Mneditor);
    try {
      awtComponent = (Component)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "add-mouselistener", 0, forced);
    }
    events.addMouselistener(awtComponent, events.makeMouselistener(this.the$Mnmousecallback));

    forced = Promise.force(this.the$Mneditor);
    try {
      awtComponent = (Component)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "add-mousemotionlistener", 0, forced);
    }
    events.addMousemotionlistener(awtComponent, events.makeMousemotionlistener(this.the$Mnmousecallback));
  }

  Boolean getDirty(Object self)
  {
    return this.dirty;
  }

  /**
   * Marks the pane changed and notifies the update-dirty callback, but only while dirty tracking
   * is on. Because settext turns tracking off, loading a node never marks it dirty.
   */
  Object markDirty(Object self) {
    if (this.track$Mndirty != Boolean.FALSE) {
      this.dirty = Boolean.TRUE;
      if (this.update$Mndirty$Mncallback != Boolean.FALSE) {
        return Scheme.applyToArgs.apply1(this.update$Mndirty$Mncallback);
      } else {
        return Values.empty;
      }
    }
    else {
      return Values.empty;
    }
  }
  Object clearDirty(Object self) { return lambda4clearDirty$Ex(); }

  void setTrackLinks(Object self, Object m)
  {
    lambda1setTrackLinks$Ex(m);
  }
  void setTrackUndoableEdits(Object self, Object m) { lambda3setTrackUndoableEdits$Ex(m); }

  Object getSelstart(Object self)
  {
    return lambda13getselstart();
  }

  Object getSelend(Object self) {
    return lambda14getselend();
  }

  Object getText(Object self) { return text.getText(this.the$Mneditor);
  }
  /**
   * Returns the selected text, computing the length as selection end minus selection start. A
   * selection from 3 to 8 gives the five characters starting at 3.
   */
  String getTextSection(Object self) {
    Object forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-section", 0, forced);
    }
    forced = Promise.force(lambda13getselstart());
    int start;
    try {
      start = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-section", 1, forced);
    }
    forced = Promise.force(AddOp.$Mn.apply2(lambda14getselend(), lambda13getselstart()));
    int length;
    try {
      length = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-section", 2, forced);
    }
    return text.getTextSection(editorComponent, start, length);
  }

  /**
   * Returns the text between in-start and in-end, with the length taken as in-end minus in-start.
   */
  String getTextSection(Object self, Object in$Mnstart, Object in$Mnend)
  {
    Object forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-section", 0, forced);
    }
    forced = Promise.force(in$Mnstart);
    int start;
    try {
      start = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-section", 1, forced);
    }
    forced = Promise.force(AddOp.$Mn.apply2(in$Mnend, in$Mnstart));
    int length;
    try {
      length = ((Number)forced).intValue();
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "get-text-section", 2, forced);
    }
    return text.getTextSection(editorComponent, start, length);
  }

  Object setText(Object self, Object in$Mntext)
  {
    return lambda15settext(in$Mntext);
  }

  void setTextSelection(Object self, Object in$Mnselstart, Object in$Mnselend)
  {
    Object forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-text-selection", 0, forced);
    }
    text.setTextSelection(editorComponent, in$Mnselstart, in$Mnselend);
  }

  LList setLinks(Object self, Object in$Mnlinklist)
  {
    return lambda16setlinks(in$Mnlinklist);
  }

  void addLink(Object self, Object in$Mnlink)
  {
    lambda6addlink(in$Mnlink);
  }

  /**
   * Reverses the styling done by addlink: the no-link style is applied over the link's range while
   * undo tracking is off, and the earlier flag value is restored afterwards.
   */
  void removeLink(Object self, Object thislink) {
    Object original$Mntrack$Mnundoable$Mnedits = this.track$Mnundoable$Mnedits;
    lambda3setTrackUndoableEdits$Ex(Boolean.FALSE);
    Object start$Mnindex = objects.ask$V(thislink, hypertextpane.Lit21, new Object[0]);
    Object end$Mnindex = objects.ask$V(thislink, hypertextpane.Lit22, new Object[0]);
    Object len = AddOp.$Mn.apply2(end$Mnindex, start$Mnindex);
    objects.ask$V(thislink, hypertextpane.Lit23, new Object[0]);
    Object forced = Promise.force(this.the$Mndoc);
    DefaultStyledDocument document;
    try {
      document = (DefaultStyledDocument)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-text-style", 0, forced);
    }
    text.setTextStyle(document, links.style$Mnnolink, start$Mnindex, len, Boolean.TRUE);

    lambda3setTrackUndoableEdits$Ex(original$Mntrack$Mnundoable$Mnedits);
  }

  /**
   * Ignores both arguments and returns Lit1.
   */
  static SimpleSymbol renameLink(Object self, Object in$MnlinkID, Object in$Mnnewname)
  {
    return hypertextpane.Lit1;
  }

  Object getEditor(Object self) {
    return this.the$Mneditor;
  }
  Object getDoc(Object self) {
    return this.the$Mndoc;
  }
  void setNodeID(Object self, Object in$MnnodeID) {
    lambda5setNodeID$Ex(in$MnnodeID);
  }
  Object getNodeID(Object self) {
    return this.the$MnnodeID;
  }

  /**
   * Loads a node in a fixed order. The node ID is set first, then the text, then the links, and
   * the links are styled only once their text exists. Finally the caret goes to Lit2. settext
   * already clears the dirty flag, so a freshly loaded node starts out clean.
   */
  void loadNode(Object self, Object in$Mnnode) {
    lambda5setNodeID$Ex(objects.ask$V(in$Mnnode, hypertextpane.Lit23, new Object[0]));
    lambda15settext(objects.ask$V(in$Mnnode, this.gettext$Mnmethod, new Object[0]));
    lambda16setlinks(objects.ask$V(in$Mnnode, this.getlinks$Mnmethod, new Object[0]));
    Object forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-cursor-pos", 0, forced);
    }
    text.setCursorPos(editorComponent, hypertextpane.Lit2);
  }

  /**
   * Resets the pane to no node and empty text, puts the caret at Lit2, and clears the dirty flag
   * once more after settext has done so.
   */
  Object clear(Object self) {
    this.the$MnnodeID = Boolean.FALSE;
    lambda15settext("");
    Object forced = Promise.force(this.the$Mneditor);
    JTextComponent editorComponent;
    try {
      editorComponent = (JTextComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-cursor-pos", 0, forced);
    }
    text.setCursorPos(editorComponent, hypertextpane.Lit2);

    return lambda4clearDirty$Ex();
  }

  void setMouseoverCallback(Object self, Object in$Mnmouseover$Mncallback) {
    this.mouseover$Mncallback = in$Mnmouseover$Mncallback;
  }
  void setUpdateDirtyCallback(Object self, Object in$Mnupdate$Mndirty$Mncallback) {
    this.update$Mndirty$Mncallback = in$Mnupdate$Mndirty$Mncallback;
  }
  Object getLastMouseMove(Object self) {
    return this.lastmousemove;
  }
  void setBackgroundColor(Object self, Object in$Mncolor) {
    Object forced = Promise.force(this.the$Mneditor);
    JComponent editorComponent;
    try {
      editorComponent = (JComponent)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-background-color", 0, forced);
    }
    // The colour is built from a list by color.makeColourFromList.
    component.setBackgroundColor(editorComponent, color.makeColourFromList(in$Mncolor));
  }

  /**
   * Forces the file name and passes its string form to openImageFile, keeping null as null. The
   * editor must be a textpanewithbackgroundimage, or the cast raises WrongType.
   */
  Object setBackgroundImage(Object self, Object in$Mnfilename) {
    Object forced = Promise.force(this.the$Mneditor);
    textpanewithbackgroundimage pane;
    try {
      pane = (textpanewithbackgroundimage)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "set-textpane-background-image", 0, forced);
    }
    Object filename = Promise.force(in$Mnfilename);
    return text.setTextpaneBackgroundImage(pane, graphics$Mnkawa.openImageFile(filename == null ? null : filename.toString()));
  }

  /**
   * Stores the undo manager, the undo and redo actions passed to end-update, and the re-edit
   * callback. These five values arrive through applyN with selector 59.
   */
  void setUndoManager(Object self, Object in$Mnundo$Mnmanager, Object in$Mnundo$Mnaction, Object in$Mnredo$Mnaction, Object in$Mnre$Mnedit$Mnnode$Mncallback)
  {
    this.undo$Mnmanager = in$Mnundo$Mnmanager;
    this.undo$Mnaction = in$Mnundo$Mnaction;
    this.redo$Mnaction = in$Mnredo$Mnaction;
    this.re$Mnedit$Mnnode$Mncallback = in$Mnre$Mnedit$Mnnode$Mncallback;
  }

  Object clearBackgroundImage(Object self) {
    Object forced = Promise.force(this.the$Mneditor);
    textpanewithbackgroundimage pane;
    try {
      pane = (textpanewithbackgroundimage)forced;
    } catch (ClassCastException ex) {
      throw new WrongType(ex, "clear-textpane-background-image", 0, forced);
    }
    return text.clearTextpaneBackgroundImage(pane);
  }

  void setPostedit(Object self, Object proc) {
    this.htp$Mnpostedit = proc;
  }
  void setBeginupdate(Object self, Object proc) {
    this.htp$Mnbeginupdate = proc;
  }

  void setEndupdate(Object self, Object proc) {
    this.htp$Mnendupdate = proc;
  }

  /**
   * Runs the new-link check on the editor's current selection.
   */
  Object checkLinksOverlapSelection(Object self) {
    return lambda11checkLinksOverlap(lambda13getselstart(), lambda14getselend());
  }

  /**
   * Accepts one-argument calls for the listed selectors by storing the argument in the call
   * context. The list must match the cases in apply1; any other selector goes to the superclass.
   */
  public int match1(ModuleMethod moduleMethod, Object value1, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
    case 21:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 22:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 23:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 24:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 28:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 29:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 30:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 31:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 32:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 33:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 34:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 35:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 38:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 39:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 40:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 41:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 48:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 49:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 51:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 53:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 56:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 60:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    case 64:
      callContext.value1 = value1; callContext.proc = moduleMethod; callContext.pc = 1; return 0;
    default:
      return super.match1(moduleMethod, value1, callContext);
    }
  }

  /**
   * Accepts two-argument calls. The first value is the pane object passed as self, which the
   * target methods do not read. The list must match apply2.
   */
  public int match2(ModuleMethod moduleMethod, Object value1, Object value2, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
    case 36:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 37:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 43:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 45:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 46:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 47:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 50:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 52:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 54:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 55:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 57:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 58:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 61:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 62:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    case 63:
      callContext.value1 = value1; callContext.value2 = value2; callContext.proc = moduleMethod; callContext.pc = 2; return 0;
    default:
      return super.match2(moduleMethod, value1, value2, callContext);
    }
  }

  /**
   * Accepts three-argument calls for the remove filter handler (26), getTextSection with bounds
   * (42) and setTextSelection (44).
   */
  public int match3(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
    case 26:
      callContext.value1 = value1; callContext.value2 = value2; callContext.value3 = value3; callContext.proc = moduleMethod; callContext.pc = 3; return 0;
    case 42:
      callContext.value1 = value1; callContext.value2 = value2; callContext.value3 = value3; callContext.proc = moduleMethod; callContext.pc = 3; return 0;
    case 44:
      callContext.value1 = value1; callContext.value2 = value2; callContext.value3 = value3; callContext.proc = moduleMethod; callContext.pc = 3; return 0;
    default:
      return super.match3(moduleMethod, value1, value2, value3, callContext);
    }
  }

  /**
   * Only selector 25, the insert-string filter handler, takes four arguments.
   */
  public int match4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4, CallContext callContext)
  {
    switch (moduleMethod.selector) { case 25:
      callContext.value1 = value1; callContext.value2 = value2; callContext.value3 = value3; callContext.value4 = value4; callContext.proc = moduleMethod; callContext.pc = 4; return 0;
    }
    return super.match4(moduleMethod, value1, value2, value3, value4, callContext); }
  /**
   * Selectors 27, the replace filter handler, and 59, setUndoManager, take their five arguments as
   * an array.
   */
  public int matchN(ModuleMethod moduleMethod, Object[] values, CallContext callContext) {
    switch (moduleMethod.selector) {
    case 27:
      callContext.values = values; callContext.proc = moduleMethod; callContext.pc = 5; return 0;
    case 59:
      callContext.values = values; callContext.proc = moduleMethod; callContext.pc = 5; return 0;
    }
    return super.matchN(moduleMethod, values, callContext); }
  /**
   * Routes direct calls to ModuleMethod.applyError; calls are handled through the apply1 to applyN
   * methods.
   */
  public void apply(CallContext callContext) {
    ModuleMethod.applyError(); }

  /**
   * Maps one-argument selectors to methods. Selectors 21 to 31 are the event handlers, and 32
   * onward are messages whose only argument is the pane object.
   */
  public Object apply1(ModuleMethod moduleMethod, Object value1)
  {
    switch (moduleMethod.selector)
    {
    case 21:
      return lambda17cursorHandler(value1);
    case 22:
      return lambda18keyPressHandler(value1);
    case 23:
      return lambda19keyTypeHandler(value1);
    case 24:
      return lambda20keyReleaseHandler(value1);
    case 28:
      return lambda27documentInsertHandler(value1);
    case 29:
      return lambda28documentRemoveHandler(value1);
    case 30:
      return lambda29documentChangedHandler(value1);
    case 31:
      return lambda32theMousecallback(value1);
    case 32:
      init(value1); return Values.empty;
    case 33:
      return getDirty(value1);
    case 34:
      return markDirty(value1);
    case 35:
      return clearDirty(value1);
    case 38:
      return getSelstart(value1);
    case 39:
      return getSelend(value1);
    case 40:
      return getText(value1);
    case 41:
      return getTextSection(value1);
    case 48:
      return getEditor(value1);
    case 49:
      return getDoc(value1);
    case 51:
      return getNodeID(value1);
    case 53:
      return clear(value1);
    case 56:
      return getLastMouseMove(value1);
    case 60:
      return clearBackgroundImage(value1);
    case 64:
      return checkLinksOverlapSelection(value1);
    default:
      return super.apply1(moduleMethod, value1);
    }
  }

  /**
   * Maps two-argument selectors to methods. Methods with no result of their own return empty
   * values.
   */
  public Object apply2(ModuleMethod moduleMethod, Object value1, Object value2)
  {
    switch (moduleMethod.selector)
    {
    case 36:
      setTrackLinks(value1, value2); return Values.empty;
    case 37:
      setTrackUndoableEdits(value1, value2); return Values.empty;
    case 43:
      return setText(value1, value2);
    case 45:
      return setLinks(value1, value2);
    case 46:
      addLink(value1, value2); return Values.empty;
    case 47:
      removeLink(value1, value2); return Values.empty;
    case 50:
      setNodeID(value1, value2); return Values.empty;
    case 52:
      loadNode(value1, value2); return Values.empty;
    case 54:
      setMouseoverCallback(value1, value2); return Values.empty;
    case 55:
      setUpdateDirtyCallback(value1, value2); return Values.empty;
    case 57:
      setBackgroundColor(value1, value2); return Values.empty;
    case 58:
      return setBackgroundImage(value1, value2);
    case 61:
      setPostedit(value1, value2); return Values.empty;
    case 62:
      setBeginupdate(value1, value2); return Values.empty;
    case 63:
      setEndupdate(value1, value2); return Values.empty;
    default:
      return super.apply2(moduleMethod, value1, value2);
    }
  }

  public Object apply3(ModuleMethod moduleMethod, Object value1, Object value2, Object value3) {
    switch (moduleMethod.selector)
    {
    case 26:
      return lambda23documentFilterRemoveHandler(value1, value2, value3);
    case 42:
      return getTextSection(value1, value2, value3);
    case 44:
      setTextSelection(value1, value2, value3); return Values.empty;
    default:
      return super.apply3(moduleMethod, value1, value2, value3);
    }
  }

  public Object apply4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4) { switch (moduleMethod.selector) {
    case 25:
      return lambda22documentFilterInsertStringHandler(value1, value2, value3, value4);
    }
    return super.apply4(moduleMethod, value1, value2, value3, value4); }
  /**
   * Unpacks the five-value array for selectors 27 and 59 by position, so the order of values must
   * follow the parameter order of each target method.
   */
  public Object applyN(ModuleMethod moduleMethod, Object[] values) {
    switch (moduleMethod.selector) {
    case 27:
      return lambda24documentFilterReplaceHandler(values[0], values[1], values[2], values[3], values[4]);
    case 59:
      setUndoManager(values[0], values[1], values[2], values[3], values[4]); return Values.empty;
    }
    return super.applyN(moduleMethod, values);
  }
}
