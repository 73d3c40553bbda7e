/*
 * Draws one edge between two nodes as a line plus a filled triangle arrowhead. callDraw in the
 * enclosing frame fills x$1 and x with the source width and height. call-with-values then runs
 * askDstSize as producer and hands its two results to drawArrow. drawArrow reads the source
 * position two staticLinks up and the destination position one link up. It takes dc, show$Qu and
 * dst$Mnnode from three links up and line$Mndashed$Qu from four. It trims the line to the node
 * edges and paints it. Selectors 3 and 4 route to those two methods.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.expr.SourceName;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.DivideOp;
import gnu.kawa.functions.MultiplyOp;
import gnu.kawa.lispexpr.LangObjType;
import gnu.mapping.CallContext;
import gnu.mapping.Promise;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.RealNum;

import java.awt.Graphics;

import kawa.lib.numbers;
import kawa.standard.Scheme;

public class object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3$1object$Mngraphview$frame4$1object$Mngraphview$frame5
      extends ModuleBody {
   /**
    * x holds the source height and x$1 the source width, as callDraw sets them. drawArrow divides
    * them by Lit56 and Lit55 to get the half sizes.
    */
   Object x;
   @SourceName(
      name = "x"
   )
   Object x$1;
   object$Mngraphview$frame$1object$Mngraphview$frame1$1object$Mngraphview$frame2$1object$Mngraphview$frame3$1object$Mngraphview$frame4 staticLink;

   final ModuleMethod lambda$Fn38 =
         new ModuleMethod(this, 3, null, 0);
   final ModuleMethod lambda$Fn39 =
         new ModuleMethod(this, 4, null, 8194);


   /**
    * Its result feeds drawArrow through call-with-values, and drawArrow is matched only with two
    * arguments. So the destination node's Lit19 answer must be two values, width then height.
    */
   Object askDstSize() {
      return objects.ask$V(this.staticLink.staticLink.staticLink.dst$Mnnode, object$Mngraphview.Lit19, new Object[0]);
   }


   void drawArrow(Object dstWidth, Object dstHeight) {
      Object sx = this.staticLink.staticLink.x$1;
      Object sy = this.staticLink.staticLink.x;
      Object tx = this.staticLink.x$1;
      Object ty = this.staticLink.x;
      Object srcHalfWidth = DivideOp.$Sl.apply2(this.x$1, object$Mngraphview.Lit55);
      Object srcHalfHeight = DivideOp.$Sl.apply2(this.x, object$Mngraphview.Lit56);
      Object dstHalfWidth = DivideOp.$Sl.apply2(dstWidth, object$Mngraphview.Lit57);
      Object dstHalfHeight = DivideOp.$Sl.apply2(dstHeight, object$Mngraphview.Lit58);
      // AddOp.$Mn subtracts, so dx and dy are the absolute centre distances on each axis.
      // Promise.force resolves a lazy value before the Number cast, and a non-number raises
      // WrongType naming abs.
      Object diffX = Promise.force(AddOp.$Mn.apply2(sx, tx));

      Number number;
      try {
         number = (Number)diffX;
      } catch (ClassCastException e) {
         throw new WrongType(e, "abs", 1, diffX);
      }

      Number dx = numbers.abs(number);
      Object diffY = Promise.force(AddOp.$Mn.apply2(sy, ty));

      try {
         number = (Number)diffY;
      } catch (ClassCastException e) {
         throw new WrongType(e, "abs", 1, diffY);
      }

      Number dy = numbers.abs(number);

      // Move the line ends from the node centres to the facing node edges
      if (Scheme.numGrt.apply2(dx, dy) != Boolean.FALSE) {
         // This is the horizontal case: dx > dy, and a tie goes to the vertical branch. If the
         // source's far edge lies before the destination's near edge, both ends move to those
         // edges. For example, sx=100, srcHalfWidth=20, tx=300 and dstHalfWidth=30 give 120 < 270,
         // so sx becomes 120 and tx becomes 270.
         if (Scheme.numLss.apply2(AddOp.$Pl.apply2(sx, srcHalfWidth), AddOp.$Mn.apply2(tx, dstHalfWidth)) != Boolean.FALSE) {
            sx = AddOp.$Pl.apply2(sx, srcHalfWidth);
            tx = AddOp.$Mn.apply2(tx, dstHalfWidth);
         }

         // This mirror test reads the already moved sx and tx. After the first branch fires,
         // sx-srcHalfWidth is the old centre, which for non-negative sizes still lies left of the
         // old tx, so at most one branch applies. When the boxes overlap on x, neither branch
         // fires and the line keeps the centres.
         if (Scheme.numGrt.apply2(AddOp.$Mn.apply2(sx, srcHalfWidth), AddOp.$Pl.apply2(tx, dstHalfWidth)) != Boolean.FALSE) {
            sx = AddOp.$Mn.apply2(sx, srcHalfWidth);
            tx = AddOp.$Pl.apply2(tx, dstHalfWidth);
         }
      } else {
         // The vertical case applies the same two trims on y with the half heights: first for a
         // larger destination y, then for a smaller one.
         if (Scheme.numLss.apply2(AddOp.$Pl.apply2(sy, srcHalfHeight), AddOp.$Mn.apply2(ty, dstHalfHeight)) != Boolean.FALSE) {
            sy = AddOp.$Pl.apply2(sy, srcHalfHeight);
            ty = AddOp.$Mn.apply2(ty, dstHalfHeight);
         }

         if (Scheme.numGrt.apply2(AddOp.$Mn.apply2(sy, srcHalfHeight), AddOp.$Pl.apply2(ty, dstHalfHeight)) != Boolean.FALSE) {
            sy = AddOp.$Mn.apply2(sy, srcHalfHeight);
            ty = AddOp.$Pl.apply2(ty, dstHalfHeight);
         }
      }

      Object dc;
      Graphics canvas;
      // line$Mndashed$Qu picks a dashed or solid line, and show$Qu picks black or white. Any value
      // other than Boolean.FALSE counts as true. Each branch forces dc and casts it to Graphics,
      // raising WrongType under the drawing procedure's name if the cast fails.
      if (this.staticLink.staticLink.staticLink.staticLink.line$Mndashed$Qu != Boolean.FALSE) {
         if (this.staticLink.staticLink.staticLink.show$Qu != Boolean.FALSE) {
            dc = Promise.force(this.staticLink.staticLink.staticLink.dc);

            try {
               canvas = (Graphics)dc;
            } catch (ClassCastException e) {
               throw new WrongType(e, "draw-dashed-line", 0, dc);
            }

            graphics$Mnkawa.drawDashedLine$V(canvas, sx, sy, tx, ty, color.black$Mncolor, new Object[0]);
         } else {
            dc = Promise.force(this.staticLink.staticLink.staticLink.dc);

            try {
               canvas = (Graphics)dc;
            } catch (ClassCastException e) {
               throw new WrongType(e, "draw-dashed-line", 0, dc);
            }

            graphics$Mnkawa.drawDashedLine$V(canvas, sx, sy, tx, ty, color.white$Mncolor, new Object[0]);
         }
      } else {
         if (this.staticLink.staticLink.staticLink.show$Qu != Boolean.FALSE) {
            dc = Promise.force(this.staticLink.staticLink.staticLink.dc);

            try {
               canvas = (Graphics)dc;
            } catch (ClassCastException e) {
               throw new WrongType(e, "drawline", 0, dc);
            }

            // drawline takes an extra Lit59 argument that the dashed call does not.
            graphics$Mnkawa.drawline$V(canvas, sx, sy, tx, ty, color.black$Mncolor, object$Mngraphview.Lit59, new Object[0]);
         } else {
            dc = Promise.force(this.staticLink.staticLink.staticLink.dc);

            try {
               canvas = (Graphics)dc;
            } catch (ClassCastException e) {
               throw new WrongType(e, "drawline", 0, dc);
            }

            graphics$Mnkawa.drawline$V(canvas, sx, sy, tx, ty, color.white$Mncolor, object$Mngraphview.Lit59, new Object[0]);
         }
      }

      // Arrowhead: a filled triangle with its tip at the line end
      Object angle = math.angleFromXAxis(sx, sy, tx, ty);
      // The base point lies Lit60 back from the tip along angle and is rounded to a whole RealNum.
      // Each coordinate below is coerced the same way, and a non-real value raises WrongType under
      // round.
      Object value = Promise.force(AddOp.$Mn.apply2(tx, MultiplyOp.$St.apply2(object$Mngraphview.Lit60, graphics.Cosine(angle))));

      RealNum real;
      try {
         real = LangObjType.coerceRealNum(value);
      } catch (ClassCastException e) {
         throw new WrongType(e, "round", 1, value);
      }

      RealNum baseX = numbers.round(real);
      value = Promise.force(AddOp.$Mn.apply2(ty, MultiplyOp.$St.apply2(object$Mngraphview.Lit60, graphics.Sine(angle))));

      try {
         real = LangObjType.coerceRealNum(value);
      } catch (ClassCastException e) {
         throw new WrongType(e, "round", 1, value);
      }

      RealNum baseY = numbers.round(real);
      // The two side corners sit Lit61 from the rounded base, at angle minus Lit62 or Lit63 and at
      // angle plus Lit64 or Lit65. Cosine gives each x and Sine each y.
      value = Promise.force(AddOp.$Pl.apply2(baseX, MultiplyOp.$St.apply2(object$Mngraphview.Lit61, graphics.Cosine(AddOp.$Mn.apply2(angle, object$Mngraphview.Lit62)))));

      try {
         real = LangObjType.coerceRealNum(value);
      } catch (ClassCastException e) {
         throw new WrongType(e, "round", 1, value);
      }

      RealNum x1 = numbers.round(real);
      value = Promise.force(AddOp.$Pl.apply2(baseY, MultiplyOp.$St.apply2(object$Mngraphview.Lit61, graphics.Sine(AddOp.$Mn.apply2(angle, object$Mngraphview.Lit63)))));

      try {
         real = LangObjType.coerceRealNum(value);
      } catch (ClassCastException e) {
         throw new WrongType(e, "round", 1, value);
      }

      RealNum y1 = numbers.round(real);
      // The tip reuses the trimmed line end without rounding.
      Object x2 = tx;
      Object y2 = ty;
      value = Promise.force(AddOp.$Pl.apply2(baseX, MultiplyOp.$St.apply2(object$Mngraphview.Lit61, graphics.Cosine(AddOp.$Pl.apply2(angle, object$Mngraphview.Lit64)))));

      try {
         real = LangObjType.coerceRealNum(value);
      } catch (ClassCastException e) {
         throw new WrongType(e, "round", 1, value);
      }

      RealNum x3 = numbers.round(real);
      value = Promise.force(AddOp.$Pl.apply2(baseY, MultiplyOp.$St.apply2(object$Mngraphview.Lit61, graphics.Sine(AddOp.$Pl.apply2(angle, object$Mngraphview.Lit65)))));

      try {
         real = LangObjType.coerceRealNum(value);
      } catch (ClassCastException e) {
         throw new WrongType(e, "round", 1, value);
      }

      RealNum y3 = numbers.round(real);
      // The triangle takes the line's colour from show?, and dc is passed without forcing.
      graphics$Mnkawa.drawfilledtriangle(this.staticLink.staticLink.staticLink.dc, x1, y1, x2, y2, x3, y3,
            this.staticLink.staticLink.staticLink.show$Qu != Boolean.FALSE ? color.black$Mncolor : color.white$Mncolor);
   }


   /**
    * Each frame claims only its own selectors, here 3 and 4; every other selector falls through to
    * ModuleBody.
    */
   public int match0(ModuleMethod proc, CallContext context) {
      if (proc.selector == 3) {
         context.proc = proc;
         context.pc = 0;
         return 0;
      } else {
         return super.match0(proc, context);
      }
   }


   public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
      if (proc.selector == 4) {
         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         return 0;
      } else {
         return super.match2(proc, value1, value2, context);
      }
   }


   public void apply(CallContext context) {
      switch (context.pc) {
         default:
            ModuleMethod.applyError();

      }
   }


   public Object apply0(ModuleMethod method) {
      return method.selector == 3 ? this.askDstSize() : super.apply0(method);
   }


   /**
    * drawArrow returns nothing, so the consumer's result is Values.empty.
    */
   public Object apply2(ModuleMethod method, Object first, Object second) {
      if (method.selector == 4) {
         this.drawArrow(first, second);
         return Values.empty;
      } else {
         return super.apply2(method, first, second);
      }
   }
}
