// Stand-in for the Mac host's com.apple.eawt classes: the Mac host makes these events.
package com.apple.eawt;

import java.util.EventObject;

/** An application event from the Mac host, naming the file it is about, if any. */
public class ApplicationEvent extends EventObject {
  private final String filename;

  public ApplicationEvent(Object source, String filename) {
    super(source);
    this.filename = filename;
  }

  public String getFilename() {
    return filename;
  }
}
