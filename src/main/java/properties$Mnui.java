/*
 * Builds the two-tab properties dialog, fills it from the config-options module, and on Ok writes
 * every value back as one undoable edit. showProperties builds a new dialog on each call.
 * makePropertiesUi creates the widgets, registers the callbacks and then calls propertiesUiRefresh
 * to copy the stored options into the widgets. confirmProperties snapshots the old options and
 * reads the widgets into a new list. It applies that list through setProperties and posts an edit
 * whose undo and redo reapply one of the two snapshots. The widgets live in static fields shared
 * by every method; run resets them to #f, and makePropertiesUi must run before anything reads
 * them.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Kawa module body: the static initializer creates the single instance and every ModuleMethod
 * handle, and the match and apply overrides map each handle's selector back to a static Java
 * method.
 */
public class properties$Mnui extends ModuleBody implements Runnable, RunnableModule {
    /**
     * Exported procedure handles: selector 4 returns the stylesheet choice, 9 builds the dialog
     * and 10 shows it, all taking no arguments.
     */
    public static final ModuleMethod get$Mnstylesheet$Mnchoice;
    public static final ModuleMethod make$Mnproperties$Mnui;
    public static final ModuleMethod show$Mnproperties;

    /**
     * Reports which stylesheet radio is selected as one of the symbols default, fancy or custom,
     * the same symbols propertiesUiRefresh compares against, so a stored choice round-trips.
     */
    public static Object getStylesheetChoice()
    {
        // Stays #f when no radio is selected, and that #f is what confirmProperties then stores as
        // the css type.
        Object toReturn = Boolean.FALSE;

        // The three checks run in order and a later match overwrites an earlier one, but the
        // radios share one ButtonGroup, so at most one of them should match.
        if (radio.isRadioButtonSelected((JRadioButton) Promise.force(defaultRadio))) {
            toReturn = defaultSymbol;
        }

        if (radio.isRadioButtonSelected((JRadioButton) Promise.force(fancyRadio))) {
            toReturn = fancySymbol;
        }

        if (radio.isRadioButtonSelected((JRadioButton) Promise.force(customRadio))) {
            toReturn = customSymbol;
        }

        return toReturn;
    }

    //Widgets of the properties dialog; they hold #f until the dialog is built.
    static Object propertiesDialog, disableBackCb, disableRestartCb, disableResizeCb,
        disablePagebreakCb, widthTf, heightTf, defaultRadio, fancyRadio, customRadio,
        confirmButton, browseCssTf, authorNameTf, storyTitleTf, storyCommentTf;

    /**
     * Builds three rows (author, title, comments); each row is a fixed-size label column beside a
     * scroll pane that wraps a text pane, and the rows are stacked vertically.
     */
    static JPanel makeGeneralTab()
    {
        //The big panel that contains all the text fields.
        JPanel generalTab = panel.makePanel();
        JPanel tfPanel1 = panel.makePanel();
        JPanel tfPanel2 = panel.makePanel();
        JPanel tfPanel3 = panel.makePanel();
        JPanel labelPanel1 = panel.makePanel();
        JPanel labelPanel2 = panel.makePanel();
        JPanel labelPanel3 = panel.makePanel();
        container.setContainerLayout$V(labelPanel1, verticalSymbol, new Object[0]);
        container.setContainerLayout$V(labelPanel2, verticalSymbol, new Object[0]);
        container.setContainerLayout$V(labelPanel3, verticalSymbol, new Object[0]);
        // All three label panels get the same fixed size, so the scroll panes in the three rows
        // start at the same horizontal offset.
        component.setComponentNonResizableSize(labelPanel1, 70, 150);
        component.setComponentNonResizableSize(labelPanel2, 70, 150);
        component.setComponentNonResizableSize(labelPanel3, 70, 150);

        JLabel authorLabel = label.makeLabelWithTitle("Author");
        JLabel titleLabel = label.makeLabelWithTitle("Title");
        JLabel commentsLabel = label.makeLabelWithTitle("Comments");
        
        component.addComponent$V(labelPanel1, authorLabel, new Object[0]);
        component.addComponent$V(labelPanel2, titleLabel, new Object[0]);
        component.addComponent$V(labelPanel3, commentsLabel, new Object[0]);

        // The text panes go into static fields because propertiesUiRefresh fills them and
        // confirmProperties reads them; each build replaces the panes from the previous dialog.
        authorNameTf = text.makeTextpane();
        storyTitleTf = text.makeTextpane();
        storyCommentTf = text.makeTextpane();

        container.setContainerLayout$V(tfPanel1, horizontalSymbol, new Object[0]);
        container.setContainerLayout$V(tfPanel2, horizontalSymbol, new Object[0]);
        container.setContainerLayout$V(tfPanel3, horizontalSymbol, new Object[0]);

        component.addComponent$V(tfPanel1, labelPanel1, new Object[0]);
        component.addComponent$V(tfPanel2, labelPanel2, new Object[0]);
        component.addComponent$V(tfPanel3, labelPanel3, new Object[0]);
        
        // The two symbols, always and never, are passed to the helper as the pair of scroll bar
        // policies for the wrapped text pane.
        component.addComponent$V(tfPanel1, scrollpane.makeScrollpaneWithPolicy((JComponent) Promise.force(authorNameTf), alwaysSymbol, neverSymbol), new Object[0]);
        component.addComponent$V(tfPanel2, scrollpane.makeScrollpaneWithPolicy((JComponent) Promise.force(storyTitleTf), alwaysSymbol, neverSymbol), new Object[0]);
        component.addComponent$V(tfPanel3, scrollpane.makeScrollpaneWithPolicy((JComponent) Promise.force(storyCommentTf), alwaysSymbol, neverSymbol), new Object[0]);

        // The rows are frozen at their preferred size only after their children are added, because
        // that size is computed from the children; freezing them earlier would lock in an empty
        // layout.
        lambda6packPanel(tfPanel1);
        lambda6packPanel(tfPanel2);
        lambda6packPanel(tfPanel3);
        container.setContainerLayout$V(generalTab, verticalSymbol, new Object[0]);
        component.addComponents$V(generalTab, new Object[]{tfPanel1, tfPanel2, tfPanel3});
        // The outer tab is frozen last, after the three rows have already fixed their own sizes.
        lambda6packPanel(generalTab);
        return generalTab;
    }

    /**
     * Action callback for the Choose button, reached through chooseCssAction (selector 13) and the
     * one-argument dispatch; the event argument is not used.
     */
    static void chooseCssFile(Object e)
    {
        // Opens a file chooser that starts in the last saved directory and lists .css files; the
        // helper returns #f when the user cancels.
        Object filename = file.getFileToOpen((File) Promise.force(fileio.getLastSavedDir()),
                                             Boolean.FALSE, LList.list1(".css"));
        // On cancel, the path field and the Ok button keep their current state.
        if (filename != Boolean.FALSE) {
            // Picking a file makes the path non-empty, so Ok is enabled here instead of waiting
            // for another radio event.
            component.setComponentEnabled((JComponent) Promise.force(confirmButton), Boolean.TRUE);
            text.setText(browseCssTf, filename);
        }
    }

    /**
     * Builds the Reader tab: the stylesheet radios with the custom css chooser, the back and
     * restart checkboxes, the resize checkbox with width and height fields, and the page break
     * checkbox, separated into four labeled sections.
     */
    static JPanel makeReaderTab()
    {
        // Small module frame that owns the Choose button, because that button is a local of this
        // build and not a static field, yet the radio callback must enable and disable it.
        final class ReaderFrame extends ModuleBody {
            JButton browseCssButton;
            /**
             * Callback handle with selector 3, dispatched only by this frame's match2 and apply2,
             * so it is called with two arguments: the event and the selected flag.
             */
            final ModuleMethod cssRadioCallback = new ModuleMethod( this, 3, cssRadioCallbackSymbol, 8194 );
 
            /**
             * Recomputes both buttons from which radio is currently selected and ignores its
             * arguments, so deselect and select events lead to the same result. Example: custom
             * selected with an empty path enables Choose and disables Ok; fancy selected disables
             * Choose and enables Ok.
             */
            public void onCssRadioChanged(Object e, Object selected) {
                //Enable or disable the browse button.
                Object buttonEnabled;
                
                // Choose is usable only while custom is selected.
                component.setComponentEnabled(this.browseCssButton, (radio.isRadioButtonSelected((JRadioButton) Promise.force(customRadio))) ? Boolean.TRUE : Boolean.FALSE);

                //Handle the confirm button.
                if (!radio.isRadioButtonSelected((JRadioButton) Promise.force(customRadio))) {
                    buttonEnabled = Boolean.TRUE;
                } else {
                    boolean custom = radio.isRadioButtonSelected((JRadioButton) Promise.force(customRadio));
                    if (!custom) {
                        buttonEnabled = Boolean.FALSE;
                    } else {
                        // An empty path under custom keeps Ok disabled until chooseCssFile or
                        // propertiesUiRefresh supplies one.
                        if (IsEqual.apply(text.getText(browseCssTf), "")) {
                            buttonEnabled = Boolean.FALSE;
                        } else {
                            buttonEnabled = Boolean.TRUE;                    
                        }
                    }
                }
                component.setComponentEnabled((JComponent) Promise.force(confirmButton), buttonEnabled);
            }

            public ReaderFrame() {
            }

            /**
             * Accepts selector 3 with exactly two arguments and stores them in the call context
             * for the later apply.
             */
            public int match2(ModuleMethod moduleMethod, Object value1, Object value2, CallContext callContext) {
                switch (moduleMethod.selector) {
                    case 3:
                        callContext.value1 = value1;
                        callContext.value2 = value2;
                        callContext.proc = moduleMethod;
                        callContext.pc = 2;
                        return 0;
                    
                }
                return super.match2(moduleMethod, value1, value2, callContext);
            }

            /**
             * Calls are expected to arrive through apply2; the generic entry point only reports an
             * error.
             */
            public void apply(CallContext callContext) {
                ModuleMethod.applyError();
            }

            /**
             * Runs the radio callback and returns Values.empty, since the callback produces no
             * result.
             */
            public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
                switch (moduleMethod.selector) {
                    case 3:
                        this.onCssRadioChanged(arg1, arg2);
                        return Values.empty;
                    
                }
                return super.apply2(moduleMethod, arg1, arg2);
            }
        }

        // One frame per build, so each dialog's callback refers to that dialog's own Choose
        // button.
        ReaderFrame readerFrame = new ReaderFrame();

        JPanel readerTab = panel.makePanel();

        //Separators
        JSeparator separator1 = menu.makeSeparator();
        JSeparator separator2 = menu.makeSeparator();
        JSeparator separator3 = menu.makeSeparator();
        JSeparator separator4 = menu.makeSeparator();

        JLabel styleLabel = label.makeLabelWithTitle("Style");
        JLabel controlLabel = label.makeLabelWithTitle("Control");
        JLabel webReaderLabel = label.makeLabelWithTitle("Web Reader");
        JLabel mobileReaderLabel = label.makeLabelWithTitle("Mobile Reader");
        
        JPanel stylePanel = panel.makePanel();
        JPanel controlPanel = panel.makePanel();
        JPanel webReaderPanel = panel.makePanel();
        JPanel mobileReaderPanel = panel.makePanel();
        //Radio buttons.
        ButtonGroup buttonGroup = radio.makeButtonGroup();
        // The radios are kept in static fields so getStylesheetChoice and propertiesUiRefresh can
        // read and set them.
        defaultRadio = radio.makeRadioButton("default");
        fancyRadio = radio.makeRadioButton("fancy");
        customRadio = radio.makeRadioButton("custom");
        radio.addToButtonGroup$V(buttonGroup, new Object[]{defaultRadio, fancyRadio, customRadio});
        // Default is selected before any item listener is attached, so no callback fires here; at
        // this point confirmButton still holds the previous dialog's button or #f.
        radio.radioButtonSetSelected((JRadioButton) Promise.force(defaultRadio), true);

        JPanel rbuttonGroupPanel = panel.makePanel();
        JPanel browseCssPanel = panel.makePanel();
        readerFrame.browseCssButton = button.makeButton("Choose...");
        // The path field starts empty and disabled, so its text comes only from the Choose button
        // or from propertiesUiRefresh.
        browseCssTf = text.makeTextfield("", 16);
        // Choose starts disabled to match the default radio; the radio callback enables it once
        // custom is selected.
        component.setComponentEnabled(readerFrame.browseCssButton, Boolean.FALSE);
        component.setComponentEnabled((JComponent) Promise.force(browseCssTf), Boolean.FALSE);
        component.addComponents$V(browseCssPanel, new Object[]{browseCssTf, readerFrame.browseCssButton});

        container.setContainerLayout$V(rbuttonGroupPanel, verticalSymbol, new Object[0]);
        component.addComponents$V(rbuttonGroupPanel, new Object[]{defaultRadio, fancyRadio, customRadio, browseCssPanel});
        container.setContainerLayout$V(stylePanel, flowSymbol, new Object[]{leftSymbol});
        container.setContainerLayout$V(controlPanel, flowSymbol, new Object[]{leftSymbol});
        container.setContainerLayout$V(webReaderPanel, flowSymbol, new Object[]{leftSymbol});
        container.setContainerLayout$V(mobileReaderPanel, flowSymbol, new Object[]{leftSymbol});

        component.addComponent$V(stylePanel, styleLabel, new Object[0]);
        component.addComponent$V(controlPanel, controlLabel, new Object[0]);
        component.addComponent$V(webReaderPanel, webReaderLabel, new Object[0]);
        component.addComponent$V(mobileReaderPanel, mobileReaderLabel, new Object[0]);

        disableBackCb = checkbox.makeCheckbox("Disable Back Button");
        disableRestartCb = checkbox.makeCheckbox("Disable Restart Button");
        disableResizeCb = checkbox.makeCheckbox("Disable Resize");
        //Page width and height; enabled through the resize checkbox.
        JPanel widthPanel = panel.makePanel();
        JLabel widthLabel = label.makeLabelWithTitle("Width");
        // The initial width of 800 and height of 600 are overwritten by propertiesUiRefresh with
        // the stored option values.
        widthTf = text.makeTextfield("800", 5);
        // Width and height stay disabled until the resize checkbox's item callback,
        // updateSizeFields, enables them.
        component.setComponentEnabled((JComponent) Promise.force(widthTf), Boolean.FALSE);
        component.addComponents$V(widthPanel, new Object[]{widthLabel, widthTf});

        JPanel heightPanel = panel.makePanel();
        JLabel heightLabel = label.makeLabelWithTitle("Height");
        heightTf = text.makeTextfield("600", 5);
        component.setComponentEnabled((JComponent) Promise.force(heightTf), Boolean.FALSE);
        component.addComponents$V(heightPanel, new Object[]{heightLabel, heightTf});
        disablePagebreakCb = checkbox.makeCheckbox("Disable Page Breaks");

        container.setContainerLayout$V(readerTab, verticalSymbol, new Object[0]);
        // The vertical layout shows the components in exactly this array order, each separator
        // opening one labeled section.
        component.addComponents$V(readerTab, new Object[]{separator1, stylePanel, rbuttonGroupPanel, separator2, controlPanel, disableBackCb, disableRestartCb, 
                                separator3, webReaderPanel, disableResizeCb, widthPanel, heightPanel, separator4, mobileReaderPanel, disablePagebreakCb});

        
        // All three radios share the same callback, so any change of selection recomputes the
        // Choose and Ok buttons.
        events.addItemlistener((AbstractButton) Promise.force(defaultRadio), events.makeItemlistener(readerFrame.cssRadioCallback));
        events.addItemlistener((AbstractButton) Promise.force(fancyRadio), events.makeItemlistener(readerFrame.cssRadioCallback));
        events.addItemlistener((AbstractButton) Promise.force(customRadio), events.makeItemlistener(readerFrame.cssRadioCallback));
        // The Choose button runs chooseCssFile through the selector 13 handle.
        events.addActionlistener(readerFrame.browseCssButton, events.makeActionlistener(chooseCssAction));
        
        return readerTab;
    }

    /**
     * Copies every stored option into the widgets; it runs after all listeners are registered, so
     * selection changes made here reach the radio and resize callbacks.
     */
    static void propertiesUiRefresh()
    {
        //Set the checkboxes from the current options.
        checkbox.setCheckboxValue((JCheckBox) Promise.force(disableBackCb), (config$Mnoptions.isDisableBackButton() == Boolean.FALSE) ? false : true);
        checkbox.setCheckboxValue((JCheckBox) Promise.force(disableRestartCb), (config$Mnoptions.isDisableRestartButton() == Boolean.FALSE) ? false : true);
        checkbox.setCheckboxValue((JCheckBox) Promise.force(disableResizeCb), (config$Mnoptions.isDisablePageResize() == Boolean.FALSE) ? false : true);
        checkbox.setCheckboxValue((JCheckBox) Promise.force(disablePagebreakCb), (config$Mnoptions.isDisablePagebreak() == Boolean.FALSE) ? false : true);
        // Width and height are put into the text fields as stored, with no conversion.
        text.setText(widthTf, config$Mnoptions.getFixedPageWidth());
        text.setText(heightTf, config$Mnoptions.getFixedPageHeight());

        //The css location is set before the radio buttons, whose callback reads it for the Ok button.
        text.setText(browseCssTf, config$Mnoptions.getCustomCssLocation());

        //Setting radio buttons...
        Object cssType = config$Mnoptions.getCssType();
        // The css type is compared with eqv against the three symbols; a value matching none of
        // them leaves the default radio selected.
        if (Scheme.isEqv.apply2(cssType, defaultSymbol) != Boolean.FALSE) {
            // Example: a stored type of custom selects the custom radio, which fires
            // onCssRadioChanged; because the path was already set above, Ok is enabled exactly
            // when that path is non-empty.
            radio.radioButtonSetSelected((JRadioButton) Promise.force(defaultRadio), true);
        } else if (Scheme.isEqv.apply2(cssType, fancySymbol) != Boolean.FALSE) {
            radio.radioButtonSetSelected((JRadioButton) Promise.force(fancyRadio), true);
        } else if (Scheme.isEqv.apply2(cssType, customSymbol) != Boolean.FALSE) {
            radio.radioButtonSetSelected((JRadioButton) Promise.force(customRadio), true);
        }

        //Set the author, story title and story comment fields.
        text.setText(authorNameTf, config$Mnoptions.getAuthorName());
        // The caret is moved back to position 0, so each text pane opens at the start of its text
        // rather than after the inserted text.
        text.setCursorPos((JTextComponent) Promise.force(authorNameTf), zero);
        
        text.setText(storyTitleTf, config$Mnoptions.getStoryTitle());
        text.setCursorPos((JTextComponent) Promise.force(storyTitleTf), zero);

        text.setText(storyCommentTf, config$Mnoptions.getStoryComment());
        text.setCursorPos((JTextComponent) Promise.force(storyCommentTf), zero);
        
    }
    
    /**
     * Writes all eleven options in one call, reached through setPropertiesMethod (selector 5) when
     * Scheme.apply spreads a list; the parameter order must match the lists built in
     * confirmProperties. Values are stored as given, with no checks, so width and height arrive as
     * field text.
     */
    static void setProperties(
        Object backP, Object restartP, Object pagebreakP, Object resizeP, Object widthP,
        Object heightP, Object cssTypeP, Object cssLocationP, Object authorNameP, Object storyTitleP, Object storyCommentP)
    {
        config$Mnoptions.setDisableBackButton$Ex(backP);
        config$Mnoptions.setDisableRestartButton$Ex(restartP);
        config$Mnoptions.setDisablePagebreak$Ex(pagebreakP);
        config$Mnoptions.setDisablePageResize$Ex(resizeP);
        config$Mnoptions.setFixedPageWidth$Ex(widthP);
        config$Mnoptions.setFixedPageHeight$Ex(heightP);
        config$Mnoptions.setCssType$Ex(cssTypeP);
        config$Mnoptions.setCustomCssLocation$Ex(cssLocationP);
        config$Mnoptions.setAuthorName$Ex(authorNameP);
        config$Mnoptions.setStoryTitle$Ex(storyTitleP);
        config$Mnoptions.setStoryComment$Ex(storyCommentP);
    }

    /**
     * Handles for setProperties (selector 5) and the hide action (selector 11) used by the
     * callbacks and by UndoFrame.
     */
    static final ModuleMethod setPropertiesMethod, hidePropertiesMethod;
    
    /**
     * Creates the dialog on top of the main frame, builds both tabs and the button row, registers
     * the dialog-level callbacks and then fills the widgets from the stored options.
     */
    public static JDialog makePropertiesUi()
    {

        // This local shadows the static propertiesDialog field, which is assigned only by
        // showProperties.
        final JDialog propertiesDialog =
            dialog.makeDialog((Frame) Promise.force(main$Mnui.getMainUiFrame()),
                              "Properties", true);
        dialog.setDialogResizable(propertiesDialog, false);

        JTabbedPane tabPanel = tabpanel.makeTabPanel();
        // The tabs are built before confirmButton is created, which is safe only because no radio
        // callback fires during makeReaderTab.
        tabpanel.addTabpanelTab(tabPanel, "General", makeGeneralTab());
        tabpanel.addTabpanelTab(tabPanel, "Reader", makeReaderTab());

        // confirmButton is static because the radio callback, chooseCssFile and
        // updateConfirmEnabled all enable or disable it.
        confirmButton = button.makeButton("Ok");
        JButton cancelButton = button.makeButton("Cancel");
        JPanel buttonPanel = panel.makePanel();
        component.addComponents$V(buttonPanel, new Object[]{confirmButton, cancelButton});

        //Enable the confirm button; the radio callback may change it later.
        component.setComponentEnabled((JComponent) Promise.force(confirmButton), Boolean.TRUE);

        // The tab pane and the button row are stacked vertically in the content pane.
        container.setContainerLayout$V(dialog.getDialogContentPane(propertiesDialog), verticalSymbol, new Object[0]);

        component.addComponents$V(dialog.getDialogContentPane(propertiesDialog), new Object[]{tabPanel, buttonPanel});
        
        // Cancel uses the selector 11 handle and reaches the one-argument hideProperties through
        // match1 and apply1.
        events.addActionlistener(cancelButton, events.makeActionlistener(hidePropertiesMethod));
        events.addActionlistener(confirmButton, events.makeActionlistener(confirmAction));
        // The resize checkbox's item events run updateSizeFields (selector 7), which enables width
        // and height to match the checkbox.
        events.addItemlistener((AbstractButton) Promise.force(disableResizeCb), events.makeItemlistener(resizeItemListener));
        // Pressing Enter in the path field runs updateConfirmEnabled (selector 8), which enables
        // Ok only for a non-empty path.
        events.addActionlistener(browseCssTf, events.makeActionlistener(browseAction));
        
        
        // The refresh runs last, so the listeners registered above see the selections it makes and
        // set the dependent buttons and fields.
        propertiesUiRefresh();

        return propertiesDialog;
    }

    /**
     * Builds a new dialog on every call, packs it and shows it, storing it so the hide methods can
     * find it later.
     */
    public static void showProperties()
    {
        // The previous dialog reference is overwritten; hideProperties has already disposed it.
        propertiesDialog = makePropertiesUi();
        // The dialog is packed before it is shown so it opens at the size its contents ask for.
        frame.packFrame((Window) Promise.force(propertiesDialog));
        component.setComponentVisible((Component) Promise.force(propertiesDialog), true);
    }
    
    /**
     * Used by the cancel action with no event. Both overloads hide and release the dialog last
     * stored by showProperties.
     */
    static void hideProperties() {
        hideProperties(Boolean.FALSE);
    }

    static void hideProperties(Object e)
    {
        // Hides the dialog first, then disposes it; the event argument is ignored.
        component.setComponentVisible((Component) Promise.force(propertiesDialog), false);
        // The next show builds a new dialog, so this one is released.
        ((Window) Promise.force(propertiesDialog)).dispose();
    }

    /**
     * Names under which the exported and internal procedure handles are registered; readResolve
     * returns the shared symbol instance for each name.
     */
    static final SimpleSymbol hidePropertiesSymbol = ((SimpleSymbol)(new SimpleSymbol("hide-properties").readResolve()));
    static final SimpleSymbol showPropertiesSymbol = ((SimpleSymbol)(new SimpleSymbol("show-properties").readResolve()));
    
    static final SimpleSymbol makePropertiesUiSymbol = ((SimpleSymbol)(new SimpleSymbol("make-properties-ui").readResolve()));
    static final SimpleSymbol setPropertiesSymbol = ((SimpleSymbol)(new SimpleSymbol("set-properties").readResolve()));
    
    static final SimpleSymbol getStylesheetChoiceSymbol = ((SimpleSymbol)(new SimpleSymbol("get-stylesheet-choice").readResolve()));
    
    /**
     * Module initialization: loads and runs every required helper module, then sets all widget
     * fields to #f so no stale widget survives a rerun.
     */
    public final void run(CallContext $ctx)
    {
        ((Runnable) Promise.force(require.find("dialog"))).run();
        ((Runnable) Promise.force(require.find("panel"))).run();
        ((Runnable) Promise.force(require.find("label"))).run();
        ((Runnable) Promise.force(require.find("text"))).run();
        ((Runnable) Promise.force(require.find("container"))).run();
        ((Runnable) Promise.force(require.find("frame"))).run();
        ((Runnable) Promise.force(require.find("component"))).run();
        ((Runnable) Promise.force(require.find("events"))).run();
        ((Runnable) Promise.force(require.find("menu"))).run();
        ((Runnable) Promise.force(require.find("button"))).run();
        ((Runnable) Promise.force(require.find("tabpanel"))).run();
        ((Runnable) Promise.force(require.find("radio"))).run();
        ((Runnable) Promise.force(require.find("checkbox"))).run();
        ((Runnable) Promise.force(require.find("scrollpane"))).run();
        ((Runnable) Promise.force(require.find("undo"))).run();
        ((Runnable) Promise.force(require.find("hypedyn$Mnundo"))).run();
        ((Runnable) Promise.force(require.find("file"))).run();
        //options
        ((Runnable) Promise.force(require.find("config$Mnoptions"))).run();

        // #f marks every field as not built; any method that forces and casts these fields before
        // makePropertiesUi runs would fail on the cast.
        propertiesDialog = Boolean.FALSE;
        disableBackCb = Boolean.FALSE;
        disableRestartCb = Boolean.FALSE;
        disableResizeCb = Boolean.FALSE;
        disablePagebreakCb = Boolean.FALSE;
        widthTf = Boolean.FALSE;
        heightTf = Boolean.FALSE;

        defaultRadio = Boolean.FALSE;
        fancyRadio = Boolean.FALSE;
        customRadio = Boolean.FALSE;
        confirmButton = Boolean.FALSE;
        browseCssTf = Boolean.FALSE;
        
        //general
        authorNameTf = Boolean.FALSE;
        storyTitleTf = Boolean.FALSE;
        storyCommentTf = Boolean.FALSE;
    }

    /**
     * Holds the before and after snapshots of one confirmed edit, and exposes undo and redo as
     * zero-argument handles with selectors 1 and 2 for the undo manager.
     */
    static final class UndoFrame extends gnu.expr.ModuleBody {
        /**
         * Each snapshot is an eleven-element list in setProperties parameter order.
         */
        Pair oldProperties;
        Pair newProperties;
        Object undoEdit() {
            // Scheme.apply spreads the list into eleven arguments, which go through matchN and
            // applyN (selector 5) into setProperties.
            return Scheme.apply.apply2(setPropertiesMethod, oldProperties);
        }
        Object redoEdit() {
            return Scheme.apply.apply2(setPropertiesMethod, newProperties);
        }
        /**
         * Unnamed handles; only this frame's match0 and apply0 recognize selectors 1 and 2.
         */
        final ModuleMethod undoMethod = new ModuleMethod(this, 1, null, 0);
        final ModuleMethod redoMethod = new ModuleMethod(this, 2, null, 0);

        public UndoFrame() {
            undoMethod.setProperty( "source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/properties-ui.scm:345" );
            redoMethod.setProperty( "source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/properties-ui.scm:347" );
        }

         /**
          * Accepts selectors 1 and 2 only when called with no arguments.
          */
         public int match0(ModuleMethod moduleMethod, CallContext callContext) {
            switch (moduleMethod.selector) {
                case 1:
                    callContext.proc = moduleMethod;
                    callContext.pc = 0;
                    return 0;
                case 2:
                    callContext.proc = moduleMethod;
                    callContext.pc = 0;
                    return 0;
                
            }
            return super.match0(moduleMethod, callContext);
        }

        public void apply(CallContext callContext) {
            ModuleMethod.applyError();
        }

        /**
         * Undo and redo return whatever the setProperties call returns.
         */
        public Object apply0(ModuleMethod moduleMethod) {
            switch (moduleMethod.selector) {
                case 1:
                    return this.undoEdit();
                case 2:
                    return this.redoEdit();
                
            }
            return super.apply0(moduleMethod);
        }
        
    }
    
    //confirm action callback.
    static void confirmProperties(Object e)
    {
        // A new frame per confirmation, so every posted edit keeps its own snapshots.
        UndoFrame undoFrame = new UndoFrame();
        // Starts the old-options list; the chain calls below extend it in place.
        Pair oldProperties = LList.list1(config$Mnoptions.isDisableBackButton());
        
        // Each chain call appends its values after the given pair and returns the new last pair,
        // so the nested calls add 1+4+4+1+1 = 11 elements in setProperties order.
        LList.chain1(LList.chain1(LList.chain4(LList.chain4(oldProperties,
                                                            config$Mnoptions.isDisableRestartButton(),
                                                            config$Mnoptions.isDisablePagebreak(),
                                                            config$Mnoptions.isDisablePageResize(),
                                                            config$Mnoptions.getFixedPageWidth()),
                                               config$Mnoptions.getFixedPageHeight(),
                                               config$Mnoptions.getCssType(),
                                               config$Mnoptions.getCustomCssLocation(),
                                               config$Mnoptions.getAuthorName()),
                                  config$Mnoptions.getStoryTitle()),
                     config$Mnoptions.getStoryComment());

        undoFrame.oldProperties = oldProperties;

        // Checkbox states become Boolean.TRUE or Boolean.FALSE, the same form isDisable* values
        // are tested against in propertiesUiRefresh.
        Pair newProperties = LList.list1((checkbox.getCheckboxValue((JCheckBox) Promise.force(disableBackCb)) == false) ? Boolean.FALSE : Boolean.TRUE);
        Boolean disableRestart = (checkbox.getCheckboxValue((JCheckBox) Promise.force(disableRestartCb)) == false) ? Boolean.FALSE : Boolean.TRUE;
        Boolean disablePagebreak = (checkbox.getCheckboxValue((JCheckBox) Promise.force(disablePagebreakCb)) == false) ? Boolean.FALSE : Boolean.TRUE;
        Boolean disableResize = (checkbox.getCheckboxValue((JCheckBox) Promise.force(disableResizeCb)) == false) ? Boolean.FALSE : Boolean.TRUE;

        // Width and height are taken as raw field text, and the style may be #f if no radio is
        // selected.
        LList.chain1(LList.chain1(LList.chain4(LList.chain4(newProperties,
                                                            disableRestart,
                                                            disablePagebreak,
                                                            disableResize,
                                                            text.getText(widthTf)),
                                               text.getText(heightTf),
                                               getStylesheetChoice(),
                                               text.getText(browseCssTf),
                                               text.getText(authorNameTf)),
                                  text.getText(storyTitleTf)),
                     text.getText(storyCommentTf));
        
        undoFrame.newProperties = newProperties;
        
        // The new values are applied before the edit is posted, so the posted edit's redo repeats
        // a state that is already in effect.
        Scheme.apply.apply2(setPropertiesMethod, undoFrame.newProperties);

        // The edit is registered under the label Edit Properties, with this frame's undo and redo
        // handles.
        hypedyn$Mnundo.hdPostedit((compoundundomanager) Promise.force(hypedyn$Mnundo.undo$Mnmanager),
                             undo.makeUndoableEdit("Edit Properties", undoFrame.undoMethod, undoFrame.redoMethod));
        
        // The zero-argument overload closes and disposes the dialog after the edit is recorded.
        hideProperties();
    }
    
    /**
     * Callback handles created in the static initializer: confirm (selector 6), resize (selector
     * 7) and browse field (selector 8).
     */
    static final ModuleMethod confirmAction, resizeItemListener, browseAction;

    /**
     * The checkbox's selected flag is passed straight through as the enabled state of both size
     * fields.
     */
    static void updateSizeFields(Object event, Object selected) {
        component.setComponentEnabled((JComponent) Promise.force(widthTf), selected);
        component.setComponentEnabled((JComponent) Promise.force(heightTf), selected);
    }

    /**
     * Ok is enabled exactly when the path field is non-empty, whichever radio is selected.
     */
    static void updateConfirmEnabled(Object e)
    {
        component.setComponentEnabled((JComponent) Promise.force(confirmButton), IsEqual.apply(text.getText(browseCssTf), "") ? Boolean.FALSE : Boolean.TRUE);
    }
    
    static final SimpleSymbol setPreferredSizeSymbol = ((SimpleSymbol)(new SimpleSymbol("set-preferred-size").readResolve()));
    static final SimpleSymbol getPreferredSizeSymbol = ((SimpleSymbol)(new SimpleSymbol("get-preferred-size").readResolve()));

    /**
     * Reads the component's preferred size and sets it back as an explicit preferred size, so the
     * size stays at the value computed from its current contents. The calls go through reflective
     * invoke using the get-preferred-size and set-preferred-size names.
     */
    public static Object lambda6packPanel(Object panel) {
        return Invoke.invoke.apply3(panel,
                            setPreferredSizeSymbol,
                            Invoke.invoke.apply2(panel, getPreferredSizeSymbol));
    }

    static final SimpleSymbol neverSymbol = ((SimpleSymbol)(new SimpleSymbol("never").readResolve()));
    static final SimpleSymbol alwaysSymbol = ((SimpleSymbol)(new SimpleSymbol("always").readResolve()));
    static final SimpleSymbol horizontalSymbol = ((SimpleSymbol)(new SimpleSymbol("horizontal").readResolve()));
    static final SimpleSymbol verticalSymbol = ((SimpleSymbol)(new SimpleSymbol("vertical").readResolve()));

    static final SimpleSymbol customSymbol = ((SimpleSymbol)(new SimpleSymbol("custom").readResolve()));
    static final SimpleSymbol fancySymbol = ((SimpleSymbol)(new SimpleSymbol("fancy").readResolve()));
    static final SimpleSymbol defaultSymbol = ((SimpleSymbol)(new SimpleSymbol("default").readResolve()));
    

    static final SimpleSymbol flowSymbol = ((SimpleSymbol)(new SimpleSymbol("flow").readResolve()));
    static final SimpleSymbol leftSymbol = ((SimpleSymbol)(new SimpleSymbol("left").readResolve()));
    static final SimpleSymbol cssRadioCallbackSymbol = ((SimpleSymbol)(new SimpleSymbol("css-radio-callback").readResolve()));
    static final ModuleMethod chooseCssAction;
    /**
     * Caret position passed to setCursorPos in propertiesUiRefresh.
     */
    static final IntNum zero = IntNum.make(0);
    
    /**
     * Registers the instance with Kawa's module registry.
     */
    public properties$Mnui() {
        ModuleInfo.register(this);
    }

    /**
     * The single module instance, created in the static initializer and used by main.
     */
    public static properties$Mnui $instance;

    static {
        // Sets up the Scheme environment before any handle is created.
        Scheme.registerEnvironment();
        
        $instance = new properties$Mnui();
        properties$Mnui moduleInstance = $instance;
        // Each handle is bound to the module instance with a selector that is unique within this
        // class; the match and apply methods dispatch on that selector.
        get$Mnstylesheet$Mnchoice = new ModuleMethod( moduleInstance, 4, getStylesheetChoiceSymbol, 0 );
        setPropertiesMethod = new ModuleMethod( moduleInstance, 5, setPropertiesSymbol, 45067 );

        // Anonymous callback handles carry no name; only their selector connects them to a method.
        final ModuleMethod confirmMethod = new ModuleMethod( moduleInstance, 6, null, 4097 );
        confirmMethod.setProperty( "source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/properties-ui.scm:311" );
        confirmAction = confirmMethod;

        final ModuleMethod resizeMethod = new ModuleMethod( moduleInstance, 7, null, 8194 );
        resizeMethod.setProperty( "source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/properties-ui.scm:355" );
        resizeItemListener = resizeMethod;

        final ModuleMethod browseMethod = new ModuleMethod( moduleInstance, 8, null, 4097 );
        browseMethod.setProperty( "source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/properties-ui.scm:361" );
        browseAction = browseMethod;
        
        make$Mnproperties$Mnui = new ModuleMethod( moduleInstance, 9, makePropertiesUiSymbol, 0 );
        show$Mnproperties = new ModuleMethod( moduleInstance, 10, showPropertiesSymbol, 0 );
        // Selector 11 is accepted by both match0 and match1, so the same handle can be called with
        // no argument or with an event.
        hidePropertiesMethod = new ModuleMethod( moduleInstance, 11, hidePropertiesSymbol, 4096 );
        
        final ModuleMethod chooseCssMethod = new ModuleMethod( moduleInstance, 13, null, 4097 );
        chooseCssMethod.setProperty( "source-location", "/home/user/Documents/Projects/hypedyn/src/hypedyn/properties-ui.scm:241" );
        chooseCssAction = chooseCssMethod;
    }

    /**
     * Accepts zero-argument calls for selectors 4, 9, 10 and 11 by recording the procedure in the
     * call context and returning 0; other selectors fall back to the superclass.
     */
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 4:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 9:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 10:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 11:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            
        }
        return super.match0(moduleMethod, callContext);
    }

    /**
     * Accepts one-argument calls for selectors 6, 8, 11 and 13, storing the argument for apply1.
     */
    public int match1(ModuleMethod moduleMethod, Object value1, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 6:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 8:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 11:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 13:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            
        }
        return super.match1(moduleMethod, value1, callContext);
    }

    /**
     * Only the resize callback, selector 7, takes two arguments: the event and the selected flag.
     */
    public int match2(ModuleMethod moduleMethod, Object value1, Object value2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 7:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            
        }
        return super.match2(moduleMethod, value1, value2, callContext);
    }

    /**
     * Selector 5 takes its arguments as an array; applyN reads indices 0 through 10, so a call
     * needs eleven arguments.
     */
    public int matchN(ModuleMethod moduleMethod, Object[] values, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 5:
                callContext.values = values;
                callContext.proc = moduleMethod;
                callContext.pc = 5;
                return 0;
            
        }
        return super.matchN(moduleMethod, values, callContext);
    }

    /**
     * Generic entry point; matched calls go through the arity-specific apply methods below.
     */
    public void apply(CallContext callContext) {
        ModuleMethod.applyError();
    }

    /**
     * Methods that return nothing give back Values.empty, while the stylesheet choice and the
     * built dialog are returned as values.
     */
    public Object apply0(ModuleMethod moduleMethod) {
        switch (moduleMethod.selector) {
            case 4:
                return getStylesheetChoice();
            case 9:
                return makePropertiesUi();
            case 10:
                showProperties();
                return Values.empty;
            case 11:
                hideProperties();
                return Values.empty;
            
        }
        return super.apply0(moduleMethod);
    }

    /**
     * Routes selector 11 to the one-argument hideProperties, so a Cancel press passes its event
     * through.
     */
    public Object apply1(ModuleMethod moduleMethod, Object arg) {
        switch (moduleMethod.selector) {
            case 6:
                confirmProperties(arg);
                return Values.empty;
            case 8:
                updateConfirmEnabled(arg);
                return Values.empty;
            case 11:
                hideProperties(arg);
                return Values.empty;
            case 13:
                chooseCssFile(arg);
                return Values.empty;
            
        }
        return super.apply1(moduleMethod, arg);
    }

    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) {
        switch (moduleMethod.selector) {
            case 7:
                updateSizeFields(arg1, arg2);
                return Values.empty;
            
        }
        return super.apply2(moduleMethod, arg1, arg2);
    }

    /**
     * Unpacks the eleven array elements positionally into setProperties.
     */
    public Object applyN(ModuleMethod moduleMethod, Object[] args) {
        switch (moduleMethod.selector) {
            case 5:
                setProperties(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10]);
                return Values.empty;
            
        }
        return super.applyN(moduleMethod, args);
    }

    /**
     * Processes command-line arguments and then runs this module as the program's main module.
     */
    public static void main(String[] args) {
        ApplicationMainSupport.processArgs(args);
        ModuleBody.runAsMain($instance);
    }

}
