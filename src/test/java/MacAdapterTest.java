/*
 * Checks that my$Mnapplication$Mnadapter hands each of seven application events to the callback in
 * the matching constructor position. Each callback logs its index and either "event" for an
 * ApplicationEvent argument or the argument itself, then returns true. The log is compared in call
 * order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.apple.eawt.ApplicationEvent;

import gnu.mapping.Procedure;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 16: each Mac application event reaches its own callback. */
class MacAdapterTest {
  @Test
  void eachEventReachesItsCallback() {
    List<String> got = new ArrayList<>();
    Procedure[] cb = new Procedure[7];
    for (int i = 0; i < 7; i++) {
      final int n = i;
      cb[i] = new Procedure() {
        public Object applyN(Object[] args) {
          got.add(n + ":" + (args[0] instanceof ApplicationEvent ? "event" : args[0]));
          return Boolean.TRUE;
        }
      };
    }
    // Callback order matches the handler calls below: quit, about, preferences, open application,
    // open file, print file, reopen.
    my$Mnapplication$Mnadapter a = new my$Mnapplication$Mnadapter(cb[0], cb[1], cb[2], cb[3], cb[4], cb[5], cb[6]);
    // The event carries a file name, which the open-file handler passes on in place of the event.
    ApplicationEvent e = new ApplicationEvent(this, "/tmp/story.dyn");
    a.handleQuit(e);
    a.handleAbout(e);
    a.handlePreferences(e);
    a.handleOpenApplication(e);
    a.handleOpenFile(e);
    a.handlePrintFile(e);
    a.handleReOpenApplication(e);
    // the open-file callback is given the file name, the others the event
    assertEquals(List.of("0:event", "1:event", "2:event", "3:event", "4:/tmp/story.dyn", "5:event", "6:event"), got);
  }
}
