// Stand-in for the card.io package, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.cardio;

import com.facebook.react.ReactPackage;

public class RNCardIOPackage implements ReactPackage {
}
