/*
 * Defines a Scheme module whose main export builds graph-view objects. makeObjectGraphview copies
 * its five arguments into a new frame, creates an object derived from a named "object-graphview"
 * object, and stores one procedure under each method symbol. Every stored entry except
 * populate-graph is a procedure taken from that frame, so the view's state lives in the frame and
 * is shared among them. Scheme calls arrive as ModuleMethod objects and are routed by selector:
 * match1 and apply1 handle selector 47, the shared populate-graph procedure, and matchN and applyN
 * handle selector 48, the constructor. Class initialisation sets up the environment, the singleton
 * instance, the interned symbols and the two module methods, then runs the required modules.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.lists.LList;
import gnu.lists.PairWithPosition;
import gnu.mapping.CallContext;
import gnu.mapping.Location;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.ThreadLocation;
import gnu.math.DFloNum;
import gnu.math.IntNum;

import kawa.lib.kawa.hashtable;
import kawa.standard.Scheme;
import kawa.standard.require;

public class object$Mngraphview extends ModuleBody implements RunnableModule {
   

    
    
    /**
     * Exported constructor procedure. It has selector 48 and is assigned in the last static block,
     * after $instance and every symbol exist.
     */
    public static final ModuleMethod make$Mnobject$Mngraphview;
    /**
     * Procedure with selector 47, taking one argument. It is stored unchanged in every graph view
     * built, so it must not depend on any one view's frame.
     */
    static final ModuleMethod populateGraphMethod;
    
   

  // Runs the modules this one requires.
  public final void run (CallContext $ctx)
  {
    ((Runnable) Promise.force(require.find("objects"))).run();
    ((Runnable) Promise.force(require.find("math"))).run();
    ((Runnable) Promise.force(require.find("datatable"))).run();
    ((Runnable) Promise.force(require.find("strings"))).run();
    ((Runnable) Promise.force(require.find("color"))).run();
  }

  /**
   * Registers the instance with ModuleInfo so the runtime can find this module body. The
   * constructor runs once, for $instance.
   */
  public object$Mngraphview ()
  {
    ModuleInfo.register(this);
  }

  
  /**
   * Accepts a one-argument call only for selector 47. It stores the argument, procedure and pc in
   * the CallContext and returns 0 to accept the call. Any other selector is passed to ModuleBody,
   * which rejects methods this class does not define.
   */
  public int match1 (ModuleMethod moduleMethod, Object o, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
      case 47:
        callContext.value1 = o;
        callContext.proc=moduleMethod;
        callContext.pc=1;
        return 0;
    }
    return super.match1(moduleMethod,o,callContext);
  }

  /**
   * Accepts a variable-argument call only for selector 48, keeping the whole argument array in the
   * context. The array length is not checked here, so a short array fails later in applyN.
   */
  public int matchN (ModuleMethod moduleMethod, Object[] objs, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
      case 48:
        callContext.values=objs;
        callContext.proc=moduleMethod;
        callContext.pc=5;
        return 0;
    }
    return super.matchN(moduleMethod,objs,callContext);
  }

  /**
   * Rejects calls through the generic entry point with ModuleMethod.applyError. This module's
   * procedures are reached only through the selector switches in apply1 and applyN.
   */
  public void apply (CallContext ctx)
  {
    ModuleMethod.applyError();
  }

  
  /**
   * The case must use the same selector as match1 and the ModuleMethod built in the last static
   * block. If the three disagree, calls fall through to ModuleBody and fail.
   */
  public Object apply1 (ModuleMethod moduleMethod, Object o)
  {
    switch (moduleMethod.selector)
    {
      case 47:
        // lambda21 is called statically on the frame class, with no frame instance. That is why
        // one populateGraphMethod can serve every graph view.
        return object$Mngraphview$frame.lambda21(o);
    }
    return super.apply1(moduleMethod,o);
  }

  /**
   * Reads objs[0] to objs[4] positionally as width, height, graph callback, mouse-event callback
   * and table ID. A call must therefore pass at least five arguments, in that order.
   */
  public Object applyN (ModuleMethod moduleMethod, Object[] objs)
  {
    switch (moduleMethod.selector)
    {
      case 48:
        return makeObjectGraphview(objs[0],objs[1],objs[2],objs[3],objs[4]);
    }
    return super.applyN(moduleMethod,objs);
  }

  public static void main (String[] args)
  {
    // Command-line arguments are processed before the module runs, so they are in place when run()
    // loads the required modules.
    ApplicationMainSupport.processArgs(args);
    ModuleBody.runAsMain($instance);
  }

  static 
  {
      // This block comes before the $instance field in the source, so the Scheme environment is
      // registered before the module instance is constructed.
      Scheme.registerEnvironment();
  }

  


    /**
     * Must be created before the last static block, which passes $instance to each ModuleMethod it
     * builds.
     */
    public static object$Mngraphview $instance = new object$Mngraphview();  

    /**
     * readResolve makes the field refer to the interned symbol for the name. Table keys built here
     * then match symbols of the same name created elsewhere.
     */
    static final SimpleSymbol symMakeObjectGraphview = (SimpleSymbol)new SimpleSymbol("make-object-graphview").readResolve();
    static final SimpleSymbol symTabOut = (SimpleSymbol)new SimpleSymbol("tab-out").readResolve();
    static final SimpleSymbol symTabIn = (SimpleSymbol)new SimpleSymbol("tab-in").readResolve();

    /**
     * Builds one graph view. All procedures stored in the table close over the same frame, so
     * state set through one method is seen by the others. Callers look methods up by symbol, so
     * renaming a symbol string changes the public interface.
     */
    public static hashtable.HashTable makeObjectGraphview(Object w,Object h,Object graphCallback,Object mouseEventCallback, Object tableID)
    {
        // Each call gets its own frame. Two graph views made by separate calls share no state
        // except populateGraphMethod.
        object$Mngraphview$frame frame = new object$Mngraphview$frame();
        frame.w = w;
        frame.h = h;
        frame.graph$Mncallback = graphCallback;
        frame.set$Mnmouse$Mnevent$Mncallback = mouseEventCallback;
        frame.tableID = tableID;
        hashtable.HashTable namedObject =
            objects.newMakeNamedObject("object-graphview");
        hashtable.HashTable obj =
            objects.newObject$V(new Object[] { namedObject });
        // These three frame slots start as Scheme false rather than Java null. Procedures from the
        // frame that test them therefore see a Scheme value.
        frame.editor = Boolean.FALSE;
        frame.make$Mndisplayname = Boolean.FALSE;
        frame.line$Mndraw$Mnproc = Boolean.FALSE;
        // Each objPut binds a method symbol to a procedure. The symbol is the key callers use, so
        // a procedure stored under the wrong symbol is reached by the wrong name.
        objects.objPut(obj,symInit,frame.lambda$Fn1);
        objects.objPut(obj,symGetComponent,frame.lambda$Fn2);
        objects.objPut(obj,symGetGraphEditor,frame.lambda$Fn3);
        objects.objPut(obj,symUpdateLinkDisplay,frame.lambda$Fn4);
        objects.objPut(obj,symCreateLine,frame.lambda$Fn5);
        objects.objPut(obj,symRenameLine,frame.lambda$Fn6);
        objects.objPut(obj,symDelLine,frame.lambda$Fn7);
        objects.objPut(obj,symAddNode,frame.lambda$Fn8);
        objects.objPut(obj,symRenameNode,frame.lambda$Fn11);
        objects.objPut(obj,symSetMakeDisplaynameCallback,frame.lambda$Fn12);
        objects.objPut(obj,symDelNode,frame.lambda$Fn13);
        objects.objPut(obj,symSelectNode,frame.lambda$Fn14);
        objects.objPut(obj,symSetNodeColour,frame.lambda$Fn15);
        objects.objPut(obj,symClear,frame.lambda$Fn16);
        // Unlike the other entries, this stores the shared module method rather than a closure
        // over the frame. It therefore holds no per-instance state and relies on populateGraphMethod
        // being set during class initialisation.
        objects.objPut(obj,symPopulateGraph,populateGraphMethod);
        // The frame's procedures are stored in the order of their field numbers; the stored order
        // has no effect on lookup.
        objects.objPut(obj,symStoreNodePositions,frame.lambda$Fn18);
        objects.objPut(obj,symStoreNodePosition,frame.lambda$Fn19);
        objects.objPut(obj,symAllowOverlap,frame.lambda$Fn20);
        objects.objPut(obj,symSetAllowOverlap,frame.lambda$Fn21);
        objects.objPut(obj,symSnapToGrid,frame.lambda$Fn22);
        objects.objPut(obj,symSetSnapToGrid,frame.lambda$Fn23);
        objects.objPut(obj,symGetZoomfactor,frame.lambda$Fn24);
        objects.objPut(obj,symSetZoomfactor,frame.lambda$Fn25);
        objects.objPut(obj,symSetAllowRepaint,frame.lambda$Fn26);
        objects.objPut(obj,symRefresh,frame.lambda$Fn27);
        objects.objPut(obj,symLayoutAll,frame.lambda$Fn28);
        objects.objPut(obj,symSetLineDrawProc,frame.lambda$Fn29);
        objects.objPut(obj,symGetLineDrawProc,frame.lambda$Fn30);
        return obj;
    }


    /**
     * Per-thread dynamic locations named tab-in and tab-out, created with no property. Each thread
     * can bind its own value without affecting other threads.
     */
    static final Location loc$tab$Mnin = ThreadLocation.getInstance(symTabIn,null);
    static final Location loc$tab$Mnout = ThreadLocation.getInstance(symTabOut,null);
    static final SimpleSymbol symCustomTabDraw = (SimpleSymbol)new SimpleSymbol("custom-tab-draw").readResolve();

    
    static final SimpleSymbol Lit19 = (SimpleSymbol)new SimpleSymbol("get-size").readResolve();
    static final SimpleSymbol Lit20 = (SimpleSymbol)new SimpleSymbol("custom-tab-incr").readResolve();
    static final SimpleSymbol Lit21 = (SimpleSymbol)new SimpleSymbol("in").readResolve();
    static final SimpleSymbol Lit22 = (SimpleSymbol)new SimpleSymbol("out").readResolve();
    static final SimpleSymbol symRenameNode = (SimpleSymbol)new SimpleSymbol("rename-node").readResolve();
    static final SimpleSymbol symName = (SimpleSymbol)new SimpleSymbol("name").readResolve();
    static final SimpleSymbol symSetName = (SimpleSymbol)new SimpleSymbol("set-name").readResolve();
    static final SimpleSymbol symSetMakeDisplaynameCallback = (SimpleSymbol)new SimpleSymbol("set-make-displayname-callback!").readResolve();
    static final SimpleSymbol symDelNode = (SimpleSymbol)new SimpleSymbol("del-node").readResolve();
    static final SimpleSymbol symNodeDel = (SimpleSymbol)new SimpleSymbol("node-del!").readResolve();
    static final SimpleSymbol symSelectNode = (SimpleSymbol)new SimpleSymbol("select-node").readResolve();
    static final SimpleSymbol symSetSelected = (SimpleSymbol)new SimpleSymbol("set-selected!").readResolve();
    static final IntNum intMinusOne = IntNum.make(-1);
    static final SimpleSymbol symScrollToNode = (SimpleSymbol)new SimpleSymbol("scroll-to-node").readResolve();
    static final SimpleSymbol symSetNodeColor = (SimpleSymbol)new SimpleSymbol("set-node-color").readResolve();
    static final SimpleSymbol symSetNodeColour = (SimpleSymbol)new SimpleSymbol("set-node-colour").readResolve();
    static final SimpleSymbol symClear = (SimpleSymbol)new SimpleSymbol("clear").readResolve();
    static final SimpleSymbol symPopulateGraph   = (SimpleSymbol)new SimpleSymbol("populate-graph").readResolve();    
    static final SimpleSymbol symOk = (SimpleSymbol)new SimpleSymbol("ok").readResolve();
    static final SimpleSymbol symStoreNodePositions = (SimpleSymbol)new SimpleSymbol("store-node-positions").readResolve();
    static final SimpleSymbol symStoreNodePosition = (SimpleSymbol)new SimpleSymbol("store-node-position").readResolve();
    static final SimpleSymbol symAllowOverlap = (SimpleSymbol)new SimpleSymbol("allow-overlap?").readResolve();
    static final SimpleSymbol symSetAllowOverlap = (SimpleSymbol)new SimpleSymbol("set-allow-overlap!").readResolve();
    static final SimpleSymbol symSnapToGrid = (SimpleSymbol)new SimpleSymbol("snap-to-grid?").readResolve();
    static final SimpleSymbol symSetSnapToGrid = (SimpleSymbol)new SimpleSymbol("set-snap-to-grid!").readResolve();
    static final SimpleSymbol symGetZoomfactor = (SimpleSymbol)new SimpleSymbol("get-zoomfactor").readResolve();
    static final SimpleSymbol symSetZoomfactor = (SimpleSymbol)new SimpleSymbol("set-zoomfactor!").readResolve();
    static final SimpleSymbol symOnSize = (SimpleSymbol)new SimpleSymbol("on-size").readResolve();
    static final SimpleSymbol symSetAllowRepaint = (SimpleSymbol)new SimpleSymbol("set-allow-repaint!").readResolve();
    static final SimpleSymbol symRefresh = (SimpleSymbol)new SimpleSymbol("refresh").readResolve();
    static final SimpleSymbol symMyOnPaint = (SimpleSymbol)new SimpleSymbol("my-on-paint").readResolve();
    static final SimpleSymbol symLayoutAll = (SimpleSymbol)new SimpleSymbol("layout-all").readResolve();
    static final SimpleSymbol symSetLineDrawProc = (SimpleSymbol)new SimpleSymbol("set-line-draw-proc!").readResolve();
    static final SimpleSymbol symGetLineDrawProc = (SimpleSymbol)new SimpleSymbol("get-line-draw-proc").readResolve();
    static final SimpleSymbol Lit53 = (SimpleSymbol)new SimpleSymbol("get-node").readResolve();
    static final SimpleSymbol Lit54 = (SimpleSymbol)new SimpleSymbol("get-position").readResolve();   
    /**
     * Several constants below share a value but are separate fields. Changing one leaves the
     * others unchanged.
     */
    static final DFloNum Lit55 = DFloNum.make(2);
    static final DFloNum Lit56 = DFloNum.make(2);
    static final DFloNum Lit57 = DFloNum.make(2);
    static final DFloNum Lit58 = DFloNum.make(2);
    
    static final SimpleSymbol Lit59 = (SimpleSymbol)new SimpleSymbol("solid").readResolve();
   
    static final DFloNum Lit60 = DFloNum.make(10);
    static final DFloNum Lit61 = DFloNum.make(4);
    static final DFloNum Lit62 = DFloNum.make(90);
    static final DFloNum Lit63 = DFloNum.make(90);
    static final DFloNum Lit64 = DFloNum.make(90);
    static final DFloNum Lit65 = DFloNum.make(90);
    static final DFloNum Lit66 = DFloNum.make(12);
    
    
    static final DFloNum Lit67 = DFloNum.make(2);
    static final DFloNum Lit68 = DFloNum.make(2);
    static final DFloNum Lit69 = DFloNum.make(2);
    static final DFloNum Lit70 = DFloNum.make(2);
    static final DFloNum Lit71 = DFloNum.make(2);
    static final DFloNum Lit72 = DFloNum.make(2);
    static final DFloNum Lit73 = DFloNum.make(2);
    static final DFloNum Lit74 = DFloNum.make(2);
    static final IntNum Lit75 = IntNum.make(2);
    static final DFloNum Lit76 = DFloNum.make(0.5);
    static final DFloNum Lit77 = DFloNum.make(0.5);
    static final SimpleSymbol Lit78  = (SimpleSymbol)new SimpleSymbol("line-draw").readResolve();
    static final SimpleSymbol symDefault = (SimpleSymbol)new SimpleSymbol("default").readResolve();
    static final SimpleSymbol symLineAddWithNameAndID = (SimpleSymbol)new SimpleSymbol("line-add-with-name-and-ID").readResolve();    
   
    static final SimpleSymbol symDashed = (SimpleSymbol)new SimpleSymbol("dashed").readResolve();
    static final SimpleSymbol symSetX = (SimpleSymbol)new SimpleSymbol("set-x!").readResolve();
    static final SimpleSymbol symGetX = (SimpleSymbol)new SimpleSymbol("get-x").readResolve();
    static final SimpleSymbol symSetY = (SimpleSymbol)new SimpleSymbol("set-y!").readResolve();
    static final SimpleSymbol symGetY = (SimpleSymbol)new SimpleSymbol("get-y").readResolve();
    
    
    
    static final SimpleSymbol symInit = (SimpleSymbol)new SimpleSymbol("init").readResolve();
    static final SimpleSymbol symGeneric = (SimpleSymbol)new SimpleSymbol("generic").readResolve();
    static final SimpleSymbol symGetComponent = (SimpleSymbol)new SimpleSymbol("get-component").readResolve();
    static final SimpleSymbol symGetCanvas = (SimpleSymbol)new SimpleSymbol("get-canvas").readResolve();
    static final SimpleSymbol symGetGraphEditor = (SimpleSymbol)new SimpleSymbol("get-graph-editor").readResolve();
    static final SimpleSymbol symUpdateLinkDisplay = (SimpleSymbol)new SimpleSymbol("update-link-display").readResolve();
    static final SimpleSymbol symCreateLine = (SimpleSymbol)new SimpleSymbol("create-line").readResolve();
    static final SimpleSymbol symRenameLine = (SimpleSymbol)new SimpleSymbol("rename-line").readResolve();
    static final SimpleSymbol symGetLineByID = (SimpleSymbol)new SimpleSymbol("get-line-by-ID").readResolve();
    static final SimpleSymbol symLineRename = (SimpleSymbol)new SimpleSymbol("line-rename").readResolve();
    static final SimpleSymbol symDelLine = (SimpleSymbol)new SimpleSymbol("del-line").readResolve();
    static final SimpleSymbol symNodeGetByData = (SimpleSymbol)new SimpleSymbol("node-get-by-data").readResolve();
    static final SimpleSymbol symTabOutRef = (SimpleSymbol)new SimpleSymbol("tab-out-ref").readResolve();
    static final IntNum intZero = IntNum.make(0);
    static final SimpleSymbol symTabInRef = (SimpleSymbol)new SimpleSymbol("tab-in-ref").readResolve();
    static final SimpleSymbol symLineDel = (SimpleSymbol)new SimpleSymbol("line-del").readResolve();
    static final SimpleSymbol symAddNode = (SimpleSymbol)new SimpleSymbol("add-node").readResolve();
    static final SimpleSymbol symNodeAdd = (SimpleSymbol)new SimpleSymbol("node-add").readResolve();
    /**
     * One-element list holding the symbol hidden-tabs. PairWithPosition also records a source file
     * and character position with the pair.
     */
    static final PairWithPosition pairHiddenTabs =
        PairWithPosition.make((SimpleSymbol)new SimpleSymbol("hidden-tabs").readResolve(), LList.Empty,
                              "/home/jdoe/Documents/Projects/hypedyn/src/common/object-graphview.scm",
                              278606);

  // Runs after all symbols and constants above are set up.
  static 
  {
      // Selector 47 must match the cases in match1 and apply1. No name is given here, unlike the
      // constructor below.
      ModuleMethod moduleMethod = new ModuleMethod($instance,47,null,4097);
      // The source-location property attaches a file and line to the procedure for diagnostics.
      moduleMethod.setProperty("source-location", "/home/jdoe/Documents/Projects/hypedyn/src/common/object-graphview.scm:328");
      populateGraphMethod = moduleMethod;
      // Selector 48 must match the cases in matchN and applyN, and it carries the
      // make-object-graphview symbol as its name.
      make$Mnobject$Mngraphview = new ModuleMethod($instance,48,symMakeObjectGraphview,20485);
      // Running the module last means class loading also loads objects, math, datatable, strings
      // and color, in that order. It happens only after every field above is set.
      $instance.run();
  }
}
