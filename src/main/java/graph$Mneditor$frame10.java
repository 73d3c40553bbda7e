/*
 * Holds the state of one drawable node: position, size, name, style, colours, visibility, a data
 * payload, and two hash tables of in-tabs and out-tabs keyed by consecutive indices. Each
 * operation is a numbered ModuleMethod, and a call reaches its body in two steps: a matchX method
 * stores the arguments in the CallContext, then the applyX method switches on the selector to the
 * lambda body. Geometry setters send Lit21, the hide message, to the node, change its fields, send
 * Lit20, and then tell the editor with Lit120 and the node's id. Tab layout is shared by the tab
 * adder, the tab remover and the x setter. Each computes a required width from a tab count, widens
 * the node if needed, and walks the tabs from index Lit114, sending each one a new x. Drawing goes
 * through lambda65draw, which draws a custom or built-in body, then the text, and then shows or
 * hides every tab.
 */
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.DivideOp;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.functions.MultiplyOp;
import gnu.kawa.lispexpr.LangObjType;
import gnu.kawa.slib.srfi69;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import gnu.math.RealNum;

import java.awt.Graphics;
import java.util.Arrays;

import kawa.lib.kawa.hashtable;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.numbers;
import kawa.lib.ports;
import kawa.lib.rnrs.hashtables;
import kawa.standard.Scheme;
import kawa.standard.call_with_values;

/**
 * The fields below are shared by every message body in this class. The editor reaches each body
 * through a ModuleMethod whose selector number chooses the case in the match and apply switches.
 */
public class graph$Mneditor$frame10 extends ModuleBody {
    /**
     * A procedure for drawing the node text, replaced only through lambda110.
     */
    Object custom$Mnnode$Mntext$Mndraw;
    /**
     * When this holds a procedure, lambda65draw calls it instead of drawing the built-in rectangle
     * and squares.
     */
    Object custom$Mndraw;
    /**
     * An arbitrary payload. It is read by lambda73, replaced by lambda74, and passed as the last
     * argument to custom$Mndraw.
     */
    Object data;
    /**
     * The editor that receives the redraw and notify messages. Its Lit24 reply is forced and cast
     * to Graphics for all measuring and drawing.
     */
    Object editor;
    /**
     * The ModuleMethod for selector 64. apply2 routes it to lambda67hide, and lambda63tabIncr$V
     * sends it to the node itself as a message.
     */
    Procedure hide;
    /**
     * The key passed to the editor with Lit120 after a change to the name, style, emph height or
     * tab count.
     */
    Object id;
    /**
     * Set by lambda60getRealHeight, or directly by lambda111. Rectangles and tab y positions are
     * offsets of height divided by a constant.
     */
    Object height;
    /**
     * Set from the measured text, widened to the tab minimum by tab add and remove, or set
     * directly by lambda111. All tab x layout reads it.
     */
    Object width;
    /**
     * The reference x of the node. The rectangle, squares and tabs are placed as offsets from it.
     * lambda85 may snap it to a grid.
     */
    Object x;
    /**
     * Stored by lambda87 just before the height is measured again.
     */
    Object emph$Mnheight;
    /**
     * The reference y, snapped the same way as x by lambda86. Tab y positions are derived from it
     * and from height.
     */
    Object y;
    /**
     * Replaced only by lambda77, after the Lit119 message has already been sent with the new
     * string.
     */
    Object name;
    /**
     * The show flag last passed to lambda65draw. The colour setters redraw with it, so a hidden
     * node stays hidden.
     */
    Object visible$Qu;
    /**
     * The selected flag last passed to lambda65draw. It is reused with visible$Qu when the colours
     * change.
     */
    Object is$Mnselected$Qu;
    /**
     * The fill of the bevelled squares while the node is shown. When hidden, the squares are
     * filled white instead.
     */
    Object node$Mncolor;
    /**
     * Replaced by lambda69setTextColor, which then redraws the node.
     */
    Object text$Mncolor;
    /**
     * A list searched with lists.member for Lit102. When that member is present, the fill is wider
     * and two extra squares are drawn.
     */
    Object style;
    /**
     * In-tabs keyed by index. Every loop counts up from Lit114 until the index equals the table
     * size, so the keys must stay consecutive; a gap would hide the tabs past it.
     */
    hashtable.HashTable tab$Mnin;
    /**
     * Out-tabs, type Lit75, kept under the same consecutive-key rule as tab$Mnin.
     */
    hashtable.HashTable tab$Mnout;
    /**
     * Selector 63 takes three arguments and is routed through match3 and apply3 to lambda65draw.
     * Its name, Lit115, is the message that show, hide and the colour setters send to redraw the
     * node.
     */
    final ModuleMethod draw$Fn55 = new ModuleMethod(this, 63, graph$Mneditor.Lit115, 12291);
    final ModuleMethod set$Mnnode$Mncolor$Fn59;
    final ModuleMethod set$Mntext$Mncolor$Fn60;
    final ModuleMethod lambda$Fn61;
    final ModuleMethod lambda$Fn62;
    final ModuleMethod lambda$Fn63;
    final ModuleMethod lambda$Fn64;
    final ModuleMethod lambda$Fn65;
    final ModuleMethod lambda$Fn66;
    final ModuleMethod lambda$Fn67;
    final ModuleMethod lambda$Fn68;
    final ModuleMethod lambda$Fn69;
    final ModuleMethod lambda$Fn70;
    final ModuleMethod lambda$Fn71;
    final ModuleMethod lambda$Fn72;
    final ModuleMethod lambda$Fn73;
    final ModuleMethod lambda$Fn74;
    final ModuleMethod lambda$Fn75;
    final ModuleMethod lambda$Fn76;
    final ModuleMethod lambda$Fn77;
    final ModuleMethod lambda$Fn78;
    final ModuleMethod lambda$Fn79;
    final ModuleMethod lambda$Fn80;
    final ModuleMethod lambda$Fn81;
    final ModuleMethod lambda$Fn82;
    final ModuleMethod lambda$Fn83;
    final ModuleMethod lambda$Fn85;
    final ModuleMethod lambda$Fn87;
    final ModuleMethod lambda$Fn88;
    final ModuleMethod lambda$Fn89;
    final ModuleMethod lambda$Fn90;
    final ModuleMethod lambda$Fn91;
    final ModuleMethod lambda$Fn92;
    final ModuleMethod lambda$Fn93;
    final ModuleMethod lambda$Fn94;
    final ModuleMethod lambda$Fn95;
    final ModuleMethod lambda$Fn98;
    final ModuleMethod lambda$Fn99;
    final ModuleMethod lambda$Fn100;
    final ModuleMethod lambda$Fn101;

    /**
     * Builds one ModuleMethod per body. The second argument is the selector tested by the match
     * and apply switches, so any new or renumbered entry must be changed in both. The last
     * argument agrees with the matchX method that accepts that selector.
     */
    public graph$Mneditor$frame10 () {
        ModuleMethod moduleMethod;
        this.hide = new ModuleMethod(this, 64, graph$Mneditor.Lit21, 8194);
        this.set$Mnnode$Mncolor$Fn59 = new ModuleMethod(this, 65, graph$Mneditor.Lit165, 8194);
        this.set$Mntext$Mncolor$Fn60 = new ModuleMethod(this, 66, graph$Mneditor.Lit166, 8194);
        moduleMethod = new ModuleMethod(this, 67, null, 4097);
        // The source-location property plays no part in dispatch.
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:824");
        this.lambda$Fn61 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 68, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:826");
        this.lambda$Fn62 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 69, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:828");
        this.lambda$Fn63 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 70, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:830");
        this.lambda$Fn64 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 71, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:832");
        this.lambda$Fn65 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 72, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:834");
        this.lambda$Fn66 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 73, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:844");
        this.lambda$Fn67 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 74, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:846");
        this.lambda$Fn68 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 75, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:848");
        this.lambda$Fn69 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 76, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:850");
        this.lambda$Fn70 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 77, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:852");
        this.lambda$Fn71 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 78, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:854");
        this.lambda$Fn72 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 79, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:861");
        this.lambda$Fn73 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 80, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:863");
        this.lambda$Fn74 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 81, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:866");
        this.lambda$Fn75 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 82, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:869");
        this.lambda$Fn76 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 83, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:872");
        this.lambda$Fn77 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 84, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:874");
        this.lambda$Fn78 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 85, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:877");
        this.lambda$Fn79 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 86, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:880");
        this.lambda$Fn80 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 87, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:883");
        this.lambda$Fn81 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 88, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:888");
        this.lambda$Fn82 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 89, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:894");
        this.lambda$Fn83 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 90, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:902");
        this.lambda$Fn85 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 91, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:909");
        this.lambda$Fn87 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 92, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:911");
        this.lambda$Fn88 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 93, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:913");
        this.lambda$Fn89 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 94, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:916");
        this.lambda$Fn90 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 95, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:919");
        this.lambda$Fn91 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 96, null, 4097);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:922");
        this.lambda$Fn92 = moduleMethod;
        // Selectors 97 and 98 are the variadic tab adders. matchN and applyN accept them with self
        // followed by any number of arguments.
        moduleMethod = new ModuleMethod(this, 97, null, -4095);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:925");
        this.lambda$Fn93 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 98, null, -4095);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:930");
        this.lambda$Fn94 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 99, null, 16388);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:939");
        this.lambda$Fn95 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 100, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:942");
        this.lambda$Fn98 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 101, null, 8194);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:945");
        this.lambda$Fn99 = moduleMethod;
        moduleMethod = new ModuleMethod(this, 102, null, 12291);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:951");
        this.lambda$Fn100 = moduleMethod;
        // Selector 103 takes five arguments. This class has no five-argument apply overload, so it
        // goes through matchN and applyN.
        moduleMethod = new ModuleMethod(this, 103, null, 20485);
        moduleMethod.setProperty("source-location", "/home/devuser/Documents/Projects/hypedyn/src/common/graph-editor.scm:955");
        this.lambda$Fn101 = moduleMethod;
    }

    /**
     * Measures both dimensions again. This drops any widening from tab layout or from lambda111
     * until a later tab change widens the node again.
     */
    void lambda72(Object self) {
        this.width = lambda59getRealWidth();
        this.height = lambda60getRealHeight();
    }

    Object lambda73(Object self) {
        return this.data;
    }

    /**
     * Replaces the payload. The next custom draw receives it.
     */
    void lambda74(Object self, Object dat) {
        this.data = dat;
    }

    Object lambda75(Object self) {
        return this.id;
    }

    Object lambda76(Object self) {
        return this.name;
    }

    /**
     * Renames the node. It sends Lit21 with #f, then sends Lit119 with the new string while name
     * still holds the old value, and only then stores the name. Only the width is measured again,
     * and it is the measured width alone, without the max against the tab-count minimum that
     * tabIncr and tabDecr apply. The height is left unchanged. Lit20 follows, and the editor's
     * reply to Lit120 with the id is returned.
     */
    Object lambda77(Object self, Object str) {
        objects.ask$V(self, graph$Mneditor.Lit21, new Object[]{Boolean.FALSE});
        objects.ask$V(self, graph$Mneditor.Lit119, new Object[]{str});
        this.name = str;
        this.width = lambda59getRealWidth();
        objects.ask$V(self, graph$Mneditor.Lit20, new Object[]{Boolean.FALSE});
        return objects.ask$V(this.editor, graph$Mneditor.Lit120, new Object[]{this.id});
    }

    Object lambda78(Object self) {
        return this.x;
    }

    Object lambda79(Object self) {
        return this.y;
    }

    Object lambda80(Object self) {
        return this.style;
    }

    Object lambda81(Object self) {
        return this.visible$Qu;
    }

    Object lambda82(Object self) {
        return this.is$Mnselected$Qu;
    }

    /**
     * Follows the same order of hide, assign, Lit20 and editor Lit120. No size is measured again,
     * even though the Lit102 style member changes the width of the drawn fill.
     */
    Object lambda83(Object self, Object inStyle) {
        objects.ask$V(self, graph$Mneditor.Lit21, new Object[]{Boolean.FALSE});
        this.style = inStyle;
        objects.ask$V(self, graph$Mneditor.Lit20, new Object[]{Boolean.FALSE});
        return objects.ask$V(this.editor, graph$Mneditor.Lit120, new Object[]{this.id});
    }

    Object lambda84(Object self) {
        return this.visible$Qu;
    }

    /**
     * Sets x, snapped if the editor's Lit127 reply is true, then lays both tab rows out again.
     * Snapping divides by Lit128, rounds with Scheme round (ties go to even) and multiplies back.
     * For a grid step g, an input of 2.6g becomes 3g. A quotient that is not real raises WrongType
     * before x changes.
     */
    Object lambda85(Object self, Object cx) {
        // snap to the grid when the editor asks for it
        if (objects.ask$V(this.editor, graph$Mneditor.Lit127, new Object[0]) != Boolean.FALSE) {
            Object forced = Promise.force(DivideOp.div.apply2(cx, graph$Mneditor.Lit128));
            RealNum num;
            try {
                num = LangObjType.coerceRealNum(forced);
            } catch (ClassCastException e) {
                throw new WrongType(e, "round", 1, forced);
            }
            RealNum xgridnum = numbers.round(num);
            this.x = MultiplyOp.$St.apply2(graph$Mneditor.Lit128, xgridnum);
        } else {
            this.x = cx;
        }
        try {
            // lay the in-tabs and out-tabs out again around the new x
            int n = hashtables.hashtableSize(this.tab$Mnin) - 1;
            DFloNum reqWidth = DFloNum.make(((double) (n + n) + 3) * 16);
            // left is the spare width, the node width minus the required width, scaled by Lit129.
            // Adding it to the left reference x - width*Lit130, plus Lit131, gives the first tab's
            // x.
            Object left = MultiplyOp.$St.apply2(AddOp.$Mn.apply2(this.width, reqWidth), graph$Mneditor.Lit129);
            Object sx = AddOp.$Pl.apply2(AddOp.$Pl.apply2(AddOp.$Mn.apply2(this.x, MultiplyOp.$St.apply2(this.width, graph$Mneditor.Lit130)), left), graph$Mneditor.Lit131);
            IntNum i = graph$Mneditor.Lit114;
            while (IntNum.compare(i, hashtables.hashtableSize(this.tab$Mnin)) != 0) {
                // Only the x coordinate is sent here, with Lit57. The tab y positions are set by
                // lambda86 and when the tabs are created.
                objects.ask$V(myhashtable.hashTableGet$V(this.tab$Mnin, i, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit57, new Object[]{sx});
                // Each next tab sits Lit132 further along.
                sx = AddOp.$Pl.apply2(sx, graph$Mneditor.Lit132);
                i = IntNum.add(i, 1);
            }
            // Out-tabs follow the same width rule, using their own count and the constants Lit133
            // to Lit136. The two rows are therefore laid out independently of each other.
            int n2 = hashtables.hashtableSize(this.tab$Mnout) - 1;
            DFloNum reqWidth2 = DFloNum.make(((double) (n2 + n2) + 3) * 16);
            Object left2 = MultiplyOp.$St.apply2(AddOp.$Mn.apply2(this.width, reqWidth2), graph$Mneditor.Lit133);
            Object sx2 = AddOp.$Pl.apply2(AddOp.$Pl.apply2(AddOp.$Mn.apply2(this.x, MultiplyOp.$St.apply2(this.width, graph$Mneditor.Lit134)), left2), graph$Mneditor.Lit135);
            i = graph$Mneditor.Lit114;
            while (IntNum.compare(i, hashtables.hashtableSize(this.tab$Mnout)) != 0) {
                objects.ask$V(myhashtable.hashTableGet$V(this.tab$Mnout, i, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit57, new Object[]{sx2});
                sx2 = AddOp.$Pl.apply2(sx2, graph$Mneditor.Lit136);
                i = IntNum.add(i, 1);
            }
            return Values.empty;
        } catch (Throwable exception) {
            ports.display(exception.toString());
            ports.newline();
            exception.printStackTrace();
            return Values.empty;
        }
    }

    /**
     * Sets y as lambda85 sets x, using Lit137 as the grid step. It then sends Lit58 with a new y
     * to every tab: in-tabs get y - height/Lit138 - Lit139 and out-tabs get y + height/Lit140 +
     * Lit141. There is no catch here, so a failing tab message propagates after y has already
     * changed.
     */
    Object lambda86(Object self, Object cy) {
        if (objects.ask$V(this.editor, graph$Mneditor.Lit127, new Object[0]) != Boolean.FALSE) {
            Object forced = Promise.force(DivideOp.div.apply2(cy, graph$Mneditor.Lit137));
            RealNum num;
            try {
                num = LangObjType.coerceRealNum(forced);
            } catch (ClassCastException e) {
                throw new WrongType(e, "round", 1, forced);
            }
            RealNum ygridnum = numbers.round(num);
            this.y = MultiplyOp.$St.apply2(graph$Mneditor.Lit137, ygridnum);
        } else {
            this.y = cy;
        }
        IntNum i = graph$Mneditor.Lit114;
        while (IntNum.compare(i, hashtables.hashtableSize(this.tab$Mnin)) != 0) {
            objects.ask$V(myhashtable.hashTableGet$V(this.tab$Mnin, i, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit58, new Object[]{AddOp.$Mn.apply2(AddOp.$Mn.apply2(this.y, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit138)), graph$Mneditor.Lit139)});
            i = IntNum.add(i, 1);
        }
        i = graph$Mneditor.Lit114;
        while (IntNum.compare(i, hashtables.hashtableSize(this.tab$Mnout)) != 0) {
            objects.ask$V(myhashtable.hashTableGet$V(this.tab$Mnout, i, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit58, new Object[]{AddOp.$Pl.apply2(AddOp.$Pl.apply2(this.y, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit140)), graph$Mneditor.Lit141)});
            i = IntNum.add(i, 1);
        }
        return Values.empty;
    }

    /**
     * Changes the emphasised height and the real height with it, hidden before and shown after as
     * the other setters do. The hide message carries self as its argument, where the other setters
     * pass #f.
     */
    Object lambda87(Object self, Object inHeight) {
        objects.ask$V(self, graph$Mneditor.Lit21, new Object[]{self});
        this.emph$Mnheight = inHeight;
        // Height is measured again only after emph$Mnheight is stored. Width is left as it was.
        this.height = lambda60getRealHeight();
        objects.ask$V(self, graph$Mneditor.Lit20, new Object[]{Boolean.FALSE});
        return objects.ask$V(this.editor, graph$Mneditor.Lit120, new Object[]{this.id});
    }

    /**
     * Returns two values, x then y, for a call-with-values consumer.
     */
    Object lambda88(Object self) {
        return misc.values(new Object[]{this.x, this.y});
    }

    /**
     * Returns width then height as two values, in that order.
     */
    Object lambda89(Object self) {
        return misc.values(new Object[]{this.width, this.height});
    }

    /**
     * Also the exclusive upper bound of the in-tab indices while the keys stay consecutive.
     */
    int lambda90(Object self) {
        return hashtables.hashtableSize(this.tab$Mnin);
    }

    int lambda91(Object self) {
        return hashtables.hashtableSize(this.tab$Mnout);
    }

    /**
     * Looks up the in-tab at index i. An index below Lit114 returns no values, and an index that
     * is not present returns the #f default passed to hashTableGet$V.
     */
    Object lambda92(Object self, Object i) {
        return Scheme.numGEq.apply2(i, graph$Mneditor.Lit114) != Boolean.FALSE ? myhashtable.hashTableGet$V(this.tab$Mnin, i, new Object[]{Boolean.FALSE}) : Values.empty;
    }

    /**
     * Looks up an out-tab with the same rules as lambda92.
     */
    Object lambda93(Object self, Object i) {
        return Scheme.numGEq.apply2(i, graph$Mneditor.Lit114) != Boolean.FALSE ? myhashtable.hashTableGet$V(this.tab$Mnout, i, new Object[]{Boolean.FALSE}) : Values.empty;
    }

    /**
     * Walks tab$Mnin with tabname. A frame object carries the tabname and a result slot that
     * starts at #f. The callback lambda$Fn84 is run for each entry with that frame, and the method
     * returns whatever the slot holds after the walk, which is #f if nothing set it.
     */
    Object lambda94(Object self, Object tabname) {
        graph$Mneditor$frame10$1graph$Mneditor$frame12 frame = new graph$Mneditor$frame10$1graph$Mneditor$frame12();
        frame.staticLink = this;
        frame.tabname = tabname;
        frame.tab$Mnto$Mnreturn = Boolean.FALSE;
        srfi69.hashTableWalk(this.tab$Mnin, frame.lambda$Fn84);
        return frame.tab$Mnto$Mnreturn;
    }

    /**
     * Uses the same frame-and-walk pattern over tab$Mnout, with the callback from frame13.
     */
    Object lambda96(Object self, Object tabname) {
        graph$Mneditor$frame10$1graph$Mneditor$frame13 frame = new graph$Mneditor$frame10$1graph$Mneditor$frame13();
        frame.staticLink = this;
        frame.tabname = tabname;
        frame.tab$Mnto$Mnreturn = Boolean.FALSE;
        srfi69.hashTableWalk(this.tab$Mnout, frame.lambda$Fn86);
        return frame.tab$Mnto$Mnreturn;
    }

    /**
     * Returns the live table, not a copy, so a caller that adds or deletes entries changes this
     * node's tabs directly.
     */
    hashtable.HashTable lambda98(Object self) {
        return this.tab$Mnin;
    }

    hashtable.HashTable lambda99(Object self) {
        return this.tab$Mnout;
    }

    /**
     * Returns the first answer other than #f that an in-tab gives to Lit54, or #f if there is
     * none.
     */
    Object lambda100(Object self) {
        return lambda61isTabConnected(this.tab$Mnin);
    }

    Object lambda101(Object self) {
        return lambda61isTabConnected(this.tab$Mnout);
    }

    /**
     * Removes the last in-tab only if it is unconnected. The symbol Lit59 selects the width rule
     * for the in-tab row.
     */
    Object lambda102(Object self) {
        return lambda62tabDecr(self, this.tab$Mnin, graph$Mneditor.Lit59);
    }

    Object lambda103(Object self) {
        return lambda62tabDecr(self, this.tab$Mnout, graph$Mneditor.Lit75);
    }

    /**
     * Takes an optional port name after self. Only the first extra argument is passed on and any
     * others are ignored. With none, the new tab is created without a name argument.
     */
    Object lambda104$V(Object self, Object[] argsArray) {
        LList portname = LList.makeList(argsArray, 0);
        return !lists.isNull(portname) ? lambda63tabIncr$V(self, this.tab$Mnin, graph$Mneditor.Lit59, new Object[]{lists.car.apply1(portname)}) : lambda63tabIncr$V(self, this.tab$Mnin, graph$Mneditor.Lit59, new Object[0]);
    }

    Object lambda105$V(Object self, Object[] argsArray) {
        LList portname = LList.makeList(argsArray, 0);
        return !lists.isNull(portname) ? lambda63tabIncr$V(self, this.tab$Mnout, graph$Mneditor.Lit75, new Object[]{lists.car.apply1(portname)}) : lambda63tabIncr$V(self, this.tab$Mnout, graph$Mneditor.Lit75, new Object[0]);
    }

    /**
     * Stores self, type and the coordinates in a frame so that the two frame procedures can read
     * them. Only when type is a member of the Lit158 list are the values produced by lambda$Fn96
     * fed to lambda$Fn97, and that result is returned. Any other type returns #f without calling
     * either procedure.
     */
    Object lambda106(Object self, Object type, Object cx, Object cy) {
        graph$Mneditor$frame10$1graph$Mneditor$frame14 frame = new graph$Mneditor$frame10$1graph$Mneditor$frame14();
        frame.staticLink = this;
        frame.self = self;
        frame.type = type;
        frame.cx = cx;
        frame.cy = cy;
        return lists.member(frame.type, graph$Mneditor.Lit158) != Boolean.FALSE ? call_with_values.callWithValues(frame.lambda$Fn96, frame.lambda$Fn97) : Boolean.FALSE;
    }

    /**
     * Any value may be stored here. lambda65draw uses it only when misc.isProcedure is true, so
     * storing a non-procedure brings back the built-in drawing.
     */
    void lambda109(Object self, Object drawfunc) {
        this.custom$Mndraw = drawfunc;
    }

    void lambda110(Object self, Object func) {
        this.custom$Mnnode$Mntext$Mndraw = func;
    }

    /**
     * Sets both dimensions directly, with no hide, redraw or tab layout. A later lambda72, rename
     * or tab change may replace them with measured values.
     */
    void lambda111(Object self, Object newwidth, Object newheight) {
        this.width = newwidth;
        this.height = newheight;
    }

    /**
     * Adds a tab that already has its coordinates. A type identical (==) to Lit59 goes to tab$Mnin
     * and any other type to tab$Mnout. The new tab is sent Lit74 with customTabDraw and stored
     * under the current size, which keeps the indices consecutive. Nothing is hidden, redrawn or
     * laid out again, and the node width is not checked against the tab count.
     */
    void lambda112(Object self, Object x, Object y, Object type, Object customTabDraw) {
        hashtable.HashTable newtab = graph$Mneditor.createTab$V(x, y, type, self, this.editor, new Object[0]);
        Object whichTabHash = type == graph$Mneditor.Lit59 ? this.tab$Mnin : this.tab$Mnout;
        objects.ask$V(newtab, graph$Mneditor.Lit74, new Object[]{customTabDraw});
        hashtables.hashtableSet$Ex((hashtable.HashTable) whichTabHash, hashtables.hashtableSize((hashtable.HashTable) whichTabHash), newtab);
    }

    public Object lambda58getStyle() {
        return this.style;
    }

    /**
     * Measures with the Graphics from the editor's Lit24 reply. A fresh frame holds that dc for
     * the producer frame.lambda$Fn102, whose values graph$Mneditor.lambda$Fn103 turns into the
     * result.
     */
    public Object lambda59getRealWidth() {
        graph$Mneditor$frame10$1graph$Mneditor$frame15 frame = new graph$Mneditor$frame10$1graph$Mneditor$frame15();
        frame.staticLink = this;
        frame.dc = objects.ask$V(this.editor, graph$Mneditor.Lit24, new Object[0]);
        return call_with_values.callWithValues(frame.lambda$Fn102, graph$Mneditor.lambda$Fn103);
    }

    /**
     * Works like lambda59getRealWidth, except that both the producer and the consumer come from
     * the frame16 object.
     */
    public Object lambda60getRealHeight() {
        graph$Mneditor$frame10$1graph$Mneditor$frame16 frame = new graph$Mneditor$frame10$1graph$Mneditor$frame16();
        frame.staticLink = this;
        frame.dc = objects.ask$V(this.editor, graph$Mneditor.Lit24, new Object[0]);
        return call_with_values.callWithValues(frame.lambda$Fn104, frame.lambda$Fn105);
    }

    /**
     * Counts up from Lit114 and stops when a tab gives an answer other than #f to Lit54, or when
     * the index reaches the size. It returns that first answer, so an empty table gives #f at
     * once. It is static because it reads only the table passed in.
     */
    public static Object lambda61isTabConnected(hashtable.HashTable tabList) {
        Object result = Boolean.FALSE;
        int tabListSize = hashtables.hashtableSize(tabList);
        IntNum i = graph$Mneditor.Lit114;
        while (true) {
            if ((result != Boolean.FALSE ? 1 : result != Boolean.FALSE ? 1 : IntNum.compare(i, tabListSize) == 0 ? 1 : 0) != 0) {
                return result;
            }
            // result is not #f only when the loop is about to stop, so every tab visited before
            // the stop is asked Lit54.
            result = result != Boolean.FALSE ? result : objects.ask$V(myhashtable.hashTableGet$V(tabList, i, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit54, new Object[0]);
            i = IntNum.add(i, 1);
        }
    }

    /**
     * Removes the highest-index tab only when the table is not empty and that tab answers #f to
     * Lit54. Otherwise nothing changes and no values are returned. After a removal it returns the
     * editor's reply to Lit176, not the Lit120 notice that the adders send.
     */
    public Object lambda62tabDecr(Object self, hashtable.HashTable tabList, SimpleSymbol type) {
        Object tab;
        int tabListSize = hashtables.hashtableSize(tabList);
        if (tabListSize > 0) {
            tab = myhashtable.hashTableGet$V(tabList, tabListSize - 1, new Object[]{Boolean.FALSE});
            // only the last tab can be removed, and only while it is unconnected
            if (objects.ask$V(tab, graph$Mneditor.Lit54, new Object[0]) == Boolean.FALSE) {
                // The sizes are read before the delete, so these counts still include the tab
                // being removed.
                int lastTab = tabListSize - 1;
                int inTabSize = hashtables.hashtableSize(this.tab$Mnin);
                int outTabSize = hashtables.hashtableSize(this.tab$Mnout);
                Object smallestWidth;
                // reqWidth is 2*oldCount*16, which equals (2*newCount+2)*16. Removing one of 3
                // tabs gives 6*16 = 96.
                DFloNum reqWidth = DFloNum.make((0.0d + (tabListSize + tabListSize)) * 16.0d);
                // The node is hidden before the delete and the width change, and Lit20 is sent
                // only after the remaining tabs have moved.
                objects.ask$V(self, graph$Mneditor.Lit21, new Object[]{Boolean.FALSE});
                hashtables.hashtableDelete$Ex(tabList, lastTab);
                // The minimum width of each row is (2*count+1)*16, using the counts after removal:
                // for the shrinking row, (2*old-1)*16 equals (2*(old-1)+1)*16. Removing an in-tab
                // from 3 in-tabs and 1 out-tab gives max(5*16, 3*16) = 80.
                smallestWidth = IsEqual.apply(type, graph$Mneditor.Lit59) ? numbers.max(new Object[]{(inTabSize + inTabSize - 1.0) * 16, (outTabSize + outTabSize + 1.0) * 16}) : numbers.max(new Object[]{(inTabSize + inTabSize + 1.0) * 16, (outTabSize + outTabSize - 1.0) * 16});
                // The node never becomes narrower than its measured text width.
                this.width = numbers.max(new Object[]{lambda59getRealWidth(), smallestWidth});
                Object left = MultiplyOp.$St.apply2(AddOp.$Mn.apply2(this.width, reqWidth), graph$Mneditor.Lit172);
                // The first remaining tab starts at x - width*Lit173, plus the spare width scaled
                // by Lit172, plus Lit174. Each later tab is Lit175 further on.
                Object sx = AddOp.$Pl.apply2(AddOp.$Pl.apply2(AddOp.$Mn.apply2(this.x, MultiplyOp.$St.apply2(this.width, graph$Mneditor.Lit173)), left), graph$Mneditor.Lit174);
                IntNum i = graph$Mneditor.Lit114;
                while (true) {
                    // The loop stops at lastTab, the removed index, so only the tabs that remain
                    // are moved.
                    if (IntNum.compare(i, lastTab) == 0) {
                        break;
                    }
                    objects.ask$V(myhashtable.hashTableGet$V(tabList, i, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit57, new Object[]{sx});
                    sx = AddOp.$Pl.apply2(sx, graph$Mneditor.Lit175);
                    i = IntNum.add(i, 1);
                }
                objects.ask$V(self, graph$Mneditor.Lit20, new Object[]{Boolean.FALSE});
                tab = objects.ask$V(this.editor, graph$Mneditor.Lit176, new Object[0]);
            } else {
                tab = Values.empty;
            }
        } else {
            tab = Values.empty;
        }
        return tab;
    }

    /**
     * Appends one tab to tabList, widening the node if needed. The order is: hide, compute the
     * width from counts that include the new tab, move every existing tab, create the new tab at
     * the next slot, store it, send Lit20, then return the editor's reply to Lit120 with the id.
     */
    public Object lambda63tabIncr$V(Object self, hashtable.HashTable tabList, SimpleSymbol type, Object[] argsArray) {
        LList portname = LList.makeList(argsArray, 0);
        // The hide ModuleMethod itself is sent as the message here, where the other setters send
        // the symbol Lit21.
        objects.ask$V(self, this.hide, new Object[]{Boolean.FALSE});
        int tabListSize = hashtables.hashtableSize(tabList);
        int inTabSize = hashtables.hashtableSize(this.tab$Mnin);
        int outTabSize = hashtables.hashtableSize(this.tab$Mnout);
        Object smallestWidth;
        // tabListSize counts the tabs before the add, so (2*size+3)*16 equals (2*(size+1)+1)*16,
        // the width rule applied to the count after the add. Adding a third tab gives 7*16 = 112.
        DFloNum reqWidth = DFloNum.make(((double) (tabListSize + tabListSize) + 3) * 16);
        Object[] tabName = lists.isNull(portname) ? new Object[0] : new Object[]{lists.car.apply1(portname)};
        // Only the growing row gets +3; the other row keeps +1. Adding an in-tab to 2 in-tabs and
        // 1 out-tab gives max(7*16, 3*16) = 112.
        smallestWidth = IsEqual.apply(type, graph$Mneditor.Lit59) ? numbers.max(new Object[]{((double) (inTabSize + inTabSize) + 3) * 16, (outTabSize + outTabSize + 1.0) * 16}) : numbers.max(new Object[]{(inTabSize + inTabSize + 1.0) * 16, ((double) (outTabSize + outTabSize) + 3) * 16});
        this.width = numbers.max(new Object[]{lambda59getRealWidth(), smallestWidth});
        Object left = MultiplyOp.$St.apply2(AddOp.$Mn.apply2(this.width, reqWidth), graph$Mneditor.Lit177);
        Object sx = AddOp.$Pl.apply2(AddOp.$Pl.apply2(AddOp.$Mn.apply2(this.x, MultiplyOp.$St.apply2(this.width, graph$Mneditor.Lit178)), left), graph$Mneditor.Lit179);
        IntNum i = graph$Mneditor.Lit114;
        while (true) {
            // All the existing tabs are moved first. After the loop, sx has advanced one more
            // Lit180 step and becomes the new tab's x.
            if (IntNum.compare(i, tabListSize) == 0) {
                break;
            }
            objects.ask$V(myhashtable.hashTableGet$V(tabList, i, new Object[]{Boolean.FALSE}), graph$Mneditor.Lit57, new Object[]{sx});
            sx = AddOp.$Pl.apply2(sx, graph$Mneditor.Lit180);
            i = IntNum.add(i, 1);
        }
        // in-tabs sit above the node, out-tabs below it
        hashtable.HashTable interfaceTab = graph$Mneditor.createTab$V(sx, IsEqual.apply(type, graph$Mneditor.Lit59) ? AddOp.$Mn.apply2(AddOp.$Mn.apply2(this.y, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit181)), graph$Mneditor.Lit182) : AddOp.$Pl.apply2(AddOp.$Pl.apply2(this.y, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit183)), graph$Mneditor.Lit184), type, self, this.editor, tabName);
        // Key tabListSize is one past the last index, so the keys stay consecutive.
        hashtables.hashtableSet$Ex(tabList, tabListSize, interfaceTab);
        objects.ask$V(self, graph$Mneditor.Lit20, new Object[]{Boolean.FALSE});
        return objects.ask$V(this.editor, graph$Mneditor.Lit120, new Object[]{this.id});
    }

    /**
     * Draws one bevelled square around bx, by. The body is filled with node$Mncolor when show is
     * true and with white when it is false. Two white lines then run down the left edge and along
     * the top, and two black lines run along the bottom and down the right edge, their lower ends
     * raised by constants. Each drawing call forces dc and casts it to Graphics; a value that is
     * not a Graphics raises WrongType, naming the Scheme procedure and argument 0.
     */
    public void lambda64drawnodesquare(Object dc, Object show, Object bx, Object by) {
        if (show != Boolean.FALSE) {
            // dc is typed Object, so it is forced and cast again before each drawing call.
            Object forced = Promise.force(dc);
            Graphics graphics;
            try {
                graphics = (Graphics) forced;
            } catch (ClassCastException e) {
                throw new WrongType(e, "rectangle-fill", 0, forced);
            }
            graphics$Mnkawa.rectangleFill$V(graphics, AddOp.$Mn.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit185)), AddOp.$Mn.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit186)), AddOp.$Pl.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit187)), AddOp.$Pl.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit188)), this.node$Mncolor, graph$Mneditor.Lit38, new Object[0]);
        } else {
            Object forced2 = Promise.force(dc);
            Graphics graphics2;
            try {
                graphics2 = (Graphics) forced2;
            } catch (ClassCastException e) {
                throw new WrongType(e, "rectangle-fill", 0, forced2);
            }
            graphics$Mnkawa.rectangleFill$V(graphics2, AddOp.$Mn.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit189)), AddOp.$Mn.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit190)), AddOp.$Pl.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit191)), AddOp.$Pl.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit192)), color.white$Mncolor, graph$Mneditor.Lit38, new Object[0]);
        }
        Object forced3 = Promise.force(dc);
        Graphics graphics3;
        try {
            graphics3 = (Graphics) forced3;
        } catch (ClassCastException e) {
            throw new WrongType(e, "drawline", 0, forced3);
        }
        graphics$Mnkawa.drawline$V(graphics3, AddOp.$Mn.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit193)), AddOp.$Mn.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit194)), AddOp.$Mn.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit195)), AddOp.$Pl.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit196)), color.white$Mncolor, graph$Mneditor.Lit38, new Object[0]);
        Object forced4 = Promise.force(dc);
        Graphics graphics4;
        try {
            graphics4 = (Graphics) forced4;
        } catch (ClassCastException e) {
            throw new WrongType(e, "drawline", 0, forced4);
        }
        graphics$Mnkawa.drawline$V(graphics4, AddOp.$Mn.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit197)), AddOp.$Mn.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit198)), AddOp.$Pl.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit199)), AddOp.$Mn.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit200)), color.white$Mncolor, graph$Mneditor.Lit38, new Object[0]);
        Object forced5 = Promise.force(dc);
        Graphics graphics5;
        try {
            graphics5 = (Graphics) forced5;
        } catch (ClassCastException e) {
            throw new WrongType(e, "drawline", 0, forced5);
        }
        graphics$Mnkawa.drawline$V(graphics5, AddOp.$Mn.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit201)), AddOp.$Mn.apply2(AddOp.$Pl.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit202)), graph$Mneditor.Lit203), AddOp.$Pl.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit204)), AddOp.$Mn.apply2(AddOp.$Pl.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit205)), graph$Mneditor.Lit206), color.black$Mncolor, graph$Mneditor.Lit38, new Object[0]);
        Object forced6 = Promise.force(dc);
        Graphics graphics6;
        try {
            graphics6 = (Graphics) forced6;
        } catch (ClassCastException e) {
            throw new WrongType(e, "drawline", 0, forced6);
        }
        graphics$Mnkawa.drawline$V(graphics6, AddOp.$Pl.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit207)), AddOp.$Mn.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit208)), AddOp.$Pl.apply2(bx, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit209)), AddOp.$Mn.apply2(AddOp.$Pl.apply2(by, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit210)), graph$Mneditor.Lit211), color.black$Mncolor, graph$Mneditor.Lit38, new Object[0]);
    }

    /**
     * Records show and selected for the colour setters, then draws the body, then the text.
     * Finally it sends Lit20 to every tab when show is true, or Lit21 when it is false, so the
     * tabs follow the node's visibility.
     */
    public Object lambda65draw(Object self, Object show, Object selected) {
        graph$Mneditor$frame10$1graph$Mneditor$frame11 frame = new graph$Mneditor$frame10$1graph$Mneditor$frame11();
        frame.staticLink = this;
        frame.self = self;
        this.visible$Qu = show;
        this.is$Mnselected$Qu = selected;
        // frame.dc is kept for the text step. The built-in branch asks Lit24 again for a dc of its
        // own.
        frame.dc = objects.ask$V(this.editor, graph$Mneditor.Lit24, new Object[0]);
        if (misc.isProcedure(this.custom$Mndraw)) {
            // The custom procedure receives dc, x, y, the background colour, selected and data.
            // show is not among its arguments.
            Scheme.applyToArgs.applyN(new Object[]{this.custom$Mndraw, frame.dc, this.x, this.y, color.bg$Mncolor, selected, this.data});
        } else {
            Object dc = objects.ask$V(this.editor, graph$Mneditor.Lit24, new Object[0]);
            // a shown and selected node gets a grey background
            Object fill = show != Boolean.FALSE && selected != Boolean.FALSE ? color.grey$Mncolor : color.bg$Mncolor;
            Object forced = Promise.force(dc);
            Graphics graphics;
            try {
                graphics = (Graphics) forced;
            } catch (ClassCastException e) {
                throw new WrongType(e, "rectangle-fill", 0, forced);
            }
            // Horizontally, the fill runs from x - width/Lit100 to x + width/Lit105, or, with the
            // Lit102 style member, to Lit103 + x + width/Lit104. Vertically, it extends Lit4
            // beyond height/Lit101 above and height/Lit106 below y.
            graphics$Mnkawa.rectangleFill$V(graphics, AddOp.$Mn.apply2(this.x, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit100)), AddOp.$Mn.apply2(AddOp.$Mn.apply2(this.y, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit101)), graph$Mneditor.Lit4), lists.member(graph$Mneditor.Lit102, lambda58getStyle()) != Boolean.FALSE ? AddOp.$Pl.apply2(AddOp.$Pl.apply2(graph$Mneditor.Lit103, this.x), DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit104)) : AddOp.$Pl.apply2(this.x, DivideOp.$Sl.apply2(this.width, graph$Mneditor.Lit105)), AddOp.$Pl.apply2(AddOp.$Pl.apply2(this.y, DivideOp.$Sl.apply2(this.height, graph$Mneditor.Lit106)), graph$Mneditor.Lit4), fill, graph$Mneditor.Lit38, new Object[0]);
            if (lists.member(graph$Mneditor.Lit102, lambda58getStyle()) != Boolean.FALSE) {
                // The Lit102 style member adds two squares offset from x and y by Lit107/Lit108
                // and Lit109/Lit110. They are drawn before the main square, which paints over them
                // where they overlap.
                lambda64drawnodesquare(dc, show, AddOp.$Pl.apply2(this.x, graph$Mneditor.Lit107), AddOp.$Mn.apply2(this.y, graph$Mneditor.Lit108));
                lambda64drawnodesquare(dc, show, AddOp.$Pl.apply2(this.x, graph$Mneditor.Lit109), AddOp.$Mn.apply2(this.y, graph$Mneditor.Lit110));
            }
            lambda64drawnodesquare(dc, show, this.x, this.y);
        }
        // The text is drawn after the body so that it lies on top. The values from
        // frame.getTextExtent are passed to frame.drawText.
        call_with_values.callWithValues(frame.getTextExtent, frame.drawText);
        IntNum i = graph$Mneditor.Lit114;
        while (true) {
            if (IntNum.compare(i, hashtables.hashtableSize(this.tab$Mnin)) == 0) {
                break;
            }
            Object tab = myhashtable.hashTableGet$V(this.tab$Mnin, i, new Object[]{Boolean.FALSE});
            // Shown tabs get Lit20 and hidden ones get Lit21, both with no arguments.
            if (show != Boolean.FALSE) {
                objects.ask$V(tab, graph$Mneditor.Lit20, new Object[0]);
            } else {
                objects.ask$V(tab, graph$Mneditor.Lit21, new Object[0]);
            }
            i = IntNum.add(i, 1);
        }
        i = graph$Mneditor.Lit114;
        while (true) {
            if (IntNum.compare(i, hashtables.hashtableSize(this.tab$Mnout)) == 0) {
                break;
            }
            Object tab2 = myhashtable.hashTableGet$V(this.tab$Mnout, i, new Object[0]);
            if (show != Boolean.FALSE) {
                objects.ask$V(tab2, graph$Mneditor.Lit20, new Object[0]);
            } else {
                objects.ask$V(tab2, graph$Mneditor.Lit21, new Object[0]);
            }
            i = IntNum.add(i, 1);
        }
        return Values.empty;
    }

    /**
     * Redraws by sending Lit115, the draw message, with show #t and the given selected flag.
     */
    public static Object lambda66show(Object self, Object selected) {
        return objects.ask$V(self, graph$Mneditor.Lit115, new Object[]{Boolean.TRUE, selected});
    }

    /**
     * Works like show but with show #f. The hide ModuleMethod field, selector 64, dispatches here.
     */
    public static Object lambda67hide(Object self, Object selected) {
        return objects.ask$V(self, graph$Mneditor.Lit115, new Object[]{Boolean.FALSE, selected});
    }

    /**
     * Stores the colour and redraws with the last recorded visible and selected state, so a hidden
     * node stays hidden. It then returns the editor's reply to Lit116.
     */
    public Object lambda68setNodeColor(Object self, Object inColor) {
        this.node$Mncolor = inColor;
        objects.ask$V(self, graph$Mneditor.Lit115, new Object[]{this.visible$Qu, this.is$Mnselected$Qu});
        return objects.ask$V(this.editor, graph$Mneditor.Lit116, new Object[0]);
    }

    /**
     * Follows the same redraw-and-notify order as lambda68setNodeColor, for the text colour.
     */
    public Object lambda69setTextColor(Object self, Object inColor) {
        this.text$Mncolor = inColor;
        objects.ask$V(self, graph$Mneditor.Lit115, new Object[]{this.visible$Qu, this.is$Mnselected$Qu});
        return objects.ask$V(this.editor, graph$Mneditor.Lit116, new Object[0]);
    }

    /**
     * Accepts the one-argument selectors. It stores the argument and the method in the
     * CallContext, sets pc to 1 and returns 0 to signal a match. Any other selector is left to the
     * superclass. This list must agree with the cases in apply1.
     */
    public int match1(ModuleMethod moduleMethod, Object arg1, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 67:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 68:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 70:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 71:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 73:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 74:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 75:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 76:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 77:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 79:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 83:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 84:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 85:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 86:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 91:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 92:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 93:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 94:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 95:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 96:
                callContext.value1 = arg1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                return super.match1(moduleMethod, arg1, callContext);
        }
    }

    /**
     * Handles the two-argument selectors, setting pc to 2. The list must agree with the cases in
     * apply2; a selector present in only one of them would not reach its body.
     */
    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 64:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 65:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 66:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 69:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 72:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 78:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 80:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 81:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 82:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 87:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 88:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 89:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 90:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 100:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 101:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                return super.match2(moduleMethod, arg1, arg2, callContext);
        }
    }

    /**
     * Selectors 63 (draw) and 102 (lambda111) take three arguments.
     */
    public int match3(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 63:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.value3 = arg3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            case 102:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.value3 = arg3;
                callContext.proc = moduleMethod;
                callContext.pc = 3;
                return 0;
            default:
                return super.match3(moduleMethod, arg1, arg2, arg3, callContext);
        }
    }

    /**
     * Only selector 99, which reaches lambda106, takes four arguments.
     */
    public int match4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext callContext) {
        if (moduleMethod.selector == 99) {
            callContext.value1 = arg1;
            callContext.value2 = arg2;
            callContext.value3 = arg3;
            callContext.value4 = arg4;
            callContext.proc = moduleMethod;
            callContext.pc = 4;
            return 0;
        }
        return super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
    }

    /**
     * The variadic selectors and the five-argument selector keep the whole argument array in
     * values. pc 5 marks the N-argument path.
     */
    public int matchN(ModuleMethod moduleMethod, Object[] args, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 97:
                callContext.values = args;
                callContext.proc = moduleMethod;
                callContext.pc = 5;
                return 0;
            case 98:
                callContext.values = args;
                callContext.proc = moduleMethod;
                callContext.pc = 5;
                return 0;
            case 103:
                callContext.values = args;
                callContext.proc = moduleMethod;
                callContext.pc = 5;
                return 0;
            default:
                return super.matchN(moduleMethod, args, callContext);
        }
    }

    /**
     * This body does not dispatch through a bare CallContext. ModuleMethod.applyError reports such
     * a call as an error, so callers must use the matchX and applyX pairs.
     */
    public void apply(CallContext ctx) {
        ModuleMethod.applyError();
    }

    /**
     * Void bodies such as lambda72 return Values.empty, so every path yields an Object. The int
     * results of selectors 85 and 86 are boxed.
     */
    public Object apply1(ModuleMethod method, Object arg1) {
        switch (method.selector) {
            case 67:
                lambda72(arg1);
                return Values.empty;
            case 68:
                return lambda73(arg1);
            case 70:
                return lambda75(arg1);
            case 71:
                return lambda76(arg1);
            case 73:
                return lambda78(arg1);
            case 74:
                return lambda79(arg1);
            case 75:
                return lambda80(arg1);
            case 76:
                return lambda81(arg1);
            case 77:
                return lambda82(arg1);
            case 79:
                return lambda84(arg1);
            case 83:
                return lambda88(arg1);
            case 84:
                return lambda89(arg1);
            case 85:
                return lambda90(arg1);
            case 86:
                return lambda91(arg1);
            case 91:
                return lambda98(arg1);
            case 92:
                return lambda99(arg1);
            case 93:
                return lambda100(arg1);
            case 94:
                return lambda101(arg1);
            case 95:
                return lambda102(arg1);
            case 96:
                return lambda103(arg1);
            default:
                return super.apply1(method, arg1);
        }
    }

    /**
     * Switches on the selectors set in the constructor. For example, selector 80 reaches the x
     * setter lambda85 with self and the new x, and selector 64 reaches lambda67hide.
     */
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
        switch (method.selector) {
            case 64:
                return lambda67hide(arg1, arg2);
            case 65:
                return lambda68setNodeColor(arg1, arg2);
            case 66:
                return lambda69setTextColor(arg1, arg2);
            case 69:
                lambda74(arg1, arg2);
                return Values.empty;
            case 72:
                return lambda77(arg1, arg2);
            case 78:
                return lambda83(arg1, arg2);
            case 80:
                return lambda85(arg1, arg2);
            case 81:
                return lambda86(arg1, arg2);
            case 82:
                return lambda87(arg1, arg2);
            case 87:
                return lambda92(arg1, arg2);
            case 88:
                return lambda93(arg1, arg2);
            case 89:
                return lambda94(arg1, arg2);
            case 90:
                return lambda96(arg1, arg2);
            case 100:
                lambda109(arg1, arg2);
                return Values.empty;
            case 101:
                lambda110(arg1, arg2);
                return Values.empty;
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    /**
     * Selector 63 draws with self, show and selected. Selector 102 sets the width and height.
     */
    public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3) {
        switch (method.selector) {
            case 63:
                return lambda65draw(arg1, arg2, arg3);
            case 102:
                lambda111(arg1, arg2, arg3);
                return Values.empty;
            default:
                return super.apply3(method, arg1, arg2, arg3);
        }
    }

    /**
     * Selector 99 passes self, type, cx and cy to lambda106.
     */
    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) {
        if (method.selector == 99) {
            return lambda106(arg1, arg2, arg3, arg4);
        }
        return super.apply4(method, arg1, arg2, arg3, arg4);
    }

    /**
     * For selectors 97 and 98, the first element is self and the rest is copied into a new array
     * as the optional port-name list. Selector 103 reads exactly five elements by position.
     */
    public Object applyN(ModuleMethod method, Object[] args) {
        switch (method.selector) {
            case 97:
                return lambda104$V(args[0], Arrays.copyOfRange(args, 1, args.length));
            case 98:
                return lambda105$V(args[0], Arrays.copyOfRange(args, 1, args.length));
            case 103:
                lambda112(args[0], args[1], args[2], args[3], args[4]);
                return Values.empty;
            default:
                return super.applyN(method, args);
        }
    }
}
