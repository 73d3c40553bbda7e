/*
 * A Swing action that undoes the manager's next edit and prints a failed undo on the output port
 * instead of throwing. It then refreshes itself and the linked redo action, so their enabled state
 * and names follow the history. It starts disabled, with Z plus the platform's menu shortcut
 * modifier as its accelerator.
 */
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import kawa.lib.characters;
import kawa.lib.ports;

public class undoAction extends AbstractAction {
	public UndoManager undo$Mnmgr;
	public redoAction associatedRedoAction;

	public undoAction(UndoManager manager) {
		super("Undo");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(characters.char$To$Integer(undo.Lit0),
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		undo$Mnmgr = manager;
		setEnabled(false);
	}

	public void setRedoAction(redoAction action) {
		associatedRedoAction = action;
	}

	public void actionPerformed(ActionEvent evt) {
		// The name is read before undo, since afterwards the manager's undo name describes the
		// next edit instead.
		String cachedPresentationName = undo$Mnmgr.getUndoPresentationName();
		try {
			undo$Mnmgr.undo();
			// The save point is told only after undo succeeds, so a failed undo skips it.
			undo.savePointUndo(undo$Mnmgr);
		} catch (CannotUndoException ex) {
			ports.display(cachedPresentationName);
			ports.display(" [undo failed]");
			ports.newline();
		}
		update();
		if (associatedRedoAction != null) {
			associatedRedoAction.update();
		}
	}

	/** Enabled and named after the next edit to undo, or plain "Undo" when there is none. */
	protected void update() {
		if (undo$Mnmgr.canUndo()) {
			setEnabled(true);
			putValue(NAME, undo$Mnmgr.getUndoPresentationName());
		} else {
			setEnabled(false);
			putValue(NAME, "Undo");
		}
	}
}
