import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

import gnu.kawa.functions.Format;

import kawa.standard.Scheme;

/**
 * Custom implementation of the com.apple.eawt.ApplicationAdapter class.
 * It is used to set a few standard app level callbacks, namely, control of
 * the quit, about, preferences and file callbacks.
 */
public class my$Mnapplication$Mnadapter extends ApplicationAdapter {
    /**
     * Every callback is applied to one argument through Scheme apply when its event arrives, so
     * each must be applicable to one argument.
     */
    public Object quit$Mncallback;
    public Object about$Mncallback;
    public Object preferences$Mncallback;
    public Object open$Mnapplication$Mncallback;
    public Object open$Mnfile$Mncallback;
    public Object print$Mnfile$Mncallback;
    public Object re$Mnopen$Mnapplication$Mncallback;
    /**
     * This constructor is used to set the callbacks for this App adapter object.
     */
    public my$Mnapplication$Mnadapter ( Object inQuitCallback,
                                  Object inAboutCallback,
                                  Object inPreferencesCallback,
                                  Object inOpenApplicationCallback,
                                  Object inOpenFileCallback,
                                  Object inPrintFileCallback,
                                  Object inReOpenApplicationCallback ){
        super();
        quit$Mncallback = inQuitCallback;
        about$Mncallback = inAboutCallback;
        preferences$Mncallback = inPreferencesCallback;
        open$Mnapplication$Mncallback = inOpenApplicationCallback;
        open$Mnfile$Mncallback = inOpenFileCallback;
        print$Mnfile$Mncallback = inPrintFileCallback;
        re$Mnopen$Mnapplication$Mncallback = inReOpenApplicationCallback;
    }//end constructor
    
    public void handleQuit(ApplicationEvent event){
        // Each handler logs the event name, then passes the event itself to its callback.
        Format.formatToWriter(null, "handle quit~%~!", new Object[0]);
        Scheme.applyToArgs.apply2(quit$Mncallback, event);
    }//end method
    
    public  void handleAbout(ApplicationEvent event){
        Format.formatToWriter(null, "handle about~%~!", new Object[0]);
        Scheme.applyToArgs.apply2(about$Mncallback, event);
    }//end method
    
    public  void handlePreferences(ApplicationEvent event) {
        Format.formatToWriter(null, "handle preferences~%~!", new Object[0]);
        Scheme.applyToArgs.apply2(preferences$Mncallback, event);
    }//end method
    
    public  void handleOpenApplication(ApplicationEvent event) {
        Format.formatToWriter(null, "handle open application~%~!", new Object[0]);
        Scheme.applyToArgs.apply2(open$Mnapplication$Mncallback, event);
    }//end method
    
    /**
     * Passes the file name, not the event, to the open file callback.
     */
    public  void handleOpenFile(ApplicationEvent event){
        Object filename;
        Object formatArgs[];
        // The file name, not the event, is what the open file callback receives.
        filename = event.getFilename();
        // The format needs an argument array with one entry for ~a. A non-array name is wrapped in
        // a one-element array.
        if (filename instanceof Object[] ){
            formatArgs = (Object[]) filename;
        } else { //single element array
            formatArgs = new Object[1];
            formatArgs[0] = filename;
        }
        Format.formatToWriter(null, "handle open file: ~a~%~!", formatArgs);
        Scheme.applyToArgs.apply2(open$Mnfile$Mncallback, filename);
    }//end method
    
    public  void handlePrintFile(ApplicationEvent event){
        Format.formatToWriter(null, "handle print file~%~!", new Object[0]);
        Scheme.applyToArgs.apply2(print$Mnfile$Mncallback, event);
    }//end method
    
    public void handleReOpenApplication(ApplicationEvent event) {
        Format.formatToWriter(null, "handle re-open application~%~!", new Object[0]);
        Scheme.applyToArgs.apply2(re$Mnopen$Mnapplication$Mncallback, event);
    }//end method
    
}//end class
