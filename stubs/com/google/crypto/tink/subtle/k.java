// Stand-in for Tink's EngineWrapper (com.google.crypto.tink:tink-android).
package com.google.crypto.tink.subtle;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface k {
    Object c(String algorithm, Provider provider) throws GeneralSecurityException;
}
