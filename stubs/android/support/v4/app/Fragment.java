// Stand-in for the support-library fragment that Ion 2.2.1 names in its Ion.with overloads (android.support.v4.app.Fragment).
package android.support.v4.app;

public class Fragment {}
