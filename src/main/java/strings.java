/*
 * Kawa module of string helpers that Scheme code calls as named procedures. It covers prefix and
 * suffix tests, digit and decimal-number checks, number, URL and string conversions, index search,
 * contains, and single or repeated substring replacement. The static methods do the work. The
 * static block at the end creates one instance and a ModuleMethod per procedure, each tagged with
 * a selector number, and the matchN and applyN overrides switch on that selector to check or force
 * arguments and call the matching static method. Many helpers take Object and call Promise.force
 * first, so lazy values are resolved before use; run loads miscutils and then arrays when the
 * module body runs.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.lispexpr.LangObjType;
import gnu.kawa.slib.srfi1;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import gnu.math.IntNum;
import gnu.text.Char;

import java.net.URL;

import kawa.lib.lists;
import kawa.standard.Scheme;
import kawa.standard.require;

public class strings extends ModuleBody implements Runnable, RunnableModule
{
  /**
   * Both predicates delegate to String and are case-sensitive; an empty starting or ending string
   * matches any string.
   */
  public static boolean isStringStartsWith(String string, String starting)
  {
    return string.startsWith(starting);
  }
  public static boolean isStringEndsWith(String string, String ending)
  {
    return string.endsWith(ending);
  }
  /**
   * Returns TRUE for an empty list; otherwise TRUE only when every element is a Char from 0 to 9.
   * Each element is forced and cast to Char, so a non-Char element throws ClassCastException. A
   * non-digit clears retval, but the loop still walks the rest of the list; for example, (#\1 #\x
   * #\2) gives FALSE.
   */
  public static Boolean isListIsNumeric(Object list)
  {
    Boolean retval = Boolean.TRUE;
    if (srfi1.isNullList(list) != Boolean.FALSE)
    {
      return retval;
    }
    else
    {
      Object lst = list;
      String charString = null;
      for(;;)
      {
        charString = Character.toString(((Char) Promise.force(lists.car.apply1(lst))).charValue());
        Object rest = lists.cdr.apply1(lst);
        boolean isZero = IsEqual.apply(charString, "0");
        // The five nested tests check the digits two at a time, so reaching the innermost else
        // means the character is none of 0 to 9.
        if (isZero ? isZero : IsEqual.apply(charString, "1"))
        {
        }
        else
        {
          boolean isTwo = IsEqual.apply(charString, "2");
          if (isTwo ? isTwo : IsEqual.apply(charString, "3"))
          {
          }
          else
          {
            boolean isFour = IsEqual.apply(charString, "4");
            if (isFour ? isFour : IsEqual.apply(charString, "5"))
            {
            }
            else
            {
              boolean isSix = IsEqual.apply(charString, "6");
              if (isSix ? isSix : IsEqual.apply(charString, "7"))
              {
              }
              else
              {
                boolean isEight = IsEqual.apply(charString, "8");
                if (isEight ? isEight : IsEqual.apply(charString, "9"))
                {
                }
                else
                {
                  retval = Boolean.FALSE;
                }
              }
            }
          }
        }
        // The loop body runs before this test, so it needs at least one element, which the
        // empty-list check above guarantees.
        if (srfi1.isNullList(rest) != Boolean.FALSE)
        {
          break;
        }
        else
        {
          lst = rest;
        }
      }
      return retval;
    }
  }
  /**
   * The pattern needs at least one character, so an empty string gives false, and a sign or a dot
   * anywhere also gives false.
   */
  public static boolean isStringIsNumeric(String string)
  {
    return string.matches("[0-9]+");
  }
  /**
   * Shared constants: the dot and minus characters as Scheme chars, and exact integers 0 and 1
   * used for position arithmetic in isStringIsDouble and as the first search start in
   * stringReplaceAll.
   */
  static final Char CHAR_DOT = Char.make(46);
  static final IntNum INT_ZERO = IntNum.make(0);
  static final Char CHAR_MINUS = Char.make(45);
  static final IntNum INT_ONE = IntNum.make(1);
  /**
   * Accepts an optional leading minus, then digits with at most one dot that has digits on both
   * sides. It splits the char list at the first dot: position2 is the length of the tail that
   * starts at the dot, or 0 with no dot. The part after the dot is the last position2-1 chars, and
   * the part before it is the list with position2 chars dropped from the right. Example: "12.34"
   * gives tail (. 3 4), position2 3, after (3 4), before (1 2), so TRUE.
   */
  public static Boolean isStringIsDouble(String string)
  {
    Boolean retval = Boolean.TRUE;
    Object myList = kawa.lib.strings.string$To$List(string);
    Object firstChar = lists.car.apply1(myList);
    // A leading minus is printed as a trace and stripped so the sign is not judged as a non-digit;
    // only one is stripped, so "--1" keeps a minus in the integer part and gives FALSE.
    boolean startsWithMinus = IsEqual.apply(firstChar, CHAR_MINUS);
    if (startsWithMinus)
    {
      kawa.lib.ports.display("minus ");
      kawa.lib.ports.newline();
      myList = lists.cdr.apply1(myList);
    }
    // member returns the tail from the first dot onward, or #f when there is no dot, so a second
    // dot ends up in the fraction part and fails the digit check ("1.2.3" gives FALSE).
    Object myFoundElement = kawa.lib.lists.member(CHAR_DOT, myList);
    Object tempPosition = null;
    if (myFoundElement != Boolean.FALSE)
    {
      try
      {
        // The tail length counts the dot itself: "12.34" yields 3.
        tempPosition = lists.length((LList) Promise.force(myFoundElement));
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "length", 1, myFoundElement);
      }
    }
    else
    {
      tempPosition = INT_ZERO;
    }
    Object position2 = tempPosition;
    tempPosition = null;
    try
    {
      boolean hasDot = Promise.force(Scheme.numGrt.apply2(position2, INT_ZERO)) != Boolean.FALSE;
      if (hasDot)
      {
        if (myFoundElement != Boolean.FALSE)
        {
          IntNum takeCount;
          try
          {
            // Subtracting 1 makes take-right skip the dot, so a tail length of 3 keeps the 2
            // fraction digits.
            tempPosition = Promise.force(AddOp.$Mn.apply2(position2, INT_ONE));
            takeCount = LangObjType.coerceIntNum(tempPosition);
          }
          catch (ClassCastException e)
          {
            throw new WrongType(e, "take-right", 2, tempPosition);
          }
          // characters after the decimal point
          myFoundElement = srfi1.takeRight(myFoundElement, takeCount);
        }
        else
        {
          myFoundElement = LList.Empty;
        }
      }
      else
      {
        // With no dot the fraction part is empty, and isListIsNumeric treats an empty list as
        // numeric, so a plain integer can still pass.
        myFoundElement = LList.Empty;
      }
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "x", -2, tempPosition);
    }
    Object mySecondElement = myFoundElement;
    tempPosition = null;
    Object myList2 = null;
    try
    {
      boolean hasDot = Promise.force(Scheme.numGrt.apply2(position2, INT_ZERO)) != Boolean.FALSE;
      if (hasDot)
      {
        myList2 = myList;
        IntNum dropCount;
        try
        {
          // Dropping position2 chars from the right removes the dot and everything after it: (1 2
          // . 3 4) minus 3 leaves (1 2).
          dropCount = LangObjType.coerceIntNum(Promise.force(position2));
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "drop-right", 2, position2);
        }
        // characters before the decimal point
        tempPosition = srfi1.dropRight(myList2, dropCount);
      }
      else
      {
        // Without a dot the whole sign-stripped list is the integer part.
        tempPosition = myList;
      }
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "x", -2, tempPosition);
    }
    Object myFirstElement = tempPosition;
    Object converted = LList.Empty;
    Object myOldList = myList;
    Object element = LList.Empty;
    for(;;)
    {
      if (myOldList == LList.Empty)
      {
        myList = LList.reverseInPlace(converted);
        break;
      }
      else
      {
        try
        {
          Pair currentPair = (Pair) Promise.force(myOldList);
          Object rest = currentPair.getCdr();
          element = currentPair.getCar();
          converted = Pair.make(Char.toScmReadableString(element.hashCode()), converted);
          myOldList = rest;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "arg0", -2, element);
        }
      }
    }
    // The fraction part is checked first, then the integer part; both must be all digits, and an
    // empty part counts as digits here.
    Boolean isFirstNumeric = strings.isListIsNumeric(mySecondElement);
    if (isFirstNumeric != Boolean.FALSE)
    {
      Boolean isSecondNumeric = strings.isListIsNumeric(myFirstElement);
      if (isSecondNumeric != Boolean.FALSE)
      {
        // Digits alone are not enough: position2 equal to 1 (the dot is the last character) or an
        // empty integer part gives FALSE. So ".5" is rejected, "-" alone is rejected because its
        // integer part is empty, and "12" and "12.34" pass.
        boolean dotNotLast = !IsEqual.apply(position2, INT_ONE);
        if (dotNotLast ? srfi1.isNullList(myFirstElement) == Boolean.FALSE : dotNotLast)
          retval = Boolean.TRUE;
        else
          retval = Boolean.FALSE;
      }
      else if (isSecondNumeric != Boolean.FALSE)
      {
        retval = Boolean.TRUE;
      }
      else
      {
        retval = Boolean.FALSE;
      }
    }
    else if (isFirstNumeric != Boolean.FALSE)
    {
      retval = Boolean.TRUE;
    }
    else
    {
      retval = Boolean.FALSE;
    }
    return retval;
  }
  public static String number$To$JavaString(int num)
  {
    return Integer.toString(num);
  }
  /**
   * Uses Java formatting: 2.5 gives "2.5" and 1e10 gives "1.0E10".
   */
  public static String double$To$JavaString(double d)
  {
    return Double.toString(d);
  }
  /**
   * Prints a trace line on each call, forces the first argument and parses its toString. A null
   * value or text that is not a number makes Double.parseDouble throw.
   */
  public static double javaString$To$Double(Object doubleString, Object javaLangStringType)
  {
    kawa.lib.ports.display("java-string->double called");
    kawa.lib.ports.newline();
    Object forced = Promise.force(doubleString);
    String mystring = (forced == null) ? null : forced.toString();
    return Double.parseDouble(mystring);
  }
  public static String URL$To$String(URL inURL)
  {
    return inURL.toString();
  }
  /**
   * A malformed string raises MalformedURLException, which rethrow passes up unchanged even though
   * this method declares no checked exception.
   */
  public static URL string$To$URL(Object inString)
  {
    URL url = null;
    try
    {
      Object forced = Promise.force(inString);
      url = new URL((forced == null) ? null : forced.toString());
    }
    catch(Throwable thrown)
    {
      // Writing throw rethrow(...) tells the compiler this branch ends, so url needs no further
      // definite-assignment handling.
      throw rethrow(thrown);
    }
    return url;
  }
  /**
   * Passing Boolean.FALSE as fromIndex makes the three-argument form search from the start.
   */
  public static int stringIndexof(String mystring, String substring)
  {
    return stringIndexof(mystring, substring, Boolean.FALSE);
  }

  /**
   * fromIndex is used when it is a number, a Kawa IntNum or a java.lang.Integer; any other value
   * searches from index 0.
   */
  public static int stringIndexof(String mystring, String substring, Object fromIndex)
  {
    int index;
    if (fromIndex != Boolean.FALSE && fromIndex instanceof Number)
    {
      try
      {
        // String.indexOf treats a negative start as 0 and returns -1 when the start is past the
        // end. intValue truncates a fractional start, so 2.7 starts at 2.
        index = mystring.indexOf(substring, ((Number) Promise.force(fromIndex)).intValue());
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "java.lang.String.indexOf(java.lang.String,int)", 3, fromIndex);
      }
    }
    else
    {
      index = mystring.indexOf(substring);
    }
    return index;
  }
  public static int stringLastindexof(String mystring, String substring)
  {
    // Returns -1 when absent; an empty substring gives the string's length.
    return mystring.lastIndexOf(substring);
  }
  public static Boolean stringContains(String mystring, String substring)
  {
    int index = stringIndexof(mystring, substring);
    // An empty substring is found at index 0, so it is reported as contained.
    return (index >= 0) ? Boolean.TRUE : Boolean.FALSE;
  }
  public static String toString(Object object)
  {
    return object.toString();
  }
  /**
   * Goes through toString, so a null object throws NullPointerException.
   */
  public static FString toFstring(Object object)
  {
    return jstring$To$Fstring(object.toString());
  }
  public static FString jstring$To$Fstring(String jstring)
  {
    return new FString(jstring);
  }
  /**
   * Builds source[0, startIndex) + inserted + source[endIndex, end) with string-append; for
   * example, ("hello", "J", 0, 1) gives "Jello". Source and indexes are forced at each use, and a
   * non-CharSequence source or non-Number index becomes WrongType.
   */
  public static FString stringReplace(Object source, Object inserted, Object startIndex, Object endIndex)
  {
    Object[] parts = new Object[3];
    Object part = null;

    try
    {
      part = kawa.lib.strings.substring((CharSequence) Promise.force(source), 0, ((Number) Promise.force(startIndex)).intValue());
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "substring", 3, part);
    }
    parts[0] = part;
    part = null;
    parts[1] = inserted;

    try
    {
      part = kawa.lib.strings.substring((CharSequence) Promise.force(source), ((Number) Promise.force(endIndex)).intValue(), kawa.lib.strings.stringLength((CharSequence) Promise.force(source)));
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "substring", 2, part);
    }
    parts[2] = part;
    return kawa.lib.strings.stringAppend(parts);
  }
  /**
   * Replaces each non-overlapping occurrence of searchStr in inStr from left to right, and returns
   * inStr itself when nothing matches. Example: replacing "ab" with "x" in "abcab" finds 0, gives
   * "xcab" and resumes at 1, then finds 2, gives "xcx" and resumes at 3, where the search fails.
   */
  public static Object stringReplaceAll(Object searchStr, Object replaceStr, Object inStr)
  {
    Object result = inStr;
    Object curpos = INT_ZERO;
    // an empty search string matches everywhere and would never finish
    Object search = Promise.force(searchStr);
    if (search != null && search.toString().isEmpty())
    {
      return result;
    }
    // curpos starts at 0, so the first search starts at the beginning.
    int find = stringIndexof(Promise.force(result).toString(), Promise.force(searchStr).toString(), curpos);
    Object nextPos = null;
    while (find != -1)
    {
      try
      {
        // Resuming after the inserted text, not after the old match, keeps the replacement from
        // being matched again; replacing "a" with "aa" would otherwise never finish.
        nextPos = find + kawa.lib.strings.stringLength((CharSequence) Promise.force(replaceStr));
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "string-length", 1, replaceStr);
      }
      // nextPos is a boxed Integer, which is a Number, so stringIndexof uses it as the start
      // index.
      curpos = nextPos;
      try
      {
        result = stringReplace(result, replaceStr, find, find + kawa.lib.strings.stringLength((CharSequence) Promise.force(searchStr)));
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "string-length", 1, searchStr);
      }
      // The search runs on the updated result because indexes shift after each replacement.
      find = stringIndexof(Promise.force(result).toString(), Promise.force(searchStr).toString(), curpos);
    }
    return result;
  }
  /**
   * Loads the required modules before this module's own definitions are used: each is found with
   * require.find, cast to Runnable and run, miscutils first and then arrays. A module that is not
   * Runnable becomes WrongType.
   */
  public final void run(CallContext $ctx)
  {
    Object load = null;
    Runnable loadRunnable = null;

    try
    {
      load = Promise.force(require.find("miscutils"));
      loadRunnable = (Runnable) load;
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, load);
    }
    loadRunnable.run();

    try
    {
      load = Promise.force(require.find("arrays"));
      loadRunnable = (Runnable) load;
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, load);
    }
    loadRunnable.run();
  }
  /**
   * One procedure object per exported name, all created in the static block at the end; the
   * selector passed there is what the match and apply methods switch on.
   */
  public static final ModuleMethod string$Mnstarts$Mnwith$Qu;
  public static final ModuleMethod string$Mnends$Mnwith$Qu;
  public static final ModuleMethod list$Mnis$Mnnumeric$Qu;
  public static final ModuleMethod string$Mnis$Mnnumeric$Qu;
  public static final ModuleMethod string$Mnis$Mndouble$Qu;
  public static final ModuleMethod number$Mn$Grjava$Mnstring;
  public static final ModuleMethod double$Mn$Grjava$Mnstring;
  public static final ModuleMethod java$Mnstring$Mn$Grdouble;
  public static final ModuleMethod URL$Mn$Grstring;
  public static final ModuleMethod string$Mn$GrURL;
  public static final ModuleMethod string$Mnindexof;
  public static final ModuleMethod string$Mnlastindexof;
  public static final ModuleMethod jstring$Mn$Grfstring;
  public static final ModuleMethod to$Mnfstring;
  public static final ModuleMethod to$Mnstring;
  public static final ModuleMethod string$Mncontains;
  public static final ModuleMethod string$Mnreplace;
  public static final ModuleMethod string$Mnreplace$Mnall;

  static{
    // Runs before the symbol and ModuleMethod initializers below, since static initializers
    // execute in textual order.
    Scheme.registerEnvironment();
  }
  /**
   * Interned symbols naming the procedures. They all sit above the final static block, so they are
   * already set when the ModuleMethods are built from them.
   */
  static final SimpleSymbol SYM_STRING_REPLACE_ALL = (SimpleSymbol)(new SimpleSymbol("string-replace-all").readResolve());

  /**
   * Accepts three-argument calls for string-replace-all (19) and the three-argument string-indexof
   * (12) by storing the arguments in ctx and returning 0; other selectors go to the superclass.
   * For 12 the two strings are forced here and the start index is left as given.
   */
  public int match3(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, CallContext ctx)
  {
    switch (moduleMethod.selector)
    {
        case 19:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.value3 = arg3;
        ctx.proc = moduleMethod;
        // pc is set to the count of stored values, the same pattern in every match method.
        ctx.pc = 3;
        return 0;
      case 12:
        ctx.value1 = Promise.force(arg1);
        ctx.value2 = Promise.force(arg2);
        ctx.value3 = arg3;
        ctx.proc = moduleMethod;
        ctx.pc = 3;
        return 0;
      default:
        return super.match3(moduleMethod, arg1, arg2, arg3, ctx);
    }
  }
  static final SimpleSymbol SYM_STRING_REPLACE = (SimpleSymbol)(new SimpleSymbol("string-replace").readResolve());

  /**
   * Only string-replace (18) takes four arguments; they are stored unforced because stringReplace
   * forces them itself.
   */
  public int match4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx)
  {
    switch (moduleMethod.selector)
    {
        case 18:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.value3 = arg3;
        ctx.value4 = arg4;
        ctx.proc = moduleMethod;
        ctx.pc = 4;
        return 0;
      default:
        return super.match4(moduleMethod, arg1, arg2, arg3, arg4, ctx);
    }
  }
  static final SimpleSymbol SYM_JSTRING_TO_FSTRING = (SimpleSymbol)(new SimpleSymbol("jstring->fstring").readResolve());

  /**
   * Checks one-argument calls. Selectors 17 and 9 force the argument and return a nonzero code,
   * rejecting the call, unless it is a String or a URL. Selectors 4 to 7 store the forced value,
   * and 3, 10, 15 and 16 store it unforced.
   */
  public int match1(ModuleMethod moduleMethod, Object arg1, CallContext ctx)
  {
    switch (moduleMethod.selector)
    {
      case 3:
        ctx.value1 = arg1;
        ctx.proc = moduleMethod;
        ctx.pc = 1;
        return 0;
      case 15:
        ctx.value1 = arg1;
        ctx.proc = moduleMethod;
        ctx.pc = 1;
        return 0;
      case 16:
        ctx.value1 = arg1;
        ctx.proc = moduleMethod;
        ctx.pc = 1;
        return 0;
      case 17:
        {
          Object forced = Promise.force(arg1);
          if (!(forced instanceof String))
          {
            return -786431;
          }
          ctx.value1 = forced;
          ctx.proc = moduleMethod;
          ctx.pc = 1;
          return 0;
        }
      case 4:
        ctx.value1 = Promise.force(arg1);
        ctx.proc = moduleMethod;
        ctx.pc = 1;
        return 0;
      case 5:
        ctx.value1 = Promise.force(arg1);
        ctx.proc = moduleMethod;
        ctx.pc = 1;
        return 0;
      case 6:
        ctx.value1 = Promise.force(arg1);
        ctx.proc = moduleMethod;
        ctx.pc = 1;
        return 0;
      case 7:
        ctx.value1 = Promise.force(arg1);
        ctx.proc = moduleMethod;
        ctx.pc = 1;
        return 0;
      case 10:
        ctx.value1 = arg1;
        ctx.proc = moduleMethod;
        ctx.pc = 1;
        return 0;
      case 9:
        {
          Object forced = Promise.force(arg1);
          if (!(forced instanceof URL))
          {
            return -786431;
          }
          ctx.value1 = forced;
          ctx.proc = moduleMethod;
          ctx.pc = 1;
          return 0;
        }
      default:
        return super.match1(moduleMethod, arg1, ctx);
    }
  }
  static final SimpleSymbol SYM_TO_FSTRING = (SimpleSymbol)(new SimpleSymbol("to-fstring").readResolve());

  static final SimpleSymbol SYM_TO_STRING = (SimpleSymbol)(new SimpleSymbol("to-string").readResolve());

  static final SimpleSymbol SYM_STRING_LASTINDEXOF = (SimpleSymbol)(new SimpleSymbol("string-lastindexof").readResolve());

  static final SimpleSymbol SYM_STRING_INDEXOF = (SimpleSymbol)(new SimpleSymbol("string-indexof").readResolve());

  public static strings $instance;
  static final SimpleSymbol SYM_STRING_CONTAINS = (SimpleSymbol)(new SimpleSymbol("string-contains").readResolve());

  /**
   * Selectors 1, 2 and 11 require both forced arguments to be Strings and return a different
   * nonzero code for a bad first or second argument. Selectors 12 and 14 store forced values, and
   * 8 stores them unforced. Because 12 also appears in match3, string-indexof takes two or three
   * arguments.
   */
  public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext ctx)
  {
    switch (moduleMethod.selector)
    {
      case 1:
        {
          Object forced1 = Promise.force(arg1);
          if (!(forced1 instanceof String))
          {
            return -786431;
          }
          ctx.value1 = forced1;
          Object forced2 = Promise.force(arg2);
          if (!(forced2 instanceof String))
          {
            return -786430;
          }
          ctx.value2 = forced2;
          ctx.proc = moduleMethod;
          ctx.pc = 2;
          return 0;
        }
      case 2:
        {
          Object forced1 = Promise.force(arg1);
          if (!(forced1 instanceof String))
          {
            return -786431;
          }
          ctx.value1 = forced1;
          Object forced2 = Promise.force(arg2);
          if (!(forced2 instanceof String))
          {
            return -786430;
          }
          ctx.value2 = forced2;
          ctx.proc = moduleMethod;
          ctx.pc = 2;
          return 0;
        }
      case 8:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = moduleMethod;
        ctx.pc = 2;
        return 0;
      case 14:
        ctx.value1 = Promise.force(arg1);
        ctx.value2 = Promise.force(arg2);
        ctx.proc = moduleMethod;
        ctx.pc = 2;
        return 0;
      case 12:
        ctx.value1 = Promise.force(arg1);
        ctx.value2 = Promise.force(arg2);
        ctx.proc = moduleMethod;
        ctx.pc = 2;
        return 0;
      case 11:
        {
          Object forced1 = Promise.force(arg1);
          if (!(forced1 instanceof String))
          {
            return -786431;
          }
          ctx.value1 = forced1;
          Object forced2 = Promise.force(arg2);
          if (!(forced2 instanceof String))
          {
            return -786430;
          }
          ctx.value2 = forced2;
          ctx.proc = moduleMethod;
          ctx.pc = 2;
          return 0;
        }
      default:
        return super.match2(moduleMethod, arg1, arg2, ctx);
    }
  }
  static final SimpleSymbol SYM_STRING_TO_URL = (SimpleSymbol)(new SimpleSymbol("string->URL").readResolve());

  /**
   * Application through a bare CallContext is not handled here and reports an error.
   */
  public void apply(CallContext $ctx) {ModuleMethod.applyError();
  }
  static final SimpleSymbol SYM_URL_TO_STRING = (SimpleSymbol)(new SimpleSymbol("URL->string").readResolve());

  static final SimpleSymbol SYM_JAVA_STRING_TO_DOUBLE = (SimpleSymbol)(new SimpleSymbol("java-string->double").readResolve());

  /**
   * Registers the instance with ModuleInfo; the static block creates the one kept in $instance.
   */
  public strings()
  {
    ModuleInfo.register(this);
  }
  static final SimpleSymbol SYM_DOUBLE_TO_JAVA_STRING = (SimpleSymbol)(new SimpleSymbol("double->java-string").readResolve());

  static final SimpleSymbol SYM_NUMBER_TO_JAVA_STRING = (SimpleSymbol)(new SimpleSymbol("number->java-string").readResolve());

  /**
   * Runs one-argument procedures after match1 accepts the call; Java booleans from the string
   * predicates are boxed to Boolean.TRUE or Boolean.FALSE for Scheme.
   */
  public Object apply1(ModuleMethod moduleMethod, Object arg1)
  {
    switch (moduleMethod.selector)
    {
      case 3:
          // The list is passed unforced; isListIsNumeric forces each element itself.
          return strings.isListIsNumeric(arg1);
      case 15:
        return strings.toString(arg1);
        
      case 16:
        return strings.toFstring(arg1);
        
      case 17:
        String jstring;
        
        try
        {
          jstring = (String) Promise.force(arg1);
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "jstring->fstring", 1, arg1);
        }        
        return strings.jstring$To$Fstring(jstring);
        
      case 4:
        arg1 = Promise.force(arg1);
        // The forced value goes through toString, so a Scheme FString is accepted as well as a
        // Java String.
        return strings.isStringIsNumeric(arg1 == null ? null : arg1.toString()) ? Boolean.TRUE : Boolean.FALSE;
      case 5:
        arg1 = Promise.force(arg1);
        return strings.isStringIsDouble( (arg1 == null) ? null : arg1.toString() );
      case 10:
        return string$To$URL(arg1);
        
      case 6:
        int number;
        arg1 = Promise.force(arg1);
        try
        {
          // intValue truncates, so 3.9 is printed as "3".
          number = ((Number) arg1).intValue();
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "number->java-string", 1, arg1);
        }        
        return strings.number$To$JavaString(number);
      case 7:
        double doubleValue;
        arg1 = Promise.force(arg1);
        try
        {
          doubleValue = ((Number) arg1).doubleValue();
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "double->java-string", 1, arg1);
        }        
        return strings.double$To$JavaString(doubleValue);
      case 9:
        URL url;
        arg1 = Promise.force(arg1);
        try
        {
          url = (URL) arg1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "URL->string", 1, arg1);
        }        
        return strings.URL$To$String(url);
        
      default:
        return super.apply1(moduleMethod, arg1);
    }
  }
  static final SimpleSymbol SYM_STRING_IS_DOUBLE = (SimpleSymbol)(new SimpleSymbol("string-is-double?").readResolve());

  static final SimpleSymbol SYM_STRING_IS_NUMERIC = (SimpleSymbol)(new SimpleSymbol("string-is-numeric?").readResolve());

  static final SimpleSymbol SYM_LIST_IS_NUMERIC = (SimpleSymbol)(new SimpleSymbol("list-is-numeric?").readResolve());

  static final SimpleSymbol SYM_STRING_ENDS_WITH = (SimpleSymbol)(new SimpleSymbol("string-ends-with?").readResolve());

  static final SimpleSymbol SYM_STRING_STARTS_WITH = (SimpleSymbol)(new SimpleSymbol("string-starts-with?").readResolve());

  public Object apply4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4)
  {
    switch (moduleMethod.selector)
    {
      case 18:
        // All four arguments are passed unforced; stringReplace forces them as it uses them.
        return strings.stringReplace(arg1, arg2, arg3, arg4);
        
      default:
        return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
    }
  }

  /**
   * Selector 12 here is the three-argument string-indexof. Both strings are forced and converted
   * with toString, and the start index goes through unchanged so stringIndexof can decide whether
   * it is a Number.
   */
  public Object apply3(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3)
  {
    switch (moduleMethod.selector)
    {
      case 19:
        return strings.stringReplaceAll(arg1, arg2, arg3);
        
      case 12:
        arg1 = Promise.force(arg1);
        String searchIn = (arg1 == null) ? null : arg1.toString();
        arg2 = Promise.force(arg2);
        return strings.stringIndexof(searchIn, (arg2 == null) ? null : arg2.toString(), arg3);
        
      default:
        return super.apply3(moduleMethod, arg1, arg2, arg3);
    }
  }

  /**
   * The nested try blocks let each WrongType name which argument position, 1 or 2, failed the
   * String cast.
   */
  public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2)
  {
    switch (moduleMethod.selector)
    {
      case 1:
        try
        {
          String string = (String) Promise.force(arg1);
          
          try
          {
            String starting = (String) Promise.force(arg2);
            
            return strings.isStringStartsWith(string, starting) ? Boolean.TRUE : Boolean.FALSE;
          }
          catch (ClassCastException e)
          {
            throw new WrongType(e, "string-starts-with?", 2, arg2);
          }
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "string-starts-with?", 1, arg1);
        }        
      case 2:
        try
        {
          String string = (String) Promise.force(arg1);
          
          try
          {
            String ending = (String) Promise.force(arg2);
            
            return strings.isStringEndsWith(string, ending) ? Boolean.TRUE : Boolean.FALSE;
          }
          catch (ClassCastException e)
          {
            throw new WrongType(e, "string-ends-with?", 2, arg2);
          }
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "string-ends-with?", 1, arg1);
        }        
      case 8:
        // Passed unforced; javaString$To$Double forces the value it parses.
        return strings.javaString$To$Double(arg1, arg2);
        
      case 14:
        {
          arg1 = Promise.force(arg1);
          String searchIn = (arg1 == null) ? null : arg1.toString();
          arg2 = Promise.force(arg2);
          return strings.stringLastindexof(searchIn, (arg2 == null) ? null : arg2.toString());
        }
        
      // Two-argument string-indexof, which searches from the start of the string.
      case 12:
        {
          arg1 = Promise.force(arg1);
          String searchIn = (arg1 == null) ? null : arg1.toString();
          arg2 = Promise.force(arg2);
          return strings.stringIndexof(searchIn, (arg2 == null) ? null : arg2.toString());
        }
        
      case 11:
        try
        {
          String mystring = (String) Promise.force(arg1);
          
          try
          {
            String substring = (String) Promise.force(arg2);
            
            return strings.stringContains(mystring, substring);
          }
          catch (ClassCastException e)
          {
            throw new WrongType(e, "string-contains", 2, arg2);
          }
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "string-contains", 1, arg1);
        }        
      default:
        return super.apply2(moduleMethod, arg1, arg2);
    }
  }

public static void main(String[] args)
{
  // Command-line arguments are processed before the module body runs through $instance.
  ApplicationMainSupport.processArgs(args);
  ModuleBody.runAsMain($instance);
}

// Rethrows a checked exception without declaring it
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
{
  throw (T) thrown;
}
static
{
      // The instance must exist before the ModuleMethods, which all refer to it. The selectors run
      // from 1 to 19 but skip 13, and each must match a case in the match and apply switches
      // above.
      $instance = new strings();
      strings module = $instance;
      string$Mnstarts$Mnwith$Qu = new ModuleMethod(module, 1, SYM_STRING_STARTS_WITH, 8194);
      string$Mnends$Mnwith$Qu = new ModuleMethod(module, 2, SYM_STRING_ENDS_WITH, 8194);
      list$Mnis$Mnnumeric$Qu = new ModuleMethod(module, 3, SYM_LIST_IS_NUMERIC, 4097);
      string$Mnis$Mnnumeric$Qu = new ModuleMethod(module, 4, SYM_STRING_IS_NUMERIC, 4097);
      string$Mnis$Mndouble$Qu = new ModuleMethod(module, 5, SYM_STRING_IS_DOUBLE, 4097);
      number$Mn$Grjava$Mnstring = new ModuleMethod(module, 6, SYM_NUMBER_TO_JAVA_STRING, 4097);
      double$Mn$Grjava$Mnstring = new ModuleMethod(module, 7, SYM_DOUBLE_TO_JAVA_STRING, 4097);
      java$Mnstring$Mn$Grdouble = new ModuleMethod(module, 8, SYM_JAVA_STRING_TO_DOUBLE, 8194);
      URL$Mn$Grstring = new ModuleMethod(module, 9, SYM_URL_TO_STRING, 4097);
      string$Mn$GrURL = new ModuleMethod(module, 10, SYM_STRING_TO_URL, 4097);
      string$Mncontains = new ModuleMethod(module, 11, SYM_STRING_CONTAINS, 8194);
      string$Mnindexof = new ModuleMethod(module, 12, SYM_STRING_INDEXOF, 12290);
      string$Mnlastindexof = new ModuleMethod(module, 14, SYM_STRING_LASTINDEXOF, 8194);
      to$Mnstring = new ModuleMethod(module, 15, SYM_TO_STRING, 4097);
      to$Mnfstring = new ModuleMethod(module, 16, SYM_TO_FSTRING, 4097);
      jstring$Mn$Grfstring = new ModuleMethod(module, 17, SYM_JSTRING_TO_FSTRING, 4097);
      string$Mnreplace = new ModuleMethod(module, 18, SYM_STRING_REPLACE, 16388);
      string$Mnreplace$Mnall = new ModuleMethod(module, 19, SYM_STRING_REPLACE_ALL, 12291);
}
}
