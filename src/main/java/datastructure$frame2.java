import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.standard.Scheme;
import kawa.standard.append;

/**
 * The closure of one field of a story object: its value and the methods that read it, set it, and,
 * for a list of IDs, append an ID to it or drop every entry numerically equal to one.
 */
public class datastructure$frame2 extends ModuleBody {
  Object value;
  final ModuleMethod getMethod = new ModuleMethod(this, 1, null, 4097);
  final ModuleMethod setMethod = new ModuleMethod(this, 2, null, 8194);
  final ModuleMethod addMethod = new ModuleMethod(this, 3, null, 8194);
  final ModuleMethod delMethod = new ModuleMethod(this, 4, null, 8194);

  void del(Object id) {
    Pair head = new Pair(null, LList.Empty), tail = head;
    for (Object l = value; l instanceof Pair; l = ((Pair) l).getCdr())
      if (Scheme.numEqu.apply2(((Pair) l).getCar(), id) == Boolean.FALSE)
        tail = LList.chain1(tail, ((Pair) l).getCar());
    value = head.getCdr();
  }

  public int match1(ModuleMethod proc, Object a, CallContext ctx) {
    if (proc.selector != 1) return super.match1(proc, a, ctx);
    ctx.value1 = a;
    ctx.proc = proc;
    ctx.pc = 1;
    return 0;
  }

  public int match2(ModuleMethod proc, Object a, Object b, CallContext ctx) {
    if (proc.selector < 2) return super.match2(proc, a, b, ctx);
    ctx.value1 = a;
    ctx.value2 = b;
    ctx.proc = proc;
    ctx.pc = 2;
    return 0;
  }

  public Object apply1(ModuleMethod proc, Object self) {
    return proc.selector == 1 ? value : super.apply1(proc, self);
  }

  public Object apply2(ModuleMethod proc, Object self, Object v) {
    switch (proc.selector) {
      case 2:
        value = v;
        break;
      case 3:
        value = append.append$V(new Object[] {value, LList.list1(v)});
        break;
      case 4:
        del(v);
        break;
      default:
        return super.apply2(proc, self, v);
    }
    return Values.empty;
  }
}
