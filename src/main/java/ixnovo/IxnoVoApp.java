package ixnovo;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class IxnoVoApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // The view is built here, after launch, because its constructor and initComponents call
        // Application.getInstance(IxnoVoApp.class), which needs the running instance.
        show(new IxnoVoView(this));
    }

    /**
     * Hook for configuring a window before it is shown; no additional
     * configuration is done here.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of IxnoVoApp
     */
    public static IxnoVoApp getApplication() {
        return Application.getInstance(IxnoVoApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch creates the application instance and then calls startup on the Swing event
        // thread.
        launch(IxnoVoApp.class, args);
    }
}
