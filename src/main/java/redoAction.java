/*
 * Swing action that redoes the next edit held by an UndoManager. It starts disabled and keeps its
 * enabled state and label in step with whether a redo is available. After each attempt it
 * refreshes itself and, when one is linked, the paired undo action.
 */
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

import kawa.lib.characters;
import kawa.lib.ports;

public class redoAction extends AbstractAction {
	public UndoManager undo$Mnmgr;
	public undoAction associatedUndoAction;

	public redoAction(UndoManager manager) {
		super("Redo");

		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(characters.char$To$Integer(undo.Lit1),
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		undo$Mnmgr = manager;

		setEnabled(false);
	}

	public void setUndoAction(undoAction action) {
		associatedUndoAction = action;
	}

	public void actionPerformed(ActionEvent evt) {
		// Read before redo, because afterwards the manager names the following edit, while the
		// failure message needs this edit's name.
		String cachedPresentationName = undo$Mnmgr.getRedoPresentationName();

		try {
			undo$Mnmgr.redo();

			ports.display("redoing ");
			ports.newline();

			undo.savePointRedo(undo$Mnmgr);
		}

		catch (CannotRedoException ex) {
			ports.display(cachedPresentationName);
			ports.display(" [redo failed]");
			ports.newline();
			ports.display(ex.toString());
			ports.newline();
			ex.printStackTrace();
		}

		update();

		// A linked undo action is optional; without one, only this action refreshes.
		if (associatedUndoAction != null) {
			associatedUndoAction.update();
		}
	}

	protected void update() {
		if (undo$Mnmgr.canRedo()) {
			setEnabled(true);
			putValue(NAME, undo$Mnmgr.getRedoPresentationName());
		} else {
			setEnabled(false);
			putValue(NAME, "Redo");
		}
	}
}
