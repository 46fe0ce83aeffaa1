// Stand-in for a Tink internal type (com.google.crypto.tink:tink-android), used as a component-container type: type only.
package com.google.crypto.tink.internal;

public class n {
}
