/*
 * Exposes Swing JTabbedPane operations as Kawa Scheme procedures such as make-tab-panel and
 * add-tabpanel-tab. Plain static methods do the Swing work. Nine ModuleMethod fields route Scheme
 * calls into this module, each built with a selector number, a symbol name and an arity code. For
 * each call, the matchN method for that argument count forces any lazy arguments, checks their
 * types and stores them in the CallContext. The applyN method with the same selector then forces
 * and casts them again, throws a WrongType naming the procedure and argument position on a bad
 * cast, and calls the static method. Procedures that only change the pane return Values.empty.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import kawa.standard.Scheme;

/**
 * Primitivelibrary providing support for tab panels, resp JTabbedPane component.
 */
public class tabpanel extends ModuleBody implements Runnable, RunnableModule {

  /**
   * Left empty: the module defines only procedures and has no top-level actions to perform when
   * run.
   */
  @Override
  public final void run(CallContext $ctx) {
  }

  /**
   * Registers this instance with ModuleInfo; the one instance that the ModuleMethod fields use is
   * created by the static block that sets $instance.
   */
  public tabpanel() {
      ModuleInfo.register(this);
  }

  static {
      // Registers the Scheme language environment when the class loads; as the earlier static
      // block, it runs before $instance and the procedure objects further down are created.
      Scheme.registerEnvironment();
  }


  /**
   * Create a panel with tabs. Tabs are added by passing the resulting TabPanel to add-tabpanel-tab
   * as shown here:
   * <code>
   * (add-tabpanel-tab (make-tab-panel) "Tab 1" (make-panel))
   * </code>
   * @return The tab panel.
   */
   public static javax.swing.JTabbedPane makeTabPanel() {
     JTabbedPane pane=new JTabbedPane();
     // Installs a fresh DefaultSingleSelectionModel, which tracks a single selected index and
     // starts at -1, meaning nothing is selected.
     DefaultSingleSelectionModel model=new DefaultSingleSelectionModel();
     pane.setModel(model);
     return pane;
   }
   
   /**
    * Adds a new tab with the given name to the given TabPanel. The component contained in the tab is tabcontent.
    */
   public static void addTabpanelTab(javax.swing.JTabbedPane tabpane, String tabname, javax.swing.JComponent tabcontent) {
     // Appends the tab after any existing ones; JTabbedPane selects the first tab added to an
     // empty pane, so after the first call get-tabpanel-selection-index gives 0.
     tabpane.addTab(tabname, tabcontent);
   }

   /**
    * Inserts a new tab with the given name into the given TabPanel. The component contained in the tab is tabcontent.
    * The tab is inserted at position pos, where pos is a 0-based index.
    */
   public static void insertTabpanelTab(javax.swing.JTabbedPane tabpane, String tabname, javax.swing.JComponent tabcontent, int pos) {
     // Passes no icon and reuses the title as the tooltip. pos may run from 0 up to the current
     // tab count: with 2 tabs, pos 2 appends and pos 1 puts the new tab between them, while a
     // larger or negative pos makes JTabbedPane throw IndexOutOfBoundsException.
     tabpane.insertTab(tabname, null, tabcontent, tabname, pos);
   }

      /**
       * Removes the tab containing the given component from the given tab panel.
       */
     public static void removeTabpanelTab(javax.swing.JTabbedPane tabpane, javax.swing.JComponent tabcontent)
     {
      // Removes the tab whose content is this component; JTabbedPane does nothing when the
      // component is null.
      tabpane.remove(tabcontent);
     }

     /**
      * Returns the selected tab's 0-based index, or -1 when nothing is selected, as on a new empty
      * pane.
      */
     public static int getTabpanelSelectionIndex(javax.swing.JTabbedPane tabpane)
     {
      return tabpane.getSelectedIndex();
     }

      /**
       * Returns the content component of the selected tab, or null when nothing is selected; the
       * return type is Component because that is what JTabbedPane gives back.
       */
      public static java.awt.Component getTabpanelSelectedComponent(javax.swing.JTabbedPane tabpane)
     {
      return tabpane.getSelectedComponent();
     }

      /**
       * Index -1 clears the selection; any other value outside 0 to tab count minus 1 makes
       * JTabbedPane throw IndexOutOfBoundsException.
       */
      public static void setTabpanelSelectedIndex(JTabbedPane tabpane, int index)
     {
      tabpane.setSelectedIndex(index);
     }

      /**
       * Reads the tab title; index must lie in 0 to tab count minus 1, or JTabbedPane throws
       * IndexOutOfBoundsException.
       */
      public static String getTabpanelLabelAt(javax.swing.JTabbedPane tabpane, int index)
     {
      return tabpane.getTitleAt(index);
     }

      /**
       * Changes only the visible title; a tooltip that insert-tabpanel-tab set to the old title
       * keeps its old text.
       */
      public static void setTabpanelLabelAt(javax.swing.JTabbedPane tabpane, int index, String label)
     {
      tabpane.setTitleAt(index, label);
     }
   
  /**
   * Scheme-visible procedure objects, one per static operation above, all created in the last
   * static block.
   */
  public static final ModuleMethod make$Mntab$Mnpanel;

  public static final ModuleMethod add$Mntabpanel$Mntab;

  public static final ModuleMethod insert$Mntabpanel$Mntab;

  public static final ModuleMethod remove$Mntabpanel$Mntab;

  public static final ModuleMethod get$Mntabpanel$Mnselection$Mnindex;

  public static final ModuleMethod get$Mntabpanel$Mnselected$Mncomponent;

  public static final ModuleMethod set$Mntabpanel$Mnselected$Mnindex;

  public static final ModuleMethod get$Mntabpanel$Mnlabel$Mnat;

  public static final ModuleMethod set$Mntabpanel$Mnlabel$Mnat;

  /**
   * Reports an apply error for any call that reaches this generic entry; the procedures are
   * implemented only in the matchN and applyN overrides below.
   */
  public void apply(CallContext $ctx) {
      ModuleMethod.applyError();
  }

  @Override
  public int match0(ModuleMethod $moduleMethod, CallContext $ctx) {
      // Selector 1 (make-tab-panel) takes no arguments, so matching only records the procedure and
      // pc 0, the number of stored arguments; other selectors fall through to ModuleBody.
      if ($moduleMethod.selector == 1) {
          $ctx.proc = $moduleMethod;
          $ctx.pc = 0;
          return 0;
      }
      return super.match0($moduleMethod, $ctx);
  }

  @Override
  public Object apply0(ModuleMethod $moduleMethod) {
      if ($moduleMethod.selector == 1) return tabpanel.makeTabPanel();
      return super.apply0($moduleMethod);
  }

  @Override
  public int match2(ModuleMethod $moduleMethod, Object arg0, Object arg1, CallContext $ctx) {
      // Two-argument matching for selectors 4 (remove-tabpanel-tab), 7
      // (set-tabpanel-selected-index) and 8 (get-tabpanel-label-at). Each case wraps its checks in
      // do { } while (false), so break jumps to the return of -786431 for a bad first argument,
      // while a bad second argument returns -786430 directly.
      switch ($moduleMethod.selector) {
          case 4:
              do {
                          {
                              // Forces a possible Promise so the instanceof test sees the real
                              // value, and stores the forced value, not arg0, in value1.
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JTabbedPane)) break;
                              $ctx.value1 = forced;
                          }
                          {
                              Object forced = Promise.force(arg1);
                              if (!(forced instanceof JComponent)) return -786430;
                              $ctx.value2 = forced;
                          }
                          // The procedure is recorded with pc 2 (two stored arguments) and 0 is
                          // returned as a match only when both checks pass.
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 2;
                          return 0;
                  } while (false);
              return -786431;
          case 7:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JTabbedPane)) break;
                              $ctx.value1 = forced;
                          }
                          // The index is stored without a type check; a non-number is rejected
                          // only later, by the Number cast in apply2, as a WrongType for argument
                          // 2.
                          $ctx.value2 = Promise.force(arg1);
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 2;
                          return 0;
                  } while (false);
              return -786431;
          case 8:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JTabbedPane)) break;
                              $ctx.value1 = forced;
                          }
                          // As with selector 7, the index is not checked until apply2 casts it.
                          $ctx.value2 = Promise.force(arg1);
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 2;
                          return 0;
                  } while (false);
              return -786431;
          default:
              return super.match2($moduleMethod, arg0, arg1, $ctx);
      }
  }

  @Override
  public int match1(ModuleMethod $moduleMethod, Object arg0, CallContext $ctx) {
      // One-argument matching for selectors 5 and 6, which both need only a JTabbedPane, with the
      // same break-to-failure pattern as match2.
      switch ($moduleMethod.selector) {
          case 5:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JTabbedPane)) break;
                              $ctx.value1 = forced;
                          }
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 1;
                          return 0;
                  } while (false);
              return -786431;
          case 6:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JTabbedPane)) break;
                              $ctx.value1 = forced;
                          }
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 1;
                          return 0;
                  } while (false);
              return -786431;
          default:
              return super.match1($moduleMethod, arg0, $ctx);
      }
  }

  @Override
  public Object apply2(ModuleMethod $moduleMethod, Object arg0, Object arg1) {
      // Each case forces and casts again rather than reading the values that matching stored, and
      // turns a failed cast into a WrongType naming the Scheme procedure and the 1-based argument
      // position.
      switch ($moduleMethod.selector) {
          case 4:
              {
                      Object forced = Promise.force(arg0);
                      JTabbedPane pane;
                      try {
                          pane = (JTabbedPane) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "remove-tabpanel-tab", 1, arg0);
                      }
                      forced = Promise.force(arg1);
                      JComponent content;
                      try {
                          content = (JComponent) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "remove-tabpanel-tab", 2, arg1);
                      }
                      tabpanel.removeTabpanelTab(pane, content);
                      // Values.empty makes the Scheme call yield no value.
                      return Values.empty;
                  }
          case 7:
              {
                      Object forced = Promise.force(arg0);
                      JTabbedPane pane;
                      try {
                          pane = (JTabbedPane) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "set-tabpanel-selected-index", 1, arg0);
                      }
                      forced = Promise.force(arg1);
                      int index;
                      try {
                          // Any java.lang.Number is accepted and narrowed by intValue rather than
                          // rejected when it is not an exact integer.
                          index = ((Number) forced).intValue();
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "set-tabpanel-selected-index", 2, arg1);
                      }
                      tabpanel.setTabpanelSelectedIndex(pane, index);
                      return Values.empty;
                  }
          case 8:
              {
                      Object forced = Promise.force(arg0);
                      JTabbedPane pane;
                      try {
                          pane = (JTabbedPane) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "get-tabpanel-label-at", 1, arg0);
                      }
                      forced = Promise.force(arg1);
                      int index;
                      try {
                          index = ((Number) forced).intValue();
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "get-tabpanel-label-at", 2, arg1);
                      }
                      // The Java String title is the procedure's result.
                      return tabpanel.getTabpanelLabelAt(pane, index);
                  }
          default:
              return super.apply2($moduleMethod, arg0, arg1);
      }
  }

  @Override
  public Object apply1(ModuleMethod $moduleMethod, Object arg0) {
      switch ($moduleMethod.selector) {
          case 5:
              {
                      Object forced = Promise.force(arg0);
                      JTabbedPane pane;
                      try {
                          pane = (JTabbedPane) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "get-tabpanel-selection-index", 1, arg0);
                      }
                      // The int result is boxed for the Object return type; -1 means no tab is
                      // selected.
                      return tabpanel.getTabpanelSelectionIndex(pane);
                  }
          case 6:
              {
                      Object forced = Promise.force(arg0);
                      JTabbedPane pane;
                      try {
                          pane = (JTabbedPane) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "get-tabpanel-selected-component", 1, arg0);
                      }
                      // May be null when no tab is selected.
                      return tabpanel.getTabpanelSelectedComponent(pane);
                  }
          default:
              return super.apply1($moduleMethod, arg0);
      }
  }

  @Override
  public int match3(ModuleMethod $moduleMethod, Object arg0, Object arg1, Object arg2, CallContext $ctx) {
      // Three-argument matching. Selector 2 (add-tabpanel-tab) checks the pane, a String title and
      // JComponent content, returning -786431, -786430 or -786429 when the first, second or third
      // check fails.
      switch ($moduleMethod.selector) {
          case 2:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JTabbedPane)) break;
                              $ctx.value1 = forced;
                          }
                          {
                              Object forced = Promise.force(arg1);
                              if (!(forced instanceof String)) return -786430;
                              $ctx.value2 = forced;
                          }
                          {
                              Object forced = Promise.force(arg2);
                              if (!(forced instanceof JComponent)) return -786429;
                              $ctx.value3 = forced;
                          }
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 3;
                          return 0;
                  } while (false);
              return -786431;
          case 9:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JTabbedPane)) break;
                              $ctx.value1 = forced;
                          }
                          // Selector 9 (set-tabpanel-label-at) stores the index unchecked, as the
                          // index procedures in match2 do, and checks the title as the third
                          // argument.
                          $ctx.value2 = Promise.force(arg1);
                          {
                              Object forced = Promise.force(arg2);
                              if (!(forced instanceof String)) return -786429;
                              $ctx.value3 = forced;
                          }
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 3;
                          return 0;
                  } while (false);
              return -786431;
          default:
              return super.match3($moduleMethod, arg0, arg1, arg2, $ctx);
      }
  }

  @Override
  public Object apply3(ModuleMethod $moduleMethod, Object arg0, Object arg1, Object arg2) {
      switch ($moduleMethod.selector) {
          case 2:
              {
                      Object forced = Promise.force(arg0);
                      JTabbedPane pane;
                      try {
                          pane = (JTabbedPane) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "add-tabpanel-tab", 1, arg0);
                      }
                      forced = Promise.force(arg1);
                      String title;
                      try {
                          // Title must be a java.lang.String; any other value fails here with
                          // WrongType for argument 2.
                          title = (String) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "add-tabpanel-tab", 2, arg1);
                      }
                      forced = Promise.force(arg2);
                      JComponent content;
                      try {
                          content = (JComponent) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "add-tabpanel-tab", 3, arg2);
                      }
                      tabpanel.addTabpanelTab(pane, title, content);
                      return Values.empty;
                  }
          case 9:
              {
                      Object forced = Promise.force(arg0);
                      JTabbedPane pane;
                      try {
                          pane = (JTabbedPane) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "set-tabpanel-label-at", 1, arg0);
                      }
                      forced = Promise.force(arg1);
                      int index;
                      try {
                          index = ((Number) forced).intValue();
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "set-tabpanel-label-at", 2, arg1);
                      }
                      forced = Promise.force(arg2);
                      String title;
                      try {
                          title = (String) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "set-tabpanel-label-at", 3, arg2);
                      }
                      // Argument order here is pane, index, title, unlike add-tabpanel-tab's pane,
                      // title, content.
                      tabpanel.setTabpanelLabelAt(pane, index, title);
                      return Values.empty;
                  }
          default:
              return super.apply3($moduleMethod, arg0, arg1, arg2);
      }
  }

  @Override
  public int match4(ModuleMethod $moduleMethod, Object arg0, Object arg1, Object arg2, Object arg3, CallContext $ctx) {
      // Selector 3 (insert-tabpanel-tab) checks the first three arguments the way add-tabpanel-tab
      // does, stores the position unchecked and sets pc 4.
      switch ($moduleMethod.selector) {
          case 3:
              do {
                          {
                              Object forced = Promise.force(arg0);
                              if (!(forced instanceof JTabbedPane)) break;
                              $ctx.value1 = forced;
                          }
                          {
                              Object forced = Promise.force(arg1);
                              if (!(forced instanceof String)) return -786430;
                              $ctx.value2 = forced;
                          }
                          {
                              Object forced = Promise.force(arg2);
                              if (!(forced instanceof JComponent)) return -786429;
                              $ctx.value3 = forced;
                          }
                          $ctx.value4 = Promise.force(arg3);
                          $ctx.proc = $moduleMethod;
                          $ctx.pc = 4;
                          return 0;
                  } while (false);
              return -786431;
          default:
              return super.match4($moduleMethod, arg0, arg1, arg2, arg3, $ctx);
      }
  }

  @Override
  public Object apply4(ModuleMethod $moduleMethod, Object arg0, Object arg1, Object arg2, Object arg3) {
      switch ($moduleMethod.selector) {
          case 3:
              {
                      Object forced = Promise.force(arg0);
                      JTabbedPane pane;
                      try {
                          pane = (JTabbedPane) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "insert-tabpanel-tab", 1, arg0);
                      }
                      forced = Promise.force(arg1);
                      String title;
                      try {
                          title = (String) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "insert-tabpanel-tab", 2, arg1);
                      }
                      forced = Promise.force(arg2);
                      JComponent content;
                      try {
                          content = (JComponent) forced;
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "insert-tabpanel-tab", 3, arg2);
                      }
                      forced = Promise.force(arg3);
                      int index;
                      try {
                          index = ((Number) forced).intValue();
                      } catch (ClassCastException e) {
                          throw new WrongType(e, "insert-tabpanel-tab", 4, arg3);
                      }
                      // The fourth Scheme argument becomes the 0-based pos of insertTabpanelTab.
                      tabpanel.insertTabpanelTab(pane, title, content, index);
                      return Values.empty;
                  }
          default:
              return super.apply4($moduleMethod, arg0, arg1, arg2, arg3);
      }
  }

  /**
   * The single module instance that every ModuleMethod field is bound to.
   */
  public static tabpanel $instance;

  static {
      // Runs after the Scheme environment block above but before the symbols and procedure objects
      // below are initialized.
      tabpanel.$instance = new tabpanel();
  }

  /**
   * Processes command-line arguments with ApplicationMainSupport, then runs the module instance,
   * whose run method does nothing.
   */
  public static void main(String[] args)  {
      gnu.expr.ApplicationMainSupport.processArgs(args);
      gnu.expr.ModuleBody.runAsMain(tabpanel.$instance);
  }
  /**
   * Scheme names of the procedures; readResolve maps each new symbol to the shared one for that
   * name.
   */
  static final SimpleSymbol makeTabPanelName = ((SimpleSymbol) new SimpleSymbol("make-tab-panel").readResolve());

  static final SimpleSymbol addTabpanelTabName = ((SimpleSymbol) new SimpleSymbol("add-tabpanel-tab").readResolve());

  static final SimpleSymbol insertTabpanelTabName = ((SimpleSymbol) new SimpleSymbol("insert-tabpanel-tab").readResolve());

  static final SimpleSymbol removeTabpanelTabName = ((SimpleSymbol) new SimpleSymbol("remove-tabpanel-tab").readResolve());

  static final SimpleSymbol getTabpanelSelectionIndexName = ((SimpleSymbol) new SimpleSymbol("get-tabpanel-selection-index").readResolve());

  static final SimpleSymbol getTabpanelSelectedComponentName = ((SimpleSymbol) new SimpleSymbol("get-tabpanel-selected-component").readResolve());

  static final SimpleSymbol setTabpanelSelectedIndexName = ((SimpleSymbol) new SimpleSymbol("set-tabpanel-selected-index").readResolve());

  static final SimpleSymbol getTabpanelLabelAtName = ((SimpleSymbol) new SimpleSymbol("get-tabpanel-label-at").readResolve());

  static final SimpleSymbol setTabpanelLabelAtName = ((SimpleSymbol) new SimpleSymbol("set-tabpanel-label-at").readResolve());

  static {
      // This block reads $instance and the name symbols, so it must stay after their initializers.
      // Static initializers run in source order, and an earlier block would see null.
      // The last argument packs the arity as max << 12 | min. So 0 takes no arguments, 12291 =
      // 3*4096+3 takes exactly three, 16388 = 4*4096+4 exactly four, 8194 exactly two and 4097
      // exactly one. Each must agree with the matchN method that handles the selector.
      make$Mntab$Mnpanel = new ModuleMethod($instance, 1, tabpanel.makeTabPanelName, 0);
      // The selectors 1 to 9 given here are the values the matchN and applyN switches test, so
      // renumbering one means changing its cases in both.
      add$Mntabpanel$Mntab = new ModuleMethod($instance, 2, tabpanel.addTabpanelTabName, 12291);
      insert$Mntabpanel$Mntab = new ModuleMethod($instance, 3, tabpanel.insertTabpanelTabName, 16388);
      remove$Mntabpanel$Mntab = new ModuleMethod($instance, 4, tabpanel.removeTabpanelTabName, 8194);
      get$Mntabpanel$Mnselection$Mnindex = new ModuleMethod($instance, 5, tabpanel.getTabpanelSelectionIndexName, 4097);
      get$Mntabpanel$Mnselected$Mncomponent = new ModuleMethod($instance, 6, tabpanel.getTabpanelSelectedComponentName, 4097);
      set$Mntabpanel$Mnselected$Mnindex = new ModuleMethod($instance, 7, tabpanel.setTabpanelSelectedIndexName, 8194);
      get$Mntabpanel$Mnlabel$Mnat = new ModuleMethod($instance, 8, tabpanel.getTabpanelLabelAtName, 8194);
      set$Mntabpanel$Mnlabel$Mnat = new ModuleMethod($instance, 9, tabpanel.setTabpanelLabelAtName, 12291);
  }
}
