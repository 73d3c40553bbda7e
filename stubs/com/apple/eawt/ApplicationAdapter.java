// Stand-in for the Mac host's com.apple.eawt classes: the Mac host calls these handlers; nothing
// calls them elsewhere but the project's own code and tests.
package com.apple.eawt;

/** The Mac host's application-event listener, with a handler per event that does nothing. */
public class ApplicationAdapter {
  public void handleQuit(ApplicationEvent event) {}
  public void handleAbout(ApplicationEvent event) {}
  public void handlePreferences(ApplicationEvent event) {}
  public void handleOpenApplication(ApplicationEvent event) {}
  public void handleReOpenApplication(ApplicationEvent event) {}
  public void handleOpenFile(ApplicationEvent event) {}
  public void handlePrintFile(ApplicationEvent event) {}
}
