/*
 * Stand-in for the org.vwork framework's request result (the framework is not served): handed to
 * a listener with the outcome of a request; the app reads nothing from it.
 */
package org.vwork.comm.request;

public class VReqResultContext {
}
