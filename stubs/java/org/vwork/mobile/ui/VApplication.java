/*
 * Stand-in for the org.vwork framework's application base (the framework is not served):
 * the application class that the framework's screens run in.
 */
package org.vwork.mobile.ui;

import android.app.Application;

public class VApplication extends Application {
}
