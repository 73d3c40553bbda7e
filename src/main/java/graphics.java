/*
 * Keeps a two-dimensional drawing model for Scheme code running on Kawa and renders it onto a
 * Swing canvas in a single window. The model is a list of line segments, a list of stamps, a
 * background colour and optional user callbacks. Geometry helpers work on Kawa numbers:
 * degree-based trig, clamping, points as pairs, turn orientation, and segment and triangle
 * intersection. initGraphics must run before anything is drawn; until then graphicsFrame and
 * graphicsCanvas hold #f and refresh and setGraphicsSize return at once. Each refresh paints the
 * background, segments, stamps and then the draw callback into the canvas buffer, and only then
 * pushes the buffer to the screen.
 */
import gnu.expr.ApplicationMainSupport;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.expr.RunnableModule;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.DivideOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.kawa.lispexpr.LangObjType;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.math.IntNum;
import gnu.math.RealNum;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JFrame;

import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.numbers;
import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.append;
import kawa.standard.call_with_values;
import kawa.standard.require;

/**
 * Module body: the static block creates one instance, builds a ModuleMethod per Scheme-visible
 * procedure, then calls run to set the shared drawing state. Every field below is static, so all
 * callers share one window, one segment list and one set of callbacks.
 */
public class graphics extends ModuleBody implements RunnableModule {
    /**
     * Scheme-visible procedures. Each wraps one static method and is routed by its selector number
     * through the match and apply switches further down.
     */
    public static final ModuleMethod Cosine;
    public static final ModuleMethod Sine;
    public static final ModuleMethod colour;
    public static final ModuleMethod round$St;
    public static final ModuleMethod number$Mnclamp;
    public static final ModuleMethod get$Mnscreen$Mnwidth;
    public static final ModuleMethod get$Mnscreen$Mnheight;
    public static final ModuleMethod get$Mncolourdepth;
    public static final ModuleMethod make$Mnpoint;
    public static final ModuleMethod createseg;
    public static final ModuleMethod createstamp;
    public static final ModuleMethod z$Mncoord;
    public static final ModuleMethod orientation;
    public static final ModuleMethod segment$Mnintersection$Qu;
    public static final ModuleMethod point$Mnin$Mntriangle$Qu;
    public static final ModuleMethod triangle$Mnintersection$Qu;
    public static final ModuleMethod set$Mnbgcolour$Ex;
    public static final ModuleMethod clearlines;
    public static final ModuleMethod clearstamps;
    public static final ModuleMethod set$Mnmydraw$Mncallback$Ex;
    public static final ModuleMethod refresh;
    public static final ModuleMethod set$Mngraphics$Mnsize$Ex;
    public static final ModuleMethod set$Mnusegraphics$Ex;
    public static final ModuleMethod usegraphics$Qu;
    public static final ModuleMethod set$Mninit$Mncallback$Ex;
    public static final ModuleMethod set$Mnreset$Mncallback$Ex;
    public static final ModuleMethod set$Mnexit$Mncallback$Ex;
    public static final ModuleMethod set$Mnmouse$Mnevent$Mncallback$Ex;
    public static final ModuleMethod reset$Mngraphics;
    public static final ModuleMethod init$Mngraphics;
    public static final ModuleMethod exit$Mngraphics;
    /**
     * Width and height start at DEFAULT_SCREEN_SIZE (200) in run; setGraphicsSize and
     * applyCanvasSize overwrite them, and initGraphics reads them to size the window and canvas.
     */
    static Object screenWidth;
    static Object screenHeight;
    /**
     * Segments to draw, in order of creation, each a list (start end colour width); createseg
     * appends, clearlines empties.
     */
    static Object lineSegments;
    /**
     * Stamps to draw, in order of creation, each a list whose car is a tag symbol; createstamp
     * appends, clearstamps empties.
     */
    static Object stamps;
    static ModuleMethod startSegment;
    static ModuleMethod endSegment;
    static ModuleMethod xPoint;
    static ModuleMethod yPoint;
    /**
     * Background as an (r g b) list, white (255 255 255) after run; mydraw converts it to a colour
     * on every redraw.
     */
    static Object bgcolour;
    /**
     * User hooks start as the empty list, which is not a procedure, so each hook is skipped until
     * a setter stores a procedure.
     */
    static Object mydrawCallback;
    static Object usegraphics;
    static Object initCallback;
    static Object resetCallback;
    static Object exitCallback;
    static Object mouseEventCallback;
    /**
     * Procedures handed to the canvas in initGraphics so it can report input events and size
     * changes back to this module.
     */
    static final ModuleMethod myOnEvent;
    static final ModuleMethod myResize;
    /**
     * Both start as #f; the checks against Boolean.FALSE in mydraw and setGraphicsSize use this to
     * detect that initGraphics has not run yet.
     */
    static Object graphicsFrame;
    static Object graphicsCanvas;
    /**
     * 180, the divisor in the degree-to-radian conversion used by Cosine and Sine.
     */
    static final IntNum HALF_TURN_DEGREES;
    static final IntNum DEFAULT_SCREEN_SIZE;
    /**
     * Fixed value 16, returned unchanged by getColourdepth.
     */
    static final IntNum COLOUR_DEPTH;
    static final IntNum ZERO;
    /**
     * 255, used for all three channels of the default white background.
     */
    static final IntNum MAX_COLOUR;
    /**
     * Unnamed procedures for selectors 30 and 31; myResize chains them so that the canvas size
     * read by the first becomes the arguments of the second.
     */
    static final ModuleMethod sizeGetter;
    static final ModuleMethod sizeSetter;
    /**
     * Stamp tags and line style. drawStamp compares the tags by identity, which works because the
     * static block obtains them through readResolve.
     */
    static final SimpleSymbol symBitmap;
    static final SimpleSymbol symOk;
    static final SimpleSymbol symNormal;
    static final SimpleSymbol symSolid;
    public static graphics $instance;
    static final SimpleSymbol symCosine;
    static final SimpleSymbol symSine;
    static final SimpleSymbol symRoundStar;
    static final SimpleSymbol symNumberClamp;
    static final SimpleSymbol symColour;
    static final SimpleSymbol symGetScreenWidth;
    static final SimpleSymbol symGetScreenHeight;
    static final SimpleSymbol symGetColourdepth;
    static final SimpleSymbol symMakePoint;
    static final SimpleSymbol symCreateseg;
    static final SimpleSymbol symCreatestamp;
    static final SimpleSymbol symZCoord;
    static final SimpleSymbol symOrientation;
    static final SimpleSymbol symSegmentIntersectionP;
    static final SimpleSymbol symPointInTriangleP;
    static final SimpleSymbol symTriangleIntersectionP;
    static final SimpleSymbol symSetBgcolour;
    static final SimpleSymbol symClearlines;
    static final SimpleSymbol symClearstamps;
    static final SimpleSymbol symSetMydrawCallback;
    static final SimpleSymbol symRefresh;
    static final SimpleSymbol symSetGraphicsSize;
    static final SimpleSymbol symSetUsegraphics;
    static final SimpleSymbol symUsegraphicsP;
    static final SimpleSymbol symSetInitCallback;
    static final SimpleSymbol symSetResetCallback;
    static final SimpleSymbol symSetExitCallback;
    static final SimpleSymbol symSetMouseEventCallback;
    static final SimpleSymbol symMyOnEvent;
    static final SimpleSymbol symMyResize;
    static final SimpleSymbol symResetGraphics;
    static final SimpleSymbol symInitGraphics;
    static final SimpleSymbol symExitGraphics;

    public static Object Cosine(Object degrees) {
        // Converts degrees to radians as pi * (degrees / 180) using Kawa generic arithmetic, then
        // forces the result to a double for cos. Example: 90 gives pi/2, whose cosine is about
        // 6e-17 rather than exactly 0.
        Object radians = Promise.force(MultiplyOp.$St
                .apply2(math.pi, DivideOp.$Sl.apply2(degrees, HALF_TURN_DEGREES)));
        return numbers.cos(((Number) radians).doubleValue());
    }

    public static Object Sine(Object degrees) {
        // Same degree-to-radian conversion as Cosine; 30 degrees gives pi/6, and its sine is about
        // 0.5.
        Object radians = Promise.force(MultiplyOp.$St
                .apply2(math.pi, DivideOp.$Sl.apply2(degrees, HALF_TURN_DEGREES)));
        return numbers.sin(((Number) radians).doubleValue());
    }

    public static RealNum round$St(Object m) {
        // Forces a possibly lazy argument and coerces it to a real before rounding, so a non-real
        // argument fails in the coercion. Scheme round sends halves to the even neighbour: 2.5
        // gives 2.0 and 3.5 gives 4.0.
        return numbers.round(LangObjType.coerceRealNum(Promise.force(m)));
    }

    public static Object numberClamp(Object numberToClamp, Object lower, Object upper) {
        // bounds given in the wrong order are swapped before clamping
        if (Scheme.numGrt.apply2(lower, upper) != Boolean.FALSE) {
            Object holdNumber = lower;
            lower = upper;
            upper = holdNumber;
        }
        // Equal values are left unchanged, since only strict comparisons are used. Example:
        // clamping 15 with bounds 10 and 0 first swaps them to 0 and 10, then 15 > 10 gives 10.
        if (Scheme.numLss.apply2(numberToClamp, lower) != Boolean.FALSE) {
            numberToClamp = lower;
        } else if (Scheme.numGrt.apply2(numberToClamp, upper) != Boolean.FALSE) {
            numberToClamp = upper;
        }
        return numberToClamp;
    }

    public static Pair colour(Object r, Object g, Object b) {
        // A colour is a plain three-element list (r g b); no range check is made here.
        return LList.list3(r, g, b);
    }

    public static Object getScreenWidth() {
        return screenWidth;
    }

    public static Object getScreenHeight() {
        return screenHeight;
    }

    public static IntNum getColourdepth() {
        return COLOUR_DEPTH;
    }

    /**
     * Segment layout: position 0 start point, 1 end point, 2 colour, 3 width; the four accessors
     * below read those positions with car, cadr, caddr and cadddr.
     */
    static Pair makeSegment(Object p1, Object p2, Object colour, Object width) {
        return LList.list4(p1, p2, colour, width);
    }

    static Object startSegment(Object segment) {
        return lists.car.apply1(segment);
    }

    static Object endSegment(Object segment) {
        return lists.cadr.apply1(segment);
    }

    static Object colourSegment(Object segment) {
        return lists.caddr.apply1(segment);
    }

    static Object widthSegment(Object segment) {
        return lists.cadddr.apply1(segment);
    }

    public static Pair makePoint(Object x, Object y) {
        // A point is a single pair (x . y), so xPoint reads its car and yPoint reads its cdr.
        return lists.cons(x, y);
    }

    static Object xPoint(Object point) {
        return lists.car.apply1(point);
    }

    static Object yPoint(Object point) {
        return lists.cdr.apply1(point);
    }

    public static void createseg(Object xStart, Object yStart, Object xEnd, Object yEnd, Object colour, Object width) {
        // Wraps the new segment in a one-element list so that append adds it at the tail. This
        // keeps drawing order equal to creation order, so later segments paint over earlier ones.
        // Scheme append copies every list except the last, so each call copies the whole existing
        // list.
        Object[] parts = new Object[] { lineSegments, LList.list1(makeSegment(makePoint(xStart, yStart),
                makePoint(xEnd, yEnd), colour, width)) };
        lineSegments = append.append$V(parts);
    }

    public static void createstamp(Object stamp) {
        // Stamps are appended at the tail like segments, so they are drawn in creation order; the
        // stamp value itself is stored as given.
        Object[] parts = new Object[] { stamps, LList.list1(stamp) };
        stamps = append.append$V(parts);
    }

    // z component of the cross product spanned by the three points
    public static Object zCoord(Object p1, Object p2, Object p3) {
        // Computes x1(y2 - y3) + x2(y3 - y1) + x3(y1 - y2), which is twice the signed area of the
        // triangle. Example: (0,0), (1,0), (0,1) gives 0 + 1*(1 - 0) + 0 = 1, positive for a
        // counter-clockwise turn in y-up coordinates.
        Object x1 = xPoint(p1);
        Object y1 = yPoint(p1);
        Object x2 = xPoint(p2);
        Object y2 = yPoint(p2);
        Object x3 = xPoint(p3);
        Object y3 = yPoint(p3);
        return AddOp.$Pl.apply2(AddOp.$Pl.apply2(
                MultiplyOp.$St.apply2(x1,
                        AddOp.$Mn.apply2(y2, y3)),
                MultiplyOp.$St.apply2(x2,
                        AddOp.$Mn.apply2(y3, y1))),
                MultiplyOp.$St.apply2(x3,
                        AddOp.$Mn.apply2(y1, y2)));
    }

    // sign of the turn: -1, 0 or 1
    public static Object orientation(Object p1, Object p2, Object p3) {
        Object z = zCoord(p1, p2, p3);
        // Non-zero z is divided by its absolute value, giving 1 or -1 (z = -6 gives -6/6 = -1).
        // When z equals zero, z itself is returned, so the zero keeps its own exactness.
        return Scheme.numEqu.apply2(ZERO, z) != Boolean.FALSE ? z
                : DivideOp.$Sl.apply2(z,
                        numbers.abs((Number) Promise.force(z)));
    }

    public static boolean isSegmentIntersection(Object seg1Start, Object seg1End, Object seg2Start, Object seg2End) {
        // Segments count as crossing when each segment's endpoints get different orientations
        // relative to the other segment. A touching endpoint yields 0 against ±1, which counts as
        // different. If all four points are collinear, every orientation is 0, so overlapping
        // collinear segments report false.
        return Promise.force(Scheme.numEqu.apply2(
                orientation(seg1Start, seg1End, seg2Start), orientation(seg1Start, seg1End, seg2End))) == Boolean.FALSE
                && Promise.force(Scheme.numEqu.apply2(
                        orientation(seg2Start, seg2End, seg1Start), orientation(seg2Start, seg2End, seg1End)))
                        == Boolean.FALSE;
    }

    public static boolean isPointInTriangle(Object p1, Object p2, Object p3, Object point) {
        // The point is inside when all three edge orientations are equal, which works for either
        // winding of the triangle. Example: triangle (0,0), (4,0), (0,4) and point (1,1) give z
        // values 4, 8 and 4, all orienting to 1, so the result is true. A point on an edge gets
        // one 0 among the ±1 values and is reported outside.
        return Promise.force(Scheme.numEqu.apply3(
                orientation(p1, p2, point), orientation(p2, p3, point), orientation(p3, p1, point))) != Boolean.FALSE;
    }

    public static boolean isTriangleIntersection(Object triangle1P1, Object triangle1P2, Object triangle1P3,
            Object triangle2P1, Object triangle2P2, Object triangle2P3) {
        // First checks whether any vertex of either triangle lies inside the other, which catches
        // one triangle nested inside the other. Then it tests all nine pairs of edges for
        // crossings. || stops at the first true test.
        return isPointInTriangle(triangle1P1, triangle1P2, triangle1P3, triangle2P1)
                || isPointInTriangle(triangle1P1, triangle1P2, triangle1P3, triangle2P2)
                || isPointInTriangle(triangle1P1, triangle1P2, triangle1P3, triangle2P3)
                || isPointInTriangle(triangle2P1, triangle2P2, triangle2P3, triangle1P1)
                || isPointInTriangle(triangle2P1, triangle2P2, triangle2P3, triangle1P2)
                || isPointInTriangle(triangle2P1, triangle2P2, triangle2P3, triangle1P3)
                || isSegmentIntersection(triangle1P1, triangle1P2, triangle2P1, triangle2P2)
                || isSegmentIntersection(triangle1P1, triangle1P2, triangle2P2, triangle2P3)
                || isSegmentIntersection(triangle1P1, triangle1P2, triangle2P3, triangle2P1)
                || isSegmentIntersection(triangle1P2, triangle1P3, triangle2P1, triangle2P2)
                || isSegmentIntersection(triangle1P2, triangle1P3, triangle2P2, triangle2P3)
                || isSegmentIntersection(triangle1P2, triangle1P3, triangle2P3, triangle2P1)
                || isSegmentIntersection(triangle1P3, triangle1P1, triangle2P1, triangle2P2)
                || isSegmentIntersection(triangle1P3, triangle1P1, triangle2P2, triangle2P3)
                || isSegmentIntersection(triangle1P3, triangle1P1, triangle2P3, triangle2P1);
    }

    public static void setBgcolour$Ex(Object inColour) {
        // Only stored here; the new colour shows on the next mydraw, for example through refresh.
        bgcolour = inColour;
    }

    static Object drawSegs(Object inCanvas, Object segs) {
        // Walks the list with car/cdr and draws each segment in list order; on exit segs is the
        // empty list, and that is what is returned.
        while (!lists.isNull(segs)) {
            drawSeg(inCanvas, lists.car.apply1(segs));
            segs = lists.cdr.apply1(segs);
        }
        return segs;
    }

    static Object drawStamps(Object inCanvas, Object stamps) {
        // The parameter shadows the static stamps field, so the loop walks only the list passed
        // in; it returns the empty tail left when the loop ends.
        while (!lists.isNull(stamps)) {
            drawStamp(inCanvas, lists.car.apply1(stamps));
            stamps = lists.cdr.apply1(stamps);
        }
        return stamps;
    }

    static Object drawStamp(Object inCanvas, Object stamp) {
        // A bitmap stamp draws nothing here and yields the symbol ok.
        if (lists.car.apply1(stamp) == symBitmap) {
            return symOk;
        }
        if (lists.car.apply1(stamp) == symNormal) {
            // A normal stamp (normal a b c ...) becomes a call drawtriangle(canvas, a, b, c, ...):
            // the canvas is put in front of the stamp's cdr and the result applied. Any other tag
            // falls through to an empty result.
            Object[] parts = new Object[] { LList.list1(inCanvas),
                    lists.cdr.apply1(stamp) };
            return Scheme.apply.apply2(graphics$Mnkawa.drawtriangle,
                    append.append$V(parts));
        }
        return Values.empty;
    }

    static void drawSeg(Object inCanvas, Object seg) {
        Object start = startSegment(seg);
        Object end = endSegment(seg);
        Object colour = colourSegment(seg);
        widthSegment(seg);
        // Forces the canvas to a java.awt.Graphics and draws a solid line between the two points
        // in the segment's colour; the trailing empty array passes no extra options.
        graphics$Mnkawa.drawline$V((Graphics) Promise.force(inCanvas), xPoint(start), yPoint(start), xPoint(end),
                yPoint(end), colour, symSolid, new Object[0]);
    }

    public static void clearlines() {
        // Replaces the list rather than emptying it in place, so a list obtained earlier is not
        // changed.
        lineSegments = LList.Empty;
    }

    public static void clearstamps() {
        stamps = LList.Empty;
    }

    public static void setMydrawCallback$Ex(Object incallback) {
        mydrawCallback = incallback;
    }

    public static void refresh() {
        // Redraws with whatever draw callback is stored at the time of the call.
        mydraw(mydrawCallback);
    }

    static void mydraw(Object callback) {
        // Before initGraphics the canvas is #f, so a redraw does nothing instead of failing on the
        // cast below.
        if (graphicsCanvas == Boolean.FALSE) {
            return;
        }
        // The steps run in order: background, clear buffer, segments, stamps, user callback,
        // screen update. Segments therefore sit under stamps, and the callback draws on top of
        // both into the same buffer. Nothing reaches the screen until updateCanvas.
        component.setBackgroundColor((JComponent) Promise.force(graphicsCanvas),
                color.makeColourFromList(bgcolour));
        graphics$Mnkawa.clearBuffer(graphicsCanvas);
        drawSegs(graphics$Mnkawa.getBuffer(graphicsCanvas), lineSegments);
        drawStamps(graphics$Mnkawa.getBuffer(graphicsCanvas), stamps);
        // The callback is called with the buffer as its one argument, and only if it is a
        // procedure; the empty-list default skips it.
        if (misc.isProcedure(callback)) {
            Scheme.applyToArgs.apply2(callback,
                    graphics$Mnkawa.getBuffer(graphicsCanvas));
        }
        graphics$Mnkawa.updateCanvas(graphicsCanvas);
    }

    public static void setGraphicsSize$Ex(Object inW, Object inH) {
        // Before initGraphics this returns without storing the new width and height as well, so
        // initGraphics still uses the earlier values.
        if (graphicsFrame == Boolean.FALSE) {
            return;
        }
        screenWidth = inW;
        screenHeight = inH;
        // Both sizes are forced and truncated to int with intValue before resizing the frame;
        // screenWidth and screenHeight keep the values as given.
        component.setComponentSize((Component) Promise.force(graphicsFrame),
                ((Number) Promise.force(inW)).intValue(),
                ((Number) Promise.force(inH)).intValue());
    }

    public static void setUsegraphics$Ex(Object flag) {
        // Stored and returned as is; nothing shown in this module reads the flag.
        usegraphics = flag;
    }

    public static Object isUsegraphics() {
        return usegraphics;
    }

    public static void setInitCallback$Ex(Object incallback) {
        initCallback = incallback;
    }

    public static void setResetCallback$Ex(Object incallback) {
        resetCallback = incallback;
    }

    public static void setExitCallback$Ex(Object incallback) {
        exitCallback = incallback;
    }

    public static void setMouseEventCallback$Ex(Object incallback) {
        mouseEventCallback = incallback;
    }

    static Object myOnEvent(Object e) {
        // Forwards the canvas event to the mouse callback if one is set; otherwise it returns no
        // values.
        if (misc.isProcedure(mouseEventCallback)) {
            return Scheme.applyToArgs.apply2(mouseEventCallback, e);
        }
        return Values.empty;
    }

    // reads the new canvas size and hands both values to the size setter
    static Object myResize(Object e) {
        // The event argument is ignored. callWithValues calls sizeGetter (canvasSize) with no
        // arguments and passes its results to sizeSetter (applyCanvasSize), so the component size
        // must come back as two values, width and height.
        return call_with_values.callWithValues(sizeGetter,
                sizeSetter);
    }

    public static Object resetGraphics() {
        // The segment and stamp lists are emptied before the reset callback runs, so the callback
        // starts from an empty drawing. The canvas is not redrawn here.
        clearlines();
        clearstamps();
        // Writes the text to the current output port with display, so no newline is added.
        ports.display("clear stamps");
        if (misc.isProcedure(resetCallback)) {
            return Scheme.applyToArgs.apply1(resetCallback);
        }
        return Values.empty;
    }

    public static Object initGraphics() {
        // Builds the window from the stored width and height, which default to 200 by 200, and
        // shows it before the canvas is added.
        JFrame window = frame.makeWindow("Graphics");
        component.setComponentSize(window, ((Number) Promise.force(screenWidth)).intValue(),
                ((Number) Promise.force(screenHeight)).intValue());
        component.setComponentVisible(window, true);
        // The canvas gets the ModuleMethod objects, not Java lambdas, so it calls back into this
        // module through the same selector dispatch Scheme uses: events go to myOnEvent, resizes
        // to myResize and repaints to refresh.
        GPanel canvas = graphics$Mnkawa.createCanvas(screenWidth, screenHeight, myOnEvent, myResize,
                refresh);
        component.addComponent$V(window, canvas, new Object[0]);
        // The canvas is stored before the white background is set and before the init callback
        // runs, so refresh works from inside the callback. bgcolour is not applied until the first
        // mydraw.
        graphicsCanvas = canvas;
        component.setBackgroundColor((JComponent) Promise.force(graphicsCanvas),
                color.makeColourFromList(colour(MAX_COLOUR, MAX_COLOUR, MAX_COLOUR)));
        // Set last; calling initGraphics again opens another window and replaces both references.
        graphicsFrame = window;
        if (misc.isProcedure(initCallback)) {
            return Scheme.applyToArgs.apply1(initCallback);
        }
        return Values.empty;
    }

    public static Object exitGraphics() {
        // Requires a prior initGraphics: while graphicsFrame is still #f, the cast to Component
        // throws ClassCastException. The window is only hidden, so the stored state stays for a
        // later redraw.
        component.setComponentVisible((Component) Promise.force(graphicsFrame), false);
        if (misc.isProcedure(exitCallback)) {
            return Scheme.applyToArgs.apply1(exitCallback);
        }
        return Values.empty;
    }

    /**
     * Runs the required modules first so that math.pi and the component, frame and color helpers
     * are ready. It then resets every piece of shared state, so running it again discards all
     * segments, stamps and callbacks.
     */
    public final void run(CallContext $ctx) {
        ((Runnable) Promise.force(require.find("math"))).run();
        ((Runnable) Promise.force(require.find("component"))).run();
        ((Runnable) Promise.force(require.find("frame"))).run();
        ((Runnable) Promise.force(require.find("color"))).run();
        screenWidth = DEFAULT_SCREEN_SIZE;
        screenHeight = DEFAULT_SCREEN_SIZE;
        lineSegments = LList.Empty;
        stamps = LList.Empty;
        bgcolour = colour(MAX_COLOUR, MAX_COLOUR, MAX_COLOUR);
        mydrawCallback = LList.Empty;
        usegraphics = Boolean.FALSE;
        initCallback = LList.Empty;
        resetCallback = LList.Empty;
        exitCallback = LList.Empty;
        mouseEventCallback = LList.Empty;
        graphicsFrame = Boolean.FALSE;
        graphicsCanvas = Boolean.FALSE;
    }

    static Object canvasSize() {
        // Requires an existing canvas; myResize passes the result on to applyCanvasSize as width
        // and height.
        return component
                .getComponentSize((Component) Promise.force(graphicsCanvas));
    }

    static void applyCanvasSize(Object w, Object h) {
        // Sizes are stored before the buffer is rebuilt, and the buffer is rebuilt before refresh,
        // so the redraw paints into a buffer that fits the new canvas.
        screenWidth = w;
        screenHeight = h;
        graphics$Mnkawa.createBuffer(graphicsCanvas);
        refresh();
    }

    public graphics() {
        // Registers this instance with Kawa's module table so that require lookups can find it.
        ModuleInfo.register(this);
    }

    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        // Zero-argument selectors (6, 7, 8, 18, 19, 21, 24, 30, 33, 34, 35) record the procedure
        // with pc 0 and return 0; any other selector is handed to ModuleBody's default.
        switch (moduleMethod.selector) {
            case 6: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 7: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 8: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 18: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 19: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 21: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 24: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 30: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 33: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 34: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
            case 35: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
        }
        return super.match0(moduleMethod, callContext);
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object object, CallContext callContext) {
        // One-argument selectors keep the argument in value1 and set pc to 1; the list matches the
        // cases in apply1.
        switch (moduleMethod.selector) {
            case 1: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 2: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 3: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 11: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 17: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 20: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 23: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 25: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 26: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 27: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 28: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 29: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 32: {
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
        }
        return super.match1(moduleMethod, object, callContext);
    }

    @Override
    public int match2(ModuleMethod moduleMethod, Object object, Object object2, CallContext callContext) {
        // Two-argument selectors: make-point (9), set-graphics-size! (22) and the unnamed size
        // setter (31).
        switch (moduleMethod.selector) {
            case 9: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            case 22: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            case 31: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
        }
        return super.match2(moduleMethod, object, object2, callContext);
    }

    @Override
    public int match3(ModuleMethod moduleMethod, Object object, Object object2, Object object3, CallContext callContext) {
        // Three-argument selectors: number-clamp, colour, z-coord and orientation.
        switch (moduleMethod.selector) {
            case 4: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.value3 = object3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            }
            case 5: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.value3 = object3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            }
            case 12: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.value3 = object3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            }
            case 13: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.value3 = object3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            }
        }
        return super.match3(moduleMethod, object, object2, object3, callContext);
    }

    @Override
    public int match4(ModuleMethod moduleMethod, Object object, Object object2, Object object3, Object object4,
            CallContext callContext) {
        // Four-argument selectors: the segment-intersection and point-in-triangle tests.
        switch (moduleMethod.selector) {
            case 14: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.value3 = object3;
                callContext.value4 = object4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            }
            case 15: {
                callContext.value1 = object;
                callContext.value2 = object2;
                callContext.value3 = object3;
                callContext.value4 = object4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            }
        }
        return super.match4(moduleMethod, object, object2, object3, object4, callContext);
    }

    @Override
    public int matchN(ModuleMethod moduleMethod, Object[] objectArray, CallContext callContext) {
        // Six-argument procedures (createseg and triangle-intersection?) take the whole array with
        // pc 5 and are run by applyN.
        switch (moduleMethod.selector) {
            case 10: {
                callContext.values = objectArray;
                callContext.proc = moduleMethod;
                callContext.pc = 5;
                return 0;
            }
            case 16: {
                callContext.values = objectArray;
                callContext.proc = moduleMethod;
                callContext.pc = 5;
                return 0;
            }
        }
        return super.matchN(moduleMethod, objectArray, callContext);
    }

    public void apply(CallContext callContext) {
        // Every pc value reaches applyError here.
        switch (callContext.pc) {
            default: {
                ModuleMethod.applyError();
                return;
            }
        }
    }

    @Override
    public Object apply0(ModuleMethod moduleMethod) {
        // Methods declared void report Values.empty to Scheme, meaning no result.
        switch (moduleMethod.selector) {
            case 6: {
                return getScreenWidth();
            }
            case 7: {
                return getScreenHeight();
            }
            case 8: {
                return getColourdepth();
            }
            case 18: {
                clearlines();
                return Values.empty;
            }
            case 19: {
                clearstamps();
                return Values.empty;
            }
            case 21: {
                refresh();
                return Values.empty;
            }
            case 24: {
                return isUsegraphics();
            }
            case 30: {
                return canvasSize();
            }
            case 33: {
                return resetGraphics();
            }
            case 34: {
                return initGraphics();
            }
            case 35: {
                return exitGraphics();
            }
        }
        return super.apply0(moduleMethod);
    }

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object object) {
        // Routes by selector to the matching one-argument method; createstamp, the setters and the
        // callback setters return Values.empty.
        switch (moduleMethod.selector) {
            case 1: {
                return Cosine(object);
            }
            case 2: {
                return Sine(object);
            }
            case 3: {
                return round$St(object);
            }
            case 11: {
                createstamp(object);
                return Values.empty;
            }
            case 17: {
                setBgcolour$Ex(object);
                return Values.empty;
            }
            case 20: {
                setMydrawCallback$Ex(object);
                return Values.empty;
            }
            case 23: {
                setUsegraphics$Ex(object);
                return Values.empty;
            }
            case 25: {
                setInitCallback$Ex(object);
                return Values.empty;
            }
            case 26: {
                setResetCallback$Ex(object);
                return Values.empty;
            }
            case 27: {
                setExitCallback$Ex(object);
                return Values.empty;
            }
            case 28: {
                setMouseEventCallback$Ex(object);
                return Values.empty;
            }
            case 29: {
                return myOnEvent(object);
            }
            case 32: {
                return myResize(object);
            }
        }
        return super.apply1(moduleMethod, object);
    }

    @Override
    public Object apply2(ModuleMethod moduleMethod, Object object, Object object2) {
        // Selector 31 reaches applyCanvasSize; this is the path myResize uses through
        // callWithValues.
        switch (moduleMethod.selector) {
            case 9: {
                return makePoint(object, object2);
            }
            case 22: {
                setGraphicsSize$Ex(object, object2);
                return Values.empty;
            }
            case 31: {
                applyCanvasSize(object, object2);
                return Values.empty;
            }
        }
        return super.apply2(moduleMethod, object, object2);
    }

    @Override
    public Object apply3(ModuleMethod moduleMethod, Object object, Object object2, Object object3) {
        // Selectors 4, 5, 12 and 13 map to numberClamp, colour, zCoord and orientation, with
        // arguments passed in order.
        switch (moduleMethod.selector) {
            case 4: {
                return numberClamp(object, object2, object3);
            }
            case 5: {
                return colour(object, object2, object3);
            }
            case 12: {
                return zCoord(object, object2, object3);
            }
            case 13: {
                return orientation(object, object2, object3);
            }
        }
        return super.apply3(moduleMethod, object, object2, object3);
    }

    @Override
    public Object apply4(ModuleMethod moduleMethod, Object object, Object object2, Object object3, Object object4) {
        // Java booleans are boxed to Boolean.TRUE or Boolean.FALSE so that Scheme sees #t or #f.
        switch (moduleMethod.selector) {
            case 14: {
                return isSegmentIntersection(object, object2, object3, object4) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 15: {
                return isPointInTriangle(object, object2, object3, object4) ? Boolean.TRUE : Boolean.FALSE;
            }
        }
        return super.apply4(moduleMethod, object, object2, object3, object4);
    }

    @Override
    public Object applyN(ModuleMethod moduleMethod, Object[] objectArray) {
        // Reads objectArray[0] to objectArray[5], so the array must hold six elements; a shorter
        // one throws ArrayIndexOutOfBoundsException.
        switch (moduleMethod.selector) {
            case 10: {
                createseg(objectArray[0], objectArray[1], objectArray[2], objectArray[3], objectArray[4],
                        objectArray[5]);
                return Values.empty;
            }
            case 16: {
                return isTriangleIntersection(objectArray[0], objectArray[1], objectArray[2], objectArray[3],
                        objectArray[4], objectArray[5]) ? Boolean.TRUE : Boolean.FALSE;
            }
        }
        return super.applyN(moduleMethod, objectArray);
    }

    public static void main(String[] args) {
        // Hands command-line arguments to Kawa before the module body runs as a program.
        ApplicationMainSupport.processArgs(args);
        ModuleBody.runAsMain($instance);
    }

    static {
        // Order matters: symbols and numeric constants must exist before $instance.run(), which
        // reads MAX_COLOUR and DEFAULT_SCREEN_SIZE. The ModuleMethods are built before run as
        // well.
        Scheme.registerEnvironment();
        // readResolve returns the shared interned symbol, which allows the identity comparisons on
        // stamp tags in drawStamp.
        symExitGraphics = (SimpleSymbol) new SimpleSymbol("exit-graphics").readResolve();
        symInitGraphics = (SimpleSymbol) new SimpleSymbol("init-graphics").readResolve();
        symResetGraphics = (SimpleSymbol) new SimpleSymbol("reset-graphics").readResolve();
        symMyResize = (SimpleSymbol) new SimpleSymbol("my-resize").readResolve();
        symMyOnEvent = (SimpleSymbol) new SimpleSymbol("my-on-event").readResolve();
        symSetMouseEventCallback = (SimpleSymbol) new SimpleSymbol("set-mouse-event-callback!").readResolve();
        symSetExitCallback = (SimpleSymbol) new SimpleSymbol("set-exit-callback!").readResolve();
        symSetResetCallback = (SimpleSymbol) new SimpleSymbol("set-reset-callback!").readResolve();
        symSetInitCallback = (SimpleSymbol) new SimpleSymbol("set-init-callback!").readResolve();
        symUsegraphicsP = (SimpleSymbol) new SimpleSymbol("usegraphics?").readResolve();
        symSetUsegraphics = (SimpleSymbol) new SimpleSymbol("set-usegraphics!").readResolve();
        symSetGraphicsSize = (SimpleSymbol) new SimpleSymbol("set-graphics-size!").readResolve();
        symRefresh = (SimpleSymbol) new SimpleSymbol("refresh").readResolve();
        symSetMydrawCallback = (SimpleSymbol) new SimpleSymbol("set-mydraw-callback!").readResolve();
        symClearstamps = (SimpleSymbol) new SimpleSymbol("clearstamps").readResolve();
        symClearlines = (SimpleSymbol) new SimpleSymbol("clearlines").readResolve();
        symSetBgcolour = (SimpleSymbol) new SimpleSymbol("set-bgcolour!").readResolve();
        symTriangleIntersectionP = (SimpleSymbol) new SimpleSymbol("triangle-intersection?").readResolve();
        symPointInTriangleP = (SimpleSymbol) new SimpleSymbol("point-in-triangle?").readResolve();
        symSegmentIntersectionP = (SimpleSymbol) new SimpleSymbol("segment-intersection?").readResolve();
        symOrientation = (SimpleSymbol) new SimpleSymbol("orientation").readResolve();
        symZCoord = (SimpleSymbol) new SimpleSymbol("z-coord").readResolve();
        symCreatestamp = (SimpleSymbol) new SimpleSymbol("createstamp").readResolve();
        symCreateseg = (SimpleSymbol) new SimpleSymbol("createseg").readResolve();
        symMakePoint = (SimpleSymbol) new SimpleSymbol("make-point").readResolve();
        symGetColourdepth = (SimpleSymbol) new SimpleSymbol("get-colourdepth").readResolve();
        symGetScreenHeight = (SimpleSymbol) new SimpleSymbol("get-screen-height").readResolve();
        symGetScreenWidth = (SimpleSymbol) new SimpleSymbol("get-screen-width").readResolve();
        symColour = (SimpleSymbol) new SimpleSymbol("colour").readResolve();
        symNumberClamp = (SimpleSymbol) new SimpleSymbol("number-clamp").readResolve();
        symRoundStar = (SimpleSymbol) new SimpleSymbol("round*").readResolve();
        symSine = (SimpleSymbol) new SimpleSymbol("Sine").readResolve();
        symCosine = (SimpleSymbol) new SimpleSymbol("Cosine").readResolve();
        symSolid = (SimpleSymbol) new SimpleSymbol("solid").readResolve();
        symNormal = (SimpleSymbol) new SimpleSymbol("normal").readResolve();
        symOk = (SimpleSymbol) new SimpleSymbol("ok").readResolve();
        symBitmap = (SimpleSymbol) new SimpleSymbol("bitmap").readResolve();
        // Constants used by run and the helpers: 255 for white, 0 for orientation, 16 for colour
        // depth, 200 for default size, 180 for degrees.
        MAX_COLOUR = IntNum.make(255);
        ZERO = IntNum.make(0);
        COLOUR_DEPTH = IntNum.make(16);
        DEFAULT_SCREEN_SIZE = IntNum.make(200);
        HALF_TURN_DEGREES = IntNum.make(180);
        // The single instance all ModuleMethods dispatch through; main also runs this same object.
        $instance = new graphics();
        graphics module = $instance;
        // The second constructor argument is the selector; it must equal the case label in the
        // match and apply switches, or the call falls to ModuleBody's defaults.
        Cosine = new ModuleMethod(module, 1, symCosine, 4097);
        Sine = new ModuleMethod(module, 2, symSine, 4097);
        ModuleMethod moduleMethod = new ModuleMethod(module, 3, symRoundStar, 4097);
        // Attaches a source-location property to round* only; none of the other procedures gets
        // one.
        moduleMethod.setProperty("source-location",
                "/home/developer/Documents/Projects/hypedyn/src/common/graphics.scm:58");
        round$St = moduleMethod;
        number$Mnclamp = new ModuleMethod(module, 4, symNumberClamp, 12291);
        colour = new ModuleMethod(module, 5, symColour, 12291);
        get$Mnscreen$Mnwidth = new ModuleMethod(module, 6, symGetScreenWidth, 0);
        get$Mnscreen$Mnheight = new ModuleMethod(module, 7, symGetScreenHeight, 0);
        get$Mncolourdepth = new ModuleMethod(module, 8, symGetColourdepth, 0);
        make$Mnpoint = new ModuleMethod(module, 9, symMakePoint, 8194);
        createseg = new ModuleMethod(module, 10, symCreateseg, 24582);
        createstamp = new ModuleMethod(module, 11, symCreatestamp, 4097);
        z$Mncoord = new ModuleMethod(module, 12, symZCoord, 12291);
        orientation = new ModuleMethod(module, 13, symOrientation, 12291);
        segment$Mnintersection$Qu = new ModuleMethod(module, 14, symSegmentIntersectionP, 16388);
        point$Mnin$Mntriangle$Qu = new ModuleMethod(module, 15, symPointInTriangleP, 16388);
        triangle$Mnintersection$Qu = new ModuleMethod(module, 16, symTriangleIntersectionP, 24582);
        set$Mnbgcolour$Ex = new ModuleMethod(module, 17, symSetBgcolour, 4097);
        clearlines = new ModuleMethod(module, 18, symClearlines, 0);
        clearstamps = new ModuleMethod(module, 19, symClearstamps, 0);
        set$Mnmydraw$Mncallback$Ex = new ModuleMethod(module, 20, symSetMydrawCallback, 4097);
        refresh = new ModuleMethod(module, 21, symRefresh, 0);
        set$Mngraphics$Mnsize$Ex = new ModuleMethod(module, 22, symSetGraphicsSize, 8194);
        set$Mnusegraphics$Ex = new ModuleMethod(module, 23, symSetUsegraphics, 4097);
        usegraphics$Qu = new ModuleMethod(module, 24, symUsegraphicsP, 0);
        set$Mninit$Mncallback$Ex = new ModuleMethod(module, 25, symSetInitCallback, 4097);
        set$Mnreset$Mncallback$Ex = new ModuleMethod(module, 26, symSetResetCallback, 4097);
        set$Mnexit$Mncallback$Ex = new ModuleMethod(module, 27, symSetExitCallback, 4097);
        set$Mnmouse$Mnevent$Mncallback$Ex = new ModuleMethod(module, 28, symSetMouseEventCallback, 4097);
        myOnEvent = new ModuleMethod(module, 29, symMyOnEvent, 4097);
        // Created without names because these two are reached only through myResize, not called by
        // name from Scheme.
        sizeGetter = new ModuleMethod(module, 30, null, 0);
        sizeSetter = new ModuleMethod(module, 31, null, 8194);
        myResize = new ModuleMethod(module, 32, symMyResize, 4097);
        reset$Mngraphics = new ModuleMethod(module, 33, symResetGraphics, 0);
        init$Mngraphics = new ModuleMethod(module, 34, symInitGraphics, 0);
        exit$Mngraphics = new ModuleMethod(module, 35, symExitGraphics, 0);
        // Sets up the shared state once the class loads, so the static methods can be used even
        // without require.
        $instance.run();
    }
}
