import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import kawa.lib.ports;

public class compoundundomanager extends UndoManager {
	/**
	 * Collects posted edits, grouping them into compound edits between
	 * beginUpdate and endUpdate.
	 */
	public UndoableEditSupport undo$Mnedit$Mnsupport = new UndoableEditSupport();
	/**
	 * @sig (provider: :type <undoAction>)
	 * undo action kept up to date by this manager
	 */
	public undoAction undo$Mnaction;
	/**
	 * @sig (provider: :type <redoAction>)
	 * redo action kept up to date by this manager
	 */
	public redoAction redo$Mnaction;
	/**
	 * @sig (provider: :type <boolean>)
	 * set while an undo or redo runs; edits posted meanwhile are ignored.
	 */
	public boolean undoing$Mnredoing$Mnlock = false;
	/**
	 * @sig (provider: :type <int>)
	 * offset value to save original point
	 */
	public int save$Mnpoint$Mnoffset = 0;

        public compoundundomanager() {
           // Edits posted to the edit support come back to this manager as listener calls, so a
           // group opened with beginUpdate reaches the history as one compound edit once its
           // outermost endUpdate runs.
           undo$Mnedit$Mnsupport.addUndoableEditListener(this);
        }

	/**
	 * Passes an undoable edit on to the edit support, unless an
	 * undo or redo is in progress.
	 * 
	 * @param edit <UndoableEdit>
	 *   encapsulation of an undoable edit
	 */
	public void postEdit(UndoableEdit edit) {
		boolean isEdit = undo.isUndoableEdit(edit);
		if (isEdit && !undoing$Mnredoing$Mnlock) {
			undo$Mnedit$Mnsupport.postEdit(edit);
			// The offset grows only outside a group, so an edit posted inside a group adds nothing
			// until the group closes.
			savePointNewedit();
			updateActions();
		}
	}

	/**
	 * Begins a compound edit, unless an undo or redo is in progress.
	 */
	public void beginUpdate() {
		// endUpdate checks the same lock, so a begin/end pair must run under the same lock state
		// or the update level stays off balance.
		if (!undoing$Mnredoing$Mnlock)
			undo$Mnedit$Mnsupport.beginUpdate();
	}

	/**
	 * Ends a compound edit, unless an undo or redo is in progress,
	 * then updates the save point and both actions.
	 */
	public void endUpdate() {
		if (!undoing$Mnredoing$Mnlock) {
			undo$Mnedit$Mnsupport.endUpdate();
			// After the outermost endUpdate the level is back to 0, so the whole group counts as
			// one step: begin, post, post, end adds 1.
			savePointNewedit();
			updateActions();
		}
	}

	/**
	 * @return the update level of the edit support.
	 */
	public Object getUpdateLevel() {
		return undo$Mnedit$Mnsupport.getUpdateLevel();
	}

	/**
	 * @param undoaction <undoAction>
	 * The class that implements the undo action
	 *
	 * @param redoaction <redoAction>
	 * The class that implements the redo action
	 */
	public Object setUndoRedoActions(Object undoaction, Object redoaction) {
		Object forcedUndo = Promise.force(undoaction);
		undoAction newUndoAction;
		try {
			newUndoAction = (undoAction) forcedUndo;
		} catch (ClassCastException e) {
			throw new WrongType(e, "undo-action", -2, forcedUndo);
		}
		// The undo action is stored before the redo argument is checked, so a wrong redo argument
		// still leaves the new undo action in place.
		undo$Mnaction = newUndoAction;
		Object forcedRedo = Promise.force(redoaction);
		redoAction newRedoAction;
		try {
			newRedoAction = (redoAction) forcedRedo;
		} catch (ClassCastException e) {
			throw new WrongType(e, "redo-action", -2, forcedRedo);
		}
		redo$Mnaction = newRedoAction;
		return Values.empty;
	}

	/**
	 * update both actions
	 */
	public void updateActions() {
		// Runs after setUndoRedoActions, which init-undo-system calls first.
		undo.updateUndoAction(undo$Mnaction);
		undo.updateRedoAction(redo$Mnaction);
	}

	/**
	 * @return <boolean> whether the undo/redo lock is set
	 */
        public boolean getLock() {
		return undoing$Mnredoing$Mnlock;
	}

	/**
	 * @return <unit> after having set the undo/redo lock.
	 */
        public Object lock() {
		undoing$Mnredoing$Mnlock = true;
		return Values.empty;
	}
    
	/**
	 * @return <unit> after having unset the undo/redo lock.
	 */
        public Object unlock() {
		undoing$Mnredoing$Mnlock = false;
		return Values.empty;
	}

	/**
	 * Undo the last UndoableEdit
	 *
	 * The lock is held meanwhile, so that edits posted while undoing
	 * are not recorded as new edits; it is released even when the undo fails.
	 */
	@Override
	public void undo() {
		// The lock must be set before super.undo, because edits posted while undoing pass through
		// postEdit and would otherwise be recorded again.
		lock();
		ports.display("undoing LOCK");
		ports.newline();
		try {
			super.undo();
		} finally {
			ports.display("undoing UNLOCK");
			ports.newline();
			unlock();
		}
	}

	/**
	 * Redo the last UndoableEdit
	 *
	 * The lock is held meanwhile, so that edits posted while redoing
	 * are not recorded as new edits; it is released even when the redo fails.
	 */
	@Override
	public void redo() {
		lock();
		ports.display("redoing LOCK");
		ports.newline();
		try {
			super.redo();
		} finally {
			ports.display("redoing UNLOCK");
			ports.newline();
			unlock();
		}
	}

	/**
	 * @return <undoAction>
	 */
	public undoAction getUndoAction()
	{
		return undo$Mnaction;
	}

	/**
	 * @return <redoAction>
	 */
	public redoAction getRedoAction()
	{
		return redo$Mnaction;
	}

        /**
	 * @return <int>
	 * offset to originally saved point
	 */
        public int getSavePointOffset()
        {
           return save$Mnpoint$Mnoffset;
        }

	/**
	 * Increase offset count if not mid a compound edit.
	 * Set the status dirty.
	 */
        public void savePointNewedit()
        {
           // A level of 0 means no compound edit is open. The dirty flag is set in either case.
           if (undo$Mnedit$Mnsupport.getUpdateLevel() == 0)
           {
              save$Mnpoint$Mnoffset++;
           }

           undo.setDirty$Ex();
        }

        /**
	 * Increase offset count.
	 * Reset dirty flag accordingly.
	 */
        public void savePointRedo()
        {
           // An offset of 0 means the current state matches the save point. For example, reset
           // gives 0, one edit gives 1, undo gives 0 and clears dirty, another undo gives -1, and
           // redo gives 0 again. undo() and redo() leave the offset unchanged.
           save$Mnpoint$Mnoffset++;

           if (save$Mnpoint$Mnoffset == 0)
           {
              undo.clearDirty$Ex();
           }
           else
           {
              undo.setDirty$Ex();
           }
        }

        /**
	 * Decrease offset count.
	 * Reset dirty flag accordingly.
	 */
        public void savePointUndo()
        {
           save$Mnpoint$Mnoffset--;

           if (save$Mnpoint$Mnoffset == 0)
           {
              undo.clearDirty$Ex();
           }
           else
           {
              undo.setDirty$Ex();
           }
        }

        /**
	 * Reset offset count.
	 */
        public void savePointReset()
        {
           // This leaves the dirty flag as it is.
           save$Mnpoint$Mnoffset = 0;
        }


}
