/*
 * Checks the colour module's conversions between Scheme lists, numbers and java.awt.Color as
 * callers use them, including the errors for a non-number component and for one out of range.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import gnu.lists.LList;
import gnu.mapping.WrongType;
import gnu.math.DFloNum;
import gnu.math.IntNum;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/** Job 14: the color module's conversions, called as its callers call them. */
class ColorTest {
  @Test
  void colourListsAndJavaColoursConvertBothWays() {
    // Runs the module body first, so its top-level colour lists such as floral$Mnwhite$Mncolor
    // exist before they are read.
    color.$instance.run();
    // a three-element list is opaque, a fourth element is alpha, components truncate
    assertEquals(new Color(255, 250, 240, 255), color.makeColourFromList(color.floral$Mnwhite$Mncolor));
    assertEquals(new Color(12, 20, 30, 40),
        color.make$Mncolour$Mnfrom$Mnlist.apply1(LList.list4(DFloNum.make(12.7), 20, IntNum.make(30), 40)));
    assertEquals("(255 0 0)", color.colorjava$Mn$Grcolorlist.apply1(Color.red).toString());
    assertEquals(new Color(128, 128, 128, 64), color.make$Mngreyscale$Mncolour.apply2(IntNum.make(128), 64));
    assertEquals(new Color(1, 2, 3), color.make$Mncolour$Mnrgb.apply3(1, 2, 3));
    assertThrows(WrongType.class, () -> color.make$Mncolour$Mnrgb.apply3(1, "2", 3));
    // 256 is past java.awt.Color's 0 to 255 range, so its constructor throws.
    assertThrows(IllegalArgumentException.class, () -> color.make$Mncolour$Mnrgb.apply3(256, 0, 0));
  }
}
