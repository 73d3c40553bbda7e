/*
 * Provides file utilities to Scheme code running on Kawa. It builds File objects, writes and
 * appends text, reads whole files into one string, and lists, searches, copies and deletes
 * directory trees. It also shows open and save dialogs: the AWT FileDialog on macOS and a Swing
 * JFileChooser elsewhere. Each operation is a static method. The static block wraps each one in a
 * ModuleMethod with a selector number, and the match methods force and type-check arguments by
 * selector before the apply methods call the static method. Each dialog call keeps its state in a
 * fresh Frame0 or Frame1, which the filter classes and the property listener read through their
 * staticLink.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.text.FilePath;
import gnu.text.Path;

import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.channels.FileChannel;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.basic.BasicFileChooserUI;

import kawa.lib.files;
import kawa.lib.lists;
import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.append;
import kawa.standard.require;

/**
 * The single instance, $instance, is built in the static block and is the module that every
 * ModuleMethod below dispatches back to through the match and apply overrides.
 */
public class file extends ModuleBody implements Runnable, RunnableModule
{
    /**
     * Scheme-callable procedure objects. Each one pairs this module with a selector, and that
     * selector picks the switch case in the match and apply methods. For example, make$Mnfile has
     * selector 2, which apply1 routes to makeFile.
     */
    public static final ModuleMethod make$Mnfile;
    public static final ModuleMethod create$Mnnew$Mnfile;
    public static final ModuleMethod make$Mndirectory;
    public static final ModuleMethod set$Mnfile$Mndata;
    public static final ModuleMethod append$Mnfile$Mndata;
    /**
     * Selector 7. It is the only procedure here accepted with three, four or five arguments,
     * through apply3, apply4 and applyN respectively.
     */
    public static final ModuleMethod get$Mnfile$Mnto$Mnsave;
    public static final ModuleMethod get$Mnfile$Mnto$Mnopen;
    public static final ModuleMethod get$Mnfile$Mnseparator;
    public static final ModuleMethod get$Mnuser$Mndirectory;
    public static final ModuleMethod get$Mnfile$Mndata;
    public static final ModuleMethod lines$Mnin$Mnfile;
    public static final ModuleMethod get$Mnfile$Mnfrom$Mndirectory;
    public static final ModuleMethod get$Mndirectory$Mnlisting;
    public static final ModuleMethod recursively$Mndelete$Mndirectory;
    public static final ModuleMethod recursively$Mncopy$Mndirectory;
    public static final ModuleMethod get$Mnfile$Mnname;
    public static final ModuleMethod get$Mnfile$Mnabsolutepath;
    public static final ModuleMethod check$Mnfile$Mnexists;
    public static final ModuleMethod check$Mnfile$Mncontent;
    public static final ModuleMethod copy$Mnfile$Mnnio;
    public static final ModuleMethod filename$Mnextension$Mncheck;
    public static final ModuleMethod delete$Mndir;
    /**
     * Names of JFileChooser methods, passed as the mode argument to showJfilechooser, which calls
     * that method reflectively through Invoke to pick the save or the open dialog.
     */
    static final SimpleSymbol showSaveDialogSymbol;
    static final SimpleSymbol showOpenDialogSymbol;
    /**
     * setFileNameSymbol names the UI method called reflectively to prefill the name field.
     * getSelectedFileSymbol is called on the chooser inside the property listener.
     */
    static final SimpleSymbol setFileNameSymbol;
    static final SimpleSymbol getSelectedFileSymbol;
    /**
     * Assigned in the static block before any ModuleMethod is built, because each of them takes
     * this instance as its module.
     */
    public static file $instance;
    /**
     * Scheme names for the procedures. They are interned in the static block and used as the names
     * of the ModuleMethods.
     */
    static final SimpleSymbol makeFileSymbol;
    static final SimpleSymbol createNewFileSymbol;
    static final SimpleSymbol makeDirectorySymbol;
    static final SimpleSymbol setFileDataSymbol;
    static final SimpleSymbol appendFileDataSymbol;
    static final SimpleSymbol getFileToSaveSymbol;
    static final SimpleSymbol getFileToOpenSymbol;
    static final SimpleSymbol filenameExtensionCheckSymbol;
    static final SimpleSymbol getFileSeparatorSymbol;
    static final SimpleSymbol getUserDirectorySymbol;
    static final SimpleSymbol getFileDataSymbol;
    static final SimpleSymbol linesInFileSymbol;
    static final SimpleSymbol getFileFromDirectorySymbol;
    static final SimpleSymbol getDirectoryListingSymbol;
    static final SimpleSymbol recursivelyDeleteDirectorySymbol;
    static final SimpleSymbol recursivelyCopyDirectorySymbol;
    static final SimpleSymbol getFileNameSymbol;
    static final SimpleSymbol getFileAbsolutepathSymbol;
    static final SimpleSymbol checkFileExistsSymbol;
    static final SimpleSymbol checkFileContentSymbol;
    static final SimpleSymbol copyFileNioSymbol;
    static final SimpleSymbol deleteDirSymbol;

    /**
     * Forces and runs each required module in the order listed, so their definitions exist before
     * this module's procedures call into them. ctx is not read.
     */
    @Override
    public final void run(final CallContext ctx) {
        ((Runnable)Promise.force(require.find("miscutils"))).run();
        ((Runnable)Promise.force(require.find("arrays"))).run();
        ((Runnable)Promise.force(require.find("system"))).run();
        ((Runnable)Promise.force(require.find("strings"))).run();
        ((Runnable)Promise.force(require.find("arrays"))).run();
        ((Runnable)Promise.force(require.find("events"))).run();
    }
    
    /**
     * Only builds the path object. Nothing on disk is created or checked.
     */
    public static File makeFile(final String filename) {
        return new File(filename);
    }
    
    /**
     * Returns true when the file was created and false when it already existed. IOException and
     * other throwables pass through rethrow unwrapped, without being declared.
     */
    public static boolean createNewFile(final File file) {
        try {
            return file.createNewFile();
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * mkdir creates only the last path element. It returns false, without throwing, when the
     * directory exists or a parent is missing.
     */
    public static boolean makeDirectory(final String dirname) {
        return new File(dirname).mkdir();
    }
    
    /**
     * Replaces the file's contents. DataOutputStream.writeBytes writes each char as its low eight
     * bits only, so a char above 255 does not survive. The file is closed also when writing fails.
     */
    public static void setFileData(final File file, final Object datalines) {
        // Append is false, so any existing content is truncated before the new text is written.
        try (final DataOutputStream out = new DataOutputStream(new FileOutputStream(file, false))) {
            // The data may be a Scheme promise, so it is forced first. Its toString is what gets
            // written.
            final Object data = Promise.force(datalines);
            out.writeBytes(data == null ? null : data.toString());
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * Same as setFileData, except the stream is opened in append mode, so the bytes go after the
     * existing content. The stream is closed by try-with-resources even when the write fails.
     */
    public static void appendFileData(final File file, final Object datalines) {
        try (final DataOutputStream out = new DataOutputStream(new FileOutputStream(file, true))) {
            final Object data = Promise.force(datalines);
            out.writeBytes(data == null ? null : data.toString());
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * Three-argument form. No default name and no default extension are passed, each given as
     * Boolean.FALSE, which means absent.
     */
    public static Object getFileToSave(final File dir, final Object selectDir, final Object filterlist) {
        return getFileToSave(dir, selectDir, filterlist, Boolean.FALSE, Boolean.FALSE);
    }
    
    /**
     * Four-argument form. The default name is given and the extension is left absent.
     */
    public static Object getFileToSave(final File dir, final Object selectDir, final Object filterlist, final Object defaultName) {
        return getFileToSave(dir, selectDir, filterlist, defaultName, Boolean.FALSE);
    }
    
    /**
     * Chooses the dialog by platform: a native FileDialog in SAVE mode on macOS, otherwise a
     * JFileChooser opened through its showSaveDialog method. The result is a File for the chosen
     * path, or Boolean.FALSE when the user cancels.
     */
    public static Object getFileToSave(final File dir, final Object selectDir, final Object filterlist, final Object defaultName, final Object defaultExtension) {
        return system.isIsMacOs() ? showFileDialog(dir, "Save...", Integer.valueOf(FileDialog.SAVE), selectDir, filterlist, defaultName, defaultExtension) : showJfilechooser(dir, showSaveDialogSymbol, selectDir, filterlist, defaultName, defaultExtension);
    }
    
    /**
     * Same platform split as getFileToSave, in LOAD mode or through showOpenDialog. No default
     * name or extension can be given.
     */
    public static Object getFileToOpen(final File dir, final Object selectDir, final Object filterlist) {
        return system.isIsMacOs() ? showFileDialog(dir, "Load...", Integer.valueOf(FileDialog.LOAD), selectDir, filterlist) : showJfilechooser(dir, showOpenDialogSymbol, selectDir, filterlist);
    }
    
    /**
     * Shorthand with both defaults absent.
     */
    static Object showFileDialog(final File dir, final Object title, final Object mode, final Object selectDir, final Object filterlist) {
        return showFileDialog(dir, title, mode, selectDir, filterlist, Boolean.FALSE, Boolean.FALSE);
    }
    
    /**
     * Shorthand with only the default extension absent.
     */
    static Object showFileDialog(final File dir, final Object title, final Object mode, final Object selectDir, final Object filterlist, final Object defaultName) {
        return showFileDialog(dir, title, mode, selectDir, filterlist, defaultName, Boolean.FALSE);
    }
    
    /**
     * Opens a modal FileDialog on a throwaway JFrame, then joins the dialog's directory and file
     * name into a File. Boolean.FALSE for defaultName or defaultExtension means not given.
     */
    static Object showFileDialog(final File dir, final Object title, final Object mode, final Object selectDir, final Object filterlist, final Object defaultName, final Object defaultExtension) {
        // Frame0 carries filterlist so that DialogFilter can read it while the dialog is open.
        final Frame0 frame0 = new Frame0();
        frame0.filterlist = filterlist;
        final JFrame frame = new JFrame();
        final Object forcedTitle = Promise.force(title);
        // mode must force to a Number. The callers pass FileDialog.SAVE or FileDialog.LOAD.
        final int dialogMode = ((Number)Promise.force(mode)).intValue();
        final FileDialog fileDialog = new FileDialog(frame, forcedTitle == null ? null : forcedTitle.toString(), dialogMode);
        // When miscutils.isIsNull reports dir as null, the dialog starts in the working directory
        // from getUserDirectory.
        fileDialog.setDirectory((miscutils.isIsNull(dir) != Boolean.FALSE) ? getUserDirectory() : ((dir == null) ? null : dir.toString()));
        // the native Mac dialog can only pick directories through this system property
        if (selectDir != Boolean.FALSE && system.isIsMacOs()) {
            Format.formatToWriter(null, "setting apple.awt.fileDialogForDirectories~%~!", new Object[0]);
            system.setSystemProperty("apple.awt.fileDialogForDirectories", "true");
        }
        // A filter is installed only for a non-empty filterlist. Each entry is a suffix string
        // that DialogFilter tests names against.
        if (!lists.isNull(frame0.filterlist)) {
            fileDialog.setFilenameFilter(new DialogFilter(frame0));
        }
        // A given defaultName pre-fills the dialog's file field.
        if (defaultName != Boolean.FALSE) {
            final Object name = Promise.force(defaultName);
            fileDialog.setFile(name == null ? null : name.toString());
        }
        // show blocks until the modal dialog is closed, so the reads below see the user's final
        // choice.
        fileDialog.show();
        // The parent frame is disposed whether the user chose a file or cancelled.
        frame.dispose();
        // The directory-picking property is reset so that later dialogs pick files again.
        if (selectDir != Boolean.FALSE && system.isIsMacOs()) {
            system.setSystemProperty("apple.awt.fileDialogForDirectories", "false");
        }
        Object chosenFile = fileDialog.getFile();
        final String directory = fileDialog.getDirectory();
        // getFile is null when the dialog was cancelled, and in that case Boolean.FALSE is
        // returned instead of a File.
        if (miscutils.isIsNull(chosenFile) != Boolean.FALSE) {
            return Boolean.FALSE;
        }
        // Example: a chosen name "notes" with extension "txt" becomes "notes.txt", while
        // "notes.md" is kept as is.
        if (defaultExtension != Boolean.FALSE) {
            chosenFile = filenameExtensionCheck((CharSequence)Promise.force(chosenFile), (CharSequence)Promise.force(defaultExtension));
        }
        // Path is directory plus file.separator plus name. On a system whose separator is "/",
        // directory "/home/u" and name "a.txt" give "/home/u/a.txt".
        final FString path = kawa.lib.strings.stringAppend(new Object[] { directory, getFileSeparator(), chosenFile });
        return makeFile(path == null ? null : path.toString());
    }
    
    /**
     * Returns fileName unchanged when it has an inner dot. Otherwise it appends extension, adding
     * a leading dot if the extension has none. Both inputs are printed to the current output port
     * first. The casts to String require both values to be java.lang.String at run time.
     */
    public static CharSequence filenameExtensionCheck(CharSequence fileName, CharSequence extension) {
        ports.display("file extension check ");
        ports.display(fileName);
        ports.newline();
        ports.display("extension ");
        ports.display(extension);
        ports.newline();
        // names with no dot, or with a dot only at the start or end, get the extension appended
        if (strings.stringContains((String)fileName, ".") != Boolean.FALSE
                && !strings.isStringEndsWith((String)fileName, ".")
                && !strings.isStringStartsWith((String)fileName, ".")) {
            return fileName;
        }
        if (kawa.lib.strings.isString(extension) || extension instanceof String) {
            extension = strings.toString(extension);
            if (!strings.isStringStartsWith((String)extension, ".")) {
                // Example: "txt" becomes ".txt" here and ".txt" is kept, so "report" ends as
                // "report.txt" either way. ".profile" also gets the extension, giving
                // ".profile.txt".
                extension = kawa.lib.strings.stringAppend(new Object[] { ".", extension });
            }
            fileName = kawa.lib.strings.stringAppend(new Object[] { fileName, extension });
        }
        return fileName;
    }
    
    /**
     * Shorthand with both defaults absent.
     */
    static Object showJfilechooser(final File dir, final Object mode, final Object selectDir, final Object filterlist) {
        return showJfilechooser(dir, mode, selectDir, filterlist, Boolean.FALSE, Boolean.FALSE);
    }
    
    /**
     * Shorthand with only the default extension absent.
     */
    static Object showJfilechooser(final File dir, final Object mode, final Object selectDir, final Object filterlist, final Object defaultName) {
        return showJfilechooser(dir, mode, selectDir, filterlist, defaultName, Boolean.FALSE);
    }
    
    /**
     * Swing counterpart of showFileDialog. It builds a JFileChooser, installs the filter and the
     * property listener, opens the dialog whose method is named by mode, and returns a File or
     * Boolean.FALSE.
     */
    static Object showJfilechooser(final File dir, final Object mode, final Object selectDir, final Object filterlist, final Object defaultName, final Object defaultExtension) {
        try {
            // Frame1 holds the chooser and the filter list. ChooserFileFilter and the property
            // listener read both of them later, while the dialog is open.
            final Frame1 frame1 = new Frame1();
            frame1.filterlist = filterlist;
            // A null dir leaves the chooser at its own default start directory.
            frame1.fchooser = ((miscutils.isIsNull(dir) != Boolean.FALSE) ? new JFileChooser() : new JFileChooser(dir));
            final JFrame parent = new JFrame();
            // When picking directories, the accept-all filter is removed so that only directories
            // are offered.
            if (selectDir != Boolean.FALSE) {
                frame1.fchooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                frame1.fchooser.setAcceptAllFileFilterUsed(false);
            }
            // Only a string defaultName is used. It is passed to the method named by
            // setFileNameSymbol on the chooser's UI through a reflective call.
            if (kawa.lib.strings.isString(defaultName) || defaultName instanceof String) {
                Invoke.invoke.apply3(frame1.fchooser.getUI(), setFileNameSymbol, defaultName);
            }
            if (!lists.isNull(frame1.filterlist)) {
                frame1.fchooser.setFileFilter(new ChooserFileFilter(frame1));
            }
            // The listener copies each newly selected file's last path component into the name
            // field (see Frame1.onPropertyChange).
            events.addPropertychangelistener(frame1.fchooser, events.makePropertychangelistener(frame1.propertyListener));
            // mode is showSaveDialogSymbol or showOpenDialogSymbol, so this calls that
            // JFileChooser method with parent. The call blocks until the dialog closes and yields
            // the chooser's int option.
            final Object returnVal = Invoke.invoke.apply3(frame1.fchooser, mode, parent);
            parent.dispose();
            // Only APPROVE_OPTION yields a File. A cancel or an error falls through to
            // Boolean.FALSE.
            if (Scheme.numEqu.apply2(returnVal, JFileChooser.APPROVE_OPTION) != Boolean.FALSE) {
                if (selectDir != Boolean.FALSE) {
                    frame1.fchooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                }
                final File selectedFile = frame1.fchooser.getSelectedFile();
                // The path is rebuilt from parent and name so the extension check can change the
                // name. For example, /home/u/report with extension "txt" returns
                // /home/u/report.txt.
                final String parentDir = selectedFile.getParent();
                Object fileName = selectedFile.getName();
                if (defaultExtension != Boolean.FALSE) {
                    fileName = filenameExtensionCheck((CharSequence)Promise.force(fileName), (CharSequence)Promise.force(defaultExtension));
                }
                final FString path = kawa.lib.strings.stringAppend(new Object[] { parentDir, getFileSeparator(), fileName });
                return makeFile(path == null ? null : path.toString());
            }
            return Boolean.FALSE;
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * Read from the system properties on every call, so a changed property is seen at once.
     */
    public static String getFileSeparator() {
        return system.getSystemProperty("file.separator");
    }
    
    /**
     * The process working directory. showFileDialog falls back to it when no start directory is
     * given.
     */
    public static String getUserDirectory() {
        return system.getSystemProperty("user.dir");
    }
    
    /**
     * Reads the whole file through the platform default charset. The reader is closed after every
     * line has been read, or when reading fails.
     */
    public static Object getFileData(final File file) {
        // An empty suffix is passed, so the result holds only the file's own text, or "" for an
        // empty file.
        try (final BufferedReader buf = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            return linesInFile(file, buf, "");
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * Works on a reader the caller has already opened and neither opens nor closes it. The file
     * argument is not read here.
     */
    public static Object linesInFile(final File file, final BufferedReader bufferedReader, Object str) {
        try {
            // Reading stops as soon as ready() reports false. At that point the text gathered so
            // far, followed by str, is returned.
            final StringBuilder text = new StringBuilder();
            while (bufferedReader.ready()) {
                // Every line read gets "\n" appended, including the last one. For example, a file
                // holding "a\nb" comes back as "a\nb\n". The lines keep file order.
                text.append(bufferedReader.readLine()).append("\n");
            }
            // With no lines read, str itself is returned rather than a copy. Otherwise a new
            // FString is built: text "a\n" with str "" gives "a\n".
            return text.length() == 0 ? str : kawa.lib.strings.stringAppend(new Object[] { text, str });
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * Depth-first search of dir for regular files whose name equals name exactly. It returns a
     * Scheme list of matching File objects in listing order, or the empty list when nothing
     * matches.
     */
    public static Object getFileFromDirectory(final String name, final File dir) {
        Object results = LList.Empty;
        Object rest = getDirectoryListing(dir);
        while (rest != LList.Empty) {
            final Pair pair = (Pair)Promise.force(rest);
            final Object thisChild = pair.getCar();
            // Anything that is not a regular file is searched recursively. A non-directory yields
            // the empty list through getDirectoryListing, so it adds nothing.
            if (((File)Promise.force(thisChild)).isFile()) {
                if (((File)Promise.force(thisChild)).getName().equals(name)) {
                    // Each match goes at the end, so earlier matches stay first in the result.
                    results = append.append$V(new Object[] { results, LList.list1(thisChild) });
                }
            }
            else {
                results = append.append$V(new Object[] { results, getFileFromDirectory(name, (File)Promise.force(thisChild)) });
            }
            rest = pair.getCdr();
        }
        return results;
    }
    
    /**
     * Returns the children of dir as a Scheme list. The list is empty when dir is missing, is not
     * a directory, or cannot be listed. The order is whatever File.listFiles gives, which is not
     * sorted.
     */
    public static Object getDirectoryListing(final File dir) {
        try {
            if (files.file$Mnexists$Qu.apply1(dir) != Boolean.FALSE && files.file$Mndirectory$Qu.apply1(dir) != Boolean.FALSE) {
                final File[] listFiles = dir.listFiles();
                // listFiles returns null on an I/O error, and that case is mapped to the empty
                // list below.
                if (miscutils.isIsNull(listFiles) == Boolean.FALSE) {
                    return arrays.arrayToList(listFiles, Array.getLength(listFiles));
                }
                return LList.Empty;
            }
            return LList.Empty;
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * Deletes the tree under dir depth first, then dir itself. It returns the result of
     * delete-file on dir, or Values.empty when dir is not an existing directory or its deletion
     * throws. A failure on a single file is printed and skipped, so the walk goes on.
     */
    public static Object recursivelyDeleteDirectory(final File dir) {
        try {
            if (files.file$Mnexists$Qu.apply1(dir) != Boolean.FALSE && files.file$Mndirectory$Qu.apply1(dir) != Boolean.FALSE) {
                Object rest = getDirectoryListing(dir);
                while (rest != LList.Empty) {
                    final Pair pair = (Pair)Promise.force(rest);
                    final Object thisFile = pair.getCar();
                    // An entry that vanished after the listing was taken is skipped.
                    if (files.isFileExists(Path.valueOf(Promise.force(thisFile)))) {
                        if (files.isFileDirectory(Path.valueOf(Promise.force(thisFile)))) {
                            // Each subdirectory is emptied and removed by the recursive call
                            // before its parent is deleted, since a non-empty directory cannot be
                            // removed.
                            recursivelyDeleteDirectory((File)Promise.force(thisFile));
                        }
                        else {
                            try {
                                Format.formatToWriter(null, "deleting file: ~a~%~!", new Object[] { thisFile });
                                files.deleteFile(FilePath.makeFilePath(Promise.force(thisFile)));
                            }
                            catch (Throwable t) {
                                ports.display(t.toString());
                                ports.newline();
                            }
                        }
                    }
                    rest = pair.getCdr();
                }
                // Runs after the loop, once the children are gone. An exception here is printed
                // and Values.empty is returned instead.
                try {
                    Format.formatToWriter(null, "deleting directory: ~a~%~!", new Object[] { dir });
                    return files.delete$Mnfile.apply1(dir);
                }
                catch (Throwable t) {
                    ports.display(t.toString());
                    ports.newline();
                    return Values.empty;
                }
            }
            return Values.empty;
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * Copies sourceDir recursively into destDir, creating destDir first. The result is a list with
     * one element per child: a nested list for a subdirectory, and Values.empty for a file or a
     * vanished entry. A missing, non-directory or equal source returns Values.empty without
     * copying.
     */
    public static Object recursivelyCopyDirectory(final File sourceDir, final File destDir) {
        try {
            Format.formatToWriter(null, "copying directory: ~a to ~a~%~!", new Object[] { sourceDir, destDir });
            if (files.file$Mnexists$Qu.apply1(sourceDir) == Boolean.FALSE) {
                return Values.empty;
            }
            // only copy a directory onto a different destination
            if (files.file$Mndirectory$Qu.apply1(sourceDir) == Boolean.FALSE || IsEqual.apply(sourceDir, destDir)) {
                return Values.empty;
            }
            final Object directoryListing = getDirectoryListing(sourceDir);
            // The destination path and the separator are computed once and reused for every child.
            final Object destDirPath = files.path$Mnfile.apply1(destDir);
            final String fileSeparator = getFileSeparator();
            Format.formatToWriter(null, "inside~%~!", new Object[0]);
            try {
                Format.formatToWriter(null, "first create dest directory: ~a~%~!", new Object[] { destDir });
                // Only the last element is created. If a parent of destDir is missing, mkdir
                // returns false quietly, and each later file copy then throws and is printed by
                // the catch inside the loop.
                makeDirectory((destDir == null) ? null : destDir.toString());
            }
            catch (Throwable t) {
                ports.display(t.toString());
                ports.newline();
                t.printStackTrace();
            }
            Format.formatToWriter(null, "then copy the files in ~a~%~!", new Object[] { sourceDir });
            Object results = LList.Empty;
            Object rest = directoryListing;
            while (rest != LList.Empty) {
                final Pair pair = (Pair)Promise.force(rest);
                final Object thisFile = pair.getCar();
                Object copyResult;
                if (files.isFileExists(Path.valueOf(Promise.force(thisFile)))) {
                    // Example: source child /src/a.txt with destDirPath /dst gives /dst/a.txt,
                    // because pathLast yields the last name component.
                    final FString destPath = kawa.lib.strings.stringAppend(new Object[] { destDirPath, fileSeparator, files.pathLast(Path.valueOf(Promise.force(thisFile))) });
                    final File destFile = makeFile((destPath == null) ? null : destPath.toString());
                    if (files.isFileDirectory(Path.valueOf(Promise.force(thisFile)))) {
                        // The recursion copies the subtree into a folder of the same name under
                        // destDir and returns its own result list.
                        copyResult = recursivelyCopyDirectory((File)Promise.force(thisFile), destFile);
                    }
                    else {
                        try {
                            Format.formatToWriter(null, "copying file: ~a to ~a~%~!", new Object[] { thisFile, destFile });
                            copyFileNio((File)Promise.force(thisFile), destFile);
                        }
                        catch (Throwable t) {
                            ports.display(t.toString());
                            ports.newline();
                            t.printStackTrace();
                        }
                        copyResult = Values.empty;
                    }
                }
                else {
                    copyResult = Values.empty;
                }
                // Results are consed onto the front and reversed once at the end, so they follow
                // listing order.
                results = Pair.make(copyResult, results);
                rest = pair.getCdr();
            }
            return LList.reverseInPlace(results);
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * The last name component only. For example, /tmp/a.txt gives "a.txt".
     */
    public static String getFileName(final File file) {
        return file.getName();
    }
    
    /**
     * Relative paths are resolved against the working directory.
     */
    public static String getFileAbsolutepath(final File file) {
        return file.getAbsolutePath();
    }
    
    /**
     * True for any existing path, whether a file or a directory.
     */
    public static boolean checkFileExists(final File file) {
        return file.exists();
    }
    
    /**
     * Reads the whole file, which throws if it cannot be opened or read, then returns str
     * unchanged.
     */
    public static Object checkFileContent(final File file, final Object str) {
        getFileData(file);
        return str;
    }
    
    /**
     * Copies the bytes of from into to, creating to when it is missing. FileOutputStream opens
     * without append, so existing content is replaced.
     */
    public static void copyFileNio(final File from, final File to) {
        try {
            if (!checkFileExists(to)) {
                createNewFile(to);
            }
            FileChannel source = null;
            FileChannel dest = null;
            try {
                source = new FileInputStream(from).getChannel();
                dest = new FileOutputStream(to).getChannel();
                // Transfers source.size() bytes from channel position 0 in a single call.
                dest.transferFrom(source, 0L, source.size());
            }
            finally {
                if (miscutils.isIsNull(source) == Boolean.FALSE) {
                    source.close();
                }
                if (miscutils.isIsNull(dest) == Boolean.FALSE) {
                    dest.close();
                }
            }
        }
        catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /**
     * Takes a file or a directory. A directory goes to recursivelyDeleteDirectory and its result
     * is returned. A plain file is deleted, with any error printed. A missing path does nothing
     * and returns Values.empty.
     */
    public static Object deleteDir(final Object dir) {
        if (files.isFileExists(Path.valueOf(Promise.force(dir)))) {
            if (files.isFileDirectory(Path.valueOf(Promise.force(dir)))) {
                return recursivelyDeleteDirectory((File)Promise.force(dir));
            }
            try {
                files.deleteFile(FilePath.makeFilePath(Promise.force(dir)));
            }
            catch (Throwable t) {
                ports.display(t.toString());
                ports.newline();
            }
            return Values.empty;
        }
        return Values.empty;
    }
    
    /**
     * Registers this instance with Kawa's ModuleInfo registry.
     */
    public file() {
        ModuleInfo.register(this);
    }
    
    /**
     * Each match method checks the argument count and types for a selector, stores the arguments
     * in callContext and returns 0. The matching apply method then makes the call. Selectors 12
     * and 13 (separator and user directory) take no arguments.
     */
    @Override
    public int match0(final ModuleMethod moduleMethod, final CallContext callContext) {
        switch (moduleMethod.selector) {
            case 12: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 13: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            default: {
                return super.match0(moduleMethod, callContext);
            }
        }
    }
    
    @Override
    public int match1(final ModuleMethod moduleMethod, final Object arg1, final CallContext callContext) {
        switch (moduleMethod.selector) {
            case 2: {
                callContext.value1 = Promise.force(arg1);
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 3: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 4: {
                callContext.value1 = Promise.force(arg1);
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 14: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 17: {
                final Object forcedDir = Promise.force(arg1);
                if (!(forcedDir instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedDir;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 18: {
                final Object forcedDir = Promise.force(arg1);
                if (!(forcedDir instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedDir;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 20: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 21: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 22: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            // deleteDir accepts any object, so arg1 is stored unforced and deleteDir forces it
            // itself.
            case 25: {
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            default: {
                return super.match1(moduleMethod, arg1, callContext);
            }
        }
    }
    
    /**
     * Same scheme for two arguments. A failed check on the second argument returns a different
     * negative code from a failed check on the first.
     */
    @Override
    public int match2(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final CallContext callContext) {
        switch (moduleMethod.selector) {
            case 5: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            case 6: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            // filename-extension-check needs two CharSequences.
            case 11: {
                final Object forcedName = Promise.force(arg1);
                if (!(forcedName instanceof CharSequence)) {
                    return -786431;
                }
                callContext.value1 = forcedName;
                final Object forcedExtension = Promise.force(arg2);
                if (!(forcedExtension instanceof CharSequence)) {
                    return -786430;
                }
                callContext.value2 = forcedExtension;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            // get-file-from-directory needs a String name and then a File directory.
            case 16: {
                final Object forcedName = Promise.force(arg1);
                if (!(forcedName instanceof String)) {
                    return -786431;
                }
                callContext.value1 = forcedName;
                final Object forcedDir = Promise.force(arg2);
                if (!(forcedDir instanceof File)) {
                    return -786430;
                }
                callContext.value2 = forcedDir;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            case 19: {
                final Object forcedSource = Promise.force(arg1);
                if (!(forcedSource instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedSource;
                final Object forcedDest = Promise.force(arg2);
                if (!(forcedDest instanceof File)) {
                    return -786430;
                }
                callContext.value2 = forcedDest;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            case 23: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            case 24: {
                final Object forcedSource = Promise.force(arg1);
                if (!(forcedSource instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedSource;
                final Object forcedDest = Promise.force(arg2);
                if (!(forcedDest instanceof File)) {
                    return -786430;
                }
                callContext.value2 = forcedDest;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            default: {
                return super.match2(moduleMethod, arg1, arg2, callContext);
            }
        }
    }
    
    /**
     * Selectors 7 (get-file-to-save) and 10 (get-file-to-open) need a File first and accept
     * anything after it. Selector 15 (lines-in-file) needs a File and then a BufferedReader.
     */
    @Override
    public int match3(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final Object arg3, final CallContext callContext) {
        switch (moduleMethod.selector) {
            case 7: {
                final Object forcedDir = Promise.force(arg1);
                if (!(forcedDir instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedDir;
                callContext.value2 = arg2;
                callContext.value3 = arg3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            }
            case 10: {
                final Object forcedDir = Promise.force(arg1);
                if (!(forcedDir instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedDir;
                callContext.value2 = arg2;
                callContext.value3 = arg3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            }
            case 15: {
                final Object forcedFile = Promise.force(arg1);
                if (!(forcedFile instanceof File)) {
                    return -786431;
                }
                callContext.value1 = forcedFile;
                final Object forcedReader = Promise.force(arg2);
                if (!(forcedReader instanceof BufferedReader)) {
                    return -786430;
                }
                callContext.value2 = forcedReader;
                callContext.value3 = arg3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            }
            default: {
                return super.match3(moduleMethod, arg1, arg2, arg3, callContext);
            }
        }
    }
    
    /**
     * Only get-file-to-save accepts four arguments. The fourth is the default name.
     */
    @Override
    public int match4(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final CallContext callContext) {
        if (moduleMethod.selector == 7) {
            final Object forcedDir = Promise.force(arg1);
            if (!(forcedDir instanceof File)) {
                return -786431;
            }
            callContext.value1 = forcedDir;
            callContext.value2 = arg2;
            callContext.value3 = arg3;
            callContext.value4 = arg4;
            callContext.proc = moduleMethod;
            callContext.pc = 4;
            return 0;
        }
        else {
            return super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
        }
    }
    
    /**
     * Any other argument count for get-file-to-save is stored as an array without type checks, and
     * applyN casts the first element itself.
     */
    @Override
    public int matchN(final ModuleMethod moduleMethod, final Object[] values, final CallContext callContext) {
        if (moduleMethod.selector == 7) {
            callContext.values = values;
            callContext.proc = moduleMethod;
            callContext.pc = 5;
            return 0;
        }
        return super.matchN(moduleMethod, values, callContext);
    }
    
    public void apply(final CallContext callContext) {
        ModuleMethod.applyError();
    }
    
    /**
     * The apply methods cast the forced arguments, call the static method, and box boolean results
     * as Boolean.TRUE or Boolean.FALSE for Scheme.
     */
    @Override
    public Object apply0(final ModuleMethod moduleMethod) {
        switch (moduleMethod.selector) {
            case 12: {
                return getFileSeparator();
            }
            case 13: {
                return getUserDirectory();
            }
            default: {
                return super.apply0(moduleMethod);
            }
        }
    }
    
    @Override
    public Object apply1(final ModuleMethod moduleMethod, final Object arg1) {
        switch (moduleMethod.selector) {
            case 2: {
                return makeFile((Promise.force(arg1) == null) ? null : Promise.force(arg1).toString());
            }
            case 3: {
                return createNewFile((File)Promise.force(arg1)) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 4: {
                return makeDirectory((Promise.force(arg1) == null) ? null : Promise.force(arg1).toString()) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 14: {
                return getFileData((File)Promise.force(arg1));
            }
            case 17: {
                return getDirectoryListing((File)Promise.force(arg1));
            }
            case 18: {
                return recursivelyDeleteDirectory((File)Promise.force(arg1));
            }
            case 20: {
                return getFileName((File)Promise.force(arg1));
            }
            case 21: {
                return getFileAbsolutepath((File)Promise.force(arg1));
            }
            case 22: {
                return checkFileExists((File)Promise.force(arg1)) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 25: {
                return deleteDir(arg1);
            }
            default: {
                return super.apply1(moduleMethod, arg1);
            }
        }
    }
    
    /**
     * Methods that return void answer Values.empty, which means no value.
     */
    @Override
    public Object apply2(final ModuleMethod moduleMethod, final Object arg1, final Object arg2) {
        switch (moduleMethod.selector) {
            case 5: {
                setFileData((File)Promise.force(arg1), arg2);
                return Values.empty;
            }
            case 6: {
                appendFileData((File)Promise.force(arg1), arg2);
                return Values.empty;
            }
            case 11: {
                return filenameExtensionCheck((CharSequence)Promise.force(arg1), (CharSequence)Promise.force(arg2));
            }
            case 16: {
                return getFileFromDirectory((String)Promise.force(arg1), (File)Promise.force(arg2));
            }
            case 19: {
                return recursivelyCopyDirectory((File)Promise.force(arg1), (File)Promise.force(arg2));
            }
            case 23: {
                return checkFileContent((File)Promise.force(arg1), arg2);
            }
            case 24: {
                copyFileNio((File)Promise.force(arg1), (File)Promise.force(arg2));
                return Values.empty;
            }
            default: {
                return super.apply2(moduleMethod, arg1, arg2);
            }
        }
    }
    
    @Override
    public Object apply3(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final Object arg3) {
        switch (moduleMethod.selector) {
            case 7: {
                return getFileToSave((File)Promise.force(arg1), arg2, arg3);
            }
            case 10: {
                return getFileToOpen((File)Promise.force(arg1), arg2, arg3);
            }
            case 15: {
                return linesInFile((File)Promise.force(arg1), (BufferedReader)Promise.force(arg2), arg3);
            }
            default: {
                return super.apply3(moduleMethod, arg1, arg2, arg3);
            }
        }
    }
    
    @Override
    public Object apply4(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final Object arg3, final Object arg4) {
        if (moduleMethod.selector == 7) {
            return getFileToSave((File)Promise.force(arg1), arg2, arg3, arg4);
        }
        return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
    }
    
    /**
     * Example with five arguments: optionalCount starts at 2. The first check fails, the count
     * drops to 1, defaultName is args[3], and the last call also passes args[4] as the extension.
     */
    @Override
    public Object applyN(final ModuleMethod moduleMethod, final Object[] args) {
        if (moduleMethod.selector != 7) {
            return super.applyN(moduleMethod, args);
        }
        // number of optional arguments beyond the three required ones
        int optionalCount = args.length - 3;
        final File dir = (File)Promise.force(args[0]);
        final Object selectDir = args[1];
        final Object filterlist = args[2];
        if (optionalCount <= 0) {
            return getFileToSave(dir, selectDir, filterlist);
        }
        optionalCount--;
        final Object defaultName = args[3];
        if (optionalCount <= 0) {
            return getFileToSave(dir, selectDir, filterlist, defaultName);
        }
        return getFileToSave(dir, selectDir, filterlist, defaultName, args[4]);
    }
    
    /**
     * Handles the command-line arguments, then runs this module as a program.
     */
    public static void main(final String[] args) {
        ApplicationMainSupport.processArgs(args);
        ModuleBody.runAsMain($instance);
    }
    
    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw rethrow(ex).
        throw (T)thrown;
    }
    
    static {
        // Registers the Scheme environment before any symbol or procedure of this module is made.
        Scheme.registerEnvironment();
        // readResolve interns each symbol, so equal names share one instance.
        deleteDirSymbol = (SimpleSymbol)new SimpleSymbol("delete-dir").readResolve();
        copyFileNioSymbol = (SimpleSymbol)new SimpleSymbol("copy-file-nio").readResolve();
        checkFileContentSymbol = (SimpleSymbol)new SimpleSymbol("check-file-content").readResolve();
        checkFileExistsSymbol = (SimpleSymbol)new SimpleSymbol("check-file-exists").readResolve();
        getFileAbsolutepathSymbol = (SimpleSymbol)new SimpleSymbol("get-file-absolutepath").readResolve();
        getFileNameSymbol = (SimpleSymbol)new SimpleSymbol("get-file-name").readResolve();
        recursivelyCopyDirectorySymbol = (SimpleSymbol)new SimpleSymbol("recursively-copy-directory").readResolve();
        recursivelyDeleteDirectorySymbol = (SimpleSymbol)new SimpleSymbol("recursively-delete-directory").readResolve();
        getDirectoryListingSymbol = (SimpleSymbol)new SimpleSymbol("get-directory-listing").readResolve();
        getFileFromDirectorySymbol = (SimpleSymbol)new SimpleSymbol("get-file-from-directory").readResolve();
        linesInFileSymbol = (SimpleSymbol)new SimpleSymbol("lines-in-file").readResolve();
        getFileDataSymbol = (SimpleSymbol)new SimpleSymbol("get-file-data").readResolve();
        getUserDirectorySymbol = (SimpleSymbol)new SimpleSymbol("get-user-directory").readResolve();
        getFileSeparatorSymbol = (SimpleSymbol)new SimpleSymbol("get-file-separator").readResolve();
        filenameExtensionCheckSymbol = (SimpleSymbol)new SimpleSymbol("filename-extension-check").readResolve();
        getFileToOpenSymbol = (SimpleSymbol)new SimpleSymbol("get-file-to-open").readResolve();
        getFileToSaveSymbol = (SimpleSymbol)new SimpleSymbol("get-file-to-save").readResolve();
        appendFileDataSymbol = (SimpleSymbol)new SimpleSymbol("append-file-data").readResolve();
        setFileDataSymbol = (SimpleSymbol)new SimpleSymbol("set-file-data").readResolve();
        makeDirectorySymbol = (SimpleSymbol)new SimpleSymbol("make-directory").readResolve();
        createNewFileSymbol = (SimpleSymbol)new SimpleSymbol("create-new-file").readResolve();
        makeFileSymbol = (SimpleSymbol)new SimpleSymbol("make-file").readResolve();
        getSelectedFileSymbol = (SimpleSymbol)new SimpleSymbol("get-selected-file").readResolve();
        setFileNameSymbol = (SimpleSymbol)new SimpleSymbol("set-file-name").readResolve();
        showOpenDialogSymbol = (SimpleSymbol)new SimpleSymbol("showOpenDialog").readResolve();
        showSaveDialogSymbol = (SimpleSymbol)new SimpleSymbol("showSaveDialog").readResolve();
        // Created here, after the symbols exist and before the ModuleMethods that take it as their
        // module.
        $instance = new file();
        final file module = file.$instance;
        // Each ModuleMethod pairs a selector with its Scheme name. The selectors here are the case
        // labels used in the match and apply switches.
        make$Mnfile = new ModuleMethod(module, 2, file.makeFileSymbol, 4097);
        create$Mnnew$Mnfile = new ModuleMethod(module, 3, file.createNewFileSymbol, 4097);
        make$Mndirectory = new ModuleMethod(module, 4, file.makeDirectorySymbol, 4097);
        set$Mnfile$Mndata = new ModuleMethod(module, 5, file.setFileDataSymbol, 8194);
        append$Mnfile$Mndata = new ModuleMethod(module, 6, file.appendFileDataSymbol, 8194);
        get$Mnfile$Mnto$Mnsave = new ModuleMethod(module, 7, file.getFileToSaveSymbol, 20483);
        get$Mnfile$Mnto$Mnopen = new ModuleMethod(module, 10, file.getFileToOpenSymbol, 12291);
        filename$Mnextension$Mncheck = new ModuleMethod(module, 11, file.filenameExtensionCheckSymbol, 8194);
        get$Mnfile$Mnseparator = new ModuleMethod(module, 12, file.getFileSeparatorSymbol, 0);
        get$Mnuser$Mndirectory = new ModuleMethod(module, 13, file.getUserDirectorySymbol, 0);
        get$Mnfile$Mndata = new ModuleMethod(module, 14, file.getFileDataSymbol, 4097);
        lines$Mnin$Mnfile = new ModuleMethod(module, 15, file.linesInFileSymbol, 12291);
        get$Mnfile$Mnfrom$Mndirectory = new ModuleMethod(module, 16, file.getFileFromDirectorySymbol, 8194);
        get$Mndirectory$Mnlisting = new ModuleMethod(module, 17, file.getDirectoryListingSymbol, 4097);
        recursively$Mndelete$Mndirectory = new ModuleMethod(module, 18, file.recursivelyDeleteDirectorySymbol, 4097);
        recursively$Mncopy$Mndirectory = new ModuleMethod(module, 19, file.recursivelyCopyDirectorySymbol, 8194);
        get$Mnfile$Mnname = new ModuleMethod(module, 20, file.getFileNameSymbol, 4097);
        get$Mnfile$Mnabsolutepath = new ModuleMethod(module, 21, file.getFileAbsolutepathSymbol, 4097);
        check$Mnfile$Mnexists = new ModuleMethod(module, 22, file.checkFileExistsSymbol, 4097);
        check$Mnfile$Mncontent = new ModuleMethod(module, 23, file.checkFileContentSymbol, 8194);
        copy$Mnfile$Mnnio = new ModuleMethod(module, 24, file.copyFileNioSymbol, 8194);
        delete$Mndir = new ModuleMethod(module, 25, file.deleteDirSymbol, 4097);
    }
    
    /**
     * Per-call holder for the filter list used by showFileDialog, shared with DialogFilter through
     * its staticLink.
     */
    public static class Frame0 extends ModuleBody
    {
        Object filterlist;
    }
    
    /**
     * Per-call state for showJfilechooser: the chooser, the filter list, and propertyListener.
     * propertyListener is a two-argument ModuleMethod with selector 1 that reaches
     * onPropertyChange through this frame's match2 and apply2.
     */
    public static class Frame1 extends ModuleBody
    {
        JFileChooser fchooser;
        Object filterlist;
        final ModuleMethod propertyListener;
        
        public Frame1() {
            // The procedure's module is this frame, so listener calls come back to this instance's
            // apply2.
            final ModuleMethod moduleMethod = new ModuleMethod(this, 1, null, 8194);
            moduleMethod.setProperty("source-location", "/home/user/Documents/Projects/hypedyn/src/kawa/file.scm:251");
            this.propertyListener = moduleMethod;
        }
        
        /**
         * When the selected file changes and the chooser UI is a BasicFileChooserUI, puts the last
         * path component of the selection into the name field. Any other case returns
         * Values.empty.
         */
        Object onPropertyChange(final Object propName, final Object component) {
            try {
                // Fetched on every event, before the property name is tested.
                final Object selectedFile = Invoke.invoke.apply2(component, getSelectedFileSymbol);
                if (IsEqual.apply(propName, JFileChooser.SELECTED_FILE_CHANGED_PROPERTY) && !IsEqual.apply(null, selectedFile)) {
                    final String filePath = strings.toString(selectedFile);
                    // The path is split on backslashes and slashes. For example, "C:\docs\a.txt"
                    // gives ("C:" "docs" "a.txt") and "/home/docs/a.txt" ("" "home" "docs" "a.txt").
                    final Object pathParts = arrays.arrayToList2(filePath.split("[\\\\/]"));
                    final FileChooserUI chooserUI = this.fchooser.getUI();
                    if (chooserUI instanceof BasicFileChooserUI) {
                        // show the last path component as the file name
                        return Invoke.invoke.apply3(chooserUI, setFileNameSymbol, lists.listRef(pathParts, lists.length((LList)Promise.force(pathParts)) - 1));
                    }
                }
                return Values.empty;
            }
            catch (Throwable ex) {
                throw rethrow(ex);
            }
        }
        
        @Override
        public int match2(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final CallContext callContext) {
            if (moduleMethod.selector == 1) {
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            return super.match2(moduleMethod, arg1, arg2, callContext);
        }
        
        public void apply(final CallContext callContext) {
            ModuleMethod.applyError();
        }
        
        @Override
        public Object apply2(final ModuleMethod moduleMethod, final Object arg1, final Object arg2) {
            if (moduleMethod.selector == 1) {
                return this.onPropertyChange(arg1, arg2);
            }
            return super.apply2(moduleMethod, arg1, arg2);
        }
    }
    
    /**
     * Swing filter built from Frame1.filterlist. Directories always pass so the user can browse,
     * and a file passes when its name ends with any entry.
     */
    static class ChooserFileFilter extends FileFilter
    {
        final Frame1 staticLink;
        
        @Override
        public boolean accept(final File theFile) {
            try {
                final Object isDirectory = files.file$Mndirectory$Qu.apply1(theFile);
                if (isDirectory != Boolean.FALSE) {
                    // Directories are accepted here without consulting filterlist.
                    return Promise.force(isDirectory) != Boolean.FALSE;
                }
                Object result = Boolean.FALSE;
                final String fileName = getFileName(theFile);
                Object rest = this.staticLink.filterlist;
                // Once result turns true, later entries are walked but no longer tested. For
                // example, "a.txt" with (".html" ".txt") turns true at the second entry. Every
                // entry must force to a String.
                while (rest != LList.Empty) {
                    final Pair pair = (Pair)Promise.force(rest);
                    if (result == Boolean.FALSE) {
                        result = strings.isStringEndsWith(fileName, (String)Promise.force(pair.getCar())) ? Boolean.TRUE : Boolean.FALSE;
                    }
                    rest = pair.getCdr();
                }
                return Promise.force(result) != Boolean.FALSE;
            }
            catch (Throwable ex) {
                throw rethrow(ex);
            }
        }
        
        /**
         * Text shown in the chooser's filter menu. The list (".txt" ".html") gives " *.txt
         * *.html". Each entry is also printed to the current output port.
         */
        @Override
        public String getDescription() {
            Object description = "";
            Object rest = this.staticLink.filterlist;
            while (rest != LList.Empty) {
                final Pair pair = (Pair)Promise.force(rest);
                final Object entry = pair.getCar();
                ports.display(entry);
                ports.newline();
                description = kawa.lib.strings.stringAppend(new Object[] { description, " ", "*", entry });
                rest = pair.getCdr();
            }
            return description.toString();
        }
        
        ChooserFileFilter(final Frame1 staticLink) {
            this.staticLink = staticLink;
        }
    }
    
    /**
     * FilenameFilter for the AWT dialog. It accepts a name ending with any filterlist entry and,
     * unlike ChooserFileFilter, makes no exception for directories. dir is not read.
     */
    static class DialogFilter implements FilenameFilter
    {
        final Frame0 staticLink;
        
        @Override
        public boolean accept(final File dir, final String name) {
            // Same first-match walk as ChooserFileFilter.accept. For example, "a.md" against
            // (".txt") stays false.
            Object result = Boolean.FALSE;
            Object rest = this.staticLink.filterlist;
            while (rest != LList.Empty) {
                final Pair pair = (Pair)Promise.force(rest);
                if (result == Boolean.FALSE) {
                    result = strings.isStringEndsWith(name, (String)Promise.force(pair.getCar())) ? Boolean.TRUE : Boolean.FALSE;
                }
                rest = pair.getCdr();
            }
            return Promise.force(result) != Boolean.FALSE;
        }
        
        /**
         * Builds the same text as ChooserFileFilter.getDescription, without printing. It is not
         * part of the FilenameFilter interface.
         */
        public String getDescription() {
            Object description = "";
            Object rest = this.staticLink.filterlist;
            while (rest != LList.Empty) {
                final Pair pair = (Pair)Promise.force(rest);
                description = kawa.lib.strings.stringAppend(new Object[] { description, " ", "*", pair.getCar() });
                rest = pair.getCdr();
            }
            return description.toString();
        }
        
        /**
         * Keeps the frame whose filterlist accept and getDescription read.
         */
        DialogFilter(final Frame0 staticLink) {
            this.staticLink = staticLink;
        }
    }
}
