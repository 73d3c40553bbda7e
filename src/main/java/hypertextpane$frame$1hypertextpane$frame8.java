/*
 * Supplies two no-argument callbacks for compound edits on a node. endOfUndo turns undo tracking
 * back on. startOfRedo turns tracking off, reopens the node in undo$MnnodeID and restores the
 * plain no-link style if the document is left empty. A call reaches them through match0 and then
 * apply0, and both read staticLink, so it and undo$MnnodeID must be set before either runs.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;

public class hypertextpane$frame$1hypertextpane$frame8 extends ModuleBody {
  Object undo$MnnodeID;
  hypertextpane$frame staticLink;
  final ModuleMethod lambda$Fn53;

  void endOfUndo() {
    Format.formatToWriter(
        null, "compound-undoable-edit end of undo~%~!", new Object[0]);
    staticLink.lambda3setTrackUndoableEdits$Ex(Boolean.TRUE);
  }

  final ModuleMethod lambda$Fn54;

  void startOfRedo() {
    Format.formatToWriter(
        null,
        "compound-undoable-edit start of redo~%~!",
        new Object[0]);
    {
      // Tracking is switched off before the node is reopened, so reloading it happens untracked; a
      // matching end callback switches it back on.
      staticLink.lambda3setTrackUndoableEdits$Ex(Boolean.FALSE);
    }
    {
      staticLink.lambda35reEditNode(undo$MnnodeID);
    }
    {
      // the$Mndoc may hold a promise, so it is forced first; a value that is not a Document
      // becomes a WrongType error naming get-text-length.
      Object forcedDoc = Promise.force(staticLink.the$Mndoc);
      Document doc;
      try {
        doc = (Document) forcedDoc;
      } catch (ClassCastException e) {
        throw new WrongType(
            e,
            "get-text-length",
            0,
            forcedDoc);
      }
      // an emptied document gets the plain no-link style back
      if (text.getTextLength(doc) == 0) {
        {
          // The document is forced again and this time must be a DefaultStyledDocument, because
          // setting a text style needs a styled document.
          Object styledArg = Promise.force(staticLink.the$Mndoc);
          DefaultStyledDocument styledDoc;
          try {
            styledDoc = (DefaultStyledDocument) styledArg;
          } catch (ClassCastException e) {
            throw new WrongType(
                e,
                "set-text-style",
                0,
                styledArg);
          }
          text.setTextStyle(
              styledDoc,
              links.style$Mnnolink,
              hypertextpane.Lit2,
              hypertextpane.Lit0,
              Boolean.TRUE);
        }
      }
    }
  }

  public hypertextpane$frame$1hypertextpane$frame8() {
    ModuleMethod method;
    // Selector 17 is what match0 and apply0 switch on to reach endOfUndo, and 18 reaches
    // startOfRedo; the final 0 declares no arguments.
    method = new ModuleMethod(this, 17, null, 0);
    method.setProperty(
        "source-location",
        "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1092");
    lambda$Fn53 = method;
    method = new ModuleMethod(this, 18, null, 0);
    method.setProperty(
        "source-location",
        "/home/user/Documents/Projects/hypedyn/src/common/hypertextpane.scm:1096");
    lambda$Fn54 = method;
  }

  /**
   * Accepts a no-argument call for selectors 17 and 18 by recording the method and pc 0 in the
   * context and returning 0; any other selector is left to ModuleBody.
   */
  public int match0(ModuleMethod moduleMethod, CallContext $ctx) {
    switch (moduleMethod.selector) {
      case 17:
        $ctx.proc = moduleMethod;
        $ctx.pc = 0;
        return 0;
      case 18:
        $ctx.proc = moduleMethod;
        $ctx.pc = 0;
        return 0;
    }
    return super.match0(moduleMethod, $ctx);
  }

  public void apply(CallContext $ctx) {
    ModuleMethod.applyError();
  }

  public Object apply0(ModuleMethod moduleMethod) {
    switch (moduleMethod.selector) {
      // Both callbacks return Values.empty, so the caller receives no value.
      case 17:
        endOfUndo();
        return Values.empty;
      case 18:
        startOfRedo();
        return Values.empty;
    }
    return super.apply0(moduleMethod);
  }
}
