// Stand-in for the quick-firebase package, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.gds.quickfirebase;

import com.facebook.react.ReactPackage;

public class a_2 implements ReactPackage {
}
