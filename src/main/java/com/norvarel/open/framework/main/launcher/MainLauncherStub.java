/*
 * Declares an empty public class with no fields or methods.
 */
package com.norvarel.open.framework.main.launcher;

public class MainLauncherStub {}
