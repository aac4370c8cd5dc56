// Stand-in for the support-library activity that Ion 2.2.1's support Fragment refers to (android.support.v4.app.FragmentActivity).
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {}
