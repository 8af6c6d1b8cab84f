/*
 * JUnit calls RunListener.testRunStarted once before the first test, and only if the listener is
 * registered with the run.
 */
package configserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the config server stand-in before any test class loads the app's ConstantsS21, so that
 * every test run points the app at 127.0.0.1 through the setting.
 */
public class ConfigServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        ConfigServer.start();
    }
}
