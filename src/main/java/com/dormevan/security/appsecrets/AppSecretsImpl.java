package com.dormevan.security.appsecrets;

import java.util.List;

import com.dormevan.security.obfuscation.ObfuscationSymbol;

/**
 * The AppSecrets that Provider.create() hands out. This source tree carries no secrets and no way
 * to decode them, so every key comes back empty and callers see the secret as absent.
 */
final class AppSecretsImpl implements AppSecrets {

    AppSecretsImpl(List<ObfuscationSymbol> obfuscatedKeys) {
    }

    @Override
    public String deobfuscate(String key) {
        return "";
    }
}
