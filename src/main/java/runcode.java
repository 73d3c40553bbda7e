/*
 * Reads Scheme source text and either evaluates it one expression at a time or turns it into
 * s-expressions. runcode opens a string port on the text and hands it to runcodeExp. runcodeExp
 * repeatedly reads and evaluates through miscutils.customTryCatch$V with printing handlers, passes
 * results to a callback and sets the evaluator's end-of-code flag at end of input. string$To$Sexpr
 * and readSexprs turn text into a single datum or a begin form, and parsecodeSexpr walks each
 * datum it reads, calling a procedure on every pair. Scheme calls reach these methods through
 * ModuleMethod objects whose selectors the match and apply overrides switch on, and small frame
 * classes hold the variables that the zero-argument read and eval procedures need.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.IsEqual;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.CharArrayInPort;
import gnu.mapping.InPort;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.append;
import kawa.standard.require;

/**
 * Module: runcode.scm
 * Provides core code execution functionality
 */
public class runcode extends ModuleBody implements RunnableModule {
  /**
   * Exposed under the symbol runcode with selector 6; match3 and apply3 route three-argument calls
   * to runcode().
   */
  public static final ModuleMethod runcodeMethod;
  /**
   * Selector 9; apply3 routes it to runcodeExp().
   */
  public static final ModuleMethod runcode$Mnexp;
  /**
   * Not final: run() assigns evaluator.myeval here, so it stays null until the module body has
   * run.
   */
  public static Procedure runcode$Mnjust$Mnsexpr;
  /**
   * Selector 14; match2 and apply2 route two-argument calls to parsecodeSexpr().
   */
  public static final ModuleMethod parsecode$Mnsexpr;
  /**
   * Selector 12; match1 accepts only a CharSequence argument, and apply1 then calls
   * string$To$Sexpr().
   */
  public static final ModuleMethod string$Mn$Grsexpr;
  /**
   * The five handlers are unnamed one-argument procedures (selectors 7, 8, 10, 11, 13) passed to
   * customTryCatch$V; in apply1 each prints a message and returns Values.empty.
   */
  static final ModuleMethod readErrorHandler;
  static final ModuleMethod evalErrorHandler;
  static final ModuleMethod stringReadErrorHandler;
  static final ModuleMethod sexprReadErrorHandler;
  static final ModuleMethod parseErrorHandler;
  /**
   * Shared owner of every module-level ModuleMethod; created in the static block before any of
   * them.
   */
  public static runcode $instance;
  /**
   * Lit3 (begin) wraps multi-expression results in string$To$Sexpr; the other symbols name
   * exported procedures.
   */
  static final SimpleSymbol Lit0;
  static final SimpleSymbol Lit1;
  static final SimpleSymbol Lit2;
  static final SimpleSymbol Lit3;
  static final SimpleSymbol Lit4;
  
  // Static initializer
  static {
    // Initialize environment
    Scheme.registerEnvironment();
    
    // Initialize symbols
    Lit0 = (SimpleSymbol) new SimpleSymbol("string->sexpr").readResolve();
    Lit1 = (SimpleSymbol) new SimpleSymbol("runcode-exp").readResolve();
    Lit2 = (SimpleSymbol) new SimpleSymbol("runcode").readResolve();
    Lit3 = (SimpleSymbol) new SimpleSymbol("begin").readResolve();
    Lit4 = (SimpleSymbol) new SimpleSymbol("parsecode-sexpr").readResolve();
    
    // Create instance
    $instance = new runcode();
    
    // Initialize method references
    runcodeMethod = new ModuleMethod($instance, 6, Lit2, 12291);
    runcode$Mnexp = new ModuleMethod($instance, 9, Lit1, 12291);
    
    // Initialize error handlers with source locations
    readErrorHandler = new ModuleMethod($instance, 7, null, 4097);
    {
      readErrorHandler.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:53");
    }
    
    evalErrorHandler = new ModuleMethod($instance, 8, null, 4097);
    {
      evalErrorHandler.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:79");
    }
    
    stringReadErrorHandler = new ModuleMethod($instance, 10, null, 4097);
    {
      stringReadErrorHandler.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:103");
    }
    
    sexprReadErrorHandler = new ModuleMethod($instance, 11, null, 4097);
    {
      sexprReadErrorHandler.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:117");
    }
    
    string$Mn$Grsexpr = new ModuleMethod($instance, 12, Lit0, 4097);
    
    parseErrorHandler = new ModuleMethod($instance, 13, null, 4097);
    {
      parseErrorHandler.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:146");
    }
    
    parsecode$Mnsexpr = new ModuleMethod($instance, 14, Lit4, 8194);
    
    // Runs last because the module body loads other modules and assigns runcode$Mnjust$Mnsexpr,
    // and by then every field above is set.
    $instance.run();
  }
  
  /**
   * Function: main
   * Entry point if run as an application
   */
  public static void main(String[] args) {
    // Handles command-line arguments first, then runs the shared instance as the main module.
    ApplicationMainSupport.processArgs(args);
    runAsMain($instance);
  }
  
  /**
   * Function: runcode
   * Runs code from a text description
   */
  public static Object runcode(Object txt, Object resultCallback, Object statusCallback) {
    // Parameter validation
    Object forcedTxt = Promise.force(txt);
    
    // Setup
    CharArrayInPort explist;
    {
      // The forced text must be a CharSequence; anything else raises WrongType against argument 1
      // of open-input-string.
      CharSequence text;
      try {
        text = (CharSequence) forcedTxt;
      } catch (ClassCastException e) {
        throw new WrongType(e, "open-input-string", 1, forcedTxt);
      }
      explist = ports.openInputString(text);
    }
    
    // Report the code to the status callback
    Scheme.applyToArgs.apply2(statusCallback, txt);
    // The status callback above receives txt as passed, not the forced value. Clearing the flag
    // here means it turns true only when runcodeExp reaches end of input.
    evaluator.setEndOfCode(false);
    
    // Execute code
    return runcodeExp(explist, resultCallback, statusCallback);
  }
  
  /**
   * One frame per loop iteration of runcodeExp; it holds the port and the expression just read, so
   * the zero-argument read (selector 1) and eval (selector 2) procedures can reach them.
   */
  static class runcode$frame extends ModuleBody {
    Object explist;
    Object input;
    
    final ModuleMethod readMethod;
    final ModuleMethod evalMethod;
    
    // Constructor
    {
      ModuleMethod readProc = new ModuleMethod(this, 1, null, 0);
      readProc.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:51");
      this.readMethod = readProc;
      
      ModuleMethod evalProc = new ModuleMethod(this, 2, null, 0);
      evalProc.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:73");
      this.evalMethod = evalProc;
    }
    
    /**
     * Reads expression from port
     */
    Object readExp() {
      // The port is forced and must be an InPort; otherwise WrongType names argument 1 of read.
      Object forced = Promise.force(this.explist);
      
      InPort inputPort;
      try {
        inputPort = (InPort) forced;
      } catch (ClassCastException e) {
        throw new WrongType(e, "read", 1, forced);
      }
      
      return ports.read(inputPort);
    }
    
    /**
     * Error handler for read operations
     */
    static void reportReadError(Object e) {
      // Body of the read handler (selector 7); prints to the current output port and returns
      // nothing to the caller.
      ports.display("error from runcode-exp ");
      ports.newline();
      ports.display(e.toString());
    }
    
    /**
     * Evaluates the input
     */
    Object evalInput() {
      // Uses the input field, so runcodeExp must store the read result before calling evalMethod.
      return evaluator.myeval(this.input);
    }
    
    /**
     * Error handler for eval operations
     */
    static void reportEvalError(Throwable e) {
      // Body of the eval handler (selector 8); it also prints the stack trace, and match1 lets
      // only Throwable arguments reach it.
      ports.display("error2 from runcode-exp ");
      ports.newline();
      ports.display(e.toString());
      e.printStackTrace();
    }
    
    @Override
    public int match0(ModuleMethod proc, CallContext ctx) {
      // Both selectors take no arguments; pc 0 is set for them, and any other selector is left to
      // ModuleBody.
      switch (proc.selector) {
        case 1:
          ctx.proc = proc;
          ctx.pc = 0;
          return 0;
        case 2:
          ctx.proc = proc;
          ctx.pc = 0;
          return 0;
        default:
          return super.match0(proc, ctx);
      }
    }
    
    /**
     * No selector here sets a pc this switch handles, so any call arriving by this route ends in
     * applyError; real calls go through apply0.
     */
    public void apply(CallContext ctx) {
      switch (ctx.pc) {
        default:
          ModuleMethod.applyError();
      }
    }
    
    @Override
    public Object apply0(ModuleMethod proc) {
      switch (proc.selector) {
        case 1:
          return readExp();
        case 2:
          return evalInput();
        default:
          return super.apply0(proc);
      }
    }
  }
  
  /**
   * Function: runcode-exp
   * Runs expressions from a port
   */
  public static Object runcodeExp(Object explist, Object resultCallback, Object statusCallback) {
    // Execute loop
    while (true) {
      // A fresh frame per expression keeps readMethod and evalMethod bound to this iteration's
      // input.
      runcode$frame frame = new runcode$frame();
      frame.explist = explist;
      
      // Try reading expression
      frame.input = miscutils.customTryCatch$V(
          frame.readMethod,
          Boolean.TRUE,
          new Object[] { readErrorHandler });
      
      // Handle end of input
      if (ports.isEofObject(frame.input)) {
        // This is an identity comparison, so the refresh runs only when isUsegraphics returns the
        // Boolean.TRUE object itself.
        if (Boolean.TRUE == graphics.isUsegraphics()) {
          graphics.refresh();
        }
        // End of input is the only normal exit of the loop: the flag is set and Values.empty
        // returned.
        evaluator.setEndOfCode(true);
        return Values.empty;
      }
      
      // Try evaluating
      Object output = miscutils.customTryCatch$V(
          frame.evalMethod,
          Boolean.FALSE,
          new Object[] { evalErrorHandler });
      
      // Call callback if result isn't empty
      if (!(IsEqual.apply(output, Values.empty))) {
        // Results equal to Values.empty, which is also what the handler methods return, are not
        // passed to the result callback.
        Scheme.applyToArgs.apply2(resultCallback, output);
      }
      
      // Update inspectors and continue
      inspector.updateInspectors();
      // The same port carries into the next frame; reading has advanced its position, so the next
      // iteration reads the following expression.
      explist = frame.explist;
    }
  }
  
  /**
   * Frame for string$To$Sexpr, holding the port for its guarded first read (selector 3).
   */
  static class runcode$frame0 extends ModuleBody {
    Object port;
    
    final ModuleMethod readMethod;
    
    // Constructor
    {
      ModuleMethod readProc = new ModuleMethod(this, 3, null, 0);
      readProc.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:101");
      this.readMethod = readProc;
    }
    
    /**
     * Reads from string port
     */
    Object readInput() {
      // The same force-and-cast check as the other frames; a non-port raises WrongType naming
      // read.
      Object forced = Promise.force(this.port);
      
      InPort inputPort;
      try {
        inputPort = (InPort) forced;
      } catch (ClassCastException e) {
        throw new WrongType(e, "read", 1, forced);
      }
      
      return ports.read(inputPort);
    }
    
    /**
     * Error handler for string read operations
     */
    static void reportStringError(Object e) {
      // Shares its message with the handler in runcode$frame2, so the output does not tell the two
      // read sites apart.
      ports.display("[ERROR] from string->sexpr ");
      ports.newline();
      ports.display(e.toString());
    }
    
    @Override
    public int match0(ModuleMethod proc, CallContext ctx) {
      switch (proc.selector) {
        case 3:
          ctx.proc = proc;
          ctx.pc = 0;
          return 0;
        default:
          return super.match0(proc, ctx);
      }
    }
    
    public void apply(CallContext ctx) {
      switch (ctx.pc) {
        default:
          ModuleMethod.applyError();
      }
    }
    
    @Override
    public Object apply0(ModuleMethod proc) {
      switch (proc.selector) {
        case 3:
          return readInput();
        default:
          return super.apply0(proc);
      }
    }
  }
  
  /**
   * Converts a string to a sexpr
   */
  public static Object string$To$Sexpr(CharSequence codeStr) {
    // Setup
    CharArrayInPort port = ports.openInputString(codeStr);
    
    // Read from port
    runcode$frame0 frame = new runcode$frame0();
    // Only this first read is guarded by the handler.
    frame.port = port;
    Object firstRead = miscutils.customTryCatch$V(
        frame.readMethod,
        Boolean.TRUE,
        new Object[] { stringReadErrorHandler });
    
    // Check if more content exists
    Object secondRead;
    {
      // This second read calls ports.read directly rather than through the handler, so an error it
      // raises goes to the caller.
      Object forcedPort = Promise.force(frame.port);
      InPort inPort;
      try {
        inPort = (InPort) forcedPort;
      } catch (ClassCastException e) {
        throw new WrongType(e, "read", 1, forcedPort);
      }
      secondRead = ports.read(inPort);
    }
    
    // Process based on content
    boolean oneExpression = false;
    {
      // True only when the first read returned a datum. With EOF this is (1 + 1) & 1 = 0, so
      // false; with a datum it is (0 + 1) & 1 = 1, so true. Together with the check below, oneExpression
      // holds only when the string contains exactly one expression.
      boolean firstIsDatum = ((ports.isEofObject(firstRead) ? 1 : 0) + 1 & 1) != 0;
      if (firstIsDatum) {
        oneExpression = ports.isEofObject(secondRead);
      } else {
        oneExpression = firstIsDatum;
      }
    }
    
    // Return single expression or multiple wrapped in begin
    if (oneExpression) {
      // Both reads above used up part of the first port, so a new port re-reads codeStr from the
      // start. Example: "(f 1)" yields the list ((f 1)), and its car (f 1) is returned.
      Object rereadPort = ports.openInputString(codeStr);
      return lists.car.apply1(readSexprs(rereadPort));
    } else {
      Object rereadPort = ports.openInputString(codeStr);
      // Example: "(a) (b)" gives (begin (a) (b)); text with no expression gives the one-element
      // list (begin).
      return lists.cons(Lit3, readSexprs(rereadPort));
    }
  }
  
  /**
   * Frame for parsecodeSexpr: the port for the guarded read (selector 5) and the procedure that
   * parseHelper calls.
   */
  static class runcode$frame1 extends ModuleBody {
    Object input$Mnport;
    Object proc;
    
    final ModuleMethod readMethod;
    
    /**
     * Recursively processes expressions
     */
    public Object parseHelper(Object explist) {
      // Only pairs are visited; atoms and the empty list yield Values.empty.
      if (lists.isPair(explist)) {
        if (misc.isProcedure(this.proc)) {
          // proc sees a pair before its elements, in pre-order. For (f (g x)) it is called with (f
          // (g x)) and then (g x).
          Scheme.applyToArgs.apply2(this.proc, explist);
        }
        
        // Process list and collect results
        Object results = LList.Empty;
        for (Object rest = explist; rest != LList.Empty;) {
          Object forced = Promise.force(rest);
          
          Pair pair;
          try {
            pair = (Pair) forced;
          } catch (ClassCastException e) {
            // An improper list fails here: for (a . b), the tail b is not a Pair, so WrongType is
            // raised.
            throw new WrongType(e, "arg0", -2, forced);
          }
          
          Object cdr = pair.getCdr();
          Object element = pair.getCar();
          results = Pair.make(parseHelper(element), results);
          rest = cdr;
        }
        
        // Results were built by prepending, so reversing restores element order, e.g. (b' a')
        // becomes (a' b').
        return LList.reverseInPlace(results);
      } else {
        return Values.empty;
      }
    }
    
    // Constructor
    {
      ModuleMethod readProc = new ModuleMethod(this, 5, null, 0);
      readProc.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:144");
      this.readMethod = readProc;
    }
    
    /**
     * Reads from input port
     */
    Object readInput() {
      Object forced = Promise.force(this.input$Mnport);
      
      InPort inputPort;
      try {
        inputPort = (InPort) forced;
      } catch (ClassCastException e) {
        throw new WrongType(e, "read", 1, forced);
      }
      
      return ports.read(inputPort);
    }
    
    /**
     * Error handler for parse operations
     */
    static void reportParseError(Object e) {
      // Body of the parse handler (selector 13); the message text matches the one in
      // runcode$frame's read handler.
      ports.display("error from runcode-exp ");
      ports.newline();
      ports.display(e.toString());
    }
    
    @Override
    public int match0(ModuleMethod proc, CallContext ctx) {
      switch (proc.selector) {
        case 5:
          ctx.proc = proc;
          ctx.pc = 0;
          return 0;
        default:
          return super.match0(proc, ctx);
      }
    }
    
    public void apply(CallContext ctx) {
      switch (ctx.pc) {
        default:
          ModuleMethod.applyError();
      }
    }
    
    @Override
    public Object apply0(ModuleMethod proc) {
      switch (proc.selector) {
        case 5:
          return readInput();
        default:
          return super.apply0(proc);
      }
    }
  }
  
  /**
   * Function: parsecode-sexpr
   * Parses code into s-expressions
   */
  public static Object parsecodeSexpr(Object inputPort, Object proc) {
    // Main loop
    Object input;
    // The port and proc are copied into a new frame on each round, so each guarded read uses that
    // round's values.
    Object port = inputPort;
    
    while (true) {
      runcode$frame1 frame = new runcode$frame1();
      frame.input$Mnport = port;
      frame.proc = proc;
      
      // Read next expression
      input = miscutils.customTryCatch$V(
          frame.readMethod,
          Boolean.TRUE,
          new Object[] { parseErrorHandler });
      
      // Handle end of input
      if (ports.isEofObject(input)) {
        // Unlike runcodeExp, this loop prints a marker at end of input before setting the
        // end-of-code flag.
        ports.display("end of code ");
        ports.newline();
        evaluator.setEndOfCode(true);
        return Values.empty;
      }
      
      // Parse expression
      frame.parseHelper(input);
      // parseHelper's result is discarded; only its calls to proc have an effect.
      port = frame.input$Mnport;
      
      // The next round uses the car of proc if it is a list, else proc itself
      proc = lists.isPair(frame.proc) ? lists.car.apply1(frame.proc) : frame.proc;
    }
  }
  
  public final void run(CallContext $ctx) {
    
    // Required modules
    {
      Object module = Promise.force(require.find("evaluator"));
      Runnable runnable;
      try {
        runnable = (Runnable) module;
      } catch (ClassCastException e) {
        throw new WrongType(e, "java.lang.Runnable.run()", 1, module);
      }
      runnable.run();
    }
    
    {
      Object module = Promise.force(require.find("miscutils"));
      Runnable runnable;
      try {
        runnable = (Runnable) module;
      } catch (ClassCastException e) {
        throw new WrongType(e, "java.lang.Runnable.run()", 1, module);
      }
      runnable.run();
    }
    
    // Setup callbacks
    runcode$Mnjust$Mnsexpr = evaluator.myeval;
  }
  
  /**
   * Frame for readSexprs; it holds the port for the guarded read (selector 4).
   */
  static class runcode$frame2 extends ModuleBody {
    Object port;
    
    final ModuleMethod readMethod;
    
    // Constructor
    {
      ModuleMethod readProc = new ModuleMethod(this, 4, null, 0);
      readProc.setProperty(
          "source-location",
          "/home/devuser/Documents/Projects/hypedyn/src/common/runcode.scm:115");
      this.readMethod = readProc;
    }
    
    /**
     * Reads from port
     */
    Object readInput() {
      Object forced = Promise.force(this.port);
      
      InPort inputPort;
      try {
        inputPort = (InPort) forced;
      } catch (ClassCastException e) {
        throw new WrongType(e, "read", 1, forced);
      }
      
      return ports.read(inputPort);
    }
    
    /**
     * Error handler for sexpr read operations
     */
    static void reportSexprError(Object e) {
      ports.display("[ERROR] from string->sexpr ");
      ports.newline();
      ports.display(e.toString());
    }
    
    @Override
    public int match0(ModuleMethod proc, CallContext ctx) {
      switch (proc.selector) {
        case 4:
          ctx.proc = proc;
          ctx.pc = 0;
          return 0;
        default:
          return super.match0(proc, ctx);
      }
    }
    
    public void apply(CallContext ctx) {
      switch (ctx.pc) {
        default:
          ModuleMethod.applyError();
      }
    }
    
    @Override
    public Object apply0(ModuleMethod proc) {
      switch (proc.selector) {
        case 4:
          return readInput();
        default:
          return super.apply0(proc);
      }
    }
  }
  
  /**
   * Helper function to read all sexprs from a port
   */
  public static Object readSexprs(Object port) {
    // Read from port
    runcode$frame2 frame = new runcode$frame2();
    // Each recursion level creates its own frame and reads one expression from the shared port.
    frame.port = port;
    Object input = miscutils.customTryCatch$V(
        frame.readMethod,
        Boolean.TRUE,
        new Object[] { sexprReadErrorHandler });
    
    // Process result
    if (ports.isEofObject(input)) {
      // End of input ends the recursion with the empty list.
      return LList.Empty;
    } else {
      // The rest is read before appending, so order is kept: a port holding "a b" yields (a b).
      // The recursion goes one level deeper per expression.
      Object restSexprs = readSexprs(frame.port);
      return append.append$V(new Object[] {
        LList.list1(input), restSexprs });
    }
  }
  
  /**
   * Constructor registers module
   */
  public runcode() {
    // Registers this instance with ModuleInfo when it is created.
    ModuleInfo.register(this);
  }
  
  @Override
  public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
    // A matched call stores the argument and sets pc to 1 and returns 0; selectors 7, 10, 11 and
    // 13 accept any argument.
    switch (proc.selector) {
      case 7:
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 8:
        {
          Object forced = Promise.force(arg1);
          if (forced instanceof Throwable) {
            ctx.value1 = forced;
            ctx.proc = proc;
            ctx.pc = 1;
            return 0;
          }
          // A type mismatch returns this non-zero code instead of matching, so the eval handler
          // sees only Throwables.
          return -786431;
        }
      case 10:
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 11:
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 12:
        {
          // string->sexpr matches only when the forced argument is a CharSequence.
          Object forced = Promise.force(arg1);
          if (forced instanceof CharSequence) {
            ctx.value1 = forced;
            ctx.proc = proc;
            ctx.pc = 1;
            return 0;
          }
          return -786431;
        }
      case 13:
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      default:
        return super.match1(proc, arg1, ctx);
    }
  }
  
  @Override
  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
    switch (proc.selector) {
      case 14:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        // pc records the argument count, 2 here, as 1 and 3 do in the sibling methods.
        ctx.pc = 2;
        return 0;
      default:
        return super.match2(proc, arg1, arg2, ctx);
    }
  }
  
  @Override
  public int match3(ModuleMethod proc, Object arg1, Object arg2, Object arg3, CallContext ctx) {
    switch (proc.selector) {
      // Selectors 6 and 9 both take three arguments: text or port, result callback, status
      // callback.
      case 6:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.value3 = arg3;
        ctx.proc = proc;
        ctx.pc = 3;
        return 0;
      case 9:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.value3 = arg3;
        ctx.proc = proc;
        ctx.pc = 3;
        return 0;
      default:
        return super.match3(proc, arg1, arg2, arg3, ctx);
    }
  }
  
  /**
   * No module-level selector is dispatched through this switch, so any call reaching it ends in
   * applyError.
   */
  public void apply(CallContext ctx) {
    switch (ctx.pc) {
      default:
        ModuleMethod.applyError();
    }
  }
  
  @Override
  public Object apply1(ModuleMethod proc, Object arg1) {
    switch (proc.selector) {
      // Every handler case returns Values.empty after printing.
      case 7:
        runcode$frame.reportReadError(arg1);
        return Values.empty;
      case 8:
        {
          Object forced = Promise.force(arg1);
          Throwable error;
          try {
            error = (Throwable) forced;
          } catch (ClassCastException e) {
            // The WrongType reports the unforced argument under the name lambda.
            throw new WrongType(e, "lambda", 1, arg1);
          }
          runcode$frame.reportEvalError(error);
          return Values.empty;
        }
      case 10:
        runcode$frame0.reportStringError(arg1);
        return Values.empty;
      case 11:
        runcode$frame2.reportSexprError(arg1);
        return Values.empty;
      case 12:
        {
          // This cast repeats the check made in match1, for calls that reach apply1 directly.
          Object forced = Promise.force(arg1);
          CharSequence codeStr;
          try {
            codeStr = (CharSequence) forced;
          } catch (ClassCastException e) {
            throw new WrongType(e, "string->sexpr", 1, arg1);
          }
          return string$To$Sexpr(codeStr);
        }
      case 13:
        runcode$frame1.reportParseError(arg1);
        return Values.empty;
      default:
        return super.apply1(proc, arg1);
    }
  }
  
  @Override
  public Object apply2(ModuleMethod proc, Object arg1, Object arg2) {
    switch (proc.selector) {
      case 14:
        // parsecodeSexpr always returns Values.empty once its port reaches end of input.
        return parsecodeSexpr(arg1, arg2);
      default:
        return super.apply2(proc, arg1, arg2);
    }
  }
  
  @Override
  public Object apply3(ModuleMethod proc, Object arg1, Object arg2, Object arg3) {
    switch (proc.selector) {
      case 6:
        // runcode forwards to runcodeExp, so selectors 6 and 9 return the same Values.empty when
        // input ends.
        return runcode(arg1, arg2, arg3);
      case 9:
        return runcodeExp(arg1, arg2, arg3);
      default:
        return super.apply3(proc, arg1, arg2, arg3);
    }
  }
}
