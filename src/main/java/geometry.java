/*
 * Makes java.awt Rectangle, Dimension and Point usable from Kawa Scheme. Two constructors build a
 * Dimension or a Point from numeric arguments, and accessors read coordinates and sizes. Each
 * procedure is a ModuleMethod whose selector, set in the static block, routes a call first to
 * match1 or match2, which store the arguments in the CallContext, and then to apply1 or apply2,
 * which call the static Java method. The one-argument accessors check the forced argument's class
 * both during matching and when applying, while the two constructors accept any arguments and
 * convert them only when called. The module keeps no state of its own, so run is empty.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import kawa.standard.Scheme;

public class geometry extends ModuleBody implements Runnable, RunnableModule {

    public geometry() {
        ModuleInfo.register(this);
    }

    /**
     * Rectangle holds int fields but returns them as doubles, so a rectangle at x 3 gives 3.0 to
     * Scheme. The height and width accessors below behave the same way.
     */
    public static double getRectangleX(Rectangle rect) {
        return rect.getX();
    }

    /**
     * Bound to selector 1 with arity one. match1 requires a Rectangle for selectors 1 through 4.
     */
    public static final ModuleMethod get$Mnrectangle$Mnx;
    static final SimpleSymbol GET_RECTANGLE_X = (SimpleSymbol)(new SimpleSymbol("get-rectangle-x")).readResolve();
    public static double getRectangleY(Rectangle rect) {
        return rect.getY();
    }

    public static final ModuleMethod get$Mnrectangle$Mny;
    static final SimpleSymbol GET_RECTANGLE_Y = (SimpleSymbol)(new SimpleSymbol("get-rectangle-y")).readResolve();
    public static double getRectangleWidth(Rectangle rect) {
        return rect.getWidth();
    }

    public static final ModuleMethod get$Mnrectangle$Mnwidth;
    static final SimpleSymbol GET_RECTANGLE_WIDTH = (SimpleSymbol)(new SimpleSymbol("get-rectangle-width")).readResolve();
    public static double getRectangleHeight(Rectangle rect) {
        return rect.getHeight();
    }

    public static final ModuleMethod get$Mnrectangle$Mnheight;
    static final SimpleSymbol GET_RECTANGLE_HEIGHT = (SimpleSymbol)(new SimpleSymbol("get-rectangle-height")).readResolve();

    public static Dimension makeDimension(Object x, Object y) {
        // Each argument is forced, cast to Number and truncated by intValue, so (make-dimension
        // 3.7 2) gives width 3 and height 2. A non-number raises ClassCastException here rather
        // than WrongType.
        return new Dimension(((Number) gnu.mapping.Promise.force(x)).intValue(),
                ((Number) gnu.mapping.Promise.force(y)).intValue());
    }

    public static final ModuleMethod make$Mndimension;
    static final SimpleSymbol MAKE_DIMENSION = (SimpleSymbol)(new SimpleSymbol("make-dimension")).readResolve();
    public static double getDimensionWidth(Dimension dimension) {
        // Dimension stores ints but returns them as doubles, so a width of 3 reaches Scheme as
        // 3.0.
        return dimension.getWidth();
    }

    public static final ModuleMethod get$Mndimension$Mnwidth;
    static final SimpleSymbol GET_DIMENSION_WIDTH = (SimpleSymbol)(new SimpleSymbol("get-dimension-width")).readResolve();
    public static double getDimensionHeight(Dimension dimension) {
        return dimension.getHeight();
    }

    public static final ModuleMethod get$Mndimension$Mnheight;
    static final SimpleSymbol GET_DIMENSION_HEIGHT = (SimpleSymbol)(new SimpleSymbol("get-dimension-height")).readResolve();

    public static Point makeJavaPoint(Object x, Object y) {
        // Uses the same conversion as makeDimension: both coordinates are forced and truncated to
        // int.
        return new Point(((Number) gnu.mapping.Promise.force(x)).intValue(),
                ((Number) gnu.mapping.Promise.force(y)).intValue());
    }

    public static final ModuleMethod make$Mnjava$Mnpoint;
    static final SimpleSymbol MAKE_JAVA_POINT = (SimpleSymbol)(new SimpleSymbol("make-java-point")).readResolve();
    public static int getPointX(Point point) {
        // Point.getX widens the int field to a double, and the cast narrows it back, so the result
        // is exactly the stored coordinate.
        return (int)point.getX();
    }

    public static final ModuleMethod get$Mnpoint$Mnx;
    static final SimpleSymbol GET_POINT_X = (SimpleSymbol)(new SimpleSymbol("get-point-x")).readResolve();
    public static int getPointY(Point point) {
        return (int)point.getY();
    }

    public static final ModuleMethod get$Mnpoint$Mny;
    static final SimpleSymbol GET_POINT_Y = (SimpleSymbol)(new SimpleSymbol("get-point-y")).readResolve();

/**
 * Nothing to initialize: besides the procedure objects built in the static block, the module has
 * no fields.
 */
public final void run (CallContext $ctx)
{
}

    public static void main(String[] args) {
        ApplicationMainSupport.processArgs(args);
        // runAsMain runs the module body, which here does nothing, on the shared instance.
        ModuleBody.runAsMain($instance);
    }

    /**
     * Single module object; all ten ModuleMethods are bound to it, so its match and apply methods
     * receive every call.
     */
    public static geometry $instance;

    static {
        // The environment is registered and the instance exists before the ModuleMethods are
        // built, since each one is bound to that instance. The symbol fields are declared earlier
        // in the class, so they are already set when they are used here.
        Scheme.registerEnvironment();
        $instance = new geometry();

        {
            geometry module = $instance;
            // The last argument encodes arity as minimum plus maximum times 4096: 4097 is exactly
            // one argument and 8194 exactly two. Each selector must match a case in match1,
            // match2, apply1 or apply2.
            get$Mnrectangle$Mnx = new ModuleMethod(module, 1, GET_RECTANGLE_X, 4097);
            get$Mnrectangle$Mny = new ModuleMethod(module, 2, GET_RECTANGLE_Y, 4097);
            get$Mnrectangle$Mnwidth = new ModuleMethod(module, 3, GET_RECTANGLE_WIDTH, 4097);
            get$Mnrectangle$Mnheight = new ModuleMethod(module, 4, GET_RECTANGLE_HEIGHT, 4097);
            make$Mndimension = new ModuleMethod(module, 5, MAKE_DIMENSION, 8194);
            get$Mndimension$Mnwidth = new ModuleMethod(module, 6, GET_DIMENSION_WIDTH, 4097);
            get$Mndimension$Mnheight = new ModuleMethod(module, 7, GET_DIMENSION_HEIGHT, 4097);
            make$Mnjava$Mnpoint = new ModuleMethod(module, 8, MAKE_JAVA_POINT, 8194);
            get$Mnpoint$Mnx = new ModuleMethod(module, 9, GET_POINT_X, 4097);
            get$Mnpoint$Mny = new ModuleMethod(module, 10, GET_POINT_Y, 4097);
        }

    }

    /**
     * Each case forces the argument and returns a nonzero non-match code when it is not the
     * expected AWT class. Otherwise it stores the forced value with pc 1, so apply1 runs the same
     * selector. Selectors 9 and 10 need a Point, 6 and 7 a Dimension, and 1 to 4 a Rectangle.
     */
    public int match1(ModuleMethod procedure, Object arg1, CallContext context) {
        switch(procedure.selector) {
            case 10:
                {
                    Object forced = Promise.force(arg1);
                    if (!(forced instanceof Point))
                        return -786431;
                    context.value1 = forced;
                    context.proc = procedure;
                    context.pc = 1;
                    return 0;
                }
            case 9:
                {
                    Object forced = Promise.force(arg1);
                    if (!(forced instanceof Point))
                        return -786431;
                    context.value1 = forced;
                    context.proc = procedure;
                    context.pc = 1;
                    return 0;
                }
            case 7:
                {
                    Object forced = Promise.force(arg1);
                    if (!(forced instanceof Dimension))
                        return -786431;
                    context.value1 = forced;
                    context.proc = procedure;
                    context.pc = 1;
                    return 0;
                }
            case 6:
                {
                    Object forced = Promise.force(arg1);
                    if (!(forced instanceof Dimension))
                        return -786431;
                    context.value1 = forced;
                    context.proc = procedure;
                    context.pc = 1;
                    return 0;
                }
            case 4:
                {
                    Object forced = Promise.force(arg1);
                    if (!(forced instanceof Rectangle))
                        return -786431;
                    context.value1 = forced;
                    context.proc = procedure;
                    context.pc = 1;
                    return 0;
                }
            case 3:
                {
                    Object forced = Promise.force(arg1);
                    if (!(forced instanceof Rectangle))
                        return -786431;
                    context.value1 = forced;
                    context.proc = procedure;
                    context.pc = 1;
                    return 0;
                }
            case 2:
                {
                    Object forced = Promise.force(arg1);
                    if (!(forced instanceof Rectangle))
                        return -786431;
                    context.value1 = forced;
                    context.proc = procedure;
                    context.pc = 1;
                    return 0;
                }
            case 1:
                {
                    Object forced = Promise.force(arg1);
                    if (!(forced instanceof Rectangle))
                        return -786431;
                    context.value1 = forced;
                    context.proc = procedure;
                    context.pc = 1;
                    return 0;
                }
            default:
                return super.match1(procedure,arg1,context);
        }
    }

    public int match2(ModuleMethod procedure, Object arg1, Object arg2, CallContext context) {
        switch(procedure.selector) {
            // make-dimension and make-java-point store both arguments unchecked. Conversion, and
            // any error from it, happens later in makeDimension or makeJavaPoint.
            case 5:
                context.value1 = arg1;
                context.value2 = arg2;
                context.proc = procedure;
                context.pc = 2;
                return 0;
            case 8:
                context.value1 = arg1;
                context.value2 = arg2;
                context.proc = procedure;
                context.pc = 2;
                return 0;
            default:
                return super.match2(procedure,arg1,arg2,context);
        }
    }

    public void apply(CallContext context) {
        ModuleMethod.applyError();
    }

    /**
     * Each case forces and casts the argument again, independent of match1's check. A failed cast
     * becomes a WrongType carrying the Scheme procedure name and argument position 1, so error
     * messages name the Scheme procedure.
     */
    public Object apply1(ModuleMethod procedure, Object arg1) {
        Rectangle rect;
        Dimension dimension;
        Point point;
        switch(procedure.selector) {
            case 10:
                try {
                    point = (Point) gnu.mapping.Promise.force(arg1);
                } catch(ClassCastException e) {
                    throw new WrongType(e,"get-point-y",1,arg1);
                }
                // The point accessors return an int, boxed as Integer, while the Rectangle and
                // Dimension accessors return a double, boxed as Double.
                return getPointY(point);
            case 9:
                try {
                    point = (Point) gnu.mapping.Promise.force(arg1);
                } catch(ClassCastException e) {
                    throw new WrongType(e,"get-point-x",1,arg1);
                }
                return getPointX(point);
            case 7:
                try {
                    dimension = (Dimension) gnu.mapping.Promise.force(arg1);
                } catch (ClassCastException e) {
                    throw new WrongType(e, "get-dimension-height", 1, arg1);
                }
                return getDimensionHeight(dimension);
            case 6:
                try {
                    dimension = (Dimension) gnu.mapping.Promise.force(arg1);
                } catch (ClassCastException e) {
                    throw new WrongType(e, "get-dimension-width", 1, arg1);
                }
                return getDimensionWidth(dimension);
            case 4:
                try {
                    rect = (Rectangle) gnu.mapping.Promise.force(arg1);
                } catch (ClassCastException e) {
                    throw new WrongType(e, "get-rectangle-height", 1, arg1);
                }
                // A Rectangle's height and width come back as doubles even though the Rectangle
                // stores them as ints.
                return getRectangleHeight(rect);
            case 3:
                try {
                    rect = (Rectangle) gnu.mapping.Promise.force(arg1);
                } catch (ClassCastException e) {
                    throw new WrongType(e, "get-rectangle-width", 1, arg1);
                }
                return getRectangleWidth(rect);
            case 2:
                try {
                    rect = (Rectangle) gnu.mapping.Promise.force(arg1);
                } catch (ClassCastException e) {
                    throw new WrongType(e, "get-rectangle-y", 1, arg1);
                }
                return getRectangleY(rect);
            case 1:
                try {
                    rect = (Rectangle) gnu.mapping.Promise.force(arg1);
                } catch (ClassCastException e) {
                    throw new WrongType(e, "get-rectangle-x", 1, arg1);
                }
                return getRectangleX(rect);
            default:
                return super.apply1(procedure,arg1);
        }
    }

    /**
     * Arguments are passed unforced because makeJavaPoint and makeDimension do their own forcing
     * and int conversion.
     */
    public Object apply2(ModuleMethod procedure, Object arg1, Object arg2) {
        switch (procedure.selector) {
            case 8:
                return makeJavaPoint(arg1,arg2);
            case 5:
                return makeDimension(arg1,arg2);
            default:
                return super.apply2(procedure,arg1,arg2);
        }
    }
}
