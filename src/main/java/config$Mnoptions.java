/*
 * Keeps the story options in static fields that start at defaults and are read and replaced
 * through paired static getters and setters. The values are Scheme objects of any type and are
 * never checked or converted here. The static block registers the Scheme environment, makes
 * css-type the default symbol, and only then creates the registered module instance.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.SimpleSymbol;

import kawa.standard.Scheme;

/**
 * The story's options: reader buttons and page layout, the reader style sheet, author, title and
 * comment, and whether link names show their IDs in the graph.
 */
public class config$Mnoptions extends ModuleBody implements Runnable, RunnableModule {
  public static config$Mnoptions $instance;
  static Object disable$Mnback$Mnbutton = Boolean.FALSE;
  static Object disable$Mnrestart$Mnbutton = Boolean.FALSE;
  static Object disable$Mnpage$Mnresize = Boolean.FALSE;
  static Object disable$Mnpagebreak = Boolean.FALSE;
  /** Page size as the properties dialog's text fields give it. */
  static Object fixed$Mnpage$Mnwidth = "800";
  /**
   * Also a string rather than a number, matching the width above.
   */
  static Object fixed$Mnpage$Mnheight = "600";
  /** 'default, 'fancy or 'custom; 'custom uses the style sheet at custom-css-location. */
  static Object css$Mntype;
  static Object custom$Mncss$Mnlocation = "";
  static Object author$Mnname = "";
  static Object story$Mntitle = "";
  static Object story$Mncomment = "";
  /**
   * This is the one option with a getter but no matching setter in this class.
   */
  static Object show$MnIDs = Boolean.FALSE;

  static {
    Scheme.registerEnvironment();
    // readResolve returns the interned symbol of that name, so css-type compares by identity with
    // any default symbol read from Scheme code.
    css$Mntype = new SimpleSymbol("default").readResolve();
    // The instance is made last, once every field holds its default.
    $instance = new config$Mnoptions();
  }

  public config$Mnoptions() {
    ModuleInfo.register(this);
  }

  public final void run(CallContext $ctx) {
  }

  /**
   * Each getter returns the stored object as it is; the flags start as Boolean objects, but a
   * setter may have stored any value since.
   */
  public static Object isDisableBackButton() { return disable$Mnback$Mnbutton; }
  public static Object isDisableRestartButton() { return disable$Mnrestart$Mnbutton; }
  public static Object isDisablePageResize() { return disable$Mnpage$Mnresize; }
  public static Object isDisablePagebreak() { return disable$Mnpagebreak; }
  public static Object getFixedPageWidth() { return fixed$Mnpage$Mnwidth; }
  public static Object getFixedPageHeight() { return fixed$Mnpage$Mnheight; }
  public static Object getCssType() { return css$Mntype; }
  public static Object getCustomCssLocation() { return custom$Mncss$Mnlocation; }
  public static Object getAuthorName() { return author$Mnname; }
  public static Object getStoryTitle() { return story$Mntitle; }
  public static Object getStoryComment() { return story$Mncomment; }
  public static Object isShow$MnIDs() { return show$MnIDs; }

  /**
   * Each setter replaces its field outright; the fields are static, so one change is seen by the
   * whole program.
   */
  public static void setDisableBackButton$Ex(Object v) { disable$Mnback$Mnbutton = v; }
  public static void setDisableRestartButton$Ex(Object v) { disable$Mnrestart$Mnbutton = v; }
  public static void setDisablePageResize$Ex(Object v) { disable$Mnpage$Mnresize = v; }
  public static void setDisablePagebreak$Ex(Object v) { disable$Mnpagebreak = v; }
  public static void setFixedPageWidth$Ex(Object v) { fixed$Mnpage$Mnwidth = v; }
  public static void setFixedPageHeight$Ex(Object v) { fixed$Mnpage$Mnheight = v; }
  public static void setCssType$Ex(Object v) { css$Mntype = v; }
  public static void setCustomCssLocation$Ex(Object v) { custom$Mncss$Mnlocation = v; }
  public static void setAuthorName$Ex(Object v) { author$Mnname = v; }
  public static void setStoryTitle$Ex(Object v) { story$Mntitle = v; }
  public static void setStoryComment$Ex(Object v) { story$Mncomment = v; }
}
